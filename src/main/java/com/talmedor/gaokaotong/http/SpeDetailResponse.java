/*
 * Parses replies for the four specialty-detail requests and branches on request.getId(). The base
 * and info replies are parsed whole into specialtyDetail, the prospect reply fills prospect and
 * the college reply fills colleges from its data array. RequestFactory creates a fresh instance
 * per request, so normally only the field for that request is set. A body without the expected
 * JSON shape leaves that field null.
 */
package com.talmedor.gaokaotong.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talmedor.baselib.asychttp.JsonParserUtil;
import com.talmedor.baselib.asychttp.Request;
import com.talmedor.gaokaotong.bean.CollegeListInfo;
import com.talmedor.gaokaotong.bean.SpecialtyDetail;

import java.util.List;

public class SpeDetailResponse extends PostResponse{

    private SpecialtyDetail specialtyDetail;
    private String prospect;
    private List<CollegeListInfo> colleges;

    public SpeDetailResponse(Context context){
        super(context);
    }

    @Override
    protected void handleResp(Request request, String response) {
        if(request.getId() == RequestFactory.REQUEST_GET_SPECIALTY_BASE){
            if(JsonParserUtil.isJsonObject(response)){
                specialtyDetail = JSON.parseObject(response, SpecialtyDetail.class);
            }
        } else if(request.getId() == RequestFactory.REQUEST_GET_SPECIALTY_INFO){
            if(JsonParserUtil.isJsonObject(response)){
                specialtyDetail = JSON.parseObject(response, SpecialtyDetail.class);
            }
        } else if(request.getId() == RequestFactory.REQUEST_GET_SPECIALTY_PROSPECT){
            if(JsonParserUtil.isJsonObject(response)){
                // Joins two keys with a newline. fastjson's getString gives null for a missing
                // key, and then only the other part is kept.
                JSONObject prospects = JSON.parseObject(response);
                String jp = prospects.getString("jp");
                String jobProspects = prospects.getString("job_prospects");
                // With jp "A" and job_prospects "B", the result is "A\nB". With only jp "A", it is
                // "A". When both keys are missing, prospect is null.
                prospect = jp == null ? jobProspects : jobProspects == null ? jp : jp + "\n" + jobProspects;
            }
        } else if(request.getId() == RequestFactory.REQUEST_GET_SPECIALTY_COLLEGE){
            if(JsonParserUtil.isJsonObject(response)){
                // The college list sits under the key data; if data is not an array, colleges
                // stays as it was.
                String dataStr = JSON.parseObject(response).getString("data");
                if(JsonParserUtil.isJsonArray(dataStr)){
                    colleges = JSON.parseArray(dataStr, CollegeListInfo.class);
                }
            }
        }
    }

    public SpecialtyDetail getSpecialtyDetail() {
        return specialtyDetail;
    }

    public String getProspect() {
        return prospect;
    }

    public List<CollegeListInfo> getColleges() {
        return colleges;
    }
}
