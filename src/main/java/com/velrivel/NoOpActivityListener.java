/*
 * ActivityListener whose methods do nothing, except onEvent, which forwards only the id to the
 * bridge. Because every boolean method returns false, a primary of this type makes
 * GameCore.notifyStart ask the secondary, and GameCore.onActivityResult report the result as
 * unhandled.
 */
package com.velrivel;

import android.content.Intent;
import android.content.res.Configuration;

class NoOpActivityListener implements ActivityListener {
	private GameBridge bridge;
	
	public NoOpActivityListener(GameBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void onStop() {

	}

	@Override
	public void onActivityResultCode(int code) {

	}

	@Override
	public void onNewIntent(Intent intent) {

		
	}

	@Override
	public void onStringEvent(String key) {

	}

	@Override
	public void onNamedEvent(String id, String value) {

	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public boolean onEvent(String id, String info, float value) {
		// The info and value are dropped; the bridge receives a null text and 0, so bridge must be
		// non-null when events arrive.
		bridge.sendTextIntEvent(id, null, 0);
		
		return false;
	}

	@Override
	public boolean onRewardEvent(String id, String extraInfo, String tag,
			int price, int num, float value) {

		return false;
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onBackPressed() {

		
	}

	@Override
	public void onDestroyStep() {

		
	}

	@Override
	public void onRestart() {

		
	}

	@Override
	public void onResume() {

		
	}

	@Override
	public boolean isAdReady() {
		return false;
	}

	@Override
	public void onTick() {

	}

	@Override
	public void onConfigurationChanged(Configuration config) {

	}

	@Override
	public boolean isStartHandled() {
		return false;
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

	@Override
	public void onClose() {
		
	}

}
