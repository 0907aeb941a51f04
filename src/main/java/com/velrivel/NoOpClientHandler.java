/*
 * Empty ClientHandler that NetworkManager.setClient installs when it is given null, so status and
 * connect calls become no-ops.
 */
package com.velrivel;

class NoOpClientHandler implements ClientHandler {
	
	@Override
	public void connect(NetworkListener listener) {

	}
	
	@Override
	public void onConnected() {

		
	}

	@Override
	public void onDisconnected() {
		
	}

	@Override
	public void onError() {

	}

	@Override
	public void onStatusChanged(int status) {

	}

}
