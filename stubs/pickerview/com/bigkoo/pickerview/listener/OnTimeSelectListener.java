package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for Android-PickerView's time listener (not served here): told the date and time the
 * user confirms.
 */
public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
