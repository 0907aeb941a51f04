/*
 * A NativeTask that stores one gamepad button event when built and delivers it later, when execute
 * runs, as a single call on the native singleton.
 */
package com.velrivel;

/**
 * Passes a gamepad button's device id, key code and action to the native call unchanged.
 */
public class ButtonEvent implements NativeTask {
	private int id;
	private int keyCode;
	private int action;

	public ButtonEvent(int id, int keyCode, int action) {
		this.id = id;
		this.keyCode = keyCode;
		this.action = action;
	}

	@Override
	public void execute() {
		CFloatMemVolumeEnvCaptionBackupNative.getInstance().CRCWriteClientOrderCRCMemResultClosedTranslate(id, keyCode, action);
	}

}
