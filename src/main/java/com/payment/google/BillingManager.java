package com.payment.google;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.android.billingclient.api.d;
import com.android.billingclient.api.e;
import com.android.billingclient.api.f;
import com.android.billingclient.api.g;
import com.android.billingclient.api.i;
import com.android.billingclient.api.j;
import com.android.billingclient.api.n;
import com.android.billingclient.api.r;
import com.android.billingclient.api.u;
import com.android.billingclient.api.v;
import com.android.billingclient.api.w;
import com.velrivel.ActivityListener;
import com.velrivel.GameBridge;
import com.velrivel.GameEngine;

import java.util.ArrayList;
import java.util.List;

public class BillingManager implements ActivityListener, r {
	private d billingClient;
	private GameBridge listener;
	private boolean purchasing = false;
	private static BillingManager instance;
	
	private final int STATE_DISCONNECTED = 0;
	private final int STATE_CONNECTING = 1;
	private final int STATE_CONNECTED = 2;
	
	private int connectionState = STATE_DISCONNECTED;
	
	private String pendingPayload = "";
	private int pendingAmount = 0;
	private int pendingQuantity = 0;
	
	public BillingManager(GameBridge listener) {
		instance = this;
		this.listener = listener;
		
		billingClient = d.a(GameEngine.getInstance().getActivity())
				   .a(this)
				   .b()
				   .a();
		
		connectBillingClient();
	}
	
	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
		return false;
	}
	
	private void handlePurchase(final n purchase) {
		if (purchase.e() == 1) {
			if (!purchase.j()) {
				i acknowledgePurchaseParams = i.c()
					.b(purchase.g())
					.a();
				billingClient.a(acknowledgePurchaseParams, new j() {
					@Override
					public void a(g billingResult, String purchaseToken) {
						if (billingResult.b() == 0) {
							listener.onPurchaseComplete(
								purchase.i(), 
								purchase.b(), 
								pendingPayload, 
								pendingQuantity, 
								pendingAmount,
								"",
								""
							);
						} else {
							listener.onPurchaseFailed();
						}
						purchasing = false;
					}
				});
			}
		} else {
			purchase.e();
		}
		
		listener.onPurchaseFailed();
		purchasing = false;
	}

	private void launchPurchaseFlow(final u productDetails) {
	    final Activity activity = GameEngine.getInstance().getActivity();
	    activity.runOnUiThread(new Runnable() { 
			public void run() {
				f billingFlowParams = f.k()
					.a(productDetails)
					.a();
			    g billingResult = billingClient.a(activity, billingFlowParams);
			    if (billingResult.b() != 0) {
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

	private void connectBillingClient() {
		if (connectionState != STATE_CONNECTED && connectionState != STATE_CONNECTING) {
			connectionState = STATE_CONNECTING;
			billingClient.a(new e() {
				@Override
				public void a(g billingResult) {
					if (billingResult.b() == 0) {
						connectionState = STATE_CONNECTED;
					}
				}
	
				@Override
				public void a() {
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
	public void onEvent(String arg0) {
		
	}

	@Override
	public void onStringEvent(String arg0, String arg1) {
		
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onStop() {
		
	}

	@Override
	public boolean sendEvent(String productId, String currency, float price){
		return sendRewardEvent(productId, currency, "", 0, 0, price);
	}

	@Override
	public boolean sendRewardEvent(String productId,String currency, String payload, int amount, int quantity, float price){
		if (!isEnabled()) {
			listener.onPurchaseFailed();
			connectBillingClient();
			return false;
		}

		if (purchasing) {
			listener.onPurchaseFailed();
			return false;
		}
		
		this.pendingPayload = payload;
		this.pendingAmount = amount;
		this.pendingQuantity = quantity;
		this.purchasing = true;

		List<String> skuList = new ArrayList<>();
		skuList.add(productId);
		
		v.b_2 params = 
		        v.c();
		
	    params.a(skuList).a("inapp");
	    billingClient.a(params.a(), new w() {
			@Override
			public void a(g billingResult, List<u> skuDetailsList) {
				if (billingResult.b() == 0 && skuDetailsList != null && skuDetailsList.size() == 1) {
					launchPurchaseFlow(skuDetailsList.get(0));
					return;
				}
				
				listener.onPurchaseFailed();
				purchasing = false;
			}
	    });
		
		return true;
	}
	
	@Override
	public void b(g billingResult, List<n> purchases) {
		if (billingResult.b() == 0 && purchases != null) {
			for (n purchase : purchases) {
				handlePurchase(purchase);
			}
		} else {
			listener.onPurchaseFailed();
			purchasing = false;
		}
	}

	@Override
	public void onLowMemory() {
		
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
	public boolean shouldHandleBack() {
		return false;
	}

	@Override
	public void onClose() {
		
	}

	@Override
	public void onDestroy() {
		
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
