/*
 * Backs a grid with the caller's list, kept by reference, so changes to that list show after
 * notifyDataSetChanged. getView recolours every cell from curSelectedItem, which
 * setCurSelectedItem changes before asking for a redraw.
 */
package com.talmedor.gaokaotong.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talmedor.gaokaotong.R;

import java.util.List;

/**
 * Grid of tags, one per item, showing item.toString(). At most one item is selected; -1 means
 * none.
 */
public class CommonTagAdapter<T> extends BaseAdapter {

    private static final int COLOR_TEXT_SELECTED = 0xFFFFFFFF;
    private static final int COLOR_BG_SELECTED = 0xFFFF762B;
    private static final int COLOR_TEXT_NORMAL = 0xFF333333;
    private static final int COLOR_BG_NORMAL = 0xFFF5F5F5;

    private LayoutInflater mInflater;
    private List<T> mData;
    /**
     * Starts at -1, so no cell is highlighted until a position is set.
     */
    private int curSelectedItem = -1;

    public CommonTagAdapter(Context context, List<T> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid asks for no views.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getCurSelectedItem() {
        return curSelectedItem;
    }

    /**
     * Marks the item and redraws the grid; -1 clears the selection.
     */
    public void setCurSelectedItem(int curSelectedItem) {
        this.curSelectedItem = curSelectedItem;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tagView;
        if (convertView == null) {
            tagView = (TextView) mInflater.inflate(R.layout.item_common_tag, parent, false);
        } else {
            tagView = (TextView) convertView;
        }
        T item = getItem(position);
        // A null item shows an empty tag instead of calling toString on null.
        tagView.setText(item == null ? "" : item.toString());
        // Text colour, background and selected state are set on every call, so a recycled cell
        // that was selected before loses its highlight. For example, after setCurSelectedItem(2)
        // only position 2 matches, and moving the selection to 5 repaints position 2 as normal.
        boolean selected = position == curSelectedItem;
        tagView.setSelected(selected);
        tagView.setTextColor(selected ? COLOR_TEXT_SELECTED : COLOR_TEXT_NORMAL);
        tagView.setBackgroundColor(selected ? COLOR_BG_SELECTED : COLOR_BG_NORMAL);
        return tagView;
    }
}
