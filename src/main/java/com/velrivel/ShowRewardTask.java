/*
 * Calls one fixed no-argument native method when the task executes.
 */
package com.velrivel;

public class ShowRewardTask implements NativeTask {
	
	@Override
	public void execute() {
		CFloatMemVolumeEnvCaptionBackupNative.getInstance().CDelayElunaVector3BoundingMisc();
	}

}
