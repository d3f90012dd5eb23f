/*
 * Holds two public static strings that any code can reassign; both start empty.
 */
package com.talmedor.baselib.asychttp;

public class AsyncHttpConstant {

	public static String TOKEN = "";

	public static String CHECKID = "";

}
