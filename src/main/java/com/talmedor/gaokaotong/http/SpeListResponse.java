/*
 * Parses the specialty list reply. It takes the data array from the body, maps it to SpecialtyMO
 * objects, then walks the tree and sets each node's type to its depth counted from TYPE_TREE1.
 */
package com.talmedor.gaokaotong.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.talmedor.baselib.asychttp.JsonParserUtil;
import com.talmedor.baselib.asychttp.Request;
import com.talmedor.gaokaotong.bean.SpecialtyMO;

import java.util.List;

public class SpeListResponse extends PostResponse{

    private List<SpecialtyMO> specialtyMOS;

    public SpeListResponse(Context context){
        super(context);
    }

    public List<SpecialtyMO> getSpecialtyMOS() {
        return specialtyMOS;
    }

    @Override
    protected void handleResp(Request request, String response) {
        if(request.getId() == RequestFactory.REQUEST_GET_SPECIALTY_LIST){
            if(JsonParserUtil.isJsonObject(response)){
                String dataStr = JSON.parseObject(response).getString("data");
                if(JsonParserUtil.isJsonArray(dataStr)){
                    specialtyMOS = JSON.parseArray(dataStr, SpecialtyMO.class);
                    setSpeType(specialtyMOS, SpecialtyMO.TYPE_TREE1);
                }
            }
        }
    }

    /**
     * Top-level nodes get type, their children type+1 and so on, so a grandchild ends up with
     * TYPE_TREE1 + 2. A null child list ends the branch, and an empty one just runs no iterations.
     */
    private void setSpeType(List<SpecialtyMO> mos, int type){
        for(SpecialtyMO m : mos){
            m.setType(type);
            if(m.getChild() != null){
                setSpeType(m.getChild(), type+1);
            }
        }
    }
}
