/*
 * Robolectric tests that call the static bridge methods of CPVersionCloudCloudPartyVersion and
 * CPPriceTestSpecularAffectWidth directly and check the effects. Those effects are native calls
 * logged on the next frame through KtHost.frame, calls that Game.Rec parts record into
 * KtHost.calls, and Android side effects such as dialogs, toasts, started activities and a
 * MediaPlayer. Each test starts a fresh MainActivity through KtHost. Tests that swap in a recorded
 * payment part call PRPaymentManager.instance.initialize, whose initialize call then appears first
 * in KtHost.calls.
 */
package com.velrivel;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.EditText;

import com.android.billingclient.api.BillingClient;
import com.norvinia.main.MainActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The engine's calls into Java through CPVersionCloudCloudPartyVersion (and its twin), as the native engine makes them. */
@RunWith(RobolectricTestRunner.class)
public class KotlinBridgeTest {
    /**
     * The last entry of every KtHost.frame list in these tests.
     */
    private static final String FRAME = "CLoginBashTransScanModel()";

    private static void idle() {
        // Runs everything posted to the main looper, so work the bridge posts there takes effect
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(AlertDialog d, int which, String text) {
        // The label is checked first, so clicking the wrong button fails here; idle then lets work
        // posted by the click run.
        assertEquals(text, d.getButton(which).getText().toString());
        d.getButton(which).performClick();
        idle();
    }

    private static PRPaymentPart payPart() {
        // A recorded payment part logging under the name pay, whose showExitDialog answers true.
        return new Game.Rec("pay", KtHost.calls).on("showExitDialog", true).as(PRPaymentPart.class);
    }

    @Test
    public void purchaseRegistrationAndStateGoThroughGoogleBilling() throws Exception {
        MainActivity a = KtHost.ready(KtHost.main());
        BillingClient.addProduct("gem", "Gem", "$0.99");
        // Two ids in one |-separated string; only gem is known to the billing client.
        CPVersionCloudCloudPartyVersion.javafuncPaymentReg("gem|none");
        CPVersionCloudCloudPartyVersion.CPRectArgvMergeEnvMtrl("none", "None", 1f);
        CPVersionCloudCloudPartyVersion.CPRectArgvMergeEnvMtrl("gem", "Gem", 1f);
        BillingClient.payNextFlow("order1", "token1");
        CPVersionCloudCloudPartyVersion.CPRectArgvMergeEnvMtrl("gem", "Gem", 1f);
        idle();
        CPVersionCloudCloudPartyVersion.CRCAxisSizePoolStatusHomePackage();
        // Of the two registered ids, only gem is reported with the name and price it was added
        // with, and order1 from payNextFlow appears only in the purchase result for gem.
        assertEquals(asList("CBatteryNormalRightGameInfoNative(gem, Gem, $0.99)", "CClsMinSignMobTiny()", "CClsMinSignMobTiny()",
                "CClsMinSignMobTiny()", "CPSafeResultPrimitiveNodeScoreResponse(gem, order1, , 0, 0, , )", FRAME), KtHost.frame(a));
        // Once a recorded part replaces billing, event and login calls go to it with their
        // arguments unchanged.
        PRPaymentManager.instance.initialize(payPart());
        CPVersionCloudCloudPartyVersion.CPColorHdPoolAffectString("share", "ok");
        CPVersionCloudCloudPartyVersion.CContextCRCSpecularHeightCRC(2);
        assertEquals(asList("pay.initialize", "pay.onEvent[share, ok]", "pay.login[2]"), KtHost.calls);
    }

    @Test
    public void exitDialogIsThePaymentPartsOrTheAppsOwn() throws Exception {
        MainActivity a = KtHost.main();
        // Of the three arguments, only the non-empty "Yes" shows up, as the confirm label; the
        // title, message and cancel label are the app's own.
        CPVersionCloudCloudPartyVersion.CRCLiveReleaseVector2SpecularDuplicateDockerOnlyFlags("", "Yes", null);
        AlertDialog d = dialog();
        assertEquals("Alien Zone", shadowOf(d).getTitle());
        assertEquals("您确定要退出游戏吗？", shadowOf(d).getMessage());
        assertEquals("Yes", d.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        click(d, DialogInterface.BUTTON_NEGATIVE, "取消");
        // Cancel dismisses the dialog without finishing the activity.
        assertFalse(d.isShowing() || a.isFinishing());
        PRPaymentManager.instance.initialize(payPart());
        CPVersionCloudCloudPartyVersion.CRCLiveReleaseVector2SpecularDuplicateDockerOnlyFlags("Quit?", "", "");
        // With a part that answers true to showExitDialog, no new dialog is built, so the latest
        // dialog is still d.
        assertSame(d, dialog());
        assertEquals(asList("pay.initialize", "pay.showExitDialog"), KtHost.calls);
    }

    @Test
    public void giftCodeReachesTheEngineAsKeyboardInput() throws Exception {
        MainActivity a = KtHost.ready(KtHost.main());
        // Empty title and message give the app's default prompt; 7 is carried through to the
        // engine call.
        CPVersionCloudCloudPartyVersion.CPSubInterfaceChannelServerDeclProducePrice("", "", 7, "", "");
        AlertDialog d = dialog();
        assertEquals("请输入礼包兑换码", shadowOf(d).getTitle());
        assertEquals("必须在联网模式下才可兑换，且每组兑换码只能使用一次！", shadowOf(d).getMessage());
        assertEquals("取消", d.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        ((EditText) shadowOf(d).getView()).setText("CODE1");
        click(d, DialogInterface.BUTTON_POSITIVE, "确定");
        // A second prompt with its own texts shows OK as its confirm label.
        CPVersionCloudCloudPartyVersion.CPSubInterfaceChannelServerDeclProducePrice("T", "M", 8, "OK", "No");
        click(dialog(), DialogInterface.BUTTON_POSITIVE, "OK");
        // Confirming the second prompt adds no native call: the frame holds only CODE1's, with an
        // empty second argument and 7.
        assertEquals(asList("CRCVector2ChannelTaskStaticStaticHandle(CODE1, , 7)", FRAME), KtHost.frame(a));
    }

    @Test
    public void musicPlaysLoopedAtTheStoredVolumeAndStops() throws Exception {
        MainActivity a = KtHost.main();
        // Each openFd gives a new descriptor: the host knows the asset by its place in the package.
        DataSource.setFileDescriptorTransform((descriptor, offset) -> "asset@" + offset);
        AssetFileDescriptor fd = a.getAssets().openFd("bgm.wav");
        // MediaInfo(1000, 0) registers a one-second clip with no preparation delay under the
        // asset's data source, so the shadow player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength()),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Set before playback and expected as the player's left volume, 0.5.
        CPVersionCloudCloudPartyVersion.CPHomeDeskLoginLeftMemory(0.5f);
        CPVersionCloudCloudPartyVersion.CFlagsOpPassMirrorHandle("bgm.wav");
        // Anything posted to the main looper runs before the player is checked.
        idle();
        MediaPlayer mp = PRMP3Player.getInstance().getMediaPlayer();
        assertTrue(mp.isPlaying() && mp.isLooping());
        assertEquals(0.5f, shadowOf(mp).getLeftVolume(), 0f);
        // Another name stops the looping player with no idle in between.
        CPVersionCloudCloudPartyVersion.CFlagsOpPassMirrorHandle("x");
        assertFalse(mp.isPlaying());
    }

    @Test
    public void linksOpenViewsStorePagesOrMoreGames() throws Exception {
        MainActivity a = KtHost.main();
        // A URL opens as an ACTION_VIEW intent carrying that URL as its data.
        CPVersionCloudCloudPartyVersion.CIndexMtrlBodyCntPrimitive("https://example.com/news");
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://example.com/news", i.getDataString());
        // A package name opens its store listing, with the intent pinned to the store app's
        // package.
        CPVersionCloudCloudPartyVersion.CRCBoneHardDepthListenMsg("com.other.game");
        i = shadowOf(a).getNextStartedActivity();
        assertEquals("com.android.vending", i.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=com.other.game", i.getDataString());
        PRPaymentManager.instance.initialize(payPart());
        // With a payment part set, an empty package starts no activity and goes to the part's
        // moreGames.
        CPVersionCloudCloudPartyVersion.CRCBoneHardDepthListenMsg("");
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(asList("pay.initialize", "pay.moreGames"), KtHost.calls);
    }

    @Test
    public void reviewFallsBackToTheAppsStorePage() throws Exception {
        MainActivity a = KtHost.main();
        CPVersionCloudCloudPartyVersion.CPTimeSystemTinyRotateRouterEndPower();
        Intent i = null;
        // The activity starts only after a while, so the loop idles and polls up to 250 times, 20
        // ms apart, about 5000 ms in all.
        for (int n = 0; n < 250 && i == null; n++) {
            idle();
            i = shadowOf(a).getNextStartedActivity();
            Thread.sleep(20);
        }
        // The target is the app's own market page.
        assertEquals("market://details?id=com.telrivan.gp", i.getDataString());
    }

    @Test
    public void adsShowCountReadinessAndRewardsReachTheEngine() throws Exception {
        MainActivity a = KtHost.ready(KtHost.main());
        // With no ad parts yet, the toast names product gold, and the ad-close call is logged.
        CPVersionCloudCloudPartyVersion.CWarningAxisChildTinyForeground("gold");
        assertEquals("广告组件还未就绪： product=gold", ShadowToast.getTextOfLatestToast());
        CPVersionCloudCloudPartyVersion.CRCPlayerPtrIntTransBoneDeviceSize();
        Game.Rec other = new Game.Rec("other", KtHost.calls), ad = new Game.Rec("ad", KtHost.calls);
        ad.on("isReady", true);
        // other answers false to isReady by default, and ad answers true.
        PRAdManager.instance.initialize(new ArrayList<>(asList(other.as(PRAdInterface.class), ad.as(PRAdInterface.class))));
        // Called twice, first with no ads and then with one ready, yet the frame holds a single
        // CPPtrDensityThriftRectName.
        CPVersionCloudCloudPartyVersion.CRCPlayerPtrIntTransBoneDeviceSize();
        // Names are asked in list order until one matches, so other is asked first and only ad
        // gets 3.
        CPVersionCloudCloudPartyVersion.CPVector3MutexUnlockNormalSNSNode("ad", 3);
        // The reward reaches the engine with gem first and the other fields empty or zero.
        VelriVel.getInstance().onAdRewards("ad", "gem");
        assertEquals(asList("CPInstanceDubaiCenterPlayerLow()", "CPPtrDensityThriftRectName()",
                "CPSafeResultPrimitiveNodeScoreResponse(gem, , , 0, 0, , )", FRAME), KtHost.frame(a));
        // other.isReady then ad.isReady: any stops at the ready ad.
        assertEquals(asList("other.isReady", "ad.isReady", "other.getName", "ad.getName", "ad.setAdShowCount[3]"), KtHost.calls);
    }

    @Test
    public void statisticsParamsSnsAndCursorReachTheirParts() throws Exception {
        // The recorded parts here log as stats, param, sns, joy and ad; ready completes startup
        // before the bridge calls.
        PRActivity a = KtHost.ready(KtHost.own(false, new Game.Rec("ad", KtHost.calls).as(PRAdInterface.class)).get());
        CPVersionCloudCloudPartyVersion.CDefinedTinyClsRotDelay("lv1");
        CPVersionCloudCloudPartyVersion.CPButtonDownRefTableShared("lv1", 1);
        CPVersionCloudCloudPartyVersion.COriBodyLoopClsKey();
        CPVersionCloudCloudPartyVersion.CRCValueDiffuseMirrorVector3Pos();
        CPVersionCloudCloudPartyVersion.CDownWindowAffectHdThriftConnection("ev", "info");
        CPVersionCloudCloudPartyVersion.CRCRangeBoxJsonFirstGlsl("t1", 2.5f);
        CPVersionCloudCloudPartyVersion.CRCRecoverReleaseLowGlslThisSwapWindowInter();
        CPVersionCloudCloudPartyVersion.COtherLeftFloatZoreX86("key");
        CPVersionCloudCloudPartyVersion.CFalseSafeIconCntExceptionCursor();
        CPVersionCloudCloudPartyVersion.CRCConsoleFailedPoolMeshBegin(1);
        CPVersionCloudCloudPartyVersion.CPTypeResponseVector2OpProto();
        // Both integer 1 arguments come out as boolean true in the recorded calls.
        assertEquals(asList("stats.onEnterGame[lv1]", "stats.onLeaveGame[lv1, true]", "stats.onEnterStore", "stats.onLeaveStore",
                "stats.onEvent[ev, info]", "stats.onPaymentOrder[t1, 2.5]", "stats.onPayment[t1, 2.5]",
                "param.onUpdateOnlineConfigParam", "param.getOnlineConfigParam[key]", "sns.show", "joy.showCursor[true]",
                "ad.onFirstRun", "sns.start"), KtHost.calls);
        VelriVel v = VelriVel.getInstance();
        v.onOnlineParamResult("k", "v");
        v.onSNSPlayerChanged("p", "c");
        v.onSNSNotification();
        v.setChannel(3);
        // setChannel, called last, is logged first, as key channel_type with value 3 through the
        // same native method as the online-param result.
        assertEquals(asList("CRCTinyShaderArrayValueImage(channel_type, 3)", "CRCTinyShaderArrayValueImage(k, v)",
                "CPMtrlPtrCallbackShellMemWeb(p, c)", "CBugPosFormatSetupMeshHorseHeader()", FRAME), KtHost.frame(a));
    }

    @Test
    public void twinBridgeRegistersItemsAndShowsTheExitDialog() throws Exception {
        KtHost.main();
        PRPaymentManager.instance.initialize(new Game.Rec("pay", KtHost.calls).as(PRPaymentPart.class));
        // CPPriceTestSpecularAffectWidth hands the |-separated item string to the payment part
        // unchanged.
        CPPriceTestSpecularAffectWidth.javafuncPaymentReg("a|b");
        // All-null arguments still ask the part for its exit dialog; this recorder answers false,
        // so the app's own dialog is shown.
        CPPriceTestSpecularAffectWidth.CPImageHoldInputWallPack(null, null, null);
        assertEquals(asList("pay.initialize", "pay.registerItems[a|b]", "pay.showExitDialog"), KtHost.calls);
        assertEquals("Alien Zone", shadowOf(dialog()).getTitle());
        assertEquals("您确定要退出游戏吗？", shadowOf(dialog()).getMessage());
    }
}
