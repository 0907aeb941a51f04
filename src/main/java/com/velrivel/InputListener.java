/*
 * Callbacks for controller axis motion and button events; GameSurfaceView implements them by
 * queueing tasks on GameEngine.
 */
package com.velrivel;

public interface InputListener {
    void onAxisMotion(int axis, float x, float y, float z, float rz);

    void onButtonEvent(int deviceId, int keyCode, int action);
}
