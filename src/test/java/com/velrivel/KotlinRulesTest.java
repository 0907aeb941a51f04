/*
 * Robolectric tests of rules in PRPaymentManager, PRAdManager and VelriVel, each set up through
 * KtHost with recorded parts whose calls land in KtHost.calls. The ad test also reads the native
 * close calls from the next frame. The lifecycle test sets VelriVel's static counters and flags
 * directly through its Companion before each throwException.
 */
package com.velrivel;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules the Kotlin engine rests on: payment prices and items, the choice of ad, the lifecycle state. */
@RunWith(RobolectricTestRunner.class)
public class KotlinRulesTest {

    @Test
    public void paymentPricesAreTimesSixUnlessRmbMode() throws Exception {
        for (boolean rmbMode : new boolean[] {false, true}) {
            // Each pass sets the host up again with its own rmbMode; calls is cleared to drop the
            // setup records.
            KtHost.own(rmbMode);
            KtHost.calls.clear();
            PRPaymentManager.instance.startPayment("p", "n", 1.5f);
            // Without rmbMode, 1.5 becomes 9.0, that is 1.5 × 6.
            assertEquals(asList("pay.startPayment[p, n, " + (rmbMode ? "1.5]" : "9.0]")), KtHost.calls);
        }
    }

    @Test
    public void paymentItemsGoToThePartOncePerBatch() throws Exception {
        KtHost.own(false);
        KtHost.calls.clear();
        PRPaymentManager.instance.registerItems("a|b");
        PRPaymentManager.instance.queryAllItems();
        PRPaymentManager.instance.registerItems("");
        PRPaymentManager.instance.registerItems("c");
        // queryAllItems adds nothing to the part, an empty string registers nothing, and c then
        // goes through on its own.
        assertEquals(asList("pay.registerItems[a|b]", "pay.registerItems[c]"), KtHost.calls);
    }

    @Test
    public void adsAreTriedInTurnFromAfterTheLastOneShown() throws Exception {
        // a shows its ads, while b is ready but its showAdVideo answers false, so every time b is
        // picked the close event is also sent.
        Game.Rec a = new Game.Rec("a", KtHost.calls).on("isReady", true).on("showAdVideo", true);
        Game.Rec b = new Game.Rec("b", KtHost.calls).on("isReady", true);
        PRActivity activity = KtHost.ready(KtHost.own(false, a.as(PRAdInterface.class), b.as(PRAdInterface.class)).get());
        for (String product : asList("p1", "p2", "p3"))
            PRAdManager.instance.showAdVideo(product);
        // Re-initializing with a copy of the same ads rewinds the cursor to 0, so p4 starts at a.
        PRAdManager.instance.initialize(new ArrayList<>(PRAdManager.instance.getMAdList()));
        a.on("isReady", false);
        // a is not ready, so a is checked and then b is asked to show p4.
        PRAdManager.instance.showAdVideo("p4");
        b.on("isReady", false);
        // Neither ad is ready: both are checked, the toast names p5 and the close event is sent.
        PRAdManager.instance.showAdVideo("p5");
        assertEquals(asList("a.isReady", "a.showAdVideo[p1]", "b.isReady", "b.showAdVideo[p2]", "a.isReady", "a.showAdVideo[p3]",
                "a.isReady", "b.isReady", "b.showAdVideo[p4]", "a.isReady", "b.isReady"), KtHost.calls);
        assertEquals("广告组件还未就绪： product=p5", ShadowToast.getTextOfLatestToast());
        String close = "CPInstanceDubaiCenterPlayerLow()";
        // Three closes: b's refusals for p2 and p4, and the empty pass for p5.
        assertEquals(asList(close, close, close, "CLoginBashTransScanModel()"), KtHost.frame(activity));
    }

    @Test
    public void throwExceptionNamesTheLifecycleState() throws Exception {
        KtHost.main();
        // Arguments follow expect: creates, destroys, pauses, stops, saved, lowMemory; with one
        // create, stops tells NoCreate from NoCreateButStop in these rows.
        expect(ExceptionNoCreate.class, 1, 0, 1, 0, false, false);
        expect(ExceptionNoCreateButStop.class, 1, 0, 1, 1, true, false);
        // With two creates, one destroy names ExceptionDestroyOnec even with low memory set.
        expect(ExceptionDestroyOnec.class, 2, 1, 1, 1, false, true);
        // With two creates, one pause and no destroy, the saved and low-memory flags pick the
        // state first, and stops then tells CreateStop from CreatePause.
        expect(ExceptionRecvSaveAndLowMemory.class, 2, 0, 1, 0, true, true);
        expect(ExceptionRecvSave.class, 2, 0, 1, 0, true, false);
        expect(ExceptionRecvLowMemory.class, 2, 0, 1, 1, false, true);
        expect(ExceptionCreateStop.class, 2, 0, 1, 1, false, false);
        expect(ExceptionCreatePause.class, 2, 0, 1, 0, false, false);
        // No pause with two creates gives ExceptionOther, and three creates give
        // ExceptionCreateCountError whatever the rest.
        expect(ExceptionOther.class, 2, 0, 0, 0, false, false);
        expect(ExceptionCreateCountError.class, 3, 0, 0, 0, false, false);
    }

    private static void expect(Class<? extends Exception> state, int creates, int destroys, int pauses, int stops,
            boolean saved, boolean lowMemory) {
        // The counters are Companion properties set through their Kotlin setters; each row
        // overwrites all six, so no row depends on the one before.
        VelriVel.Companion.setSCreateCount(creates);
        VelriVel.Companion.setSDestroyCount(destroys);
        VelriVel.Companion.setSPauseCount(pauses);
        VelriVel.Companion.setSStopCount(stops);
        VelriVel.Companion.setSSaveState(saved);
        VelriVel.Companion.setSLowMemory(lowMemory);
        try {
            VelriVel.getInstance().throwException();
            // Reached only if throwException returns normally; fail throws AssertionError, an
            // Error rather than an Exception, so the catch below does not swallow it.
            fail(state.getSimpleName());
        } catch (Exception e) {
            assertEquals(state, e.getClass());
        }
    }
}
