/*
 * Form for adding a new shipping address. initView reads the user id and token, sets the default
 * flag to 1, parses the city.json asset through toJSON into mList and three parallel name lists,
 * and builds a three-level picker. A picker selection stores the province, city and district ids
 * and writes the joined names into the area field. onClick checks that name, phone, area and
 * street are filled, greys out and disables the submit button, and calls initCommit to post the
 * form; on a success status it returns result code 4 and closes.
 */
package com.lorrevel.one.userui;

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
import com.jaeger.library.StatusBarUtil;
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

@EActivity(R.layout.activity_address_plus)
public class AddressPlusActivity extends AppCompatActivity {
    @ViewById(R.id.et_name_addressPlus)
    EditText etName;
    @ViewById(R.id.et_phone_addressPlus)
    EditText etPhone;
    @ViewById(R.id.et_street_addressPlus)
    EditText etDetail;
    @ViewById(R.id.txt_area_addressPlus)
    TextView txtArea;
    @ViewById(R.id.switch_setting_addressPlusAt)
    SwitchButton switchButton;
    @ViewById(R.id.btn_ensureToAdd)
    Button button;

    private String userid;
    private String token;
    /**
     * Province, city and district ids from the last picker selection, held as strings; city and
     * district become empty when the chosen level has no children.
     */
    private String provinceId;
    /**
     * Sent as isDefault: 1 while the switch is on, 0 when off; it starts at 1 to match the switch
     * being set checked.
     */
    private int morenAddr;
    private String cityId;
    private String districtId;


    /**
     * ProvinceModel tree parsed from the asset; the picker callback indexes it with the same
     * positions used to build the three option lists, so both must come from one parse.
     */
    private List<ProvinceModel> mList = new ArrayList<>();
    private OptionsPickerView pvOptions;
    //条件选择器
    private List<String> options1Items = new ArrayList<>();
    /**
     * options2Items.get(p) holds the city names of province p, and options3Items.get(p).get(c)
     * holds the district names of city c in that province; the picker relies on these nestings
     * lining up with options1Items.
     */
    private List<ArrayList<String>> options2Items = new ArrayList<>();
    private List<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void initView() {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            this
                    .getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        }

        morenAddr = 1;
        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        userid = sp.getString("userid", "");
        token = sp.getString("usertoken", "");


        // A parse failure is only logged, leaving the option lists empty or partly filled when the
        // picker is built.
        try {
            toJSON();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        pvOptions = new OptionsPickerBuilder(AddressPlusActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                // If the chosen province has no cities, cityId and districtId are sent empty and
                // the area text shows the province only.
                String show = mList.get(options1).getText();
                provinceId = mList.get(options1).getValue() + "";

                if (mList.get(options1).getChildren() != null && mList.get(options1).getChildren().size() > 0) {
                    String zhucheng = mList.get(options1).getChildren().get(options2).getText() + "";
                    cityId = mList.get(options1).getChildren().get(options2).getValue() + "";


                    if (mList.get(options1).getChildren().get(options2).getChildren() != null && mList.get(options1).getChildren().get(options2).getChildren().size() > 0) {
                        String county = mList.get(options1).getChildren().get(options2).getChildren().get(options3).getText();
                        districtId = mList.get(options1).getChildren().get(options2).getChildren().get(options3).getValue() + "";

                        // The names are joined with no separator; for example, picking positions
                        // 2, 0, 1 stores the ids of province 2, its first city and that city's
                        // second district, and shows the three names run together.
                        txtArea.setText(show + zhucheng + county);
                    } else {
                        txtArea.setText(show + zhucheng);
                        districtId = "";
                    }
                } else {
                    txtArea.setText(show);
                    cityId = "";
                    districtId = "";
                }
                Log.i("showShow", "省：" + provinceId + "\n" + "市：" + cityId + "\n" + "区：" + districtId);


            }
        }).build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);

        // Checking the switch here agrees with morenAddr already being 1; from then on the
        // listener keeps the two in step.
        switchButton.setChecked(true);
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                String checkedStr;
                if (isChecked) {
                    checkedStr = ("默认");
                    morenAddr = 1;
                } else {
                    checkedStr = ("不默认");
                    morenAddr = 0;
                }
                Log.i("6969696", checkedStr);
            }
        });
    }

    @Click({R.id.img_back_addrPlusActivity, R.id.ll_chooseArea_addrPlus,R.id.btn_ensureToAdd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back_addrPlusActivity:
                finish();
                break;
            case R.id.ll_chooseArea_addrPlus:
                pvOptions.show();
                break;
            case R.id.btn_ensureToAdd:
                // The fields are checked in the order name, phone, area, street, and only the
                // first empty one is reported; input made only of spaces counts as empty.
                if (etName.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "输入收件人的姓名", Toast.LENGTH_SHORT).show();

                } else if (etPhone.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "输入收件人的电话", Toast.LENGTH_SHORT).show();

                } else if (txtArea.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "选择收件人的省市区", Toast.LENGTH_SHORT).show();

                } else if (etDetail.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "输入收件人的详细地址", Toast.LENGTH_SHORT).show();

                } else {
                    // The button is disabled before the request so repeated taps can't post the
                    // same address again while it runs; the callbacks restore its orange color and
                    // enable it.
                    button.setBackgroundColor(Color.rgb(153, 153, 153));
                    button.setEnabled(false);

                    initCommit();
                }

                break;
        }
    }

    private void initCommit() {
        // receiverAddress is the picked area text followed directly by the street text, and the
        // zip is always sent empty.
        FormBody requestBody = new FormBody
                .Builder()
                .add("token", token)
                .add("userId", userid)
                .add("receiverName", etName.getText().toString().trim())
                .add("receiverMobile", etPhone.getText().toString().trim())
                .add("receiverState", provinceId)
                .add("receiverCity", cityId)
                .add("receiverDistrict", districtId)
                .add("receiverAddress", txtArea.getText().toString().trim()+etDetail.getText().toString().trim())
                .add("recerverZip", "")
                .add("isDefault", morenAddr + "")
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.userShipAddPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("mycollectionlist", "onFailure");
                button.setBackgroundColor(Color.rgb(255, 88, 0));
                button.setEnabled(true);
            }

            @Override
            public void onSuccess(String json) {
                Log.i("mycollectionlist", json);
                try {
                    JSONObject obj = new JSONObject(json);
                    // Only a status equal to MyApplication.dataStateSucc returns result code 4,
                    // which AddrChooseActivity uses to reload its list; any other status leaves
                    // the form open.
                    if (obj.optInt("status") == MyApplication.dataStateSucc) {
                        Toast.makeText(AddressPlusActivity.this, "地址添加成功", Toast.LENGTH_SHORT).show();

                        setResult(4);
                        finish();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinish() {
                // Restores the button the same way onFailure does, so after a non-success reply
                // the user can submit again.
                button.setBackgroundColor(Color.rgb(255, 88, 0));
                button.setEnabled(true);
            }
        });
    }


    private void toJSON() throws JSONException {
        JSONArray allpro = new JSONArray(readTextFromSDCard());

        mList = JsonUtils.fromJsonArray(allpro.toString(), ProvinceModel.class);


        for (int a = 0; a < mList.size(); a++) {//遍历省份

            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）

            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
            //省份

            String ProvinceName = mList.get(a).getText();
            options1Items.add(ProvinceName);

            // Each city's name goes into the province's second-level list, and its districts form
            // one inner list of the third level, so there is exactly one inner list per city.
            for (int b = 0; b < mList.get(a).getChildren().size(); b++) {//遍历该省份的所有城市
                String AreaList = mList.get(a).getChildren().get(b).getText();
                CityList.add(AreaList);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表


                //城市名为空时添加空字符串，保持三级选项长度一致
                if (mList.get(a).getChildren().get(b).getText() == null
                        || mList.get(a).getChildren().get(b).getText().length() == 0) {
                    City_AreaList.add("");
                } else {

                    // Districts are read only for cities with a non-empty name; a nameless city
                    // gets the single empty entry instead, even if it has districts.
                    for (int c = 0; c < mList.get(a).getChildren().get(b).getChildren().size(); c++) {//该城市对应地区所有数据


                        String City_Area_Name = mList.get(a).getChildren().get(b).getChildren().get(c).getText();
                        City_AreaList.add(City_Area_Name);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }

    }

    private String readTextFromSDCard() {
        InputStreamReader inputStreamReader = null;
        // Reads the file from the app's assets and decodes it as UTF-8.
        try {
            //城市数据
            inputStreamReader = new InputStreamReader(getAssets().open("city.json"), "UTF-8");
            BufferedReader bufReader = new BufferedReader(inputStreamReader);
            String line;
            StringBuilder result = new StringBuilder();
            // readLine strips the line breaks, so the lines are joined with nothing between them;
            // JSON parsing doesn't depend on those breaks.
            while ((line = bufReader.readLine()) != null)
                result.append(line);


            inputStreamReader.close();
            bufReader.close();
            return result.toString();
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        // Any decoding or read error is logged and leads to this null result.
        return null;
    }

}
