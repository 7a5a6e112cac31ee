package com.youth.banner.listener;

/**
 * Stand-in for youth Banner's click listener (not served here): told which image was tapped.
 */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
