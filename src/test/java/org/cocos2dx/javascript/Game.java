package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;

import com.calralix.game.utils.NativeCall;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs AppActivity in Robolectric as the app starts, feeds it JS calls through NativeCall and
 * reads back the scripts that the engine stand-in evaluates. Used by the tests and by Start.
 */
public class Game {
    public static ActivityController<AppActivity> controller;
    public static AppActivity activity;

    /** Launches AppActivity to resumed, as the channel given, or the manifest's when null. */
    public static AppActivity start(String channel) {
        ShadowLog.clear();
        // The host's media player plays only sources it has media info for: asset file descriptors among them
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        if (channel != null) {
            PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
            info.applicationInfo.metaData.putString("channel", channel);
        }
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /** Passes one callNative JSON and returns the scripts evaluated while it ran out. */
    public static List<String> call(String json) {
        int before = scripts().size();
        NativeCall.callNative(json);
        idle();
        List<String> all = scripts();
        return new ArrayList<>(all.subList(before, all.size()));
    }

    /** Every script evalString received since start. */
    public static List<String> scripts() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("evalString")) {
            out.add(item.msg);
        }
        return out;
    }

    /** The args of the last reply with this msg among the scripts, or null when there is none. */
    public static JSONObject reply(List<String> scripts, String msg) throws JSONException {
        JSONObject found = null;
        for (String script : scripts) {
            StringBuilder json = new StringBuilder();
            String quoted = script.substring(script.indexOf("('") + 2, script.lastIndexOf("')"));
            for (int i = 0; i < quoted.length(); i++) {
                char c = quoted.charAt(i);
                json.append(c == '\\' ? quoted.charAt(++i) : c);
            }
            JSONObject reply = new JSONObject(json.toString());
            if (msg.equals(reply.getString("msg"))) {
                found = reply.optJSONObject("args");
            }
        }
        return found;
    }

    /** Lets the main looper run, and the network threads hand it their replies. */
    public static void idle() {
        for (int i = 0; i < 12; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
