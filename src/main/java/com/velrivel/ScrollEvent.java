/*
 * A NativeTask holding one touch-lift sample; execute hands the pointer id, x and y to one method
 * of the native singleton in a single call.
 */
package com.velrivel;

/**
 * Passes a touch lift's pointer id and position to the native call unchanged.
 */
public class ScrollEvent implements NativeTask {
	private int id;
	private float x;
	private float y;

	public ScrollEvent(int id, float x, float y) {
		this.id = id;
		this.x = x;
		this.y = y;
	}

	@Override
	public void execute() {
		CFloatMemVolumeEnvCaptionBackupNative.getInstance().CRCThriftAlbumUserAchievementLoginInfo(id, x, y);
	}

}
