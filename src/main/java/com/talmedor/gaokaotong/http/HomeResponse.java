/*
 * Parses successful home-page and banner replies into fields that the caller reads through the
 * getters once parsing has run. The home-info reply nests its content under a data key, while the
 * banner reply is itself a JSON array.
 */
package com.talmedor.gaokaotong.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.talmedor.baselib.asychttp.JsonParserUtil;
import com.talmedor.baselib.asychttp.Request;
import com.talmedor.gaokaotong.bean.BannerInfo;
import com.talmedor.gaokaotong.bean.HomeInfo;

import java.util.List;

public class HomeResponse extends PostResponse {
    private HomeInfo homeInfo;
    private List<BannerInfo> banners;

    public HomeResponse(Context context) {
        super(context);
    }

    @Override
    protected void handleResp(Request request, String json) {
        if (request.getId() == RequestFactory.REQUEST_GET_HOME_INFO) {
            if (JsonParserUtil.isJsonObject(json)) {
                // The payload is unwrapped a second time, because the fields for HomeInfo sit
                // inside the inner data value rather than at the top of the payload.
                String homeInfoJson = JSON.parseObject(json).getString("data");
                homeInfo = JSON.parseObject(homeInfoJson, HomeInfo.class);
            }
        } else if (request.getId() == RequestFactory.REQUEST_GET_BANNER) {
            if (JsonParserUtil.isJsonArray(json)) {
                banners = JSON.parseArray(json, BannerInfo.class);
            }
        }
    }

    /**
     * Each getter returns null until its request has succeeded with the expected JSON shape.
     */
    public HomeInfo getHomeInfo() {
        return homeInfo;
    }

    public List<BannerInfo> getBanners() {
        return banners;
    }
}
