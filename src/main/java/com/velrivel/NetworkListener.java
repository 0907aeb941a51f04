/*
 * Callbacks a ClientHandler receives through connect; NetworkManager implements them and queues
 * two of them on GameEngine.
 */
package com.velrivel;

public interface NetworkListener {
	void onRelease();
	void onNamedPair(String key, String info);
	void onEnabledChanged(boolean enabled);
	void onIntEvent(String key, int value);
	void onSize(int offset, int size);
}
