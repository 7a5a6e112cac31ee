package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.List;

/**
 * Part of the FlycoTabLayout stand-in (not served here): a row of equal-width title tabs, one of
 * them current. A tap makes the tapped tab current and tells the listener, as both tab layouts do.
 */
class TabStrip extends LinearLayout {

    /**
     * Text colours are fixed here and no indicator is drawn, whereas the FlycoTabLayout tab
     * layouts read their text colours from the tl_textSelectColor and tl_textUnselectColor
     * attributes and draw an indicator under the current tab.
     */
    private static final int SELECTED = Color.parseColor("#333333");
    private static final int UNSELECTED = Color.parseColor("#999999");

    private int currentTab;
    private OnTabSelectListener listener;
    private Runnable onChange;

    TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Only the titles are shown, while CommonTabLayout also shows each entity's selected or
     * unselected icon.
     */
    void setTitles(List<String> titles) {
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tapped(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        currentTab = Math.min(currentTab, Math.max(0, titles.size() - 1));
        update();
    }

    private void tapped(int position) {
        if (position == currentTab) {
            if (listener != null) {
                listener.onTabReselect(position);
            }
            return;
        }
        setCurrentTab(position);
        if (listener != null) {
            listener.onTabSelect(position);
        }
    }

    void setCurrentTab(int position) {
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        currentTab = position;
        update();
        if (onChange != null) {
            onChange.run();
        }
    }

    int getCurrentTab() {
        return currentTab;
    }

    void setListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    void setOnChange(Runnable onChange) {
        this.onChange = onChange;
    }

    private void update() {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == currentTab);
            ((TextView) tab).setTextColor(i == currentTab ? SELECTED : UNSELECTED);
        }
    }
}
