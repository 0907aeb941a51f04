/*
 * Task that passes a key and a value to a native call on the GL thread, with null arguments
 * replaced by empty strings when the task is built.
 */
package com.velrivel;

public class JsonVolumeTask implements NativeTask {
    private String key;
    private String value;

    public JsonVolumeTask(String key, String value) {
        this.key = (key == null) ? "" : key;
        this.value = (value == null) ? "" : value;
    }

    @Override
    public void execute() {
        CFloatMemVolumeEnvCaptionBackupNative.getInstance().CHoldJsonVolumeXProjCenterRot(key, value);
    }
}
