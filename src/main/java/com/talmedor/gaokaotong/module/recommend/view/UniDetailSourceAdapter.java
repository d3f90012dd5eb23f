/*
 * Lists student-source entries in a grid, one cell per entry, showing the area and a one-decimal
 * percent in the entry's own color. It reads straight from the list it was given, so changes made
 * by the list's owner appear after notifyDataSetChanged. Cells are drawn from the end of the list
 * backwards.
 */
package com.talmedor.gaokaotong.module.recommend.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.bean.CollegeDetail;

import java.util.List;

public class UniDetailSourceAdapter extends BaseAdapter {
    /**
     * Held by reference; the owner refills this same list in place.
     */
    private List<CollegeDetail.StuSource> mData;
    private Context context;

    public UniDetailSourceAdapter(Context context, List<CollegeDetail.StuSource> data) {
        mData = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public CollegeDetail.StuSource getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SourceViewHolder holder;
        // items are shown in reverse order of the list
        CollegeDetail.StuSource source = getItem(getCount() - position - 1);
        // A new cell is inflated once and its two TextViews are cached in the tag. A reused cell
        // gets its holder back from the tag.
        if (convertView == null) {
            holder = new SourceViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_stu_resource,
                    null);
            holder.name= convertView.findViewById(R.id.tv_source_name);
            holder.source= convertView.findViewById(R.id.tv_source_num);
            convertView.setTag(holder);
        } else {
            holder = (SourceViewHolder) convertView.getTag();
        }
        holder.name.setText(source.getArea());
        float percent = source.getPercent();
        // Rounds to one decimal: 47.66 becomes 476.6, rounds to 477, and ends as 47.7.
        percent=Math.round(percent*10)/10.0f;
        holder.source.setText(String.format(context.getResources().getString(R.string.format_pass_rate),percent + ""));
        holder.source.setTextColor(source.getColor());
        return convertView;
    }

    class SourceViewHolder {
        TextView name;
        TextView source;
    }

}
