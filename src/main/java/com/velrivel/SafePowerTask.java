/*
 * Task with no state that makes one native call when drawFrame executes it.
 */
package com.velrivel;

public class SafePowerTask implements NativeTask {
    public SafePowerTask() {
    }

    @Override
    public void execute() {
        CFloatMemVolumeEnvCaptionBackupNative.getInstance().CPSafePowerPrimitiveLockLive();
    }
}
