/*
 * A single shared instance links Java to a native library that is loaded when the class is first
 * initialized. Its native methods are called through getInstance(). The static methods do no work
 * of their own: each takes the current Activity from Xa and hands a task object, built from the
 * method's arguments, to that Activity's UI thread. The only Java-side state used is mJoystick,
 * which lets the poll method report the state to native code only when it changes.
 */
package com.velrivel;

import android.app.Activity;
import android.content.res.AssetManager;

public class CPRotateTestEventFinalCountry {

    /**
     * Holds the last state sent to native code. It starts false, so a first reading of true is
     * reported and a first reading of false is not.
     */
    private boolean mJoystick;
    private boolean mNeedReset;

    /**
     * Each native declaration is resolved at call time against the library loaded by the static
     * block. A symbol the library lacks raises UnsatisfiedLinkError only when that method is
     * called.
     */
    native public void CRCBeginErrorTransVertUnlock();

    native public void CRCToTypeHeightWallLanguage();

    native public void CRCVector4DategramPosLevelConnSignModel();

    native public void CRCAssertGameReadyBeginShared(int clsBegin);

    native public void CRCXProjIBBackgroundSafeFloat(int index);

    native public void CRCMatrixMtrlDepthDefinedPriceMutex();

    native public void CPButtonElunaDefinedRightUtil(String url, String voidYoung, int light);

    /**
     * The poll method calls this with a fixed first argument of 0 and the state encoded as 1 or 0
     * in the second.
     */
    native public void CPHoldOpenVector2DensitySign(int cursor, int unsign);

    native public void CPLockBaseCountHeadArgv(String stdOpen, String exceptionOne);

    native public void CPWinBaseSystemGlslBottom(int button, float scale, float toLen);

    native public void CVector2AssertInstallConnectionUUID();

    native public void CPDategramTcpNumOfLevel(int logicCloud, float fade, float role);

    native public void CVoidVolumeEmptyFunderData(String concurrentChange, String fileMapNormalFunded, String bannerJailbreakDesk);

    native public void CPTcpFileMapTranslateToolchainOnlineInterval(int capital,float dealer, float pic);

    native public void CAccountTimeTranslateVoidAudio(String index, String item);

    native public void CTouchAmbientOpacityCacheResult(int vertex, int mob, int frameBufferMtrlUnlockFB);

    native public void CPDirMatrixCRCLenChannelIntervalInterface();

    native public void CPUnlockDensityInputAllocHeader(int sys,float ortho, float semi, float min, float max);

    native public void CRCProtobufTimerTaskInputMutex(String object, String unlockAtomicAffectVoid, AssetManager assetManager, int base, int shopIconIndexFalse, float draw, String sub, String start, String anyDefinedActivity, String onePointer, String staticVerIndexGCDeskWar, String taskBox, boolean landscape, boolean checkSession);

    native public void CRCLightCRCDeclFileFilterReleaseDockerPower(String listen);

    native public void CRCRotLogFileMobAtomicRoot(String opa, String bg, String stdStr, int apptopiaTolocalize, int lcdTCPclientName, String schedule, String main);

    native public void CSeekReleaseUIntOpenAllocAffectJson(String text, String inFrame, String view, int index, int array, String bottomHeight, String selUObject);

    native public void CPPanelMessageParseMaterialRun();

    // Notifies the native side when the joystick state changes, then runs the native update.
    public void CPCursorImageLoopWallRefLenInstanceMutex() {
        // The state is read again on every call rather than cached from a callback.
        boolean panelStatus = Xa.f().g().f();
        // Reports go out only on a change. Readings of false, true, true, false send 1 and then 0,
        // which is two calls, not four.
        if (panelStatus != this.mJoystick) {
            this.mJoystick = panelStatus;
            this.getInstance().CPHoldOpenVector2DensitySign(0, (this.mJoystick) ? 1 : 0);
        }
        // This native call runs on every poll, whether or not the state changed.
        this.getInstance().CRCMatrixMtrlDepthDefinedPriceMutex();
    }

    /**
     * This hook and onResume and onPause have empty bodies, so calling them in any order has no
     * effect.
     */
    public void initialize(){
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Each static method resolves the Activity at call time, so it uses whatever Activity Xa
     * returns at that moment. A null result makes the following runOnUiThread call throw
     * NullPointerException.
     */
    private static Activity getActivity() {
        return Xa.f().h();
    }

    static void CLanguageLeakClsSingaporeFinalWallNetworkInput() {
        // runOnUiThread runs the task at once when the caller is already on the UI thread, and
        // otherwise posts it to that thread's queue.
        getActivity().runOnUiThread(new y());
    }

    static void CPManagerHoldEnvArrayNativeDubaiElunaRender() {
        getActivity().runOnUiThread(new x());
    }

    static void CRCListenMatrixHeadParentMesh() {
        // The Activity is fetched once and handed to the task, so the task works with the same
        // Activity whose thread runs it.
        final Activity activity = getActivity();
        activity.runOnUiThread(new z(activity));
    }

    /**
     * Returns the instance built during class initialization, so it is non-null in all later
     * calls.
     */
    public static CPRotateTestEventFinalCountry getInstance() {
        return instance;
    }

    /**
     * A private constructor leaves the static field as the only way to get an instance.
     */
    private CPRotateTestEventFinalCountry() {
    }

    /**
     * This field is initialized before the static block below because it comes first in the
     * source. The constructor calls nothing native, so creating the instance before the library
     * loads has no effect on native code.
     */
    private static CPRotateTestEventFinalCountry instance = new CPRotateTestEventFinalCountry();

    // Loads the native engine library whose name is supplied by Xa.
    static{
        // System.loadLibrary maps the name to the platform file, for example lib<name>.so on
        // Android. If loading fails, the error aborts class initialization and every later use of
        // the class fails.
        String soname = Xa.f().c();
        System.loadLibrary(soname);
    }

    static void CPLanguageThreadTinyDategramPlayerIntBtnVB(final String customActivity, final int chooseDefinedMatrix) {
        // Both arguments pass unchanged to the task, so the UI thread sees the values as they were
        // at call time.
        getActivity().runOnUiThread(new w(customActivity, chooseDefinedMatrix));
    }

    static void CFileSingletonInstallRootActivity(final String customActivity) {
        getActivity().runOnUiThread(new v(customActivity));
    }

    public static void CPDateUnlockWidthToolchainUpContext(final int mapMob){
        getActivity().runOnUiThread(new j(mapMob));
    }

    public static void CPRenderScriptMsgDeskLeft(final String fileMapOnlineRunTCPOnlineAtomicNetwork, final int anyDefinedActivity) {
        getActivity().runOnUiThread(new H(fileMapOnlineRunTCPOnlineAtomicNetwork, anyDefinedActivity));
    }

    static void CPTimeBoxUpSafeVector3(final String staticVerIndexGCDeskWar, final String renderMutex) {
        getActivity().runOnUiThread(new u(staticVerIndexGCDeskWar, renderMutex));
    }

    public static void CRCGiftcardMapContextSysIOUInt() {
        getActivity().runOnUiThread(new D());
    }

    public static void CSpecularRenderBatteryScoreAmbient(final String cacheProfile) {
        final Activity activity = getActivity();
        activity.runOnUiThread(new m(cacheProfile, activity));
    }

    public static void CRCParamaPosCloudVersionDB() {
        getActivity().runOnUiThread(new k());
    }

    public static void CBashVector3SystemTmpResponse(float msg) {
        // The float is captured by value, so later changes in the caller do not affect the queued
        // task.
        getActivity().runOnUiThread(new A(msg));
    }

    /**
     * The String parameter named activity is separate from act, the real Activity. Both are passed
     * to the task, string first.
     */
    public static void CPFileRenderRotateDeskPowerEncode(final String activity) {
        Activity act = getActivity();
        act.runOnUiThread(new l(activity ,act));
    }

    public static void CRCTangentRunGitHeightMemoryPackListenUUID() {
        getActivity().runOnUiThread(new q());
    }

    public static void CScanJsonFunctorialVBOp(final String safeMaterial, final String jniEvent) {
        getActivity().runOnUiThread(new c_2(safeMaterial, jniEvent));
    }

    public static void CTransMainVersionTopMob() {
        final Activity activity = getActivity();
        activity.runOnUiThread(new d());
    }

    public static void CRCGroupClientSamplePointerConfig(String schedule ,float bg) {
        getActivity().runOnUiThread(new F(schedule ,bg));
    }

    public static void CNextFloatExceptionIntManager(String shopIconIndexFalse) {
        getActivity().runOnUiThread(new E(shopIconIndexFalse));
    }

    public static void CLeaderboardSharedHoldCastTaskActivity(String leaderboard) {
        getActivity().runOnUiThread(new G(leaderboard));
    }

    public static void CRCLeftFunderNameMemStatic(String name) {
        getActivity().runOnUiThread(new n(name));
    }

    public static void CRCOriCntMtrlAnnabelSub(int obbParamaTransHoldUUIDDetailFirst) {
        getActivity().runOnUiThread(new i(obbParamaTransHoldUUIDDetailFirst));
    }

    public static void CRCCntFinalRouterDubaiLocalize(){
        getActivity().runOnUiThread(new b_2());
    }

    public static void CRCShaderBoxMemoryBoxBodyStateException(int code, String first, String second) {
        getActivity().runOnUiThread(new o(code, first, second));
    }

    public static void CRCVersionBufferDriverFrameTask(String one) {
        getActivity().runOnUiThread(new e(one));
    }

    public static void CPSubKeyRouterIconWnd(String inMatrix ,String factorm, final String strInputIO) {
        final Activity activity = getActivity();
        // The fetched Activity goes first, ahead of the three strings, which keep their original
        // order.
        activity.runOnUiThread(new h(activity ,inMatrix ,factorm ,strInputIO));
    }

    public static void CRCEndMainTexNumberNumHeader() {
        getActivity().runOnUiThread(new p());
    }

    public static void CRCTransDiffuseSignSingletonLevelAssertDesk(String firstView ,String game, int begin,String listenMatrixHeadParentMesh, String atomicCrc) {
        final Activity activity = getActivity();
        // The argument order changes here. The int begin moves from third place to last, after
        // atomicCrc, so any change to this call must keep that mapping.
        activity.runOnUiThread(new t(activity ,firstView ,game ,listenMatrixHeadParentMesh ,atomicCrc ,begin));
    }

    public static void CPNormalBatteryDefinedSetupFilterNew(String clsMatrixStrengthUnlockHeightSub
            , String textPriSingletonExceptionDensity
            , String sub
            , int distributeRender
            , int pingDockerExceptionDataSignSub
            , float startInHeightScore) {
        // All six values are passed in their declared order, with no conversion.
        getActivity().runOnUiThread(new C(clsMatrixStrengthUnlockHeightSub, textPriSingletonExceptionDensity, sub, distributeRender, pingDockerExceptionDataSignSub, startInHeightScore));
    }

    public static void CPNormalBatteryDefinedSetupFilter(final String garderName,
                                                         final String tapName,
                                                         final float bottom,
                                                         final int cntTextDesk) {
        // The two names, the float and the count pass straight through in parameter order.
        getActivity().runOnUiThread(new B(garderName, tapName, bottom, cntTextDesk));
    }
}
