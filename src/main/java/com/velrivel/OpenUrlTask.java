/*
 * Sends a non-empty URL as the first argument of ConnectTask's seven-argument native call, with
 * the rest empty or 0.
 */
package com.velrivel;

public class OpenUrlTask implements NativeTask {
	private String url;
	private String label;

	public OpenUrlTask(String label, String url) {
		this.label = label == null ? "null" : label;
		this.url = url == null ? "" : url;
	}
	
	@Override
	public void execute() {
		// A null URL became an empty string in the constructor, so it sends nothing.
		if (this.url.length() > 0) {
			CFloatMemVolumeEnvCaptionBackupNative.getInstance().CPUpGroupAffectCastName(this.url, "", "", 0, 0, "", "");
		}
	}

}
