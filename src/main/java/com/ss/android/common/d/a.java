/*
 * Wraps an event name and optional Bundle into JSON marked with _event_v3 = 1 and passes it to
 * applog.b.a under the event_v3 category; returns early when g.a(s) is true.
 */
package com.ss.android.common.d;

import android.os.Bundle;

import com.bytedance.common.utility.g;

import org.json.JSONObject;

public class a {

    public static void a(String s, Bundle bundle) {
        if (g.a(s)) {
            return;
        }
        JSONObject json = new JSONObject();
        // If copying fails partway, the error is printed and the partly filled JSON is still sent
        // below.
        try {
            json.put("_event_v3", 1);
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    json.put(key, bundle.get(key));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        com.ss.android.common.applog.b.a(null, "event_v3", s, null, 0L, 0L, json);
    }
}
