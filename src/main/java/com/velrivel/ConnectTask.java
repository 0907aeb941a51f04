/*
 * Carries arguments to one of two native calls. The three-argument constructor leaves tag, key and
 * value null and price and num at zero.
 */
package com.velrivel;

public class ConnectTask implements NativeTask {
	private String host;
	private String path;
	private int mode;
	private String tag;
	private int price;
	private int num;
	private String key;
	private String value;
	
	public ConnectTask(String host, String path, int mode) {
		this.host = host == null ? "" : host;
		this.path = path == null ? "" : path;
		this.mode = mode;		
	}
	
	public ConnectTask(String host, String type, String tag, int price, int num, String key, String value) {
		this.host =  host == null ? "" : host;
		this.path = type == null ? "" : type;
		this.tag = tag;
		this.price = price;
		this.num = num;
		this.key = key;
		this.value = value;
	}

	@Override
	public void execute() {
		// The constructors turn nulls into empty strings, so length() can be called here. A
		// non-empty host or path selects the seven-argument call, which takes num before price;
		// otherwise the other call runs with an empty string.
		if (host.length() > 0 || path.length() > 0) {
			CFloatMemVolumeEnvCaptionBackupNative.getInstance().CPUpGroupAffectCastName(host, path, tag, num, price, key, value);
		}
		else {
			CFloatMemVolumeEnvCaptionBackupNative.getInstance().CConnectionSpecularLeftIntervalOpen("");
		}
	}
}
