/*
 * Builds a dialog from dialog_self, sets its message once in the constructor and keeps the two
 * button TextViews, so setPositiveButton and setNegativeButton can relabel a button and attach its
 * callback at any time, before or after show(). A tap only calls the caller's listener, so closing
 * the dialog is up to that listener.
 */
package com.lorrevel.one.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorrevel.one.R;

/**
 * A dialog with a message and two buttons, whose texts and listeners the caller sets, also after
 * show().
 */
public class SelfDialog extends Dialog {

    /**
     * Looked up once in the constructor, after setContentView, so both setters can use them
     * without further lookups.
     */
    private TextView yesText;
    private TextView noText;

    /**
     * Each button has its own listener type with no arguments: the callback gets no view or
     * dialog, so it must capture whatever it needs.
     */
    public interface PositiveListener {
        void onClick();
    }

    public interface NegativeListener {
        void onClick();
    }

    public SelfDialog(Context context, int themeResId, String message) {
        super(context, themeResId);
        setContentView(R.layout.dialog_self);
        ((TextView) findViewById(R.id.tv_message_selfDialog)).setText(message);
        yesText = (TextView) findViewById(R.id.tv_yes_selfDialog);
        noText = (TextView) findViewById(R.id.tv_no_selfDialog);
    }

    public void setPositiveButton(String text, final PositiveListener listener) {
        yesText.setText(text);
        // A view holds one OnClickListener, so calling setPositiveButton again replaces both the
        // text and the earlier callback.
        yesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick();
            }
        });
    }

    public void setNegativeButton(String text, final NegativeListener listener) {
        noText.setText(text);
        noText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick();
            }
        });
    }
}
