/*
 * Turns successful score-line replies into typed results: per-region lines, per-university lines,
 * and the filter condition shared by both line screens. The two list replies carry their rows
 * under a data key and are parsed only when that value is a JSON array. Either condition request
 * fills the same condition field, so the latest reply wins. Fields that a given request does not
 * touch keep their earlier values or stay null.
 */
package com.talmedor.gaokaotong.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.talmedor.baselib.asychttp.JsonParserUtil;
import com.talmedor.baselib.asychttp.Request;
import com.talmedor.gaokaotong.bean.LineCondition;
import com.talmedor.gaokaotong.bean.LineOfCity;
import com.talmedor.gaokaotong.bean.LineOfUni;

import java.util.List;

public class LineResponse extends PostResponse {
    private List<LineOfUni> lineOfUnis;
    private List<LineOfCity> lineOfCities;
    private LineCondition condition;

    public LineResponse(Context context) {
        super(context);
    }

    @Override
    protected void handleResp(Request request, String json) {
        if (request.getId() == RequestFactory.REQUEST_GET_LINE_OF_CITY) {
            if (JsonParserUtil.isJsonObject(json)) {
                String dataJson = JSON.parseObject(json).getString("data");
                // A data value that is absent or is an object leaves lineOfCities unchanged rather
                // than emptying it.
                if (JsonParserUtil.isJsonArray(dataJson))
                    lineOfCities = JSON.parseArray(dataJson, LineOfCity.class);
            }
        } else if (request.getId() == RequestFactory.REQUEST_GET_LINE_OF_UNI) {
            if (JsonParserUtil.isJsonObject(json)) {
                String dataJson = JSON.parseObject(json).getString("data");
                if (JsonParserUtil.isJsonArray(dataJson)){
                    lineOfUnis = JSON.parseArray(dataJson, LineOfUni.class);
                }
            }
        } else if (request.getId() == RequestFactory.REQUEST_GET_LINE_CONDITION_CITY
                || request.getId() == RequestFactory.REQUEST_GET_LINE_CONDITION_UNI) {
            if (JsonParserUtil.isJsonObject(json)) {
                // The whole payload object maps onto LineCondition, with no data wrapper, unlike
                // the two list cases.
                condition = JSON.parseObject(json, LineCondition.class);
            }
        }
    }

    public List<LineOfUni> getLineOfUnis() {
        return lineOfUnis;
    }

    public List<LineOfCity> getLineOfCities() {
        return lineOfCities;
    }

    public LineCondition getCondition() {
        return condition;
    }
}
