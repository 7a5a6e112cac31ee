package com.flyco.tablayout.listener;

/**
 * Stand-in for FlycoTabLayout's tab entity (not served here): the title and icons of one tab of a
 * CommonTabLayout.
 */
public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
