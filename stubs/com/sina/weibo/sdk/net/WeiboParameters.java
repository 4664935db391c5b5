/*
 * Stand-in for the Weibo SDK's WeiboParameters: the parameters of a Weibo API request, starting
 * with the app key as "source".
 */
package com.sina.weibo.sdk.net;

import java.util.LinkedHashMap;
import java.util.Map;

public class WeiboParameters {

	private final Map<String, String> values = new LinkedHashMap<String, String>();

	public WeiboParameters(String appKey) {
		values.put("source", appKey);
	}

	public void put(String key, String value) {
		values.put(key, value);
	}

	public void put(String key, long value) {
		values.put(key, String.valueOf(value));
	}

	String get(String key) {
		return values.get(key);
	}
}
