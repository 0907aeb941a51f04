/*
 * Calls one fixed no-argument native method when the task executes.
 */
package com.velrivel;

public class ShowInterstitialTask implements NativeTask {
	
	@Override
	public void execute() {
		CFloatMemVolumeEnvCaptionBackupNative.getInstance().CRCIntervalBufferFinalRedisButtonBashActivity();
	}

}
