package com.calralix.game.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseArray;

import com.calralix.game.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Sound effects on one SoundPool. A sound played with cache stays loaded for its next play;
 * any other is unloaded once started.
 */
public class SoundMgr {

    private static SoundMgr _instance;
    private String TAG = "SoundMgr";
    private SoundPool _mPool;
    // Loaded sound ids kept for the next play, by asset file
    private final Map<String, Integer> _mSounds = new HashMap<>();
    // The last stream started for each asset file, for stopSound
    private final Map<String, Integer> _mStreams = new HashMap<>();
    // Plays waiting for their sound to finish loading, by sound id
    private final SparseArray<Runnable> _mPending = new SparseArray<>();

    public static synchronized SoundMgr getInstance() {
        if (_instance == null) {
            _instance = new SoundMgr();
        }
        return _instance;
    }

    /**
     * Loading is asynchronous: a sound not kept from an earlier play starts once it has loaded.
     */
    public synchronized void playSound(Context ctx, final String assetFile, final float volume, final boolean cache) {
        Integer soundId = _mSounds.get(assetFile);
        if (soundId != null) {
            _play(assetFile, soundId, volume, cache);
            return;
        }
        try {
            final int id = _pool().load(_cachedPath(ctx, assetFile), 1);
            _mPending.put(id, new Runnable() {
                @Override
                public void run() {
                    _play(assetFile, id, volume, cache);
                }
            });
        } catch (IOException e) {
            Logger.exception(TAG, e);
        }
    }

    public synchronized void stopSound(String assetFile) {
        Integer streamId = _mStreams.remove(assetFile);
        if (streamId != null) {
            _mPool.stop(streamId);
        }
    }

    public synchronized void releaseAllSound() {
        if (_mPool != null) {
            _mPool.release();
            _mPool = null;
        }
        _mSounds.clear();
        _mStreams.clear();
        _mPending.clear();
    }

    private void _play(String assetFile, int soundId, float volume, boolean cache) {
        _mStreams.put(assetFile, _mPool.play(soundId, volume, volume, 1, 0, 1f));
        if (cache) {
            _mSounds.put(assetFile, soundId);
        } else {
            _mSounds.remove(assetFile);
            _mPool.unload(soundId);
        }
    }

    private SoundPool _pool() {
        if (_mPool == null) {
            _mPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
            _mPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    synchronized (SoundMgr.this) {
                        Runnable play = _mPending.get(sampleId);
                        _mPending.remove(sampleId);
                        if (play != null && status == 0) {
                            play.run();
                        }
                    }
                }
            });
        }
        return _mPool;
    }

    // SoundPool loads a sound from a file path: the asset is copied out to the cache once.
    private static String _cachedPath(Context ctx, String assetFile) throws IOException {
        File file = new File(ctx.getCacheDir(), assetFile);
        if (!file.exists()) {
            File part = new File(file.getPath() + ".part");
            part.getParentFile().mkdirs();
            InputStream in = ctx.getAssets().open(assetFile);
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            part.renameTo(file);
        }
        return file.getPath();
    }
}
