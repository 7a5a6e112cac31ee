/*
 * Shows an about screen with the app's version name, a link to the user agreement, a feedback
 * dialog that opens the app's market page, and a QR code with the launcher icon in its centre.
 * onCreate colours the status bar white with dark icons from Android M onwards, or colorGrayD on
 * older versions, then wires the views. The icon is decoded on a background thread, which then
 * starts a second thread that waits 100 ms and draws the QR code on the UI thread, so bmp is set
 * before the code is built.
 */
package com.lorrevel.one.myactivityui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.R;
import com.lorrevel.one.userui.UserAgreementActivity;
import com.lorrevel.one.utils.AppUtils;
import com.lorrevel.one.utils.QrCodeUtils;

/**
 * 关于我们
 */
public class OurInfoActivity extends AppCompatActivity {

    private TextView tvCode;
    private ImageView imgBack, imgCode;
    private LinearLayout layoutAgreement, layoutOpinion;
    /**
     * Launcher icon, written on the decoding thread before getCode starts and read on the UI
     * thread when the QR code is drawn.
     */
    private Bitmap bmp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_our_info);

        //设置手机状态栏颜色，及强制使用浅色模式
        int id;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            id = R.color.colorWhite;
        } else {
            id = R.color.colorGrayD;
        }
        StatusBarUtil.setColor(OurInfoActivity.this, ContextCompat.getColor(this, id), 0);
        initView();
    }

    private void initView() {

        tvCode = findViewById(R.id.tv_code_ourInfoAt);
        imgBack = findViewById(R.id.back_img_aboutOurAt);
        imgCode = findViewById(R.id.imgCode_aboutOurAt);
        layoutAgreement = findViewById(R.id.layout_agreement_ourInfoAt);
        layoutOpinion = findViewById(R.id.layout_opinion_ourInfoAt);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        layoutAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(OurInfoActivity.this, UserAgreementActivity.class);
                startActivity(intent);
            }
        });

        layoutOpinion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showMyDialog();
            }
        });

        // Shows "Version" joined directly to the version name, with no space in between.
        tvCode.setText("Version" + AppUtils.getVersionName(OurInfoActivity.this));
        // Starts the icon decode and the QR build in the background, so onCreate does not wait for
        // them.
        getBMP();
    }

    private void showMyDialog() {

        new AlertDialog.Builder(OurInfoActivity.this).setTitle("用户反馈")//设置对话框标题
                .setIcon(R.mipmap.ic_app_launcher)//设置对话框图标
                .setMessage("鼓励一下\n\n给个好评吧 ╮(～▽～)╭")//设置显示的内容
                .setPositiveButton("去赞一下", new DialogInterface.OnClickListener() {//添加确定按钮

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //确定按钮的响应事件

                        Uri uri = Uri.parse("market://details?id=" + "com.lorrevel.one");

                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                        // If no app handles the link, the exception is only logged and nothing
                        // else happens beyond the dialog closing.
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }).setNegativeButton("下次再说", new DialogInterface.OnClickListener() {//添加返回按钮

            // Pressing this only closes the dialog.
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }

        }).create().show();//在按键响应事件中显示此对话框
    }

    //获取APP图标
    private void getBMP() {

        // getCode is called only after bmp has been assigned on this thread, so the QR step always
        // starts with the icon decoded.
        new Thread(new Runnable() {
            @Override
            public void run() {

                Resources res = getResources();
                bmp = BitmapFactory.decodeResource(res, R.mipmap.ic_app_launcher);
                getCode();
            }
        }).start();
    }

    //生成并显示二维码
    private void getCode() {

        /**
         * 获取二维码图片
         *
         * 参数二：二维码的边长，单位像素
         * 参数三：二维码中心的图标
         * 参数四：二维码中心图标占整个二维码的百分比
         */
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    // Waits 100 ms before posting to the UI thread; an interrupt only cuts the
                    // wait short.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Built on the UI thread so that imgCode can be updated immediately with
                        // the result.
                        Bitmap myBmp = QrCodeUtils.createQrCode("https://order.shop.example/qyhb.jsp", 500, bmp, 0.2f);
                        imgCode.setImageBitmap(myBmp);
                    }
                });
            }
        }).start();
    }
}
