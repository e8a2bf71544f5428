package com.calralix.game.sdkcommon;

/**
 * Login result of the channel module; subclasses override what they need.
 */
public abstract class SDKLoginListener {

	public void onLoginSuccess(SDKUser user) {

	}

	public void onLoginFail(String log) {

	}
}
