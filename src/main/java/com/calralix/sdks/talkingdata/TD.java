package com.calralix.sdks.talkingdata;

import com.calralix.game.utils.Logger;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the JS td_* messages to TalkingData Game Analytics. Each reads its fields from the JS
 * args; a missing field is logged and nothing is handed on.
 */
public class TD {

    private static String TAG = "TD";
    // Set by td_Account; td_setLevel sets the level on it.
    private static TDGAAccount account;

    public static void setAccount(JSONObject args) {
        try {
            account = TDGAAccount.setAccount(args.getString("accountId"));
        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    public static void onMissionBegin(JSONObject args) {
        try {
            TDGAMission.onBegin(args.getString("missionId"));
        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    public static void onMissionCompleted(JSONObject args) {
        try {
            TDGAMission.onCompleted(args.getString("missionId"));
        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    public static void onMissionFailed(JSONObject args) {
        try {
            TDGAMission.onFailed(args.getString("missionId"), args.getString("cause"));
        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * Before td_Account there is no account, and the level is dropped.
     */
    public static void setLevel(JSONObject args) {
        try {
            int level = args.getInt("level");
            if (account != null) {
                account.setLevel(level);
            }
        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    public static void onItemPurchase(JSONObject args) {
        try {
            TDGAItem.onPurchase(args.getString("item"), args.getInt("count"), args.getDouble("price"));
        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    public static void onItemUse(JSONObject args) {
        try {
            TDGAItem.onUse(args.getString("item"), args.getInt("count"));
        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }
}
