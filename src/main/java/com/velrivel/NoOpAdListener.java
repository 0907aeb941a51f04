/*
 * Implements both AdListener callbacks as empty methods, so ad events are dropped.
 */
package com.velrivel;

class NoOpAdListener implements AdListener {

	public NoOpAdListener() {	
		
	}
	
	@Override
	public void onAdEvent() {

	}

	@Override
	public void onAdEvent(String product) {

		
	}

}
