/*
 * Holds non-null product, name and price strings and hands them unchanged to
 * CPVersionCloudCloudPartyVersion when processed.
 */
package com.velrivel

class PREventProductInfo(product: String, name: String, price: String) : PRRenderThreadEvent {
    val mProduct = product
    val mName = name
    val mPrice = price

    override fun Process() {
        CPVersionCloudCloudPartyVersion.CBatteryNormalRightGameInfoNative(mProduct, mName, mPrice)
    }
}
