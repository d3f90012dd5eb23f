/*
 * Parses successful job replies. The list request yields a tree of ProfessionMO nodes read from a
 * tree key. The detail request yields the intro text of the first record under data. After the
 * tree is parsed, each node's type is set from its depth.
 */
package com.talmedor.gaokaotong.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.talmedor.baselib.asychttp.JsonParserUtil;
import com.talmedor.baselib.asychttp.Request;
import com.talmedor.gaokaotong.bean.ProfessionMO;

import java.util.List;

public class ProListResponse extends PostResponse {
    private List<ProfessionMO> professionMOS;
    private String professionDetail;

    public ProListResponse(Context context) {
        super(context);
    }

    @Override
    protected void handleResp(Request request, String json) {
        if (request.getId() == RequestFactory.REQUEST_GET_PROFESSION_LIST) {
            if (JsonParserUtil.isJsonObject(json)) {
                String dataJson = JSON.parseObject(json).getString("tree");
                if (JsonParserUtil.isJsonArray(dataJson)) {
                    professionMOS = JSON.parseArray(dataJson, ProfessionMO.class);
                    // Starting from TYPE_TREE1, each level down adds one, so a grandchild ends up
                    // with TYPE_TREE1 + 2.
                    setProType(professionMOS, ProfessionMO.TYPE_TREE1);
                }
            }
        } else if (request.getId() == RequestFactory.REQUEST_GET_PROFESSION_DETAIL) {
            if (JsonParserUtil.isJsonObject(json)) {
                String dataJson = JSON.parseObject(json).getString("data");
                if (JsonParserUtil.isJsonArray(dataJson)) {
                    JSONArray details = JSON.parseArray(dataJson);
                    // An empty data array leaves professionDetail as it was. Only the first
                    // record's job_intro is kept, and any later records are ignored.
                    if (!details.isEmpty())
                        professionDetail = details.getJSONObject(0).getString("job_intro");
                }
            }
        }
    }

    /**
     * Numbers the levels as SpeListResponse does: top nodes 1, their children 2, grandchildren 3.
     */
    private void setProType(List<ProfessionMO> mos, int type) {
        for (ProfessionMO m : mos) {
            m.setType(type);
            // Recursion depth equals tree depth, and a node with a null child list ends that
            // branch.
            if (m.getChild() != null) setProType(m.getChild(), type + 1);
        }
    }

    public List<ProfessionMO> getProfessionMOS() {
        return professionMOS;
    }


    public String getProfessionDetail() {
        return professionDetail;
    }
}
