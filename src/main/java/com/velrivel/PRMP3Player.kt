/*
 * Plays one looping audio asset at a time through a single shared MediaPlayer. play stops and
 * resets the player before loading the next file, and release relies on that by calling play(null)
 * to stop first. The volume is kept in mVolume so it carries over to later tracks.
 */
package com.velrivel

import android.media.MediaPlayer

class PRMP3Player {
    var mVolume = 1.0f
    val mediaPlayer: MediaPlayer
    fun initialize() {}
    fun release() {
        play(null)
        // A released MediaPlayer cannot be used again, so the shared instance is unusable after
        // this call.
        mediaPlayer.release()
    }

    fun play(fileName: String?) {
        if (mediaPlayer.isPlaying) {
            try {
                mediaPlayer.stop()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // reset returns the player to its idle state, so setDataSource can be called again.
        mediaPlayer.reset()
        // Null names and names of length 0 or 1 load nothing, leaving the player stopped and
        // silent.
        if (fileName != null && fileName.length > 1) {
            val assets = VelriVel.instance.mainActivity.assets
            try {
                val descriptor = assets.openFd(fileName)
                mediaPlayer.setDataSource(
                    descriptor.fileDescriptor,
                    descriptor.startOffset,
                    descriptor.length
                )
                descriptor.close()
                mediaPlayer.isLooping = true
                // Playback starts only once the asynchronous prepare has finished; the listener is
                // set before prepareAsync so it is already in place.
                mediaPlayer.setOnPreparedListener {
                    mediaPlayer.start()
                }
                mediaPlayer.prepareAsync()
                // Reapplies the stored volume to each newly loaded track.
                mediaPlayer.setVolume(mVolume, mVolume)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun setVolume(volume: Float) {
        mVolume = volume
        // While nothing is playing, only mVolume changes, and play applies it later.
        if (mediaPlayer.isPlaying) {
            mediaPlayer.setVolume(mVolume, mVolume)
        }
    }

    companion object {
        /**
         * Created when the class loads; instance exposes it as a static getter for Java callers.
         */
        val mInstance = PRMP3Player()

        @JvmStatic
        val instance: PRMP3Player
            get() = mInstance
    }

    init {
        mediaPlayer = MediaPlayer()
    }
}
