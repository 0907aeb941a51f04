/*
 * Holds one status integer and passes it unchanged to a single native call on execute.
 */
package com.velrivel;

public class LockStatusTask implements NativeTask {
	private int status;

	public LockStatusTask(int status) {
		this.status = status;
	}

	@Override
	public void execute() {
		CFloatMemVolumeEnvCaptionBackupNative.getInstance().CPFormatLockStatusPartyLow(status);
	}

}
