/*
 * Runs the engine's Kotlin host under Robolectric and checks what reaches the engine. Each test
 * starts an activity through KtHost, then applies a surface, frames, input or lifecycle steps. It
 * compares exact ordered lists: engine-bound lines come from EngineLog, and part calls come from
 * KtHost.calls. KtHost.frame runs one frame and returns every line since the log was last emptied,
 * so each assertion covers only the steps since the previous clear. VelriVel is a static
 * singleton, so every test starts through KtHost.reset.
 */
package com.velrivel;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.norvinia.main.MainActivity;
import com.payment.google.PRPaymentGoogleBilling;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The Kotlin engine's start, input and lifecycle, as PRActivity hands them to VelriVel. */
@RunWith(RobolectricTestRunner.class)
public class KotlinStartTest {
    /**
     * The engine records this call once per frame, so the expected lists end with one copy for
     * each frame that ran.
     */
    private static final String FRAME = "CLoginBashTransScanModel()";

    @Test
    public void gameStartInitsTheEngineThenRunsEventsAndFrames() throws Exception {
        // The device id is stored before MainActivity starts so that the init call carries it; the
        // expected init string shows "ab:cd" arriving as "ab-cd".
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "ab:cd");
        MainActivity a = KtHost.main();
        PRPaymentPart pay = PRPaymentManager.instance.getMPaymentObj();
        assertTrue(pay instanceof PRPaymentGoogleBilling && pay.isEnabled());
        // The launcher's MainActivity installs Google billing with no ads, and empty joystick,
        // statistics, online-param and SNS parts.
        assertTrue(PRAdManager.instance.getMAdList().isEmpty());
        VelriVel v = VelriVel.getInstance();
        assertTrue(v.getJoystick() instanceof PRJoystickEmpty && v.getStatistics() instanceof PROnlineStatisticsEmpty
                && v.getOnlineParam() instanceof PROnlineParamEmpty
                && PRSNSManager.instance.getMSNS() instanceof PRSNSInterfaceEmpty);
        HostStart.surface(a, 1280, 720);
        HostStart.frame(a);
        String files = a.getFilesDir().getPath() + "/";
        Locale l = Locale.getDefault();
        // The expected init arguments are the model, the rewritten id, the asset manager, the 1280
        // by 720 surface, the default locale as language_country, the files, doc and cache paths
        // with trailing slashes, and an OBB path under getObbDir; the remaining values are fixed.
        String init = "CRCMatrixMtrlForegroundDefinedChannel(" + Build.MODEL + ", ab-cd, AssetManager, 1280, 720, 1, "
                + l.getLanguage() + "_" + l.getCountry() + ", " + files + ", " + files + "doc/, " + a.getCacheDir().getPath()
                + "/, " + a.getObbDir() + "/main.1.com.telrivan.gp.obb, 0, 44100, true)";
        // Nothing emptied the log after start, so it holds the init line, one more engine call and
        // two frame lines: one from HostStart.frame above and one from KtHost.frame.
        assertEquals(asList(init, "CRCHorseNotifyConnectionSeekRoot()", FRAME, FRAME), KtHost.frame(a));
    }

    @Test
    public void touchesAndBackKeyReachTheEngine() throws Exception {
        // ready empties both logs, so the result holds only the input below and the one frame.
        MainActivity a = KtHost.ready(KtHost.main());
        long t = SystemClock.uptimeMillis();
        // Down, move and up each become one engine call carrying 0 and the event's x and y, in
        // dispatch order; the back key becomes a call with 4, the KEYCODE_BACK value.
        a.getGameView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 20, 0));
        a.getGameView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 30, 40, 0));
        a.getGameView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 60, 0));
        a.getGameView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(asList("CPSafeConnAlbumLangConfig(0, 10, 20)", "CDeltaPackageOpenDogXProj(0, 30, 40)",
                "CPDeclTaskCatAxisScreen(0, 50, 60)", "CPSpecularScriptDepthVoidAccum(4)", FRAME), KtHost.frame(a));
    }

    @Test
    public void lifecycleReachesEngineAndEveryManager() throws Exception {
        // Only the ad part is built here, so the test can set its onBackPressed answer; KtHost.own
        // builds the other parts.
        Game.Rec ad = new Game.Rec("ad", KtHost.calls);
        ActivityController<PRActivity> c = KtHost.own(false, ad.as(PRAdInterface.class));
        PRActivity a = KtHost.ready(c.get());
        // Pause reaches the parts in a fixed order (payment, ads, joystick, SNS, statistics), and
        // it queues one engine call that the next frame delivers.
        c.pause();
        assertEquals(asList("pay.onPause", "ad.onPause", "joy.onJoyPause", "sns.onPause", "stats.onPause"), KtHost.calls);
        assertEquals(asList("CServerAudioUpTrueConsole()", FRAME), KtHost.frame(a));
        KtHost.calls.clear();
        // Stop reaches only payment and ads; for the engine it queues an activity event with state
        // 2 rather than a frame call.
        c.stop();
        assertEquals(asList("pay.onStop", "ad.onStop"), KtHost.calls);
        PRRenderThreadEvent stop = VelriVel.getInstance().getMEventList().get(0);
        assertEquals(2, ((PREventActivityEvent) stop).getMState());
        // After a stop with no create, throwException raises ExceptionNoCreateButStop, and fail()
        // catches a return without it.
        try {
            VelriVel.getInstance().throwException();
            fail();
        } catch (ExceptionNoCreateButStop expected) {
        }
        KtHost.calls.clear();
        // Restart, start and resume each reach payment then ads; resume also reaches joystick, SNS
        // and statistics.
        c.restart().resume();
        assertEquals(asList("pay.onRestart", "ad.onRestart", "pay.onStart", "ad.onStart", "pay.onResume", "ad.onResume",
                "joy.onJoyResume", "sns.onResume", "stats.onResume"), KtHost.calls);
        // Emptying the log here leaves only what resume queued for the next frame.
        EngineLog.clear();
        assertEquals(asList("CRCHorseNotifyConnectionSeekRoot()", FRAME), KtHost.frame(a));
        KtHost.calls.clear();
        // The result reaches only payment, with RESULT_OK showing as -1.
        a.onActivityResult(5, Activity.RESULT_OK, null);
        // The ad part's answer decides the back key: true keeps the activity open and false lets
        // it finish; both presses reach the ad part.
        ad.on("onBackPressed", true);
        a.onBackPressed();
        assertFalse(a.isFinishing());
        ad.on("onBackPressed", false);
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertEquals(asList("pay.onActivityResult[5, -1, null]", "ad.onBackPressed", "ad.onBackPressed"), KtHost.calls);
    }
}
