/*
 * A NativeTask carrying three strings to one native call; execute passes them in constructor
 * order.
 */
package com.velrivel;

/**
 * Null texts become empty strings before being passed to the native call.
 */
public class TextEvent implements NativeTask {
	private String text1;
	private String text2;
	private String text3;

	public TextEvent(String text1, String text2, String text3) {
		// Replacing nulls at construction means execute never hands null to the native call,
		// whatever the caller passed.
		this.text1 = text1 == null ? "" : text1;
		this.text2 = text2 == null ? "" : text2;
		this.text3 = text3 == null ? "" : text3;
	}

	@Override
	public void execute() {
		CFloatMemVolumeEnvCaptionBackupNative.getInstance().CRCWarningLeftDownCountryRender(text1, text2, text3);
	}

}
