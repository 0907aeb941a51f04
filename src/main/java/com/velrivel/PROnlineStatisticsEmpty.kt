/*
 * Fallback PROnlineStatistics: initialize, release and the resume and pause hooks keep no state,
 * and every report method ignores its arguments and returns at once, so nothing is sent or stored.
 */
package com.velrivel

/**
 * No-op statistics: every report is dropped.
 */
class PROnlineStatisticsEmpty : PROnlineStatistics {
    override fun initialize() {}
    override fun release() {}
    override fun onResume() {}
    override fun onPause() {}
    override fun onEvent(name: String, info: String) {}
    override fun onPaymentOrder(transId: String, price: Float) {}
    override fun onPayment(transId: String, price: Float) {}
    override fun onEnterGame(name: String) {}
    override fun onLeaveGame(name: String, succeed: Boolean) {}
    override fun onEnterStore() {}
    override fun onLeaveStore() {}
}
