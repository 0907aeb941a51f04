/*
 * DefaultLifecycle implements it: its dispatch methods route controller input to the game surface,
 * and setValid forwards to the GameEngine singleton.
 */
package com.velrivel;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Engine-side lifecycle and game controller input; the dispatch methods report whether the event
 * was consumed.
 */
public interface LifecycleHandler {
	void init();
	void onStart();
	void onStop();
	void onPause();
	boolean dispatchKeyEvent(KeyEvent event);
	boolean dispatchGenericMotionEvent(MotionEvent event);
	boolean isJoystickConnected();
	void setValid(boolean valid);
}
