/*
 * Extends loopj's RequestParams so stored values can be read back by key, a whole parameter set
 * can be copied into a new instance, and the plain string parameters can be printed.
 * AsyncHttpUtil.initRequestParams uses the copy before POST and synchronous sends.
 */
package com.talmedor.baselib.asychttp;

import com.loopj.android.http.RequestParams;

public class AccessibleRequestParams extends RequestParams {

	public int getInt(String key) {
		// Reads the plain string map. A key missing there makes toString throw, and a non-numeric
		// value makes parsing throw.
		return Integer.parseInt(urlParams.get(key).toString());
	}

	public long getLong(String key) {
		return Long.parseLong(urlParams.get(key).toString());
	}

	public String getString(String key) {
		return urlParams.get(key).toString();
	}

	public Object get(String key) {
		return urlParamsWithObjects.get(key);
	}

	/**
	 * 默认的clone方法只是直接把变量拿过来就使用了没有克隆自己定义的变量；
	 */
	public AccessibleRequestParams clone() {
		// Rebuilds every map, but File and InputStream objects are passed by reference, so both
		// sets share them.
		AccessibleRequestParams cloneParams = new AccessibleRequestParams();
		for (String key : urlParams.keySet()) {
			cloneParams.put(key, urlParams.get(key));
		}

		for (String key : urlParamsWithObjects.keySet()) {
			cloneParams.put(key, urlParamsWithObjects.get(key));
		}

		for (String key : fileParams.keySet()) {
			cloneParams.fileParams.put(key, fileParams.get(key));
		}

		for (String key : streamParams.keySet()) {
			cloneParams.put(key, streamParams.get(key).inputStream, streamParams.get(key).name,
					streamParams.get(key).contentType, streamParams.get(key).autoClose);
		}

		return cloneParams;
	}

	public String toString() {
		String param = "{";
		// Lists only the plain string params, and each pair ends with ", ", so one pair a=1 prints
		// as {a:1, }.
		for (String key : urlParams.keySet()) {
			param += "" + key + ":" + urlParams.get(key) + ", ";
		}
		param += "}";
		return param;
	}
}
