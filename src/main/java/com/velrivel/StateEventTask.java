/*
 * Logs the state and then picks a native call by its value.
 */
package com.velrivel;

import android.util.Log;

public class StateEventTask implements NativeTask {

	private int state = 0;
	
	public StateEventTask(int state) {
		this.state = state;
	}
	
	@Override
	public void execute() {
		Log.i("<JAVA>", "Activity Event state=" + state);

		// State 0 and state 1 each start a different no-argument native call; any other state is
		// only logged.
		switch (state) {
			case 0 : CFloatMemVolumeEnvCaptionBackupNative.getInstance().CTagsAtomicLangCenterSoft();
					 break;
			case 1 : CFloatMemVolumeEnvCaptionBackupNative.getInstance().CPExceptionForegroundSpaceScanDocDefaultImage();
					 break;
		}

		
	}

}
