package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Stand-in for Android-PickerView's time picker (not served here): wheel columns for the year,
 * month, day, hour, minute and second that the type flags turn on, starting at now; confirming
 * tells the listener the chosen date.
 */
public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final PickerDialog picker;
    private final NumberPicker[] columns = new NumberPicker[FIELDS.length];
    private final Calendar date = Calendar.getInstance();

    public TimePickerView(Context context, String title, boolean[] type, String[] labels, final OnTimeSelectListener listener) {
        picker = new PickerDialog(context, title, new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < FIELDS.length; i++) {
                    if (columns[i] != null) {
                        date.set(FIELDS[i], columns[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0));
                    }
                }
                listener.onTimeSelect(date.getTime(), picker.confirm);
            }
        });
        date.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < FIELDS.length; i++) {
            if (type != null && i < type.length && !type[i]) {
                if (i > 2) {
                    date.set(FIELDS[i], 0);
                }
                continue;
            }
            NumberPicker column = picker.addColumn();
            int now = date.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0);
            // The year wheel runs from 100 years before to 100 years after the current year;
            // Android-PickerView's default range is 1900 to 2100.
            column.setMinValue(FIELDS[i] == Calendar.YEAR ? now - 100 : date.getActualMinimum(FIELDS[i])
                    + (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            // The day wheel's upper bound is taken once from the current month and does not change
            // when another month is chosen; Android-PickerView adjusts the days to the chosen
            // month and year.
            column.setMaxValue(FIELDS[i] == Calendar.YEAR ? now + 100 : date.getActualMaximum(FIELDS[i])
                    + (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            column.setValue(now);
            final String label = labels != null && i < labels.length ? labels[i] : "";
            column.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return value + label;
                }
            });
            columns[i] = column;
        }
    }

    public void show() {
        picker.dialog.show();
    }
}
