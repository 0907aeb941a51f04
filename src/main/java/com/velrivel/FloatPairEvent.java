/*
 * A NativeTask holding one touch-down sample; execute later hands the pointer id, x and y to a
 * single method of the native singleton.
 */
package com.velrivel;

/**
 * Passes a touch press's pointer id and position to the native call unchanged.
 */
public class FloatPairEvent implements NativeTask {
	private int id;
	private float x;
	private float y;

	public FloatPairEvent(int id, float x, float y) {
		this.id = id;
		this.x = x;
		this.y = y;
	}

	@Override
	public void execute() {
		CFloatMemVolumeEnvCaptionBackupNative.getInstance().CRCRenderTaskMainAtomicFrame(id, x, y);
	}

}
