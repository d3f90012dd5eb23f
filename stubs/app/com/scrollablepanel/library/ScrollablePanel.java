// A small working replacement for the ScrollablePanel library's ScrollablePanel
// (com.scrollablepanel.library). It lays every cell out as a plain grid that scrolls in both
// directions (a ScrollView around a HorizontalScrollView around a column of rows); the first row
// and column scroll with the rest instead of staying fixed.
package com.scrollablepanel.library;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class ScrollablePanel extends FrameLayout {

    private LinearLayout table;
    private PanelAdapter panelAdapter;

    public ScrollablePanel(Context context) {
        super(context);
        init(context);
    }

    public ScrollablePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        ScrollView vertical = new ScrollView(context);
        HorizontalScrollView horizontal = new HorizontalScrollView(context);
        table = new LinearLayout(context);
        table.setOrientation(LinearLayout.VERTICAL);
        horizontal.addView(table, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        vertical.addView(horizontal, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(vertical, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPanelAdapter(PanelAdapter panelAdapter) {
        this.panelAdapter = panelAdapter;
        notifyDataSetChanged();
    }

    /** Rebuilds every cell from the adapter. */
    public void notifyDataSetChanged() {
        table.removeAllViews();
        if (panelAdapter == null) {
            return;
        }
        Context context = getContext();
        for (int row = 0; row < panelAdapter.getRowCount(); row++) {
            LinearLayout rowView = new LinearLayout(context);
            rowView.setOrientation(LinearLayout.HORIZONTAL);
            table.addView(rowView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            for (int column = 0; column < panelAdapter.getColumnCount(); column++) {
                RecyclerView.ViewHolder holder = panelAdapter.onCreateViewHolder(rowView,
                        panelAdapter.getItemViewType(row, column));
                panelAdapter.onBindViewHolder(holder, row, column);
                // Cells keep their own width and margins; their height follows the row, so all
                // cells of a row are as tall as its tallest cell.
                ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                LinearLayout.LayoutParams cellParams;
                if (params instanceof MarginLayoutParams) {
                    cellParams = new LinearLayout.LayoutParams((MarginLayoutParams) params);
                } else if (params != null) {
                    cellParams = new LinearLayout.LayoutParams(params);
                } else {
                    cellParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                cellParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                rowView.addView(holder.itemView, cellParams);
            }
        }
    }
}
