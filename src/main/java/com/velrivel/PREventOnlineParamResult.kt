/*
 * Holds a key and a parameter, with nulls turned into empty strings, and passes both to
 * CPVersionCloudCloudPartyVersion when processed.
 */
package com.velrivel

class PREventOnlineParamResult(key: String?, param:String?) : PRRenderThreadEvent {

    val mKey: String
    val mParam: String
    override fun Process() {
        CPVersionCloudCloudPartyVersion.CRCTinyShaderArrayValueImage(mKey, mParam)
    }

    init {
        mKey = if (key != null) key else ""
        mParam = if(param != null) param else ""
    }
}
