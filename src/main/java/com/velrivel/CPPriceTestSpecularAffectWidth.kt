/*
 * Connects a native library with the Android side of the app. Loading the class loads the library,
 * and the external functions pass controller, touch, setup and payment data down to native code.
 * The @JvmStatic Kotlin methods are callbacks. Most of them move to the UI thread through
 * runOnUiThread on VelriVel.instance.mainActivity, then forward their arguments to
 * PRPaymentManager, PRAdManager, PRMP3Player or PRSNSManager, or to the VelriVel instance and its
 * joystick, onlineParam and statistics members. Many callbacks check nullable strings before they
 * dispatch, so a null from native code makes those calls do nothing. The controller poll keeps one
 * cached flag between calls, so it can tell native code only about changes.
 */
package com.velrivel

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.AssetManager
import android.net.Uri
import android.os.Looper
import android.widget.EditText

class CPPriceTestSpecularAffectWidth {
    companion object {
        /**
         * Runs when the companion is first initialised, so the library named by
         * VelriVel.clientName is loaded before any external function here is called. If loading
         * fails, the class initialisation fails with it.
         */
        init {
            System.loadLibrary(VelriVel.clientName)
        }

        /**
         * The getter is read on every call rather than stored, so callbacks always use whatever
         * mainActivity VelriVel.instance holds at that moment.
         */
        val activity: Activity
            get() = VelriVel.instance.mainActivity

        @JvmStatic
        external fun CFormatManagerPanelOnlyConnectionClsMob(joystick: Int, code: Int, state: Int)
        @JvmStatic
        external fun CPFirstQuardPriceSignDocVoid(joystick: Int, lx: Float, ly: Float, rx: Float, ry: Float)
        @JvmStatic
        external fun CBashActivityReduceSysIOEmptyGiftcard(msg: String, channel: String, param: Int)
        @JvmStatic
        external fun CEventFalseNativeDogList(keyCode: Int)

        @JvmStatic
        external fun CPowerConfigStatusLibHold(idx: Int, x: Float, y: Float)
        @JvmStatic
        external fun CRCCastRootOfMessageSpaceOpacityStatus(idx: Int, x: Float, y: Float)
        @JvmStatic
        external fun CRotResultColorNativeTranslate(idx: Int, x: Float, y: Float)

        @JvmStatic
        external fun CPStationNumberEnvCacheFailedMesh()
        @JvmStatic
        external fun CPDensityPackPanelOnlyAxis()
        @JvmStatic
        external fun CPEmissiveDriverInterfaceHeaderBugDuplicate(joystick: Int, enable: Int)
        /**
         * runOnUiThread runs the block at once when already on the UI thread and posts it
         * otherwise. Callers on any thread therefore reach onPaymentEvent on the UI thread, with
         * title and text unchanged.
         */
        @JvmStatic
        fun CRCMinUTFForegroundMaxTcp(title: String, text: String) {
            activity.runOnUiThread { PRPaymentManager.instance.onPaymentEvent(title, text) }
        }

        @JvmStatic
        external fun CRCFloatDateHdWallpaperRay(level: Int)

        /**
         * Hands native code the device model and ID, screen size and density, language, the root,
         * document, cache and obb paths, the channel, the sound frequency and the HD flag in one
         * call, together with the AssetManager.
         */
        @JvmStatic
        external fun CPButtonVoidFromNameMemStorage(model: String,
                                                    deviceID: String,
                                                    assetMgr: AssetManager,
                                                    width: Int,
                                                    height: Int,
                                                    density: Float,
                                                    language: String,
                                                    rootPath: String,
                                                    docPath: String,
                                                    cachePath: String,
                                                    obbFile: String,
                                                    mChannelID: String,
                                                    soundFrequency: Int,
                                                    hdMode: Boolean)

        ////////////////////////////////////////////////////////////////////
        // JOYSTICK

        private var mJoystick = false    // Is controller connected

        private var mNeedReset = false

        /**
         * Runs on the caller's thread without runOnUiThread, so mJoystick is read and written on
         * that thread. Each call compares the live connection state with the cached flag, tells
         * native code only about a change, and then always calls CPHandleRedisChannelMatrixShell.
         */
        @JvmStatic
        fun CRayRenderContextHeightOpacityMouseBoostNumber() {
            // Notify native when the controller connection changes
            val joystickState = VelriVel.instance.joystick.hasDeviceConnected()
            // Example: the flag is false and a device is now connected. The flag becomes true and
            // native code gets joystick 0 with enable 1. The next call, with the device still
            // connected, sends nothing.
            if (joystickState != mJoystick) {
                mJoystick = joystickState
                CPEmissiveDriverInterfaceHeaderBugDuplicate(0, if (mJoystick) 1 else 0)
            }

            CPHandleRedisChannelMatrixShell()
        }

        @JvmStatic
        fun CSecondGiftcardResponseLanguageStatusPony(file: String) {
            activity.runOnUiThread { PRMP3Player.instance.play(file) }
        }

        @JvmStatic
        fun CPBackWindowLeftLockSingapore(volume: Float) {
            activity.runOnUiThread { PRMP3Player.instance.setVolume(volume) }
        }

        @JvmStatic
        fun CDawnDuplicateHeadSpaceMerge(product: String, name: String, price: Float) {
            activity.runOnUiThread { PRPaymentManager.instance.startPayment(product, name, price) }
        }

        @JvmStatic
        fun CPStorageBodyStrRspiLenPowerAnnabelCat() {
            activity.runOnUiThread { PRPaymentManager.instance.onRestoreIab() }
        }

        /**
         * A null order ID is dropped before the UI thread hop, so removeOrder always receives a
         * non-null String.
         */
        @JvmStatic
        fun CAccumCaptionModelZoomMin(orderID: String?) {
            if (orderID != null) {
                activity.runOnUiThread { PRPaymentManager.instance.removeOrder(orderID) }
            }
        }

        @JvmStatic
        fun CPEndLanguageGiftcardFunderBone(product: String?, price: Float) {
            if (product != null) {
                activity.runOnUiThread { VelriVel.instance.onPaymentNotify(product, price) }
            }
        }

        @JvmStatic
        fun CLeaderboardForegroundEngineUUIDFormatDensitySwapSingapore(product: String?) {
            if (product != null) {
                activity.runOnUiThread { PRAdManager.instance.showAdVideo(product) }
            }
        }

        @JvmStatic
        fun CProtoBugWndPassAllocCenter(ad_name: String?, cnt: Int) {
            if (ad_name != null) {
                activity.runOnUiThread { PRAdManager.instance.setAdShowCount(ad_name, cnt) }
            }
        }

        /**
         * isReady is checked on the UI thread. onAdReady fires only when it returns true;
         * otherwise the call does nothing here.
         */
        @JvmStatic
        fun CPShortModeParamaFilterBufferStaticAchievement() {
            activity.runOnUiThread {
                if (PRAdManager.instance.isReady()) {
                    VelriVel.instance.onAdReady()
                }
            }
        }

        @JvmStatic
        fun CPLibForegroundDockerSecondCast(type: String?, param: String?) {
            if (type != null && param != null) {
                activity.runOnUiThread { VelriVel.instance.onEvent(type, param) }
            }
        }

        @JvmStatic
        fun CReleaseTcpThriftRotateMap() {
            activity.runOnUiThread { VelriVel.instance.onlineParam.onUpdateOnlineConfigParam() }
        }

        @JvmStatic
        fun CPDownFinalArrayChildDefault(param: String?) {
            if (param != null) {
                activity.runOnUiThread { VelriVel.instance.onlineParam.getOnlineConfigParam(param) }
            }
        }

        /**
         * Runs entirely on the UI thread. If PRPaymentManager.showExitDialog returns true, nothing
         * more happens here; if it returns false, a fallback confirmation dialog is built.
         */
        @JvmStatic
        fun CPImageHoldInputWallPack(strMsg: String?,
                                     strBtn1: String?,
                                     strBtn2: String?) {
            activity.runOnUiThread {
                var msg = strMsg;
                var btn1 = strBtn1;
                var btn2 = strBtn2;
                if (!PRPaymentManager.instance.showExitDialog()) {
                    val info = activity.getApplicationInfo()
                    // A labelRes of 0 means there is no label resource, so nonLocalizedLabel is
                    // used as the title. Any other value is loaded as a string resource.
                    val stringId = info.labelRes
                    var applicationName: String
                    if (stringId == 0) {
                        applicationName = info.nonLocalizedLabel.toString();
                    } else {
                        applicationName = activity.getString(stringId);
                    }

                    val builder = AlertDialog.Builder(activity)
                    builder.setIcon(R.drawable.ic_launcher)
                    builder.setTitle(applicationName)
                    // Nulls are turned into empty strings first, so the length checks below
                    // replace both null and empty values with the built-in texts.
                    if (msg == null) {
                        msg = "";
                    }
                    if (btn1 == null) {
                        btn1 = "";
                    }
                    if (btn2 == null) {
                        btn2 = "";
                    }

                    if (msg.length <= 0) {
                        msg = "您确定要退出游戏吗？";
                    }
                    if (btn1.length <= 0) {
                        btn1 = "确定";
                    }
                    if (btn2.length <= 0) {
                        btn2 = "取消";
                    }

                    builder.setMessage(msg)

                    // Confirming finishes the activity and then ends the whole process with
                    // System.exit(0).
                    builder.setPositiveButton(btn1) { dialog, whichButton ->
                        activity.finish()
                        System.exit(0)
                    }

                    builder.setNegativeButton(btn2) { dialog, whichButton ->
                        dialog.cancel()  //如果取消就关闭对话框
                    }

                    builder.create()
                    builder.show()
                }
            }
        }


        @JvmStatic
        fun CThreadPrimitiveUIntDistFormat(show: Int) {
            // Any non-zero show value shows the cursor, and 0 hides it.
            activity.runOnUiThread { VelriVel.instance.joystick.showCursor(show != 0) }
        }

        @JvmStatic
        fun CAssertSingletonEngineAlbumColor(login: Int) {
            // Looper.prepare runs only when the current thread has no Looper, because calling it
            // twice on one thread throws.
            activity.runOnUiThread {
                if (Looper.myLooper() == null) {
                    Looper.prepare()
                }
                PRPaymentManager.instance.login(login)
            }
        }

        @JvmStatic
        fun javafuncPaymentReg(items: String?) {
            if (items != null) {
                activity.runOnUiThread { PRPaymentManager.instance.registerItems(items) }
            }
        }

        @JvmStatic
        fun CPrimitivePriceLeakHorseCls() {
            activity.runOnUiThread { PRPaymentManager.instance.checkState() }
        }

        /**
         * A non-empty package name opens its store details page. The first try is pinned to the
         * com.android.vending package. If no activity handles that intent, the same URL is opened
         * with any handler. A null or empty pack calls moreGames instead.
         */
        @JvmStatic
        fun CAllocLeaderboardAssertFreeBug(pack: String?) {
            activity.runOnUiThread {
                if (pack != null && pack.length > 0) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + pack))
                        intent.setPackage("com.android.vending")
                        activity.startActivity(intent)
                    } catch (anfe: ActivityNotFoundException) {
                        activity.startActivity(Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + pack)))
                    }
                } else {
                    PRPaymentManager.instance.moreGames()
                }
            }
        }

        @JvmStatic
        fun CPUUIDOrderDensityOpacityHost(link: String) {
            // The link is parsed exactly as given and opened with ACTION_VIEW by whatever activity
            // handles that URI.
            activity.runOnUiThread {
                val uri = Uri.parse(link)
                activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        }

        @JvmStatic
        fun CBeginForegroundChangedHostConn() {
            activity.runOnUiThread { PRSNSManager.instance.show() }
        }

        @JvmStatic
        fun CToolchainChangedTextureOriArray() {
            activity.runOnUiThread { VelriVel.instance.onUIThreadFirstRun() }
        }

        /**
         * input box
         *
         * @param title Title
         * @param msg   Msg
         * @param param Param
         */
        @JvmStatic
        fun CVertFromAtomicAlbumUp(title: String, msg: String, param: Int, btnOK: String, btnCancel: String) {
            // Shows a dialog with a single-line text field. Empty title, message or button labels
            // fall back to built-in texts. On OK, only a non-empty entry goes to setKeyboardInput
            // together with the caller's param, so an empty field does nothing.
            activity.runOnUiThread {
                val builder = AlertDialog.Builder(activity)
                builder.setIcon(R.drawable.ic_launcher)
                // These locals shadow the parameters because Kotlin parameters are read-only, and
                // the default texts below must replace them.
                var title = title;
                var msg = msg;
                var strOK = btnOK;
                var strCancel = btnCancel;
                if (title.length <= 0) {
                    title = "请输入礼包兑换码";
                }
                if (msg.length <= 0) {
                    msg = "必须在联网模式下才可兑换，且每组兑换码只能使用一次！";
                }
                if (strOK.length <= 0) {
                    strOK = "确定";
                }
                if (strCancel.length <= 0) {
                    strCancel = "取消";
                }

                builder.setTitle(title);
                builder.setMessage(msg);

                val editText = EditText(activity)
                editText.setSingleLine()
                builder.setView(editText)

                builder.setPositiveButton(strOK) { dialog, whichButton ->
                    val strValue = editText.text.toString()
                    // Example: the user presses OK with the field left blank. strValue has length
                    // 0, so setKeyboardInput is not called and the dialog simply closes.
                    if (strValue.length > 0) {
                        VelriVel.instance.setKeyboardInput(strValue, param)
                    }
                }

                builder.setNegativeButton(strCancel) { dialog, whichButton ->
                    dialog.cancel()
                }

                builder.create()
                builder.show()
            }
        }

        @JvmStatic
        fun COrderSocketReleaseRightNormal(stage: String) {
            // The stage string goes unchanged to statistics.onEnterGame on the UI thread. The
            // matching leave call follows.
            activity.runOnUiThread { VelriVel.instance.statistics.onEnterGame(stage) }
        }

        @JvmStatic
        fun CRCPosLightCallbackConsoleRootReleaseCursor(stage: String, status: Int) {
            // Any non-zero status reaches onLeaveGame as true, and 0 as false.
            activity.runOnUiThread { VelriVel.instance.statistics.onLeaveGame(stage, status != 0) }
        }

        @JvmStatic
        fun CTextureClsImageRayStatic() {
            activity.runOnUiThread { VelriVel.instance.statistics.onEnterStore() }
        }

        @JvmStatic
        fun CRCContextPassIconValidLanguageWrite() {
            activity.runOnUiThread { VelriVel.instance.statistics.onLeaveStore() }
        }

        @JvmStatic
        fun CRCZoneLowListenAtomicTopTo() {
            activity.runOnUiThread { VelriVel.instance.onReview() }
        }


        @JvmStatic
        external fun CRCTangentShellCeuiDeltaMoving()
        @JvmStatic
        external fun CPCountDriverDirAtomContextCloudHostPool()
        @JvmStatic
        external fun CConnTimeVector3PonyConnection()

        @JvmStatic
        fun CPCountParamaHeightIntervalVersionValue(iflag : Int, msg: String, title: String){
        }

        @JvmStatic
        external fun CRCLocalizeProfileColorFrameCallbackInternal(name: String, channel: String)
        @JvmStatic
        external fun CAtomThreadSocketInputComplete(product: String, order: String, accID: String, zoneID: Int, userID: Int, sign1: String, sign2: String)
        @JvmStatic
        external fun CLiveRedisCenterInterstitialValid(product: String, order: String, accID: String, zoneID: Int, userID: Int, sign1: String, sign2: String);
        @JvmStatic
        external fun CRCVector4EndListCursorWidth(name: String, channel: String)

        @JvmStatic
        external fun CPHandleRedisChannelMatrixShell()
        /**
         * The price goes to native code as a String here, while the Kotlin payment callbacks above
         * receive a Float price.
         */
        @JvmStatic
        external fun CPRspiTaskDefaultSysIOTuneHeightActivityStatic(product: String, name: String, price: String)
        @JvmStatic
        external fun CPRectProtobufWndDriverInterface()
        @JvmStatic
        external fun CRCNotifyValidRunGlslRelease(product: String)

    }


}
