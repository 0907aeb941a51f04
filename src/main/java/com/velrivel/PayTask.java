package com.velrivel;

public class PayTask implements NativeTask {

	private boolean enabled;
	private int payType;
	
	/**
	 * enabled goes to the native call as 1 or 0.
	 */
	public PayTask(int t, boolean value) {
		payType = t;
		enabled = value;
	}
	
	@Override
	public void execute() {
		CFloatMemVolumeEnvCaptionBackupNative.getInstance().CPPayDiffuseUserIconOnlineHelperPtrDawn(payType, enabled ? 1 : 0);
	}

}
