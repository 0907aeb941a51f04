/*
 * Declares what a payment backend must provide so the manager can drive it: setup and teardown,
 * login, item registration and purchases, order removal, restore, Android activity lifecycle
 * hooks, and optional exit-dialog and more-games screens.
 */
package com.velrivel

import android.content.Intent
import android.content.res.Configuration

public abstract interface PRPaymentPart {
    public abstract fun initialize()
    public abstract fun onEvent(event: String, value: String)
    public abstract fun isEnabled(): Boolean
    public abstract fun login(idx: Int)
    public abstract fun checkState()
    public abstract fun release()
    public abstract fun registerItems(items: String)
    /**
     * Returns whether the payment started, though the manager discards this value.
     */
    public abstract fun startPayment(productId: String, name: String, price: Float): Boolean
    public abstract fun removeOrder(od: String)
    public abstract fun onRestoreIab()
    public abstract fun onPause()
    public abstract fun onResume()
    public abstract fun onStop()
    public abstract fun onStart()
    public abstract fun onRestart()
    public abstract fun onNewIntent(intent: Intent?)
    public abstract fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
    public abstract fun onConfigurationChanged(newConfig: Configuration?)
    public abstract fun showExitDialog(): Boolean
    public abstract fun moreGames(): Boolean
}
