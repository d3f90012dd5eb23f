/*
 * Reads the version check reply in handleResp. Only for a request whose id is
 * REQUEST_GET_VERSION_UPDATE, and only when json is a JSON object, are type, version, description
 * and url copied out. Otherwise the fields keep their defaults: type 0 and the strings null, and 0
 * matches none of the three type values.
 */
package com.talmedor.gaokaotong.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talmedor.baselib.asychttp.JsonParserUtil;
import com.talmedor.baselib.asychttp.Request;

/**
 * The version check reply: type (1 no update, 2 optional, 3 forced), version, description and
 * the apk url.
 */
public class UpdateResponse extends PostResponse {
    private int type;
    private String version;
    private String description;
    private String url;

    public UpdateResponse(Context context) {
        super(context);
    }

    @Override
    protected void handleResp(Request request, String json) {
        if (request.getId() == RequestFactory.REQUEST_GET_VERSION_UPDATE) {
            if (JsonParserUtil.isJsonObject(json)) {
                JSONObject data = JSON.parseObject(json);
                // getIntValue turns a missing or null type into 0.
                type = data.getIntValue("type");
                version = data.getString("version");
                description = data.getString("description");
                url = data.getString("url");
            }
        }
    }

    public int getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }
}
