/*
 * Keeps one shared MediaPlayer behind a synchronized singleton: playMusic releases any current
 * player, then builds, prepares and starts a new one from an asset, while stopMusic and
 * setMusicVolume act on whichever player is current.
 */
package com.calralix.game.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.calralix.game.utils.Logger;

import java.io.IOException;

/**
 * Background music: one MediaPlayer at a time, playing an asset file.
 */
public class MusicMgr {

    private static MusicMgr _instance;
    private MediaPlayer _mPlayer;
    private String TAG = "MusicMgr";

    public static synchronized MusicMgr getInstance() {
        if (_instance == null) {
            _instance = new MusicMgr();
        }
        return _instance;
    }

    /**
     * Replaces the music playing. A file that cannot be read is logged and leaves no music.
     */
    public synchronized void playMusic(Context ctx, String assetFile, float volume, boolean loop) {
        // Releasing first means that starting new music ends the old.
        stopMusic();
        _mPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor afd = ctx.getAssets().openFd(assetFile);
            _mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            _mPlayer.setLooping(loop);
            _mPlayer.setVolume(volume, volume);
            // prepare is synchronous, so the caller's thread waits until the file is ready.
            _mPlayer.prepare();
            _mPlayer.start();
        } catch (IOException e) {
            Logger.exception(TAG, e);
            // Frees the player made above, so a player that failed to set up is not kept.
            stopMusic();
        }
    }

    public synchronized void stopMusic() {
        if (_mPlayer != null) {
            _mPlayer.release();
            _mPlayer = null;
        }
    }

    public synchronized void setMusicVolume(float volume) {
        // With no player the volume is dropped; playMusic takes its own volume.
        if (_mPlayer != null) {
            _mPlayer.setVolume(volume, volume);
        }
    }
}
