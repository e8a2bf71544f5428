// Stand-in for TalkingData Game Analytics' items (com.tendcloud.tenddata.TDGAItem, an analytics
// service): logs what it is given with android Log, tag "TalkingData".
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAItem {

    public static void onPurchase(String item, int count, double price) {
        Log.i("TalkingData", "onPurchase " + item + " " + count + " " + price);
    }

    public static void onUse(String item, int count) {
        Log.i("TalkingData", "onUse " + item + " " + count);
    }
}
