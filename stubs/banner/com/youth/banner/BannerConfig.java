package com.youth.banner;

/**
 * Stand-in for youth Banner's settings (not served here): the indicator styles this app picks.
 */
public class BannerConfig {

    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;
    public static final int NUM_INDICATOR = 2;
}
