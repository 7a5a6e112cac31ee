/*
 * Shows a non-cancelable dialog from the vip_dialog_show layout, with its root stretched to the
 * full screen width and a confirm button that forwards taps to an OnSureListener.
 */
package com.lorrevel.one.myview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.utils.ScreenUtils;

public class VipDialog extends Dialog {

    private LinearLayout dialogLayout;

    private TextView sureButton;
    private OnSureListener sureListener;

    public VipDialog(Context context) {
        super(context);
    }

    public VipDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected VipDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * sureButton is bound only in onCreate, so this must be called after the dialog has been
     * created, for example after show(). It also sets the button's label.
     */
    public void setSureListener(OnSureListener listener) {
        sureButton.setText("确认");
        sureListener = listener;
    }

    public interface OnSureListener {
        void onSure();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.vip_dialog_show);

        bindViews();

        // Back presses and outside touches do not dismiss it, so it stays open until code
        // dismisses it, for example from the listener.
        setCancelable(false);

        bindListeners();
    }


    private void bindListeners() {
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sureListener != null) {
                    sureListener.onSure();
                }
            }
        });
    }

    private void bindViews() {
        sureButton = (TextView) findViewById(R.id.sure_btn_vip_dialog);
        dialogLayout=(LinearLayout)findViewById(R.id.layout_vip_dialog);
        int w = ScreenUtils.getScreenWidth(MyApplication.getContext());
        // Full screen width, with a 750:605 aspect ratio
        ViewGroup.LayoutParams rl=dialogLayout.getLayoutParams();
        // The multiplication is done before the division to keep precision: a 1080 px screen gives
        // 1080 * 605 / 750 = 871 px of height.
        rl.height=w*605/750;
        rl.width=w;
        dialogLayout.setLayoutParams(rl);
    }
}
