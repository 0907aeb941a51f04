/*
 * PROnlineParamEmpty implements it; getOnlineConfigParam returns Unit, so callers read no result
 * from the call itself.
 */
package com.velrivel

/**
 * Online configuration; a fetched value goes back to the engine through VelriVel.onOnlineParamResult.
 */
interface PROnlineParam {
    fun initialize()
    fun onUpdateOnlineConfigParam()
    fun getOnlineConfigParam(key: String)
}
