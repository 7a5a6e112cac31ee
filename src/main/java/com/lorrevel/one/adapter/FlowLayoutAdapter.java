/*
 * Supplies the data items and per-position views that a FlowLayout builds its children from:
 * subclasses implement getView, while getCount and getItem read the backing list. One
 * OnDataChangedListener can be registered, and notifyDataChanged, which setSelectedPositions also
 * calls, forwards to it so the layout can rebuild. The selection hooks only log unless overridden.
 */
package com.lorrevel.one.adapter;

import android.util.Log;
import android.view.View;

import com.lorrevel.one.myview.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 功能描述： FlowLayout的适配器FlowLayoutAdapter抽象类
 */

public abstract class FlowLayoutAdapter<T> {

    /**
     * Preselected positions as a set, so a repeated index is stored once.
     */
    @Deprecated
    private HashSet<Integer> selectedPositions = new HashSet<Integer>();
    private OnDataChangedListener listener;
    private List<T> dataList;

    public FlowLayoutAdapter(List<T> dataList) {
        // The list is kept by reference; getCount treats a null list as empty, but getItem needs a
        // non-null list.
        this.dataList = dataList;
    }

    @Deprecated
    public FlowLayoutAdapter(T[] datas) {
        // Arrays.asList is fixed-size, so it is wrapped in a new ArrayList to give an ordinary
        // growable list.
        this.dataList = new ArrayList<>(Arrays.asList(datas));
    }

    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void notifyDataChanged() {
        if (listener != null)
            listener.onDataChanged();
    }

    public T getItem(int position) {
        return dataList.get(position);
    }

    // 抽象类中, 设置 抽象方法
    public abstract View getView(FlowLayout parent, int position, T t);

    public void onItemSelected(int position, View view) {
        Log.d("zhy", "onSelected " + position);
    }

    public void onItemUnselected(int position, View view) {
        Log.d("zhy", "unSelected " + position);
    }

    /**
     * Every item is unselectable unless a subclass overrides this.
     */
    public boolean isSelectable(int position, T t) {
        return false;
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    @Deprecated
    public void setSelectedPositions(int... poses) {
        Set<Integer> posesSet = new HashSet<Integer>();
        for (int pos : poses) {
            posesSet.add(pos);
        }
        // For example, setSelectedPositions(2, 2, 5) stores {2, 5}.
        setSelectedPositions(posesSet);
    }

    @Deprecated
    public void setSelectedPositions(Set<Integer> poses) {
        // Replaces the whole selection instead of merging with it, and a null set just clears it;
        // the listener is told afterwards.
        selectedPositions.clear();
        if (poses != null)
            selectedPositions.addAll(poses);

        notifyDataChanged();
    }

    @Deprecated
    public HashSet<Integer> getSelectedPositions() {
        // Returns the live set itself, so the caller's changes reach this adapter without any
        // notification.
        return selectedPositions;
    }

    public interface OnDataChangedListener {
        void onDataChanged();
    }
}
