/*
 * Checks how lifecycle steps, network and settings notices, activity results and engine state
 * calls cross between PRActivity, GameEngine, GameCore and recording listeners from Game.rec.
 * Every recorder appends "name.method" to the shared log, and took() drains it so each assertion
 * covers only the latest step. Engine-bound calls are read through Game.calls() or
 * EngineLog.lines(). The expected lists pin the mapping from each step to listener methods. That
 * mapping does not follow the method names, so any change in routing fails here.
 */
package com.velrivel;

import static com.velrivel.CFloatMemVolumeEnvCaptionBackupNative.*;
import static com.velrivel.Game.rec;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.app.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Lifecycle, network client, results and the engine's state calls. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
    private final List<String> log = new ArrayList<>();

    /** The listener calls since the last look. */
    private List<String> took() {
        // The log is copied before it is cleared, so the returned list keeps the calls.
        List<String> calls = new ArrayList<>(log);
        log.clear();
        return calls;
    }

    @Test
    public void lifecycleCrossesToEngine() throws Exception {
        ShadowEnvironment.addExternalDir("storage");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).create();
        PRActivity a = c.get();
        // The session is restored after create but before start, so every later lifecycle step
        // reaches these recorders.
        GameEngine.getInstance().restoreSession(rec(ActivityListener.class, "p", log, ""), null, a.getGameBridge(),
                asList(rec(AdComponent.class, "ad", log, "")), rec(GameListener.class, "g", log, ""), null, null,
                rec(ClientHandler.class, "net", log, ""), true);
        // A surface and one frame bring the engine up before the lifecycle steps are checked.
        HostStart.surface(a, 1280, 720);
        Game.frame();
        c.start();
        // Start maps to p.onDestroyStep and ad.onRestart; only these lists, not the method names,
        // show where each step goes.
        assertEquals(asList("p.onDestroyStep", "ad.onRestart"), took());
        c.resume();
        assertEquals(asList("g.onStart", "p.onStop", "ad.onStart", "net.onDisconnected"), took());
        // Resume also sends exactly one engine call.
        assertEquals(asList("CTagsAtomicLangCenterSoft()"), Game.calls());
        c.pause();
        assertEquals(asList("g.onStop", "p.onPause", "ad.onDestroy", "net.onConnected"), took());
        assertEquals(asList("CPExceptionForegroundSpaceScanDocDefaultImage()"), Game.calls());
        c.stop();
        assertEquals(asList("p.onRestart", "ad.onAdStarted"), took());
        // Stop sends no engine call.
        assertEquals(asList(), Game.calls());
        c.restart();
        assertEquals(asList("p.onResume", "ad.onStop", "p.onDestroyStep", "ad.onRestart"), took());
        c.destroy();
        // Destroy reaches the activity listener, the ad and the game listener, in that order.
        assertEquals(asList("p.onBackPressed", "ad.onPause", "g.onPause"), took());
    }

    @Test
    public void networkClientAndSettingsNotices() throws Exception {
        PRActivity a = Game.start();
        GameEngine.getInstance().restoreSession(null, null, a.getGameBridge(), new ArrayList<AdComponent>(), null,
                null, rec(AdListener.class, "set", log, ""), rec(ClientHandler.class, "net", log, ""), true);
        // This engine call creates a network client, which Game.last then holds and the test uses
        // as a NetworkListener.
        CRCPlayerVertCountElunaChannel();
        NetworkListener client = (NetworkListener) Game.last;
        CPFinalAlbumBoundingGameDirFailedHard();
        CExceptionActivityUIntUnlockActionSNSStatus();
        CStrStatusScriptPtrRouterDubai("key");
        assertEquals(asList("net.connect[NetworkManager]", "net.onError", "set.onAdEvent", "set.onAdEvent[key]"), log);
        // The client hands named pairs and release back to the engine, each as one engine call.
        client.onNamedPair("name", "value");
        client.onRelease();
        assertEquals(asList("CHoldJsonVolumeXProjCenterRot(name, value)", "CPSafePowerPrimitiveLockLive()"), Game.calls());
    }

    @Test
    public void resultsIntentsAndConfigReachListeners() throws Exception {
        ShadowEnvironment.addExternalDir("storage");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // Both listeners hear new intents and configuration changes, but only the primary hears
        // the activity result.
        GameCore.setListeners(rec(ActivityListener.class, "p", log, ""), rec(ActivityListener.class, "s", log, ""));
        Intent request = new Intent("request");
        c.get().startActivityForResult(request, 7);
        // The result is delivered for request code 7, and RESULT_OK shows as -1.
        shadowOf(c.get()).receiveResult(request, Activity.RESULT_OK, new Intent("result"));
        c.newIntent(new Intent("new"));
        Configuration config = new Configuration(c.get().getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_PORTRAIT;
        c.configurationChange(config);
        assertEquals(asList("p.onActivityResult[7, -1, Intent]", "p.onNewIntent[Intent]", "s.onNewIntent[Intent]",
                "p.onConfigurationChanged[Configuration]", "s.onConfigurationChanged[Configuration]"), log);
    }

    @Test
    public void engineStateCallsReachTargets() throws Exception {
        Game.start();
        GameCore.setListeners(rec(ActivityListener.class, "p", log, ""), rec(ActivityListener.class, "s", log, ""));
        // Argument 1 makes the engine valid and 0 makes it invalid.
        CRCVoidMiniterThriftInterfaceBeginProduceHard(1);
        assertTrue(GameEngine.getInstance().isValid());
        CRCVoidMiniterThriftInterfaceBeginProduceHard(0);
        assertFalse(GameEngine.getInstance().isValid());
        // The result code, close and destroy-step calls each reach the primary and then the
        // secondary.
        CAnnabelVertPackPosCaption(5);
        CRCOpacityMapBoxPosVariant();
        CPNameVBLeakFailedPrimitive();
        // The channel type goes to the engine as a named value, which EngineLog shows and
        // Game.calls does not.
        GameEngine.getInstance().setChannelType(3);
        assertEquals(asList("p.onActivityResultCode[5]", "s.onActivityResultCode[5]", "p.onClose", "s.onClose",
                "p.onDestroyStep", "s.onDestroyStep"), log);
        assertEquals(asList("CRCVector2MapSwapSizeRight(channel_type, 3)"), EngineLog.lines());
    }
}
