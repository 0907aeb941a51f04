/*
 * Implements every GameListener callback as an empty method. An instance can be passed wherever a
 * GameListener is required, and it ignores every event it receives.
 */
package com.velrivel;

class NoOpGameListener implements GameListener {
	
	@Override
	public void onStart() {

	}

	@Override
	public void onMessage(String message) {

	}

	@Override
	public void onFloatEvent(String id, float value) {

	}
	@Override
	public void onScaledFloatEvent(String id, float value) {

		
	}
	@Override
	public void onStringEvent(String id, String value) {

	}

	@Override
	public void onStop() {

	}
	
	@Override
	public void onBooleanEvent(String id, boolean value) {

	}
		
	@Override
	public void onPause() {

		
	}

	@Override
	public void onResume() {

		
	}

	@Override
	public void onClose() {
		
	}


}
