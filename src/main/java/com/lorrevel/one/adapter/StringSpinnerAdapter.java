/*
 * Spinner adapter over a string array that styles both the closed spinner view and its drop-down
 * rows with 15sp centered text, white in the closed view and black in the list. Each method reuses
 * a recycled row when one is given, inflates a platform layout otherwise, and sets the string at
 * the requested position into that layout's text1 view.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class StringSpinnerAdapter extends ArrayAdapter<String> {

    private Context context;
    /**
     * Indexed directly by position in both view methods, so it must stay the same array that was
     * passed to the superclass.
     */
    private String[] items = null;

    public StringSpinnerAdapter(Context context, String[] items) {
        super(context, android.R.layout.simple_spinner_item, items);
        this.context = context;
        this.items = items;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; the drop-down layout is inflated only when none is
        // given, with attachToRoot false because the spinner adds the row itself.
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }
        TextView textView = (TextView) view.findViewById(android.R.id.text1);
        textView.setText(items[position]);
        textView.setTextSize(15f);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycling works the same way for the closed view; only the layout and the white text
        // colour differ from the drop-down rows.
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
        }
        TextView textView = (TextView) view.findViewById(android.R.id.text1);
        textView.setText(items[position]);
        textView.setTextSize(15f);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        return view;
    }

}
