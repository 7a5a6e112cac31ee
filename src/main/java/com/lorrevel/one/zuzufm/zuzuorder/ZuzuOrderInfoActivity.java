/*
 * Shows one rental order's details, all taken from intent extras: the skill provider's alias,
 * skill, price and avatar, the appointment date and address, the payment time, a status label with
 * an icon, and the rental number. initView copies every extra into fields and fills the views.
 * onClick then uses status, phone and rentNo from those fields to close the screen, open the
 * dialer, or open the QR code screen.
 */
package com.lorrevel.one.zuzufm.zuzuorder;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.graphics.Color;

import com.bumptech.glide.Glide;
import com.lorrevel.one.R;
import com.lorrevel.one.zuzufm.ZuzuCodeShowActivity;

import java.text.SimpleDateFormat;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The ZuzuOrderInfoActivity_ subclass sets this layout, binds the views and calls initView;
 * callers start that subclass.
 */
@EActivity(R.layout.activity_zuzu_order_info)
public class ZuzuOrderInfoActivity extends AppCompatActivity {

    @ViewById(R.id.txt_alias_show_zuZuOrderInfo)
    TextView tAlias;
    @ViewById(R.id.txt_skill_show_zuZuOrderInfo)
    TextView tSkill;
    @ViewById(R.id.txt_price_show_zuZuOrderInfo)
    TextView tPrice;
    @ViewById(R.id.img_header_show_zuZuOrderInfo)
    ImageView imgShow;
    @ViewById(R.id.Emoji_show_zuZuOrderInfo)
    ImageView imgStatusShow;
    @ViewById(R.id.txt_status_show_zuZuOrderInfo)
    TextView tStatus;
    @ViewById(R.id.textDate_zuzuorderInfo_show)
    TextView tDate;
    @ViewById(R.id.textPayTime_zuzuorderInfo_show)
    TextView tPayTime;
    @ViewById(R.id.textAddr_zuzuorderInfo_show)
    TextView tAddr;
    /**
     * Hidden when the order has no rental number.
     */
    @ViewById(R.id.layoutCode_zuzuorderInfo_show)
    LinearLayout layoutCode;
    @ViewById(R.id.textCode_zuzuorderInfo_show)
    TextView tCode;

    private String phone;
    private String alias;
    private String header;
    private String skill;
    private String appointmentTime,appointmentAddress,rentNo;
    /**
     * initView labels status codes 1, 2, 5 and 6; only 2 enables dialing in onClick.
     */
    private int payType, status;
    private double price;
    /**
     * Epoch milliseconds, formatted in the device's default time zone; a missing key reads as 0.
     */
    private long payTime, appointmentDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void initView() {
        // Dark status-bar icons need API 23, so the white status bar is only applied there; older
        // versions keep their default bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            com.jaeger.library.StatusBarUtil.setColor(this, Color.WHITE, 0);
        }
        // Keys match those ZuzuNopayFragment puts. Missing numeric keys read as 0 and missing
        // strings as null.
        Bundle bundle = getIntent().getExtras();
        alias = bundle.getString("alias");
        phone = bundle.getString("phone");
        header = bundle.getString("header");
        skill = bundle.getString("skill");
        appointmentTime = bundle.getString("appointmentTime");
        appointmentAddress = bundle.getString("appointmentAddress");
        rentNo=bundle.getString("rentNo");
        payType = bundle.getInt("payType");
        status = bundle.getInt("status");
        price = bundle.getDouble("price");
        payTime = bundle.getLong("payTime");
        appointmentDate = bundle.getLong("appointmentDate");
        // The date pattern ends in a space, which shows in the text.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd ");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Example: an appointmentDate of 0 prints the epoch start in local time, which is
        // 1970-01-01 in UTC.
        tDate.setText(simpleDateFormat.format(appointmentDate));
        tPayTime.setText(simpleDateFormat2.format(payTime));
        tAddr.setText(appointmentAddress);
        // The double is appended as it is, so a price of 50 shows as "￥ 50.0".
        tPrice.setText("￥ " + price);
        tAlias.setText(alias);
        tSkill.setText(skill);
        // The launcher icon is shown while the avatar loads.
        Glide.with(this).load(header).placeholder(R.mipmap.ic_app_launcher).into(imgShow);
        // 1 is unpaid, 2 paid, 5 completed and 6 closed, with a smiling icon for 2 and 5. Any
        // other code keeps the layout's default label and icon.
        if (status == 1) {
            tStatus.setText("未付款");
            imgStatusShow.setImageResource(R.mipmap.ic_cry_fail);
        } else if (status == 2) {
            tStatus.setText("已付款");
            imgStatusShow.setImageResource(R.mipmap.ic_smile_success);
        } else if (status == 5) {
            tStatus.setText("交易成功");
            imgStatusShow.setImageResource(R.mipmap.ic_smile_success);
        } else if (status == 6) {
            tStatus.setText("交易关闭");
            imgStatusShow.setImageResource(R.mipmap.ic_cry_fail);
        }
        // TextUtils.isEmpty treats null and empty alike, so a missing rentNo also hides the code
        // row.
        if(TextUtils.isEmpty(rentNo))
        {
            layoutCode.setVisibility(View.GONE);
        }else {
            layoutCode.setVisibility(View.VISIBLE);
            // The suffix asks the user to tap to generate a QR code; onClick handles the tap.
            tCode.setText(rentNo+"(点击生成二维码)");
        }
    }

    @Click({R.id.back_img_zuzuOrderInfo, R.id.img_phone_show_zuZuOrderInfo
            , R.id.textCode_zuzuorderInfo_show})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img_zuzuOrderInfo:
                finish();
                break;
            case R.id.img_phone_show_zuZuOrderInfo:
                // Only paid orders (status 2) open the dialer, pre-filled with the number. Other
                // statuses get a toast saying the provider can be contacted only after payment.
                if (status == 2) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + phone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "付款成功，方可联系技能提供者", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.textCode_zuzuorderInfo_show:
                // Passes only the rental number; the row can be tapped only when rentNo is
                // non-empty.
                Intent intent=new Intent(this, ZuzuCodeShowActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("rentNo",rentNo);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
