/*
 * Builds a request's base URL from the decrypted RemoteConfig.openId prefix plus a decrypted path.
 * It also collects URL-encoded key=value pairs joined by '&' into query, and the version pair
 * added by the constructor always comes first.
 */
package com.xf.utils.http;

import com.xf.config.RemoteConfig;

import java.net.URLEncoder;
import java.util.Map;

/**
 * 请求URL的构建器
 *
 */
public class RequestBuilder {

	private String query = null;
	private String baseUrl = null;
	
	/**
	 * Counts appendParam calls so the first pair gets no leading '&'.
	 */
	private int count=0;
	
	private Map<String, String> params = null;

	public RequestBuilder(String url) {
		String openId = RemoteConfig.decryptString(RemoteConfig.openId);
		baseUrl = openId + RemoteConfig.decryptString(url);
		
		appendParam("version", RemoteConfig.appVersion);
	}


	public String getQuery() {
		return query;
	}

	public void appendParam(String key, int value) {
		// An int is turned into its decimal string, e.g. 5 appends "key=5".
		appendParam(key, value + "");
	}

	public void appendParam(String key, String value) {
		try {
			count++;
			if(count==1)
				query = key + "=" + URLEncoder.encode(value, "UTF-8");
			else{
				query = query + "&" + key + "="
						+ URLEncoder.encode(value, "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getBaseUrl() {
		return baseUrl;
	}
}
