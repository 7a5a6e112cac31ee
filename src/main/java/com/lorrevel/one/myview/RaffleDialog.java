/*
 * Inflates a raffle layout, shows the stored pay amount as a yen string, and passes taps on its OK
 * view to an optional listener. The amount is kept in a field, so a value set early is still there
 * once the views exist.
 */
package com.lorrevel.one.myview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.utils.DoubleFormatter;

/**
 * Shows the amount paid for a raffle with one button; the button goes to the OnConfirmListener.
 * setPayAmount works before and after show().
 */
public class RaffleDialog extends Dialog {
    private TextView amountView;
    private double payAmount;
    private OnConfirmListener listener;

    public RaffleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
        // Before onCreate the view is still null, so the value is only stored; onCreate calls this
        // method again once the view is found.
        if (amountView != null) {
            amountView.setText("¥" + DoubleFormatter.formatDouble(payAmount));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_raffle_show);
        amountView = (TextView) findViewById(R.id.tv_money_raffleDialog);
        setPayAmount(payAmount);
        // Tapping OK does not dismiss the dialog here; the listener must do that if it is wanted.
        findViewById(R.id.tv_ok_raffleDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }
}
