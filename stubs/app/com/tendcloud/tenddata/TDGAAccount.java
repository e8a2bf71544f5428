// Stand-in for TalkingData Game Analytics' account (com.tendcloud.tenddata.TDGAAccount, an
// analytics service): logs what it is given with android Log, tag "TalkingData".
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {

    private final String id;

    private TDGAAccount(String id) {
        this.id = id;
    }

    public static TDGAAccount setAccount(String id) {
        Log.i("TalkingData", "setAccount " + id);
        return new TDGAAccount(id);
    }

    public void setLevel(int level) {
        Log.i("TalkingData", "setLevel " + id + " " + level);
    }
}
