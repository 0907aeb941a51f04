/*
 * Ad event callback with and without a product name; NoOpAdListener ignores both.
 */
package com.velrivel;

public interface AdListener {
	void onAdEvent();
	void onAdEvent(String product);
}
