package com.velrivel;

/**
 * A null key or value becomes an empty string before being passed to the native call.
 */
public class MapSwapTask implements NativeTask {
	private String key;
	private String value;

	public MapSwapTask(String key, String value) {
		this.key = key == null ? "" : key;
		this.value = value == null ? "" : value;
	}

	@Override
	public void execute() {
		CFloatMemVolumeEnvCaptionBackupNative.getInstance().CRCVector2MapSwapSizeRight(this.key, this.value);
	}

}
