/*
 * Carries one HTTP call through AsyncHttpUtil: its context, URL, GET or POST type, parameters,
 * timeout, optional raw listener and the Response that parses the reply. Static factories build
 * GET or POST instances. AsyncHttpUtil stores the callback in cb, reads these fields to send, and
 * records the raw body in errorRsp when the parsed code is -2.
 */
package com.talmedor.baselib.asychttp;

import android.content.Context;

import com.loopj.android.http.TextHttpResponseHandler;

public class Request {

    /**
     * Initial value of id.
     */
    public static final int DEF_CODE = -1;

    private Context context;

    private int id = DEF_CODE;

    protected String url;

    private int httpType = HttpType.GET;

    /**
     * Set by AsyncHttpUtil when loading or downloading, not by the factories.
     */
    public OnLoadDataCallBack cb;

    private TextHttpResponseHandler responseListener;

    private AccessibleRequestParams params;

    /**
     * Each request gets its own Response from the constructor, so replies never parse into a
     * shared object.
     */
    private Response response;

    public String statuesKey;

    private boolean needSync = false; //是否同步，默认为异步

    public boolean isRefresh = false;

    /**
     * Starts true. When false, loadData skips onLoadSuccess but still reports failures.
     */
    private boolean canCallback; // 是否可以回调

    public int sendGiftId = -1;
    private String errorRsp;

    /**
     * In ms; 0 means AsyncHttpUtil applies its 20000 ms default.
     */
    private int timeOut;

    public String priChatUid;

    /**
     * GET方法传递参数
     */
    public static Request obtainGetRequest(Context context, String url) {
        Request request = new Request(context);
        request.setContext(context);
        request.setUrl(url);

        request.setHttpType(HttpType.GET);

        return request;
    }


    /**
     * GET 传递参数
     */
    public static Request obtainGetRequest(Context context, String url, TextHttpResponseHandler lis) {
        Request request = new Request(context);
        request.setContext(context);
        request.setUrl(url);

        request.setHttpType(HttpType.GET);
        request.setResponseListener(lis);
        return request;
    }

    /**
     * The params object is kept by reference. A null p makes AsyncHttpUtil send an empty set.
     */
    public static Request obtainPostRequest(Context context, String url, AccessibleRequestParams p,
                                            TextHttpResponseHandler lis) {
        Request request = new Request(context);
        request.setContext(context);
        request.setUrl(url);
        request.setHttpType(HttpType.POST);
        request.setResponseListener(lis);
        request.setParams(p);

        return request;
    }

    public static Request obtainPostRequest(Context context, String url, AccessibleRequestParams p) {

        Request request = new Request(context);

        request.setContext(context);

        request.setUrl(url);

        request.setHttpType(HttpType.POST);

        request.setParams(p);

        return request;
    }

    /**
     * Protected, so instances come from the factories or from subclasses.
     */
    protected Request(Context context) {
        this.context = context;
        response = new Response(context);
        canCallback = true;
    }


    public boolean isNeedSync() {
        return needSync;
    }

    public void setNeedSync(boolean needSync) {
        this.needSync = needSync;
    }

    public Response getResponse() {
        return response;
    }

    /**
     * AsyncHttpUtil fetches the Response anew on each use, so a replacement set before sending is
     * the one that parses.
     */
    public void setResponse(Response response) {
        this.response = response;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getHttpType() {
        return httpType;
    }

    public void setHttpType(int httpType) {
        this.httpType = httpType;
    }

    public TextHttpResponseHandler getResponseListener() {
        return responseListener;
    }

    public void setResponseListener(TextHttpResponseHandler responseListener) {
        this.responseListener = responseListener;
    }

    public AccessibleRequestParams getParams() {
        return params;
    }

    public void setParams(AccessibleRequestParams params) {
        this.params = params;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean canCallback() {
        return canCallback;
    }

    public void setCanCallback(boolean canCallback) {
        this.canCallback = canCallback;
    }

    public String getErrorRsp() {
        return errorRsp;
    }

    public void setErrorRsp(String errorRsp) {
        this.errorRsp = errorRsp;
    }

    public int getTimeOut() {
        return timeOut;
    }

    /**
     * Applied to the shared async client through init when this request is sent.
     */
    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

}
