/*
 * Routes game payment calls through one optional payment backend held as a singleton. initialize
 * stores the backend, starts it and clears the order table; after that, lifecycle, login, purchase
 * and query calls are forwarded to it, and while no backend is set they do nothing or return
 * false. Items to register are staged in a string and handed to the backend at most once. Success,
 * failure and product-info results go straight to the engine singleton. A local list filled by
 * addPayment answers lookups by id without touching the backend.
 */
package com.velrivel

import android.content.Intent
import android.content.res.Configuration
import android.util.Log
import java.util.Hashtable

/**
 * The constructor is internal, so outside code reaches the shared object through instance or
 * getInstance.
 */
class PRPaymentManager internal constructor() {
    var mPaymentObj: PRPaymentPart? = null
    val mPayments = ArrayList<PaymentInfo>()
    val mOrders = Hashtable<String, String>()
    /**
     * Holds items staged for registration; queryAllItems empties it each time it takes the value,
     * so a non-empty value means items not yet handed to the backend.
     */
    var mRegItems = ""

    /**
     * Should run before the other calls; until then mPaymentObj is null and the forwarding methods
     * do nothing.
     */
    fun initialize(part: PRPaymentPart) {
        mPaymentObj = part
        if (mPaymentObj != null) {
            mPaymentObj!!.initialize()
        }
        loadOrders()
    }

    fun release() {
        if (mPaymentObj != null) {
            mPaymentObj!!.release()
        }
    }

    fun login(idx: Int) {
        if (mPaymentObj != null) {
            mPaymentObj!!.login(idx)
        }
    }

    fun onPause() {
        if (mPaymentObj != null) {
            mPaymentObj!!.onPause()
        }
    }

    fun onResume() {
        if (mPaymentObj != null) {
            mPaymentObj!!.onResume()
        }
    }

    fun onStop() {
        if (mPaymentObj != null) {
            mPaymentObj!!.onStop()
        }
    }

    fun onStart() {
        if (mPaymentObj != null) {
            mPaymentObj!!.onStart()
        }
    }

    fun onRestart() {
        if (mPaymentObj != null) {
            mPaymentObj!!.onRestart()
        }
    }

    fun onNewIntent(intent: Intent?) {
        if (mPaymentObj != null) {
            mPaymentObj!!.onNewIntent(intent)
        }
    }

    fun onConfigurationChanged(newConfig: Configuration?) {
        if (mPaymentObj != null) {
            mPaymentObj!!.onConfigurationChanged(newConfig)
        }
    }

    fun registerItems(items: String) {
        synchronized(mRegItems) { mRegItems = items }
        // Registration is tried right away; with no backend set, the staged string stays until a
        // later queryAllItems.
        queryAllItems()
    }

    fun queryAllItems() {
        if (mPaymentObj != null) {
            Log.i("<PAYMENT>", "queryAllItems")
            var items = ""
            // Reading and clearing in one block means each staged string reaches the backend at
            // most once.
            synchronized(mRegItems) {
                items = mRegItems
                mRegItems = ""
            }
            Log.i("<PAYMENT>", "ITEMS:$items")
            // An empty string means nothing is staged, for example on a second call after
            // registerItems, so the backend is not called.
            if (items.length > 0) {
                Log.i("<PAYMENT>", "ITEMS:$items")
                if (mPaymentObj != null) {
                    mPaymentObj!!.registerItems(items)
                }
            }
        }
    }

    fun startPayment(productId: String, name: String, priceDollar: Float) {
        if (mPaymentObj != null) {
            // Dollar prices are converted unless the engine already runs in RMB mode
            mPaymentObj!!.startPayment(
                productId,
                name,
                if (!VelriVel.instance.isRMBMode()) {
                    // Example: 1.99 becomes 11.94 before it reaches the backend.
                    priceDollar * 6.0f
                } else {
                    priceDollar
                }
            )
        }
    }

    /**
     * Returns false when no backend is set, so the caller treats the result as not handled.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return if (mPaymentObj != null) mPaymentObj!!.onActivityResult(
            requestCode,
            resultCode,
            data
        ) else false
    }

    fun checkState() {
        if (mPaymentObj != null) {
            mPaymentObj!!.checkState()
        }
    }

    fun moreGames(): Boolean {
        return if (mPaymentObj != null) mPaymentObj!!.moreGames() else false
    }

    fun showExitDialog(): Boolean {
        return if (mPaymentObj != null) mPaymentObj!!.showExitDialog() else false
    }

    fun onPaymentEvent(event: String?, value: String?) {
        if (mPaymentObj != null) {
            mPaymentObj!!.onEvent(event ?: "", value ?: "")
        }
    }

    /**
     * Entries with an id that is already listed are appended rather than replaced, and the lookups
     * below return the first match.
     */
    fun addPayment(id: String?, name: String?, managed: Boolean) {
        val info = PaymentInfo()
        info.id = id ?: ""
        info.name = name ?: ""
        info.managed = managed
        mPayments.add(info)
    }

    fun onPaymentSucceed(
        product: String,
        order: String,
        acc: String,
        user: Int,
        zone: Int,
        sign1: String,
        sign2: String
    ) {
        VelriVel.instance
            .onPaymentSucceed(product, order, acc, user, zone, sign1, sign2)
    }

    fun onPaymentFailed() {
        VelriVel.instance.onPaymentFailed()
    }

    fun onPaymentProductInfo(product: String, name: String, price: String) {
        VelriVel.instance.onPaymentProductInfo(product, name, price)
    }

    fun hasPayment(id: String?): Boolean {
        if (id != null) for (info in mPayments) if (info.id == id) {
            return true
        }
        return false
    }

    /**
     * Returns the name of the first entry with this id. A null or unknown id gives an empty
     * string, which callers cannot tell apart from an entry whose name is empty.
     */
    fun getPayment(id: String?): String {
        if (id != null) for (info in mPayments) if (info.id == id) {
            return info.name
        }
        return ""
    }

    fun hasManagedPayment(id: String?): Boolean {
        // A matching id on an unmanaged entry is skipped and the search goes on, so true needs an
        // entry added with managed set.
        if (id != null) for (info in mPayments) if (info.managed && info.id == id) {
            return true
        }
        return false
    }

    fun onRestoreIab() {
        // The backend restores first, and procOrders then runs against the local order table.
        if (mPaymentObj != null) mPaymentObj!!.onRestoreIab()
        procOrders()
    }

    fun getOrdersFileName(): String {
        // The path lies in the main activity's internal files directory; the !! throws if that
        // directory is null.
        return VelriVel.instance.mainActivity.getFilesDir()!!
            .getPath() + "/ip.json"
    }

    fun loadOrders() {
        mOrders.clear()
    }

    fun writeOrder(product: String?, order: String?) {
    }

    fun removeOrder(order: String?) {
    }

    fun procOrders() {
    }

    fun saveOrders() {
    }

    companion object {
        @JvmField val instance = PRPaymentManager()

        @JvmStatic
        fun getInstance(): PRPaymentManager {
            return instance
        }
    }
}
