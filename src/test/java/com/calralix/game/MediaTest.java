/*
 * Robolectric tests of the audio and screen-record bridge, driven by JSON messages through
 * Game.call after Game.start. A create listener collects every MediaPlayer made, so background
 * music is checked through its shadow. Sound effects are checked on the SoundPool found in
 * SoundMgr's _mPool field. A bad message leaves a log line under the NativeCall tag, which the
 * tests read instead of catching an exception.
 */
package com.calralix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.calralix.game.audio.SoundMgr;
import com.calralix.game.utils.NativeCall;
import com.xf.yxasg.baidu.R;

import org.cocos2dx.javascript.Game;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        // The listener is set before any message, so each player the code creates lands in players
        // in creation order.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Game.start(null);
    }

    @Test
    public void musicPlaysLoopsTakesVolumeAndStops() {
        Game.call("{\"msg\":\"playMusic\",\"args\":{\"sound\":\"sound/bgm.wav\",\"volume\":0.5}}");
        ShadowMediaPlayer music = shadowOf(players.get(0));
        assertEquals(ShadowMediaPlayer.State.STARTED, music.getState());
        assertTrue(players.get(0).isLooping());
        // Volume 0.5 is checked on the left channel here, and the later change to 0.2 on the right
        // channel.
        assertEquals(0.5f, music.getLeftVolume(), 0);
        Game.call("{\"msg\":\"setMusicVolume\",\"args\":{\"volume\":0.2}}");
        assertEquals(0.2f, music.getRightVolume(), 0);
        Game.call("{\"msg\":\"stopMusic\",\"args\":{}}");
        assertEquals(ShadowMediaPlayer.State.END, music.getState());

        Game.call("{\"msg\":\"playMusic\",\"args\":{\"sound\":\"sound/bgm.wav\"}}");
        assertEquals(1, players.size());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("NativeCall");
        // Without a volume key, playMusic fails before making a player, so the count stays 1 and
        // the JSONException is logged.
        assertEquals("org.json.JSONException: No value for volume", logs.get(logs.size() - 1).msg);
    }

    @Test
    public void soundWaitsForItsLoadUnlessCached() {
        String path = new File(Game.activity.getCacheDir(), "sound/click.wav").getPath();
        playClick(false);
        ShadowSoundPool pool = pool();
        pool.notifyPathLoaded(path, true);
        playClick(false);
        // Each uncached play waits for its own load. The second request has not loaded yet, so the
        // count is still 1.
        assertEquals(1, pool.getPathPlaybacks(path).size());
        pool.notifyPathLoaded(path, true);
        playClick(true);
        pool.notifyPathLoaded(path, true);
        playClick(true);
        // The load event plays the first cached request, which makes three, and the second cached
        // request plays at once, which makes four.
        assertEquals(4, pool.getPathPlaybacks(path).size());
        assertEquals(0.7f, pool.getPathPlaybacks(path).get(3).leftVolume, 0);
        // callNative returns true for stopSound.
        assertTrue(NativeCall.callNative("{\"msg\":\"stopSound\",\"args\":{\"sound\":\"sound/click.wav\"}}"));

        Game.call("{\"msg\":\"releaseAllSound\",\"args\":{}}");
        playClick(true);
        // The pool is read again after the release; a cached play straight after shows no playback
        // for the path.
        assertEquals(0, pool().getPathPlaybacks(path).size());
    }

    private void playClick(boolean cache) {
        Game.call("{\"msg\":\"playSound\",\"args\":{\"sound\":\"sound/click.wav\",\"volume\":0.7,\"cache\":" + cache + "}}");
    }

    private static ShadowSoundPool pool() {
        // Reads the SoundPool from SoundMgr's _mPool field by reflection.
        return shadowOf((SoundPool) ReflectionHelpers.getField(SoundMgr.getInstance(), "_mPool"));
    }

    @Test
    public void refusedCaptureAnswersFalseAndNoVideoToShare() {
        Game.call("{\"msg\":\"startRecord\",\"args\":{}}");
        Intent request = shadowOf(Game.activity).getNextStartedActivityForResult().intent;
        // Cancelling the capture request sends RESULT_CANCELED back through the activity. After
        // Game.idle, JS receives startRecordComplete with success false.
        shadowOf(Game.activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        Game.idle();
        assertTrue(Game.scripts().contains("cc.native.callJs('{\"msg\":\"startRecordComplete\",\"args\":{\"success\":false}}');"));

        Game.call("{\"msg\":\"shareVideo\",\"args\":{}}");
        // With nothing recorded, shareVideo only shows the record_not_support toast.
        assertEquals(Game.activity.getString(R.string.record_not_support), ShadowToast.getTextOfLatestToast());
    }
}
