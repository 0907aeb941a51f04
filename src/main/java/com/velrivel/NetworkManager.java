/*
 * Singleton that links a ClientHandler to GameEngine. connect hands this object to the client as
 * its NetworkListener. Named-pair and release callbacks are queued on GameEngine, and the other
 * three listener callbacks are ignored. setClient must run before connect or the status methods,
 * because they call client directly.
 */
package com.velrivel;

class NetworkManager implements NetworkListener {
	private ClientHandler client;
	
	private static NetworkManager instance = new NetworkManager();
	
	private NetworkManager() {
		
	}
	
	public static NetworkManager getInstance() {
		return instance;
	}

	public void onDisconnected() {
		client.onDisconnected();
	}

	@Override
	public void onNamedPair(String name, String value) {
		GameEngine.getInstance().enqueueNamedPairEvent(name, value);
	}

	@Override
	public void onRelease() {
		GameEngine.getInstance().enqueueReleaseEvent();
	}

	@Override
	public void onEnabledChanged(boolean enabled) {

	}

	@Override
	public void onSize(int offset, int size) {

	}

	public void connect() {
		client.connect(this);
	}
	
	public void onError() {
		client.onError();
	}
	
	public void onConnected() {
		client.onConnected();
	}

	@Override
	public void onIntEvent(String name, int value) {

	}
	
	public void setClient(ClientHandler handler) {
		this.client = handler;
		// A null handler is replaced by the empty handler, so after this call the client field is
		// not null.
		if (this.client == null)
			this.client = new NoOpClientHandler();
	}

}
