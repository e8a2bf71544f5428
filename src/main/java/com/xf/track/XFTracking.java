/*
 * Static entry point that a game calls at lifecycle and player events. init must run first: it
 * hands the Activity to AppContext, which onResume and onPause later read back through
 * getActivity, and it configures GameTracker, b and the applog classes from config values. Most
 * later event methods call GameTracker.reportStep with a fixed step number (2 login, 3 login
 * success, 4 server select, 5 create role, 6 enter game), then forward their arguments to
 * GameTracker and, where relevant, to b or the d.b class.
 */
package com.xf.track;

import android.app.Activity;
import android.util.Log;

import com.reyun.tracking.a.b;
import com.reyun.tracking.common.ReYunConst;
import com.xf.config.AdTrackingPrefs;
import com.xf.config.RemoteConfig;
import com.xf.utils.AppContext;
import com.xf.utils.Logger;

public class XFTracking {

	/**
	 * 初始化SDK
	 * @param isDebug
	 */
	
	public static void init(Activity activity,boolean isDebug, boolean flag) {
		// AppContext is set up before the config lookups below, and onResume and onPause fetch the
		// Activity back through AppContext.getActivity.
		AppContext.init(activity);
		ReYunConst.a=isDebug;

		//读取用户新配置
		RemoteConfig.loadRemoteConfig(activity);

		// Logger writes output only while this flag is true, so isDebug drives both this flag and
		// ReYunConst.a.
		Logger.debugEnabled = isDebug;

		//热云统计初始化
		String reyunId=AppContext.getConfigValue("RYTRACKINGID");
		// The PACKAGEID integer becomes a string by concatenation, e.g. 1024 becomes "1024".
		String channelId=""+AppContext.getConfigInt("PACKAGEID");

		// This calls android.util.Log directly, so it is logged even when debug mode is off.
		Log.i("XFTracking", "reyunId:"+reyunId+",channelId:"+channelId);
		// b.a receives the Activity together with both ids read above.
		b.a(activity,reyunId,channelId);
		// flag is passed through unchanged to GameTracker.init.
		GameTracker.init(activity,flag);

		//头条初始化
		String UPDATECHANNEL=AppContext.getConfigValue("APPNAME");
		int AID=AppContext.getConfigInt("");
		String CHANNEL=AppContext.getConfigValue("CHANNEL");
		// The builder chain feeds APPNAME, CHANNEL and AID into the applog configuration before
		// applog.b.a receives it.
		com.ss.android.common.applog.b.a(com.ss.android.common.applog.e.a(activity).a(UPDATECHANNEL).b(CHANNEL).a(AID).a());



	}



	/**
	 * Activity 恢复时调用该方法，需要配置在首页的onResume方法中
	 */
	public static void onResume() {
        // This depends on AppContext still holding the Activity given to init; both resume and
        // pause go to the applog class only.
        com.ss.android.common.applog.b.a(AppContext.getActivity());
    }

	/**
	 * Activity 暂停时调用该方法，需要配置在首页的onPause方法中
	 */
	public static void onPause() {

		com.ss.android.common.applog.b.b(AppContext.getActivity());
	}

	/**
	 * 销毁时调用
	 */
	public static void onDestroy() {
		// On destroy only b.b is called; GameTracker and applog get no call here.
		b.b();
	}

	/**
	 * 玩家登录游戏 ，调用该方法
	 */
	public static void onLogin() {
		GameTracker.reportStep(2);
	}

	/**
	 * 玩家登录游戏 成功，调用该方法
	 * @param uuid
	 */
	public static void onLoginSuccess(String uuid) {

		// Step 3 is reported before the uuid-specific loginSuccess call, and the same uuid is then
		// passed to b.b.
		GameTracker.reportStep(3);
		GameTracker.loginSuccess(uuid);
		b.b(uuid);
	}

	/**
	 * 玩家选服，调用该方法
	 */
	public static void onSelectServer() {

		GameTracker.reportStep(4);
	}

	/**
	 * This variant takes role and realm details; both createRole variants report step 5 and then
	 * call d.b.a.
	 */
	public static void onCreateRole(String roleId, String roleName, String realmName, String parent){
		GameTracker.reportStep(5);
		GameTracker.createRole(roleId,roleName, realmName, parent);
		com.ss.android.common.d.b.a("",true);
	}

	/**
	 * This variant is keyed by user id and agent, with the same step and follow-up call as the
	 * four-argument one.
	 */
	public static void onCreateRole(String userId,String agent,String rank,String roleId,String roleName){
		GameTracker.reportStep(5);
		GameTracker.createRole(userId,agent, rank, roleId,roleName);

		com.ss.android.common.d.b.a("",true);
	}

	/**
	 * Both enterGame variants report step 6 and forward their arguments unchanged.
	 */
	public static void onEnterGame(String roleId, String roleName, String realmName, String parent) {

		GameTracker.reportStep(6);
		GameTracker.enterGame(roleId, roleName, realmName, parent);
	}

	public static void onEnterGame(String userId,String agent,String rank,String roleId,String roleName){
		GameTracker.reportStep(6);
		GameTracker.enterGame(userId,agent, rank, roleId,roleName);
	}


	/**
	 * Unlike the other role events, a level-up reports no step number.
	 */
	public static void onRoleUp(String roleId, String roleName, String realmName, String parent) {

		Log.i("","111111111111111111111111111111");
		GameTracker.roleUp(roleId,roleName, realmName, parent);
	}

	public static void onRoleUp(String userId,String agent,String rank,String roleId,String roleName){
		Log.i("","111111111111111111111111111111");
		GameTracker.roleUp(userId,agent, rank, roleId,roleName);
	}


	/**
	 *玩家注册游戏 UUID调用
	 */
	public static void onRegister(String uuid) {
		// The uuid goes to GameTracker first and then to b.a.
		GameTracker.register(uuid);
		b.a(uuid);
	}

	/**
	 * 玩家充值成功 ，调用该方法
	 * @param price
	 */
	public static void onPay(String ledgerName,int price){
		// price is in hundredths: integer division drops the remainder while the float keeps it,
		// e.g. 1999 gives pay1 19 and pay 19.99.
		int pay1=price/100;
		float pay=price/100f;
		int id =1;
		AdTrackingPrefs.readValue("");

		// GameTracker gets the raw hundredths, d.b.a the truncated whole units and b the
		// fractional value.
		GameTracker.pay(ledgerName,price);
		com.ss.android.common.d.b.a(null,null,null,id,null,null,true,pay1);
		b.a(ledgerName,"",pay);
		b.a(ledgerName,"","",pay);
	}

	/**
	 * 玩家充值成功 ，调用该方法
	 * @param price
	 */
	public static void onPay(String transaction_no,String product_name,int price){

		// Same unit split as the two-argument onPay; transaction_no is not forwarded anywhere.
		int pay1=price/100;
		float pay=price/100f;
		int id =1;

		GameTracker.pay(product_name,price);
		com.ss.android.common.d.b.a(null,null,null,id,null,null,true,pay1);
		b.a(product_name,"",pay);
		b.a(product_name,"","",pay);
	}


	/**
	 * 注册游戏成功调用该方法
	 */
	public static void onRegister() {
		// This no-argument variant reads the uuid from AdTrackingPrefs instead of taking it from
		// the caller.
		String uuid=AdTrackingPrefs.readValue("");
		GameTracker.register(uuid);
		b.a(uuid);
	}

	/**
	 *玩家登录游戏 UUID调用
	 */
	public static void onLoginSuccess() {
		// Same sequence as onLoginSuccess(String), but the uuid comes from AdTrackingPrefs.
		String uuid=AdTrackingPrefs.readValue("");
		GameTracker.reportStep(3);
		GameTracker.loginSuccess(uuid);
		b.b(uuid);
	}



}
