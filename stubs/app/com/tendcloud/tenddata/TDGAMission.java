// Stand-in for TalkingData Game Analytics' missions (com.tendcloud.tenddata.TDGAMission, an
// analytics service): logs what it is given with android Log, tag "TalkingData".
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAMission {

    public static void onBegin(String missionId) {
        Log.i("TalkingData", "onBegin " + missionId);
    }

    public static void onCompleted(String missionId) {
        Log.i("TalkingData", "onCompleted " + missionId);
    }

    public static void onFailed(String missionId, String cause) {
        Log.i("TalkingData", "onFailed " + missionId + " " + cause);
    }
}
