/*
 * Wraps the Play Billing client as a PRPaymentPart for one-time in-app products and reports every
 * outcome to PRPaymentManager. initialize builds the client with this object as its purchase
 * listener and starts the connection. mState then moves from offline to connecting to succeeded,
 * and only the succeeded state lets product lookups and payments run. Product ids registered while
 * offline are cached and queried once setup finishes. A payment looks up a single product and
 * opens the purchase screen on the main activity's UI thread. The resulting purchases, like those
 * found by checkState, go through handlePurchase to be consumed or acknowledged before success is
 * reported.
 */
package com.payment.google

import android.content.Intent
import android.content.res.Configuration
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.velrivel.PRPaymentManager
import com.velrivel.PRPaymentPart
import com.velrivel.VelriVel
import kotlin.jvm.JvmStatic

class PRPaymentGoogleBilling : PRPaymentPart, PurchasesUpdatedListener {
    companion object {
        //静态变量
        private var mInstance: PRPaymentGoogleBilling? = null

        /**
         * instance returns whatever was last stored through this property; no code in this class
         * stores an object here.
         */
        var MInstance: PRPaymentGoogleBilling? //唯一对象
            get() = PRPaymentGoogleBilling.Companion.mInstance
            set(mInstance) {
                PRPaymentGoogleBilling.Companion.mInstance = mInstance
            }

        //连接状态
        private const val STATE_OFFLINE: Int = 0
        /**
         * STATE_SUCCEED is the only value isEnabled accepts; startConnection sets CONNECTING
         * before connecting, and its listener moves the state to SUCCEED or back to OFFLINE.
         */
        private const val STATE_CONNECTING: Int = 1
        private const val STATE_SUCCEED: Int = 2

        @JvmStatic
        val instance: PRPaymentGoogleBilling?
            //唯一入口
            get() {
                return PRPaymentGoogleBilling.Companion.MInstance
            }
    }

    override fun login(idx: Int) {
    }

    //谷歌支付
    private var mBillingClient: BillingClient? = null

    /**
     * mAccID, mZoneID and mUserID hold the account details from the latest startPaymentNew and are
     * passed to onPaymentSucceed, including for purchases that checkState finds later.
     */
    private var mAccID: String = ""
    private var mZoneID: Int = 0
    private var mUserID: Int = 0
    /**
     * True from the moment startPaymentNew passes its checks until the lookup fails, the purchase
     * screen is launched, or a purchase or consume/acknowledge callback arrives; while it is true,
     * new payments are refused.
     */
    private var mStartPay: Boolean = false

    /**
     * Starts at 0, which is STATE_OFFLINE, so isEnabled is false until the first setup succeeds.
     */
    private var mState: Int = 0 //状态

    //设置需要查询的商品内容
    override fun registerItems(items: String) {
        //多线程保护
        //存字符串
        synchronized(mQueryItems) {
            // This replaces the list rather than appending to it: a second call made before the
            // query runs drops the earlier ids.
            this.mQueryItems = items
        }

        //查询全部
        this.queryAllItems()
    }

    /**
     * Re-runs the owned-purchases query so any purchase that has not yet been consumed or
     * acknowledged is finished and reported.
     */
    override fun checkState() {
        //历史订单补单
        this.queryPurchasesHistory()
    }

    override fun isEnabled(): Boolean {
        return this.mState == STATE_SUCCEED
    }

    //支付
    override fun startPayment(productId: String, name: String, price: Float): Boolean {
        // Passes an empty account id and a zero zone and user, so a success from this path carries
        // those values.
        return this.startPaymentNew(productId, name, "", 0, 0, price)
    }

    /**
     * onEvent, login and the lifecycle hooks below are empty; moreGames, showExitDialog and
     * onActivityResult return false.
     */
    override fun onEvent(event: String, value: String) {
    }

    override fun moreGames(): Boolean {
        return false
    }

    override fun showExitDialog(): Boolean {
        return false
    }

    override fun removeOrder(od: String) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return false
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onRestart() {
    }

    override fun onRestoreIab() {
    }

    override fun onStart() {
    }

    override fun onStop() {
    }

    override fun onNewIntent(intent: Intent?) {
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
    }

    /**
     * Pipe-separated product ids waiting to be queried; queryAllItems clears this when it takes
     * them.
     */
    private var mQueryItems: String = "" //缓存需要查询的Items
    /**
     * Returns early while not connected and leaves the cache intact, so the setup callback can
     * query it later.
     */
    fun queryAllItems() {
        //查询全部Item信息
        if (!this.isEnabled()) {
            return
        }

        val items: String
        //多线程保护
        synchronized(this.mQueryItems) {
            // Reading and clearing the cache in one block means each registered list is sent to
            // the store at most once.
            items = this.mQueryItems
            this.mQueryItems = ""
        }

        //将项目信息按"|"分割
        val args: List<String> = items.split("|")
        val products: ArrayList<QueryProductDetailsParams.Product> =
            ArrayList<QueryProductDetailsParams.Product>()
        for (s: String in args) {
            val product: QueryProductDetailsParams.Product =
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(s)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            products.add(product)
        }

        //添加数据
        val paramsBuilder: QueryProductDetailsParams.Builder =
            QueryProductDetailsParams.newBuilder().setProductList(products)

        if (this.mBillingClient != null) {
            this.mBillingClient!!.queryProductDetailsAsync(
                paramsBuilder.build(),
                { billingResult: BillingResult, productDetailList: MutableList<ProductDetails> ->
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        // Only products with a one-time offer are reported, each with its id,
                        // display name and store-formatted price string; a non-OK response reports
                        // nothing.
                        for (productDetails: ProductDetails in productDetailList) {
                            val offerDetails: ProductDetails.OneTimePurchaseOfferDetails? =
                                productDetails.oneTimePurchaseOfferDetails
                            if (offerDetails != null) {
                                val price: String = offerDetails.formattedPrice
                                PRPaymentManager.Companion.instance.onPaymentProductInfo(
                                    productDetails.productId,
                                    productDetails.name,
                                    price
                                )
                            }
                        }
                    }
                })
        }
    }

    //启动支付
    fun startPaymentNew(
        productId: String,
        name: String,
        accID: String,
        zone: Int,
        user: Int,
        priceDollar: Float
    ): Boolean {
        // When not connected, the payment fails at once and a reconnect is attempted;
        // startConnection returns immediately if the client is already connecting.
        if (!this.isEnabled()) {
            PRPaymentManager.Companion.instance.onPaymentFailed()

            //重新开启
            this.startConnection()
            return false
        }

        //多线程保护
        if (this.mStartPay) {
            // A payment already in flight makes this one fail, and the stored account details are
            // left untouched.
            PRPaymentManager.Companion.instance.onPaymentFailed()
            return false
        }

        //存储
        this.mAccID = accID
        this.mZoneID = zone
        this.mUserID = user

        //是否支付了,防止重复支付
        this.mStartPay = true

        //查询条件
        val products: List<QueryProductDetailsParams.Product> =
            listOf<QueryProductDetailsParams.Product>(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId) //商品ID
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            )

        val queryProductDetailsParams: QueryProductDetailsParams =
            QueryProductDetailsParams.newBuilder().setProductList(products).build()

        if (this.mBillingClient != null) {
            this.mBillingClient!!.queryProductDetailsAsync(
                queryProductDetailsParams,
                { billingResult: BillingResult, productDetailList: MutableList<ProductDetails> ->
                    if ((billingResult.responseCode == BillingClient.BillingResponseCode.OK) && productDetailList.size == 1) {
                        val productDetails: ProductDetails = productDetailList[0]
                        this.launchBillingFlow(productDetails)
                    } else {
                        PRPaymentManager.Companion.instance.onPaymentFailed()
                        this.mStartPay = false
                    }
                })
        }
        // True means the request was started, not that the payment succeeded; the outcome arrives
        // later through PRPaymentManager.
        return true
    }

    /**
     * Lists the INAPP purchases the store reports as owned and runs each through handlePurchase; a
     * non-OK response is ignored.
     */
    private fun queryPurchasesHistory() {
        //获取已购买订单信息
        if (this.mBillingClient == null) {
            return
        }

        //查询
        val paramBuilder: QueryPurchasesParams.Builder =
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP)
        if (this.mBillingClient != null) {
            this.mBillingClient!!.queryPurchasesAsync(
                paramBuilder.build(),
                { billingResult: BillingResult, purchases: List<Purchase> ->
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        for (purchase: Purchase in purchases) {
                            this.handlePurchase(purchase)
                        }
                    }
                })
        }
    }

    /**
     * Returns early when already connected or connecting, so repeated payment attempts while
     * offline start only one connection.
     */
    private fun startConnection() {
        if (this.mState == PRPaymentGoogleBilling.STATE_SUCCEED || this.mState == PRPaymentGoogleBilling.STATE_CONNECTING) {
            return
        }
        this.mState = PRPaymentGoogleBilling.STATE_CONNECTING

        if (this.mBillingClient != null) {
            this.mBillingClient!!.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    // On an OK setup, marks the client usable and queries any product ids that
                    // were cached while offline.
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        //可以查询商品信息
                        mState =  PRPaymentGoogleBilling.STATE_SUCCEED
                        this@PRPaymentGoogleBilling.queryAllItems()
                    }
                }

                // A dropped service connection returns to OFFLINE, so the next startPaymentNew
                // fails once and reconnects.
                override fun onBillingServiceDisconnected() {
                    mState = PRPaymentGoogleBilling.STATE_OFFLINE
                }
            })
        }
    }

    //弹出支付窗口
    private fun launchBillingFlow(productDetails: ProductDetails) {
        // The purchase screen is launched from the main activity on its UI thread, as the billing
        // library requires.
        val activity = VelriVel.Companion.instance.mainActivity

        //在UI线程弹出窗口
        activity.runOnUiThread(Runnable {
            val productDetailsParamsList: List<BillingFlowParams.ProductDetailsParams> =
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .build()
                )

            val billingFlowParams: BillingFlowParams =
                BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList)
                    .build()

            if (this@PRPaymentGoogleBilling.mBillingClient != null) {
                this@PRPaymentGoogleBilling.mBillingClient!!.launchBillingFlow(
                    activity,
                    billingFlowParams
                )
            }
            // Cleared once the screen is launched, so another payment can start while this one's
            // result is still waiting in onPurchasesUpdated.
            this@PRPaymentGoogleBilling.mStartPay = false
        })
    }

    /**
     * The billing client calls this with the result of a launched purchase flow, because this
     * object was set as its listener.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> if (purchases != null) {
                for (purchase: Purchase in purchases) {
                    this.handlePurchase(purchase)
                }
            } else {
                PRPaymentManager.Companion.instance.onPaymentFailed()
            }

            BillingClient.BillingResponseCode.USER_CANCELED -> PRPaymentManager.Companion.instance.onPaymentFailed()
            // An owned item cannot be bought again until it is consumed, so the owned purchases
            // are queried and finished through handlePurchase.
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> this.queryPurchasesHistory()
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> PRPaymentManager.Companion.instance.onPaymentFailed()
        }
        // Response codes not listed above report nothing, but they still clear mStartPay.
        this.mStartPay = false
    }

    /**
     * Only PURCHASED items are finished: an unacknowledged purchase is consumed, an acknowledged
     * one is sent through acknowledgePurchase, and success carries the first product id together
     * with the stored account details.
     */
    private fun handlePurchase(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) { //消耗品消耗
                val consumeParams: ConsumeParams =
                    ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                if (this.mBillingClient != null) {
                    mBillingClient!!.consumeAsync(
                        consumeParams,
                        { billingResult: BillingResult, outToken: String ->
                            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                val products: List<String> = purchase.products
                                // A purchase with no product ids cannot be reported as a specific
                                // item, so it counts as a failure.
                                if (products.size >= 1) {
                                    PRPaymentManager.Companion.instance.onPaymentSucceed(
                                        products[0],
                                        purchase.orderId,
                                        this.mAccID, this.mUserID, this.mZoneID, "", ""
                                    )
                                } else {
                                    PRPaymentManager.Companion.instance.onPaymentFailed()
                                }
                            } else {
                                PRPaymentManager.Companion.instance.onPaymentFailed()
                            }
                            // Runs when the consume call returns, which is after handlePurchase
                            // itself has returned.
                            mStartPay = false
                        })
                }
            } else {
                //确认购买
                val acknowledgePurchaseParams: AcknowledgePurchaseParams =
                    AcknowledgePurchaseParams
                        .newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                if (this.mBillingClient != null) {
                    mBillingClient!!.acknowledgePurchase(
                        acknowledgePurchaseParams,
                        { billingResult: BillingResult ->
                            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                val products: List<String> = purchase.products
                                if (products
                                        .size >= 1
                                ) {
                                    PRPaymentManager.Companion.instance.onPaymentSucceed(
                                        products[0],
                                        purchase.orderId,
                                        this.mAccID, this.mUserID, this.mZoneID, "", ""
                                    )
                                } else {
                                    PRPaymentManager.Companion.instance.onPaymentFailed()
                                }
                            } else {
                                PRPaymentManager.Companion.instance.onPaymentFailed()
                            }
                            mStartPay = false
                        })
                }
            }
        } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
        }
        // Runs for every purchase, whatever its state, before any consume or acknowledge callback
        // above has reported.
        PRPaymentManager.Companion.instance.onPaymentFailed()
        mStartPay = false
    }

    /**
     * Must run before any payment: until then mBillingClient is null and every billing call in
     * this class is skipped.
     */
    override fun initialize() {
        //创建支付客户端
        if (mBillingClient == null) {
            mBillingClient = BillingClient.newBuilder(VelriVel.Companion.instance.mainActivity)
                .setListener(this)
                .enablePendingPurchases() //开启待处理购买
                .build()

            //开启支付
            this.startConnection()
        }
    }

    /**
     * Ends the connection but leaves mBillingClient and mState as they are, so a later initialize
     * will not build a new client.
     */
    override fun release() {
        if (this.mBillingClient != null) {
            this.mBillingClient!!.endConnection()
        }
    }
}
