/*
 * Fills this FlowLayout with one view per adapter item and keeps a single selection. onDataChanged
 * rebuilds every tag and marks the adapter's preselected positions; a tap then selects only the
 * tapped tag before telling the click listener. The adapter's change callback points back here, so
 * adapter updates rebuild the tags.
 */
package com.lorrevel.one.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lorrevel.one.adapter.FlowLayoutAdapter;

/**
 * A FlowLayout of tags built by a FlowLayoutAdapter. One tag is selected at a time: the
 * adapter's preselected position first, then the tapped one.
 */
public class TagFlowLayout extends FlowLayout implements FlowLayoutAdapter.OnDataChangedListener {

    private FlowLayoutAdapter adapter;
    private OnTagClickListener onTagClickListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setAdapter(FlowLayoutAdapter adapter) {
        this.adapter = adapter;
        // Registering first makes later adapter data changes call onDataChanged; the immediate
        // call then builds the tags. The adapter must be non-null.
        adapter.setOnDataChangedListener(this);
        onDataChanged();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDataChanged() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final View tag = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            addView(tag);
            // Must follow addView, because setChecked finds the tag by child index; if several
            // positions are preselected, all stay marked until the first tap.
            setChecked(position, adapter.getSelectedPositions().contains(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selects only the tapped tag; setChecked fires adapter callbacks just for
                    // tags whose state actually changes. The listener's boolean result is ignored.
                    for (int j = 0; j < getChildCount(); j++) {
                        setChecked(j, j == position);
                    }
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tag, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    private void setChecked(int position, boolean checked) {
        View tag = getChildAt(position);
        // Skipping unchanged tags limits adapter callbacks to real changes, e.g. tapping the
        // already selected tag fires none.
        if (tag.isSelected() == checked) return;
        tag.setSelected(checked);
        if (checked) {
            adapter.onItemSelected(position, tag);
        } else {
            adapter.onItemUnselected(position, tag);
        }
    }
}
