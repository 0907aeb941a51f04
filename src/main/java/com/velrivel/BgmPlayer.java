/*
 * Plays one looping background track from the app's assets through a single shared MediaPlayer.
 * play stops and resets the player before loading the next file. setVolume stores the level even
 * when no player exists yet, and play applies it to each new track.
 */
package com.velrivel;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

public class BgmPlayer {
	private static MediaPlayer player;
	private static float volume = 1.0f;

	
	public static void init() {
		player = new MediaPlayer();
		player.reset();
	}
	
	public static void setVolume(float value) {
		volume = value;
		if (player != null)
			player.setVolume(volume, volume);
	}
	
	private static String currentSound;
	
	public static void play(String name) {
		if (player == null)
			init();

		if (GameEngine.getInstance().getActivity() == null)
			return;

		if (player.isPlaying()) {
			try {
				player.stop();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		player.reset();

		// A name of zero or one character only silences the current track.
		if (name.length() <= 1)
			return;

		
		AssetManager mngr = GameEngine.getInstance().getActivity().getAssets();
		
		try {
			AssetFileDescriptor file = mngr.openFd(name);
			player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
			file.close();
			player.prepare();
			player.setLooping(true);
			player.setVolume(volume, volume);
			player.start();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
