package com.velrivel;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

/**
 * Stand-in for the device that hosts the app: Robolectric runs it, and since no GL surface is ever
 * made there, this does the host's part, a surface of some size and a few frames through the game
 * view's renderer. -Dapp=logo starts LogoActivity as the launcher would and follows it to the main
 * activity of its meta-data; -Dapp=norvinia starts com.norvinia.main.MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class HostStart {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(HostStart.class);
        for (Failure failure : result.getFailures())
            System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        ShadowEnvironment.addExternalDir("storage");
        PRActivity activity;
        if ("norvinia".equals(System.getProperty("app"))) {
            activity = Robolectric.buildActivity(com.norvinia.main.MainActivity.class).setup().get();
        } else {
            LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
            activity = follow(logo);
        }
        surface(activity, 1280, 720);
        for (int i = 0; i < 3; i++)
            frame(activity);
    }

    /** Lets the logo's 1.5 s pass and starts the activity it asked for. */
    public static PRActivity follow(LogoActivity logo) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(logo).getNextStartedActivity();
        Class<? extends PRActivity> main = Class.forName(next.getComponent().getClassName()).asSubclass(PRActivity.class);
        return Robolectric.buildActivity(main, next).setup().get();
    }

    public static void surface(PRActivity activity, int width, int height) throws Exception {
        // Unlike GLSurfaceView, this skips onSurfaceCreated and passes a null GL10 on the calling
        // thread rather than the view's GL thread.
        renderer(activity).onSurfaceChanged(null, width, height);
    }

    /** One frame, after the events already queued to the view's GL thread have run there. */
    public static void frame(PRActivity activity) throws Exception {
        CountDownLatch queued = new CountDownLatch(1);
        activity.getGameView().queueEvent(queued::countDown);
        queued.await();
        // The frame is drawn on the test thread with a null GL10; the latch only makes the queued
        // events run first.
        renderer(activity).onDrawFrame(null);
    }

    private static GLSurfaceView.Renderer renderer(PRActivity activity) throws Exception {
        Field field = GameSurfaceView.class.getDeclaredField("renderer");
        field.setAccessible(true);
        return (GLSurfaceView.Renderer) field.get(activity.getGameView());
    }
}
