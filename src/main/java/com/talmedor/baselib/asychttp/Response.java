package com.talmedor.baselib.asychttp;

import android.content.Context;
import android.os.Handler;

/**
 * Parsed result of one Request. AsyncHttpUtil calls setHandler, then parse on a pool thread, reads
 * getCode/getMsg on the main thread and finally calls handleData.
 * A code of -1 makes loadData drop every notification, -2 marks an interface error.
 */
public class Response {

    protected Context context;

    protected Handler handler;

    protected int code;

    protected String msg;

    /**
     * The raw "data" part of the body, or the whole body for a plain Response.
     */
    protected String dataJson;

    public Response(Context context) {
        this.context = context;
    }

    /**
     * Subclasses read the body into code, msg and dataJson. This plain version keeps the body as
     * is and leaves the code at 0.
     */
    public void parse(Request request, String data) {
        this.dataJson = data;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Runs on the pool thread after parse. Nothing to do here; subclasses may do extra work.
     */
    public void handleData() {
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
