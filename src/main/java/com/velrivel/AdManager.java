/*
 * Singleton that keeps its own copy of the ad components, picks one to show in round-robin order,
 * and sets adShowing while a shown ad is open. resetAdState queues a close event on GameEngine and
 * clears that flag; showAdWithId closes a showing ad before queueing its own event. Most methods
 * read adComponents, so setComponents must run first. The lifecycle methods call the same step on
 * every component in list order.
 */
package com.velrivel;

import android.annotation.SuppressLint;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class AdManager {
	private static AdManager instance = new AdManager();
	
	private List<AdComponent> adComponents;
	
	public static AdManager getInstance() {
		return instance;
	}
	
	private boolean adShowing = false;
	/**
	 * Index where the next showAd search starts. It advances past each component checked, so the
	 * next call begins after the last one tried.
	 */
	private int currentIndex = 0;
	
	@SuppressLint("ShowToast")
	public void showAd(String product) {
		int count = 0;
		AdComponent 
			ad = null;

		// Tries each component at most once, wrapping at the end. With three components and
		// currentIndex 1, it checks 1 and then 2. If 2 is ready, the loop stops with currentIndex
		// wrapped to 0.
		while (count < adComponents.size()) {
			ad = adComponents.get(currentIndex);
			currentIndex++;
			if (currentIndex >= adComponents.size())
				currentIndex = 0;
			
			if (ad.hasReady())
				break;
			
			count++;
			ad = null;
		}
		
		// No component is ready, which includes an empty list: a long toast is shown, an error is
		// logged, and resetAdState runs as if an ad had closed.
		if (ad == null) {
			Toast.makeText(GameEngine.getInstance().getActivity(), "广告组件还未就绪： product=" + product, Toast.LENGTH_LONG).show();
			Log.e("<JAVA>", "广告组件还未就绪： product=" + product);
			resetAdState();
			return;
		}


		// A component that refuses to show is treated as an immediate close.
		if (ad.showAd(product))
			adShowing = true;
		else
			resetAdState();
	}
	
	public void showAdWithId(String product, String id) {
		if (adShowing)
			resetAdState();
		GameEngine.getInstance().enqueueStringPairEvent(product, id);
	}
	
	public void setAdState(String product, int state) {
		int i;
		for (i = 0 ; i < adComponents.size(); i++) {
			AdComponent
				ad = adComponents.get(i);
			// Only the first component with a matching product is changed.
			if (ad.getProduct().equals(product)) {
				ad.setEnabled(state);
				break;
			}
		}
	} 
	
	public void setComponents(List<AdComponent> components) {
		// Copies the entries into a new list, so later changes to the caller's list do not change
		// the rotation.
		adComponents = new ArrayList<AdComponent>();
		
		for (int i = 0; i < components.size(); i++)
			adComponents.add(components.get(i));
	}
	
	public boolean hasReadyAd() {
		for (int i = 0; i < adComponents.size(); i++) {
			AdComponent
				ad = adComponents.get(i);
			if (ad.hasReady())
				return true;
		}
		
		return false;
	}
	
	public void resetAdState() {
		GameEngine.getInstance().enqueueAdCloseEvent();
		adShowing = false;
	}

	public boolean hasLoadedAd() {
		boolean 
			v = false;
		for (int i = 0; i < adComponents.size(); i++) {
			AdComponent
				ad = adComponents.get(i);
			// Keeps scanning after a hit; the result is true when any component has loaded.
			if (ad.hasLoaded())
				v = true;
		}
		return v;
	}
	
	public void onAdPaused() {
		for (int i = 0; i < adComponents.size(); i++) {
			AdComponent
				ad = adComponents.get(i);
			ad.onPause();
		}
	}
	
	public void onAdResumed() {
		
	}
	
	public void onAdDestroy() {
		for (int i = 0; i < adComponents.size(); i++) {
			AdComponent
				ad = adComponents.get(i);
			ad.onDestroy();
		}
	}
	
	public void onAdStop() {
		for (int i = 0; i < adComponents.size(); i++) {
			AdComponent
				ad = adComponents.get(i);
			ad.onStop();
		}
	}
	
	public void onAdStart() {
		for (int i = 0; i < adComponents.size(); i++) {
			AdComponent
				ad = adComponents.get(i);
			ad.onStart();
		}
	}

	public void onAdRestart() {
		for (int i = 0; i < adComponents.size(); i++) {
			AdComponent
				ad = adComponents.get(i);
			ad.onRestart();
		}
	}
	
	public void onAdStarted() {
		for (int i = 0; i < adComponents.size(); i++) {
			AdComponent
				ad = adComponents.get(i);
			ad.onAdStarted();
		}
	}
}
