/*
 * Shows and edits the logged-in user's profile. Once views are bound, it reads the user id and
 * token from the "user" preferences, fetches the profile and fills in the nickname, phone,
 * real-name status and avatar. One click handler routes to cache clearing, a WeChat binding check,
 * logout, nickname editing, password, address, real-name verification and help. Changing the
 * avatar runs as a chain of steps: checkPermission, then the Matisse picker, then
 * onActivityResult, then the UCrop cropper, then onActivityResult again, then Luban compression,
 * then the initHead upload; mSelected and imgPath carry data between these steps. Leaving through
 * the back button or back key returns result code 4 carrying the nickname.
 */
package com.lorrevel.one.userui;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.man.MANServiceProvider;
import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MainActivity_;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.myactivityui.CenterOfHelpActivity;
import com.lorrevel.one.myview.ContainsEmojiEditText;
import com.lorrevel.one.utils.CacheUtils;
import com.lorrevel.one.utils.CacheUtils2;
import com.lorrevel.one.utils.FileUtils;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.LoginWarningDialog;
import com.lorrevel.one.utils.UriPathUtils;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

@EActivity(R.layout.activity_person_setting)
public class PersonSettingActivity extends AppCompatActivity {

    @ViewById(R.id.nickName_text_person)
    TextView txtNickName;
    @ViewById(R.id.phone_text_person)
    TextView txtPhone;
    @ViewById(R.id.true_text_person)
    TextView txtTrue;
    @ViewById(R.id.img_head_personData)
    CircleImageView imgHeadPersonData;
    @ViewById(R.id.txt_show_cache_mysettingAt)
    TextView tCache;
    @ViewById(R.id.layout_personSet_true)
    LinearLayout layouTrue;

    /**
     * Request code for the Matisse picker (0xF1 = 241), matched in onActivityResult to start
     * cropping.
     */
    private static final int REQUEST_CODE_CHOOSE = 0xF1;
    /**
     * Holds the picker result; toLuBan refuses to compress while it is empty, so it doubles as
     * proof that a pick happened in this instance.
     */
    private List<Uri> mSelected = new ArrayList<>();
    /**
     * File path of the cropped image, set from the crop result and read by toLuBan.
     */
    private String imgPath;
    /**
     * Read from preferences in initView with an empty-string default, so requests send empty
     * fields rather than null when the user is absent.
     */
    private String userid;
    private String token;
    /**
     * Permission request code (0x51 = 81), matched in onRequestPermissionsResult.
     */
    private static int REQUEST_PERMISSION_CODE = 0x51;  //权限编码
    private Uri cropUri;
    /**
     * Avatar URL from a successful upload; stays null until then and is returned as the "icon"
     * extra by the back key.
     */
    private String icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only calls super, because the bound views don't exist yet; setup happens in initView.
        super.onCreate(savedInstanceState);

    }

    @AfterViews
    protected void initView ()
    {
        int sdk = Build.VERSION.SDK_INT;
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23; it darkens the status bar icons
        // so they stay visible on the white bar, while older versions get a gray bar instead.
        if (sdk >= Build.VERSION_CODES.M)
        {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite),0);
        }else
        {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD),0);
        }

        // The same preference keys are wiped on logout, after which these reads yield empty
        // strings.
        SharedPreferences sp = this.getSharedPreferences("user", MODE_PRIVATE);
        userid = sp.getString("userid", "");
        token = sp.getString("usertoken", "");


        // Dismissed in getUserInfo's onSuccess or onFailure.
        LoadingUtils.showLoading(this, "加载中…");
        // Must run after userid and token are read, because getUserInfo builds its form from those
        // fields.
        getUserInfo();


        // The cache size lookup may throw; on failure the label keeps its layout text.
        try {
            tCache.setText(CacheUtils.getCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts token and userId as form fields and branches on the response's "status" against the
     * app-wide constants; any status matching none of them is ignored without feedback.
     */
    private void getUserInfo ()
    {
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl()+ApiPaths.userInfoPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                LoadingUtils.dismissLoading();
                Log.i("myfmshow","onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("myfmshowinfo",result);

                LoadingUtils.dismissLoading();

                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optInt("status") == MyApplication.dataStateSucc)
                    {
                        // Missing fields come back from optString as empty strings and from optInt
                        // as 0.
                        JSONObject object1 = object.optJSONObject("data");
                        String alias = object1.optString("alias");
                        String phone = object1.optString("phone");
                        String headImgurl = object1.optString("headImgurl");
                        // Only 0 and 1 are handled; any other value leaves both the label and the
                        // cached flag unchanged.
                        int isRealname = object1.optInt("isRealname");

                        txtNickName.setText(alias+"");
                        txtPhone.setText(phone+"");
                        if (isRealname == 0)
                        {
                            txtTrue.setText("未实名");
                            // The click handler and onActivityResult read this cached flag, so
                            // syncing it here decides what tapping the real-name row does.
                            MyApplication.selfUser.setIsRealname(0);
                        }else if (isRealname == 1)
                        {
                            txtTrue.setText("已实名");
                            MyApplication.selfUser.setIsRealname(1);
                        }

                        // The response can arrive after the activity is destroyed, and Glide
                        // refuses to start a load for a destroyed activity, so the avatar load is
                        // skipped.
                        if (isDestroyed())
                        {
                            return;
                        }
                        // The launcher icon is shown while loading or when the URL is empty.
                        Glide.with(PersonSettingActivity.this).load(headImgurl).placeholder(R.mipmap.ic_app_launcher).into(imgHeadPersonData);

                    }else if (object.optInt("status") == MyApplication.localFail)
                    {
                        // Only the expired-login message opens the warning dialog; the toast
                        // asking the user to log out shows for every local failure.
                        if (object.optString("msg").equals("用户登陆已过期"))
                        {
                            LoginWarningDialog.showLoginWarning(PersonSettingActivity.this);
                        }
                        Toast.makeText(PersonSettingActivity.this, "登录异常，请先注销", Toast.LENGTH_SHORT).show();
                    }else if (object.optInt("status") == MyApplication.dataStateFail)
                    {
                        Toast.makeText(PersonSettingActivity.this, "服务器出现异常", Toast.LENGTH_SHORT).show();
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
     * One handler serves all ten views; AndroidAnnotations wires each listed id to it.
     */
    @Click({R.id.addr_ayout_Person, R.id.back_img_personSet, R.id.layout_cacheClear_mysettingAt, R.id.layout_weChat_mysettingAt, R.id.btn_exist_mysettingAt,
                R.id.update_headerIcon_person, R.id.ll_nameShow_person, R.id.ll_pwd_change,R.id.layout_centerOfHelp_mysettingAt,
              R.id.layout_personSet_true})
    public void onViewClicked(View view) {
        // Only the cache-clearing branch uses this text.
        String text = "";
        switch (view.getId())
        {
            case R.id.back_img_personSet:
                // Reuses the launching intent as the result and returns code 4 with the current
                // nickname; unlike the back key path, no "icon" extra is added.
                Intent sdata = getIntent();
                Bundle sbundle = new Bundle();
                sbundle.putString("alias","" + txtNickName.getText().toString());
                sdata.putExtras(sbundle);
                setResult(4,sdata);
                finish();
                break;
            case R.id.layout_cacheClear_mysettingAt:
                // Clears the general cache and three named stores, then sets the label to "0K"
                // directly instead of measuring again.
                CacheUtils.clearCache(this);
                CacheUtils2.clear(this, "fy_store");
                CacheUtils2.clear(this, "fy_eventlist");
                CacheUtils2.clear(this, "fy_article");
                tCache.setText("0K");
                text = "清除完毕";
                Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
                break;
            case R.id.layout_weChat_mysettingAt:
                getWeChat();
                break;
            case R.id.btn_exist_mysettingAt:
                // The loading dialog is dismissed in both getLogOut callbacks.
                LoadingUtils.showLoading(this, "账户正在退出…");
                getLogOut();
                break;
            case  R.id.update_headerIcon_person://修改头像
                // Starts the avatar chain; it continues in onRequestPermissionsResult or directly
                // in the picker.
                checkPermission();

                break;
            case R.id.ll_nameShow_person:
                initNameDialog();
                break;
            case R.id.ll_pwd_change:
                startActivity(new Intent(this, ChangePwdActivity_.class));
                break;
            case R.id.addr_ayout_Person: //新地址选择
                startActivity(new Intent(this,EditAddressActivity_.class));
                break;
            case R.id.layout_personSet_true: //点击实名
                // Uses the flag cached in MyApplication.selfUser; a value other than 0 or 1 makes
                // the tap do nothing.
                if (MyApplication.selfUser.getIsRealname() == 1)
                {
                    Toast.makeText(this, "已实名认证", Toast.LENGTH_SHORT).show();
                }else if (MyApplication.selfUser.getIsRealname() == 0)
                {
                    Intent intent12 = new Intent(PersonSettingActivity.this,RealNameActivity_.class);
                    Bundle bundle12 = new Bundle();
                    bundle12.putInt("FLAG",0);
                    intent12.putExtras(bundle12);
                    // Request code 45 has no branch of its own, but onActivityResult refreshes the
                    // label for every result, which is how a finished verification shows up here.
                    startActivityForResult(intent12,45);
                }

                break;
            case R.id.layout_centerOfHelp_mysettingAt: //帮助中心
                startActivity(new Intent(this,CenterOfHelpActivity.class));
                break;
        }
    }

    /**
     * Asks the server for WeChat bindings; a non-empty "data" array opens MyWeChatActivity_ with
     * flag 2, otherwise the user is told no WeChat is bound.
     */
    private void getWeChat(){

        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl()+ApiPaths.userWxBindingInfoPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getMyWeChatInfo","onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getMyWeChatInfo",result);
                LoadingUtils.dismissLoading();
                try {
                    JSONObject object = new JSONObject(result);
                    String msg = object.optString("msg");
                    if (object.optInt("status") == MyApplication.dataStateSucc)
                    {
                        JSONArray array = object.optJSONArray("data");
                        // optJSONArray returns null when "data" is missing or isn't an array, so
                        // null and empty both count as unbound.
                        if (array != null && array.length() > 0)
                        {
                            Intent intent = new Intent(PersonSettingActivity.this,MyWeChatActivity_.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("flag",2);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }else
                        {
                            Toast.makeText(PersonSettingActivity.this, "用户未绑定微信", Toast.LENGTH_LONG).show();
                        }
                    }else if (object.optInt("status") == MyApplication.localFail)
                    {
                        // For a local failure the server's message is shown as given; ""+msg turns
                        // it into text.
                        Toast.makeText(PersonSettingActivity.this, ""+msg, Toast.LENGTH_SHORT).show();
                    }else if (object.optInt("status") == MyApplication.dataStateFail)
                    {
                        Toast.makeText(PersonSettingActivity.this, "服务器出现异常", Toast.LENGTH_SHORT).show();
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
     * Re-reads the credentials from preferences instead of using the fields set in initView.
     */
    private void getLogOut ()
    {


        SharedPreferences sp = this.getSharedPreferences("user", MODE_PRIVATE);
        String user_id = sp.getString("userid", "");
        String user_token = sp.getString("usertoken", "");

        FormBody formBody = new FormBody.Builder()
                .add("token", user_token+"")
                .add("userId", user_id+"")
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl()+ApiPaths.userLogoutPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                LoadingUtils.dismissLoading();
                Log.i("logout","onFailure");
                Toast.makeText(PersonSettingActivity.this, "退出失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                Log.i("logout",result);

                LoadingUtils.dismissLoading();

                try {
                    JSONObject object = new JSONObject(result);
                    String msg = object.optString("msg");
                    if (object.optInt("status") == MyApplication.dataStateSucc)
                    {
                        Toast.makeText(PersonSettingActivity.this, "用户已退出", Toast.LENGTH_SHORT).show();

                        // Local logout happens only after the server confirms it: clear the login
                        // flag, reset the analytics account, then wipe the stored credentials.
                        MyApplication.setLoginFlag(false);
                        MANServiceProvider.getService().getMANAnalytics().updateUserAccount("","");



                        SharedPreferences sp = getSharedPreferences("user",MODE_PRIVATE);
                        // commit writes synchronously, so the preferences are already empty when
                        // MainActivity_ starts and reads them.
                        sp.edit().clear().commit();

                        // CLEAR_TASK together with NEW_TASK drops the whole back stack, this
                        // activity included, so back can't return to the settings screen.
                        Intent intent1 =new Intent (PersonSettingActivity.this,MainActivity_.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent1);

                    }else
                    {
                        Toast.makeText(PersonSettingActivity.this, "退出失败\n"+msg, Toast.LENGTH_SHORT).show();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for every request code, before the switch, because RealNameActivity_ may have
        // changed the cached flag.
        if (MyApplication.selfUser.getIsRealname() == 1)
        {
            txtTrue.setText("已实名");
        }else if (MyApplication.selfUser.getIsRealname() == 0)
        {
            txtTrue.setText("未实名");
        }

        switch (requestCode)
        {
            case REQUEST_CODE_CHOOSE:
                // data is null when the picker is cancelled; get(0) relies on the picker returning
                // at least one item, which maxSelectable(1) limits to exactly one.
                if (data != null)
                {
                    mSelected = Matisse.obtainResult(data);
                    startUCrop(mSelected.get(0));
                }
                break;
            // UCrop.REQUEST_CROP is the request code used by uCrop.start(this) in startUCrop.
            case UCrop.REQUEST_CROP:
                // The error result is checked first; a cancelled crop gives neither an error nor
                // data, so nothing happens.
                if (resultCode == UCrop.RESULT_ERROR)
                {
                    Toast.makeText(this, "该图片裁剪异常，请选择其他图片", Toast.LENGTH_SHORT).show();
                }
                else if (data != null)
                {
                    cropUri = UCrop.getOutput(data);
                    // Turns the crop output URI into a file path, because toLuBan loads by path.
                    imgPath = UriPathUtils.getPath(this, cropUri);
                    Log.i("imgPath","" + imgPath);

                    //压缩
                    toLuBan();

                }
                break;
            case 45: //返回
                break;
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Hands the DCIM subdirectory named by FileUtils.dirName to FileUtils.deleteDir each time
        // the window detaches.
        FileUtils.deleteDir(new File(Environment.getExternalStorageDirectory(), "DCIM" + FileUtils.dirName));
    }


    private void initHead (String imgPath)
    {

        // Builds a multipart form with the image under "uploadFile" plus userId and token; the
        // part is declared image/png whatever the file holds.
        final MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File file = new File(imgPath);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/png"), file);
        // currentTimeMillis() + 8 is numeric addition before ".png" is appended, so a clock value
        // of 1000 gives the name "1008.png".
        builder.addFormDataPart("uploadFile", System.currentTimeMillis() + 8+".png", requestFile);
        builder.addFormDataPart("userId", userid);
        builder.addFormDataPart("token", token);
        RequestBody requestBody = builder.build();

        //上传
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.userHeadUploadPath(), requestBody, new HttpUtils.Callback() {

            @Override
            public void onFailure() {
                // The application context is used, so the toast doesn't depend on this activity
                // still being alive.
                Toast.makeText(getApplicationContext(), "上传失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                Log.i("hhahah",result);
                try {
                    JSONObject object = new JSONObject(result);

                    if (object.optInt("status") == MyApplication.dataStateSucc)
                    {
                        JSONObject jo = object.optJSONObject("data");
                        // Stored so that the back key can return the new avatar URL to the caller.
                        icon = jo.optString("headImgurl");
                        Toast.makeText(PersonSettingActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                        Glide.with(PersonSettingActivity.this).load(icon).into(imgHeadPersonData);
                    }else
                    {
                        Toast.makeText(PersonSettingActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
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

    public void initNameDialog()
    {
        // Builds a non-cancelable dialog whose own buttons are the only way to close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.dialog);
        View outerView1 = LayoutInflater.from(this).inflate(R.layout.person_init_name_show, null);
        builder.setView(outerView1);

        TextView tv_sure = (TextView) outerView1.findViewById(R.id.tv_sure_groupAdd_showDialog);
        TextView tv_cancel = (TextView) outerView1.findViewById(R.id.tv_cancel_groupAdd_showDialog);
        final ContainsEmojiEditText edt_name = (ContainsEmojiEditText) outerView1.findViewById(R.id.edt_name_groupAdd_showDialog);

        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input keeps the dialog open and shows a prompt.
                if (edt_name.getText().toString().trim() == null || edt_name.getText().toString().trim().length() <= 0)
                {
                    Toast.makeText(PersonSettingActivity.this, "请输入用户昵称", Toast.LENGTH_SHORT).show();
                    return;
                }
                dialog.dismiss();
                // Passes the untrimmed text, so leading and trailing spaces reach the server.
                initName(edt_name.getText().toString());
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Posts the new alias; on success the label is set to the sent name locally rather than
     * fetched again, and on any other status the server's message is shown.
     */
    private void initName (final String name)
    {
        FormBody formBody = new FormBody.Builder()
                .add("token", token + "")
                .add("userId", userid + "")
                .add("alias",name)
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.userUpdatePath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("updateMsg", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("updateMsg", result);
                try {
                    JSONObject object = new JSONObject(result);
                    String msg = object.optString("msg");

                    if (object.optInt("status") == MyApplication.dataStateSucc)
                    {

                        txtNickName.setText(name);
                        Toast.makeText(PersonSettingActivity.this, "修改成功！", Toast.LENGTH_SHORT).show();
                    }else
                    {
                        Toast.makeText(PersonSettingActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Intercepts only the key-down event and returns code 4 with the nickname and the avatar
        // URL, which is null if no upload succeeded while the screen was open.
        if (keyCode == KeyEvent.KEYCODE_BACK  && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent sdata = getIntent();
            Bundle sbundle = new Bundle();
            sbundle.putString("alias","" + txtNickName.getText().toString());
            sbundle.putString("icon",icon);
            sdata.putExtras(sbundle);
            setResult(4,sdata);

            finish();
            return true;
        }else
            return super.onKeyDown(keyCode, event);
    }

    /**
     * Above API 21 it checks only the write permission; if that is missing it requests both read
     * and write, and the flow continues in onRequestPermissionsResult. At API 21 and below it
     * opens the picker directly.
     */
    private void checkPermission (){

        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP) {//API level 大于 21 时

            //判断是否具有权限
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                //请求权限
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);

            }else {
                //有读取SD卡权限
                toChoosePoster();
            }
        }else {
            //无需请求运行时权限
            toChoosePoster();


        }
    }

    //Manifest.permission集合中获取读取SD卡和写入权限
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,};

    //打开图片选择
    private void toChoosePoster() {

        // Limits the picker to one JPEG or PNG; the result arrives in onActivityResult under
        // REQUEST_CODE_CHOOSE.
        Matisse.from(this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .countable(true)
                .maxSelectable(1)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    //设置裁剪参数
    private void startUCrop(Uri uri) {
        // The output name is "fy", then the clock plus 6, then ".png"; a clock value of 1000 gives
        // "fy1006.png".
        String destinationFileName = "fy";
        destinationFileName += System.currentTimeMillis() + 6 + ".png";
        // Writes into the app's cache directory, which needs no storage permission.
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        uCrop = basisConfig(uCrop);
        uCrop.start(this);
    }

    /**
     * 对裁剪进行基础配置
     */
    private UCrop basisConfig(UCrop uCrop) {
        // Locks the crop to a 1:1 square to suit the circular avatar view.
        uCrop.withAspectRatio(1, 1);
        return uCrop;
    }

    //压缩图片
    private void toLuBan ()
    {
        // Compression only proceeds if a picture was picked in this activity instance.
        if (mSelected.size()<1)
        {
            Toast.makeText(this, "请选择照片", Toast.LENGTH_SHORT).show();
            return;
        }

        // Compression runs asynchronously. Luban leaves files under 200 KB uncompressed, writes
        // its output to the folder from getPath, and passes the resulting file to initHead for
        // upload.
        Luban.with(this)
                .load(imgPath)
                .ignoreBy(200)
                .setTargetDir(getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        String fileUrl = file.getPath();
                        initHead(fileUrl);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The exception text is shown on a second line of the toast.
                        Toast.makeText(PersonSettingActivity.this, "图片压缩异常\n"+e.toString(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onStart() {

                    }
                }).launch();


    }

    private String getPath() {
        // A fixed folder under the external storage root; writing here is why the avatar chain
        // asks for the storage permissions.
        String path = Environment.getExternalStorageDirectory() + "/FeiYang/storeApply/";
        File file = new File(path);
        // mkdirs returns false when the folder already exists; the result is ignored and the path
        // is returned either way.
        file.mkdirs();
        return path;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty arrays mean the request was interrupted, so nothing happens; otherwise only the
        // first result, for READ_EXTERNAL_STORAGE, decides whether the picker opens.
        if (requestCode == REQUEST_PERMISSION_CODE && permissions.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                toChoosePoster();
            } else {
                //用户拒绝了申请权限
                Toast.makeText(this, "获取权限失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
