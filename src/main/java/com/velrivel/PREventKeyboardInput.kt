/*
 * Holds input text, with null turned into an empty string, and an Int. Process forwards both, with
 * an empty string between them.
 */
package com.velrivel

class PREventKeyboardInput(str: String?,param: Int) : PRRenderThreadEvent {
    val mInput: String
    val mParam:Int
    override fun Process() {
        CPVersionCloudCloudPartyVersion.CRCVector2ChannelTaskStaticStaticHandle(mInput, "", mParam)
    }

    init {
        mInput = if (str != null) str else ""
        mParam = param
    }
}
