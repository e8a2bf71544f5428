/*
 * Posts game events such as steps, logins, registrations, role creation, entering the game,
 * level-ups and payments to one event URL through HttpUtil. Each public method names its event and
 * passes its fields to send, which always adds event and flag first. flag holds whatever init last
 * stored and is sent as 1 or 0; until init runs it is false. The role methods each come in two
 * overloads that send different keys under the same event name.
 */
package com.xf.track;

import android.app.Activity;
import android.util.Log;

import com.xf.utils.http.HttpUtil;
import com.xf.utils.http.RequestBuilder;

/**
 * XF 自有的事件上报：每个事件以 event 和参数 POST 到上报地址
 *
 */
public class GameTracker {

	// 上报地址（加密字符串，RequestBuilder 解密）
	private static String eventUrl = "";

	private static boolean flag;

	public static void init(Activity activity, boolean flag) {
		// Only the flag is kept; the activity argument is not stored.
		GameTracker.flag = flag;
	}

	public static void reportStep(int step) {
		send("step", "step", step + "");
	}

	public static void loginSuccess(String uuid) {
		send("login", "uuid", uuid);
	}

	public static void register(String uuid) {
		send("register", "uuid", uuid);
	}

	public static void createRole(String roleId, String roleName, String realmName, String parent) {
		send("createRole", "roleId", roleId, "roleName", roleName, "realmName", realmName, "parent", parent);
	}

	public static void createRole(String userId, String agent, String rank, String roleId, String roleName) {
		send("createRole", "userId", userId, "agent", agent, "rank", rank, "roleId", roleId, "roleName", roleName);
	}

	public static void enterGame(String roleId, String roleName, String realmName, String parent) {
		send("enterGame", "roleId", roleId, "roleName", roleName, "realmName", realmName, "parent", parent);
	}

	public static void enterGame(String userId, String agent, String rank, String roleId, String roleName) {
		send("enterGame", "userId", userId, "agent", agent, "rank", rank, "roleId", roleId, "roleName", roleName);
	}

	public static void roleUp(String roleId, String roleName, String realmName, String parent) {
		send("roleUp", "roleId", roleId, "roleName", roleName, "realmName", realmName, "parent", parent);
	}

	public static void roleUp(String userId, String agent, String rank, String roleId, String roleName) {
		send("roleUp", "userId", userId, "agent", agent, "rank", rank, "roleId", roleId, "roleName", roleName);
	}

	public static void pay(String ledgerName, int price) {
		send("pay", "ledgerName", ledgerName, "price", price + "");
	}

	// params 为键值交替
	private static void send(String event, String... params) {
		RequestBuilder request = new RequestBuilder(eventUrl);
		request.appendParam("event", event);
		request.appendParam("flag", flag ? 1 : 0);
		// An odd-length params array throws ArrayIndexOutOfBoundsException when it reads the value
		// for the last key.
		for (int i = 0; i < params.length; i += 2) {
			request.appendParam(params[i], params[i + 1]);
		}
		// The full query, values included, is logged at info level before the post.
		Log.i("GameTracker", request.getQuery());
		HttpUtil.post(request.getBaseUrl(), request.getQuery(), null);
	}
}
