/*
 * Collects the fields of a new event on one screen and publishes them through a chain of uploads.
 * The user picks and crops a 16:9 poster, adds promotional images, sets start and end times, and
 * picks a province and city from a bundled list. Fees, enrollment settings and a description come
 * back from three child screens through onActivityResult. Publishing first validates the fields,
 * then compresses and uploads the poster, then compresses and uploads the promotional images, then
 * builds the JSON body and posts it. Each step starts the next one only from its success callback,
 * and the failure callbacks dismiss the loading indicator.
 */
package com.lorrevel.one.events;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bumptech.glide.Glide;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.ShowImageTestAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.EventApplyInfoBean;
import com.lorrevel.one.bean.EventFeeSetBean;
import com.lorrevel.one.bean.EventReleaseBean;
import com.lorrevel.one.bean.ProvinceModel;
import com.lorrevel.one.utils.DateUtils;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.PathUtils;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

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

@EActivity(R.layout.activity_event_release)
public class EventReleaseActivity extends AppCompatActivity{
    /**
     * Request codes for the two Matisse pickers; onActivityResult sends the poster result to
     * cropping and appends the promotional-image result to the image list.
     */
    private static final int REQUEST_CODE_CHOOSE = 241;      //海报
    private static final int REQUEST_CODE_CHOOSE_TWO = 242;  //宣传图
    /**
     * Storage permissions, both requested at startup under code 1121 and again before each picker
     * opens, under codes 81 and 82.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Permission request codes; onRequestPermissionsResult maps 81 to reopening the poster picker
     * and 82 to reopening the promotional-image picker once the request is granted.
     */
    private static int REQUEST_PERMISSION_CODE = 81;
    private static int REQUEST_PERMISSION_CODE2 = 82;

    @ViewById(R.id.layout_posterAdd_eventRelease)
    LinearLayout layoutAddPost;
    @ViewById(R.id.img_posterDel_eventRelease) //删除海报
    ImageView imgDelPost;
    @ViewById(R.id.img_posterEdit_eventRelease)  //编辑海报
    ImageView imgEditPost;

    @ViewById(R.id.text_sTime_eventRelease)
    TextView sTime;
    @ViewById(R.id.text_eTime_eventRelease)
    TextView eTime;
    @ViewById(R.id.img_poster_eventRelease)
    ImageView imgPoster;  //海报
    @ViewById(R.id.edit_title_eventReleaseAt) //主题
    EditText edtTitle;
    @ViewById(R.id.edit_cityShow_eventReleaseAt)
    TextView txtArea;  //区域
    @ViewById(R.id.edit_address_eventReleaseAt)
    EditText edtAddr;
    @ViewById(R.id.txt_toSetFee_eventReleaseAt)
    TextView tvFeeShow;  //设置活动费用
    @ViewById(R.id.txt_toSet_eventReleaseAt)
    TextView tvToSetShow;  //报名详情
    @ViewById(R.id.tv_detailShow_eventReleaseAt)
    TextView tvDetailsShow;  //活动详情
    @ViewById(R.id.rv_eventRelease_imgShow)  // 宣传图
    RecyclerView recyclerView;

    /**
     * Output URI of the last successful poster crop; it is the only element placed in mSelected.
     */
    private Uri cropUri;

    private String userid;
    private String token;

    /**
     * The fee and enrollment lists are sent to their child screens as the current state and
     * replaced wholesale by whatever those screens return; eventToJson converts them into ticket
     * and enrollment-field beans.
     */
    private List<EventFeeSetBean> feeList = new ArrayList<>();
    private List<EventApplyInfoBean> applyList = new ArrayList<>();
    /**
     * Filled only by the enrollment-settings result (request 309); finishTime is sent as the
     * enrollment end time.
     */
    private String hotLine,finishTime;  //回传数据
    private String eventDesc;   //活动详情

    /**
     * mSelected holds either nothing or the single cropped poster URI, and publishing requires it
     * to be non-empty. mSelected1 is the latest picker batch. mSelected2 accumulates every
     * promotional image picked so far and drives the adapter.
     */
    private List<Uri> mSelected = new ArrayList<>();
    private List<Uri> mSelected1 = new ArrayList<>();
    private List<Uri> mSelected2 = new ArrayList<>();
    private ShowImageTestAdapter adapter;

    /**
     * Real file paths of the promotional images (imgPathList) and their compressed copies
     * (newList); both are cleared and rebuilt before each publish.
     */
    private List<String> imgPathList = new ArrayList<>();
    private String imgPath,imgPath1;
    final ArrayList<String> newList = new ArrayList<>();

    // 省市联动选择框
    private com.bigkoo.pickerview.view.OptionsPickerView pvOptions;
    /**
     * Index-aligned with mList: options1Items[i] is the name of province i, and options2Items[i]
     * lists the city names of that province, so picker positions can index straight back into
     * mList.
     */
    private List<String> options1Items = new ArrayList<>();//省数据
    private List<ArrayList<String>> options2Items = new ArrayList<>();//市

    private List<ProvinceModel> mList = new ArrayList<>();

    /**
     * Set by the province/city picker; empty cityName is what makes publish validation reject a
     * missing city.
     */
    private String cityId = "";
    private String provinceId = "";
    private String cityName = "";
    private String provinceName = "";

    /**
     * Each uploaded promotional-image URL is wrapped between these two strings by toMakeHtml.
     */
    private String imgTagStart="<br><img src=\"";
    private String imgTagEnd = "\"/><br/>";
    /**
     * URLs returned by the promotional-image upload; toMakeHtml reads them, so they must be filled
     * before eventToJson runs.
     */
    private String[] urlPics;
    /**
     * Poster URL returned by the poster upload; it is set before the promotional images are
     * compressed, so it is available when eventToJson builds the body.
     */
    private String posterUrl;
    List<String> mPermissionList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void initView(){
        // Dark status-bar icons over a white status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        com.jaeger.library.StatusBarUtil.setColor(this,Color.WHITE,0);

        // Delete and edit icons stay hidden until a crop result arrives and are hidden again when
        // the poster is deleted.
        imgDelPost.setVisibility(View.INVISIBLE);
        imgEditPost.setVisibility(View.INVISIBLE);

        // userid and token fall back to empty strings when nothing is stored; both are sent with
        // every upload and with the final request.
        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = sp.getString("userid", "");
        token = sp.getString("usertoken", "");

        WindowManager wm = this.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;

        // Sizes the poster to the full screen width at 16:9, matching the crop ratio in
        // startUCrop; for example a 1080-pixel width gives a height of 1080 * 9 / 16 = 607 in
        // integer division.
        ViewGroup.LayoutParams layoutParams = imgPoster.getLayoutParams();
        layoutParams.height = width * 9 / 16;
        layoutParams.width = width;
        imgPoster.setLayoutParams(layoutParams);

        initRecycler();
        // The city lists must be loaded before the picker below receives them through setPicker.
        try {
            toJSON();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When the chosen province has no cities, only the province fields change: cityId,
        // cityName and the area label keep their previous values.
        pvOptions = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // 返回的分别是三个级别的选中位置
                provinceName = mList.get(options1).getText();
                provinceId = mList.get(options1).getValue() + "";
                if (mList.get(options1).getChildren() != null &&
                        mList.get(options1).getChildren().size() > 0){
                    cityId = mList.get(options1).getChildren().get(options2).getValue() + "";
                    cityName = mList.get(options1).getChildren().get(options2).getText() + "";
                    txtArea.setText(provinceName + "·" + cityName);
                }
                Log.i("showShow","省：" + provinceId+ "\n市：" + cityId);
            }
        }).build();
        pvOptions.setPicker(options1Items, options2Items);

        // Asks for storage access on entry; any denial leads to a dialog that closes the screen.
        requestPermission();
    }

    //判断是否有某项权限
    private boolean isHavePermission() {
        // Below API 23 permissions are granted at install, so the method reports true without
        // checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : PERMISSIONS_STORAGE) {
                if (ContextCompat.checkSelfPermission(EventReleaseActivity.this, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    //请求权限
    private void requestPermission() {

        // Cleared first so that repeated calls do not pile up stale entries.
        mPermissionList.clear();//清空没有通过的权限

        for (int i = 0; i < PERMISSIONS_STORAGE.length; i++) {
            if (ContextCompat.checkSelfPermission(this, PERMISSIONS_STORAGE[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(PERMISSIONS_STORAGE[i]);//添加还未授予的权限
            }
        }
        //申请权限
        if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
            // Requests the full permission array, not only the missing ones, under code 1121.
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1121);
        }
    }



    /**
     * One handler for every clickable view on the screen, dispatched by view id.
     */
    @Click({R.id.back_img_eventReleaseActivity,R.id.tv_ok_eventRelease,R.id.layout_posterAdd_eventRelease,R.id.img_posterDel_eventRelease
            ,R.id.img_posterEdit_eventRelease,R.id.text_sTime_eventRelease,R.id.text_eTime_eventRelease,R.id.edit_cityShow_eventReleaseAt
            ,R.id.txt_toSetFee_eventReleaseAt,R.id.tv_detailShow_eventReleaseAt,R.id.txt_toSet_eventReleaseAt,R.id.tv_addActImg_eventRelease})
    void myClick(View view){
        switch (view.getId()){
            case R.id.back_img_eventReleaseActivity: //返回
                finish();
                break;
            // Checks run in this order and the first failing one shows its toast and stops:
            // poster, title, both times, city, address, fee label, enrollment label, description
            // label, promotional images. Only when all pass does the loading indicator appear and
            // the upload chain start.
            case R.id.tv_ok_eventRelease: //发布
                if (mSelected.size()<1){
                    Toast.makeText(EventReleaseActivity.this,"请添加活动海报",Toast.LENGTH_SHORT).show();
                    break;
                }
                if (edtTitle.getText().toString().trim().equals("")){
                    Toast.makeText(EventReleaseActivity.this,"请填写活动主题",Toast.LENGTH_SHORT).show();
                    break;
                }
                // The time labels are compared with their placeholder text, so an end time that
                // was reset by a failed choice also fails here.
                if (sTime.getText().toString().equals("开始时间") || eTime.getText().toString().equals("结束时间")){
                    Toast.makeText(EventReleaseActivity.this,"请设置活动时间范围",Toast.LENGTH_SHORT).show();
                    break;
                }
                if (cityName.equals("") || cityName.length()<1){
                    Toast.makeText(EventReleaseActivity.this,"请选择活动举办城市",Toast.LENGTH_SHORT).show();
                    break;
                }
                if (edtAddr.getText().toString().trim().equals("")){
                    Toast.makeText(EventReleaseActivity.this,"请填写活动举办地点",Toast.LENGTH_SHORT).show();
                    break;
                }
                // The fee and enrollment labels change from the placeholder to the set state only
                // in onActivityResult, so these checks pass only after the child screens returned
                // RESULT_OK with data.
                if (tvFeeShow.getText().toString().trim().equals("未设置")){
                    Toast.makeText(EventReleaseActivity.this,"请设置活动费用",Toast.LENGTH_SHORT).show();
                    break;
                }
                if (tvToSetShow.getText().toString().trim().equals("未设置")){
                    Toast.makeText(EventReleaseActivity.this,"请设置报名详情",Toast.LENGTH_SHORT).show();
                    break;
                }
                if (tvDetailsShow.getText().toString().trim().equals("详细描述")){
                    Toast.makeText(EventReleaseActivity.this,"请输入活动详情",Toast.LENGTH_SHORT).show();
                    break;
                }
                if (mSelected2.size()<1){
                    Toast.makeText(EventReleaseActivity.this,"请添加活动宣传图",Toast.LENGTH_SHORT).show();
                    break;
                }
                LoadingUtils.show(this,"发布中，请耐心等候……");
                toLuBan();
                break;
            // Adding a poster opens the picker directly, while editing goes through
            // checkPermission first; both end in the same picker request and then in cropping.
            case R.id.layout_posterAdd_eventRelease: //添加海报
                Matisse.from(this)
                    .choose(MimeType.of(MimeType.JPEG,MimeType.PNG))
                    .countable(true).maxSelectable(1).gridExpectedSize(getResources().
                        getDimensionPixelSize(R.dimen.grid_expected_size))
                    .restrictOrientation(-1)
                    .thumbnailScale(0.85f)
                    .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                    .forResult(REQUEST_CODE_CHOOSE);
                break;
            case R.id.img_posterDel_eventRelease:  //删除海报
                // Clearing mSelected is what makes publish validation ask for a poster again.
                imgPoster.setImageResource(R.color.colorWhite);
                layoutAddPost.setVisibility(View.VISIBLE);
                imgDelPost.setVisibility(View.INVISIBLE);
                imgEditPost.setVisibility(View.INVISIBLE);
                mSelected.clear();
                break;
            case R.id.img_posterEdit_eventRelease:  //编辑海报
                checkPermission();
                break;
            case R.id.text_sTime_eventRelease:  //点击设置活动开始时间
                 // Shows year through minute and hides seconds. When an end time is already set
                 // and is not after the new start, the end label is reset to its placeholder.
                 com.bigkoo.pickerview.view.TimePickerView pvTime = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        sTime.setTextColor(Color.rgb(51,51,51));
                        sTime.setText(getTime(date) + "");
                        if (!eTime.getText().toString().trim().equals("结束时间") &&
                                !DateUtils.isEndAfterStart(getTime(date),eTime.getText().toString().trim())){
                            Toast.makeText(EventReleaseActivity.this,"结束时间应大于开始时间",Toast.LENGTH_SHORT).show();
                            eTime.setTextColor(Color.rgb(189,188,195));
                            eTime.setText("结束时间");
                        }
                    }
                }).setType(new boolean[]{true, true, true, true, true, false }).setLabel("年", "月", "日", "时", "分", "")
                         .setSubmitColor(ContextCompat.getColor(EventReleaseActivity.this, R.color.colorAccent))
                         .setCancelColor(ContextCompat.getColor(EventReleaseActivity.this, R.color.colorAccent))
                         .isDialog(false)
                         .setTitleText("活动开始时间")
                         .build();
                pvTime.show();
                break;
            case R.id.text_eTime_eventRelease: //点击设置活动结束时间
                        pvTime = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            // The end time is accepted only when a start exists, it is after the
                            // start, and DateUtils.isOverOneWeek does not report the range as
                            // longer than a week; otherwise the label returns to its placeholder.
                            if (sTime.getText().toString().trim().equals("开始时间")){
                                Toast.makeText(EventReleaseActivity.this,"请选择活动开始时间",Toast.LENGTH_SHORT).show();
                            }else {
                                if (DateUtils.isEndAfterStart(sTime.getText().toString().trim(),getTime(date))){
                                    if (DateUtils.isOverOneWeek(sTime.getText().toString().trim(),
                                            getTime(date))){
                                        Toast.makeText(EventReleaseActivity.this,"活动周期应低于一周",Toast.LENGTH_SHORT).show();
                                        eTime.setTextColor(Color.rgb(189,188,195));
                                        eTime.setText("结束时间");
                                    }else {
                                        eTime.setTextColor(Color.rgb(51,51,51));
                                        eTime.setText(getTime(date) + "");
                                    }
                                }else {
                                    Toast.makeText(EventReleaseActivity.this,"结束时间应大于开始时间",Toast.LENGTH_SHORT).show();
                                    eTime.setTextColor(Color.rgb(189,188,195));
                                    eTime.setText("结束时间");
                                }
                            }
                        }
                    }).setType(new boolean[]{true, true, true, true, true, false }).setLabel("年", "月", "日", "时", "分", "")
                            .setSubmitColor(ContextCompat.getColor(EventReleaseActivity.this, R.color.colorAccent))
                            .setCancelColor(ContextCompat.getColor(EventReleaseActivity.this, R.color.colorAccent))
                            .isDialog(false)
                            .setTitleText("活动结束时间")
                            .build();
                    pvTime.show();
                break;
            case R.id.edit_cityShow_eventReleaseAt: //选择活动举办城市
                pvOptions.show();
                 break;
            case R.id.txt_toSetFee_eventReleaseAt:  //设置费用详情
                // Sends the current fee list, along with a release flag, to the fee screen; its
                // result returns under code 308.
                Intent intent1 = new Intent(this,EventReleaseFeeActivity_.class);
                Bundle b1 = new Bundle();
                b1.putSerializable("fList",(Serializable) feeList);
                b1.putString("flag","release");
                intent1.putExtras(b1);
                startActivityForResult(intent1,308);
                break;
            case R.id.tv_detailShow_eventReleaseAt: //设置描述详情
                Intent intent2 = new Intent(this,EventReleaseDetailActivity_.class);
                Bundle b2 = new Bundle();
                // Sends the label text, which is the placeholder until a description has come back
                // once.
                b2.putString("info",tvDetailsShow.getText().toString().trim()+"");
                intent2.putExtras(b2);
                startActivityForResult(intent2,312);
                break;
            case R.id.txt_toSet_eventReleaseAt:   //设置报名详情
                // Enrollment settings need the end time, which is passed on as the initial
                // enrollment time.
                if (eTime.getText().toString().trim().equals("结束时间")){
                    Toast.makeText(EventReleaseActivity.this,"请先选择结束时间",Toast.LENGTH_SHORT).show();
                    break;
                }
                Intent intent3 = new Intent(this,EventReleaseSetActivity_.class);
                Bundle b3 = new Bundle();
                b3.putString("enrollTime",eTime.getText().toString().trim());
                b3.putSerializable("list",(Serializable) applyList);
                intent3.putExtras(b3);
                startActivityForResult(intent3,309);
                break;
        }
    }

    /**
     * check permissions
     */
    private void checkPermission() {
        // Runs on API 22 and above; on older releases the picker opens immediately.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // Only write access is checked, but both permissions are requested, with the result
            // under REQUEST_PERMISSION_CODE.
            if (ActivityCompat.checkSelfPermission(EventReleaseActivity.this,
                    "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                //先判断有没有权限 ，没有就在这里进行权限的申请
                ActivityCompat.requestPermissions(EventReleaseActivity.this,
                        PERMISSIONS_STORAGE,
                        REQUEST_PERMISSION_CODE);
            } else {
                toChoosePoster();
            }
        } else {
            toChoosePoster();
        }
    }

    /**
     * Same check as checkPermission, but a grant through code 82 opens the multi-image picker
     * instead.
     */
    private void checkPermission2() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (ActivityCompat.checkSelfPermission(EventReleaseActivity.this,
                    "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                //先判断有没有权限 ，没有就在这里进行权限的申请
                ActivityCompat.requestPermissions(EventReleaseActivity.this,
                        PERMISSIONS_STORAGE,
                        REQUEST_PERMISSION_CODE2);

            } else {
                choosePictures();
            }

        } else {

            choosePictures();
        }
    }

    /**
     * 选择海报
     */
    private void toChoosePoster(){
        Matisse.from(this)
                .choose(MimeType.of(MimeType.JPEG,MimeType.PNG))
                .countable(true).maxSelectable(1).gridExpectedSize(getResources().
                getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(-1)
                .thumbnailScale(0.85f)
                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }
    /**
     * 格式化日期
     * @param date
     * @return
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        // Seconds are always written as 00, so a picked 14:37:52 becomes 14:37:00; DateUtils
        // compares strings in this format.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:00");
        return format.format(date);
    }

    /**
     * 选择图片回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result is ignored, except a crop error, which the else branch below reports.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case REQUEST_CODE_CHOOSE:
                    if (data != null ){
                        // The poster picker allows one selection, so only the first URI is
                        // cropped.
                        startUCrop(Matisse.obtainResult(data).get(0));
                    }
                    break;
                case REQUEST_CODE_CHOOSE_TWO:
                    if (data != null){
                        // The new batch is appended to the earlier images, and imgPathList is then
                        // rebuilt from the whole list, not just the new batch.
                        imgPathList.clear();
                        mSelected1 = Matisse.obtainResult(data);
                        mSelected2.addAll(mSelected1);
                        adapter.setImageUrlList(mSelected2);
                        for (int i = 0; i < mSelected2.size(); i++) {
                            imgPath1 = PathUtils.getRealPath(this,mSelected2.get(i));
                            imgPathList.add(imgPath1);
                            Log.i("imgPath1","路径 "+imgPath1);
                        }
                        Log.i("imgPath2",mSelected2.size()+"");
                    }
                    break;
                case UCrop.REQUEST_CROP:
                    if (data != null){
                        cropUri = UCrop.getOutput(data);
                        // Replaces any earlier poster so that mSelected never holds more than the
                        // latest crop; imgPath is the file toLuBan compresses.
                        mSelected = new ArrayList<>(Arrays.asList(cropUri));
                        imgPath = PathUtils.getRealPath(this,cropUri);
                        Log.i("imgPath",imgPath+"");
                        Glide.with(this).load(cropUri).into(imgPoster);
                        layoutAddPost.setVisibility(View.INVISIBLE);
                        imgDelPost.setVisibility(View.VISIBLE);
                        imgEditPost.setVisibility(View.VISIBLE);
                    }
                    break;
                // Request code 96 shows the same crop-failure toast as the error branch.
                case 96: //裁切失败
                    Toast.makeText(this,"该图片裁剪异常，请选择其他图片",Toast.LENGTH_SHORT).show();
                    break;
                case 308: //费用详情回传
                    if (data != null){
                        // The returned fee list replaces the previous one entirely.
                        feeList = (List<EventFeeSetBean>) data.getExtras().getSerializable("feeList");
                        tvFeeShow.setText("已设置");
                        Log.i("feeListBack",new com.google.gson.Gson().toJson(feeList));
                    }
                    break;
                case 309: //报名信息回传
                    if (data != null){
                        hotLine = data.getExtras().getString("hotLine");
                        // The enrollment end time comes back under the same key that was sent out.
                        finishTime = data.getExtras().getString("enrollTime");
                        applyList = (List<EventApplyInfoBean>)data.getExtras().getSerializable("applyList");

                        tvToSetShow.setText("已设置");
                        tvToSetShow.setTextColor(Color.rgb(102,102,102));
                        Log.i("applyListBack",new com.google.gson.Gson().toJson(applyList));
                        Log.i("finishTime",finishTime);
                    }
                    break;
                case 312: //详情描述回传
                    if (data != null){
                        eventDesc = data.getExtras().getString("eventDesc");
                        tvDetailsShow.setText(eventDesc);
                        tvDetailsShow.setTextColor(Color.rgb(51,51,51));
                    }
                    break;
                default:break;
            }
        }else if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR){ //裁切失败
            Toast.makeText(this,"该图片裁剪异常，请选择其他图片",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 转Json并上传
     */
    private void eventToJson(){
        // Requires posterUrl and urlPics from the two earlier uploads; it is called only from the
        // picture upload's success path, and it hands the serialized body to submitData.
        EventReleaseBean bean = new EventReleaseBean();
        EventReleaseBean.TbUserActivityBean bean1 = new EventReleaseBean.TbUserActivityBean();
        bean1.setTitle(edtTitle.getText().toString().trim());
        bean1.setHoldingStarttime(sTime.getText().toString().trim());
        bean1.setHoldingEndtime(eTime.getText().toString().trim());
        bean1.setHoldingAddress(edtAddr.getText().toString().trim());
        bean1.setProvinceId(37);
        bean1.setCityId(4);
        bean1.setCityName(cityName);
        // userid is parsed from the stored string read in initView.
        bean1.setUserId(Integer.parseInt(userid));
        bean1.setRegionId(1);
        bean1.setXpoint("117.31");
        bean1.setYpoint("34.50");
        bean1.setDetailsDesc(eventDesc);
        // Detail images travel as one HTML string built from urlPics.
        bean1.setDetailImgs(toMakeHtml());
        bean1.setPosterImage(posterUrl);
        bean.setTbUserActivity(bean1);

        EventReleaseBean.TbActivityEnrollsettingBean activityEnrollsettingBean = new EventReleaseBean.TbActivityEnrollsettingBean();
        activityEnrollsettingBean.setConsultationPhone(hotLine);
        activityEnrollsettingBean.setEnrollEndtime(finishTime);
        List<EventReleaseBean.TbActivityInfo> tbActivityInfo = new ArrayList<>();
        for (int i = 0; i < applyList.size(); i++) {
            EventReleaseBean.TbActivityInfo activityInfo = new EventReleaseBean.TbActivityInfo();
            activityInfo.setNickName(applyList.get(i).getNickName());
            activityInfo.setType(applyList.get(i).getType());
            activityInfo.setRequired(applyList.get(i).getRequired());
            tbActivityInfo.add(activityInfo);
        }
        activityEnrollsettingBean.setApplyInfo(tbActivityInfo);
        bean.setTbActivityEnrollsetting(activityEnrollsettingBean);

        List<EventReleaseBean.TbActivityTicketBean> listTicket = new ArrayList<>();
        // Each fee becomes one ticket whose remaining count starts equal to its total, so 50
        // tickets give ticketNum 50 and surplusNum 50.
        for (int i = 0; i < feeList.size(); i++) {
            EventReleaseBean.TbActivityTicketBean ticketBean = new EventReleaseBean.TbActivityTicketBean();
            ticketBean.setTicketName(feeList.get(i).getFeeName());
            ticketBean.setTicketPrice(feeList.get(i).getFeeMoney());
            ticketBean.setTicketNum(feeList.get(i).getFeeCount());
            ticketBean.setSurplusNum(feeList.get(i).getFeeCount());
            listTicket.add(ticketBean);
        }

        bean.setTbActivityTicket(listTicket);
        bean.setToken(token);
        // The bean is serialized with Gson and then parsed back into a JSONObject in submitData,
        // because upJson takes a JSONObject.
        String eventShowBean = new com.google.gson.Gson().toJson(bean);
        Log.i("eventShowBean",eventShowBean);
        submitData(eventShowBean);
    }

    private void submitData(String json){
        Log.i("submitData",json);
        JSONObject obj = null;
            try {
                obj = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Requests are tagged with this activity so OkGo can find them by tag.
            com.lzy.okgo.OkGo.<String>post(ApiPaths.activityBaseUrl() +
            ApiPaths.createActivityPath())
            .tag(this)
            .upJson(obj)
            .execute(new com.lzy.okgo.callback.StringCallback() {
                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    Log.i("doOrderRelease",response.body());
                    // Dismissed before parsing, so the indicator is gone on every server reply.
                    LoadingUtils.dismiss();
                    try {
                        JSONObject jsonObject=new JSONObject(response.body());
                        String msg=jsonObject.getString("msg");
                        // Status equal to dataStateSucc opens the success screen with the returned
                        // event id and closes this one; localFail shows the server message; any
                        // other status shows a generic toast.
                        if (jsonObject.optInt("status") == MyApplication.dataStateSucc){
                            int eventId = jsonObject.optInt("data");
                            Intent intent1 = new Intent(EventReleaseActivity.this,EventReleaseSuccActivity_.class);
                            Bundle b = new Bundle();
                            b.putInt("eId",eventId);
                            intent1.putExtras(b);
                            startActivity(intent1);
                            finish();
                        }else if (jsonObject.optInt("status") == MyApplication.localFail) {
                            Toast.makeText(EventReleaseActivity.this,msg,Toast
                                    .LENGTH_LONG).show();
                        }else{
                            Toast.makeText(EventReleaseActivity.this,"服务器异常(数据提交失败)，请稍候再试",Toast
                                    .LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    Log.i("doOrderRelease","onError");
                    LoadingUtils.dismiss();
                }
            });
    }


    /**
     * upLoad poster
     * @param imgPath
     */
    private void upLoadPoster(String imgPath){
        // Posts the compressed poster as a multipart form together with userId and token; only a
        // success status stores posterUrl and continues with toLuBans, and every other outcome
        // ends the chain.
        String filePath = imgPath;
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File file1s = new File(filePath);
        RequestBody image = RequestBody.create(MediaType.parse("image/png"), file1s);
        // Numeric addition happens before the concatenation, so a clock value of 1000 gives the
        // file name 1008.png.
        builder.addFormDataPart("uploadFile", System.currentTimeMillis()+8+".png", image);
        builder.addFormDataPart("userId", userid);
        builder.addFormDataPart("token", token);
        MultipartBody multipartBody = builder.build();
        HttpUtils.post(ApiPaths.activityBaseUrl() + ApiPaths.uploadImgPath(),multipartBody,
                new HttpUtils.HttpCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i("getToUpLoadEventPoster",""+response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String msg = jsonObject.optString("msg");
                                if (jsonObject.optInt("status") == MyApplication.dataStateSucc ){
                                    posterUrl = jsonObject.optString("data");
                                    toLuBans();
                                }else if (jsonObject.optInt("status") == MyApplication.localFail) {
                                    LoadingUtils.dismiss();
                                    Toast.makeText(EventReleaseActivity.this, "" + msg,
                                            Toast.LENGTH_SHORT).show();
                                }else {
                                    LoadingUtils.dismiss();
                                    Toast.makeText(EventReleaseActivity.this,
                                            "服务器异常（海报图上传失败），请稍候再试",
                                            Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                LoadingUtils.dismiss();
                                e.printStackTrace();
                            }
                    }
                    @Override
                    public void onFailure() {
                        Log.i("getToUpLoadEventPoster","失败");
                        LoadingUtils.dismiss();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * upLoad pictures
     */
    private void upLoadPictures(){
        // All compressed promotional images go in one request under the repeated uploadFile part,
        // so the server returns their URLs together.
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody
                .FORM);
        for (int j = 0; j < newList.size(); j++) {
            String file = newList.get(j);
            File file1s = new File(file);
            RequestBody image = RequestBody.create(MediaType.parse("image/png"), file1s);
            // The index is added to the clock value before the concatenation, so with a clock
            // value of 1000 three images are named 1004.png, 1005.png and 1006.png.
            multipartBuilder.addFormDataPart("uploadFile", System.currentTimeMillis()+j+4+".png", image);
        }
        multipartBuilder.addFormDataPart("userId", userid);
        multipartBuilder.addFormDataPart("token", token);
        MultipartBody multipartBody = multipartBuilder.build();
        HttpUtils.post(ApiPaths.activityBaseUrl() + ApiPaths.uploadDetailImgsPath(),multipartBody,
                new HttpUtils.HttpCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i("getUpLoadEventImgs",""+response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String msg = jsonObject.optString("msg");
                            if (jsonObject.optInt("status") == MyApplication.dataStateSucc ){
                                // The returned data array is copied into urlPics element by
                                // element, in server order, before the final body is built.
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                urlPics = new String[jsonArray.length()];
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    urlPics[i] = jsonArray.get(i) + "";
                                }
                                Log.i("myArray", Arrays.toString(urlPics));
                                eventToJson();
                            }else if (jsonObject.optInt("status")== MyApplication.localFail) {
                                LoadingUtils.dismiss();
                                Toast.makeText(EventReleaseActivity.this, "" + msg,
                                        Toast.LENGTH_SHORT).show();
                            }else {
                                LoadingUtils.dismiss();
                                Toast.makeText(EventReleaseActivity.this,
                                        "服务器异常(宣传图上传失败)，请稍候再试",Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } catch (JSONException e) {
                            LoadingUtils.dismiss();
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure() {
                        Log.i("getUpLoadEventImgs","失败");
                        LoadingUtils.dismiss();
                    }
                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 压缩活动宣传图
     */
    private void toLuBans(){

        // Both lists are reset so that a retried publish does not mix in paths from an earlier
        // attempt.
        imgPathList.clear();
        newList.clear();

        // Publish validation already requires at least one promotional image; with none, this
        // method does nothing further.
        if (mSelected2.size() >= 1){
            for (int i = 0; i < mSelected2.size(); i++) {
                imgPath1 = PathUtils.getRealPath(this,mSelected2.get(i));
                imgPathList.add(imgPath1);
                Log.i("imgPath","路径 "+imgPath1);
            }
            // Each image is compressed into the directory from getPath, and ignoreBy(200) sets the
            // size threshold in kilobytes under which Luban leaves a file uncompressed.
            Luban.with(this)
                    .load(imgPathList)
                    .ignoreBy(200)
                    .setTargetDir(getPath())
                    .setCompressListener(new top.zibin.luban.OnCompressListener() {
                        @Override
                        public void onStart() {

                        }
                        @Override
                        public void onSuccess(File file) {
                            String path = file.getPath();
                            newList.add(path);
                            // The upload waits until one compressed path exists per selected
                            // image, so with three images it starts on the third onSuccess. After
                            // a compression error the count is never reached, so nothing is
                            // uploaded.
                            if (newList.size() == mSelected2.size()){
                                upLoadPictures();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            LoadingUtils.dismiss();
                            Toast.makeText(EventReleaseActivity.this,"压缩图片失败，无法上传",Toast
                            .LENGTH_SHORT).show();
                        }
                    }).launch();
        }
    }

    /**
     * 压缩图片存放目录
     */
    private String getPath() {
        // mkdirs fails when the directory already exists, so its result is ignored and the path is
        // returned either way.
        String path = Environment.getExternalStorageDirectory() + "/FeiYang/eventPoster/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }
    /**
     * 压缩图片  huo qu单张图片
     */
    private void toLuBan(){
        // Compresses the cropped poster file at imgPath and passes the result to upLoadPoster,
        // which is the first step of the publish chain.
        if (mSelected.size() < 1){
            Toast.makeText(this,"请选择活动海报",Toast.LENGTH_SHORT).show();
        }else{
            Luban.with(this)
                    .load(imgPath)
                    .ignoreBy(200)
                    .setTargetDir(getPath())
                    .setCompressListener(new top.zibin.luban.OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            String path =file.getPath();
                            upLoadPoster(path);
                        }

                        @Override
                        public void onError(Throwable e) {
                            LoadingUtils.dismiss();
                            Toast.makeText(EventReleaseActivity.this,"图片压缩异常\n"+e.toString
                                    (),Toast.LENGTH_SHORT).show();
                        }
                    }).launch();
        }

    }

    /**
     * The strip scrolls horizontally, and the adapter reports clicks by position.
     */
    private void initRecycler() {
        // 样式
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ShowImageTestAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnPickerListener(new ShowImageTestAdapter.PickerListener() {
            @Override
            public void onPickerClick(int position) {
                // Only a click at the position just past the last selected image opens the picker;
                // clicks on existing images are ignored here.
                if (position == mSelected2.size()){
                    checkPermission2();
                }
            }
        });
    }

    /**
     * 选择图片
     */
    private void choosePictures(){
        // The limit shrinks as images accumulate: with 5 already chosen, at most 12 - 5 = 7 more
        // can be picked.
        Matisse.from(EventReleaseActivity.this)
                .choose(MimeType.of(MimeType.JPEG,MimeType.PNG))
                .countable(true).maxSelectable(12-mSelected2.size()).gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(-1)
                .thumbnailScale(0.85f)
                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE_TWO);
    }

    /**
     * 拼接html字符串
     * @return
     */
    private String toMakeHtml(){
        // With the URLs a and b the result is <div><br><img src="a"/><br/><br><img
        // src="b"/><br/></div>.
        String Img = "";
        for (int i = 0; i < urlPics.length; i++) {
            Img += (imgTagStart + urlPics[i] + imgTagEnd);
        }
        Img = "<div>" + Img + "</div>".replaceAll("\\\\","");
        return Img;
    }

    /**
     * 截图剪切
     * @param uri
     */
    private void startUCrop(Uri uri) {
        // The crop is written to a new file in the app cache, named from the clock value plus 6,
        // and its URI returns through UCrop.REQUEST_CROP.
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(),
                "fy" + (System.currentTimeMillis()+6) + ".png"));
        UCrop.of(uri, destinationUri)
                .withAspectRatio(16,9)
                .start(this);
    }


    /**
     * Parses the bundled province/city JSON into mList and builds the picker's name lists in the
     * same order, which keeps picker positions valid as mList indices.
     */
    private void toJSON() throws JSONException{
        JSONArray arr = new JSONArray(readTextFromSDCard());
        mList = JsonUtils.parseList(arr.toString(),ProvinceModel.class);
        for (int i = 0; i < mList.size(); i++) {
            ArrayList<String> secondlist = new ArrayList<>();
            ArrayList<ArrayList<String>> thirdlist = new ArrayList<>();
            String cityText = mList.get(i).getText();
            options1Items.add(cityText);
            // The third-level lists are built here but never handed to the picker, which gets only
            // the first two levels.
            for (int j = 0; j < mList.get(i).getChildren().size(); j++) {
                secondlist.add(mList.get(i).getChildren().get(j).getText());
                ArrayList<String> thirdStrings = new ArrayList<>();
                thirdStrings.add("");
                thirdlist.add(thirdStrings);
            }
            options2Items.add(secondlist);
        }
    }

    /**
     * Reads the whole asset city.json as UTF-8 into one string; it returns null if opening or
     * reading throws, and line breaks are dropped.
     */
    private String readTextFromSDCard(){
        String Result = null;
        try {
            InputStreamReader inputReader =
                    new InputStreamReader( getAssets().open("city.json") ,"UTF-8");
            BufferedReader bufReader = new BufferedReader(inputReader);//创建输入流
            StringBuilder sb = new StringBuilder();
            String line = "";
            while((line = bufReader.readLine()) != null) {
                sb.append(line);
            }
            Result = sb.toString();
            inputReader.close();
            bufReader.close();
        }catch(UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        catch(IOException e1) {
            e1.printStackTrace();
        }
        return Result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // An empty permissions array counts as not granted, so a cancelled request does not
            // open the picker.
            boolean granted = permissions.length > 0;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {//选择了“拒绝”
                    granted = false;
                    Toast.makeText(this, "获取权限失败", Toast.LENGTH_SHORT).show();
                }
            }
            if (granted) {//选择了“始终允许”
                toChoosePoster();
            }
        }else if (requestCode == REQUEST_PERMISSION_CODE2) {
            boolean granted = permissions.length > 0;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {//选择了“拒绝”
                    granted = false;
                    Toast.makeText(this, "获取权限失败", Toast.LENGTH_SHORT).show();
                }
            }
            if (granted) {//选择了“始终允许”
                choosePictures();
            }
        }else if (requestCode == 1121){
            boolean hasPermissionDismiss = false;//有权限没有通过
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    hasPermissionDismiss = true;
                    break;
                }
            }
            //如果有权限没有被允许
            if (hasPermissionDismiss) {
                showWaringDialog();
            }
        }
    }

    //显示缺失权限提示对话框
    private void showWaringDialog() {
        // The dialog cannot be dismissed by back or outside taps, and its only button closes the
        // screen.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle("权限提示！");
        builder.setMessage("请前往 手机设置->应用管理->打开 飞羊 的存储权限\n否则无法正常使用此功能");
        builder.setPositiveButton("好的", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }
}
