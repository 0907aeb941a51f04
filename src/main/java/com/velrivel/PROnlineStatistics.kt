/*
 * PROnlineStatisticsEmpty implements it with empty bodies. Payment reports take a transaction id
 * and a float price, and onLeaveGame adds whether the stage succeeded.
 */
package com.velrivel

/**
 * Analytics back end that VelriVel reports game events, stages, store visits and payments to.
 */
interface PROnlineStatistics {
    fun initialize()
    fun release()
    fun onResume()
    fun onPause()
    fun onEvent(name: String, info: String)
    fun onPaymentOrder(transId: String, price: Float)
    fun onPayment(transId: String, price: Float)
    fun onEnterGame(name: String)
    fun onLeaveGame(name: String, succeed: Boolean)
    fun onEnterStore()
    fun onLeaveStore()
}
