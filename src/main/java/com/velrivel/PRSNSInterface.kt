/*
 * PRSNSManager forwards each of these five calls unchanged; PRSNSInterfaceEmpty implements them as
 * no-ops.
 */
package com.velrivel

/**
 * Social network back end; player changes and notifications go back through VelriVel.
 */
interface PRSNSInterface {
    fun initialize()
    fun start()
    fun onResume()
    fun onPause()
    fun show()
}
