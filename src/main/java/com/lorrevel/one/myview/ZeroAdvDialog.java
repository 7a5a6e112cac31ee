/*
 * Shows a non-cancelable dialog from the zero_adv_dialog_show layout with a store's round image,
 * name, address and phone, a title and a rounded product image, plus a next button whose taps go
 * to an OnNextListener. The views are bound in onCreate, and both setData and setNextListener
 * write to them, so both must be called after the dialog has been created.
 */
package com.lorrevel.one.myview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ZeroAdvDialog extends Dialog {

    private TextView nextButton, titleView, nameView, addressView, phoneView;
    private CircleImageView storeImage;
    private RoundedImageView productImage;
    private OnNextListener nextListener;
    private String title, productImageUrl, phone, address, name, storeImageUrl;
    private Context hostContext;

    public ZeroAdvDialog(Context context) {
        super(context);
    }

    public ZeroAdvDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ZeroAdvDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * This also sets the button label. The listener is read at tap time, so it can be replaced
     * while the dialog is showing.
     */
    public void setNextListener(OnNextListener listener) {
        nextButton.setText("立即返现");
        nextListener = listener;
    }

    public interface OnNextListener {
        void onNext();
    }

    /**
     * Stores the values and fills the views immediately. Glide is given the passed context rather
     * than the dialog's own, which ties the image loads to that context's lifecycle.
     */
    public void setData(Context context, String title, String productImageUrl, String phone, String address, String name, String storeImageUrl) {
        this.title = title;
        this.productImageUrl = productImageUrl;
        this.phone = phone;
        this.address = address;
        this.name = name;
        this.storeImageUrl = storeImageUrl;
        this.hostContext = context;
        fillViews();
    }

    private void fillViews() {
        // The store image and the product image each show their own app drawable until Glide
        // finishes loading the URL.
        Glide.with(hostContext).load(storeImageUrl).placeholder(R.mipmap.ic_app_launcher).into(storeImage);
        Glide.with(hostContext).load(productImageUrl).placeholder(R.mipmap.ic_zero_adv_show).into(productImage);
        addressView.setText(address);
        nameView.setText(name);
        phoneView.setText(phone);
        titleView.setText(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.zero_adv_dialog_show);

        bindViews();
        // Back and outside taps do not close it, so closing is left to code.
        setCancelable(false);
        bindListeners();
    }

    private void bindListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (nextListener != null) {
                    nextListener.onNext();
                }
            }
        });
    }

    private void bindViews() {
        nextButton = (TextView) findViewById(R.id.tvNext_zero_dialog_adv_show);
        titleView = (TextView) findViewById(R.id.tvTitle_zero_dialog_adv_show);
        nameView = (TextView) findViewById(R.id.tvName_zero_dialog_adv_show);
        addressView = (TextView) findViewById(R.id.tvAddress_zero_dialog_adv_show);
        phoneView = (TextView) findViewById(R.id.tvPhone_zero_dialog_adv_show);
        productImage = (RoundedImageView) findViewById(R.id.imgPro_zero_dialog_adv_show);
        storeImage = (CircleImageView) findViewById(R.id.imgStore_zero_dialog_adv_show);
    }
}
