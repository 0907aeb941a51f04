/*
 * Implemented by PRJoystickEmpty, whose hasDeviceConnected always answers false and whose other
 * methods do nothing.
 */
package com.velrivel

/**
 * Game controller support handed to VelriVel.initEngine; it follows the activity's lifecycle.
 */
interface PRJoystick {
    fun initialize()
    fun release()
    fun onJoyResume()
    fun onJoyPause()
    fun hasDeviceConnected(): Boolean
    fun showCursor(show: Boolean)
}
