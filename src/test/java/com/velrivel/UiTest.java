/*
 * Checks the dialogs, background music, links and ads the engine asks for through engine calls.
 * Dialogs are read back with ShadowAlertDialog and texts(), and started links with assertOpened.
 * The music player is reached through BgmPlayer's static field and ShadowMediaPlayer, and ad
 * messages through ShadowToast. Engine replies are read through Game.calls().
 */
package com.velrivel;

import static com.velrivel.CFloatMemVolumeEnvCaptionBackupNative.*;
import static com.velrivel.Game.rec;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Dialogs, music, links and ads the engine asks for. */
@RunWith(RobolectricTestRunner.class)
public class UiTest {

    /** The latest dialog's title, message and buttons. */
    private static List<String> texts(AlertDialog d) {
        // String.valueOf turns a missing title or message into "null" instead of throwing.
        return asList(String.valueOf(shadowOf(d).getTitle()), String.valueOf(shadowOf(d).getMessage()),
                d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString(),
                d.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    private static void assertOpened(PRActivity a, String uri) {
        // getNextStartedActivity removes the intent it returns, so each assertion uses up one
        // start.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }

    @Test
    public void exitDialogShowsTextsAndNegativeCloses() throws Exception {
        PRActivity a = Game.start();
        String label = a.getString(R.string.app_name);
        // The exit dialog takes the app name as its title and the given message and buttons.
        CLoginAccumOnlyJsonSetupAccountAppSoft("Leave?", "Yes", "No");
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(asList(label, "Leave?", "Yes", "No"), texts(d));
        boolean[] cancelled = {false};
        d.setOnCancelListener(dialog -> cancelled[0] = true);
        // The negative button cancels the dialog and closes it.
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Game.frame();
        assertTrue(cancelled[0]);
        assertFalse(d.isShowing());
        // An empty or null text makes the dialog use its built-in message and button texts.
        CLoginAccumOnlyJsonSetupAccountAppSoft("", null, "");
        assertEquals(asList(label, "您确定要退出游戏吗？", "确定", "取消"), texts(ShadowAlertDialog.getLatestAlertDialog()));
    }

    @Test
    public void giftCodeDialogSendsTypedCode() throws Exception {
        Game.start();
        // The gift dialog also uses built-in texts when it is given empty or null ones.
        CBoxFailedZoomRectHard("", null, 4, "", null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(asList("请输入礼包兑换码", "必须在联网模式下才可兑换，且每组兑换码只能使用一次！", "确定", "取消"), texts(d));
        ((EditText) shadowOf(d).getView()).setText("CODE-1");
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the second dialog with nothing typed adds no engine call, so only CODE-1
        // reaches the engine, with the 4 from the first dialog.
        CBoxFailedZoomRectHard("Gift", "Type it", 5, "Go", "Back");
        d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(asList("Gift", "Type it", "Go", "Back"), texts(d));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(asList("CVector3OpSpecularAccumGiftcardClsCRC(CODE-1, , 4)"), Game.calls());
    }

    @Test
    public void musicPlaysLoopedAtVolumeAndStops() throws Exception {
        Game.start();
        // Every source gets default media info, so any file can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // A volume set before playback is applied to the new player.
        CRCNormalAssertPowerLenOpenThrift(0.5f);
        CPTestUniformWallLangImage("bgm.wav");
        // The player is held in a static field, read here by reflection.
        Field field = BgmPlayer.class.getDeclaredField("player");
        field.setAccessible(true);
        MediaPlayer player = (MediaPlayer) field.get(null);
        ShadowMediaPlayer shadow = shadowOf(player);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadow.getState());
        assertTrue(player.isLooping());
        assertEquals(0.5f, shadow.getLeftVolume(), 0);
        // A later volume change applies to the running player, on both channels.
        CRCNormalAssertPowerLenOpenThrift(0.25f);
        assertEquals(0.25f, shadow.getRightVolume(), 0);
        // Both "x" and an empty name leave the player IDLE.
        CPTestUniformWallLangImage("x");
        assertEquals(ShadowMediaPlayer.State.IDLE, shadow.getState());
        CPTestUniformWallLangImage("bgm.wav");
        CPTestUniformWallLangImage("");
        assertEquals(ShadowMediaPlayer.State.IDLE, shadow.getState());
    }

    @Test
    public void linksOpenViewIntents() throws Exception {
        PRActivity a = Game.start();
        List<String> log = new ArrayList<>();
        GameCore.setListeners(rec(ActivityListener.class, "p", log, ""), rec(ActivityListener.class, "s", log, ""));
        CTcpInterstitialScriptMtrlGroupCursorCountryMemory("https://example.com/page");
        assertOpened(a, "https://example.com/page");
        // A plain package name opens its store details page under the market scheme.
        CCloseInstanceCloudInputHead("com.example.other");
        assertOpened(a, "market://details?id=com.example.other");
        // An empty name starts nothing and asks both listeners isStartHandled, because p answers
        // false.
        CCloseInstanceCloudInputHead("");
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(asList("p.isStartHandled", "s.isStartHandled"), log);
        // With no activity checks, the store link for the app's own package opens under the market
        // scheme.
        CRCXProjActivityProfileMemoryCat();
        assertOpened(a, "market://details?id=" + a.getPackageName());
        // From here an activity must resolve each start; only an https browser is registered, so
        // the same call opens the web store page instead.
        shadowOf(a.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("com.example.browser", "Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(browser, web);
        CRCXProjActivityProfileMemoryCat();
        assertOpened(a, "https://play.google.com/store/apps/details?id=" + a.getPackageName());
    }

    @Test
    public void adsWithNoComponentSayNotReadyAndRewardReachesEngine() throws Exception {
        Game.start();
        CPPassTranslateDefaultToolchainName("video");
        // With no ad components, a show request brings a not-ready toast naming the product.
        assertEquals("广告组件还未就绪： product=video", ShadowToast.getTextOfLatestToast());
        CPVersionMapSubDefinedEvent();
        CPX86SNSLoginImageFrom("video", 1);
        // The reward id becomes the first argument of the reward call the engine receives.
        AdManager.getInstance().showAdWithId("video", "reward-1");
        assertEquals(asList("CRCIntervalBufferFinalRedisButtonBashActivity()", "CPUpGroupAffectCastName(reward-1, , , 0, 0, , )"),
                Game.calls());
    }
}
