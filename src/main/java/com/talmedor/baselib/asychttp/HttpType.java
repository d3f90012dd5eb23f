package com.talmedor.baselib.asychttp;

/**
 * Values of Request.httpType. AsyncHttpUtil sends nothing for any other value.
 */
public interface HttpType {

	int GET = 0; //无参 或者 GET url传参类型
	
	int POST = 1; //多参, RequestParams传参类型,

}
