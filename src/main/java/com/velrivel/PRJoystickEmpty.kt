/*
 * Fallback PRJoystick: every lifecycle call returns at once, showCursor ignores its argument, and
 * hasDeviceConnected always answers false.
 */
package com.velrivel

/**
 * No-op joystick: no controller is ever connected.
 */
class PRJoystickEmpty : PRJoystick {
    override fun initialize() {}
    override fun release() {}
    override fun onJoyResume() {}
    override fun onJoyPause() {}
    override fun hasDeviceConnected(): Boolean {
        return false
    }

    override fun showCursor(show: Boolean) {}
}
