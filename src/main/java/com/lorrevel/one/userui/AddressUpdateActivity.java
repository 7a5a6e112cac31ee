/*
 * Edits one saved shipping address. The intent extras prefill the name and phone and supply the
 * address id, and the user id and token come from the "user" shared preferences. A three-level
 * province/city/district picker is built from the city.json asset; choosing in it stores the
 * region ids and writes the joined region names into the area text. The confirm button checks the
 * fields, disables itself and posts the edited address, while the delete text asks for
 * confirmation before posting a delete. On a success status either request sets result code 4 and
 * finishes; toJSON must fill the picker lists before the picker is built.
 */
package com.lorrevel.one.userui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.ProvinceModel;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.suke.widget.SwitchButton;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AndroidAnnotations drives this class: the generated AddressUpdateActivity_ subclass sets the
 * layout, binds the annotated fields, wires the clicks and calls initView, so the view fields
 * below are null until that subclass binds them.
 */
@EActivity(R.layout.activity_address_update)
public class AddressUpdateActivity extends AppCompatActivity {

    @ViewById(R.id.et_name_addressUpdateActivity)
    EditText etName;
    @ViewById(R.id.et_phone_addressUpdateActivity)
    EditText etPhone;
    @ViewById(R.id.txt_area_addressUpdateActivity)
    TextView txtArea;
    @ViewById(R.id.et_street_addressUpdateActivity)
    EditText etDetail;
    @ViewById(R.id.btn_ensure_addressUpdateActivity)
    Button button;
    @ViewById(R.id.tv_del_addressUpdateActivity)
    TextView tvDel;
    @ViewById(R.id.switch_setting_addressUpdateAt)
    com.suke.widget.SwitchButton switchButton;

    /**
     * Built in initView and shown when the area row is tapped.
     */
    private OptionsPickerView pvOptions;

    /**
     * Parsed province tree; its indexes match options1Items, so picker position options1 maps
     * straight to mList.get(options1).
     */
    private List<ProvinceModel> mList = new ArrayList<>();

    /**
     * The region ids are set only in the picker callback, so they stay null until an area is
     * chosen.
     */
    private String provinceId, cityId, districtId, userid, token;
    /**
     * Starts at 1 in initView to match the checked switch, and the switch listener keeps the two
     * in step.
     */
    private int morenAddr;//设置默认地址，0：不默认；1：默认
    //数据源的初始化
    private List<String> options1Items = new ArrayList<>();
    /**
     * City names, with one inner list for each entry of options1Items.
     */
    private List<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * District names per city per province; it has the same shape as options2Items, so each index
     * triple lines up with mList.
     */
    private List<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Server id of the address being edited, from the "id" extra; the update and delete requests
     * both send it.
     */
    private String id;

    /**
     * Views are not bound yet here; all setup waits for initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @AfterViews
    protected void initView() {
        // Light status bar icons need API 23 (M), and they stay readable on the white bar color
        // set next.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            com.jaeger.library.StatusBarUtil.setColor(this, Color.WHITE, 0);
        }

        // The extras are read without a null check, so the launching intent must carry a bundle.
        Bundle bundle = getIntent().getExtras();
        String name = bundle.getString("name");
        String moible = bundle.getString("moible");
        id = bundle.getString("id");
        etName.setText(name);
        etPhone.setText(moible);
        // Must be set here because the switch listener is attached after setChecked(true) and so
        // never runs for that first check.
        morenAddr = 1;//默认地址
        // Empty strings are the fallback when nothing is stored.
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = sharedPreferences.getString("userid", "");
        token = sharedPreferences.getString("usertoken", "");

        //初始化地址选择器
        try {
            // Fills mList and the three option lists, which setPicker below needs. A JSONException
            // is only logged, and the picker then gets whatever lists were filled.
            toJSON();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Gets the chosen index at each level. For example, (2, 0, 5) takes province mList[2], its
        // first city and that city's sixth district, joins their names into the area text and
        // stores their values as string ids.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx = mList.get(options1).getText()
                        ;
                provinceId = mList.get(options1).getValue() + "";

                // A province with no cities sends cityId and districtId empty and shows only the
                // province as the area text.
                if (mList.get(options1).getChildren() != null && mList.get(options1).getChildren().size() > 0) {
                    String tx2 = mList.get(options1).getChildren().get(options2).getText();
                    cityId = mList.get(options1).getChildren().get(options2).getValue() + "";

                    // A city without districts clears districtId, so an id left from an earlier
                    // choice is not sent.
                    if (mList.get(options1).getChildren().get(options2).getChildren() != null && mList.get(options1).getChildren().get(options2).getChildren().size() > 0) {
                        String tx3 = mList.get(options1).getChildren().get(options2).getChildren().get(options3).getText();
                        districtId = mList.get(options1).getChildren().get(options2).getChildren().get(options3).getValue() + "";

                        txtArea.setText(tx + tx2 + tx3);
                    } else {
                        String tx3 = "";
                        districtId = "";
                        txtArea.setText(tx + tx2 + tx3);
                    }

                } else {
                    txtArea.setText(tx);
                    cityId = "";
                    districtId = "";
                }

                Log.i("showShow", "省：" + provinceId + "\n" + "市：" + cityId + "\n" + "区：" + districtId);
            }
        }).build();
        // The three lists share index structure with mList because toJSON builds them in one pass.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        switchButton.setChecked(true);
        // Only changes after the initial setChecked reach this listener; each one flips morenAddr
        // between 1 and 0.
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {

                String check;
                if (isChecked) {
                    check = "默认";
                    morenAddr = 1;
                } else {
                    check = "不默认";
                    morenAddr = 0;
                }
                Log.i("6969696", check);

            }
        });

    }

    @Click({R.id.btn_ensure_addressUpdateActivity, R.id.ll_chooseArea_addressUpdateActivity, R.id.tv_del_addressUpdateActivity, R.id.img_back_addressUpdateActivity})
    public void onClick(View view) {
        // One handler serves all four views wired in the generated subclass.
        switch (view.getId()) {
            case R.id.btn_ensure_addressUpdateActivity:
                String info = "";
                // Checks run in order and stop at the first blank field with one toast. For
                // example, with the name filled but the phone blank, only the phone prompt
                // appears.
                if (etName.getText().toString().trim().equals("")) {
                    info = "输入收件人的姓名";
                    Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
                } else if (etPhone.getText().toString().trim().equals("")) {
                    info = "输入收件人的电话";
                    Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
                } else if (txtArea.getText().toString().trim().equals("")) {
                    info = "选择收件人的省市区";
                    Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
                } else if (etDetail.getText().toString().trim().equals("")) {
                    info = "输入收件人的详细地址";
                    Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
                } else {
                    // Grey and disabled until a request callback restores the orange enabled
                    // state, so a second tap cannot send again meanwhile.
                    button.setBackgroundColor(Color.rgb(0x99, 0x99, 0x99));
                    button.setEnabled(false);
                    //提交数据
                    initFix();
                }
                break;
            case R.id.ll_chooseArea_addressUpdateActivity:
                pvOptions.show();
                break;
            case R.id.img_back_addressUpdateActivity:
                finish();
                break;
            case R.id.tv_del_addressUpdateActivity:
                initDialog();
                break;
        }
    }

    /**
     * Posts the edited address with its id to the update path. receiverAddress is the area text
     * followed directly by the detail text, with no separator: area "ABC" and detail "12 Road"
     * give "ABC12 Road".
     */
    private void initFix() {
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("id", id)
                .add("receiverName", etName.getText().toString().trim())
                .add("receiverMobile", etPhone.getText().toString().trim())
                .add("receiverState", provinceId)
                .add("receiverCity", cityId)
                .add("receiverDistrict", districtId)
                .add("receiverAddress", txtArea.getText().toString().trim() + etDetail.getText().toString().trim())
                .add("isDefault", morenAddr + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.userShipUpdatePath(), formBody
                , new HttpUtils.Callback() {
                    @Override
                    public void onFailure() {
                        Log.i("mycollectionlist", "onFailure");
                        // onFailure and onFinish both restore the button, so the user can retry
                        // whichever one is called.
                        button.setBackgroundColor(Color.rgb(0xff, 0x58, 0x00));
                        button.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.i("mycollectionlist", result);
                        try {
                            JSONObject object = new JSONObject(result);
                            // Only a status equal to MyApplication.dataStateSucc counts as
                            // success. Any other status, or unparseable JSON, leaves the screen
                            // open with no message.
                            if (object.optInt("status") == MyApplication.dataStateSucc) {
                                Toast.makeText(AddressUpdateActivity.this, "地址修改成功", Toast.LENGTH_SHORT).show();
                                // Result code 4 is the code that each of the three requests sets
                                // on success.
                                setResult(4);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFinish() {
                        button.setBackgroundColor(Color.rgb(0xff, 0x58, 0x00));
                        button.setEnabled(true);
                    }
                });
    }

    /**
     * Posts the same fields as a new address, with no id and an empty recerverZip, to the add
     * path; button handling and the success check match initFix.
     */
    private void initCommit() {
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("receiverName", etName.getText().toString().trim())
                .add("receiverMobile", etPhone.getText().toString().trim())
                .add("receiverState", provinceId)
                .add("receiverCity", cityId)
                .add("receiverDistrict", districtId)
                .add("receiverAddress", txtArea.getText().toString().trim() + etDetail.getText().toString().trim())
                .add("recerverZip", "")
                .add("isDefault", morenAddr + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.userShipAddPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("mycollectionlist", "onFailure");
                button.setBackgroundColor(Color.rgb(0xff, 0x58, 0x00));
                button.setEnabled(true);
            }

            @Override
            public void onSuccess(String result) {
                Log.i("mycollectionlist", result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        Toast.makeText(AddressUpdateActivity.this, "地址添加成功", Toast.LENGTH_SHORT).show();
                        setResult(4);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinish() {
                button.setBackgroundColor(Color.rgb(0xff, 0x58, 0x00));
                button.setEnabled(true);
            }
        });
    }

    /**
     * Parses the asset into mList, then builds the three name lists in one pass over the
     * provinces, so index i in each list always refers to province i of mList.
     */
    private void toJSON() throws JSONException {
        // Parsing into a JSONArray first means content that is not an array throws JSONException
        // before JsonUtils receives it.
        String str = new JSONArray(readTextFromSDCard()).toString();
        mList = JsonUtils.fromJsonArray(str, ProvinceModel.class);
        for (int i = 0; i < mList.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
            String p = mList.get(i).getText();//省份名字
            options1Items.add(p);

            for (int c = 0; c < mList.get(i).getChildren().size(); c++) {//遍历该省份的所有城市
                String CityName = mList.get(i).getChildren().get(c).getText();
                CityList.add(CityName);
                ArrayList<String> City_AreaList = new ArrayList<>();
                // A city whose name is null or empty gets one blank district entry instead of its
                // children, which keeps one inner list per city.
                if (mList.get(i).getChildren().get(c).getText() != null && mList.get(i).getChildren().get(c).getText().length() != 0) {
                    for (int a = 0; a < mList.get(i).getChildren().get(c).getChildren().size(); a++) {//遍历该城市的所有地区
                        City_AreaList.add(mList.get(i).getChildren().get(c).getChildren().get(a).getText());
                    }
                } else {
                    City_AreaList.add("");
                }

                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            options2Items.add(CityList);
            options3Items.add(Province_AreaList);

        }
    }

    /**
     * 读取assets下的city.json文件，返回utf-8 String
     */
    private String readTextFromSDCard() {
        // Stays null if the asset cannot be opened or read.
        String result = null;
        try {
            //采用UTF-8
            InputStreamReader isr = new InputStreamReader(getAssets().open("city.json"), "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            String line;
            StringBuilder builder = new StringBuilder();
            // readLine strips line breaks, so the lines are joined with none between them; the
            // JSON parser does not need them.
            while ((line = br.readLine()) != null) {
                builder.append(line);
            }
            isr.close();
            br.close();
            result = builder.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 删除地址提示对话框
     */
    private void initDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("是否删除此条地址?");
        builder.setIcon(R.mipmap.ic_app_launcher);
        // Only the positive button calls initDel; cancel just dismisses the dialog.
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                initDel();
            }
        });
        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }

    /**
     * 删除地址
     */
    private void initDel() {
        // The delete request sends the address id along with the current isDefault value.
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("id", id)
                .add("isDefault", morenAddr + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.userShipDeletePath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                // Delete never disables any button, so on failure it only logs.
                Log.i("editAddr", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("editAddr", result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        Toast.makeText(AddressUpdateActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                        setResult(4);
                        finish();
                    } else {
                        Toast.makeText(AddressUpdateActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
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
