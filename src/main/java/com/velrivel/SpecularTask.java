package com.velrivel;

/**
 * A null material becomes an empty string; the second native argument is always empty.
 */
public class SpecularTask implements NativeTask {
	private String materialName;
	private int pixels;

	public SpecularTask(String material, int value) {
		this.materialName =  material == null ? "" : material;
		this.pixels = value;
	}

	@Override
	public void execute() {
		CFloatMemVolumeEnvCaptionBackupNative.getInstance().CVector3OpSpecularAccumGiftcardClsCRC(materialName, "", pixels);
	}

}
