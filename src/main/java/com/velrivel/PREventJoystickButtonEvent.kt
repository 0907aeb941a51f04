/*
 * Captures a player order, key code and key-down value as Ints and passes all three unchanged, in
 * that order, to CPVersionCloudCloudPartyVersion when processed.
 */
package com.velrivel

class PREventJoystickButtonEvent(inPlayerOrder: Int, inKeyCode: Int, inKeydown: Int) : PRRenderThreadEvent {
    val mPlayerOrder: Int = inPlayerOrder
    val mKeyCode: Int = inKeyCode
    val mKeyDown: Int = inKeydown

    override fun Process() {
        CPVersionCloudCloudPartyVersion.CPDefinedFunderConnectionStorageAccum(mPlayerOrder, mKeyCode, mKeyDown)
    }
}
