/*
 * Wraps one key code and forwards it when processed.
 */
package com.velrivel

class PREventKeyDown(key: Int) : PRRenderThreadEvent {
    val mKey: Int = key
    override fun Process() {
        CPVersionCloudCloudPartyVersion.CPSpecularScriptDepthVoidAccum(mKey)
    }
}
