/*
 * Shows the current user's avatar, alias and a QR code whose text carries this user's id for
 * adding a clerk. initView reads userid from the "user" preferences before getCode builds the QR
 * text from it. Avatar and alias come from MyApplication.selfUser, with the launcher icon and a
 * fixed label as fallbacks. The back button closes the screen.
 */
package com.lorrevel.one.myactivityui.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.utils.QrCodeUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_clerk_add_code)

public class ClerkAddCodeActivity extends AppCompatActivity {

    /**
     * Read in initView; getCode depends on it, so getCode must run after that read.
     */
    private String userid;
    @ViewById(R.id.clerk_headerImg_show)
    ImageView imgHeader;
    @ViewById(R.id.clerk_codeImg_show)
    ImageView imgCode;
    @ViewById(R.id.clerk_aliasTxt_show)
    TextView tAlias;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void initView() {
        // The status bar is only recolored from API 23 on, where dark icons are available; older
        // devices keep the theme's bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            com.jaeger.library.StatusBarUtil.setColor(this, Color.WHITE, 0);
        }

        SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = preferences.getString("userid", "");

        // An empty URL and the literal text "null" both count as no avatar, and the launcher icon
        // is shown in their place.
        if (TextUtils.isEmpty(MyApplication.selfUser.getHeadImgurl()) || MyApplication.selfUser.getHeadImgurl() == null ||
                MyApplication.selfUser.getHeadImgurl().equals("null") || MyApplication.selfUser.getHeadImgurl().equals("")) {
            Glide.with(ClerkAddCodeActivity.this).load(Integer.valueOf(R.mipmap.ic_app_launcher))
                    .placeholder(R.mipmap.ic_app_launcher)
                    .into(imgHeader);
        } else {
            Glide.with(ClerkAddCodeActivity.this).load(MyApplication.selfUser.getHeadImgurl())
                    .placeholder(R.mipmap.ic_app_launcher)
                    .into(imgHeader);
        }
        //tAlias设置显示内容
        if (MyApplication.selfUser.getAlias() != null)
            tAlias.setText(""+MyApplication.selfUser.getAlias());
        else
            tAlias.setText("飞羊专属用户");
        
        // Called last, after userid has been read from preferences.
        getCode();
    }

    /**
     * Encodes the fixed prefix followed by userid; with no stored id the text simply ends after
     * "boss=".
     */
    private void getCode() {//获取二维码图片
        String str = "Mzy/FeiYang/clerkAdd/boss="+userid;
        Bitmap bitmap = QrCodeUtils.createQrCode(str, 800);
        imgCode.setImageBitmap(bitmap);
    }

    /**
     * Only the back image is wired, and it closes the screen.
     */
    @Click({R.id.back_img_clerkAddCodeActivity})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_clerkAddCodeActivity:
                finish();
                break;
        }
    }
}
