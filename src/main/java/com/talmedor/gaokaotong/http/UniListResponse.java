/*
 * Parses three kinds of reply by request id: a filter-condition object, the college search list
 * and the college compare data. The list branch accepts a bare JSON array or an object carrying
 * the array under data. The compare branch needs the body itself to be an array. Any other id or
 * shape leaves the matching field null.
 */
package com.talmedor.gaokaotong.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talmedor.baselib.asychttp.JsonParserUtil;
import com.talmedor.baselib.asychttp.Request;
import com.talmedor.gaokaotong.bean.CollegeCompare;
import com.talmedor.gaokaotong.bean.CollegeListInfo;
import com.talmedor.gaokaotong.bean.UniListCondition;

import java.util.List;

public class UniListResponse extends PostResponse{

    private List<CollegeListInfo> collegeInfos;
    private UniListCondition selectCondition;
    private List<CollegeCompare> compares;

    public UniListResponse(Context context){
        super(context);
    }

    @Override
    protected void handleResp(Request request, String response) {
        if(request.getId() == RequestFactory.REQUEST_GET_RECOMMEND_CONDITION){
            if(JsonParserUtil.isJsonObject(response)){
                selectCondition = JSON.parseObject(response, UniListCondition.class);
            }
        } else if(request.getId() == RequestFactory.REQUEST_GET_COLLEGE_LIST){
            if(JsonParserUtil.isJsonObject(response)){
                // response is replaced by the data string, so the array check below tests the
                // inner value. A bare array body skips this step and is parsed as it is.
                response = JSONObject.parseObject(response).getString("data");
            }
            if(JsonParserUtil.isJsonArray(response)){
                collegeInfos = JSON.parseArray(response, CollegeListInfo.class);
            }
        } else if(request.getId() == RequestFactory.REQUEST_GET_COLLEGE_COMPARE){
            if(JsonParserUtil.isJsonArray(response)){
                compares = JSON.parseArray(response, CollegeCompare.class);
            }
        }
    }

    public UniListCondition getSelectCondition() {
        return selectCondition;
    }

    public List<CollegeListInfo> getCollegeInfos() {
        return collegeInfos;
    }

    public List<CollegeCompare> getCompares() {
        return compares;
    }
}
