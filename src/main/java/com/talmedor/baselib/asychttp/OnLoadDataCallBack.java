/*
 * Receives a request's final outcome with a code and a message.
 */
package com.talmedor.baselib.asychttp;

public interface OnLoadDataCallBack {

	/**
	 * 网络连接失败
	 */
	void onLoadFailed(Request request, int code, String msg);

	/**
	 * 连接成功并协议解析成功
	 */
	void onLoadSuccess(Request request, int code, String msg);

}
