/*
 * Bridges a native library and the Android app. Touching the companion loads the library named by
 * VelriVel.clientName, and the companion declares the external functions through which Kotlin
 * pushes input, purchase and setup data into native code. It also exposes @JvmStatic methods that
 * native code calls back. Most of those callbacks move onto the main thread with runOnUiThread on
 * the current main activity before they touch managers, dialogs or intents, so native code may
 * call them from its own threads. The only shared state in use is the cached joystick flag, which
 * makes the joystick notification fire only on a change.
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

class CPVersionCloudCloudPartyVersion {


    companion object {
        /**
         * The library loads in the companion's static initializer, so it is in place before any
         * external function here can be called; if it cannot be found, the first access to the
         * companion fails with UnsatisfiedLinkError.
         */
        init {
            System.loadLibrary(VelriVel.clientName)
        }

        /**
         * Read from VelriVel.instance on every access rather than stored, so callbacks always post
         * to whatever main activity that object holds at the time.
         */
        val activity: Activity
            get() = VelriVel.instance.mainActivity

        /**
         * Each external function is bound by its class, name and parameter types, so renaming one,
         * moving the class or changing a parameter makes the call fail with UnsatisfiedLinkError
         * at run time.
         */
        @JvmStatic
        external fun CBatteryNormalRightGameInfoNative(product : String, name : String, price : String)

        @JvmStatic
        external fun CBugPosFormatSetupMeshHorseHeader()

        @JvmStatic
        external fun CClsMinSignMobTiny(product: String)

        @JvmStatic
        external fun CDeltaPackageOpenDogXProj(idx:Int, x:Float, y:Float)

        @JvmStatic
        external fun CLangBackAccumSpecularTask(joystick:Int, enable:Int)

        @JvmStatic
        external fun CLoginBashTransScanModel()

        @JvmStatic
        external fun CPActionChangedEncodeIBStr(joystick:Int,lx:Float,ly:Float,rx:Float,ry:Float)

        @JvmStatic
        external fun CPAffectTaskHeightGiftcardModel(level:Int)

        @JvmStatic
        external fun CPDeclTaskCatAxisScreen(idx:Int, x:Float, y:Float)

        @JvmStatic
        external fun CPDefinedFunderConnectionStorageAccum(joystick: Int, code:Int, state:Int)

        @JvmStatic
        external fun CPInstanceDubaiCenterPlayerLow()

        @JvmStatic
        external fun CPMtrlPtrCallbackShellMemWeb(name: String, channel: String)

        @JvmStatic
        external fun CPPtrDensityThriftRectName()

        @JvmStatic
        external fun CPSafeConnAlbumLangConfig(idx: Int, x:Float,y:Float)

        @JvmStatic
        external fun CPSafeResultPrimitiveNodeScoreResponse(product: String, order: String, accID: String, zoneID: Int,
                                                           userID: Int, sign1: String, sign2: String)

        @JvmStatic
        external fun CPSpecularScriptDepthVoidAccum(keyCode: Int)

        @JvmStatic
        external fun CRCHorseNotifyConnectionSeekRoot()

        /**
         * All device, display, locale, storage-path and sound settings go over in a single call,
         * so the argument order here must stay in step with the native function's parameter list.
         */
        @JvmStatic
        external fun CRCMatrixMtrlForegroundDefinedChannel(model: String, deviceID: String, assetMgr: AssetManager,
                                       width: Int, height: Int, density: Float, language: String,
                                       rootPath: String, docPath: String, cachePath: String,
                                       obbFile: String, mChannelID: String, soundFrequency: Int, hdMode: Boolean)

        @JvmStatic
        external fun CRCRayTangentZoomTypeInt()

        @JvmStatic
        external fun CRCTinyShaderArrayValueImage(name: String, channel: String)

        @JvmStatic
        external fun CRCVector2ChannelTaskStaticStaticHandle(msg: String, channel: String, param: Int)

        @JvmStatic
        external fun CRCZoneCeuiEngineTextureShellContext(product: String, order: String, accID: String, zoneID: Int, userID: Int,
                                       sign1: String, sign2: String)

        @JvmStatic
        external fun CServerAudioUpTrueConsole()

        /**
         * Runs on the caller's thread, not the UI thread. It compares the current connection state
         * with mJoystick and calls native code only when the two differ: going from disconnected
         * to connected sends (0, 1), and going back sends (0, 0). CLoginBashTransScanModel is
         * called every time, whether or not the state changed.
         */
        @JvmStatic
        fun CPFreeTranslateVBRangeX86Color() {
            // Tell the native side when the joystick connection state changes
            val joystickState = VelriVel.instance.joystick.hasDeviceConnected()
            if (joystickState != mJoystick) {
                mJoystick = joystickState
                CLangBackAccumSpecularTask(0, if (mJoystick) 1 else 0)
            }
            CLoginBashTransScanModel()
        }

        @JvmStatic
        fun CFlagsOpPassMirrorHandle(str: String) {
            activity.runOnUiThread { PRMP3Player.instance.play(str) }
        }

        @JvmStatic
        fun CPHomeDeskLoginLeftMemory(v: Float) {
            activity.runOnUiThread { PRMP3Player.instance.setVolume(v) }
        }

        @JvmStatic
        fun CPRectArgvMergeEnvMtrl(productId: String, name: String, priceDollar: Float) {
            activity.runOnUiThread { PRPaymentManager.instance.startPayment(productId, name, priceDollar) }
        }

        @JvmStatic
        fun CContextRectZoomDockerStringHoldPriceException() {
            activity.runOnUiThread { PRPaymentManager.instance.onRestoreIab() }
        }

        /**
         * A null order id is ignored, and nothing is posted to the UI thread.
         */
        @JvmStatic
        fun CPSignDirSpaceDirCount(od: String?) {
            if (od != null)
                activity.runOnUiThread {
                    PRPaymentManager.instance.removeOrder(od)
                }
        }

        /**
         * The payment notification is forwarded only when a transaction id is present; the price
         * is passed on unchanged.
         */
        @JvmStatic
        fun CRCRangeBoxJsonFirstGlsl(transId: String?, price: Float) {
            if (transId != null)
                activity.runOnUiThread {
                    VelriVel.instance.onPaymentNotify(transId, price)
                }
        }

        @JvmStatic
        fun CWarningAxisChildTinyForeground(product: String?) {
            if (product != null) {
                activity.runOnUiThread {
                    PRAdManager.instance.showAdVideo(product)
                }
            }
        }

        @JvmStatic
        fun CPVector3MutexUnlockNormalSNSNode(ad_name: String?, maxCnt: Int) {
            if (ad_name != null) {
                activity.runOnUiThread {
                    PRAdManager.instance.setAdShowCount(ad_name, maxCnt)
                }
            }
        }

        /**
         * Readiness is checked on the UI thread, and onAdReady fires only when the ad manager
         * reports ready; otherwise nothing is sent back.
         */
        @JvmStatic
        fun CRCPlayerPtrIntTransBoneDeviceSize() {
            activity.runOnUiThread {
                if (PRAdManager.instance.isReady()) {
                    VelriVel.instance.onAdReady()
                }
            }
        }

        @JvmStatic
        fun CDownWindowAffectHdThriftConnection(v1: String?, v2: String?) {
            if (v1 != null && v2 != null) {
                activity.runOnUiThread {
                    VelriVel.instance.onEvent(v1, v2)
                }
            }
        }

        @JvmStatic
        fun CRCRecoverReleaseLowGlslThisSwapWindowInter() {
            activity.runOnUiThread {
                VelriVel.instance.onlineParam.onUpdateOnlineConfigParam()
            }
        }

        @JvmStatic
        fun COtherLeftFloatZoreX86(v: String?) {
            if (v != null) {
                activity.runOnUiThread {
                    VelriVel.instance.onlineParam.getOnlineConfigParam(v)
                }
            }
        }

        /**
         * The app's own exit dialog is built only when the payment manager's showExitDialog
         * returns false. The title is the app label, taken from the non-localized label when
         * labelRes is 0 and from the string resource otherwise.
         */
        @JvmStatic
        fun CRCLiveReleaseVector2SpecularDuplicateDockerOnlyFlags(strMsg: String?, strBtn1: String?, strBtn2: String?) {
            activity.runOnUiThread { if (!PRPaymentManager.instance.showExitDialog()) {
            val info = activity.applicationInfo
            val stringId = info.labelRes
            val name = if (stringId == 0) {
                info.nonLocalizedLabel.toString()
            } else {
                activity.getString(stringId)
            }
            val dlg = AlertDialog.Builder(activity)
            dlg.setIcon(R.drawable.ic_launcher)
            dlg.setTitle(name)
            var msg = strMsg
            var btn1 = strBtn1
            var btn2 = strBtn2
            // Null and empty arguments both end up with the built-in default text, because null is
            // first turned into "" and the empty check below then replaces it.
            if (msg == null) msg = ""
            if (btn1 == null) btn1 = ""
            if (btn2 == null) btn2 = ""
            if (msg.isEmpty()) msg = ("您确定要退出游戏吗？")
            if (btn1.isEmpty()) btn1 = ("确定")
            if (btn2.isEmpty()) btn2 = ("取消")

            dlg.setMessage(msg)

            // Confirming finishes the activity and then calls System.exit(0), which ends the whole
            // process at once rather than leaving it cached.
            dlg.setPositiveButton(btn1
            ) { dialog, which ->
                activity.finish()
                System.exit(0)
            }

            dlg.setNegativeButton(btn2
            ) { dialog, which -> dialog.cancel() }

            dlg.create()

            dlg.show()
        }
        }
        }

        /**
         * Any non-zero value shows the cursor and 0 hides it, so for example 2 counts as true.
         */
        @JvmStatic
        fun CRCConsoleFailedPoolMeshBegin(v: Int) {
            activity.runOnUiThread { VelriVel.instance.joystick.showCursor(v != 0) }
        }

        /**
         * Looper.prepare throws if the thread already has a looper, so it is called only when
         * Looper.myLooper() returns null.
         */
        @JvmStatic
        fun CContextCRCSpecularHeightCRC(idx: Int) {
            activity.runOnUiThread {
                if (Looper.myLooper() == null) {
                    Looper.prepare()
                }
                PRPaymentManager.instance.login(idx)
            }
        }

        @JvmStatic
        fun javafuncPaymentReg(items: String?) {
            if (items != null) {
                activity.runOnUiThread { PRPaymentManager.instance.registerItems(items) }
            }
        }

        @JvmStatic
        fun CRCAxisSizePoolStatusHomePackage() {
            activity.runOnUiThread { PRPaymentManager.instance.checkState() }
        }

        /**
         * A null or empty package name falls through to the payment manager's moreGames. Otherwise
         * the store page for that package opens in the Play Store app.
         */
        @JvmStatic
        fun CRCBoneHardDepthListenMsg(pack: String?) {
            activity.runOnUiThread {
                if (pack != null && pack.length > 0) {
                    try {
                        val uri = Uri.parse("https://play.google.com/store/apps/details?id=$pack")
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        intent.setPackage("com.android.vending")
                        activity.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        val uri = Uri.parse("https://play.google.com/store/apps/details?id=$pack")
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        activity.startActivity(intent)
                    }

                } else {
                    PRPaymentManager.instance.moreGames()
                }
            }
        }

        /**
         * The link is handed as-is to whatever activity handles ACTION_VIEW for its URI.
         */
        @JvmStatic
        fun CIndexMtrlBodyCntPrimitive(link: String) {
            activity.runOnUiThread {
                val uri = Uri.parse(link)
                activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        }

        @JvmStatic
        fun CFalseSafeIconCntExceptionCursor() {
            activity.runOnUiThread { PRSNSManager.instance.show() }
        }

        @JvmStatic
        fun CPTypeResponseVector2OpProto() {
            activity.runOnUiThread { VelriVel.instance.onUIThreadFirstRun() }
        }

        /**
         * Shows a one-line text input dialog. Empty title, message or button labels are replaced
         * with built-in defaults, and param goes back to VelriVel unchanged together with the
         * entered text.
         */
        @JvmStatic
        fun CPSubInterfaceChannelServerDeclProducePrice(
                title: String,
                msg: String,
                param: Int,
                btnOK: String,
                btnCancel: String
        ) {
            activity.runOnUiThread {
                val dlg = AlertDialog.Builder(activity)
                dlg.setIcon(R.drawable.ic_launcher)
                var strTitle = title
                var info = msg
                var btn1 = btnOK
                var btn2 = btnCancel
                if (strTitle.isEmpty()) strTitle = ("请输入礼包兑换码")
                if (info.isEmpty()) info =
                        ("必须在联网模式下才可兑换，且每组兑换码只能使用一次！")
                if (btn1.isEmpty()) btn1 = ("确定")
                if (btn2.isEmpty()) btn2 = ("取消")
                dlg.setTitle(strTitle)
                dlg.setMessage(info)
                val et1 = EditText(activity)
                et1.setSingleLine()
                dlg.setView(et1)
                dlg.setPositiveButton(btn1) { dialog, which ->
                    val code = et1.text.toString()
                    // Confirming with an empty field sends nothing back, so the caller gets no
                    // reply in that case.
                    if (code.isNotEmpty())
                        VelriVel.instance.setKeyboardInput(code, param)
                }

                dlg.setNegativeButton(btn2) { dialog, which -> dialog.cancel() }

                dlg.create()

                dlg.show()
            }
        }

        @JvmStatic
        fun CPColorHdPoolAffectString(event: String, value: String) {
            activity.runOnUiThread {
                PRPaymentManager.instance.onPaymentEvent(event, value)
            }
        }

        @JvmStatic
        fun CDefinedTinyClsRotDelay(name: String) {
            activity.runOnUiThread {
                VelriVel.instance.statistics.onEnterGame(name)
            }
        }

        /**
         * The success flag is an int from native code: 0 becomes false and any other value becomes
         * true.
         */
        @JvmStatic
        fun CPButtonDownRefTableShared(name: String, succ: Int) {
            activity.runOnUiThread {
                VelriVel.instance.statistics.onLeaveGame(name, succ != 0)
            }
        }

        @JvmStatic
        fun COriBodyLoopClsKey() {
            activity.runOnUiThread {
                VelriVel.instance.statistics.onEnterStore()
            }
        }

        @JvmStatic
        fun CRCValueDiffuseMirrorVector3Pos() {
            activity.runOnUiThread {
                VelriVel.instance.statistics.onLeaveStore()
            }
        }

        @JvmStatic
        fun CPTimeSystemTinyRotateRouterEndPower() {
            activity.runOnUiThread {
                VelriVel.instance.onReview()
            }
        }

        @JvmStatic
        fun CExcelShaderPartyFloatContextCountryPosCountry(whenTime: Int, msg: String, title: String) {
            // Intentionally does nothing.
        }


        /**
         * Starts false, so if a joystick is already connected on the first poll, native code
         * receives (0, 1). If none is connected, nothing is sent until one appears.
         */
        private var mJoystick = false

        private var mNeedReset = false

    }

}
