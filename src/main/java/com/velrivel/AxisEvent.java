/*
 * A NativeTask that captures one joystick sample at construction and, when execute runs, hands the
 * device id and the X, Y, Z and RZ values, in that order, to one method of the
 * CFloatMemVolumeEnvCaptionBackupNative singleton.
 */
package com.velrivel;

/**
 * Passes a joystick's axes (X, Y, Z, RZ) to the native call unchanged.
 */
public class AxisEvent implements NativeTask {
	private int id;
	private float x;
	private float y;
	private float z;
	private float rz;

	public AxisEvent(int id, float x, float y, float z, float rz) {
		this.id = id;
		this.x = x;
		this.y = y;
		this.z = z;
		this.rz = rz;
	}

	@Override
	public void execute() {
		CFloatMemVolumeEnvCaptionBackupNative.getInstance().CPEmissivePassUserUpNextRedisDensity(id, x, y, z, rz);
	}

}
