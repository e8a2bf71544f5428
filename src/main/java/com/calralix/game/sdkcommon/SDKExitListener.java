/*
 * Exit callback base whose two hooks do nothing unless a subclass overrides them.
 */
package com.calralix.game.sdkcommon;

public abstract class SDKExitListener {

	public void onExitSuccess() {

	}

	public void onExitFail() {

	}
}
