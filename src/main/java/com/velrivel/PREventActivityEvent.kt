/*
 * Holds an integer state; Process calls one of two CPVersionCloudCloudPartyVersion methods for 0
 * or 1, and does nothing for other values.
 */
package com.velrivel

class PREventActivityEvent(state: Int) : PRRenderThreadEvent {
    val mState:Int = state;
    override fun Process() {
        when(mState)
        {
            0 -> CPVersionCloudCloudPartyVersion.CRCHorseNotifyConnectionSeekRoot();
            1 -> CPVersionCloudCloudPartyVersion.CServerAudioUpTrueConsole();
        }
    }
}
