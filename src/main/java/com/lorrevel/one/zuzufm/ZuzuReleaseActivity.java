/*
 * Form for publishing a rental listing. The user picks up to nine images, a skill category, a
 * description, a price with its unit and a service area, then submits. Category and description
 * come back from child screens through onActivityResult, the area comes from a single-choice
 * dialog, and each pick from the Matisse picker is appended to mSelected2. Pressing publish
 * validates the fields, shows a loading indicator and calls toLuBan, which resolves file paths and
 * compresses the images. Once every image has a compressed file, toCommit posts them with the
 * other fields as one multipart request.
 */
package com.lorrevel.one.zuzufm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.ShowImageTestAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.PathUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Description : 租租发布
 */

@EActivity(R.layout.activity_zuzu_release)
public class ZuzuReleaseActivity extends AppCompatActivity {
    /**
     * Request codes that tell results apart in onActivityResult; the three values must differ.
     */
    private static final int DETAILS = 1101;


    private static final int REQUEST_CODE_CHOOSE = 211;
    private static final int SKILL_CATEGORY = 311;

    @ViewById(R.id.rv_zuzurelease_imgshow)
    RecyclerView recyclerView;
    private ShowImageTestAdapter adapter;
    @ViewById(R.id.txt_skill_show_zuzuRelease)
    TextView tSkill;
    @ViewById(R.id.txtModel_skill_price)
    TextView tModelPrice;
    @ViewById(R.id.rg_zuzuRelease_choose)
    RadioGroup radioGroup;
    @ViewById(R.id.edit_average_price)
    EditText editPrice;
    @ViewById(R.id.txt_desc_zuzuRelease)
    TextView tDetails;
    /**
     * 服务区域
     */
    @ViewById(R.id.txt_areaChoose_zuzuRelease)
    TextView tAreaShow;
    /**
     * Scratch variable reused while converting each selected Uri to a file path.
     */
    private String imgPath;
    /**
     * File paths of every selected image. It is rebuilt from mSelected2 after each pick and again
     * in toLuBan, and the publish check uses its size to decide whether an image was chosen.
     */
    private List<String> imgPathList = new ArrayList<>();
    private List<Uri> mSelected = new ArrayList<>(); //每次选择的图片list
    /**
     * Only ever appended to. Its size caps the next pick at 9 minus that size.
     */
    private List<Uri> mSelected2 = new ArrayList<>(); //总共的列表数据

    /**
     * Paths of the compressed output files, added one by one by the Luban callbacks. toCommit runs
     * when its size reaches the number of selected images.
     */
    final ArrayList<String> newList = new ArrayList<String>();
    /**
     * Read from the user SharedPreferences in initView. They are empty strings when nothing is
     * stored, and they are sent as they are.
     */
    private String userid, token;
    private String cid; //分类id
    private String detailsShow; //技能详情
    /**
     * Code sent as priceUnit: 1 per order, 2 per hour, 3 per day, 4 per half day, matching the
     * labels set in the radio listener.
     */
    private String priceUnit;
    private String regionId; //服务区域ID


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void initView() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            //状态栏使用深色图标
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(ZuzuReleaseActivity.this, Color.WHITE, 0);
        }
        SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
        userid = preferences.getString("userid", "");
        token = preferences.getString("usertoken", "");


        // priceUnit starts at 1, the per-order code, and the price field starts at 1.
        editPrice.setText("1");
        priceUnit = "1";

        initRecycler();
    }

    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(ZuzuReleaseActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new ShowImageTestAdapter(this);
        recyclerView.setAdapter(adapter);
        Log.i("size", mSelected2.size() + "");
        adapter.setOnPickerListener(new ShowImageTestAdapter.PickerListener() {
            @Override
            public void onPickerClick(int position) {
                // The slot whose position equals the number of selected images is the add slot.
                // With 3 images, positions 0-2 are images, and tapping 3 opens the picker allowing
                // 6 more, so the total stays at most 9. Taps on any other position do nothing.
                if (position == mSelected2.size()) {  //点击从图库中添加
                    Matisse.from(ZuzuReleaseActivity.this)
                            .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                            .countable(true)
                            .maxSelectable(9 - mSelected2.size())
                            .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .thumbnailScale(0.85f)
                            .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                            .forResult(REQUEST_CODE_CHOOSE);
                }

            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Any other id leaves priceUnit and the label unchanged.
                switch (checkedId) {
                    case R.id.rb_price_chooseOne:
                        tModelPrice.setText("元/单");
                        priceUnit = "1";
                        break;
                    case R.id.rb_price_chooseTwo:
                        tModelPrice.setText("元/小时");
                        priceUnit = "2";

                        break;
                    case R.id.rb_price_chooseThree:
                        tModelPrice.setText("元/天");
                        priceUnit = "3";
                        break;
                    case R.id.rb_price_chooseFour:
                        tModelPrice.setText("元/半天");
                        priceUnit = "4";

                        break;
                }

            }
        });
    }


    /**
     * Every listed view id is routed here; an id with no matching case does nothing.
     */
    @Click({R.id.back_img_zuzuReleaseActivity, R.id.layout_toHistory_zuzuRelease, R.id.skill_choose_layout,
            R.id.layout_zuzu_skillDetails, R.id.layout_areaChoose_zuzuRelease, R.id.release_toZuzu_txt})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back_img_zuzuReleaseActivity:
                finish();
                break;
            case R.id.layout_toHistory_zuzuRelease:
                Intent intent = new Intent(ZuzuReleaseActivity.this, ZuzuHistoryActivity_.class);
                startActivity(intent);
                break;
            case R.id.skill_choose_layout:

                Intent intent1 = new Intent(ZuzuReleaseActivity.this, ZuzuCidChooseActivity_.class);
                // The chosen category comes back in onActivityResult under SKILL_CATEGORY.
                startActivityForResult(intent1, SKILL_CATEGORY);

                break;
            case R.id.layout_zuzu_skillDetails:
                Intent details = new Intent(ZuzuReleaseActivity.this, ZuzuReleaseInfoActivity_.class);
                Bundle bundle = new Bundle();
                // Passes the current description so the description screen can start from it.
                bundle.putString("mydesc", tDetails.getText().toString().trim());
                details.putExtras(bundle);
                startActivityForResult(details, DETAILS);
                break;


            case R.id.layout_areaChoose_zuzuRelease:
                showSingleChoiceDialog();

                break;

            case R.id.release_toZuzu_txt: //发布
                // The checks run in this order and only the first failing one is reported.
                // imgPathList is filled in onActivityResult, so it is non-empty once any image has
                // been picked.
                if (imgPathList.size() <= 0) {
                    Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
                } else if (tSkill.getText().toString().equals("")) {
                    Toast.makeText(this, "请选择预约技能", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(detailsShow)) {
                    Toast.makeText(this, "请填写技能详情", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(regionId)) {
                    Toast.makeText(this, "请选择服务区域", Toast.LENGTH_SHORT).show();
                } else {

                    // The loading indicator is dismissed when the upload answers or fails, or when
                    // compressing an image fails.
                    LoadingUtils.show(ZuzuReleaseActivity.this,"租租发布中…");
                    toLuBan();
                }
                break;

        }
    }

    private void toLuBan() {
        // Both lists are rebuilt here, so a second press of publish starts from the current
        // selection instead of adding to earlier results.
        imgPathList.clear();
        newList.clear();
        // When no image is selected, nothing is compressed or uploaded.
        if (mSelected2.size() >= 1) {   //至少选了一张图片
            for (int i = 0; i < mSelected2.size(); i++) {
                imgPath = PathUtils.getRealPath(ZuzuReleaseActivity.this, mSelected2.get(i));
                imgPathList.add(imgPath);
                Log.i("imgPath", "路径 " + imgPath);

            }
                     /*执行luban*/
            Luban.with(this).load(imgPathList).ignoreBy(200).setTargetDir(getPath()).setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(File file) {

                    newList.add(file.getPath());
                    // The upload starts only when the count of compressed files matches the
                    // selection. With 3 images, toCommit runs on the third onSuccess.
                    if (newList.size() == mSelected2.size()) {
                        toCommit();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // After a failed image, newList cannot reach the selection count, so no upload
                    // follows; the indicator is dismissed here.
                    LoadingUtils.dismiss();
                    Toast.makeText(ZuzuReleaseActivity.this, "error", Toast.LENGTH_SHORT).show();
                }
            }).launch();


        }
    }

    private String getPath() {
        // Directory on shared external storage. mkdirs returns false when the directory already
        // exists, and the same path is returned either way.
        String path = Environment.getExternalStorageDirectory() + "/FeiYang/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    // 发布租租
    private void toCommit() {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        // Every file goes under the same part name, rentPicture.
        for (int i = 0; i < newList.size(); i++) {

            String newImagePath = newList.get(i);


            File file = new File(newImagePath);

            // Declared as image/png whatever the compressed file's actual format.
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);

            // The name is numeric addition before concatenation: with currentTimeMillis 1000 and i
            // 2 it is 1000 + 2 + 3 = 1005, giving 1005.png. The time is read again for each file.
            builder.addFormDataPart("rentPicture",System.currentTimeMillis() + i + 3L + ".png", fileBody);
        }
        builder.addFormDataPart("userId", userid);
        builder.addFormDataPart("token", token);
        // cid comes from the skill category result that also set the label checked before
        // publishing.
        builder.addFormDataPart("cid",cid);
        builder.addFormDataPart("skillDetails", detailsShow);
        // The price is sent as typed, with no parsing here.
        builder.addFormDataPart("price", editPrice.getText().toString());
        builder.addFormDataPart("priceUnit",priceUnit);
        // timeSpan is always sent empty.
        builder.addFormDataPart("timeSpan", "");
        builder.addFormDataPart("regionId", regionId);
        MultipartBody body = builder.build();
        HttpUtils.post(ApiPaths.apiBaseUrl()+ApiPaths.rentReleasePath(), body, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Log.i("myrelease",result+"");
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    // Both outcomes dismiss the indicator. Only success closes the screen, and a
                    // failure shows the server's msg.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        LoadingUtils.dismiss();
                        Toast.makeText(ZuzuReleaseActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        LoadingUtils.dismiss();
                        Toast.makeText(ZuzuReleaseActivity.this, "发布失败,"+msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A response that cannot be parsed is treated as a failed publish.
                    e.printStackTrace();
                    LoadingUtils.dismiss();
                    Toast.makeText(ZuzuReleaseActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure() {
                Log.i("myrelease","失败");
                LoadingUtils.dismiss();
                Toast.makeText(ZuzuReleaseActivity.this, "发布失败", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /*地区选择弹窗dialog*/
    private int choice = 0;

    private void showSingleChoiceDialog() {
        final String items[] = {"市中区", "薛城区", "峄城区", "山亭区", "台儿庄", "滕州市"};

        // Parallel to items: the id at index i belongs to the label at index i.
        final String ids[] = {"1831", "1832", "1833", "1834", "1835", "1836"};

        // The list opens with nothing checked (-1) while choice is reset to 0, so confirming
        // without tapping a row picks the first area.
        choice = 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(ZuzuReleaseActivity.this);
        builder.setTitle("地区选择");
        builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                choice = which;
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                regionId = ids[choice];
                tAreaShow.setText(""+items[choice]);
            }
        });
        builder.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that are not RESULT_OK are ignored, leaving all fields unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE:
                    // imgPathList is rebuilt from the full mSelected2, not just this pick, so it
                    // holds one path per selected image.
                    imgPathList.clear();
                    mSelected = Matisse.obtainResult(data); //本次所选图片的list
                    mSelected2.addAll(mSelected); //添加到原来集合
                    adapter.setImageUrlList(mSelected2);

                    for (int i = 0; i < mSelected2.size(); i++) {
                        imgPath = PathUtils.getRealPath(ZuzuReleaseActivity.this, mSelected2.get(i));
                        imgPathList.add(imgPath);
                        Log.i("imgPath", "路径 " + imgPath);

                    }
                    Log.i("imgPath2", mSelected2.size() + "");

                    break;

                case SKILL_CATEGORY:  //预约技能
                    if (data != null) {
                        // The category screen is expected to return name and cid extras.
                        tSkill.setText(data.getExtras().getString("name"));
                        cid = data.getExtras().getString("cid");
                    }
                    break;
                case DETAILS: //技能详情显示
                    if (data != null) {
                        // Stored for the upload and shown in tDetails, whose text is handed back
                        // as mydesc when the description screen is reopened.
                        detailsShow = data.getExtras().getString("description");
                        tDetails.setText(detailsShow);
                    }
                    break;

            }
        }
    }

}
