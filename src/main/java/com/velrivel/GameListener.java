/*
 * Game-side callbacks for start, stop, pause, resume and close, plus messages and typed id/value
 * events; NoOpGameListener leaves each one empty.
 */
package com.velrivel;

public interface GameListener {
	void onStart();
	void onMessage(String message);
	void onFloatEvent(String id, float value);
	void onBooleanEvent(String id, boolean value);
	void onStop();
	void onStringEvent(String id, String value);
	void onScaledFloatEvent(String id, float value);
	void onPause();
	void onResume();
	void onClose();
}
