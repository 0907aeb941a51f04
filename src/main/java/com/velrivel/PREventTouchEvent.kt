/*
 * Records a touch id and coordinates and forwards them unchanged when processed.
 */
package com.velrivel

class PREventTouchEvent(id: Int, x: Float, y: Float) : PRRenderThreadEvent {
    val idx: Int = id
    val px: Float = x
    val py: Float = y

    override fun Process() {
        CPVersionCloudCloudPartyVersion.CDeltaPackageOpenDogXProj(idx, px, py)
    }
}
