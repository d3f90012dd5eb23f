/*
 * Parses college-recommendation replies. Either condition request fills selectCondition from the
 * whole payload. The recommend-college request reads the college rows from datas and the total
 * count from paras.count. After a recommend reply has been handled, collegeInfos is never null.
 */
package com.talmedor.gaokaotong.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talmedor.baselib.asychttp.JsonParserUtil;
import com.talmedor.baselib.asychttp.Request;
import com.talmedor.gaokaotong.bean.CollegeInfo;
import com.talmedor.gaokaotong.bean.UniListCondition;

import java.util.ArrayList;
import java.util.List;

public class RecommendResponse extends PostResponse {
    private List<CollegeInfo> collegeInfos;
    private UniListCondition selectCondition;
    private int count;

    public RecommendResponse(Context context) {
        super(context);
    }

    @Override
    protected void handleResp(Request request, String json) {
        if (request.getId() == RequestFactory.REQUEST_GET_RECOMMEND_CONDITION
                || request.getId() == RequestFactory.REQUEST_GET_COLLEGE_CONDITION) {
            if (JsonParserUtil.isJsonObject(json)) {
                selectCondition = JSON.parseObject(json, UniListCondition.class);
            }
        } else if (request.getId() == RequestFactory.REQUEST_GET_RECOMMEND_COLLEGE) {
            String dataJson = "";
            String countJson = "";
            if (JsonParserUtil.isJsonObject(json)) {
                dataJson = JSONObject.parseObject(json).getString("datas");
                countJson = JSONObject.parseObject(json).getString("paras");
            }
            if (JsonParserUtil.isJsonArray(dataJson))
                collegeInfos = JSON.parseArray(dataJson, CollegeInfo.class);
            if (JsonParserUtil.isJsonObject(countJson)) {
                // getIntValue yields 0 when count is missing. If paras is not an object, count
                // keeps its previous value.
                count = JSON.parseObject(countJson).getIntValue("count");
            }
            // A reply without a usable datas array gives an empty list rather than null, but a
            // list kept from an earlier reply is left in place.
            if (collegeInfos == null)
                collegeInfos = new ArrayList<>();
        }
    }

    public UniListCondition getSelectCondition() {
        return selectCondition;
    }

    public List<CollegeInfo> getCollegeInfos() {
        return collegeInfos;
    }

    public int getCount() {
        return count;
    }
}
