/*
 * Receives a share's outcome; SDKProxy.share passes only success, with null data.
 */
package com.calralix.game.sdkcommon;

import org.json.JSONObject;

public interface SDKShareListener {

	void onShareCompleted(boolean success, JSONObject data);
}
