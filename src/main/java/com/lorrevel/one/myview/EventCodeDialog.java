/*
 * Non-cancelable dialog built from event_code_dialog_show, showing a code image, a price and a
 * save button. Its views are found in onCreate, so setPrice and loadCode work only after the
 * dialog has been created, for example by show(). Before that their view fields are null. Pressing
 * save hands the code image view to the listener, if one is set.
 */
package com.lorrevel.one.myview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrevel.one.R;

public class EventCodeDialog extends Dialog {

    private TextView saveButton;
    private ImageView codeImage;
    private TextView priceView;
    private OnSaveClickListener saveListener;
    private double price;

    public EventCodeDialog(Context context) {
        super(context);
    }

    public EventCodeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected EventCodeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setSaveListener(OnSaveClickListener listener) {
        this.saveListener = listener;
    }

    public void setPrice(double price){
        this.price = price;
        // Prices below 0.01 show the free label. Others show the yen sign followed by
        // Double.toString, so 9.9 reads "￥9.9" and 10 reads "￥10.0".
        priceView.setText(price< 0.01?"免费":("￥"+price));
    }

    public void loadCode(Context context,String url){
        // The Glide request is tied to the context passed in, not to the dialog.
        Glide.with(context).load(url).into(codeImage);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_code_dialog_show);
        initViews();
        setCancelable(false);
        setListeners();
    }

    private void setListeners() {
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (saveListener != null)
                    saveListener.onSaveClick(codeImage);
            }
        });
    }

    private void initViews() {
        saveButton = (TextView) findViewById(R.id.tv_save_eventCode_dialog);
        priceView = (TextView) findViewById(R.id.tv_price_eventCode_dialog);
        codeImage = (ImageView) findViewById(R.id.img_code_eventCode_dialog);
    }

    public interface OnSaveClickListener {
        void onSaveClick(View codeView);
    }
}
