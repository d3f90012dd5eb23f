/*
 * Parses the college-detail reply into collegeDetail, but only when the request id is
 * REQUEST_GET_COLLEGE_DETAIL and the body is a JSON object; otherwise getCollegeDetail keeps
 * returning null.
 */
package com.talmedor.gaokaotong.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.talmedor.baselib.asychttp.JsonParserUtil;
import com.talmedor.baselib.asychttp.Request;
import com.talmedor.gaokaotong.bean.CollegeDetail;

public class UniDetailResponse extends PostResponse{

    private CollegeDetail collegeDetail;

    public UniDetailResponse(Context context) {
        super(context);
    }

    @Override
    protected void handleResp(Request request, String response) {
        if (request.getId() == RequestFactory.REQUEST_GET_COLLEGE_DETAIL) {
            if (JsonParserUtil.isJsonObject(response)) {
                collegeDetail = JSON.parseObject(response, CollegeDetail.class);
            }
        }
    }

    public CollegeDetail getCollegeDetail() {
        return collegeDetail;
    }
}
