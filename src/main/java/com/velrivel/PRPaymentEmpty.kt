/*
 * Implements PRPaymentPart with no behaviour. Every lifecycle, event and order hook is empty, and
 * each method returning Boolean returns false.
 */
package com.velrivel

import android.content.Intent
import android.content.res.Configuration

class PRPaymentEmpty : PRPaymentPart {
    override fun onStart() {}
    override fun onRestart() {}
    override fun onStop() {}
    override fun onResume() {}
    override fun onPause() {}
    override fun onNewIntent(intent: Intent?) {}
    /**
     * Returns false regardless of state, since nothing is ever set up.
     */
    override fun isEnabled(): Boolean {
        return false
    }

    override fun initialize() {}
    override fun release() {}
    override fun onEvent(event: String, value: String) {}
    override fun onConfigurationChanged(newConfig: Configuration?) {}
    /**
     * Always returns false: no payment is started, whatever the product, name or price.
     */
    override fun startPayment(productId: String, name: String, price: Float): Boolean {
        return false
    }

    override fun showExitDialog(): Boolean {
        return false
    }

    override fun moreGames(): Boolean {
        return false
    }

    /**
     * Ignores the index; no login happens.
     */
    override fun login(idx: Int) {

    }

    override fun registerItems(items: String) {
    }

    override fun onRestoreIab() {}
    override fun checkState() {}
    /**
     * The order id is ignored; nothing is stored to remove.
     */
    override fun removeOrder(od: String) {

    }

    /**
     * Returns false for every request and result code and leaves the Intent untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return false
    }
}
