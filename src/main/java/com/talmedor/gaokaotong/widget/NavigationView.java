/*
 * Builds a two-tab bar by inflating a fixed layout and wrapping each tab's container, icon and
 * label in a ViewTab. A click on a tab container reports that tab's position, stored as the view
 * tag, to the registered OnTabClickListener. Highlighting is separate and happens only when the
 * caller invokes setSelected, so a click alone does not change how the tabs look.
 */
package com.talmedor.gaokaotong.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmedor.gaokaotong.R;

import java.util.ArrayList;
import java.util.List;

public class NavigationView extends LinearLayout {

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    private LinearLayout rootView;

    /**
     * Holds the tabs in position order 0 and 1, and setSelected walks this list.
     */
    private List<ViewTab> mTabList = new ArrayList<>();

    private OnTabClickListener onTabClickListener;

    public NavigationView(Context context) {
        super(context);
        init(context);
    }

    public NavigationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NavigationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    private void init(Context context) {
        // Inflated without a parent, then added as the only child of this LinearLayout.
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_nav_view, null);
        ViewTab tab0 = new ViewTab(0, rootView.findViewById(R.id.rl_tab0), rootView.findViewById(R.id.iv_nav_item0), rootView.findViewById(R.id.tv_nav_item0));
        ViewTab tab1 = new ViewTab(1, rootView.findViewById(R.id.rl_tab1), rootView.findViewById(R.id.iv_nav_item1), rootView.findViewById(R.id.tv_nav_item1));
        // Both tabs share one listener, which tells them apart by the Integer tag set in the
        // ViewTab constructor.
        tab0.view.setOnClickListener(onClickListener);
        tab1.view.setOnClickListener(onClickListener);
        mTabList.add(tab0);
        mTabList.add(tab1);
        addView(rootView);
    }

    /**
     * Marks the tab whose position matches and clears the rest, so a position with no tab clears
     * both.
     */
    public void setSelected(int position) {
        for (ViewTab tab : mTabList) {
            if (tab.position == position)
                tab.setSelected(true);
            else
                tab.setSelected(false);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (onTabClickListener != null) {
                // The cast relies on the tag being the Integer position. A click with no listener
                // registered is ignored.
                onTabClickListener.onTabClick((Integer) view.getTag());
            }
        }
    };


    private class ViewTab {
        public int position;
        public View view;
        private ImageView icon;
        private TextView label;
        private boolean isSelected;

        public ViewTab(int position, View rl, ImageView icon, TextView label) {
            view = rl;
            this.icon = icon;
            this.label = label;
            this.position = position;
            rl.setTag(position);
        }

        /**
         * Touches the views only when the state changes. Because isSelected starts false, clearing
         * a tab that was never selected does nothing.
         */
        public void setSelected(boolean isSelected) {
            if (isSelected != this.isSelected) {
                this.isSelected = isSelected;
                icon.setSelected(isSelected);
                label.setSelected(isSelected);
            }
        }
    }
}
