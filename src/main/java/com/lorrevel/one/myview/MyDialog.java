/*
 * Builds a two-button confirmation dialog entirely in code. The setters only store the title,
 * message, button labels and listeners, and onCreate reads them once to lay out a vertical stack:
 * title, message, then a row of two equal-width buttons. Values must therefore be set before the
 * dialog is first shown, because later setter calls do not change views already built.
 */
package com.lorrevel.one.myview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title, a message and two buttons; each button calls its listener (the dialog stays open
 * unless the listener dismisses it).
 */
public class MyDialog extends Dialog {

    public interface YesClickListener {
        void onYesClick();
    }

    public interface NoClickListener {
        void onNoClick();
    }

    private String title;
    private String message;
    /**
     * Default labels, used when the matching setter is never called or is given a null text.
     */
    private String yesText = "确定";
    private String noText = "取消";
    private YesClickListener yesListener;
    private NoClickListener noListener;

    public MyDialog(Context context) {
        super(context);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * A null text keeps the current label but still replaces the listener, so passing null for
     * both keeps the label and leaves the button without an action.
     */
    public void setYesOnclickListener(String text, YesClickListener listener) {
        if (text != null) {
            yesText = text;
        }
        yesListener = listener;
    }

    public void setNoOnclickListener(String text, NoClickListener listener) {
        if (text != null) {
            noText = text;
        }
        noListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the platform title area so only the custom title view shows; it must come before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp converted to pixels, e.g. 32 px at density 2.0, used for the outer padding and for
        // the gap above and below the message.
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView titleView = new TextView(getContext());
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(17);
        titleView.setText(title);
        root.addView(titleView);
        TextView messageView = new TextView(getContext());
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, pad, 0, pad);
        messageView.setText(message);
        root.addView(messageView);
        LinearLayout buttons = new LinearLayout(getContext());
        Button no = new Button(getContext());
        no.setText(noText);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noListener != null) {
                    noListener.onNoClick();
                }
            }
        });
        Button yes = new Button(getContext());
        yes.setText(yesText);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesListener != null) {
                    yesListener.onYesClick();
                }
            }
        });
        // Zero width with weight 1 splits the row evenly between the two buttons, with the cancel
        // button on the left.
        buttons.addView(no, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(yes, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }
}
