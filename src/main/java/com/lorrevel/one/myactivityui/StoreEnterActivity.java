/*
 * Shows an introduction image for opening a store and leads to StoreApplyActivity once fine
 * location permission is available. On API 23 and later, the apply button checks the permission
 * and asks for it either directly or after a rationale dialog. onRequestPermissionsResult then
 * opens the apply screen when the permission is granted. The layout is named in @EActivity and set
 * by StoreEnterActivity_, which also binds imgShow and routes clicks here.
 */
package com.lorrevel.one.myactivityui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_store_enter)
public class StoreEnterActivity extends AppCompatActivity {
    /**
     * Bound in StoreEnterActivity_.onViewChanged and null until then.
     */
    @ViewById(R.id.img_storeEnterAt)
    ImageView imgShow;

    /**
     * Only styles the status bar; setContentView is not called here, because StoreEnterActivity_
     * calls it after this method returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }
    }

    /**
     * Runs after imgShow is bound, so the image can be loaded into it.
     */
    @AfterViews
    void initView() {
        Glide.with(this)
                .load("http://store-images.example/apply_1.png")
                .into(imgShow);
    }

    @Click({R.id.back_img_storeEnterAt, R.id.tv_apply_toOpenStore})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.back_img_storeEnterAt:
                finish();
                break;
            case R.id.tv_apply_toOpenStore:
                // Below API 23, location permission comes with installation, so the apply screen
                // opens straight away.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Must match the case in onRequestPermissionsResult, which handles the answer.
                    int REQUEST_CODE_CONTACT = 1903;
                    String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
                    //验证是否许可权限
                    for (String str : permissions) {
                        // If the permission is missing, either a dialog explains the need before
                        // asking or the request is made at once; in both cases the method returns
                        // without opening the apply screen.
                        if (ContextCompat.checkSelfPermission(this, str) != PackageManager.PERMISSION_GRANTED) {
                            //判断是否需要向用户解释这个权限为什么被需要
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, str)) {
                                new AlertDialog.Builder(this)
                                        .setIcon(R.mipmap.ic_app_launcher)
                                        .setTitle("申请权限")
                                        .setMessage("申请开店，须获取店铺位置信息,请授予相关权限")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @RequiresApi(api = Build.VERSION_CODES.M)
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                //申请权限
                                                ActivityCompat.requestPermissions(StoreEnterActivity.this, permissions, REQUEST_CODE_CONTACT);
                                            }
                                        }).show();
                            } else {
                                //直接申请权限
                                ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_CONTACT);
                            }
                            // Leaves before the startActivity below; the apply screen is opened
                            // later from onRequestPermissionsResult.
                            return;
                        }
                    }
                    intent = new Intent(this, StoreApplyActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(this, StoreApplyActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1903:
                // Only one permission is requested, so only the first result is read; the length
                // check covers an empty result array.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, StoreApplyActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "请您前往应用管理，打开定位权限", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
