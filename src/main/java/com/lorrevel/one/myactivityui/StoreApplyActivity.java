/*
 * Runs a store application form: the user picks and crops a storefront photo, enters a name and
 * phone, chooses a store category fetched from the server and a province-city-district region from
 * a bundled asset, then submits. Submission is a chain of asynchronous steps: field checks, Luban
 * compression, a multipart image upload whose returned address goes into imgUrl, then a form post
 * of all fields, ending in a dialog. The photo state lives in mSelected and imgPath. The crop
 * result sets them and the delete button clears them. The region picker writes provinceId, cityId
 * and districtId, which the submit check and the form read.
 */
package com.lorrevel.one.myactivityui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.ProCateAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.HomeKindBean;
import com.lorrevel.one.bean.NewCateBean;
import com.lorrevel.one.bean.ProvinceModel;
import com.lorrevel.one.myview.MyDialog;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.UriPathUtils;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class StoreApplyActivity extends AppCompatActivity {

    /**
     * Category entries shown in the bottom sheet, rebuilt from mCateList on each successful
     * category fetch; null until the first fetch succeeds.
     */
    private List<HomeKindBean> typeList;
    private TextView tvType, tvApply, tvRegion;
    private ImageView imgStore, imgType, imgHeader, imgBack, imgDel, imgRegion;
    private LinearLayout layoutChoose;
    private EditText edtName, edtMobile;
    /**
     * Server address of the uploaded photo; set only from a successful upload response, sent as
     * imgurl in the apply form, and reset to empty by the delete button.
     */
    private String imgUrl = "";

    /**
     * The id fields hold string forms of picker selections and start empty, so the submit check
     * treats an empty districtId as no region chosen. imgPath is the file path of the cropped
     * photo that Luban compresses; token and userId are read from preferences in initView.
     */
    private String typeId = "", inviteCode = "", districtId = "", provinceId = "", cityId = "", imgPath, token, userId;
    /**
     * Request code passed to Matisse and matched in onActivityResult to start cropping the picked
     * image.
     */
    private static final int REQUEST_CODE_CHOOSE = 241;
    /**
     * 0x51 is 81 in decimal, the value matched by case 81 in onRequestPermissionsResult.
     */
    private static int REQUEST_PERMISSION_CODE = 0x51; // 权限请求码
    private static String[] PERMISSIONS_STORAGE = { // 读写权限
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private List<NewCateBean> mCateList = new ArrayList<>();
    /**
     * Holds at most one Uri, the cropped output; its size is the image-chosen test in both the
     * submit listener and toLuBan.
     */
    private List<Uri> mSelected = new ArrayList<>();
    /**
     * Parsed region tree; picker index options1 maps to mList, options2 to that province's
     * children and options3 to the chosen city's children.
     */
    private List<ProvinceModel> mList = new ArrayList<>();
    private Uri cropUri;

    private com.bigkoo.pickerview.view.OptionsPickerView pvOptions;  //条件选择器
    /**
     * Three parallel label lists fed to the picker: options2Items.get(p) lists the cities of
     * province p and options3Items.get(p).get(c) lists the districts of city c, so their indexes
     * must stay aligned with mList.
     */
    private List<String> options1Items = new ArrayList<>();
    private List<ArrayList<String>> options2Items = new ArrayList<>();
    private List<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_apply);

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so only there can the bar be white
        // with dark icons; older versions get a gray bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

            decorView.setSystemUiVisibility(option);
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }
        tvApply = (TextView) findViewById(R.id.tv_store_apply);
        tvType = (TextView) findViewById(R.id.tv_store_apply_type);
        imgType = (ImageView) findViewById(R.id.img_store_apply_type);
        imgStore = (ImageView) findViewById(R.id.img_show_store_apply);
        imgDel = (ImageView) findViewById(R.id.img_delete_store_apply);
        layoutChoose = (LinearLayout) findViewById(R.id.layout_choose_poster_store_apply);
        imgBack = (ImageView) findViewById(R.id.back_img_storeApplyAt);
        imgHeader = (ImageView) findViewById(R.id.img_header_storeApplyAt);
        edtName = (EditText) findViewById(R.id.edt_store_apply_name);
        edtMobile = (EditText) findViewById(R.id.edt_store_apply_mobile);
        tvRegion = (TextView) findViewById(R.id.tv_store_apply_regionId);
        imgRegion = (ImageView) findViewById(R.id.img_store_apply_regionId);

        // The header is sized to the full screen width at a 5:2 ratio, for example a 1080 px wide
        // screen gives a 432 px tall header.
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        ViewGroup.LayoutParams p = imgHeader.getLayoutParams();
        p.width = width;
        p.height = (int) (width / 5.0f * 2.0f);
        imgHeader.setLayoutParams(p);
        // The delete button stays hidden until a cropped photo is shown.
        imgDel.setVisibility(View.GONE);
        // The region picker must be built before initListener runs, since the region button calls
        // pvOptions.show().
        initRegion();

        initView();
        initListener();
    }

    /**
     * Loads the region tree into the option lists, then builds the picker; a JSON error is only
     * logged, leaving the lists partly or fully empty.
     */
    private void initRegion() {
        try {
            toJSON();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 条件选择器初始化，条件选择器可以自动带数据做二级联动，或者三级联动
        pvOptions = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是几级的选中位置
                String tx = mList.get(options1).getText();
                // Ids become strings by concatenation with the empty string. Within this callback
                // provinceId is always updated, while cityId and districtId are only written when
                // the chosen province has cities.
                provinceId = "" + mList.get(options1).getValue();
                if (mList.get(options1).getChildren() != null && mList.get(options1).getChildren().size() > 0) {
                    tx = tx + "-" + mList.get(options1).getChildren().get(options2).getText();
                    cityId = "" + mList.get(options1).getChildren().get(options2).getValue();
                    if (mList.get(options1).getChildren().get(options2).getChildren() != null && mList.get(options1).getChildren().get(options2).getChildren().size() > 0) {
                        tx = tx + "-" + mList.get(options1).getChildren().get(options2).getChildren().get(options3).getText();
                        districtId = "" + mList.get(options1).getChildren().get(options2).getChildren().get(options3).getValue();
                        tvRegion.setText(tx);
                    } else {
                        // A city without districts shows a trailing dash and clears districtId,
                        // which makes the submit check ask for a region again.
                        tvRegion.setText(tx + "-");
                        districtId = "";
                    }
                }
                Log.i("showShow", "省：" + provinceId + "\n市：" + cityId + "\n区：" + districtId);
            }
        }).build();
        // setPicker receives the lists filled in toJSON; their order must match mList so the
        // selection callback indexes the right models.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
    }

    /**
     * Parses the asset text with JsonUtils into ProvinceModel objects, then walks the province,
     * city and district levels to fill the three label lists in the same order as mList.
     */
    private void toJSON() throws JSONException {
        String a = readTextFromSDCard();
        JSONArray r = new JSONArray(a);
        //解析后的json再能用就给他Gson转成 我们需要的类
        mList = JsonUtils.fromJsonArray(r.toString(), ProvinceModel.class);
        //拿着城市三级数组分别对应市，区，县
        for (int x = 0; x < mList.size(); x++) {
            //省
            ArrayList<String> options2Items_01 = new ArrayList<>();
            ArrayList<ArrayList<String>> options2Items_01_1 = new ArrayList<>();
            String tx = mList.get(x).getText();
            options1Items.add(tx);
            //市
            for (int y = 0; y < mList.get(x).getChildren().size(); y++) {
                options2Items_01.add(mList.get(x).getChildren().get(y).getText());
                ArrayList<String> options3Items_02 = new ArrayList<>();
                // 值有就加进去 没有就加""
                if (mList.get(x).getChildren().get(y).getText() != null && mList.get(x).getChildren().get(y).getText().length() != 0) {
                    //区
                    for (int z = 0; z < mList.get(x).getChildren().get(y).getChildren().size(); z++) {
                        options3Items_02.add(mList.get(x).getChildren().get(y).getChildren().get(z).getText());
                    }
                } else {
                    options3Items_02.add("");
                }
                //三级全部加完 加入到省容器中
                options2Items_01_1.add(options3Items_02);
            }
            //市加完 加入到市容器
            options2Items.add(options2Items_01);
            //省容器加完加入到区容器
            options3Items.add(options2Items_01_1);

        }
    }

    /**
     * Reads the bundled city.json asset line by line as UTF-8 and joins the lines; returns null
     * when the asset cannot be opened or read.
     */
    private String readTextFromSDCard() {
        InputStreamReader is = null;
        try {
            is = new InputStreamReader(getAssets().open("city.json"), "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(is);
            StringBuilder stringBuilder = new StringBuilder();
            String text;
            // readLine strips line breaks, so the joined text has none; valid JSON only uses them
            // as whitespace, so parsing is unaffected.
            while ((text = bufferedReader.readLine()) != null) {
                stringBuilder.append(text);
            }
            is.close();
            bufferedReader.close();
            return stringBuilder.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void initView() {
        // Reads the stored login from the private "user" preferences; missing keys become empty
        // strings, which are then sent as they are in the upload and apply requests.
        SharedPreferences s = getSharedPreferences("user", Context.MODE_PRIVATE);
        userId = s.getString("userid", "");
        token = s.getString("usertoken", "");
    }

    private void initListener() {
        imgType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCateNew();
            }
        });
        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in a fixed order and only the first failing one is shown as a toast;
                // when all pass, a loading dialog opens and the compress-upload-apply chain
                // starts, returning early so no toast shows.
                String te = "";
                if (mSelected.size() < 1) {
                    te = "请选择店铺图片";
                } else if (edtName.getText().toString().toString().equals("") || edtName.getText().toString().toString() == null || edtName.getText().toString().toString().length() <= 0) {
                    te = "请填写店铺名称";
                } else if (edtMobile.getText().toString().toString().equals("") || edtMobile.getText().toString().toString() == null || edtMobile.getText().toString().toString().length() <= 0) {
                    te = "请输入店铺电话";
                } else if (typeId == null || typeId.length() <= 0) {
                    te = "请选择店铺类别";
                } else if (districtId.equals("") || districtId == null || districtId.length() < 1) {
                    te = "请选择店铺区域地址";
                } else {
                    LoadingUtils.show(StoreApplyActivity.this,"数据提交中…");
                    toLuBan();
                    return;
                }
                Toast.makeText(StoreApplyActivity.this, te, Toast.LENGTH_SHORT).show();
            }
        });
        layoutChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermission();
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        imgRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pvOptions.show();
            }
        });
        // Clearing mSelected makes the next submit stop at the photo check until a new photo is
        // cropped.
        imgDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgStore.setImageResource(R.color.colorFFF2F2);
                layoutChoose.setVisibility(View.VISIBLE);
                imgUrl = "";
                mSelected.clear();
            }
        });
    }


    /**
     * On API levels above 21 only WRITE_EXTERNAL_STORAGE is checked, though both storage
     * permissions are requested; if it is granted the picker opens at once, otherwise it opens
     * from onRequestPermissionsResult.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            //检查权限（NEED_PERMISSION）是否被授权 PackageManager.PERMISSION_GRANTED表示同意授权
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //申请权限
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
            } else {
                toChoosePoster();
            }
        } else {
            toChoosePoster();
        }
    }

    /**
     * Posts the application form after the upload has set imgUrl; storeType is fixed to "5" and
     * regionId carries the district id. The loading dialog from the submit tap is dismissed here
     * on every outcome, and a status matching none of the three known values shows nothing.
     */
    private void getToApply() {
        FormBody body = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .add("applyName", edtName.getText().toString().trim())
                .add("applyMobile", edtMobile.getText().toString().trim())
                .add("itemType", typeId)
                .add("storeType", "5")
                .add("imgurl", imgUrl)
                .add("inviteCode", inviteCode)
                .add("regionId", districtId)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.applyStorePath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                LoadingUtils.dismiss();
                Log.i("getStoreToApply", "onFailure");
            }

            @Override
            public void onSuccess(String b) {
                LoadingUtils.dismiss();
                Log.i("getStoreToApply", b);
                try {
                    JSONObject c = new JSONObject(b);
                    String msg = c.optString("msg");
                    // The status is compared against the MyApplication constants; the server's msg
                    // text is only shown for localFail.
                    if (c.optInt("status") == MyApplication.dataStateSucc) {
                        //成功
                        showSuccess();
                    } else if (c.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(StoreApplyActivity.this, msg, Toast.LENGTH_LONG).show();
                    } else if (c.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(StoreApplyActivity.this, "服务器忙碌中，请稍候再试", Toast.LENGTH_LONG).show();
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
     * Both buttons dismiss the dialog and close the activity; the confirm button also opens the
     * merchant app download page through toJumpWeb.
     */
    private void showSuccess() {
        MyDialog myDialog = new MyDialog(this);
        myDialog.setTitle("提示");
        myDialog.setMessage("您的资料已提交 \n请下载 云雀商户端 进行登录");
        myDialog.setYesOnclickListener("前去下载", new MyDialog.YesClickListener() {
            @Override
            public void onYesClick() {
                myDialog.dismiss();
                finish();
                toJumpWeb();

            }
        });
        myDialog.setNoOnclickListener("关闭", new MyDialog.NoClickListener() {
            @Override
            public void onNoClick() {
                myDialog.dismiss();
                finish();
            }
        });
        myDialog.show();
    }

    //获取商品类别
    private void getCateNew() {
        // Categories are fetched anew on each tap of the type button, with an empty form body;
        // only a success status opens the sheet, and failures are only logged.
        RequestBody body = new FormBody.Builder()
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storeTypeListPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getProCate", "onFailure");
            }

            @Override
            public void onSuccess(String b) {
                Log.i("getProCate", b);
                try {
                    JSONObject j = new JSONObject(b);
                    if (j.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray d = j.optJSONArray("data");
                        // Each category is copied into a HomeKindBean keeping only id and name,
                        // the form that ProCateAdapter displays.
                        mCateList = JsonUtils.fromJsonArray(d.toString(), NewCateBean.class);
                        typeList = new ArrayList<>();
                        for (int i = 0; i < mCateList.size(); i++) {
                            HomeKindBean homeKindBean = new HomeKindBean();
                            homeKindBean.setId(mCateList.get(i).getId());
                            homeKindBean.setName(mCateList.get(i).getName());
                            typeList.add(homeKindBean);
                        }
                        showFirstCate();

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
     * Shows typeList in a bottom sheet; a tap stores the chosen id as a string in typeId and its
     * name in the label, then closes the sheet.
     */
    private void showFirstCate() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.bottom_sheet_procate_show);

        ListView listView = (ListView) dialog.findViewById(R.id.lv_bottom_pro_cate);
        listView.setAdapter(new ProCateAdapter(this, typeList));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                typeId = "" + typeList.get(position).getId();
                tvType.setText(typeList.get(position).getName());
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        // Clearing the design_bottom_sheet background lets the layout's own background show
        // instead of the sheet frame.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Crops the picked image to a 1:1 square, writing a PNG into the app cache dir named from the
     * current time plus 6, such as fy1006.png for a time of 1000; the result arrives in
     * onActivityResult under UCrop.REQUEST_CROP.
     */
    private void startUCrop(Uri cropUri) {
        UCrop.of(cropUri, Uri.fromFile(new File(getCacheDir(), "fy" + (System.currentTimeMillis() + 6) + ".png")))
                .withAspectRatio(1, 1)
                .start(StoreApplyActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and crops give a non-OK result and are ignored, except a crop error,
        // which shows a toast.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE://原图返回
                    if (data != null) {
                        // Only the first picked Uri is cropped. mSelected is set when the crop
                        // returns, and a non-empty mSelected is what the submit checks treat as "image chosen".
                        startUCrop(Matisse.obtainResult(data).get(0));
                    }
                    break;
                case UCrop.REQUEST_CROP://裁剪返回
                    if (data != null) {
                        // The crop output replaces any earlier photo: mSelected is cleared so it
                        // holds one Uri, and imgPath is resolved because Luban is loaded with a
                        // file path.
                        cropUri = UCrop.getOutput(data);
                        mSelected.clear();
                        mSelected.add(cropUri);
                        imgPath = UriPathUtils.getPath(this, cropUri);
                        Log.i("imgPath", "" + imgPath);
                        layoutChoose.setVisibility(View.GONE);
                        imgDel.setVisibility(View.VISIBLE);
                        Glide.with(this).load(cropUri)
                                .into(imgStore);
                    }

                    break;
            }
        } else if (resultCode == UCrop.RESULT_ERROR && requestCode == UCrop.REQUEST_CROP) {//异常情况
            Toast.makeText(this, "该图片裁剪异常，请选择其他图片", Toast.LENGTH_SHORT).show();
        }
    }

    /******************
     * 鲁班压缩开始
     *************************************/
    //压缩上传 1:压缩
    private void toLuBan() {
        // Repeats the photo check before compressing. Luban leaves files under 200 KB uncompressed
        // via ignoreBy and writes its output to the folder from getPath; launch runs
        // asynchronously and reports through the listener.
        if (mSelected.size() < 1) {
            Toast.makeText(this, "请选择店铺门头照片", Toast.LENGTH_SHORT).show();
            return;
        }

        Luban.with(this)
                .load(imgPath)
                .ignoreBy(200)
                .setTargetDir(getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        String filePath = file.getPath();
                        // Upload starts only after compression succeeds. On error a toast is
                        // shown and the loading dialog is closed.
                        upLoadPoster(filePath);//上传服务器
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingUtils.dismiss();
                        Toast.makeText(StoreApplyActivity.this, "图片压缩异常\n" + e.toString(), Toast.LENGTH_SHORT).show();

                    }
                }).launch();

    }

    /**
     * Builds a folder path under external storage and creates it with mkdirs; the mkdirs result is
     * ignored, so an already existing folder is fine.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/Skylark/storeApply/";
        File file = new File(path);
        file.mkdirs();
        return path;
    }

    /***********************************
     * 鲁班压缩结束
     **************************/


    //上传海报 2:上传
    private void upLoadPoster(String filePath) {
        // Sends the compressed file as the uploadFile part with the user id and token. The part
        // filename System.currentTimeMillis() + 8 + ".png" is evaluated left to right, so the
        // numeric sum comes first: a time of 1000 gives 1008.png.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        File file = new File(filePath);
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
        builder.addFormDataPart("uploadFile", System.currentTimeMillis() + 8 + ".png", fileBody);
        builder.addFormDataPart("userId", userId);
        builder.addFormDataPart("token", token);

        MultipartBody requestBody = builder.build();
        // Uploads to activityBaseUrl, not apiBaseUrl. On a success status the returned data string
        // becomes imgUrl and the apply form is posted, keeping the loading dialog open; every
        // other path dismisses it here.
        HttpUtils.postAsync(ApiPaths.activityBaseUrl() + ApiPaths.uploadImgPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                LoadingUtils.dismiss();
                Log.i("getStoreImgShow", "失败");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getStoreImgShow", "" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        imgUrl = jsonObject.optString("data");
                        getToApply();
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        LoadingUtils.dismiss();
                        Toast.makeText(StoreApplyActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else {
                        LoadingUtils.dismiss();
                        Toast.makeText(StoreApplyActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    LoadingUtils.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }


    /**
     * Opens the Matisse gallery for a single JPEG or PNG image; the result comes back under
     * REQUEST_CODE_CHOOSE and is then cropped.
     */
    private void toChoosePoster() {
        Matisse.from(StoreApplyActivity.this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .countable(true)
                .maxSelectable(1)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    //跳转到应用下载页
    private void toJumpWeb() {
        // Opens the merchant app download page in whichever app handles ACTION_VIEW for that
        // address.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=com.example.skylarkbiz"));
        startActivity(intent);
    }

    //权限
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 81 equals REQUEST_PERMISSION_CODE. Only the first result is checked, which belongs to
        // READ_EXTERNAL_STORAGE, the first entry of PERMISSIONS_STORAGE; a denial shows a toast
        // and the picker stays closed.
        switch (requestCode) {
            case 81:
                if (permissions.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        toChoosePoster();
                    } else {
                        Toast.makeText(this, "获取权限失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }
}
