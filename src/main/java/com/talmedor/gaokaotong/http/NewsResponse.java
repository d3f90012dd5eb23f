/*
 * Extracts the id, title and content of one news item from a successful news reply.
 */
package com.talmedor.gaokaotong.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.talmedor.baselib.asychttp.JsonParserUtil;
import com.talmedor.baselib.asychttp.Request;

public class NewsResponse extends PostResponse {
    private String title;
    private String content;
    private int id;
    public NewsResponse(Context context) {
        super(context);
    }

    @Override
    protected void handleResp(Request request, String json) {
        if (request.getId() == RequestFactory.REQUEST_GET_NEWS_INFO){
            if (JsonParserUtil.isJsonObject(json)){
                // getInteger returns an Integer, which is unboxed into the int field, so the reply
                // must contain a numeric id.
                id = JSON.parseObject(json).getInteger("id");
                title = JSON.parseObject(json).getString("title");
                content = JSON.parseObject(json).getString("content");
            }
        }
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * The id stays 0 until a news reply has been handled.
     */
    public int getId() {
        return id;
    }
}
