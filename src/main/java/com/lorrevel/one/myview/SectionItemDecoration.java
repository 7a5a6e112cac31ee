/*
 * A RecyclerView decoration for a city list whose order must match the adapter's. getItemOffsets
 * reserves a strip above each item whose section differs from the item before it, and onDraw
 * paints the section title into that strip. onDrawOver repaints the first visible item's section
 * at the top, so that title stays pinned. Sections come from each city's pinyin field through
 * getSection.
 */
package com.lorrevel.one.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.MyCity;

import java.util.List;

/**
 * Draws a title bar with the section of a city list above the first city of each section, and
 * keeps the current section's bar on top of the list.
 */
public class SectionItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Read by adapter position, so it must hold the same items in the same order as the adapter;
     * positions past its end are skipped.
     */
    private final List<MyCity> mData;
    private final Paint mBgPaint;
    private final Paint mTextPaint;
    private final int mHeight;
    private final int mPadding;

    public SectionItemDecoration(Context context, List<MyCity> data) {
        mData = data;
        // A 28 dp strip height and a 16 dp text indent, e.g. 84 px and 48 px at density 3.
        mHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, context.getResources().getDisplayMetrics());
        mPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        mBgPaint = new Paint();
        mBgPaint.setColor(ContextCompat.getColor(context, R.color.colorGrayD));
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(ContextCompat.getColor(context, R.color.colorBlack5));
        mTextPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.cp_index_bar_text_size));
    }

    /**
     * "定位城市" and "热门城市" are their own sections; other cities go by the first letter of their
     * pinyin, or "#" when it is no letter.
     */
    public static String getSection(MyCity city) {
        String pinyin = city.getPinyin();
        if (pinyin == null || pinyin.isEmpty()) {
            return "#";
        }
        if ("定位城市".equals(pinyin) || "热门城市".equals(pinyin)) {
            return pinyin;
        }
        // E.g. "beijing" gives "B", while "2x" or a first character outside A to Z gives "#".
        char c = Character.toUpperCase(pinyin.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    private boolean startsSection(int position) {
        // Position 0 always starts a section; after that, a change of section from the previous
        // item does, e.g. "Anqing" then "Beijing" starts B at the second item.
        return position == 0 || !getSection(mData.get(position)).equals(getSection(mData.get(position - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Views with no known adapter position, such as items being removed, get no strip.
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && position < mData.size() && startsSection(position)) {
            outRect.set(0, mHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && position < mData.size() && startsSection(position)) {
                // The title fills the strip reserved above the child, from its top minus mHeight
                // down to the child's top.
                drawTitle(c, parent, child.getTop() - mHeight, getSection(mData.get(position)));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        // The first attached child is taken as the topmost item, and its section title is drawn
        // over the list at the top padding, covering whatever strip is scrolled there.
        int position = parent.getChildAdapterPosition(parent.getChildAt(0));
        if (position != RecyclerView.NO_POSITION && position < mData.size()) {
            drawTitle(c, parent, parent.getPaddingTop(), getSection(mData.get(position)));
        }
    }

    private void drawTitle(Canvas c, RecyclerView parent, int top, String title) {
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mHeight, mBgPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Setting the baseline at (mHeight - bottom - top) / 2 centres the text's box vertically
        // in the strip.
        c.drawText(title, parent.getPaddingLeft() + mPadding, top + (mHeight - fm.bottom - fm.top) / 2, mTextPaint);
    }
}
