package com.flyco.tablayout.listener;

/**
 * Stand-in for FlycoTabLayout's tab listener (not served here): told when a tab is tapped, or
 * tapped again while it is already the current one.
 */
public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
