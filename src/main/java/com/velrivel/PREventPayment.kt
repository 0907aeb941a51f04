/*
 * Carries payment details, with each null string replaced by an empty one, and hands them on when
 * processed. If the product and the order are both empty, Process reports through
 * CClsMinSignMobTiny with an empty string. Otherwise it passes product, order, account, zone, user
 * and both signs.
 */
package com.velrivel

class PREventPayment : PRRenderThreadEvent {
    val mOrder: String
    val mProduct: String
    var mChannel: Int
    val mAcc: String
    val mUser: Int
    val mZone: Int
    val mSign1: String
    val mSign2: String

    /**
     * The short form delegates with blank strings and zeros, then overwrites the channel that the
     * full constructor set to 0.
     */
    constructor(product: String?, order: String?, channel: Int) : this(product, order, "", 0, 0, "", "") {
        mChannel = channel
    }

    constructor(product: String?, order: String?, acc: String?, user: Int, zone: Int, sign1: String?, sign2: String?) {
        mAcc = if (acc != null) acc else ""
        mUser = user;
        mOrder = if (order != null) order else ""
        mProduct = if (product != null) product else ""
        mZone = zone;
        mSign1 = if (sign1 != null) sign1 else ""
        mSign2 = if (sign2 != null) sign2 else ""
        mChannel = 0;
    }

    override fun Process() {
        // Example: product "" with order "A1" still takes the else branch, because only both being
        // empty selects the first call.
        if (mProduct.length <= 0 && mOrder.length <= 0) {
            CPVersionCloudCloudPartyVersion.CClsMinSignMobTiny("");
        } else {
            // Zone is passed before user here, the reverse of the constructor's parameter order.
            CPVersionCloudCloudPartyVersion.CPSafeResultPrimitiveNodeScoreResponse(mProduct,
                    mOrder, mAcc, mZone, mUser, mSign1, mSign2);
        }
    }
}
