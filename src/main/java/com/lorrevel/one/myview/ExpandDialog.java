/*
 * Non-cancelable dialog from expand_app_dialog with one button, which calls the home listener when
 * pressed if one is set. The button is found in onCreate, so setHomeListener, which also relabels
 * it, must run after the dialog is created, for example by show(). Before that homeButton is null.
 */
package com.lorrevel.one.myview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorrevel.one.R;

public class ExpandDialog extends Dialog {

    private TextView homeButton;
    private OnHomeClickListener homeListener;

    public ExpandDialog(Context context) {
        super(context);
    }

    public ExpandDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ExpandDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setHomeListener(OnHomeClickListener listener) {
        homeButton.setText("返回首页");
        this.homeListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expand_app_dialog);
        initViews();
        setCancelable(false);
        setListeners();
    }

    /**
     * Registered once in onCreate; the listener field is read at click time, so one set later
     * still receives the click.
     */
    private void setListeners() {
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != homeListener) {
                    homeListener.onHomeClick();
                }
            }
        });
    }

    private void initViews() {
        homeButton = (Button) findViewById(R.id.next_btn_expand_dialog);
    }

    public interface OnHomeClickListener {
        void onHomeClick();
    }
}
