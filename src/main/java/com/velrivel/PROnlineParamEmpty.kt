/*
 * Fallback PROnlineParam whose three methods return at once, so this class never sends a value to
 * VelriVel.
 */
package com.velrivel

/**
 * No-op online parameters: nothing is fetched.
 */
class PROnlineParamEmpty : PROnlineParam {
    override fun initialize() {}
    override fun onUpdateOnlineConfigParam() {}
    override fun getOnlineConfigParam(key: String) {}
}
