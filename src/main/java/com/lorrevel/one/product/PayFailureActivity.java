/*
 * Shows the payment-failed screen. onCreate only tints the status bar. Setting the layout and
 * binding clicks happen in the PayFailureActivity_ subclass, which runs initView once the views
 * are bound and routes the three annotated buttons into onClick. Back and "view order" both just
 * close this screen, while "go home" opens MainActivity_ and then finishes.
 */
package com.lorrevel.one.product;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MainActivity_;
import com.lorrevel.one.R;
import com.lorrevel.one.myview.VipDialog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Click;

@EActivity(R.layout.activity_pay_failure)
public class PayFailureActivity extends AppCompatActivity {


    private VipDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 23, dark icons on a white bar; below that, light icons on a gray bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//android 6.0以上，修改状态栏字体颜色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); //状态栏图标和字体颜色 为黑
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }
    }

    @AfterViews
    protected void initView() {
    }

    /**
     * The dialog cannot be closed with back or an outside touch, so its confirm button is the only
     * way to dismiss it.
     */
    private void showDialog() {
        mDialog = new VipDialog(this, R.style.dialog);
        mDialog.show();
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setSureListener(new VipDialog.OnSureListener() {
            @Override
            public void onSure() {
                mDialog.dismiss();
            }
        });
    }

    @Click({R.id.back_img_payFailureAt, R.id.goHome_btn_failureAt, R.id.order_btn_failureAt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_payFailureAt:
                finish();
                break;
            case R.id.goHome_btn_failureAt:
				//返回主页
                Intent intent = new Intent(PayFailureActivity.this, MainActivity_.class);
                  // 当Task堆栈不存在MainActivity实例时，则新创建
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivity_ in the task is brought
                // forward and the activities above it are cleared, instead of a second copy being
                // stacked; finish() then also removes this screen.
                startActivity(intent);
                finish();
                break;
            // "View order" only closes this screen, so the user lands on whatever screen launched
            // it.
            case R.id.order_btn_failureAt:
				//查看订单
                finish();
                break;
        }
    }
}
