// Part of a stand-in for Google Play Billing (not served here) holding only the members this app calls.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BillingClient {
    // Shared by all clients: a test has no handle on the client the app builds.
    // Every product and purchase here is in-app; guarded by BillingClient.class.
    private static final Map<String, ProductDetails> PRODUCTS = new LinkedHashMap<>();
    private static final List<Purchase> OWNED = new ArrayList<>();
    private static boolean nextFlowPaid;
    private static String nextOrderId;
    private static String nextPurchaseToken;

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here, and build checks neither a listener nor that
     * enablePendingPurchases was called; the library's build throws without them.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static synchronized void addProduct(String id, String name, String formattedPrice) {
        PRODUCTS.put(id, new ProductDetails(id, name, formattedPrice));
    }

    public static synchronized void payNextFlow(String orderId, String purchaseToken) {
        nextFlowPaid = true;
        nextOrderId = orderId;
        nextPurchaseToken = purchaseToken;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Setup succeeds before startConnection returns, and onBillingServiceDisconnected is never
        // called; the library reports setup asynchronously.
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    // Nothing is held open: every call but consume and acknowledge answers at once on the calling
    // thread; those two answer later on the main thread, as the service does.
    public void endConnection() {
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params,
            ProductDetailsResponseListener responseListener) {
        Set<String> ids = new HashSet<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            if (ProductType.INAPP.equals(product.productType)) {
                ids.add(product.productId);
            }
        }
        List<ProductDetails> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (ProductDetails details : PRODUCTS.values()) {
                if (ids.contains(details.getProductId())) {
                    found.add(details);
                }
            }
        }
        responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), found);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>();
        if (ProductType.INAPP.equals(params.type)) {
            synchronized (BillingClient.class) {
                for (String id : PRODUCTS.keySet()) {
                    if (params.skusList.contains(id)) {
                        found.add(new SkuDetails(id));
                    }
                }
            }
        }
        responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), found);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> found = new ArrayList<>();
        if (ProductType.INAPP.equals(params.productType)) {
            synchronized (BillingClient.class) {
                found.addAll(OWNED);
            }
        }
        responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), found);
    }

    // Unless a test called payNextFlow, the user is taken to have cancelled.
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String productId = params.productId();
        if (productId == null) {
            return new BillingResult(BillingResponseCode.DEVELOPER_ERROR);
        }
        Purchase purchase = null;
        synchronized (BillingClient.class) {
            // A paid flow is recorded even when the product is already owned and unconsumed, where
            // the library answers ITEM_ALREADY_OWNED; that code is never returned here.
            if (nextFlowPaid) {
                purchase = new Purchase(productId, nextOrderId, nextPurchaseToken, Purchase.PurchaseState.PURCHASED);
                OWNED.add(purchase);
                nextFlowPaid = false;
                nextOrderId = null;
                nextPurchaseToken = null;
            }
        }
        // The update reaches the listener before launchBillingFlow returns; the library delivers
        // it asynchronously after the purchase screen closes.
        if (purchase == null) {
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
        } else {
            List<Purchase> purchases = new ArrayList<>();
            purchases.add(purchase);
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), purchases);
        }
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        boolean removed;
        synchronized (BillingClient.class) {
            removed = OWNED.removeIf(purchase -> purchase.getPurchaseToken().equals(params.purchaseToken));
        }
        int code = removed ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        new Handler(Looper.getMainLooper()).post(
                () -> responseListener.onConsumeResponse(new BillingResult(code), params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
            AcknowledgePurchaseResponseListener responseListener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        synchronized (BillingClient.class) {
            for (Purchase purchase : OWNED) {
                if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                    purchase.acknowledged = true;
                    code = BillingResponseCode.OK;
                }
            }
        }
        int result = code;
        new Handler(Looper.getMainLooper()).post(() -> responseListener.onAcknowledgePurchaseResponse(new BillingResult(result)));
    }

    public interface ProductType {
        String INAPP = "inapp";
    }

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int DEVELOPER_ERROR = 5;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        // No flow here ever ends pending, so there is nothing to switch on.
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
