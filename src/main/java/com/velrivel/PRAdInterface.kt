/*
 * PRAdManager makes these calls: isReady and showAdVideo when picking an ad, getName to match
 * setAdShowCount, and the rest for every ad in its lifecycle relays.
 */
package com.velrivel

/**
 * One ad provider in the list given to VelriVel.initEngine; it follows the activity's lifecycle.
 */
interface PRAdInterface {
    fun getName(): String
    fun isReady(): Boolean
    fun showAdVideo(product: String): Boolean
    fun setAdShowCount(count: Int)
    fun onFirstRun()
    fun onBackPressed(): Boolean
    fun onStart()
    fun onRestart()
    fun onResume()
    fun onPause()
    fun onStop()
    fun onDestroy()
}
