/*
 * Shows a non-cancelable dialog from the zero_dialog_show layout with a message text and a more
 * button whose taps go to an OnMoreListener.
 */
package com.lorrevel.one.myview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorrevel.one.R;

public class ZeroDialog extends Dialog {

    private TextView moreButton;
    private OnMoreListener listener;
    private TextView messageView;
    private String message = "";

    public ZeroDialog(Context context) {
        super(context);
    }

    public ZeroDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ZeroDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Despite its name, the parameter is the more-button listener. It is read at tap time, so it
     * may be set at any point, and null makes the tap do nothing.
     */
    public void setListener(OnMoreListener cancelListener) {
        listener = cancelListener;
    }

    /**
     * messageView exists only after onCreate, so this must be called once the dialog has been
     * created. The text is written straight to the view.
     */
    public void setMessage(String message) {
        this.message = message;
        messageView.setText(message);
    }

    public interface OnMoreListener {
        void onMore();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.zero_dialog_show);

        bindViews();
        // Back and outside taps do not close it, so dismissal must come from code such as the more
        // listener.
        setCancelable(false);
        bindListeners();
    }

    private void bindListeners() {
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onMore();
                }
            }
        });
    }

    private void bindViews() {
        moreButton = (TextView) findViewById(R.id.tv_more_zero_dialog);
        messageView = (TextView) findViewById(R.id.tv_msg_zero_dialog);
    }
}
