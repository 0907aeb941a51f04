/*
 * Sends an id and a flag to one native call, passing the boolean as 1 for true and 0 for false.
 */
package com.velrivel;

public class PayTask implements NativeTask {

	private boolean enabled;
	private int id;
	
	public PayTask(int id, boolean enabled) {
		this.id = id;
		this.enabled = enabled;
	}
	
	@Override
	public void execute() {
		CFloatMemVolumeEnvCaptionBackupNative.getInstance().CPPayDiffuseUserIconOnlineHelperPtrDawn(id, enabled ? 1 : 0);
	}

}
