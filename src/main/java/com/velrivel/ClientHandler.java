/*
 * Network client driven by NetworkManager, which passes itself in as the listener through connect.
 */
package com.velrivel;

public interface ClientHandler {
 
	void connect(NetworkListener listener);
	
	void onConnected();
	void onDisconnected();
	void onError();

	void onStatusChanged(int status);
}
