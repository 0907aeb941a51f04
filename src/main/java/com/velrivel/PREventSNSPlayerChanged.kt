/*
 * Stores a name and a channel, with nulls turned into empty strings, and forwards both when
 * processed.
 */
package com.velrivel

class PREventSNSPlayerChanged(name: String?, channel: String?) : PRRenderThreadEvent {
    val mName: String
    val mChannel: String

    init {
        mName = if (name != null) name else ""
        mChannel = if (channel != null) channel else ""
    }

    override fun Process() {
        CPVersionCloudCloudPartyVersion.CPMtrlPtrCallbackShellMemWeb(mName, mChannel)
    }
}
