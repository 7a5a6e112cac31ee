/*
 * Screen promoting the VIP offer. It sizes a background image to the screen width, sends buy
 * clicks to VipProActivity_, and on share builds a web link ending in the stored user id.
 * Logged-in users get a bottom sheet whose buttons share that link through UMeng to WeChat
 * friends, WeChat Moments, QQ or Sina Weibo, while everyone else is sent to login. Share outcomes
 * come back as toasts through one listener field, and onActivityResult hands activity results on
 * to the share SDK.
 */
package com.lorrevel.one.spread;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.userui.LoginActivity_;
import com.lorrevel.one.utils.ScreenUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_open_expand)
public class OpenExpandActivity extends AppCompatActivity {
    /**
     * Filled in once the layout is set, before initView runs.
     */
    @ViewById(R.id.txt_share_openExpandAt)
    TextView tShare;

    private ImageView imgBg;

    private String userid;
    private String token;



    /** 设置状态栏颜色 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23 and later the status bar gets dark icons, so a white bar stays readable. Older
        // versions cannot switch the icon colour, so a gray bar is used instead.
        int color;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            color = R.color.colorWhite;
        } else {
            color = R.color.colorGrayD;
        }
        // The last argument, 0, adds no dark tint over the chosen colour.
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, color), 0);
    }

    @AfterViews
    void initView() {

        // Missing entries read as empty strings. The user id is read again when sharing and
        // appended to the share link.
        SharedPreferences sp =MyApplication.getContext().getSharedPreferences("user", MODE_PRIVATE);
        userid = sp.getString("userid", "");
        token = sp.getString("usertoken","");

        // Found directly rather than by annotation, so this lookup needs the layout already set,
        // which @AfterViews ensures.
        imgBg=(ImageView) findViewById(R.id.img_bg_openExpandAt);
        int widthScreen= ScreenUtils.getScreenWidth((Context) this);
        ViewGroup.LayoutParams layoutParams=imgBg.getLayoutParams();
        layoutParams.width=widthScreen;
        // Keeps a 750:1262 width-to-height ratio, multiplying before dividing so precision is not
        // lost. For example, a width of 1080 gives 1262*1080/750 = 1817 after integer division.
        layoutParams.height=1262*widthScreen/750;
        imgBg.setLayoutParams(layoutParams);


    }

    @Click(value = {R.id.back_img_openExpendAt,R.id.txt_buy_openExpandAt,R.id.txt_share_openExpandAt})
    public void onClick(View view) {
        // Each id is wired to this method by the @Click annotation, so a new button needs its id
        // added there as well as a case here.
        switch (view.getId()) {

            // 后退键
            case R.id.back_img_openExpendAt:
                finish();
                break;

            //购买
            case R.id.txt_buy_openExpandAt:
                startActivity(new Intent(this,VipProActivity_.class));
                break;
            case R.id.txt_share_openExpandAt:
                UMImage image = new UMImage(this, R.mipmap.ic_app_launcher);//资源文件
                UMImage thumb=new UMImage(this,R.mipmap.ic_app_launcher);
                image.setThumb(thumb);
                // The link ends with the user id, read again here so a login made meanwhile counts.
                userid = MyApplication.getContext().getSharedPreferences("user", MODE_PRIVATE).getString("userid", "");
                // The id is appended with no separator, so promoterShareUrl must already end where
                // the id belongs.
                UMWeb umWeb=new UMWeb(ApiPaths.promoterShareUrl()+userid);
                umWeb.setTitle("邀请您加入星桥·VIP");
                umWeb. setThumb(thumb);
                umWeb.setDescription("保护传统文化，弘扬民族精神，争做星桥·VIP");
                // Without a login the sheet is not shown and the login screen opens instead; the
                // user can tap share again after returning.
                if (MyApplication.isLoginFlag()) {
                    // Final so that the button listeners below can dismiss it.
                    final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
                    bottomSheetDialog.setContentView(R.layout.share_bottom_sheet_dailog);
                    // These lookups assume the sheet layout holds all of these ids; a missing one
                    // throws when its listener is set.
                    LinearLayout toWeChatFriend = (LinearLayout) bottomSheetDialog.findViewById(R.id.ll_toWeChat_share);
                    LinearLayout toWeChatCircle = (LinearLayout) bottomSheetDialog.findViewById(R.id.ll_toFriend_share);
                    LinearLayout toQQ = (LinearLayout) bottomSheetDialog.findViewById(R.id.ll_toQQ_share);
                    LinearLayout toSina = (LinearLayout) bottomSheetDialog.findViewById(R.id.ll_toSina_share);
                    TextView cancel = (TextView) bottomSheetDialog.findViewById(R.id.text_share_cancel);
                    toWeChatFriend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each platform button starts one share with the same link and
                            // listener, then closes the sheet without waiting for the result.
                            new ShareAction(OpenExpandActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                    .withMedia(umWeb)
                                    .setCallback(umShareListener).share();
                            bottomSheetDialog.dismiss();
                        }
                    });
                    toWeChatCircle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new ShareAction(OpenExpandActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                    .withMedia(umWeb)
                                    .setCallback(umShareListener).share();
                            bottomSheetDialog.dismiss();
                        }
                    });
                    toQQ.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new ShareAction(OpenExpandActivity.this).setPlatform(SHARE_MEDIA.QQ)
                                    .withMedia(umWeb)
                                    .setCallback(umShareListener).share();
                            bottomSheetDialog.dismiss();
                        }
                    });
                    toSina.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Weibo also gets the title as plain text alongside the link.
                            new ShareAction(OpenExpandActivity.this).setPlatform(SHARE_MEDIA.SINA)
                                    .withText("邀请您加入星桥·VIP")
                                    .withMedia(umWeb)
                                    .setCallback(umShareListener).share();
                            bottomSheetDialog.dismiss();
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomSheetDialog.dismiss();
                        }
                    });
                    // Back presses and outside taps no longer close the sheet; only a platform
                    // button or cancel does.
                    bottomSheetDialog.setCancelable(false);
                    // Clears the background of the sheet's container view so that only the
                    // inflated layout's own background shows.
                    bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                    bottomSheetDialog.show();

                } else {
                    startActivity(new Intent(this, LoginActivity_.class));
                }
                break;
            default:
                break;
        }
    }

    /*******************************友盟社交*****************************************/
    private UMShareListener umShareListener = new UMShareListener() {
        // Shared by every platform button in the sheet; nothing is shown when a share starts.
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            Toast.makeText(OpenExpandActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(OpenExpandActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            // The error may arrive without a throwable, so the message is logged only when one is
            // given.
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // The platform enum's name is put in front of the message.
            Toast.makeText(OpenExpandActivity.this, platform + " 分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 第三方平台SSO授权回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result to the share SDK so it can complete shares that returned through
        // another app and report them to the listener.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
