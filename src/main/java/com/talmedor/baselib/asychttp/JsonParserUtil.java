package com.talmedor.baselib.asychttp;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.talmedor.baselib.mvpbase.baseImpl.BaseBean;

import java.util.List;

/**
 * 解析服务器json数据工具类
 */
public class JsonParserUtil {

	/**
	 * 解析成为json数组
	 * 
	 * @param clazz
	 *            泛型类型
	 * @param data
	 *            具体的数据
	 * @param <T>
	 *            泛型类型
	 * @return 泛型数组
	 */
	public static <T> List<T> getArray(String data, Class<T> clazz) {
		List<T> list = null;
		try {
			// Any parse failure returns null, and nothing is logged.
			list = JSON.parseArray(data, clazz);
		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * 解析成为javabean对象
	 * 
	 * @param clazz
	 *            泛型类型
	 * @param data
	 *            数据
	 * @param <T>
	 *            泛型类型
	 * @return 泛型类对象
	 */
	public static <T> T getBean(String data, Class<T> clazz) {
		T t = null;
		try {
			// On a parse failure, the stack trace is printed and null is returned.
			t = JSON.parseObject(data, clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
	}

	/**
	 * 解析成为base对象的data递归对象
	 */
	public static <T> BaseBean<T> getBaseBean(String data, Class<T> clazz) {
		BaseBean<T> baseBean = null;
		try {
			// On a parse failure, the stack trace is printed and null is returned.
			baseBean = JSON.parseObject(data, new TypeReference<BaseBean<T>>(clazz) {
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return baseBean;
	}

	/**
	 * 解析返回JSONObject对象
	 * 
	 * @param source
	 *            数据源
	 * @return 解析后的JSONObject对象
	 */
	public static JSONObject getObject(String source) {
		JSONObject obj = null;
		try {
			obj = JSON.parseObject(source);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * A null object or a conversion error gives 0.
	 */
	public static int getIntValue(JSONObject obj, String key) {
		int result = 0;
		if (obj == null) {
			return result;
		}
		try {
			result = obj.getIntValue(key);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * def is returned for a null object, a missing key or a conversion error.
	 */
	public static int getIntValue(JSONObject obj, String key, int def) {
		int result = def;
		if (obj == null) {
			return result;
		}
		try {
			result = obj.containsKey(key) ? obj.getIntValue(key) : def;
		} catch (Exception e) {
		}
		return result;
	}

	public static boolean isJsonObject(String source) {
		if (TextUtils.isEmpty(source))
			return false;
		// Only the first and last characters are checked after trimming, so "{x}" passes. The same
		// holds for isJsonArray.
		return source.trim().startsWith("{") && source.trim().endsWith("}");
	}

	public static boolean isJsonArray(String source) {
		if (TextUtils.isEmpty(source))
			return false;
		return source.trim().startsWith("[") && source.trim().endsWith("]");
	}

}
