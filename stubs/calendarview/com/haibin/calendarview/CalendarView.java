/*
 * show() builds the month grid from the Sunday on or before day 1 through the end of the week that
 * holds the last day, so every row has seven days. Each day takes its marks from the scheme map by
 * its yyyyMMdd key. turnTo() tells the month listener only when the month actually changes. Swipes
 * step through year*12 + month - 1, so December plus one becomes January of the next year. A
 * horizontal move past the touch slop is taken away from the children for the swipe.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for CalendarView (com.haibin.calendarview, not served here): shows one month at a time
 * (a swipe left or right turns it), with the days the app marked through setSchemeDate. Tapping a
 * day selects it; the year layout offers the twelve months of a year. The listeners hear of each
 * selected day, month turned and year shown. The month view is the class named by the layout's
 * month_view attribute, or a plain one.
 */
public class CalendarView extends FrameLayout {

    public interface OnCalendarSelectListener {

        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {

        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {

        void onYearChange(int year);
    }

    private final MonthView monthView;
    private final GridLayout yearView;
    private final java.util.Calendar today = java.util.Calendar.getInstance();
    private final int touchSlop;
    private Map<String, Calendar> schemes = new HashMap<>();
    private int shownYear;
    private int shownMonth;
    private float downX;
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthListener;
    private OnYearChangeListener yearListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        monthView = makeMonthView(context, attrs);
        monthView.owner = this;
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        yearView = new GridLayout(context);
        yearView.setColumnCount(3);
        yearView.setVisibility(GONE);
        addView(yearView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        show(getCurYear(), getCurMonth());
        monthView.selected = day(getCurYear(), getCurMonth(), getCurDay());
    }

    private static MonthView makeMonthView(Context context, AttributeSet attrs) {
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("month_view".equals(attrs.getAttributeName(i))) {
                try {
                    return (MonthView) Class.forName(attrs.getAttributeValue(i))
                            .getConstructor(Context.class).newInstance(context);
                } catch (Exception e) {
                    break;
                }
            }
        }
        return new DefaultMonthView(context);
    }

    public int getCurYear() {
        return today.get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return today.get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return today.get(java.util.Calendar.DAY_OF_MONTH);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearListener = listener;
    }

    /** One day at a time is the only mode of the stand-in. */
    public void setSelectSingleMode() {
    }

    /** Marks the days keyed by their yyyyMMdd text. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates == null ? new HashMap<String, Calendar>() : schemeDates;
        show(shownYear, shownMonth);
    }

    public void scrollToCalendar(int year, int month, int day) {
        if (month < 1 || month > 12 || day < 1) {
            return; // no such day, e.g. 0-0-0 before any pick
        }
        yearView.setVisibility(GONE);
        turnTo(year, month);
        select(day(year, month, day), false);
    }

    public void scrollToCurrent() {
        scrollToCalendar(getCurYear(), getCurMonth(), getCurDay());
    }

    /** Shows the twelve months of year; tapping one shows that month. */
    public void showYearSelectLayout(final int year) {
        yearView.removeAllViews();
        for (int m = 1; m <= 12; m++) {
            final int month = m;
            TextView cell = new TextView(getContext());
            cell.setText(month + "月");
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scrollToCalendar(year, month, 1);
                }
            });
            yearView.addView(cell);
        }
        yearView.setVisibility(VISIBLE);
        if (yearListener != null) {
            yearListener.onYearChange(year);
        }
    }

    void select(Calendar calendar, boolean isClick) {
        monthView.selected = calendar;
        monthView.invalidate();
        if (selectListener != null) {
            selectListener.onCalendarSelect(calendar, isClick);
        }
    }

    private void turnTo(int year, int month) {
        boolean changed = year != shownYear || month != shownMonth;
        show(year, month);
        if (changed && monthListener != null) {
            monthListener.onMonthChange(year, month);
        }
    }

    private Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setCurrentMonth(year == shownYear && month == shownMonth);
        calendar.setCurrentDay(year == getCurYear() && month == getCurMonth() && day == getCurDay());
        Calendar marked = schemes.get(calendar.toString());
        if (marked != null) {
            calendar.mergeScheme(marked);
        }
        return calendar;
    }

    private void show(int year, int month) {
        shownYear = year;
        shownMonth = month;
        java.util.Calendar cursor = java.util.Calendar.getInstance();
        cursor.clear();
        cursor.set(year, month - 1, 1);
        int last = cursor.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        cursor.add(java.util.Calendar.DAY_OF_MONTH, -(cursor.get(java.util.Calendar.DAY_OF_WEEK) - 1));
        monthView.items.clear();
        boolean pastEnd = false;
        while (!pastEnd || monthView.items.size() % 7 != 0) {
            int y = cursor.get(java.util.Calendar.YEAR);
            int m = cursor.get(java.util.Calendar.MONTH) + 1;
            int d = cursor.get(java.util.Calendar.DAY_OF_MONTH);
            monthView.items.add(day(y, m, d));
            pastEnd = pastEnd || (y == year && m == month && d == last);
            cursor.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        // The selection is rebuilt so that its current-month flag and marks match the month now
        // shown.
        if (monthView.selected != null) {
            monthView.selected = day(monthView.selected.getYear(), monthView.selected.getMonth(),
                    monthView.selected.getDay());
        }
        monthView.invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > touchSlop) {
                int step = dx < 0 ? 1 : -1;
                int index = shownYear * 12 + shownMonth - 1 + step;
                turnTo(index / 12, index % 12 + 1);
            }
        }
        return true;
    }
}
