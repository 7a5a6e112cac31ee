package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's multi-type item (not served here): an item that
 * names the view type it is bound with.
 */
public interface MultiItemEntity {

    int getItemType();
}
