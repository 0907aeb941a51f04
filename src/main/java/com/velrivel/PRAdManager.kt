/*
 * A process-wide singleton, reached through instance or getInstance, keeps a copy of the ad list
 * and a cursor into it. showAdVideo walks the list from the cursor and leaves the cursor just past
 * the ad it picked, so the next request starts at the following ad. When nothing is ready, or the
 * chosen ad refuses, VelriVel is told the ad closed. The lifecycle methods fan out to every ad in
 * list order, and initialize replaces the list and rewinds the cursor.
 */
package com.velrivel

import android.util.Log
import android.widget.Toast

/**
 * Holds the ad providers and rotates through them in round-robin order when showing an ad.
 */
class PRAdManager internal constructor() {
    val mAdList = ArrayList<PRAdInterface>()
    /**
     * Index of the next ad to try; initialize resets it to 0, and each step of showAdVideo keeps
     * it below the list size.
     */
    var mCurrent = 0

    fun initialize(adList: ArrayList<PRAdInterface>) {
        // clear runs before addAll, so passing mAdList itself would leave the list empty; callers
        // pass a copy, as KotlinRulesTest does.
        mAdList.clear()
        mAdList.addAll(adList)
        mCurrent = 0
    }

    /**
     * Tries each ad at most once, starting after the last one tried. With none ready, a toast names
     * the product and the engine gets the ad-close event, as it does when the ad fails to show.
     */
    fun showAdVideo(product: String) {
        var ad: PRAdInterface? = null
        for (i in 0 until mAdList.size) {
            // Example with ads A and B and mCurrent 0: A is checked and mCurrent becomes 1; if A
            // is not ready, B is checked and mCurrent wraps to 0.
            val next = mAdList[mCurrent]
            mCurrent = (mCurrent + 1) % mAdList.size
            if (next.isReady()) {
                ad = next
                break
            }
        }
        // An empty list also lands here, because the loop body never runs.
        if (ad == null) {
            Toast.makeText(VelriVel.instance.mainActivity, "广告组件还未就绪： product=" + product, Toast.LENGTH_LONG).show()
            Log.e("<JAVA>", "广告组件还未就绪： product=" + product)
            VelriVel.instance.onAdClose()
            return
        }
        // A false return is treated like having no ready ad: the close event goes out here.
        if (!ad.showAdVideo(product)) {
            VelriVel.instance.onAdClose()
        }
    }

    fun isReady(): Boolean {
        return mAdList.any { it.isReady() }
    }

    /**
     * Only the first ad with that name gets the count.
     */
    fun setAdShowCount(name: String, count: Int) {
        mAdList.firstOrNull { it.getName() == name }?.setAdShowCount(count)
    }

    fun onFirstRun() {
        for (ad in mAdList) ad.onFirstRun()
    }

    /**
     * The first ad that takes the back press consumes it.
     */
    fun onBackPressed(): Boolean {
        // any stops at the first true, so ads after it never see this press.
        return mAdList.any { it.onBackPressed() }
    }

    fun onStart() {
        for (ad in mAdList) ad.onStart()
    }

    fun onRestart() {
        for (ad in mAdList) ad.onRestart()
    }

    fun onResume() {
        for (ad in mAdList) ad.onResume()
    }

    fun onPause() {
        for (ad in mAdList) ad.onPause()
    }

    fun onStop() {
        for (ad in mAdList) ad.onStop()
    }

    fun onDestroy() {
        for (ad in mAdList) ad.onDestroy()
    }

    companion object {
        @JvmField val instance = PRAdManager()

        @JvmStatic
        fun getInstance(): PRAdManager {
            return instance
        }
    }
}
