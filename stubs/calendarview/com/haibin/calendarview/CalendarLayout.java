package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for CalendarView's CalendarLayout (not served here): holds the calendar and whatever
 * lies below it. The stand-in calendar always shows whole months, so the layout is always
 * expanded.
 */
public class CalendarLayout extends LinearLayout {

    private boolean expanded = true;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isExpand() {
        return expanded;
    }

    public boolean expand() {
        expanded = true;
        return true;
    }
}
