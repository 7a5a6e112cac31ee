package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * Stand-in for Android-PickerView's linked options picker (not served here): up to three wheel
 * columns, where the second lists the children of the first's choice and the third those of the
 * second's; confirming tells the listener the three indexes.
 */
public class OptionsPickerView<T> {

    private final PickerDialog picker;
    private final NumberPicker column1;
    private final NumberPicker column2;
    private final NumberPicker column3;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(Context context, final OnOptionsSelectListener listener) {
        picker = new PickerDialog(context, null, new Runnable() {
            @Override
            public void run() {
                listener.onOptionsSelect(column1.getValue(), column2.getValue(), column3.getValue(), picker.confirm);
            }
        });
        column1 = picker.addColumn();
        column2 = picker.addColumn();
        column3 = picker.addColumn();
        NumberPicker.OnValueChangeListener relink = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker view, int oldVal, int newVal) {
                link();
            }
        };
        column1.setOnValueChangedListener(relink);
        column2.setOnValueChangedListener(relink);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        options1 = options1Items;
        options2 = options2Items;
        options3 = options3Items;
        PickerDialog.setValues(column1, options1);
        link();
    }

    private void link() {
        int i = column1.getValue();
        PickerDialog.setValues(column2, options2 != null && i < options2.size() ? options2.get(i) : null);
        int j = column2.getValue();
        PickerDialog.setValues(column3, options3 != null && i < options3.size() && j < options3.get(i).size()
                ? options3.get(i).get(j) : null);
        column2.setVisibility(options2 == null ? NumberPicker.GONE : NumberPicker.VISIBLE);
        column3.setVisibility(options3 == null ? NumberPicker.GONE : NumberPicker.VISIBLE);
    }

    /**
     * This stub always shows a centred Dialog; Android-PickerView by default shows the picker at
     * the bottom of the activity's window rather than as a dialog.
     */
    public void show() {
        picker.dialog.show();
    }
}
