/*
 * Records a touch index and coordinates and forwards them unchanged when processed.
 */
package com.velrivel

class PREventTouchBegin(idx: Int, x: Float, y: Float) : PRRenderThreadEvent {
    val mIndex: Int = idx
    val mX: Float = x
    val mY: Float = y

    override fun Process()
    {
        CPVersionCloudCloudPartyVersion.CPSafeConnAlbumLangConfig(mIndex, mX, mY)
    }
}
