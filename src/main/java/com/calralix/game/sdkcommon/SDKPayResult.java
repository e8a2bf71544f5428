package com.calralix.game.sdkcommon;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The paid order: its id and its money in cents.
 */
public class SDKPayResult {
	private String orderId;
	private String money;

	public SDKPayResult(String orderId, String money) {
		this.orderId = orderId;
		this.money = money;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("orderId", orderId);
		json.put("money", money);
		return json;
	}
}
