/*
 * Shows a promotion earnings dashboard and routes to related screens. After view injection,
 * initView reads the saved user id and token and an optional invite code from the launching
 * intent, then getData posts them and fills the name, avatar, totals and invite-code views from
 * the reply. The reply is also stored in mBean, which the team tile needs before it will open. A
 * single click handler copies the code, starts other screens, or checks real-name status through
 * getUserInfo before withdrawal. showShare builds a bottom-sheet share menu on the Umeng share
 * library, whose activity results are forwarded in onActivityResult.
 */
package com.lorrevel.one.spread;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.PeopleExpandInfoBean;
import com.lorrevel.one.myactivityui.account.CashWechatActivity_;
import com.lorrevel.one.userui.RealNameActivity_;
import com.lorrevel.one.utils.HttpUtil;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.LoginWarningDialog;
import com.lorrevel.one.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_people_expand)
public class PeopleExpandActivity extends AppCompatActivity {

    /**
     * These injected views are not used in onCreate; they are first touched in network callbacks
     * started from initView.
     */
    @ViewById(R.id.tv_usefulMoney_peopleExpandAt)
    TextView tvUsefulMoney;
    @ViewById(R.id.tv_allMoney_peopleExpandAt)
    TextView tvAllMoney;
    @ViewById(R.id.tv_name_peopleExpandAt)
    TextView tName;
    @ViewById(R.id.txtCode_invite_peopleExpendAt)
    TextView tvInviteCode;
    @ViewById(R.id.my_invite_peopleExpandAt)
    TextView tvInvite;
    @ViewById(R.id.my_profit_peopleExpandAt)
    TextView tvProfit;
    @ViewById(R.id.my_team_peopleExpandAt)
    TextView tvTeam;
    @ViewById(R.id.cir_header_peopleExpandAt)
    CircleImageView cirImgHeader;
    @ViewById(R.id.refresh_peopleExpandAt)
    SmartRefreshLayout refreshLayout;

    /**
     * Stays null until getData gets a success status, and each later success replaces it with a
     * new bean; the team tile checks it for null before reading the level name.
     */
    private PeopleExpandInfoBean mBean;

    /**
     * userid and token default to an empty string when the preference key is missing, so the form
     * bodies below never receive a null value for them.
     */
    private String userid;
    private String token;
    /**
     * Comes from the launching intent and is null when there are no extras or no "code" key; it is
     * passed on unchanged to the team, profit and poster screens.
     */
    private String code;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //将状态栏的字体修改为黑色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        } else {
            // Below API 23 the status bar icons cannot be switched to dark, so a gray bar is used
            // there instead of the white one.
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }

    }

    @AfterViews
    void initView() {
        // Reads the app-wide "user" preferences through the application context in private mode.
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences("user", MODE_PRIVATE);
        userid = sp.getString("userid", "");
        token = sp.getString("usertoken", "");

        // getExtras returns null when the intent carries no extras, so code is only assigned
        // inside the check.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            code = bundle.getString("code");
        }

        // The loading dialog is closed in getData's onSuccess or onFailure.
        LoadingUtils.showLoading(this, "加载中…");
        getData();
    }

    /**
     * Copies the code received in the launching intent as plain text with no label, then confirms
     * with a toast.
     */
    private void toCopyCode() {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText(null, code));
        ToastUtil.showToast(this, "已复制到剪贴板");
    }

    /**
     * Posts the user id, token and invite code to the user-money endpoint, then either fills the
     * dashboard or shows a toast chosen by the reply's status.
     */
    private void getData() {
        FormBody formBody = new FormBody.Builder()
                .add("userId", userid)
                .add("token", token)
                .add("inviteCode", code == null ? "" : code)
                .build();
        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.userMoneyPath(), formBody, new HttpUtil.ResponseCallback() {
            @Override
            public void onFailure() {
                LoadingUtils.dismissLoading();
                Log.i("getPeopleExpandMoney", "FAILURE");
                Toast.makeText(PeopleExpandActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getPeopleExpandMoney", result);
                // Dismissing before parsing means a malformed body, which only prints the
                // JSONException, still closes the loading dialog.
                LoadingUtils.dismissLoading();
                try {
                    JSONObject jsObj = new JSONObject(result);
                    String msg = jsObj.optString("msg");
                    // Status is compared to three MyApplication constants in turn; any other
                    // value, or a missing one (optInt gives 0), falls to the unknown-error toast
                    // unless 0 matches one of the constants.
                    if (jsObj.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject data = jsObj.optJSONObject("data");
                        data.optDouble("activationMoney");
                        // A fresh bean is built on every success, and only then are the views
                        // updated.
                        mBean = new PeopleExpandInfoBean();
                        mBean.setTotalMoney(data.optDouble("totalMoney"));
                        mBean.setUsefullMoney(data.optDouble("usefullMoney"));
                        mBean.setPromoterNum(data.optInt("promoterNum"));
                        mBean.setGoodsExtract(data.optDouble("goodsExtract"));
                        mBean.setPushExtract(data.optDouble("pushExtract"));
                        mBean.setLevelName(data.optString("levelName"));
                        mBean.setInviteCode(data.optString("inviteCode"));

                        // The name and avatar come from MyApplication.selfUser, not from this
                        // response.
                        tName.setText(MyApplication.selfUser.getAlias());
                        Glide.with(PeopleExpandActivity.this).load(MyApplication.selfUser.getHeadImgurl()).into(cirImgHeader);
                        // optInt yields 0 for a missing or non-numeric promoterNum, so the team
                        // count needs no extra check.
                        tvTeam.setText(mBean.getPromoterNum() + "");
                        // optDouble returns NaN for a missing or non-numeric field, hence the
                        // isNaN guards. For example, no "goodsExtract" shows "0", while 12.5 shows
                        // "12.5"; a whole value of 10 prints as "10.0" because it is a double
                        // concatenated to a string.
                        tvProfit.setText(Double.isNaN(mBean.getGoodsExtract()) ? "0" : mBean.getGoodsExtract() + "");
                        tvInvite.setText(Double.isNaN(mBean.getPushExtract()) ? "0" : mBean.getPushExtract() + "");
                        tvAllMoney.setText(Double.isNaN(mBean.getTotalMoney()) ? "累计收益：￥0" : "累计收益：￥" + mBean.getTotalMoney());
                        tvUsefulMoney.setText(Double.isNaN(mBean.getUsefullMoney()) ? "余额：￥0" : "余额：￥" + mBean.getUsefullMoney());
                        // optString gives an empty string for a missing inviteCode, so the label
                        // then shows only its prefix.
                        tvInviteCode.setText("我的邀请码 " + mBean.getInviteCode());

                    } else if (jsObj.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(PeopleExpandActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else if (jsObj.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(PeopleExpandActivity.this, "服务器异常\n" + msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PeopleExpandActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Gate for withdrawal: asks the user-info endpoint whether the account is real-name verified
     * before opening the cash screen.
     */
    private void getUserInfo() {
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .build();

        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.userInfoPath(), formBody, new HttpUtil.ResponseCallback() {
            @Override
            public void onFailure() {
                Log.i("myfmshow", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("myfmshowinfo", result);
                LoadingUtils.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject object = jsonObject.optJSONObject("data");
                        int isReal = object.optInt("isRealname");
                        // isRealname 0 asks the user to verify, 1 opens the cash screen tagged
                        // with source 2, and any other value does nothing.
                        if (isReal == 0) {
                            showNormalDialog();
                        } else if (isReal == 1) {
                            Intent intent = new Intent(PeopleExpandActivity.this, CashWechatActivity_.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("source", 2);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        String msg = jsonObject.optString("msg");
                        if (msg.equals("用户登陆已过期")) {
                            LoginWarningDialog.showLoginWarning(PeopleExpandActivity.this);
                        }
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        // Network failure in this request only logs, so the user sees no message
                        // in that case.
                        Toast.makeText(PeopleExpandActivity.this, "服务器出现异常", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Builds a two-button prompt; the positive button starts real-name verification and the
     * negative button just closes the dialog.
     */
    private void showNormalDialog() {
        /* @setIcon 设置对话框图标
         * @setTitle 设置对话框标题
         * @setMessage 设置对话框消息提示
         */
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(PeopleExpandActivity.this);
        normalDialog.setIcon(R.mipmap.ic_app_launcher);
        normalDialog.setTitle("青禾温馨提示");
        normalDialog.setMessage("用户未实名，据国家相关法律、法规，为保护您的财产安全，建议您先实名认证，且实名后会有5元奖励金");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(PeopleExpandActivity.this, RealNameActivity_.class);
                        Bundle bundle = new Bundle();
                        // The verification screen receives FLAG set to 1.
                        bundle.putInt("FLAG", 1);
                        intent.putExtras(bundle);

                        // The result for request code 76 reaches onActivityResult, which passes
                        // every result on to UMShareAPI.
                        startActivityForResult(intent, 76);

                    }
                });
        normalDialog.setNegativeButton("以后再说",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        // 显示
        normalDialog.show();
    }

    /**
     * One handler serves all eleven ids listed, and each id has a matching case in the switch
     * below.
     */
    @Click({R.id.back_img_peopleExpendAt,
            R.id.layout_rank_peopleExpandAt,
            R.id.layout_poster_peopleExpandAt,
            R.id.layout_myTeam_peopleExpandAt,
            R.id.layout_myProfit_peopleExpandAt,
            R.id.layout_moneyDetails_peopleExpandAt,
            R.id.layout_myInvite_peopleExpandAt,
            R.id.layout_getCashRecord_peopleExpandAt,
            R.id.layout_getCash_peopleExpandAt,
            R.id.img_buy_peopleExpendAt,
            R.id.layout_copy_peopleExpandAt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_peopleExpendAt:
                finish();
                break;
            case R.id.img_buy_peopleExpendAt:
                startActivity(new Intent(this, VipProActivity_.class));
                break;
            case R.id.layout_copy_peopleExpandAt:
                toCopyCode();
                break;
            case R.id.layout_myTeam_peopleExpandAt:
                // The team screen needs the level name from mBean, so this tile does nothing until
                // getData has succeeded at least once.
                if (mBean == null) {
                    break;
                }
                Intent intent2 = new Intent(this, TeamExpandActivity_.class);
                Bundle bundle2 = new Bundle();
                // code may be null here; the bundle then carries a null string to the team screen.
                bundle2.putString("code", code);
                bundle2.putString("vip", mBean.getLevelName());
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
            // Unlike the team tile, the profit and poster tiles pass only code and work before
            // data has loaded.
            case R.id.layout_myProfit_peopleExpandAt:
                Intent intent3 = new Intent(this, ProfitExpandActivity_.class);
                Bundle bundle3 = new Bundle();
                bundle3.putString("code", code);
                intent3.putExtras(bundle3);
                startActivity(intent3);
                break;
            case R.id.layout_poster_peopleExpandAt:
                Intent intent4 = new Intent(this, SpreadCodeActivity.class);
                Bundle bundle4 = new Bundle();
                bundle4.putString("code", code);
                intent4.putExtras(bundle4);
                startActivity(intent4);
                break;
            // Withdrawal does not open a screen directly; getUserInfo first checks real-name
            // status and decides.
            case R.id.layout_getCash_peopleExpandAt:
                getUserInfo();
                break;
            case R.id.layout_rank_peopleExpandAt:
                startActivity(new Intent(this, RankSpreadActivity_.class));
                break;
            case R.id.layout_moneyDetails_peopleExpandAt:
                startActivity(new Intent(this, GetCashDetailsActivity_.class));
                break;
            case R.id.layout_myInvite_peopleExpandAt:
                startActivity(new Intent(this, InviteMoneyActivity_.class));
                break;
            case R.id.layout_getCashRecord_peopleExpandAt:
                startActivity(new Intent(this, DetaliEarningsActivity_.class));
                break;
        }
    }

    /**
     * One listener shared by every share platform button; a cancel toast includes the platform
     * enum's name.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(PeopleExpandActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(PeopleExpandActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            if (throwable != null) {
                Log.d("throw", "throw:" + throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(PeopleExpandActivity.this, share_media + " 分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Builds a web share pointing at the promoter URL with the user id appended. It then shows a
     * bottom sheet whose four platform buttons each start a share and close the sheet.
     */
    private void showShare() {
        UMImage image = new UMImage(PeopleExpandActivity.this, R.mipmap.ic_app_launcher);
        UMImage umImage = new UMImage(PeopleExpandActivity.this, R.mipmap.ic_app_launcher);//缩略图
        image.setThumb(umImage);
        // userid is appended as read from preferences, so an empty id gives the bare promoter URL.
        UMWeb umWeb = new UMWeb(ApiPaths.promoterShareUrl() + userid);
        umWeb.setTitle("邀请您加入青禾·VIP");
        umWeb.setThumb(umImage);
        umWeb.setDescription("保护传统文化，弘扬民族精神，争做青禾·VIP");

        //底部弹窗
        final BottomSheetDialog shareDialog = new BottomSheetDialog(PeopleExpandActivity.this);
        shareDialog.setContentView(R.layout.share_bottom_sheet_dailog);
        LinearLayout toWeChat = (LinearLayout) shareDialog.findViewById(R.id.ll_toWeChat_share);
        LinearLayout toFriend = (LinearLayout) shareDialog.findViewById(R.id.ll_toFriend_share);
        LinearLayout toQQ = (LinearLayout) shareDialog.findViewById(R.id.ll_toQQ_share);
        LinearLayout toSina = (LinearLayout) shareDialog.findViewById(R.id.ll_toSina_share);
        TextView tvCancel = (TextView) shareDialog.findViewById(R.id.text_share_cancel);

        // WeChat chat, WeChat moments and QQ buttons share the same web object; only the platform
        // differs.
        toWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(PeopleExpandActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)//传入平台
                        .withMedia(umWeb)//分享内容
                        .setCallback(umShareListener)//回调监听器
                        .share();

                shareDialog.dismiss();
            }
        });

        toFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new ShareAction(PeopleExpandActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台
                        .withMedia(umWeb)//分享内容
                        .setCallback(umShareListener)//回调监听器
                        .share();
                shareDialog.dismiss();
            }
        });

        toQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new ShareAction(PeopleExpandActivity.this).setPlatform(SHARE_MEDIA.QQ)//传入平台
                        .withMedia(umWeb)//分享内容
                        .setCallback(umShareListener)//回调监听器
                        .share();
                shareDialog.dismiss();
            }
        });

        toSina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The Sina button is the only one that adds a text line alongside the web object.
                new ShareAction(PeopleExpandActivity.this).setPlatform(SHARE_MEDIA.SINA)//传入平台
                        .withText("邀请您加入青禾·VIP")//分享内容
                        .withMedia(umWeb)
                        .setCallback(umShareListener)//回调监听器
                        .share();
                shareDialog.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });

        //设置默认返回和背景透明
        shareDialog.setCancelable(false);
        // design_bottom_sheet is the support library's container inside the dialog; clearing its
        // background lets the inflated layout's own background and corners show.
        shareDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);

        shareDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the share SDK so that shares which return through an
        // activity result can reach umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
