/*
 * Singleton that sends activity and game callbacks to a required primary ActivityListener and an
 * optional secondary one, and keeps a list of key/value records. Lifecycle, intent and
 * configuration calls reach the primary first, then the secondary if one is set. sendEvent picks
 * one listener; rewards and activity results go to the primary only. Records are appended without
 * removing duplicates and are searched one by one by key. setListeners replaces both listeners and
 * empties recordMap, which is separate from the records list.
 */
package com.velrivel;

import android.content.Intent;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

public class GameCore {
	/**
	 * Must be set through setListeners before any static lifecycle call, because those calls use
	 * it without a null check.
	 */
	private ActivityListener primaryListener = null;
	private ActivityListener secondaryListener = null;
	private Map<String, String> recordMap;
	private ArrayList<KeyValueEntry> records = new ArrayList<KeyValueEntry>();
	
	private static GameCore instance = new GameCore();

	public boolean isAdReady() {
		if (primaryListener != null)
			return primaryListener.isAdReady();
		return false;
	}
	
	public static void onActivityResultCode(int code) {
		getInstance().primaryListener.onActivityResultCode(code);
		if (getInstance().secondaryListener != null)
			getInstance().secondaryListener.onActivityResultCode(code);
	}
	
	public static void onNewIntent(Intent intent) {
		getInstance().primaryListener.onNewIntent(intent);
		if (getInstance().secondaryListener != null)
			getInstance().secondaryListener.onNewIntent(intent);
	}
	
	public static void onConfigChanged(Configuration config) {
		getInstance().primaryListener.onConfigurationChanged(config);
		if (getInstance().secondaryListener != null)
			getInstance().secondaryListener.onConfigurationChanged(config);
	}
	
	public static void setListeners(ActivityListener primary, ActivityListener secondary) {
		getInstance().primaryListener = primary;
		getInstance().secondaryListener = secondary;
		getInstance().clearRecords();
	}
	
	public static void sendEvent(String id, String info, float price, int priority) {
        ActivityListener
                listener = getInstance().primaryListener;

        // Priority 1 or above goes to the secondary listener when there is one. Priority 0, or any
        // priority with no secondary, goes to the primary.
        if (priority >= 1 && getInstance().secondaryListener != null)
            listener = getInstance().secondaryListener;
        
        // When GameEngine reports not valid, the price is multiplied by 6 before sending, so 1.5
        // becomes 9.0.
        if (!GameEngine.getInstance().isValid())
            price *= 6.0f;

		listener.onEvent(id, info, price);
	}

	public static void sendRewardEvent(String id, String extraInfo, String tag, int price, int num, float value) {
	
        // Same scaling as sendEvent, applied to value only; price and num pass through unchanged.
        if (!GameEngine.getInstance().isValid())
            value *= 6.0f;

            // Only the primary listener receives rewards.
            getInstance().primaryListener.onRewardEvent(id, extraInfo, tag, price, num, value);
	}
	
	public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// The secondary listener never sees activity results; the primary's answer is returned as
		// it is.
		return getInstance().primaryListener.onActivityResult(requestCode, resultCode, data);
	}
	
	public static void addRecord(String name, String value, boolean unique) {
		getInstance().storeRecord(name, value, unique);
	}

	public static void onClose() {
		getInstance().notifyClose();
	}
	
	public static GameCore getInstance() {
		return instance;
	}
	
	private String getIpFilePath() {
		return GameEngine.getInstance().getActivity().getFilesDir().getPath() + "/ip.json";
	}
	
	public static void onStart() {
        getInstance().notifyStart();
	}

	public static void onPause() {
            getInstance().primaryListener.onPause();
		if (getInstance().secondaryListener != null)
			getInstance().secondaryListener.onPause();
	}

	public static void onResume() {
		getInstance().primaryListener.onResume();
		if (getInstance().secondaryListener != null)
			getInstance().secondaryListener.onResume();
	}

	public static void onStop() {
		getInstance().primaryListener.onStop();
		if (getInstance().secondaryListener != null)
			getInstance().secondaryListener.onStop();
	}
	
	public static void onDestroyStep() {
		getInstance().primaryListener.onDestroyStep();
		if (getInstance().secondaryListener != null)
			getInstance().secondaryListener.onDestroyStep();
	}
	
	public static void onRestart() {
		getInstance().primaryListener.onRestart();
		if (getInstance().secondaryListener != null)
			getInstance().secondaryListener.onRestart();
	}

	public static void onBackPressed() {
		getInstance().primaryListener.onBackPressed();
		if (getInstance().secondaryListener != null)
			getInstance().secondaryListener.onBackPressed();
	}
	
	private void flushRecords() {
			
	}
	
	/**
	 * Returns the first record with that key, or an empty string when none matches.
	 */
	public String findRecordValue(String name) {
		int i;
		
		for (i = 0; i < records.size(); i++)
			if (records.get(i).key.equals(name))
				return records.get(i).value;
		
		return "";
	}
	
	/**
	 * Creates the map on first use and empties it on later calls; the records list is not touched.
	 */
	public void clearRecords() {
		if (recordMap == null)
			recordMap = new Hashtable<String, String>();
		else
			recordMap.clear();
	}

	public void notifyNamedEvent(String id, String t) {
		// Named and string events go to the primary only and are dropped when there is none.
		if (primaryListener != null) {
			primaryListener.onNamedEvent(id, t);
		}
	}

	/**
	 * Always appends, even when the key already exists. findRecordValue returns the first match,
	 * so a later value for the same key is never returned by it. The unique flag is only stored as
	 * enabled, and only hasEnabledRecord reads it.
	 */
	public void storeRecord(String name, String value, boolean unique) {
		KeyValueEntry
			ref;
		
		ref = new KeyValueEntry();
		ref.key = name;
		ref.value = value;
		ref.enabled = unique;
		records.add(ref);
	}
	
	public void notifyClose() {
		if (primaryListener != null)
			primaryListener.onClose();
		
		if (secondaryListener != null)
			secondaryListener.onClose();
		
	}
	
	public void logRecord(String id, String value) {

	}
	
	/**
	 * True only if some entry with this key was stored with unique set to true.
	 */
	public boolean hasEnabledRecord(String key) {
		int i;
		KeyValueEntry ref;
		
		for (i = 0; i < records.size(); i++) {
			ref = records.get(i);
			if (ref.enabled && ref.key.equals(key))
				return true;
		}
		
		return false;
	}
	
	public void notifyStart() {
		// The secondary is asked only when the primary is absent or returns false, and its answer
		// is discarded.
		boolean handled = this.primaryListener != null ? this.primaryListener.isStartHandled() : false;
		
		if (!handled) {
			if (this.secondaryListener != null)
				this.secondaryListener.isStartHandled();
		}
	}

	public boolean hasRecord(String name) {
		int i;
		
		for (i = 0; i < this.records.size(); i++) {
			if (records.get(i).key.equals(name))
				return true;
		}
		return false;
	}

	/**
	 * Ticks reach only the primary; flushRecords runs after it on each tick.
	 */
	public void notifyTick() {
		if (primaryListener != null){
			primaryListener.onTick();
                }
		
		flushRecords();
	}

	public void removeRecord(String name) {
		// Walks backwards so that removing index i does not shift entries not yet visited. With
		// keys [a, b, a] and name a, index 2 goes, index 1 stays and index 0 goes.
		for (int i = records.size() - 1; i >= 0; i--)
			if (records.get(i).key.equals(name))
				records.remove(i);
	}

	public void handleStringEvent(String name) {
		if (primaryListener != null) {
			primaryListener.onStringEvent(name);
		}
	}

	
}
