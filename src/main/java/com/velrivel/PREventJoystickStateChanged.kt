/*
 * Records whether a player slot is connected and reports it when processed.
 */
package com.velrivel

class PREventJoystickStateChanged(playerOrder: Int, connected: Boolean) : PRRenderThreadEvent {
    val mPlayerOrder: Int = playerOrder
    val mConnected: Boolean = connected

    override fun Process()
    {
        // The Boolean is sent as an Int: 1 when connected, 0 otherwise.
        CPVersionCloudCloudPartyVersion.CLangBackAccumSpecularTask(mPlayerOrder, if (mConnected) 1 else 0)
    }
}
