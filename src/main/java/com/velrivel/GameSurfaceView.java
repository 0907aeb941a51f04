/*
 * OpenGL ES 2 view that hosts the game and passes input on: touches, the back key, controller axes
 * and buttons, and string calls go either to the VelriVel object when PRActivity provides one, or
 * to the GameEngine singleton, which queues them as tasks for the GL thread. Some string calls go
 * straight to GameCore instead.
 */
package com.velrivel;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public class GameSurfaceView extends GLSurfaceView implements GameBridge, InputListener {
    private GameRenderer renderer;

    public GameSurfaceView(Context context) {
        super(context);

        // An ES 2 context matches the GLES20 calls made by GameRenderer and GameEngine.
        setEGLContextClientVersion(2);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setSystemUiVisibility(getSystemUiVisibility() |
                    View.SYSTEM_UI_FLAG_LOW_PROFILE |
                    View.SYSTEM_UI_FLAG_VISIBLE);
        }

        // Asks for an RGB 565 surface with no alpha, a 16-bit depth buffer and no stencil, and
        // sets the holder format to match.
        setEGLConfigChooser(5, 6, 5, 0, 16, 0);
        getHolder().setFormat(PixelFormat.RGB_565);

        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();

        renderer = new GameRenderer();
        setRenderer(renderer);
        // Asks to keep the EGL context across pause; some devices may still lose it.
        setPreserveEGLContextOnPause(true);
    }

    @Override
    public void sendEmptyEvent() {
        // Sends a ConnectTask with null strings and zero through the same path as
        // sendTextIntEvent.
        GameEngine.getInstance().enqueueNamedIntEvent(null, null, 0);
    }

    @Override
    public void onAxisMotion(int axis, float x, float y, float z, float rz) {
        GameEngine.getInstance().enqueueAxisEvent(axis, x, y, z, rz);
    }

    @Override
    public void onButtonEvent(int deviceId, int keyCode, int action) {
        GameEngine.getInstance().enqueueButtonEvent(deviceId, keyCode, action);
    }

    public void sendBooleanEvent(int id, boolean enable) {
        GameEngine.getInstance().enqueueBooleanEvent(id, enable);
    }

    @Override
    public void sendStringEvent(String value) {
        // This call and sendStringPairEvent go straight to GameCore on the calling thread, without
        // using the task queue.
        GameCore.getInstance().handleStringEvent(value);
    }

    @Override
    public void sendStringPairEvent(String key, String value) {
        GameCore.getInstance().notifyNamedEvent(key, value);
    }

    @Override
    public void sendTextIntEvent(String text1, String text2, int value) {
        GameEngine.getInstance().enqueueNamedIntEvent(text1, text2, value);
    }

    @Override
    public void sendStringTriple(String text1, String text2, String text3) {
        GameEngine.getInstance().enqueueStringTripleEvent(text1, text2, text3);
    }

    @Override
    public void sendExtendedEvent(String text1, String text2, String text3, int num1, int num2, String text4, String text5) {
        GameEngine.getInstance().enqueueExtendedEvent(text1, text2, text3, num1, num2, text4, text5);
    }

    @Override
    public boolean isStringSupported(String value) {
        return GameCore.getInstance().hasRecord(value);
    }

    @Override
    public boolean isStringEnabled(String value) {
        return GameCore.getInstance().hasEnabledRecord(value);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first press of the back key, because repeats are skipped. It is
        // consumed either way. Without VelriVel, only ACTION_DOWN queues LockStatusTask(0).
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            VelriVel engine = PRActivity.velriVel();
            if (engine != null) {
                engine.OnEventKeydown(keyCode);
            } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                GameEngine.getInstance().enqueueIntEvent(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Down and up events use the pointer at the action index, and an index out of range is
     * ignored. Move events pass on every pointer. Every action returns true, including cancel and
     * other actions that are not forwarded.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        int pointerIndex;
        VelriVel engine = PRActivity.velriVel();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                pointerIndex = event.getActionIndex();
                if (pointerIndex < 0 || pointerIndex >= event.getPointerCount()) {
                    return true;
                }
                if (engine != null) {
                    engine.OnTouchBegin(event.getPointerId(pointerIndex), event.getX(pointerIndex), event.getY(pointerIndex));
                    return true;
                }
                GameEngine.getInstance().enqueueTouchDownEvent(
                        event.getPointerId(pointerIndex),
                        event.getX(pointerIndex),
                        event.getY(pointerIndex));
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                pointerIndex = event.getActionIndex();
                if (pointerIndex < 0 || pointerIndex >= event.getPointerCount()) {
                    return true;
                }
                if (engine != null) {
                    engine.OnTouchEnd(event.getPointerId(pointerIndex), event.getX(pointerIndex), event.getY(pointerIndex));
                    return true;
                }
                GameEngine.getInstance().enqueueTouchUpEvent(
                        event.getPointerId(pointerIndex),
                        event.getX(pointerIndex),
                        event.getY(pointerIndex));
                return true;

            case MotionEvent.ACTION_MOVE:
                if (engine != null)
                    engine.OnTouchEvent(event);
                else
                    GameEngine.getInstance().handleMotionEvent(event);
                return true;

            default:
                return true;
        }
    }
}
