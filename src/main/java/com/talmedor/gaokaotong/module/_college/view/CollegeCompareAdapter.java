/*
 * Feeds the comparison panel a grid with a fixed set of attribute rows and one column per college.
 * Column 0 holds the row titles from TITLES, and each further column shows one CollegeCompare item
 * from the list passed in by the caller. The adapter reads that list live, so the owner changes
 * its contents and then tells the panel to refresh. Missing, empty or zero values are shown as "-"
 * by the setString and setInt helpers, and the tag row joins the college's flags into one string.
 */
package com.talmedor.gaokaotong.module._college.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.bean.CollegeCompare;
import com.talmedor.gaokaotong.utils.StringUtils;
import com.scrollablepanel.library.PanelAdapter;

import java.util.List;

public class CollegeCompareAdapter extends PanelAdapter {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_DATA = 1;

    /**
     * Must equal the length of TITLES and the number of row cases in setDataInfo; a larger value
     * would make setTitleInfo read past the end of TITLES.
     */
    private static final int ROW_COUNT = 11;



    private static final String[] TITLES = new String[]{"学校名称","学校标签","创建时间","学校类型","博士点个数","硕士点个数",
            "重点学科数量","武书连大学排行名次","校友会网大学排行名次","网大大学排行名次","特色专业"};


    private List<CollegeCompare> compares;
    private Context mContext;
    private LayoutInflater inflater;

    public CollegeCompareAdapter(Context context, List<CollegeCompare> list) {
        compares = list;
        mContext = context;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getRowCount() {
        return ROW_COUNT;
    }

    /**
     * With three colleges the panel has 4 columns: column 0 for titles and columns 1 to 3 for
     * data.
     */
    @Override
    public int getColumnCount() {
        //第一列是标题 + 其他列是数据
        return compares.size() + 1;
    }

    /**
     * The type depends only on the column, so every cell in column 0 uses the title layout,
     * whatever its row.
     */
    @Override
    public int getItemViewType(int row, int column) {
        if(column==0){
            return TYPE_TITLE;
        }else{
            return TYPE_DATA;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int row, int column) {
        int type = getItemViewType(row,column);
        switch (type){
            case TYPE_TITLE:
                setTitleInfo(row,(CompareViewHolder)viewHolder);
                break;
            case TYPE_DATA:
                setDataInfo(row,column,(CompareViewHolder)viewHolder);
                break;
        }
    }

    private void setDataInfo(int row,int column,CompareViewHolder holder) {

        // Data columns start at 1, so column 2 shows the item at list index 1.
        CollegeCompare compare = getItem(column-1);

        switch(row){
            case 0://学校名称
                setString(holder.tv_data,compare.getUniName());
                break;
            case 1://学校标签
                // Flags equal to 1 are appended in a fixed order; for example, a college with
                // is211 and is985 both set to 1 shows "211工程、985工程". With no flags the builder
                // stays empty, and setString shows "-".
                StringBuilder tag = new StringBuilder();
                if(compare.getIs211() == 1){//211
                    tag = getTag(tag,"211工程");
                }

                if(compare.getIs985() == 1){//985
                    tag = getTag(tag,"985工程");
                }

                if(compare.getIsSelfEnroll() == 1){//自主招生
                    tag = getTag(tag,"自主招生");
                }

                if(compare.getHaveGraduateSchool() == 1){//研究生院
                    tag = getTag(tag,"研究生院校");
                }

                if(compare.getHaveNatDefStu() == 1){//国防生
                    tag = getTag(tag,"国防生");
                }

                if(compare.getHaveExcellPlan() == 1){//卓越计划
                    tag = getTag(tag,"卓越计划");
                }

                setString(holder.tv_data,tag.toString());
                break;
            case 2://创建时间
                setString(holder.tv_data,compare.getCreateYear());
                break;
            case 3://学校类型
                setString(holder.tv_data,compare.getUniTypeName());
                break;
            case 4://博士点个数
                setInt(holder.tv_data,compare.getDoctorInst());
                break;
            case 5://硕士点个数
                setInt(holder.tv_data,compare.getMasterInst());
                break;
            case 6://重点学科数量
                // The key discipline count arrives as a string, and "0" or a missing count is shown
                // as "-" like the other empty fields.
                holder.tv_data.setText(StringUtils.getScoreText("0".equals(compare.getKeyDisciplinespNum())?"-":compare.getKeyDisciplinespNum()));
                break;
            case 7://武书连大学排行名次
                setInt(holder.tv_data,compare.getWuBook());
                break;
            case 8://校友会网大学排行名次
                setInt(holder.tv_data,compare.getSchMan());
                break;
            case 9://网大大学排行名次
                setInt(holder.tv_data,compare.getNetBig());
                break;
            case 10://特色专业
                setString(holder.tv_data,compare.getProfess());
                break;
        }
    }

    private void setTitleInfo(int row,CompareViewHolder holder) {
        holder.tv_data.setText(TITLES[row]);
    }


    /**
     * Indexes straight into the shared list, so pos must be below its size; the null branch only
     * applies when the adapter was built with a null list.
     */
    public CollegeCompare getItem(int pos){
        if(compares !=null){
            return compares.get(pos);
        }else{
            return null;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case TYPE_TITLE:
                return new CompareViewHolder(inflater.inflate(R.layout.item_uni_compare_title,parent,false));
            case TYPE_DATA:
                return new CompareViewHolder(inflater.inflate(R.layout.item_uni_compare_data,parent,false));
        }
        // Only the two types from getItemViewType are ever requested, so this branch is reached
        // only by an unknown view type.
        return null;
    }

    /**
     * Callers must keep the returned builder, because an empty tag is replaced by a fresh one; a
     * separator "、" is added only before the second and later tags, and an empty tagString leaves
     * the tag unchanged.
     */
    private StringBuilder getTag(StringBuilder tag,String tagString){
        if(!TextUtils.isEmpty(tagString)){
            if(tag.length()==0){
                tag = new StringBuilder();
            }else{
                tag.append("、");
            }
            tag.append(tagString);
        }
        return tag;
    }

    private void setString(TextView tv,String text){
        if(TextUtils.isEmpty(text)){
            tv.setText("-");
        }else{
            tv.setText(text);
        }
    }

    /**
     * A value of 0 is treated as missing, so a count or ranking of 0 shows "-" instead of "0".
     */
    private void setInt(TextView tv,int text){
        if(text==0){
            tv.setText("-");
        }else{
            tv.setText(String.valueOf(text));
        }
    }
    /**
     * Both cell layouts must contain a view with id tv_data, because one holder class serves title
     * and data cells alike.
     */
    private static class CompareViewHolder extends RecyclerView.ViewHolder{
        public TextView tv_data;
        public CompareViewHolder(View itemView) {
            super(itemView);
            tv_data = itemView.findViewById(R.id.tv_data);
        }
    }



}
