package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

/**
 * Part of the Android-PickerView stand-in (not served here): a dialog with a title, a row of wheel
 * columns, and cancel / confirm buttons. Confirm runs the given action and closes the dialog.
 */
class PickerDialog {

    final Dialog dialog;
    final LinearLayout columns;
    final View confirm;

    PickerDialog(Context context, String title, final Runnable onConfirm) {
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        TextView titleView = new TextView(context);
        titleView.setText(title == null ? "" : title);
        titleView.setGravity(Gravity.CENTER);
        Button ok = new Button(context);
        ok.setText("确定");
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok);
        columns = new LinearLayout(context);
        root.addView(bar);
        root.addView(columns);
        dialog.setContentView(root);
        confirm = ok;
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm.run();
                dialog.dismiss();
            }
        });
    }

    NumberPicker addColumn() {
        NumberPicker picker = new NumberPicker(dialog.getContext());
        picker.setWrapSelectorWheel(false);
        columns.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** Shows values in picker (an empty column shows one blank row) and keeps the index in range. */
    static void setValues(NumberPicker picker, List<?> values) {
        int count = values == null ? 0 : values.size();
        String[] shown = new String[Math.max(1, count)];
        shown[0] = "";
        for (int i = 0; i < count; i++) {
            // Each item is shown through String.valueOf; Android-PickerView shows items that
            // implement its IPickerViewData through getPickerViewText instead.
            shown[i] = String.valueOf(values.get(i));
        }
        int value = Math.min(picker.getValue(), shown.length - 1);
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(shown.length - 1);
        picker.setDisplayedValues(shown);
        picker.setValue(value);
    }
}
