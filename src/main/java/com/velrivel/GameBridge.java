/*
 * Outgoing calls, most keyed by a string, plus two string queries. PRActivity hands out its
 * GameSurfaceView as this type, and NoOpActivityListener sends through sendTextIntEvent.
 */
package com.velrivel;

public interface GameBridge {
	void sendEmptyEvent();
    void sendTextIntEvent(String key, String t, int value);
    void sendStringPairEvent(String key, String t);
    void sendStringEvent(String key);
    void sendExtendedEvent(String key, String extraInfo, String t, int price, int num, String itemName, String itemType);
    void sendStringTriple(String key, String t, String t2);
	boolean isStringEnabled(String key);
	boolean isStringSupported(String key);
}
