/*
 * A plain mutable holder: id, name and managed start as empty strings and false.
 */
package com.velrivel

/**
 * One payment item registered with PRPaymentManager.
 */
class PaymentInfo {
    var id: String = ""
    var name: String = ""
    var managed: Boolean = false
}
