/*
 * Runs in-app purchases one at a time through the Play Billing client and reports each outcome to
 * the game through a GameBridge. onRewardEvent stores the request's payload, amount and quantity
 * in shared pending fields, queries the product's details, and launches the billing flow on the UI
 * thread. The client then calls onPurchasesUpdated, which consumes each purchase and sends an
 * extended event carrying the pending fields, or an empty event on failure. The purchasing flag
 * refuses a second request until one of these paths clears it.
 */
package com.payment.google;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.velrivel.ActivityListener;
import com.velrivel.GameBridge;
import com.velrivel.GameEngine;

import java.util.ArrayList;
import java.util.List;

public class BillingManager implements ActivityListener, PurchasesUpdatedListener {
	private BillingClient billingClient;
	private GameBridge listener;
	/**
	 * Set when a request is accepted and cleared by a failure path or a consume response; while it
	 * is set, new requests get an empty event and false.
	 */
	private boolean purchasing = false;
	private static BillingManager instance;
	
	private final int STATE_DISCONNECTED = 0;
	private final int STATE_CONNECTING = 1;
	private final int STATE_CONNECTED = 2;
	
	private int connectionState = STATE_DISCONNECTED;
	
	/**
	 * Written by the latest accepted request and read later by the consume callback, so a second
	 * request in flight would overwrite them; the purchasing flag keeps that from happening.
	 */
	private String pendingPayload = "";
	private int pendingAmount = 0;
	private int pendingQuantity = 0;
	
	public BillingManager(GameBridge listener) {
		// Each construction replaces the static instance, so getInstance returns the most recently
		// created manager, or null before any has been built.
		instance = this;
		this.listener = listener;
		
		billingClient = BillingClient.newBuilder(GameEngine.getInstance().getActivity())
				   .setListener(this)
				   .enablePendingPurchases()
				   .build();
		
		connectBillingClient();
	}
	
	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
		return false;
	}
	
	/**
	 * Consumes a purchase in state 1 that is not yet acknowledged, so the product can be bought
	 * again. On response code 0 the callback sends the first product ID, the order ID and the
	 * pending request fields through sendExtendedEvent; on any other code it sends an empty event.
	 */
	private void handlePurchase(final Purchase purchase) {
		if (purchase.getPurchaseState() == 1) {
			if (!purchase.isAcknowledged()) {
				ConsumeParams acknowledgePurchaseParams = ConsumeParams.newBuilder()
					.setPurchaseToken(purchase.getPurchaseToken())
					.build();
				billingClient.consumeAsync(acknowledgePurchaseParams, new ConsumeResponseListener() {
					@Override
					public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
						if (billingResult.getResponseCode() == 0) {
							listener.sendExtendedEvent(
								purchase.getProducts().get(0), 
								purchase.getOrderId(), 
								pendingPayload, 
								pendingQuantity, 
								pendingAmount,
								"",
								""
							);
						} else {
							listener.sendEmptyEvent();
						}
						purchasing = false;
					}
				});
			}
		} else {
			purchase.getPurchaseState();
		}
		
		listener.sendEmptyEvent();
		purchasing = false;
	}

	/**
	 * Launches on the UI thread. A nonzero launch code clears the flag here; otherwise the flag
	 * stays set until onPurchasesUpdated arrives.
	 */
	private void launchPurchaseFlow(final SkuDetails productDetails) {
	    final Activity activity = GameEngine.getInstance().getActivity();
	    activity.runOnUiThread(new Runnable() { 
			public void run() {
				BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
					.setSkuDetails(productDetails)
					.build();
			    BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);
			    if (billingResult.getResponseCode() != 0) {
			    	purchasing = false;
			    }
			}
	    });
	}
	
	/**
	 * Returns the singleton instance of this class.
	 *
	 * @return The instance
	 */
	public static BillingManager getInstance() {
		return instance;
	}

	/**
	 * Starts a connection only from STATE_DISCONNECTED, so repeated calls while connecting or
	 * connected do nothing. A service disconnect resets the state, so the next refused purchase
	 * request retries the connection.
	 */
	private void connectBillingClient() {
		if (connectionState != STATE_CONNECTED && connectionState != STATE_CONNECTING) {
			connectionState = STATE_CONNECTING;
			billingClient.startConnection(new BillingClientStateListener() {
				@Override
				public void onBillingSetupFinished(BillingResult billingResult) {
					if (billingResult.getResponseCode() == 0) {
						connectionState = STATE_CONNECTED;
					}
				}
	
				@Override
				public void onBillingServiceDisconnected() {
					connectionState = STATE_DISCONNECTED;
				}
			});
		}
	}
	
	@Override
	public void onActivityResultCode(int requestCode) {
		
	}

	@Override
	public void onNewIntent(Intent intent) {
		
	}

	@Override
	public void onStringEvent(String arg0) {
		
	}

	@Override
	public void onNamedEvent(String arg0, String arg1) {
		
	}

	@Override
	public void onBackPressed() {
		
	}

	@Override
	public void onStop() {
		
	}

	/**
	 * Forwards a plain purchase with an empty payload and zero amount and quantity; a later
	 * success event carries those values.
	 */
	@Override
	public boolean onEvent(String productId, String currency, float price){
		return onRewardEvent(productId, currency, "", 0, 0, price);
	}

	/**
	 * Returns true only when a product query was started, and the real outcome arrives later
	 * through the listener. For example, while disconnected it sends an empty event, retries the
	 * connection and returns false. While a purchase is pending it sends an empty event and
	 * returns false without touching the pending fields.
	 */
	@Override
	public boolean onRewardEvent(String productId,String currency, String payload, int amount, int quantity, float price){
		if (!isEnabled()) {
			listener.sendEmptyEvent();
			connectBillingClient();
			return false;
		}

		if (purchasing) {
			listener.sendEmptyEvent();
			return false;
		}
		
		this.pendingPayload = payload;
		this.pendingAmount = amount;
		this.pendingQuantity = quantity;
		this.purchasing = true;

		List<String> skuList = new ArrayList<>();
		skuList.add(productId);
		
		SkuDetailsParams.Builder params = 
		        SkuDetailsParams.newBuilder();
		
	    params.setSkusList(skuList).setType("inapp");
	    // Launches the flow only when the code is 0 and exactly one detail comes back for the
	    // single in-app ID; otherwise it ends the request with an empty event.
	    billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
			@Override
			public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
				if (billingResult.getResponseCode() == 0 && skuDetailsList != null && skuDetailsList.size() == 1) {
					launchPurchaseFlow(skuDetailsList.get(0));
					return;
				}
				
				listener.sendEmptyEvent();
				purchasing = false;
			}
	    });
		
		return true;
	}
	
	@Override
	public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
		// A nonzero code or a null list ends the pending request with an empty event; otherwise
		// each purchase in the list goes through handlePurchase.
		if (billingResult.getResponseCode() == 0 && purchases != null) {
			for (Purchase purchase : purchases) {
				handlePurchase(purchase);
			}
		} else {
			listener.sendEmptyEvent();
			purchasing = false;
		}
	}

	@Override
	public void onTick() {
		
	}

	@Override
	public void onConfigurationChanged(Configuration arg0) {
		
	}

	@Override
	public void onRestart() {
		
	}

	@Override
	public void onResume() {
		
	}

	@Override
	public void onPause() {
		
	}

	@Override
	public boolean isStartHandled() {
		return false;
	}

	@Override
	public void onClose() {
		
	}

	@Override
	public void onDestroyStep() {
		
	}

	@Override
	public boolean isEnabled() {
		return connectionState == STATE_CONNECTED;
	}

	@Override
	public boolean isAdReady() {
		return false;
	}
	
}
