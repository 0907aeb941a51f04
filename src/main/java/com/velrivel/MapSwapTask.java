package com.velrivel;

/**
 * Null names become empty strings before being passed to the native call.
 */
public class MapSwapTask implements NativeTask {
	private String dirName;
	private String fileName;

	public MapSwapTask(String partName, String sprayName) {
		this.dirName = partName == null ? "" : partName;
		this.fileName = sprayName == null ? "" : sprayName;
	}

	@Override
	public void execute() {
		CFloatMemVolumeEnvCaptionBackupNative.getInstance().CRCVector2MapSwapSizeRight(this.dirName, this.fileName);
	}

}
