/*
 * Starts the app's main activity in full-screen mode, then hands a Google Play billing payment
 * part and an empty ad list to VelriVel.initEngine, which runs the app from there.
 */
package com.norvinia.main

import android.os.Bundle
import com.payment.google.PRPaymentGoogleBilling
import com.velrivel.PRActivity
import com.velrivel.PRAdInterface
import com.velrivel.PRPaymentPart
import com.velrivel.VelriVel

class MainActivity : PRActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //是否全屏显示
        this.fullScreen = true

        //支付模块
        val payPart: PRPaymentPart = PRPaymentGoogleBilling();
        val blockIds = ArrayList<PRAdInterface>()

        VelriVel.initEngine(this, 1, payPart, blockIds,true,false, null, null, null, null)
    }
}
