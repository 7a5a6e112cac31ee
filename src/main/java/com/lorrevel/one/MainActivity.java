package com.lorrevel.one;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.FirstEvent;
import com.lorrevel.one.find.MyArticleFragment_;
import com.lorrevel.one.fragment.EventFragment_;
import com.lorrevel.one.fragment.HomeFragment_;
import com.lorrevel.one.fragment.KindFragment_;
import com.lorrevel.one.fragment.MyFragment_;
import com.lorrevel.one.utils.AppUpdater;
import com.lorrevel.one.utils.AppUtils;
import com.lorrevel.one.utils.CacheUtils2;
import com.lorrevel.one.utils.HttpUtil;
import com.lorrevel.one.utils.LoginWarningDialog;
import com.lorrevel.one.utils.NetworkUtils;
import com.lorrevel.one.utils.SelfDialog;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_main)
public class MainActivity extends AppCompatActivity {
    @ViewById(R.id.controller_main)
    RadioGroup rgMenus;
    @ViewById(R.id.rb_home_main)
    RadioButton rbHome;
    @ViewById(R.id.rb_event_main)
    RadioButton rbEvent;
    @ViewById(R.id.rb_kind_main)
    RadioButton rbKind;
    @ViewById(R.id.rb_message_main)
    RadioButton rbMsg;
    @ViewById(R.id.rb_mine_main)
    RadioButton rbMine;
    @ViewById(R.id.container_main)
    FrameLayout frameLayout;
    private Fragment[] mFragments;
    private int currentIndex;
    private FragmentTransaction ft;
    private long exitTime = 0;  //双击退出app计时
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",};// 安卓6.0之后所需要申请的权限
    private static int REQUEST_PERMISSION_CODE = 81;
    private SelfDialog selfDialog;

    private String appUrl = "";
    private int appCodeName;
    private int appLocalName;
    private String app_force_update;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置此界面为竖屏
        //EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @AfterViews
    void initView() {
        //修改状态栏颜色
        int color;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);//设置前景颜色
            color = R.color.colorWhite;
        } else {
            color = R.color.colorGrayD;
        }
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, color), 0);//设置状态栏颜色
        getUserInfo();
        getUnLookMsg();
        initRadioButton();
        appLocalName = AppUtils.getVersionCode(this);
        getAppCode();  //Android更新提示，自动获取APP版本号
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(this, "网络连接异常，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 初始化RadioButton 和 Fragment
     */
    private void initRadioButton() {
        mFragments = new Fragment[5];
        mFragments[0] = new HomeFragment_();
        mFragments[1] = new KindFragment_();
        mFragments[2] = new MyArticleFragment_();
        mFragments[3] = new EventFragment_();
        mFragments[4] = new MyFragment_();

        // 添加显示第一个fragment
        getSupportFragmentManager().beginTransaction().add(R.id.container_main, mFragments[0]).commit();
        rgMenus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_home_main:
                        setIndexSelected(0);
                        break;
                    case R.id.rb_kind_main:
                        setIndexSelected(1);
                        break;
                    case R.id.rb_message_main:
                        setIndexSelected(2);
                        break;
                    case R.id.rb_event_main:
                        setIndexSelected(3);
                        break;
                    case R.id.rb_mine_main:
                        setIndexSelected(4);
                        EventBus.getDefault().post(new FirstEvent(134));
                        break;
                }
            }
        });
    }

    /**
     * 切换tab
     */
    private void setIndexSelected(int index) {
        if (currentIndex == index) {
            return;
        }
        ft = getSupportFragmentManager().beginTransaction();

        // 隐藏
        ft.hide(mFragments[currentIndex]);
        // 判断是否添加
        if (!mFragments[index].isAdded()) {
            ft.add(R.id.container_main, mFragments[index]);//add方式
        }
        ft.show(mFragments[index]);
        ft.commit();
        // 再次赋值
        currentIndex = index;
    }

    /**
     * 用户位置信息上传
     */
    private void getSaveLocation() {
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        final String userid = sharedPreferences.getString("userid", "");
        String usertoken = sharedPreferences.getString("usertoken", "");
        Log.i("MyXY", MyApplication.getxPoint() + MyApplication.getyPoint());
        FormBody formBody = new FormBody.Builder()
                .add("userId", userid)
                .add("token", usertoken)
                .add("xpoint", MyApplication.getxPoint())
                .add("ypoint", MyApplication.getyPoint())
                .add("city", MyApplication.getRegionName())
                .add("district", MyApplication.getAreaName())
                .build();

        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.saveUserPositionPath(), formBody, new HttpUtil.ResponseCallback() {


            @Override
            public void onFailure() {
                Log.i("getToSaveLocation", "onFailure");
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(String responseBody) {
                Log.i("getToSaveLocation", responseBody);
                try {
                    JSONObject obj = new JSONObject(responseBody);
                    String str = obj.optString("msg");
                    if (obj.optInt("status") == MyApplication.dataStateSucc) {
                    } else if (obj.optInt("status") == MyApplication.localFail) {
                        if (str.equals("用户已有定位信息")) {
                        } else {
                            Toast.makeText(MainActivity.this, "" + str, Toast.LENGTH_SHORT).show();
                        }
                    } else if (obj.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(MainActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 获取用户个人信息未读消息数
     */
    private void getUnLookMsg() {
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        String userid = sharedPreferences.getString("userid", "");
        String usertoken = sharedPreferences.getString("usertoken", "");
        FormBody formBody = new FormBody.Builder()
                .add("userId", userid)
                .add("token", usertoken)
                .build();


        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.pushUnreadCountPath(), formBody, new HttpUtil.ResponseCallback() {


            @Override
            public void onFailure() {
                Log.i("getUnLookMsg", "onFailure");
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(String responseBody) {
                Log.i("getUnLookMsg", responseBody);
                try {
                    JSONObject obj = new JSONObject(responseBody);
                    if (obj.optInt("status") == MyApplication.dataStateSucc) {
                        int num = obj.optInt("data");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void getUpID() {
        if (MyApplication.deviceid != null && MyApplication.selfUser.getDevicePushId().equals("")) {
            SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
            final String userid = sharedPreferences.getString("userid", "");
            String usertoken = sharedPreferences.getString("usertoken", "");
            FormBody formBody = new FormBody.Builder()
                    .add("token", usertoken)
                    .add("userId", userid)
                    .add("devicePushId", MyApplication.deviceid)
                    .build();


            HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.userUpdatePushPath(), formBody, new HttpUtil.ResponseCallback() {

                @Override
                public void onFailure() {
                    Log.i("getUpdateDeviceIdMain", "onFailure");
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onSuccess(String responseBody) {
                    Log.i("getUpdateDeviceId", responseBody);
                    try {
                        JSONObject obj = new JSONObject(responseBody);
                        obj.optInt("status");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * 获取当前用户个人信息
     */
    private void getUserInfo() {
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        final String userid = sharedPreferences.getString("userid", "");
        String usertoken = sharedPreferences.getString("usertoken", "");
        if (userid.equals("") || usertoken.equals("")) {
        } else {
            FormBody formBody = new FormBody.Builder()
                    .add("token", usertoken)
                    .add("userId", userid)
                    .build();
            HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.userInfoPath(), formBody, new HttpUtil.ResponseCallback() {


                @Override
                public void onFailure() {
                    Log.i("myfmshow", "onFailure");
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onSuccess(String responseBody) {
                    Log.i("myfmshowinfo", responseBody);
                    try {
                        JSONObject obj = new JSONObject(responseBody);
                        if (obj.optInt("status") == MyApplication.dataStateSucc) {

                            JSONObject dobj = obj.optJSONObject("data");
                            if (dobj != null) {
                                String alias = dobj.optString("alias");
                                String phone = dobj.optString("phone");
                                int is_real_name = dobj.optInt("isRealname");
                                int sex = dobj.optInt("sex");
                                int state = dobj.optInt("rentState");
                                int voice = dobj.optInt("voicePrompt");
                                String no = dobj.optString("devicePushId");
                                String headImg = dobj.optString("headImgurl");

                                MyApplication.selfUser.setAlias(alias);
                                MyApplication.selfUser.setPhone(phone);
                                MyApplication.selfUser.setHeadImgurl(headImg);
                                MyApplication.selfUser.setIsRealname(is_real_name);
                                MyApplication.selfUser.setSex(sex);
                                MyApplication.selfUser.setRentState(state);
                                MyApplication.selfUser.setVoicePrompt(voice);
                                MyApplication.selfUser.setDevicePushId(no);
                                getUpID();
                            } else {
                                Toast.makeText(MainActivity.this, "用户数据获取异常", Toast.LENGTH_SHORT).show();
                            }

                        } else if (obj.optInt("status") == MyApplication.localFail) {
                            if (obj.optString("msg").equals("用户登陆已过期")) {
                                LoginWarningDialog.showLoginWarning(MainActivity.this);
                            }
                            Toast.makeText(MainActivity.this, "登录异常，请先注销", Toast.LENGTH_SHORT).show();
                        } else if (obj.optInt("status") == MyApplication.dataStateFail) {
                            Toast.makeText(MainActivity.this, "服务器出现异常", Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    //请求码为78时返回首页
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 78:
                rbHome.setChecked(true);
                break;
        }
    }

    /**
     * eventBus消息处理
     */
    @Subscribe
    public void onEventMainThread(FirstEvent event) {

    }

    /**
     * 获取版本号
     */

    private void getAppCode() {
        FormBody formBody = new FormBody.Builder()
                .build();

        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.versionPath(), formBody, new HttpUtil.ResponseCallback() {

            @Override
            public void onFailure() {
                Log.i("updateUrl", "onFailure");
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(String responseBody) {
                Log.i("updateUrl", responseBody);

                try {
                    JSONObject obj = new JSONObject(responseBody);
                    if (obj.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject dobj = obj.optJSONObject("data");
                        appUrl = dobj.optString("app_url");
                        appCodeName = Integer.parseInt(dobj.optString("app_version").replace(".", "").trim());
                        app_force_update = dobj.optString("app_force_update");
                        Log.i("updateUrlCode", "网络版本号：" + appCodeName + "\n app当前版本号：" + appLocalName);
                        if (appCodeName <= appLocalName) {

                        } else {  //若是强制更新 1 ，不更新无法使用app

                            if (app_force_update.toString().trim().equals("1")) {
                                isForceUpdate(appUrl);
                            } else {
                                isUpdate(appUrl);
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private boolean isUpdate(String appUrls) {

        if (!appUrls.equals("")) {
            selfDialog = new SelfDialog(this, R.style.dialog, "\n1. 新版本来了，更新立即体验\n2. 好物众筹，重磅上线\n3. 城市合伙人火热招募中…\n");
            selfDialog.show();
            selfDialog.setCancelable(false);

            selfDialog.setCanceledOnTouchOutside(false);
            selfDialog.setPositiveButton("更新", new SelfDialog.PositiveListener() {

                @Override
                public void onClick() {
                    CacheUtils2.clear(MainActivity.this, "fy_store");
                    selfDialog.dismiss();
                    checkPermission();

                }
            });
            selfDialog.setNegativeButton("忽略", new SelfDialog.NegativeListener() {
                @Override
                public void onClick() {
                    selfDialog.dismiss();
                }
            });
            return true;
        } else {
            return false;
        }
    }

    /**
     * 强制更新，对话框不可关闭
     */
    private boolean isForceUpdate(String appUrls) {
        if (!appUrls.equals("")) {
            selfDialog = new SelfDialog(this, R.style.dialog, "\n1.新版本来了，更新立即体验\n2.好物众筹，重磅上线\n3.城市合伙人火热招募中…\n");
            selfDialog.show();
            selfDialog.setCancelable(false);
            selfDialog.setCanceledOnTouchOutside(false);
            selfDialog.setPositiveButton("更新", new SelfDialog.PositiveListener() {

                @Override
                public void onClick() {
                    CacheUtils2.clear(MainActivity.this, "fy_store");
                    checkPermission();

                }
            });
            selfDialog.setNegativeButton("忽略", new SelfDialog.NegativeListener() {
                @Override
                public void onClick() {
                    Toast.makeText(MainActivity.this, "需下载最新版，方可使用", Toast.LENGTH_SHORT).show();
                }
            });
            return true;
        } else {
            return false;
        }
    }

    // 双击返回键退出app
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000)  //System.currentTimeMillis()无论何时调用，肯定大于2000
            {
                Toast.makeText(getApplicationContext(), "再点一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * android6.0检查应用各项权限，适配
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            int hasWrite = ActivityCompat.checkSelfPermission(this,
                    "android.permission.WRITE_EXTERNAL_STORAGE");
            if (hasWrite != PackageManager.PERMISSION_GRANTED) {
                //没有权限
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
            } else {
                //有权限
                new AppUpdater(this, this, appUrl);
            }
        } else {
            //低版本无需申请权限
            new AppUpdater(this, this, appUrl);
        }
    }

    /**
     * 安卓6.0权限申请
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CODE) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    new AppUpdater(this, this, appUrl);
                } else {
                    Toast.makeText(this, "获取权限失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


}
