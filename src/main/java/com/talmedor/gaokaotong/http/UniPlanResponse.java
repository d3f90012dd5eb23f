/*
 * Serves both the admission-plan and the plan-condition requests. The plan reply must be an object
 * whose plan value is an array of CollegePlan, while the condition reply is parsed whole into
 * UniPlanCondition. Each field is set only under its own request id, so for one request the getter
 * of the other field stays null.
 */
package com.talmedor.gaokaotong.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.talmedor.baselib.asychttp.JsonParserUtil;
import com.talmedor.baselib.asychttp.Request;
import com.talmedor.gaokaotong.bean.CollegePlan;
import com.talmedor.gaokaotong.bean.UniPlanCondition;

import java.util.List;

public class UniPlanResponse extends PostResponse{
    /**
     * Key of the plan array inside the reply object.
     */
    private static final String UNI_PLAN_KEY = "plan";
    private List<CollegePlan> plans;
    private UniPlanCondition planCondition;

    public UniPlanResponse(Context context) {
        super(context);
    }

    @Override
    protected void handleResp(Request request, String response) {
        if (request.getId() == RequestFactory.REQUEST_GET_COLLEGE_PLAN) {
            if (JsonParserUtil.isJsonObject(response)) {
                String planStr = JSON.parseObject(response).getString(UNI_PLAN_KEY);
                if (JsonParserUtil.isJsonArray(planStr)) {
                    plans = JSON.parseArray(planStr, CollegePlan.class);
                }
            }
        } else if (request.getId() == RequestFactory.REQUEST_GET_COLLEGE_PLAN_CONDITION) {
            if (JsonParserUtil.isJsonObject(response)) {
                planCondition = JSON.parseObject(response, UniPlanCondition.class);
            }
        }
    }

    public List<CollegePlan> getPlans() {
        return plans;
    }

    public UniPlanCondition getPlanCondition() {
        return planCondition;
    }
}
