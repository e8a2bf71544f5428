package com.calralix.game.sdkcommon;

/**
 * Pay result of the channel module; subclasses override what they need.
 */
public abstract class SDKPayListener {

	public void onPaySuccess(SDKPayResult result) {

	}

	public void onPayFail(String log) {

	}
}
