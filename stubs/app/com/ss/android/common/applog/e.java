// Stand-in for the ByteDance AppLog config builder (com.ss.android.common.applog.e): keeps the
// context, app name, channel and app id; a() gives the built config.
package com.ss.android.common.applog;

import android.content.Context;

public class e {

    Context context;
    String appName;
    String channel;
    int aid;

    public static e a(Context context) {
        e config = new e();
        config.context = context;
        return config;
    }

    public e a(String appName) {
        this.appName = appName;
        return this;
    }

    public e b(String channel) {
        this.channel = channel;
        return this;
    }

    public e a(int aid) {
        this.aid = aid;
        return this;
    }

    public e a() {
        return this;
    }
}
