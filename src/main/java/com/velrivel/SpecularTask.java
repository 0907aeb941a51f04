package com.velrivel;

/**
 * A null input becomes an empty string; the second native argument is always empty.
 */
public class SpecularTask implements NativeTask {
	private String input;
	private int eventType;

	public SpecularTask(String input, int eventType) {
		this.input =  input == null ? "" : input;
		this.eventType = eventType;
	}

	@Override
	public void execute() {
		CFloatMemVolumeEnvCaptionBackupNative.getInstance().CVector3OpSpecularAccumGiftcardClsCRC(input, "", eventType);
	}

}
