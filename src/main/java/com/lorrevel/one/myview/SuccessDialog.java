/*
 * Uses the app's dialog style and takes its message and button label in the constructor. onCreate
 * fills the inflated layout with them and passes taps on the button to an optional listener.
 */
package com.lorrevel.one.myview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorrevel.one.R;

/**
 * Shows a message with one button; the button goes to the OnConfirmListener.
 */
public class SuccessDialog extends Dialog {
    private String message;
    private String buttonText;
    private OnConfirmListener listener;

    public SuccessDialog(Context context, String message, String buttonText) {
        // The style resource is fixed here; callers cannot pick another theme.
        super(context, R.style.dialog);
        this.message = message;
        this.buttonText = buttonText;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_success_show);
        ((TextView) findViewById(R.id.tv_msg_successDialog)).setText(message);
        TextView button = (TextView) findViewById(R.id.tv_ok_successDialog);
        button.setText(buttonText);
        // The tap does not dismiss the dialog by itself; with no listener set, the button does
        // nothing.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }
}
