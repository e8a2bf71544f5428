/*
 * Holds the signed-in user's fields as set by the module, and serializes them to JSON with toJson.
 */
package com.calralix.game.sdkcommon;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The channel's signed-in user, with its real-name state and the current order.
 */
public class SDKUser {
	/**
	 * Public like sdkData, so it is assigned directly rather than through a setter.
	 */
	public String tdChannelID;
	/** What the game server checks the login with, from the module. */
	public String sdkData;
	private String userId;
	private String token;
	private String orderId;
	private int code;
	private String name;
	private String msg;
	private String cert;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * code, name, msg and cert have setters only; they are read back only through toJson.
	 */
	public void setCode(int code) {
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setCert(String cert) {
		this.cert = cert;
	}

	public JSONObject toJson() throws JSONException {
		// org.json drops a key whose value is null, so unset string fields are absent, while code
		// is always written, 0 if never set; orderId is not written.
		JSONObject json = new JSONObject();
		json.put("userId", userId);
		json.put("token", token);
		json.put("sdkData", sdkData);
		json.put("tdChannelID", tdChannelID);
		json.put("code", code);
		json.put("name", name);
		json.put("msg", msg);
		json.put("cert", cert);
		return json;
	}
}
