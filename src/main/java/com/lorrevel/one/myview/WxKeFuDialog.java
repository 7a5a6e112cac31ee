/*
 * Shows a non-cancelable dialog from the dialog_kefu_show layout, holding a code image, a save
 * area and a close icon. Taps on the save area and the icon go to the optional save and close
 * listeners.
 */
package com.lorrevel.one.myview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorrevel.one.R;

public class WxKeFuDialog extends Dialog {

    private LinearLayout saveLayout;
    private ImageView closeImage,codeImage;
    private OnCloseListener closeListener;
    private OnSaveListener saveListener;

    public WxKeFuDialog(Context context) {
        super(context);
    }

    public WxKeFuDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Both listeners are read when a tap happens, so they may be set before or after the dialog is
     * created. A null listener makes the tap do nothing.
     */
    public void setCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }
    public void setSaveListener(OnSaveListener listener) {
        saveListener = listener;
    }


    public interface OnCloseListener {
        void onClose();

    }
    public interface OnSaveListener {
        void onSave(View view);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_kefu_show);

        bindViews();

        // Back and outside taps are ignored, so closing is left to code such as the close
        // listener.
        setCancelable(false);

        bindListeners();
    }


    private void bindListeners() {
        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (saveListener != null) {
                    // The save listener receives the code image view, not the save area that was
                    // tapped.
                    saveListener.onSave(codeImage);
                }
            }
        });
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
    }

    private void bindViews() {
        saveLayout=(LinearLayout)findViewById(R.id.layout_save_wxKeFuDialog);
        closeImage=(ImageView)findViewById(R.id.img_close_wxKeFuDialog);
        codeImage=(ImageView)findViewById(R.id.img_code_wxKeFuDialog);
    }
}
