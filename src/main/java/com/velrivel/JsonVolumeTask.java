package com.velrivel;

public class JsonVolumeTask implements NativeTask {
    private String jsonKey;
    private String jsonValue;

    public JsonVolumeTask(String key, String value) {
        // Null key or value becomes an empty string, so the native call never receives null.
        jsonKey = (key == null) ? "" : key;
        jsonValue = (value == null) ? "" : value;
    }

    @Override
    public void execute() {
        CFloatMemVolumeEnvCaptionBackupNative.getInstance().CHoldJsonVolumeXProjCenterRot(jsonKey, jsonValue);
    }
}
