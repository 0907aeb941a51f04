/*
 * Captures a player order and four float values (lx, ly, rx, ry) and forwards them unchanged, in
 * that order, when processed.
 */
package com.velrivel

class PREventJoystickEvent(inPlayerOrder:Int, inLx:Float, inLy:Float, inRx:Float, inRy:Float) : PRRenderThreadEvent {
    val mPlayerOrder:Int = inPlayerOrder
    val mLx:Float = inLx
    val mLy:Float = inLy
    val mRx:Float = inRx
    val mRy:Float = inRy

    override fun Process() {
        CPVersionCloudCloudPartyVersion.CPActionChangedEncodeIBStr(mPlayerOrder, mLx, mLy, mRx, mRy)
    }
}
