/*
 * Runs the account screen. Once its views are injected, it shows a blurred default header and
 * requests the user-center profile. It then fills the name, avatar, real-name badge, raffle card
 * and counters from the reply, and copies the user fields into MyApplication.selfUser. A
 * successful profile reply also starts three follow-up requests: a push-ID upload, a
 * partner-region check that shows or hides the partner entry, and a balance check that may open a
 * real-name bottom sheet. Clicks open the target activity when MyApplication reports a login and
 * otherwise open the login screen, and every activity return reloads the profile. An EventBus code
 * 134 also reloads it, and the app-update and store-entry flows each wait on a runtime permission
 * answered in onRequestPermissionsResult.
 */
package com.lorrevel.one.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.FirstEvent;
import com.lorrevel.one.collect.MineCollectActivity_;
import com.lorrevel.one.crowd.crowdOrder.CrowdObligationActivity_;
import com.lorrevel.one.culture.MyCultureCouponActivity;
import com.lorrevel.one.events.eventorder.EventObligationActivity_;
import com.lorrevel.one.myactivityui.ObligationActivity_;
import com.lorrevel.one.myactivityui.OurInfoActivity;
import com.lorrevel.one.myactivityui.StoreApplyActivity;
import com.lorrevel.one.myactivityui.account.CouponActivity_;
import com.lorrevel.one.myactivityui.account.MyNewsActivity_;
import com.lorrevel.one.myactivityui.account.YuEActivity_;
import com.lorrevel.one.myview.WxKeFuDialog;
import com.lorrevel.one.partner.PartnerCityActivity;
import com.lorrevel.one.performance.order.PerformanceOrderActivity_;
import com.lorrevel.one.product.zeroOrder.ZeroObligationActivity_;
import com.lorrevel.one.raffle.MyRaffleActivity;
import com.lorrevel.one.scenic.order.ScenicOrderActivity;
import com.lorrevel.one.spread.OpenExpandActivity_;
import com.lorrevel.one.spread.PeopleExpandActivity_;
import com.lorrevel.one.userui.LoginActivity_;
import com.lorrevel.one.userui.PersonSettingActivity_;
import com.lorrevel.one.userui.RealNameActivity_;
import com.lorrevel.one.utils.SelfDialog;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.LoginWarningDialog;
import com.lorrevel.one.utils.AppUpdater;
import com.lorrevel.one.utils.AppUtils;
import com.lorrevel.one.utils.HttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.wasabeef.glide.transformations.BlurTransformation;

import okhttp3.FormBody;

import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.Click;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_my)
public class MyFragment extends Fragment {

    /**
     * Round avatar. It is loaded from headImgurl by both the profile reply and a login result, and
     * clicking it opens settings with request code 77.
     */
    @ViewById(R.id.cirHeader_myfm)
    CircleImageView circleImageView;
    /**
     * Favourite count, filled from the storeFavolist number in the profile data.
     */
    @ViewById(R.id.tv_collectNum_myFm)
    TextView tvCollectNum;
    /**
     * Discount-coupon count, filled from discountCouponNums in the profile data.
     */
    @ViewById(R.id.tv_couponNum_myFm)
    TextView tvCouponNum;
    /**
     * Balance text, filled from userAssets as a double, so whole amounts show with a trailing .0.
     */
    @ViewById(R.id.tv_money_myFm)
    TextView tvMoney;
    /**
     * Partner entry. getIsPartner toggles its visibility and null-checks it, because the region
     * reply can arrive after the view is gone.
     */
    @ViewById(R.id.ll_partner_myfm)
    LinearLayout layoutPartner;
    /**
     * The real-name text, icon and frame below are switched together by getUserCenter according to
     * isRealname.
     */
    @ViewById(R.id.realName_txt_myfm)
    TextView tvRealName;
    @ViewById(R.id.realName_img_myfm)
    ImageView imgRealName;
    @ViewById(R.id.userName_txt_myfm)
    TextView txtUserName;
    /**
     * Blurred backdrop behind the header. It first shows a local image, then the user's avatar
     * with the same blur.
     */
    @ViewById(R.id.imgHeader_myfm)
    ImageView imgHeader;
    @ViewById(R.id.realName_layout_myfm)
    LinearLayout layoutRealName;
    @ViewById(R.id.imgShow_myRaffle_myFm)
    RoundedImageView imgRaffle;
    @ViewById(R.id.tvTitle_myRaffle_myFm)
    TextView tvRaffleTitle;
    @ViewById(R.id.tvDesc_myRaffle_myFm)
    TextView tvRaffleDesc;
    /**
     * Raffle card. It is visible only while the profile data carries a storeDrawOrder object.
     */
    @ViewById(R.id.layout_raffle_myFm)
    LinearLayout layoutRaffle;
    @ViewById(R.id.tv_couponCultureNum_myFm)
    TextView tvCouponCultureNum;

    /**
     * Avatar URL from the latest profile reply or from the login result in onActivityResult;
     * whichever arrives later wins.
     */
    private String headImgurl;
    /**
     * Copied from user.isRealname. Only the value 1 renders the verified badge; any other value,
     * including the 0 optInt gives for a missing key, renders unverified.
     */
    private int isRealName;
    /**
     * appCodeName is the server version with its dots removed, parsed as an integer; appLocalName
     * is this install's version code. getAppCode offers an update only when the first is larger.
     */
    private int appCodeName, appLocalName;
    /**
     * Held in a field so the dialog's own button listeners can dismiss it.
     */
    private SelfDialog selfDialog;
    /**
     * Download URL saved by getAppCode, so that the later permission callback can hand it to
     * AppUpdater once the dialog and the permission prompt are done.
     */
    private String appUrl;
    /**
     * Held in a field so the save and close listeners can dismiss the dialog that created them.
     */
    private WxKeFuDialog wxKeFuDialog;

    /**
     * Registers for EventBus before any view exists. The isRegistered guard matters because
     * EventBus throws when one subscriber registers twice, onCreateView runs again each time the
     * view is recreated, and the fragment stays registered until onDestroy.
     */
    @SuppressWarnings("AlibabaAvoidManualTimeConsumingCode")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Returning null leaves inflating the layout named in @EFragment to the generated
        // subclass.
        return null;

    }

    /**
     * Only code 134 triggers a profile reload. Other codes, such as the 369 this fragment posts
     * itself from onActivityResult, are ignored here.
     */
    @Subscribe
    public void onEventMainThread(FirstEvent event){
        if (event.getMsg() == 134){
            getUserCenter();
        }
    }

    /**
     * Unregisters in onDestroy rather than when the view is destroyed, so events can still arrive
     * while the fragment has no view. getUserCenter checks for a view before touching any widget.
     */
    @SuppressWarnings("AlibabaAvoidManualTimeConsumingCode")
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private boolean IS_VIP = false;

    /**
     * Runs after view injection, so the image views exist. The local backdrop is blurred first so
     * the header is filled before the profile reply replaces it with the blurred avatar.
     */
    @AfterViews
    protected void initView() {

        // Local integer version code, compared later against the server's dotless version number
        // in getAppCode.
        appLocalName = AppUtils.getVersionCode(getContext());

        // BlurTransformation with radius 10 and sampling 1. These are the same settings the
        // profile reply uses for the avatar backdrop, so swapping the images keeps one look.
        Glide.with(getContext()).load(R.mipmap.ic_myfm_header_show)
                .bitmapTransform(new Transformation[]{new BlurTransformation(getContext(), 10, 1)}).into(imgHeader);

        getUserCenter();//请求个人中心
    }

    /**
     * Only getUserCenter calls this, after its own empty-credential checks have passed and a
     * profile reply has succeeded. It asks the server whether a real-name reminder applies.
     */
    private void checkBalance() {
        SharedPreferences preferences = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);//私有数据
        String userId = preferences.getString("userid", "");
        String token = preferences.getString("usertoken", "");

        // The same userid and usertoken pair that every request here reads from the private "user"
        // preferences.
        FormBody formBody = new FormBody.Builder().add("userId", userId).add("token", token).build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.remindRealNamePath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getCheckYueRealName", "onFailure");
            }

            @Override
            public void onSuccess(String body) {
                Log.i("getCheckYueRealName", body);
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String msg = jsonObject.optString("msg");
                    // Here the success status means the reminder applies, not only that the
                    // request worked: it is the only status that opens the sheet.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {//成功
                        showDialog();
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {//失败
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        // Only the server-failure status gets a toast; a failed request or any
                        // other status shows nothing.
                        Toast.makeText(getContext(), "服务器繁忙，请稍候再试", Toast.LENGTH_SHORT).show();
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
     * Bottom sheet telling the user the wallet holds a withdrawable balance; its single button
     * leads to real-name verification.
     */
    private void showDialog() {

        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext());
        bottomSheetDialog.setContentView(R.layout.dialog_bottom_wallet_cash_show);
        TextView tBtn = (TextView) bottomSheetDialog.findViewById(R.id.tv_tDialog_wallet_cash);
        TextView tvName = (TextView) bottomSheetDialog.findViewById(R.id.tTitle_tDialog_wallet_cash);
        ImageView imgView = (ImageView) bottomSheetDialog.findViewById(R.id.img_bDialog_wallet_cash);//底部弹出图片
        // The line break splits the message over two lines inside the sheet's title view.
        tvName.setText("您的钱包有可提现的余额\n可以进行提现操作。");
        Glide.with(this).load(R.mipmap.ic_wallet_cash_2).into(imgView);

        tBtn.setText("前去实名");
        tBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the new screen opens, so the sheet is already gone when the
                // user comes back.
                bottomSheetDialog.dismiss();
                Intent intent = new Intent(getContext(), RealNameActivity_.class);
                Bundle bundle = new Bundle();
                // FLAG 0 goes to the real-name screen as an extra. Request code 89 routes the
                // return through onActivityResult, which reloads the profile so the badge shows
                // the new state.
                bundle.putInt("FLAG", 0);
                intent.putExtras(bundle);
                startActivityForResult(intent, 89);
            }
        });

        // Back and outside taps close the sheet, unlike the update and customer-service dialogs
        // here.
        bottomSheetDialog.setCancelable(true);
        // Clearing the background of the library's design_bottom_sheet container leaves only the
        // inflated layout's own background visible.
        View v = bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet);
        v.setBackgroundResource(android.R.color.transparent);
        bottomSheetDialog.show();
    }

    //用户更新个推ID
    private void getUpID() {
        // Uploads the device push ID only when the app holds one and the profile just copied into
        // selfUser has an empty devicePushId. getUserCenter must update selfUser before calling
        // this, or the check reads an old value. The reply is only logged, so the next profile
        // load shows whether the upload was stored.
        if (MyApplication.deviceid != null) {
            if (MyApplication.selfUser.getDevicePushId().equals("")) {
                SharedPreferences preferences = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);//私有数据
                String userId = preferences.getString("userid", "");
                String token = preferences.getString("usertoken", "");

                FormBody upIdFm = new FormBody.Builder().add("token", token).add("userId", userId)
                        .add("devicePushId", MyApplication.deviceid).build();

                HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.userUpdatePushPath(), upIdFm, new HttpUtils.Callback() {
                    @Override
                    public void onFailure() {
                        Log.i("getUpdateDeviceIdMy", "onFailure");
                    }

                    @Override
                    public void onSuccess(String body) {
                        Log.i("getUpdateDeviceIdMy", body);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }
        }
    }

    /**
     * Shared click handler. Most entries check MyApplication.isLoginFlag(): a logged-in user
     * reaches the target screen, otherwise the login screen opens with request code 1 so
     * onActivityResult can refresh name and avatar. Settings, avatar and user name use
     * startActivityForResult with code 77, so returning from a profile edit also reloads the
     * screen.
     */
    @Click({R.id.img_mySetting_myfm, R.id.cirHeader_myfm, R.id.img_myMessage_myfm, R.id.collect_layout_myfm, R.id.ll_coupon_myfm,
            R.id.our_about_myFm, R.id.coperation_ll_myfm, R.id.proZeroOrder_ll_myfm, R.id.proOrder_ll_myfm, R.id.crowdOrder_ll_myfm,
            R.id.scenicOrder_ll_myfm, R.id.eventOrder_ll_myfm, R.id.performanceOrder_ll_myfm, R.id.userName_txt_myfm, R.id.layout_raffle_myFm, R.id.ll_keFu_myfm, R.id.ll_partner_myfm, R.id.ll_yue_myfm, R.id.ll_couponCulture_myfm, R.id.storeEnter_ll_myfm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_mySetting_myfm:
                if (MyApplication.isLoginFlag()) {
                    Intent settingIntent = new Intent(getContext(), PersonSettingActivity_.class);
                    startActivityForResult(settingIntent, 77);
                } else {
                    Intent settingIntent1 = new Intent(getContext(), LoginActivity_.class);
                    startActivityForResult(settingIntent1, 1);
                }
                break;
            case R.id.cirHeader_myfm:
                if (MyApplication.isLoginFlag()) {
                    Intent infoIntent = new Intent(getContext(), PersonSettingActivity_.class);
                    startActivityForResult(infoIntent, 77);
                } else {
                    Intent loginInfoIntent1 = new Intent(getContext(), LoginActivity_.class);
                    startActivityForResult(loginInfoIntent1, 1);
                }
                break;
            case R.id.img_myMessage_myfm:
                if (MyApplication.isLoginFlag()) {
                    Intent myMessageIntent = new Intent(getContext(), MyNewsActivity_.class);
                    startActivity(myMessageIntent);
                } else {
                    Intent loginMessageIntent2 = new Intent(getContext(), LoginActivity_.class);
                    startActivityForResult(loginMessageIntent2, 1);
                    break;
                }
                break;
            // About-us opens without a login check.
            case R.id.our_about_myFm:
                Intent aboutUsIntent = new Intent(getContext(), OurInfoActivity.class);
                startActivity(aboutUsIntent);
                break;
            case R.id.ll_coupon_myfm:
                if (MyApplication.isLoginFlag()) {
                    Intent couponIntent = new Intent(getContext(), CouponActivity_.class);
                    startActivity(couponIntent);
                } else {
                    Intent loginMessageIntent3 = new Intent(getContext(), LoginActivity_.class);
                    startActivityForResult(loginMessageIntent3, 1);
                }
                break;
            case R.id.collect_layout_myfm:
                if (MyApplication.isLoginFlag()) {
                    Intent collectIntent = new Intent(getContext(), MineCollectActivity_.class);
                    startActivity(collectIntent);
                } else {
                    Intent loginMessageIntent4 = new Intent(getContext(), LoginActivity_.class);
                    startActivityForResult(loginMessageIntent4, 1);
                }

                break;
            // The version check runs without a login, since getAppCode sends an empty form.
            case R.id.coperation_ll_myfm:
                getAppCode();
                break;
            case R.id.proZeroOrder_ll_myfm:
                if (MyApplication.isLoginFlag()) {
                    Intent zeroOrderIntent = new Intent(getContext(), ZeroObligationActivity_.class);
                    startActivity(zeroOrderIntent);
                } else {
                    Intent loginMessageIntent5 = new Intent(getContext(), LoginActivity_.class);
                    startActivityForResult(loginMessageIntent5, 1);
                }
                break;
            case R.id.proOrder_ll_myfm:
                if (MyApplication.isLoginFlag()) {
                    Intent buyOrderIntent = new Intent(getContext(), ObligationActivity_.class);
                    startActivity(buyOrderIntent);
                } else {
                    Intent loginMessageIntent6 = new Intent(getContext(), LoginActivity_.class);
                    startActivityForResult(loginMessageIntent6, 1);
                }
                break;
            case R.id.crowdOrder_ll_myfm:
                if (MyApplication.isLoginFlag()) {
                    Intent crowdOrderIntent = new Intent(getContext(), CrowdObligationActivity_.class);
                    startActivity(crowdOrderIntent);
                } else {
                    Intent loginMessageIntent7 = new Intent(getContext(), LoginActivity_.class);
                    startActivityForResult(loginMessageIntent7, 1);
                }
                break;
            case R.id.scenicOrder_ll_myfm:
                if (MyApplication.isLoginFlag()) {
                    Intent scenicFm = new Intent(getContext(), ScenicOrderActivity.class);
                    startActivity(scenicFm);
                } else {
                    Intent loginMessageIntent8 = new Intent(getContext(), LoginActivity_.class);
                    startActivityForResult(loginMessageIntent8, 1);
                }
                break;
            case R.id.eventOrder_ll_myfm:
                if (MyApplication.isLoginFlag()) {
                    Intent eventOrderIntent = new Intent(getContext(), EventObligationActivity_.class);
                    startActivity(eventOrderIntent);
                } else {
                    Intent loginMessageIntent9 = new Intent(getContext(), LoginActivity_.class);
                    startActivityForResult(loginMessageIntent9, 1);
                }
                break;
            case R.id.performanceOrder_ll_myfm:
                if (MyApplication.isLoginFlag()) {
                    Intent performanceOrderIntent = new Intent(getContext(), PerformanceOrderActivity_.class);
                    startActivity(performanceOrderIntent);
                } else {
                    Intent loginMessageIntent10 = new Intent(getContext(), LoginActivity_.class);
                    startActivityForResult(loginMessageIntent10, 1);
                }
                break;
            case R.id.userName_txt_myfm:
                if (MyApplication.isLoginFlag()) {
                    Intent settingIntent = new Intent(getContext(), PersonSettingActivity_.class);
                    startActivityForResult(settingIntent, 77);
                } else {
                    Intent settingIntent1 = new Intent(getContext(), LoginActivity_.class);
                    startActivityForResult(settingIntent1, 1);
                }
                break;
            case R.id.layout_raffle_myFm:
                if (MyApplication.isLoginFlag()) {
                    Intent raffleIntent = new Intent(getContext(), MyRaffleActivity.class);
                    startActivity(raffleIntent);
                } else {
                    Intent settingIntent1 = new Intent(getContext(), LoginActivity_.class);
                    startActivityForResult(settingIntent1, 1);
                }
                break;
            case R.id.ll_keFu_myfm:
                // 客服微信
                showHotLine();
                break;
            case R.id.ll_partner_myfm:
                if (MyApplication.isLoginFlag()) {
                    Intent partnerIntent = new Intent(getContext(), PartnerCityActivity.class);
                    startActivity(partnerIntent);

                } else {
                    Intent settingIntent1 = new Intent(getContext(), LoginActivity_.class);
                    startActivityForResult(settingIntent1, 1);
                }
                break;
            case R.id.ll_yue_myfm:
                if (MyApplication.isLoginFlag()) {
                    Intent yueIntent = new Intent(getContext(), YuEActivity_.class);
                    startActivity(yueIntent);

                } else {
                    Intent settingIntent1 = new Intent(getContext(), LoginActivity_.class);
                    startActivityForResult(settingIntent1, 1);
                }
                break;
            case R.id.ll_couponCulture_myfm: //优惠券
                if (MyApplication.isLoginFlag()) {
                    Intent couponCultureIntent = new Intent(getContext(), MyCultureCouponActivity.class);
                    startActivity(couponCultureIntent);
                } else {
                    Intent loginCultureCouponIntent = new Intent(getContext(), LoginActivity_.class);
                    startActivityForResult(loginCultureCouponIntent, 1);
                }
                break;
            case R.id.storeEnter_ll_myfm: //店铺入驻
                // Store entry needs fine location access. If it is granted, StoreApplyActivity
                // opens directly; otherwise a rationale dialog or a direct request uses code 1903,
                // and the activity is started from onRequestPermissionsResult once the user grants
                // it.
                if (MyApplication.isLoginFlag()) {
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                        if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            new android.support.v7.app.AlertDialog.Builder(getContext()).setIcon(R.mipmap.ic_app_launcher)
                                    .setTitle("申请权限").setMessage("店铺入驻，需要您授予定位的权限，以获取店铺具体位置")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1903);
                                        }
                                    }).show();
                        } else {
                            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1903);
                        }
                        // Returns here so the store screen never opens before the permission
                        // answer arrives.
                        return;
                    }
                    Intent storeIntent = new Intent(getContext(), StoreApplyActivity.class);
                    startActivity(storeIntent);
                } else {
                    Intent storeIntent = new Intent(getContext(), LoginActivity_.class);
                    startActivityForResult(storeIntent, 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Customer-service dialog that closes only through its own buttons. Saving draws the view
     * handed to onSave into a bitmap and writes it to storage, but only when write permission is
     * already held. This path never requests the permission and only shows a toast. The dialog is
     * dismissed after either outcome.
     */
    private void showHotLine() {
        wxKeFuDialog = new WxKeFuDialog(getContext(), R.style.dialog);
        wxKeFuDialog.show();     // 显示自定义dialog
        wxKeFuDialog.setCancelable(false);      //按返回键不消失
        wxKeFuDialog.setCanceledOnTouchOutside(false);      //点击之外的地方不消失

        wxKeFuDialog.setSaveListener(new WxKeFuDialog.OnSaveListener() {
            @Override
            public void onSave(View v) {
                if (hasPermission()) {
                    Bitmap bitmap = createViewBitmap(v);
                    saveImageToGallery(getContext(), bitmap);
                } else {
                    Toast.makeText(getContext(), "请授予读取文件的权限", Toast.LENGTH_SHORT).show();
                }
                wxKeFuDialog.dismiss();
            }
        });

        wxKeFuDialog.setCloseListener(new WxKeFuDialog.OnCloseListener() {
            @Override
            public void onClose() {
                wxKeFuDialog.dismiss();
            }
        });
    }

    /**
     * Runtime permission checks exist only from API 23; below that the install-time grant applies,
     * so true is returned.
     */
    private boolean hasPermission() {//读写取权限
        boolean flag = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (this.getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            return false;
        }
        return flag;
    }

    /**
     * Draws the view at its current laid-out size into an ARGB_8888 bitmap, four bytes per pixel,
     * so a 600 by 800 view needs 1,920,000 bytes. A view with zero width or height makes
     * createBitmap throw IllegalArgumentException.
     */
    private Bitmap createViewBitmap(View v) {//生产bitmap
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    /**
     * Writes a full-quality JPEG into a folder directly under the external storage root, naming it
     * by the current time in milliseconds so repeated saves do not overwrite each other. It then
     * broadcasts a media-scanner request so gallery apps list the file.
     */
    private void saveImageToGallery(Context context, Bitmap bmp) {

        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "dearxy";
        //若无该文件夹则创建
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            // mkdir creates one level only, which is enough because the parent is the storage
            // root. If it fails, opening the stream below throws and ends in the catch.
            appDir.mkdir();
        }
        //文件名为当前毫秒值
        String fileName = System.currentTimeMillis() + ".jpg";
        //创建文件对象
        File file = new File(appDir, fileName);
        //开启文件输出流
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            // compress reports success through its return value, and the toast below depends on
            // it; an IOException is only logged and shows no toast.
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            //将流内数据全部写到文件里
            fileOutputStream.flush();
            fileOutputStream.close();

            // A file URI for the media-scanner broadcast that follows.
            Uri uri = Uri.fromFile(file);

            //下面是通知媒体更新界面
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

            if (isSuccess) {
                Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Shows the partner entry only when the region-info reply has the success status and a
     * non-empty data array. Any other status, or an empty or missing array, hides it, while a JSON
     * parse error leaves it unchanged. Both callbacks close the shared loading indicator.
     */
    private void getIsPartner() {
        SharedPreferences preferences = getContext().getSharedPreferences("user", Context.MODE_PRIVATE);//私有数据
        String userId = preferences.getString("userid", "");
        String token = preferences.getString("usertoken", "");

        FormBody formBody = new FormBody.Builder().add("userId", userId).add("token", token).build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.regionInfoPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                LoadingUtils.dismiss();
                Log.i("getShowPartnerCityShow", "onFailure");
            }

            @Override
            public void onSuccess(String body) {
                LoadingUtils.dismiss();
                Log.i("getShowPartnerCityShow", body);
                try {
                    JSONObject jsonObject = new JSONObject(body);

                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {//成功
                        JSONArray array = jsonObject.optJSONArray("data");
                        if (array != null && array.length() > 0) {
                            // Null-checked because the reply can arrive after the view is
                            // destroyed.
                            if (layoutPartner != null) {
                                layoutPartner.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (layoutPartner != null) {
                                layoutPartner.setVisibility(View.GONE);
                            }
                        }

                    } else {
                        if (layoutPartner != null) {
                            layoutPartner.setVisibility(View.GONE);
                        }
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
     * Fetches the latest release and compares it with the installed version code. Dots are removed
     * before parsing, so "2.1.3" becomes 213 and is offered as an update only when 213 exceeds
     * appLocalName. A non-success status does nothing and shows no message.
     */
    @SuppressWarnings("AlibabaAvoidManualTimeConsumingCode")
    private void getAppCode() {
        FormBody formBody = new FormBody.Builder().build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.versionPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("updateUrl", "onFailure");
            }

            @Override
            public void onSuccess(String body) {
                Log.i("updateUrl", body);
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {//成功
                        JSONObject dataObj = jsonObject.optJSONObject("data");
                        // Saved before the comparison so the update dialog and the later
                        // permission callback can pass it to AppUpdater.
                        appUrl = dataObj.optString("app_url");
                        // trim runs after the dots are removed, so surrounding spaces in the
                        // version string do not reach parseInt.
                        String appCode = dataObj.optString("app_version").replace(".", "").trim();

                        appCodeName = Integer.parseInt(appCode);
                        if (appCodeName > appLocalName) {
                            isUpdate(appUrl);
                        } else {
                            Toast.makeText(getContext(), "当前已是最新版本，无需更新", Toast.LENGTH_SHORT).show();
                        }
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
     * Loads the profile and drives the rest of the screen. With no stored user id or no token it
     * returns at once, so a logged-out user keeps the default header and none of the follow-up
     * requests run.
     */
    private void getUserCenter() {
        SharedPreferences preferences = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);//私有数据
        String userId = preferences.getString("userid", "");
        String token = preferences.getString("usertoken", "");

        if(userId.equals("")){
            return;
        }

        if(token.equals("")){
            return;
        }

        FormBody formBody = new FormBody.Builder().add("token", token).add("userId", userId).build();
        // Both credentials are known to be non-empty here because of the two early returns above.
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.userCenterInfoPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getUserCenter", "onFailure");
            }

            @Override
            public void onSuccess(String body) {
                Log.i("getUserCenter", body);
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {//成功
                        JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                        if (jsonObject1 != null) {
                            JSONObject user = jsonObject1.optJSONObject("user");
                            String alias = user.optString("alias");
                            String phone = user.optString("phone");
                            headImgurl = user.optString("headImgurl");
                            isRealName = user.optInt("isRealname");
                            int sex = user.optInt("sex");
                            int rentState = user.optInt("rentState");//申请状态
                            int voicePrompt = user.optInt("voicePrompt");//语音提示
                            String devicePushId = user.optString("devicePushId");//个推devicePushId

                            // selfUser is updated before the view check below, so the shared user
                            // stays current even when this fragment has no view; getUpID reads
                            // devicePushId from it.
                            MyApplication.selfUser.setAlias(alias);
                            MyApplication.selfUser.setHeadImgurl(headImgurl);
                            MyApplication.selfUser.setPhone(phone);
                            MyApplication.selfUser.setIsRealname(isRealName);
                            MyApplication.selfUser.setSex(sex);

                            MyApplication.selfUser.setRentState(rentState);
                            MyApplication.selfUser.setVoicePrompt(voicePrompt);
                            MyApplication.selfUser.setDevicePushId(devicePushId);

                            // The reply can arrive after the view is gone, so nothing below runs
                            // without a view and a context.
                            if (getView() == null || getContext() == null) {
                                return;
                            }
                            // Only 1 counts as verified; the text, frame, text color and icon
                            // switch together.
                            if (isRealName == 1) {
                                tvRealName.setText("已实名");
                                layoutRealName.setBackgroundResource(R.drawable.corner_real_name_show);
                                tvRealName.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack0));
                                Glide.with(getContext()).load(R.mipmap.ic_real_name_myfm).placeholder(R.mipmap.ic_app_launcher).into(imgRealName);
                            } else {
                                tvRealName.setText("未实名");
                                layoutRealName.setBackgroundResource(R.drawable.corner_unreal_name_show);
                                tvRealName.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack9));
                                Glide.with(getContext()).load(R.mipmap.ic_unreal_name_myfm).placeholder(R.mipmap.ic_app_launcher).into(imgRealName);
                            }
                            // Prefixing an empty string turns the value into text; optString gives
                            // an empty string for a missing alias.
                            txtUserName.setText("" + alias);
                            Glide.with(getContext()).load(headImgurl)
                                    .placeholder(R.mipmap.ic_app_launcher).into(circleImageView);

                            // The backdrop shows the avatar with the same blur as initView's
                            // default image, which stays as the placeholder until the avatar
                            // loads.
                            Glide.with(getContext()).load(headImgurl)
                                    .placeholder(R.mipmap.ic_myfm_header_show)
                                    .bitmapTransform(new Transformation[]{new BlurTransformation(getContext(), 10, 1)}).into(imgHeader);//高斯模糊

                            // These three requests start only after a successful reply with data
                            // and a live view. Each posts on its own, and none waits for another.
                            getUpID();//获取和提交个推ID
                            getIsPartner();
                            checkBalance();

                            JSONObject storeDrawOrder = jsonObject1.optJSONObject("storeDrawOrder");//返回未开奖正在进行的活动，和当前客户取的抽奖码；空则说明没有正在参与的活动，或者未登陆


                            // The card shows the raffle title, image and either the drawn state or
                            // its progress. For example, personNums 50 and applyNum 12 give
                            // 满50人自动开奖，已报名12人.
                            if (storeDrawOrder != null) {
                                // storeDrawOrderFlag sits beside storeDrawOrder in the data
                                // object, not inside it; only the exact value award reads as
                                // drawn.
                                String storeDrawOrderFlag = jsonObject1.optString("storeDrawOrderFlag");// award 开奖

                                layoutRaffle.setVisibility(View.VISIBLE);
                                tvRaffleTitle.setText("" + storeDrawOrder.optString("drawTitle"));
                                if (storeDrawOrderFlag.equals("award")) {
                                    tvRaffleDesc.setText("已开奖");
                                } else {
                                    tvRaffleDesc.setText("满" + storeDrawOrder.optInt("personNums") + "人自动开奖，已报名" + storeDrawOrder.optInt("applyNum") + "人");
                                }

                                Glide.with(getContext()).load(storeDrawOrder.optString("drawMainImage")).placeholder(R.mipmap.ic_placeholder_event).into(imgRaffle);
                            } else {
                                // Hidden as well when the user leaves a raffle between two loads,
                                // because each reply sets the card's visibility again.
                                layoutRaffle.setVisibility(View.GONE);
                            }

                            // Missing counters show 0 because optInt defaults to 0; a missing
                            // userAssets shows NaN because optDouble defaults to NaN.
                            int storeFavolist = jsonObject1.optInt("storeFavolist");//收藏
                            int discountCouponNums = jsonObject1.optInt("discountCouponNums");//优惠券
                            int totalStoreDrawOrderNums = jsonObject1.optInt("totalStoreDrawOrderNums");//抽奖码
                            int cultureCoupon = jsonObject1.optInt("benefitCouponNums");//文化券
                            double userAssets = jsonObject1.optDouble("userAssets");//余额
                            tvCollectNum.setText("" + storeFavolist);
                            tvCouponNum.setText("" + discountCouponNums);
                            tvCouponCultureNum.setText("" + cultureCoupon);
                            tvMoney.setText("" + userAssets);

                        } else {
                            // A success status without a data object gets this toast and changes
                            // nothing on screen.
                            Toast.makeText(getContext(), "用户数据获取异常", Toast.LENGTH_SHORT).show();
                        }

                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        // Expired-login status: only the exact message 用户登陆已过期 opens the login
                        // warning dialog, but the toast shows for any message with this status.
                        String msg = jsonObject.optString("msg");
                        if(msg.equals("用户登陆已过期")){
                            LoginWarningDialog.showLoginWarning(getActivity());
                        }
                        Toast.makeText(getContext(), "登录已过期，请先注销", Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {//服务器异常
                        // A server-failure status only shows a toast; the widgets keep their
                        // previous values.
                        Toast.makeText(getContext(), "服务器出现异常", Toast.LENGTH_SHORT).show();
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
     * Finishes the two permission flows. Code 1901 from checkPermission starts AppUpdater with the
     * saved appUrl, and code 1903 from the store-entry click opens StoreApplyActivity. An empty
     * grantResults, which Android delivers when a request is interrupted, counts as denied, and
     * other request codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1901:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new AppUpdater(getContext(), getActivity(), appUrl);
                } else {
                    Toast.makeText(getContext(), "请您前往应用管理，打开写入文件权限", Toast.LENGTH_LONG).show();
                }
                break;
            case 1903:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent storeIntent = new Intent(getContext(), StoreApplyActivity.class);
                    startActivity(storeIntent);
                } else {
                    Toast.makeText(getContext(), "请您前往应用管理，打开定位权限", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    //返回给我的
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every return from a started activity posts FirstEvent 369 and reloads the profile,
        // whatever the request or result code. This covers settings (77), login (1) and real-name
        // (89) returns alike.
        super.onActivityResult(requestCode, resultCode, data);
        EventBus.getDefault().post(new FirstEvent(369));
        getUserCenter();

        switch (requestCode) {
            case 77:
                getUserCenter();
                break; //修改昵称，头像，返回
            case 1://登陆之后重新获取用户数据更换头像名称
                // After a successful login, the name and avatar are set straight from the returned
                // alias and headImgurl extras, so they show before the reload reply arrives.
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        String alias = bundle.getString("alias");
                        headImgurl = bundle.getString("headImgurl");

                        txtUserName.setText("" + alias);
                        Glide.with(getContext()).load(headImgurl).placeholder(R.mipmap.ic_app_launcher)
                                .into(circleImageView);
                    }
                }

                break;
            case 89:

                break;
        }
    }

    // 检查版本是否有更新
    private boolean isUpdate(String updateUrl) {
        // An empty URL means nothing can be downloaded, so no dialog opens and false is returned.
        // Otherwise a non-cancelable dialog offers upgrade or ignore.
        if (!updateUrl.equals("")) {
            selfDialog = new SelfDialog(getContext(), R.style.dialog, "app更新升级");
            selfDialog.show();     // 显示自定义dialog
            selfDialog.setCancelable(false);      //按返回键不消失
            selfDialog.setCanceledOnTouchOutside(false);      //点击之外的地方不消失
            //立即升级
            selfDialog.setPositiveButton("立即升级", new SelfDialog.PositiveListener() {  //SelfDialog.PositiveListener 为自己扩展的 Dialog
                @Override
                public void onClick() {
                    selfDialog.dismiss();
                    // The dialog is dismissed first, so a rationale dialog or the system
                    // permission prompt opened by checkPermission does not sit on top of it.
                    checkPermission();
                }
            });
            //忽略
            selfDialog.setNegativeButton("忽略", new SelfDialog.NegativeListener() {  //SelfDialog.NegativeListener 为自己扩展的 Dialog
                @Override
                public void onClick() {
                    selfDialog.dismiss();
                }
            });

            return true;
        }
        return false;
    }

    /**
     * Starts AppUpdater with appUrl once write access is available. Above API 21 it checks the
     * grant and, if it is missing, asks with request code 1901, showing a rationale dialog first
     * when Android says one is due; the download then starts from onRequestPermissionsResult. On
     * API 21 and below it starts at once.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                // Should we show an explanation?
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    new android.support.v7.app.AlertDialog.Builder(getContext()).setIcon(R.mipmap.ic_app_launcher).setTitle("申请权限")
                            .setMessage("安装包下载，需要您授予文件写入的权限")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1901);
                                }
                            }).show();
                } else {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1901);
                }
            } else {
                // Already granted, so the download starts without a prompt.
                new AppUpdater(getContext(), getActivity(), appUrl);
            }
        } else {
            new AppUpdater(getContext(), getActivity(), appUrl);
        }
    }

    private void isExpand() {
        SharedPreferences preferences = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);//私有数据
        String userId = preferences.getString("userid", "");
        String token = preferences.getString("usertoken", "");

        FormBody isPromoterFm = new FormBody.Builder().add("userId", userId).add("token", token).build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.isPromoterPath(), isPromoterFm, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getIsExpandPeople", "onFailure");
            }

            @Override
            public void onSuccess(String body) {
                Log.i("getIsExpandPeople", body);
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {//成功
                        String code = jsonObject.optString("data");
                        Intent intent = new Intent(getContext(), PeopleExpandActivity_.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("code", code);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Intent timeoutIntent = new Intent(getContext(), OpenExpandActivity_.class);
                        getActivity().startActivity(timeoutIntent);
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

    //判断是否是VIP
    private void isVip() {
        SharedPreferences preferences = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);//私有数据
        String userId = preferences.getString("userid", "");
        String token = preferences.getString("usertoken", "");

        FormBody isPromoterFm = new FormBody.Builder().add("userId", userId).add("token", token).build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.isPromoterPath(), isPromoterFm, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getIsExpandPeople", "onFailure");
            }

            @Override
            public void onSuccess(String body) {
                Log.i("getIsExpandPeople", body);
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {//成功
                    } else {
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
}
