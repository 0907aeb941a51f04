/*
 * Callbacks that GameCore passes on to a primary and an optional secondary listener: activity
 * lifecycle, intents, configuration and result codes, plus event, reward, tick and close calls.
 * NoOpActivityListener returns false from each boolean method.
 */
package com.velrivel;

import android.content.Intent;
import android.content.res.Configuration;

public interface ActivityListener {
	boolean isEnabled();
	boolean onEvent(String id, String info, float price);
	boolean onRewardEvent(String id, String extraInfo, String tag,
            int price, int num, float value);
	boolean onActivityResult(int requestCode, int resultCode, Intent data);
	void onStringEvent(String name);
	void onNamedEvent(String id, String t);
	void onActivityResultCode(int code);
	void onNewIntent(Intent intent);
	void onConfigurationChanged(Configuration config);
	void onStop();
	void onPause();
	void onBackPressed();
	void onDestroyStep();
	void onRestart();
	void onResume();
	boolean isAdReady();
	void onTick();
	boolean isStartHandled();
	void onClose();
}
