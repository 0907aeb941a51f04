/*
 * Checks that game events reach both game listeners, that engine calls set and remove string
 * records, and how AdManager rotates between ad components. Recorders from Game.rec append
 * "name.method[args]" to the shared log, where a test can find calls in order. GameEngine,
 * GameCore and AdManager are singletons, so a test that installs a secondary callback removes it
 * again.
 */
package com.velrivel;

import static com.velrivel.CFloatMemVolumeEnvCaptionBackupNative.*;
import static com.velrivel.Game.rec;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Game events and records, and the rules of records and of AdManager's rotation. */
@RunWith(RobolectricTestRunner.class)
public class ListenerTest {
    private final List<String> log = new ArrayList<>();

    @Test
    public void gameEventsReachPrimaryAndSecondary() throws Exception {
        PRActivity a = Game.start();
        GameEngine engine = GameEngine.getInstance();
        // Only the primary game listener is installed here; the secondary is added next and
        // removed in finally, so it does not stay on the engine singleton.
        engine.restoreSession(null, null, a.getGameBridge(), new ArrayList<AdComponent>(),
                rec(GameListener.class, "p", log, ""), null, null, null, true);
        engine.setSecondaryCallback(rec(GameListener.class, "s", log, ""));
        try {
            CRCPtrParseUIntInternalParamaParamaNetwork("f", 2.5f);
            CPRotateWarningOpPartyHandle("k", "v");
            CZoreSizeScoreFlagsInter("m");
            CRootLangActivityDockerZoomTaskTrans("flag", 1);
            CPOfResultLanguageImageXProj();
            CPStringParseOnlineShellScript();
        } finally {
            engine.setSecondaryCallback(null);
        }
        // Each event reaches the primary before the secondary, a float event arrives as both a
        // plain and a scaled call, and the integer 1 arrives as true.
        assertEquals(asList("p.onFloatEvent[f, 2.5]", "p.onScaledFloatEvent[f, 2.5]", "s.onFloatEvent[f, 2.5]",
                "s.onScaledFloatEvent[f, 2.5]", "p.onStringEvent[k, v]", "s.onStringEvent[k, v]", "p.onMessage[m]",
                "s.onMessage[m]", "p.onBooleanEvent[flag, true]", "s.onBooleanEvent[flag, true]", "p.onResume",
                "s.onResume", "p.onPause", "s.onPause"), log);
    }

    @Test
    public void recordsSetByEngineEnableStrings() throws Exception {
        GameSurfaceView view = Game.start().getGameView();
        assertFalse(view.isStringSupported("record.a"));
        // Setting a record makes its string supported but not enabled; removing it makes it
        // unsupported, and addRecord with true makes a string enabled.
        CHandleThreadLockProtoDataCaptionAtomic("record.a", "1");
        assertTrue(view.isStringSupported("record.a"));
        assertFalse(view.isStringEnabled("record.a"));
        CRCChangedOpAmbientMaterialDist("record.a");
        assertFalse(view.isStringSupported("record.a"));
        GameCore.addRecord("record.b", "1", true);
        assertTrue(view.isStringEnabled("record.b"));
    }

    @Test
    public void recordStoreRules() throws Exception {
        // A store with no records answers false to both checks.
        GameCore empty = new GameCore();
        assertFalse(empty.hasRecord("r"));
        assertFalse(empty.hasEnabledRecord("r"));
        GameSurfaceView view = Game.start().getGameView();
        // The key is set twice and added once more, yet a single removal leaves it neither
        // supported nor enabled, while another key stays.
        CHandleThreadLockProtoDataCaptionAtomic("rules.r", "1");
        CHandleThreadLockProtoDataCaptionAtomic("rules.r", "2");
        CHandleThreadLockProtoDataCaptionAtomic("rules.q", "3");
        GameCore.addRecord("rules.r", "4", true);
        CRCChangedOpAmbientMaterialDist("rules.r");
        assertFalse(view.isStringSupported("rules.r"));
        assertFalse(view.isStringEnabled("rules.r"));
        assertTrue(view.isStringSupported("rules.q"));
        CRCChangedOpAmbientMaterialDist("rules.q");
    }

    @Test
    public void adRotationSkipsUnreadyAndResetsOnRefusal() throws Exception {
        PRActivity a = Game.start();
        // The strings name the methods each recorder answers true to: x is ready and shows, n is
        // only loaded, and y is ready but its showAd fails.
        GameEngine.getInstance().restoreSession(null, null, a.getGameBridge(), asList(
                rec(AdComponent.class, "x", log, "hasReady showAd"), rec(AdComponent.class, "n", log, "hasLoaded"),
                rec(AdComponent.class, "y", log, "hasReady")), null, null, null, null, true);
        // Four requests for the same product test the rotation.
        for (int i = 0; i < 4; i++)
            CPPassTranslateDefaultToolchainName("video");
        List<String> shown = new ArrayList<>();
        for (String call : log)
            if (call.endsWith(".showAd[video]"))
                shown.add(call);
        // Four shows happen, none of them by n, and no component is used twice in a row.
        assertEquals(4, shown.size());
        assertFalse(shown.contains("n.showAd[video]"));
        for (int i = 1; i < 4; i++)
            assertNotEquals(shown.get(i - 1), shown.get(i));
        // Each refusal by y resets the ad state in the engine.
        String reset = "CRCIntervalBufferFinalRedisButtonBashActivity()";
        // Two of the four alternating shows fell on y, so there are two resets.
        assertEquals(Collections.nCopies(2, reset), Game.calls());
        // After y's component gets setEnabled with 1, the next engine call ends with x asked
        // whether it is ready and sends one engine call.
        CPX86SNSLoginImageFrom("y", 1);
        CPVersionMapSubDefinedEvent();
        assertTrue(log.get(log.size() - 1).startsWith("x.hasReady"));
        assertTrue(log.contains("y.setEnabled[1]"));
        assertEquals(asList("CPInterstitialParentModelCacheDoc()"), Game.calls());
        // With these ads installed, back does not finish the activity.
        a.onBackPressed();
        assertFalse(a.isFinishing());
    }
}
