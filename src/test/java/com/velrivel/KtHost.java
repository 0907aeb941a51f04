/*
 * Starts engine activities for tests and collects what their parts hear in one static list. reset
 * wipes VelriVel's static instance and counters, the calls list and EngineLog; main and own both
 * call it first. The parts then write to calls. ready and frame drive the surface and frames
 * through HostStart and read EngineLog. A recorder that a test builds before own survives the
 * reset, because it holds the same list object that reset only empties.
 */
package com.velrivel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/** Starts the Kotlin engine's activities for tests and records what its parts hear. */
final class KtHost {
    /**
     * Every recording part writes here, so the order of calls across different parts is kept in
     * one sequence.
     */
    static final List<String> calls = new ArrayList<>();

    private KtHost() {
    }

    /** No engine, fresh counters, an empty log, and the external storage that holds the OBB dir. */
    static void reset() throws Exception {
        // Without clearing the static instance and counters, a test would inherit the engine and
        // lifecycle counts of the test before it.
        VelriVel.Companion.setSInstance(null);
        VelriVel.Companion.setSCreateCount(0);
        VelriVel.Companion.setSDestroyCount(0);
        VelriVel.Companion.setSPauseCount(0);
        VelriVel.Companion.setSStopCount(0);
        VelriVel.Companion.setSSaveState(false);
        VelriVel.Companion.setSLowMemory(false);
        // Adds external storage so that the activity's OBB dir resolves.
        ShadowEnvironment.addExternalDir("storage");
        calls.clear();
        EngineLog.clear();
    }

    /** The app's MainActivity, started as the launcher would. */
    static com.norvinia.main.MainActivity main() throws Exception {
        reset();
        return Robolectric.buildActivity(com.norvinia.main.MainActivity.class).setup().get();
    }

    /** A plain PRActivity whose engine gets recording parts (named pay, joy, stats, sns, param). */
    static ActivityController<PRActivity> own(boolean rmbMode, PRAdInterface... ads) throws Exception {
        reset();
        // The activity is only created here, so initEngine installs its parts before start and
        // resume reach them.
        ActivityController<PRActivity> c = Robolectric.buildActivity(PRActivity.class).create();
        // Each part is a Game.Rec proxy that logs "name.method" into calls; the ads array is
        // copied into a mutable list.
        VelriVel.initEngine(c.get(), 1, new Game.Rec("pay", calls).as(PRPaymentPart.class), new ArrayList<>(Arrays.asList(ads)), true,
                rmbMode, new Game.Rec("joy", calls).as(PRJoystick.class), new Game.Rec("stats", calls).as(PROnlineStatistics.class),
                new Game.Rec("sns", calls).as(PRSNSInterface.class), new Game.Rec("param", calls).as(PROnlineParam.class), "0");
        return c.start().resume();
    }

    /** Gives the activity its surface and first frame, then empties the log and the calls. */
    static <A extends PRActivity> A ready(A activity) throws Exception {
        // The surface and first frame run before the clears, so that the init call and start-up
        // calls never show in a test's lists.
        HostStart.surface(activity, 1280, 720);
        HostStart.frame(activity);
        calls.clear();
        EngineLog.clear();
        return activity;
    }

    /** One frame, and what has reached the engine since the log was last emptied. */
    static List<String> frame(PRActivity activity) throws Exception {
        HostStart.frame(activity);
        return EngineLog.lines();
    }
}
