/*
 * Turns a map, including nested maps and lists, into JSON text using org.json.
 */
package com.jaldetia.utils;

import org.json.JSONObject;

import java.util.HashMap;

public class JsonUtils {

	/** 第三方平台返回的用户信息(可嵌套Map/List)转为json字符串 */
	public String fromHashMap(HashMap<String, Object> map) {
		return new JSONObject(map).toString();
	}
}
