/*
 * Shows one zero-price buy item, lets the user pick a delivery method and receiver, and forwards
 * the order to ZeroProPayActivity_. initView reads userid and the product id, then getData fetches
 * the product. A successful getData chains getRealName, getStoreInfo and getStoreSendGoods, and
 * the last of these builds the delivery-method grid through initAdapter. defaultSend applies the
 * chosen method. It shares typePost, postage, addrId and the receiver fields with onActivityResult
 * and the submit branch of onClick. Totals are computed as BigDecimal from price, buyCount and
 * postage.
 */
package com.lorrevel.one.product.zero;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.StoreSendAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.StoreSendBean;
import com.lorrevel.one.userui.AddrChooseActivity_;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;

import java.math.BigDecimal;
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

@EActivity(R.layout.activity_zero_pro_buy)
public class ZeroProBuyActivity extends AppCompatActivity {

    @ViewById(R.id.edt_name_buyer_show0)
    EditText edtName;
    @ViewById(R.id.edt_phone_buyer_show0)
    EditText edtPhone;

    @ViewById(R.id.txt_address_show0)
    TextView txtAddr;
    @ViewById(R.id.postType_txt_show0)
    TextView txtPostType;
    @ViewById(R.id.ll_toAddress_BuyPro0)
    LinearLayout llchooseAddr;
    @ViewById(R.id.ll_toAddress_BuyPro_show0)
    LinearLayout llchooseAddrShow;
    @ViewById(R.id.ll_ziti_buyerMsg_show0)
    LinearLayout llBuyerMsgShow;

    @ViewById(R.id.img_buyPro_show0)
    ImageView imgPro;

    @ViewById(R.id.title_buyPro_show0)
    TextView txtTitle;
    @ViewById(R.id.desc_buyPro_show0)
    TextView txtDesc;
    @ViewById(R.id.price_buyPro_show0)
    TextView txtPrice;
    @ViewById(R.id.txt_totalCountMoney_show0)
    TextView totalTxt;
    @ViewById(R.id.total_txt_show0)
    TextView totalCountMoneyShow;
    @ViewById(R.id.txt_totalCountMoney2_show0)
    TextView totalTxt2;
    @ViewById(R.id.postage_txt_show0)
    TextView txtPostage;//邮费
    @ViewById(R.id.storeName_buyPro_show0)
    TextView tvStoreName;
    @ViewById(R.id.text_addr_buypro_show0)
    TextView txtAddrShow;
    @ViewById(R.id.text_phone_buypro_show0)
    TextView txtPhoneShow;

    @ViewById(R.id.txt_receiveInfo_show0)
    TextView txtReceiveInfo;
    @ViewById(R.id.txt_receiveInfo_phone_show0)
    TextView txtReceivePhone;

    @ViewById(R.id.rv_store_sendType_zeroBuy)
    RecyclerView mRecyclerView;
    private GridLayoutManager gridLayoutManager;

    private String userid;
    private String goodsTitle;
    /**
     * Null until getData succeeds; initReultExpress and initReultZiTi unbox it through
     * Double.toString, so calling them earlier throws NullPointerException.
     */
    private Double price;
    private int maxNum;
    private int productId;
    private int typePost = 2;// 配送方式：1 商城配送，2 到店自取，3 全国快递
    /**
     * Never reassigned in this class, so every total is computed for a quantity of 1.
     */
    private int buyCount = 1;
    private String imgUrl;

    private int storeId;

    /**
     * Overwritten with the chosen method's price in defaultSend; initReultExpress reads this field
     * rather than a parameter, so it must be set before the totals are written.
     */
    private Double postage = 0.0;//邮费
    private String nameRv;// 收货人
    private String telRv;
    private String addrRv;//收货地址
    /**
     * Filled by the address chooser result, cleared when pickup is chosen, and sent as shippingId
     * on submit.
     */
    private String addrId;// 用户地址id

    private List<StoreSendBean> sList = new ArrayList<>();
    private StoreSendAdapter sAdapter;
    /**
     * Starts at 0 to match the defaultSend(0) call in initAdapter, so tapping the first method
     * again is ignored.
     */
    private int selected = 0;// 默认选中的 position

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void initView(){

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            //状态栏使用深色图标
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            //修改状态栏的颜色
            StatusBarUtil.setColor(this, Color.WHITE,0);
        }

        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        // An empty string when nothing is stored; sent as userId by getRealName and
        // getStoreSendGoods.
        userid = sp.getString("userid","");
        // The intent must carry extras; if the "id" key is missing, getInt yields 0.
        productId = getIntent().getExtras().getInt("id");


        // The dialog is dismissed by getData's callbacks and again by the success callbacks of
        // getStoreInfo and getStoreSendGoods.
        LoadingUtils.show(this,"加载中…");
        getData(productId);



        // Six spans let one, two or three delivery methods split a row evenly (see initAdapter);
        // initAdapter needs this manager to exist.
        gridLayoutManager = new GridLayoutManager(this,6);
        mRecyclerView.setLayoutManager(gridLayoutManager);

    }



    @Click({R.id.back_img_buyPro0,
            R.id.img_toAddress_BuyPro0,
            R.id.ll_toAddress_BuyPro0,
            R.id.commit_order_buyPro0,
    })
    public void onClick(View v) {
        switch (v.getId()){
            // Both address controls open AddrChooseActivity_ with request code 1, the only code
            // onActivityResult accepts.
            case R.id.back_img_buyPro0:
                finish();
                break;

            case R.id.img_toAddress_BuyPro0:
                Intent intentchange = new Intent(ZeroProBuyActivity.this, AddrChooseActivity_.class);
                startActivityForResult(intentchange,1);

                break;

            case R.id.ll_toAddress_BuyPro0:
                Intent intentchange2 = new Intent(ZeroProBuyActivity.this, AddrChooseActivity_.class);
                startActivityForResult(intentchange2,1);
                break;

            case R.id.commit_order_buyPro0:

                // Address is required unless the method is pickup (2); name and phone are required
                // only for pickup. The checks run in this order and only the first failure is
                // shown.
                if(TextUtils.isEmpty(txtAddr.getText().toString().trim()) && typePost != 2){
                    Toast.makeText(this,"请选择地址",Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(edtName.getText().toString().trim())&&typePost==2){
                    Toast.makeText(this,"请填写姓名",Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(edtPhone.getText().toString().trim())&&typePost==2){
                    Toast.makeText(this,"请填写手机号码",Toast.LENGTH_SHORT).show();
                }else if(!edtPhone.getText().toString().trim().matches("[1][0123456789]\\d{9}")){
                    Toast.makeText(this,"请填写正确手机号",Toast.LENGTH_SHORT).show();
                }else{

                    // For pickup, the buyer fields come from the two edit texts and the address is
                    // emptied; for the other methods they keep the values set in onActivityResult.
                    if(typePost == 2){
                        nameRv = "" + edtName.getText().toString().trim();
                        telRv = "" + edtPhone.getText().toString().trim();
                        addrRv = "";
                    }

                    Intent intented = new Intent(this, ZeroProPayActivity_.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("productId",""+productId);
                    mBundle.putString("shippingId",addrId);
                    mBundle.putString("buyNum",""+buyCount);
                    mBundle.putString("goodsTitle",goodsTitle);
                    mBundle.putString("postType",""+typePost);

                    mBundle.putString("buyerName",""+nameRv);
                    mBundle.putString("buyerPhone",""+telRv);
                    // totalFee is the text of totalTxt, the total including postage, not the
                    // subtotal in totalCountMoneyShow.
                    mBundle.putString("totalFee",totalTxt.getText().toString().trim());

                    intented.putExtras(mBundle);
                    startActivity(intented);

                }


                break;

        }

    }

    /**
     * Going through Double.toString keeps the decimal form of each value. For example, price 9.9,
     * count 1 and postage 5.0 give "9.9" × "1.0" = 9.90, plus 5.0 = 14.90.
     */
    private BigDecimal initReultExpress(int count,Double price){
        BigDecimal b1 = new BigDecimal(Double.toString(price));
        BigDecimal b2 = new BigDecimal(Double.toString(count));
        BigDecimal b3 = new BigDecimal(Double.toString(postage));

        // 单价 × 数量 + 邮费
        return b1.multiply(b2).add(b3);
    }

    /**
     * Same product without postage: price 9.9 and count 1 give 9.90.
     */
    private BigDecimal initReultZiTi(int count,Double price){
        BigDecimal b1 = new BigDecimal(Double.toString(price));
        BigDecimal b2 = new BigDecimal(Double.toString(count));
        return b1.multiply(b2);
    }

    /**
     * Posts userId to the cashier-info endpoint and writes the returned username into edtName. A
     * non-success status, missing data, or a username containing "1" leaves the field empty. A
     * network failure changes nothing, and JSON errors are only printed.
     */
    private void getRealName(){
        FormBody requestBody=new FormBody.Builder()
                .add("userId",userid)
                .build();
        HttpUtils.postAsync(ApiPaths.orderBaseUrl() + ApiPaths.scanCashierInfoPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onSuccess(String result) {
                Log.i("huhuhu",""+result);
                try {
                    JSONObject jobStr=new JSONObject(result);
                    int code=jobStr.optInt("status");

                    if(code== MyApplication.dataStateSucc){
                        JSONObject jobData = jobStr.optJSONObject("data");

                        if(jobData != null){
                            String username = jobData.optString("username");//用户名
                            if(username.contains("1")){
                                edtName.setText("");
                            }else {
                                edtName.setText(""+username);
                            }

                        }else {
                            edtName.setText("");
                        }
                    }else{
                        edtName.setText("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onFinish() {


            }
        });
    }

    /**
     * Called on every delivery-method switch. It overwrites a typed phone with the logged-in
     * user's phone, refetches the name, and clears the address text; addrId and the receiver
     * fields are left as they were.
     */
    private void ClearStr(){
        edtPhone.setText(""+MyApplication.selfUser.getPhone());
        getRealName();
        txtAddr.setText("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 201 is handled; any other result leaves the current
        // receiver untouched. In the handled case, data is read without a null check.
        if (requestCode == 1 && resultCode == 201) {

            llchooseAddrShow.setVisibility(View.VISIBLE);
            llchooseAddr.setVisibility(View.GONE);

            addrRv = data.getStringExtra("addrShow");
            nameRv = data.getStringExtra("name");
            telRv = data.getStringExtra("tel");
            addrId = data.getStringExtra("addrId");
            txtReceiveInfo.setText("收货人：" + nameRv);
            txtReceivePhone.setText("" + telRv );

            // The submit check for non-pickup methods tests this text, so a chosen address is what
            // lets the order through.
            txtAddr.setText("收货地址："+addrRv);

        }
    }

    /**
     * Fetches the zero-buy item by id. Its success path is the only place that sets price and
     * storeId and starts the follow-up requests.
     */
    private void getData(int id){
        FormBody requestBody=new FormBody.Builder()
                .add("zerobuyId",""+id)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.selectZeroBuyByIdPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String result) {
                Log.i("getZeroMoreShow", result);
                LoadingUtils.dismiss();
                try {
                    JSONObject jobStr=new JSONObject(result);
                    String  msg=jobStr.optString("msg");;
                    int code=jobStr.optInt("status");

                    if(code== MyApplication.dataStateSucc){
                        JSONObject jobData = jobStr.optJSONObject("data");

                        goodsTitle = jobData.optString("goodsTitle");//产品title
                        String goodsDetail = jobData.optString("sellPoint");
                        price = jobData.optDouble("goodsPrice");
                        imgUrl = jobData.optString("image");
                        maxNum = jobData.optInt("maxNum");

                        storeId = jobData.optInt("storeId");

                        txtTitle.setText(goodsTitle);
                        txtDesc.setText(goodsDetail);
                        txtPrice.setText("￥"+String.valueOf(price));
                        // All three totals start at the plain unit price; defaultSend overwrites
                        // them once delivery methods arrive.
                        totalTxt.setText(""+String.valueOf(price));
                        totalTxt2.setText(""+String.valueOf(price));
                        totalCountMoneyShow.setText(""+String.valueOf(price));

                        // Both address blocks stay hidden until a delivery method decides which
                        // one to show.
                        llchooseAddr.setVisibility(View.GONE);
                        llchooseAddrShow.setVisibility(View.GONE);


                        com.bumptech.glide.Glide.with(ZeroProBuyActivity.this).load(imgUrl)
                                .placeholder(R.mipmap.ic_app_launcher).into(imgPro);

                        edtPhone.setText(""+MyApplication.selfUser.getPhone());
                        getRealName();

                        // getStoreSendGoods reads the storeId field, so storeId must be assigned
                        // before this call.
                        getStoreInfo(storeId);
                        getStoreSendGoods();

                    }else{
                        // The status decides the message: localFail shows the server's msg,
                        // dataStateFail shows a generic server error, and anything else shows an
                        // unknown-error text.
                        Toast toast = null;
                        if (jobStr.optInt("status") == MyApplication.localFail) {
                            toast = Toast.makeText(ZeroProBuyActivity.this, "" + msg , Toast.LENGTH_SHORT);
                        } else if (jobStr.optInt("status") == MyApplication.dataStateFail) {
                            toast = Toast.makeText(ZeroProBuyActivity.this, "服务器异常", Toast.LENGTH_SHORT);
                        } else {
                            toast = Toast.makeText(ZeroProBuyActivity.this, "未知错误", Toast.LENGTH_SHORT);
                        }
                        toast.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("getZeroMoreShow", "onFailure");
                LoadingUtils.dismiss();
                Toast.makeText(ZeroProBuyActivity.this, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fills the store's phone, its name and address joined with no separator, and its name; a
     * failure is only logged.
     */
    private void getStoreInfo(int id){
        FormBody requestBody=new FormBody.Builder()
                .add("storeId",""+id)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storeInfoPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String result) {
                Log.i("getStoreInfo", result);
                LoadingUtils.dismiss();
                try {
                    JSONObject jobStr=new JSONObject(result);
                    String  msg=jobStr.optString("msg");;
                    int code=jobStr.optInt("status");

                    if(code== MyApplication.dataStateSucc){
                        JSONObject jobData = jobStr.optJSONObject("data");

                        String name = jobData.optString("name");//店铺名称
                        String address = jobData.optString("address");//地址
                        String mobile = jobData.optString("mobile");//mobile

                        txtPhoneShow.setText(mobile);
                        txtAddrShow.setText(name+address);
                        tvStoreName.setText(name);

                    }else{
                        Toast toast = null;
                        if (jobStr.optInt("status") == MyApplication.localFail) {
                            toast = Toast.makeText(ZeroProBuyActivity.this, "" + msg , Toast.LENGTH_SHORT);
                        } else if (jobStr.optInt("status") == MyApplication.dataStateFail) {
                            toast = Toast.makeText(ZeroProBuyActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT);
                        } else {
                            toast = Toast.makeText(ZeroProBuyActivity.this, "未知错误", Toast.LENGTH_SHORT);
                        }
                        toast.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure() {
                Log.i("getStoreInfo", "onFailure");
            }
        });
    }

    //获取商家相关配送信息
    private void getStoreSendGoods(){
        FormBody requestBody=new FormBody.Builder()
                .add("storeId",""+storeId)
                .add("userId",""+userid)
                .add("xpoint", ""+MyApplication.getxPoint())
                .add("ypoint", ""+MyApplication.getyPoint())
                .build();


        // The Gson serialization is used only for the log line; the FormBody is sent unchanged.
        Gson gson = new Gson();
        String json = gson.toJson(requestBody);
        Log.i("getStorePostNew",json);
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storePostTypeBuyUserPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String result) {
                Log.i("getStorePostNew", result);
                LoadingUtils.dismiss();
                try {
                    JSONObject jobStr=new JSONObject(result);
                    String  msg=jobStr.optString("msg");;
                    int code=jobStr.optInt("status");

                    if(code== MyApplication.dataStateSucc){
                        JSONArray jsonArray = jobStr.optJSONArray("data");
                        // sList is replaced only by a non-empty array. Otherwise a toast is shown,
                        // the grid is never built, no method is applied, and typePost stays at its
                        // default of 2.
                        if(jsonArray != null && jsonArray.length() > 0){

                            sList = JsonUtils.fromJsonArray(
                                    jsonArray.toString(),
                                    StoreSendBean.class);

                            initAdapter();
                        }else{
                            Toast toast = Toast.makeText(ZeroProBuyActivity.this, "获取店铺相关配送信息异常", Toast.LENGTH_LONG);
                            toast.show();
                        }
                    }else{
                        Toast toast = null;
                        if (jobStr.optInt("status") == MyApplication.localFail) {
                            toast = Toast.makeText(ZeroProBuyActivity.this, msg , Toast.LENGTH_SHORT);
                        } else if (jobStr.optInt("status") == MyApplication.dataStateFail) {
                            toast = Toast.makeText(ZeroProBuyActivity.this, "服务器异常\n"+msg, Toast.LENGTH_SHORT);
                        } else {
                            toast = Toast.makeText(ZeroProBuyActivity.this, "未知错误", Toast.LENGTH_SHORT);
                        }
                        toast.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure() {
                Log.i("getStorePostNew", "onFailure");
            }
        });
    }

    private void initAdapter(){

        sAdapter = new StoreSendAdapter(ZeroProBuyActivity.this,sList);

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Gives every item the same width so all items share one row: one item takes 6
                // spans, two take 3 each, and three take 2 each.
                int res = 0;
                if(sList.size() > 0 && sList.size() <= 1){
                    res = 6;
                }
                else if(sList.size() > 1 && sList.size() <= 2){
                    res = 3;
                }
                else if(sList.size() > 2 && sList.size() <= 3){
                    res = 2;
                }
                return res;
            }
        });


        mRecyclerView.setAdapter(sAdapter);


        // Applies the first method right away, matching selected = 0.
        defaultSend(0);
        sAdapter.refreshItem(0);
        sAdapter.setOnItemClickListener(new StoreSendAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                // Ignoring a repeat tap on the current item keeps ClearStr from wiping the buyer's
                // inputs.
                if(selected == position){
                    return;
                }
                selected = position;
                defaultSend(position);
            }
        });
    }


    /**
     * Branches on the method's feeType string. Pickup (2) clears addrId and shows the
     * buyer-message block; methods 1 and 3 show the address chooser instead. Each branch writes
     * the subtotal without postage to totalCountMoneyShow, then sets postage and writes the totals
     * with postage. For example, price 9.9 with postage 5.0 shows 9.90 and 14.90.
     */
    private void defaultSend(int position){
        if(sList.get(position).getFeeType().equals("2")){
            typePost = Integer.parseInt(sList.get(position).getFeeType());
            addrId = "";
            totalCountMoneyShow.setText(""+initReultZiTi(buyCount,price));

            ClearStr();
            llchooseAddr.setVisibility(View.GONE);
            llchooseAddrShow.setVisibility(View.GONE);
            llBuyerMsgShow.setVisibility(View.VISIBLE);

            // Must come before the two totalTxt lines, because initReultExpress reads the postage
            // field.
            postage = Double.valueOf(sList.get(position).getPrice());
            totalTxt.setText(""+initReultExpress(buyCount,price));
            totalTxt2.setText(""+initReultExpress(buyCount,price));
            txtPostage.setText(""+postage);
            txtPostType.setText("到店自取");
        }
        else if(sList.get(position).getFeeType().equals("1")){
            typePost = Integer.parseInt(sList.get(position).getFeeType());
            totalCountMoneyShow.setText(""+initReultZiTi(buyCount,price));

            ClearStr();
            llchooseAddr.setVisibility(View.VISIBLE);
            llchooseAddrShow.setVisibility(View.GONE);
            llBuyerMsgShow.setVisibility(View.GONE);

            postage = Double.valueOf(sList.get(position).getPrice());
            totalTxt.setText(""+initReultExpress(buyCount,price));
            totalTxt2.setText(""+initReultExpress(buyCount,price));
            txtPostage.setText(""+postage);
            txtPostType.setText("商城配送");
        }
        else if(sList.get(position).getFeeType().equals("3")){
            typePost = Integer.parseInt(sList.get(position).getFeeType());
            totalCountMoneyShow.setText(""+initReultZiTi(buyCount,price));

            ClearStr();
            llchooseAddr.setVisibility(View.VISIBLE);
            llchooseAddrShow.setVisibility(View.GONE);
            llBuyerMsgShow.setVisibility(View.GONE);

            postage = Double.valueOf(sList.get(position).getPrice());
            totalTxt.setText(""+initReultExpress(buyCount,price));
            totalTxt2.setText(""+initReultExpress(buyCount,price));
            txtPostage.setText(""+postage);
            txtPostType.setText("全国快递");
        }else{
            // Any other fee type is handled like a delivery method, but typePost still takes the
            // parsed value, so a non-numeric feeType throws NumberFormatException. txtPostType is
            // left as it was.
            Toast.makeText(this,"配送方式异常，默认为-快递配送",Toast.LENGTH_SHORT).show();
            typePost = Integer.parseInt(sList.get(position).getFeeType());

            totalCountMoneyShow.setText(""+initReultZiTi(buyCount,price));
            ClearStr();
            llchooseAddr.setVisibility(View.VISIBLE);
            llchooseAddrShow.setVisibility(View.GONE);
            llBuyerMsgShow.setVisibility(View.GONE);
            postage = Double.valueOf(sList.get(position).getPrice());
            totalTxt.setText(""+initReultExpress(buyCount,price));
            totalTxt2.setText(""+initReultExpress(buyCount,price));
            txtPostage.setText(""+postage);
        }

    }


}
