/*
 * The VelriVel class ties an Android activity's lifecycle to a render thread and to the payment,
 * ad, joystick, statistics, SNS and online-parameter managers. initEngine creates the single
 * instance, stores it in sInstance and runs onInitialize; a second call ends the process.
 * UI-thread callbacks forward lifecycle calls to the managers and turn input and service results
 * into PRRenderThreadEvent objects through pushEvent, which appends to mEventList under that
 * list's lock. On the render thread, onRenderThreadUpdate waits for a positive width from
 * onSizeChanged, then runs onRenderThreadInit once. After that it drains the queued events in
 * arrival order each update. Static counters record creates, pauses, stops, destroys, saved state
 * and low memory so that throwException can choose an exception type.
 */
package com.velrivel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.content.res.Configuration
import android.media.AudioManager
import android.net.Uri
import android.opengl.GLES20
import android.os.Build
import android.provider.Settings
import android.view.MotionEvent
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import java.io.File
import java.util.Locale

class VelriVel(activity: PRActivity,  obbVersion:Int, hdMode:Boolean, rmbMode: Boolean, joystick: PRJoystick?, statistics: PROnlineStatistics?, onlineParam:PROnlineParam?,  channelID: String)
{
    // 以下是 UI 线程 ////////////////////////
    val mActivity:PRActivity = activity
    var mAssetsMgr: AssetManager = activity.getAssets()
    val mReviewManager: ReviewManager = ReviewManagerFactory.create(activity)

    /**
     * A null joystick, statistics or online-param argument is replaced by its Empty
     * implementation, so the lifecycle calls on these fields need no null checks.
     */
    val mJoystick:PRJoystick = joystick ?: PRJoystickEmpty()
    val mStatistics:PROnlineStatistics = statistics ?: PROnlineStatisticsEmpty()
    val mOnlineParam:PROnlineParam = onlineParam ?: PROnlineParamEmpty()

    /**
     * pushEvent writes to this list from any thread and onRenderThreadUpdate drains it. Both lock
     * on the list object itself, so it must stay the same instance while either side may hold the
     * lock.
     */
    var mEventList : MutableList<PRRenderThreadEvent> = ArrayList()

    // 以下是 渲染线程 ////////////////////////
    val mEventsToProcess : MutableList<PRRenderThreadEvent> = ArrayList()

    val mHdMode: Boolean = hdMode
    val mRMBMode = rmbMode
    val mChannelID = channelID

    /**
     * Stays false until onRenderThreadInit finishes. mWidth stays 0 until onSizeChanged, and that
     * value holds back the init.
     */
    var mInitRender = false
    var mWidth = 0
    var mHeight = 0
    var mDensity = 1.0f
    var mObbVersion = obbVersion
    /**
     * getUUID returns this initial value until onRenderThreadInit has filled it in.
     */
    var mDeviceID: String = ""

    // Throws an exception describing the lifecycle state recorded so far
    @Throws(
        ExceptionCreateCountError::class, ExceptionCreatePause::class, ExceptionCreateStop::class,
        ExceptionDestroyOnec::class, ExceptionNoCreate::class, ExceptionNoCreateButStop::class, ExceptionOther::class,
        ExceptionRecvLowMemory::class, ExceptionRecvSave::class, ExceptionRecvSaveAndLowMemory::class
    )
    fun throwException()
    {
        // With exactly one create, the choice depends only on whether any stop was recorded.
        if (sCreateCount == 1)
        {
            throw  (
                if(sStopCount >= 1)  {
                    ExceptionNoCreateButStop("")
                }else{
                    ExceptionNoCreate("")
                }
                )
        }else if(sCreateCount == 2)
        {
            // The branches are checked in this order. Example: creates 2, destroys 0, no save, no
            // low memory, stops 1, pauses 3 gives ExceptionCreateStop, because stops are tested
            // before pauses.
            when {
                sDestroyCount>=1 -> {
                    throw  ExceptionDestroyOnec("")
                }

                sSaveState -> {
                    // If the state was saved and at least one stop was recorded, the process exits
                    // here and no exception is thrown.
                    if(sStopCount>=1)
                    {
                        System.exit(0)
                    }
                    if(sLowMemory) {
                        throw ExceptionRecvSaveAndLowMemory("")
                    }else {
                        throw ExceptionRecvSave("")
                    }
                }
                sLowMemory->
                {
                    throw ExceptionRecvLowMemory("")
                }

                sStopCount > 0 ->{
                    throw ExceptionCreateStop("")
                }

                sPauseCount > 0 ->{
                    throw ExceptionCreatePause("")
                }
                else -> {
                    throw  ExceptionOther("")
                }
            }
        }else{
            // Any create count other than 1 or 2, including 0, lands here.
            throw ExceptionCreateCountError("")
        }
    }

    companion object {
        /**
         * These counters live in the companion, so they keep counting across instances and
         * activity recreations within one process. initEngine, onDestroy, onPause and onStop
         * increment them.
         */
        var sCreateCount = 0
        var sDestroyCount = 0
        var sPauseCount = 0
        var sStopCount = 0
        var sSaveState = false
        var sLowMemory = false
        /**
         * Set by initEngine. onDestroy does not clear it.
         */
        var sInstance: VelriVel? = null
        @JvmStatic val instance: VelriVel
            get()
        {
            // Throws until initEngine has stored an instance.
            return sInstance?: throw Exception("VelriVel instance\u4e3a\u7a7a! getInstance\u5fc5\u987b\u5728MainActivity::onCreate\u4e8b\u4ef6\u4e4b\u540e\u624d\u80fd\u8c03\u7528\u3002")
        }

        //创建
        @JvmStatic fun initEngine(activity: PRActivity, obbVersion:Int, payment: PRPaymentPart?, adList: ArrayList<PRAdInterface>, hdMode: Boolean = true, rmbMode: Boolean = false, joystick: PRJoystick? = null, statistics: PROnlineStatistics? = null, sns: PRSNSInterface? = null, onlineParam: PROnlineParam? = null, channelID: String = "0")
        {
            val instance:VelriVel
            // The count goes up before the existing-instance check, so a repeated call is counted
            // even though the process then exits.
            ++sCreateCount

            if(sInstance == null)
            {

                instance = VelriVel(activity, obbVersion, hdMode, rmbMode, joystick, statistics, onlineParam, channelID)
                sInstance = instance
            }else{
                // An engine already exists: terminate the process
                System.exit(0)
                return
            }
            // Runs only for a newly built instance, and after sInstance is set, so code reached
            // from onInitialize already sees VelriVel.instance.
            instance.onInitialize(payment, adList, sns)
        }

        /**
         * Held in the companion with a default of 44100. onInitialize replaces it with the device
         * output rate, and onRenderThreadInit passes it on.
         */
        var mSoundFrequency = 44100

        val sClientName = "alienzone"
        @JvmStatic val clientName: String
            get()
        {
            return sClientName
        }
    }

    // 以下是 UI 线程 ////////////////////////
    val mainActivity: Activity get() {
        return mActivity
    }

    /**
     * May return null. onPause dereferences it with !!.
     */
    fun getRenderView(): GameSurfaceView? {
        return mActivity.getGameView()
    }

    val joystick: PRJoystick get() {
        return mJoystick
    }

    val statistics: PROnlineStatistics get() {
        return mStatistics
    }

    val onlineParam: PROnlineParam get() {
        return mOnlineParam
    }

    fun isRMBMode(): Boolean {
        return mRMBMode
    }

    fun getUUID(): String {
        return mDeviceID
    }

    fun onInitialize(payment: PRPaymentPart?, adList: ArrayList<PRAdInterface>, sns: PRSNSInterface?) {
        PRPaymentManager.getInstance().initialize(payment ?: PRPaymentEmpty())
        PRAdManager.getInstance().initialize(adList)
        mJoystick.initialize()
        mStatistics.initialize()
        mOnlineParam.initialize()
        PRSNSManager.getInstance().initialize(sns ?: PRSNSInterfaceEmpty())
        // Reset to the default, then replaced only by a positive parsed rate. For example, "48000"
        // gives 48000, while "0" or a missing property keeps 44100.
        mSoundFrequency = 44100
        val audioManager = mActivity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val sampleRateStr = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE)
        if (sampleRateStr != null) {
            val sampleRate = sampleRateStr.toInt()
            if (sampleRate > 0) {
                mSoundFrequency = sampleRate
            }
        }
        PRMP3Player.instance.initialize()
    }

    //退出
    fun onDestroy()
    {
        // Counted before any manager is released, so throwException sees the destroy even if a
        // release throws.
        ++sDestroyCount
        PRMP3Player.instance.release()
        PRPaymentManager.getInstance().release()
        PRAdManager.getInstance().onDestroy()
        mJoystick.release()
        mStatistics.release()
    }

    fun onUIThreadFirstRun() {
        PRAdManager.getInstance().onFirstRun()
        PRSNSManager.getInstance().start()
    }

    fun onBackPressed(): Boolean {
        return PRAdManager.getInstance().onBackPressed()
    }

    fun onResume() {
        PRPaymentManager.getInstance().onResume()
        PRAdManager.getInstance().onResume()
        mJoystick.onJoyResume()
        PRSNSManager.getInstance().onResume()
        mStatistics.onResume()
        // The resume event is queued after every manager has resumed.
        sendEventOnResume()
    }

    fun onPause() {
        sPauseCount +=1

        PRPaymentManager.getInstance().onPause()
        PRAdManager.getInstance().onPause()
        mJoystick.onJoyPause()
        PRSNSManager.getInstance().onPause()
        mStatistics.onPause()
        // The call goes to the render view's thread through queueEvent instead of running on the
        // UI thread. The view must exist at this point, or !! throws.
        getRenderView()!!.queueEvent { CPVersionCloudCloudPartyVersion.CServerAudioUpTrueConsole() }
    }

    fun onStart() {
        PRPaymentManager.getInstance().onStart()
        PRAdManager.getInstance().onStart()
    }

    fun onRestart() {
        PRPaymentManager.getInstance().onRestart()
        PRAdManager.getInstance().onRestart()
    }

    fun onStop() {
        // The stop event is queued after the payment and ad managers have handled onStop.
        ++sStopCount
        PRPaymentManager.getInstance().onStop()
        PRAdManager.getInstance().onStop()
        sendEventOnStop()
    }

    fun onSaveInstanceState() {
        // Nothing here resets this flag, so throwException treats any earlier save as current.
        sSaveState = true
    }

    fun onNewIntent(intent: Intent?) {
        PRPaymentManager.getInstance().onNewIntent(intent)
    }

    fun onConfigurationChanged(newConfig: Configuration) {
        PRPaymentManager.getInstance().onConfigurationChanged(newConfig)
    }

    fun OnEventKeydown(key: Int) {
        pushEvent(PREventKeyDown(key))
    }

    fun setKeyboardInput(str: String, param: Int) {
        pushEvent(PREventKeyboardInput(str, param))
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, dataIntent: Intent?): Boolean {
        return PRPaymentManager.getInstance().onActivityResult(requestCode, resultCode, dataIntent)
    }

    fun getObbFileName(version: Int, mainPackage: Boolean): String {
        // Example: version 3, main package, package name com.example.app gives
        // "main.3.com.example.app.obb".
        return (if (mainPackage) "main." else "patch.") + version.toString() + "." + mActivity.packageName + ".obb"
    }

    fun getObbFilePath(version: Int, mainPackage: Boolean): String {
        val obbDir = mActivity.obbDir
        // Joins obbDir, the separator and the file name. The result is "" when obbDir is null.
        return obbDir?.absolutePath?.plus(File.separator)?.plus(getObbFileName(version, mainPackage))
            ?: ""
    }

    fun getDeviceID(): String {
        val androidId = Settings.Secure.getString(mActivity.applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
        // Uses the fixed string when ANDROID_ID is null or empty.
        return if (androidId != null && androidId.isNotEmpty()) androidId else "9774d56d682e549x"
    }

    fun pushEvent(e: PRRenderThreadEvent) {
        // Safe to call from any thread because of the lock. The event runs on the next
        // onRenderThreadUpdate.
        synchronized(mEventList) { mEventList.add(e) }
    }

    // 以下是 渲染线程 ////////////////////////
    fun onRenderThreadUpdate() {
        // Init is put off while the width is not positive. The height is not checked.
        if (!mInitRender) {
            if (mWidth <= 0) return;
            onRenderThreadInit()
        }
        // Only the copy and clear happen under the lock, so UI-thread pushEvent calls wait only
        // for that short step.
        synchronized(mEventList) {
            mEventsToProcess.clear()
            mEventsToProcess.addAll(mEventList)
            mEventList.clear()
        }
        for (e in mEventsToProcess) {
            e.Process()
        }

        // Runs on every update after the events, including the update in which init happened.
        CPVersionCloudCloudPartyVersion.CPFreeTranslateVBRangeX86Color()
    }

    fun onSizeChanged(width: Int, height: Int) {
        mWidth = width
        mHeight = height
        // The density is read again on each size change. It reaches the engine only through
        // onRenderThreadInit, which runs once.
        mDensity = mActivity.getResources().getDisplayMetrics().density
    }

    fun onRenderThreadInit() {
        GLES20.glViewport(0, 0, mWidth, mHeight)
        val dirFiles = mActivity.filesDir
        val dirCache = mActivity.cacheDir
        // Every directory string ends with "/". mkdir returns false when doc already exists, and
        // that result is ignored.
        val dirFilesStr = dirFiles.path + "/"
        val dirDocStr = dirFiles.path + "/doc/"
        val dirCacheStr = dirCache.path + "/"
        val dirDoc = File(dirFilesStr + "doc")
        dirDoc.mkdir() //创建doc目录

        val locale = Locale.getDefault()
        // For example, "en_US". A locale with no country gives "en_".
        val languageCode = locale.language + "_" + locale.country

        val obbFilePath = getObbFilePath(mObbVersion, true)

        val model = if (Build.MODEL != null) Build.MODEL else "android_unknown"

        // Colons become hyphens, for example "a:b" becomes "a-b". getUUID returns the stored
        // value.
        mDeviceID = getDeviceID().replace(':', '-')

        CPVersionCloudCloudPartyVersion.CRCMatrixMtrlForegroundDefinedChannel(model, mDeviceID, mAssetsMgr, mWidth, mHeight, mDensity, languageCode, dirFilesStr, dirDocStr, dirCacheStr, obbFilePath, mChannelID, mSoundFrequency, mHdMode)
        // The flag is set after the call, so if the call throws, init runs again on the next
        // update.
        mInitRender = true
    }

    // 以下是 转发聚合 ////////////////////////
    fun onAdClose() {
        pushEvent(PREventAdClose())
    }

    fun onAdReady() {
        pushEvent(PREventAdReady())
    }

    fun onAdRewards(ad: String, product: String) {
        pushEvent(PREventAdWallPointResult(ad, product))
    }

    fun setChannel(channel: Int) {
        // Unlike the event methods around it, this calls straight through on the caller's thread
        // and is not queued.
        CPVersionCloudCloudPartyVersion.CRCTinyShaderArrayValueImage("channel_type", channel.toString())
    }

    fun sendEventOnStop() {
        // Activity events use code 2 for stop and 0 for resume.
        pushEvent(PREventActivityEvent(2))
    }

    fun sendEventOnResume() {
        pushEvent(PREventActivityEvent(0))
    }

    fun onPaymentSucceed(product: String, order: String, acc: String, user: Int, zone: Int, sign1: String, sign2: String) {
        pushEvent(PREventPayment(product, order, acc, user, zone, sign1, sign2))
    }

    fun onPaymentFailed() {
        // A failure uses the three-argument PREventPayment constructor with empty strings and 0.
        pushEvent(PREventPayment("", "", 0))
    }

    fun onPaymentProductInfo(product: String, name: String, price: String) {
        pushEvent(PREventProductInfo(product, name, price))
    }

    fun onSNSPlayerChanged(name: String, channel: String) {
        pushEvent(PREventSNSPlayerChanged(name, channel))
    }

    fun onSNSNotification() {
        pushEvent(PREventSNSNotification())
    }

    fun onOnlineParamResult(key: String, param: String) {
        pushEvent(PREventOnlineParamResult(key, param))
    }

    fun ChangeLoginState() {
        pushEvent(PREventChangeLogin())
    }

    fun JoystickStateChanged(playerOrder: Int, connected: Boolean) {
        pushEvent(PREventJoystickStateChanged(playerOrder, connected))
    }

    //inPlayerOrder 见JoystickStateChanged
    //inLx,inLy    左摇杆
    //inRx,inRy    右摇杆
    fun JoystickEvent(inPlayerOrder: Int, inLx: Float, inLy: Float, inRx: Float, inRy: Float) {
        pushEvent(PREventJoystickEvent(inPlayerOrder, inLx, inLy, inRx, inRy))
    }

    fun JoystickButtonEvent(inPlayerOrder: Int, inKeyCode: Int, inKeydown: Int) {
        pushEvent(PREventJoystickButtonEvent(inPlayerOrder, inKeyCode, inKeydown))
    }

    fun OnTouchEvent(event: MotionEvent) {
        // Pushes one event per pointer, keyed by pointer id and not by index, so a finger keeps
        // its id while others lift.
        for (i in 0 until event.pointerCount) {
            val idx = event.getPointerId(i)
            val x = event.getX(i)
            val y = event.getY(i)
            pushEvent(PREventTouchEvent(idx, x, y))
        }
    }

    fun OnTouchBegin(idx: Int, x: Float, y: Float) {
        pushEvent(PREventTouchBegin(idx, x, y))
    }

    fun OnTouchEnd(idx: Int, x: Float, y: Float) {
        pushEvent(PREventTouchEnd(idx, x, y))
    }

    fun onEvent(name: String, info: String) {
        mStatistics.onEvent(name, info)
    }

    fun onPaymentNotify(transId: String, price: Float) {
        // The same id and price are recorded twice, first as an order and then as a payment.
        mStatistics.onPaymentOrder(transId, price)
        mStatistics.onPayment(transId, price)
    }

    fun onReview() {
        // The request is asynchronous. A failed request falls back to the store page, and any
        // exception in the listener is printed and swallowed.
        val task = mReviewManager.requestReviewFlow()
        task.addOnCompleteListener { task ->
            try {
                if (task.isSuccessful) {
                    // get the ReviewInfo object
                    val reviewInfo = task.result
                    val flow = mReviewManager.launchReviewFlow(mActivity, reviewInfo)
                    // The completion listener is empty, so the review outcome is not used.
                    flow.addOnCompleteListener {
                    }
                } else {
                    // Fall back to the store page
                    gotoAppPage()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun gotoAppPage() {
        try {
            // If no activity handles the market URI, startActivity throws
            // ActivityNotFoundException, which the catch below prints.
            val uriString = "market://details?id=" + mActivity.packageName
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(uriString)
            mActivity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
