/*
 * Stores a name and a product with nulls replaced. Process forwards only a non-empty product and
 * fills the other arguments with empty strings and zeros.
 */
package com.velrivel

class PREventAdWallPointResult(name: String?, product: String?) : PRRenderThreadEvent {
    val mName: String
    val mProduct: String

    init {
        // A null name becomes the literal text "null", while a null product becomes an empty
        // string.
        mName = name ?: "null"
        mProduct = if (product != null) product else ""
    }

    override fun Process() {
        if (mProduct.length > 0) {
            CPVersionCloudCloudPartyVersion.CPSafeResultPrimitiveNodeScoreResponse(mProduct, "", "", 0, 0, "", "")
        }
    }
}
