package com.talmedor.gaokaotong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter bar: a row of tabs, each opening its own popup view right below the row.
 * <p>
 * It is a vertical LinearLayout that creates, in this order, the tab row, a divider line and a
 * container for the popups (gone while no tab is open). Children declared inside it in XML come
 * after these, so they sit below the tab row. An open popup takes its own height and pushes the
 * views below it down; tapping its tab again or closeMenu hides it.
 */
public class DropDownMenu extends LinearLayout {

    private static final int TAB_TEXT_COLOR = 0xFF333333;
    private static final int TAB_OPEN_TEXT_COLOR = 0xFF3C96FF;

    private LinearLayout tabBar;
    private FrameLayout popupContainer;
    private final List<TextView> tabs = new ArrayList<>();
    private final List<View> popups = new ArrayList<>();
    /**
     * Index of the open tab, or -1 while the menu is closed.
     */
    private int currentTab = -1;

    public DropDownMenu(Context context) {
        super(context);
        init(context);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);

        tabBar = new LinearLayout(context);
        tabBar.setOrientation(HORIZONTAL);
        tabBar.setBackgroundColor(0xFFFFFFFF);
        addView(tabBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        View line = new View(context);
        line.setBackgroundColor(0xFFE5E5E5);
        addView(line, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        popupContainer = new FrameLayout(context);
        popupContainer.setBackgroundColor(0xFFFFFFFF);
        popupContainer.setVisibility(GONE);
        addView(popupContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Tab i opens popupViews[i], so both lists must be in the same order and of the same size.
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews) {
        closeMenu(false);
        tabBar.removeAllViews();
        popupContainer.removeAllViews();
        tabs.clear();
        popups.clear();
        for (int i = 0; i < tabTexts.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(TAB_TEXT_COLOR);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentTab == index) {
                        closeMenu(true);
                    } else {
                        openTab(index);
                    }
                }
            });
            tabBar.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);

            View popup = popupViews.get(i);
            popup.setVisibility(GONE);
            popupContainer.addView(popup, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            popups.add(popup);
        }
    }

    private void openTab(int index) {
        if (currentTab != -1) {
            popups.get(currentTab).setVisibility(GONE);
            tabs.get(currentTab).setTextColor(TAB_TEXT_COLOR);
        }
        currentTab = index;
        tabs.get(index).setTextColor(TAB_OPEN_TEXT_COLOR);
        popups.get(index).setVisibility(VISIBLE);
        popupContainer.setVisibility(VISIBLE);
    }

    /**
     * Hides the open popup, if any. The menu has no animation, so animate is not used.
     */
    public void closeMenu(boolean animate) {
        if (currentTab == -1) {
            return;
        }
        popups.get(currentTab).setVisibility(GONE);
        tabs.get(currentTab).setTextColor(TAB_TEXT_COLOR);
        popupContainer.setVisibility(GONE);
        currentTab = -1;
    }

    /**
     * Sets the text of the open tab; does nothing while the menu is closed.
     */
    public void setTabText(String text) {
        if (currentTab != -1) {
            tabs.get(currentTab).setText(text);
        }
    }

    /**
     * Sets the texts of the first three tabs.
     */
    public void setTabTexts(String text0, String text1, String text2) {
        String[] texts = {text0, text1, text2};
        for (int i = 0; i < texts.length && i < tabs.size(); i++) {
            tabs.get(i).setText(texts[i]);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
