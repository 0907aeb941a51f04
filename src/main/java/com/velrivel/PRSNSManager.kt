/*
 * A singleton holding one PRSNSInterface, set by initialize and otherwise a PRSNSInterfaceEmpty,
 * so calls made before initialize reach a part that does nothing.
 */
package com.velrivel

/**
 * Forwards VelriVel's and the engine's social network calls to the part given at initialize.
 */
class PRSNSManager internal constructor() {
    var mSNS: PRSNSInterface = PRSNSInterfaceEmpty()

    fun initialize(sns: PRSNSInterface) {
        // Assigned before its initialize runs, so the new part is already current if that call
        // leads back into this manager.
        mSNS = sns
        mSNS.initialize()
    }

    fun start() {
        mSNS.start()
    }

    fun onResume() {
        mSNS.onResume()
    }

    fun onPause() {
        mSNS.onPause()
    }

    fun show() {
        mSNS.show()
    }

    companion object {
        @JvmField val instance = PRSNSManager()

        @JvmStatic
        fun getInstance(): PRSNSManager {
            return instance
        }
    }
}
