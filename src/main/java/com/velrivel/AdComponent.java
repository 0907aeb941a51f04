/*
 * One ad source that AdManager rotates through when showing ads. AdManager also uses it to check
 * load and ready state and to pass on lifecycle calls in list order.
 */
package com.velrivel;

public interface AdComponent {
	boolean hasLoaded();
	boolean hasReady();
	boolean isEnabled();
	void setEnabled(int v);
	String getProduct();
	boolean showAd(String id);
	void onPause();
	void onDestroy();
	void onStop();
	void onStart();
	void onRestart();
	void onAdStarted();
}
