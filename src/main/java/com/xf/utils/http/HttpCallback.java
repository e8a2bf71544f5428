package com.xf.utils.http;

public interface HttpCallback {

	/**
	 * HTTP请求的回调
	 * @param result
	 */
	public void onResponse(String result);
}
