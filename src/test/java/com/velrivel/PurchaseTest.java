/*
 * Checks the engine's purchase path through GameCore and BillingManager against the test
 * BillingClient, and GameCore's choice of listener. addProduct registers what the client can sell,
 * and payNextFlow makes the next open purchase flow pay with the given order and token. Results
 * come back as engine calls, read through Game.calls() or EngineLog. Routing is checked with
 * recorders that log "name.method[args]".
 */
package com.velrivel;

import static com.velrivel.CFloatMemVolumeEnvCaptionBackupNative.*;
import static com.velrivel.Game.rec;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The engine's purchase through GameCore and BillingManager, and GameCore's routing rules. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * The engine call that reports a failed purchase.
     */
    private static final String FAILED = "CConnectionSpecularLeftIntervalOpen()";

    @Test
    public void purchaseComesBackAsFailedOrPaid() throws Exception {
        Game.start();
        // An unknown product fails at once, and a known product fails too when no paid flow is
        // queued.
        CPToolchainCountryPanelEncodeOnline("gems.unknown", "", 1, 0);
        assertEquals(asList(FAILED), Game.calls());
        BillingClient.addProduct("gems.10", "Gems", "$1");
        CPToolchainCountryPanelEncodeOnline("gems.10", "", 1, 0);
        assertEquals(asList(FAILED), Game.calls());
        BillingClient.payNextFlow("order-1", "token-1");
        // The paid result carries the product, order and payload and the two numbers passed in,
        // with two empty fields at the end.
        CPToolchainCountryPanelEncodeOnlineNew("gems.10", "", "payload-1", 30, 2, 1);
        // handlePurchase also reports a failure once the consume has started: the code's own behaviour.
        assertEquals(asList(FAILED, "CPUpGroupAffectCastName(gems.10, order-1, payload-1, 30, 2, , )"), Game.calls());
    }

    @Test
    public void secondPurchaseWhileOneIsOpenFailsAtOnce() throws Exception {
        PRActivity a = Game.start();
        BillingClient.addProduct("gems.20", "Gems", "$2");
        BillingClient.addProduct("gems.21", "Gems", "$2");
        // Started off the main thread, the first purchase's flow waits there, still open.
        Thread first = new Thread(() -> GameCore.sendEvent("gems.20", "", 1, 0));
        first.start();
        // join only waits for the thread to send the event; the billing flow it started stays
        // open.
        first.join();
        BillingClient.payNextFlow("order-2", "token-2");
        // The second purchase fails at once, and order-2 goes to the first product, gems.20, with
        // an empty payload and zeros.
        CPToolchainCountryPanelEncodeOnline("gems.21", "", 1, 0);
        HostStart.frame(a);
        // The frame run above puts the failure and one more call into EngineLog, as well as into
        // Game.calls.
        assertEquals(asList(FAILED, "CPPtrAdRouterMethodStr()"), EngineLog.lines());
        EngineLog.clear();
        assertEquals(asList(FAILED, "CPUpGroupAffectCastName(gems.20, order-2, , 0, 0, , )"), Game.calls());
    }

    @Test
    public void gameCoreRoutesByPriorityAndScalesValueWhileInvalid() throws Exception {
        Game.start();
        List<String> log = new ArrayList<>();
        ActivityListener primary = rec(ActivityListener.class, "p", log, "");
        ActivityListener secondary = rec(ActivityListener.class, "s", log, "isStartHandled");
        // While the engine is valid the value passes unchanged; with only a primary set,
        // everything goes to it.
        CRCVoidMiniterThriftInterfaceBeginProduceHard(1);
        GameCore.setListeners(primary, null);
        CPToolchainCountryPanelEncodeOnline("a", "i", 1.5f, 1);
        CAnnabelVertPackPosCaption(2);
        GameCore.setListeners(primary, secondary);
        // Once a secondary is set, a last argument of 0 routes to the primary, and 2 or 1 route to
        // the secondary.
        CPToolchainCountryPanelEncodeOnline("b", "i", 1.5f, 0);
        CPToolchainCountryPanelEncodeOnline("c", "i", 1.5f, 2);
        CRCVoidMiniterThriftInterfaceBeginProduceHard(0);
        // While the engine is invalid the value is multiplied by 6: 1.5 arrives as 9.0, for both
        // plain and reward events.
        CPToolchainCountryPanelEncodeOnline("d", "i", 1.5f, 1);
        CPToolchainCountryPanelEncodeOnlineNew("e", "i", "t", 3, 4, 1.5f);
        GameCore.setListeners(rec(ActivityListener.class, "q", log, "isStartHandled"), secondary);
        // An empty link asks only q, because q answers true to isStartHandled, so s is never
        // asked.
        CCloseInstanceCloudInputHead("");
        assertEquals(asList("p.onEvent[a, i, 1.5]", "p.onActivityResultCode[2]", "p.onEvent[b, i, 1.5]",
                "s.onEvent[c, i, 1.5]", "s.onEvent[d, i, 9.0]", "p.onRewardEvent[e, i, t, 3, 4, 9.0]",
                "q.isStartHandled"), log);
    }
}
