/*
 * The default mSNS of PRSNSManager until initialize replaces it; all five calls return at once.
 */
package com.velrivel

/**
 * No-op social network part.
 */
class PRSNSInterfaceEmpty : PRSNSInterface {
    override fun initialize() {}
    override fun start() {}
    override fun onResume() {}
    override fun onPause() {}
    override fun show() {}
}
