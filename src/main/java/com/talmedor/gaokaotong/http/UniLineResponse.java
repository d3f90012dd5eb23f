/*
 * Turns the college admission-line reply into a list of CollegeLine. The body must be a JSON
 * object whose uni_line value is a JSON array; any other id or shape leaves uniLines null, and the
 * getter returns that field as stored.
 */
package com.talmedor.gaokaotong.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.talmedor.baselib.asychttp.JsonParserUtil;
import com.talmedor.baselib.asychttp.Request;
import com.talmedor.gaokaotong.bean.CollegeLine;

import java.util.List;

public class UniLineResponse extends PostResponse{
    /**
     * Key of the line array inside the reply object.
     */
    private static final String UNI_LINE_KEY = "uni_line";
    private List<CollegeLine> uniLines;
    public UniLineResponse(Context context) {
        super(context);
    }

    @Override
    protected void handleResp(Request request, String response) {
        if (request.getId() == RequestFactory.REQUEST_GET_COLLEGE_LINE) {
            if (JsonParserUtil.isJsonObject(response)) {
                String uniLineStr = JSON.parseObject(response).getString(UNI_LINE_KEY);
                if (JsonParserUtil.isJsonArray(uniLineStr)){
                    uniLines = JSON.parseArray(uniLineStr, CollegeLine.class);
                }
            }
        }
    }

    public List<CollegeLine> getUniLines() {
        return uniLines;
    }
}
