/*
 * Renderer for GameSurfaceView that sends each frame and each size change to the VelriVel object
 * from PRActivity.velriVel() when one exists, and to the GameEngine singleton otherwise. In the
 * GameEngine path, nothing is drawn until the first size change has been passed on.
 */
package com.velrivel;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class GameRenderer implements GLSurfaceView.Renderer {
    /**
     * Set once, on the first size change passed to GameEngine; until then onDrawFrame does nothing
     * on that path.
     */
    private boolean surfaceReady = false;

    public GameRenderer() {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        VelriVel engine = PRActivity.velriVel();
        if (engine != null) {
            engine.onRenderThreadUpdate();
        } else if (surfaceReady) {
            GameEngine.getInstance().drawFrame();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Only the first size change reaches GameEngine. Later resizes or rotations are not
        // forwarded; VelriVel gets every one.
        VelriVel engine = PRActivity.velriVel();
        if (engine != null) {
            engine.onSizeChanged(width, height);
        } else if (!surfaceReady) {
            GameEngine.getInstance().onSurfaceSize(width, height);
            surfaceReady = true;
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Only sets an opaque black clear color; all drawing happens through the frame callbacks.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
    }
}
