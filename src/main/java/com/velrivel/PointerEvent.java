/*
 * A NativeTask holding one touch-move sample; execute hands the pointer id, x and y to one method
 * of the native singleton.
 */
package com.velrivel;

/**
 * Passes a touch move's pointer id and position to the native call unchanged.
 */
public class PointerEvent implements NativeTask {
	private int id;
	private float x;
	private float y;

	public PointerEvent(int id, float x, float y) {
		this.id = id;
		this.x = x;
		this.y = y;
	}

	@Override
	public void execute() {
		CFloatMemVolumeEnvCaptionBackupNative.getInstance().CStaticPayStreamFrameOnline(id, x, y);
	}

}
