/*
 * Lets the user pick a performance session, an in-stock price tier and a ticket count, then passes
 * the choice to PerformancePayActivity. The show id, store id, title and address come from the
 * intent extras. getData1 loads the sessions and, only if that call succeeds, calls getData2 for
 * the price tiers. Each result rebuilds its grid adapter and resets the selected position. Empty
 * ticketTimeId and ticketPriceId mean nothing is chosen yet, and the buy button checks them. The
 * total shown is getMoney(num, ticketPrice), recomputed whenever the count or the price tier
 * changes.
 */
package com.lorrevel.one.performance;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.Performance1SingleAdapter;
import com.lorrevel.one.adapter.Performance2SingleAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.Performance1BuyBean;
import com.lorrevel.one.bean.Performance2BuyBean;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//演出购票页面
public class PerformanceBuyActivity extends AppCompatActivity {
    private TextView tvToBuy, tvTitle, tvPrice, tvNumShow;
    private RecyclerView rv1, rv2;
    private ImageView imgBack, imgSubNum, imgAddNum;
    private List<Performance1BuyBean> list1 = new ArrayList<>();
    private List<Performance2BuyBean> list2 = new ArrayList<>();
    private GridLayoutManager manager1, manager2;
    private Performance1SingleAdapter adapter1;
    private Performance2SingleAdapter adapter2;
    private SimpleDateFormat format;
    /**
     * Currently selected grid positions, -1 when nothing is selected; each initAdapter call resets
     * its own one.
     */
    private int MY_POS_2 = -1;
    private int MY_POS_1 = -1;
    /**
     * The ticket count starts at 1, and the minus button never lets it fall below 1.
     */
    private int num = 1;
    /**
     * ticketPrice is the unit price of the chosen tier and stays 0.00 until a tier is picked.
     */
    private double ticketPrice = 0.00, totalPrice = 0.00;
    private int id;
    /**
     * An empty ticketTimeId or ticketPriceId means that choice has not been made yet; the buy
     * button relies on this.
     */
    private String title = "", storeId = "", address = "", ticketTimeId = "", ticketPriceId = "";
    private String performTime = "", ticketName = "", performTimeDisplay = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance_buy);
        //沉浸状态栏
        int colorId;
        // The light-status-bar flag needs API 23 (M), so below that the bar is colored gray
        // instead of white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            colorId = R.color.colorWhite;
        } else {
            colorId = R.color.colorGrayD;
        }
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, colorId), 0);
        initView();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, id stays 0 and the strings keep their empty defaults; a missing key
        // makes getString return null, which replaces the default.
        if (bundle != null) {
            id = bundle.getInt("id");
            storeId = bundle.getString("storeId");
            title = bundle.getString("title");
            address = bundle.getString("address");
        }
        tvToBuy = (TextView) findViewById(R.id.tvToBuy_performanceBuyAt);
        rv1 = (RecyclerView) findViewById(R.id.rv1_performanceBuyAt);
        rv2 = (RecyclerView) findViewById(R.id.rv2_performanceBuyAt);
        tvTitle = (TextView) findViewById(R.id.tvTitle_performanceBuyAt);
        tvPrice = (TextView) findViewById(R.id.tvPrice_performanceBuyAt);
        imgBack = (ImageView) findViewById(R.id.back_img_performanceBuyAt);
        imgSubNum = (ImageView) findViewById(R.id.img_subNum_performanceBuyAt);
        imgAddNum = (ImageView) findViewById(R.id.img_addNum_performanceBuyAt);
        tvNumShow = (TextView) findViewById(R.id.tv_ticketNum_performanceBuyAt);

        format = new SimpleDateFormat("yyyy-MM-dd");

        // Sessions are laid out two per row and price tiers three per row.
        manager1 = new GridLayoutManager(this, 2);
        manager2 = new GridLayoutManager(this, 3);

        rv1.setLayoutManager(manager1);
        rv2.setLayoutManager(manager2);

        //getData1()里实现getData2()
        LoadingUtils.show(this, "加载中…");
        getData1();
        tvTitle.setText(title);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvToBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The session is checked before the price, so only one message appears even when
                // both are missing.
                if (ticketTimeId.equals("")) {
                    Toast.makeText(PerformanceBuyActivity.this, "请选择场次", Toast.LENGTH_SHORT).show();
                } else if (ticketPriceId.equals("")) {
                    Toast.makeText(PerformanceBuyActivity.this, "请选择价格", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(PerformanceBuyActivity.this, PerformancePayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", id);
                    // The displayed total carries the trailing space from getMoney's pattern, and
                    // trim removes it; e.g. "59.70 " becomes "59.70".
                    bundle.putString("price", tvPrice.getText().toString().trim());
                    bundle.putDouble("singlePrice", ticketPrice);
                    bundle.putString("title", title);
                    bundle.putString("address", address);
                    bundle.putString("ticketName", ticketName);
                    bundle.putString("ticketTimeId", ticketTimeId);
                    bundle.putString("ticketPriceId", ticketPriceId);
                    bundle.putString("performTime", performTime);
                    bundle.putString("performTimeDisplay", performTimeDisplay);
                    bundle.putString("storeId", storeId);
                    bundle.putInt("num", num);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        imgSubNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A count of 1 is the floor, so the count never reaches 0.
                if (num == 1) {
                    Toast.makeText(PerformanceBuyActivity.this, "请选择正确数量", Toast.LENGTH_SHORT).show();
                } else {
                    num--;
                    tvNumShow.setText(num + "");
                    // Before any tier is picked, ticketPrice is 0.00, so the total shows 0.00.
                    tvPrice.setText(getMoney(num, ticketPrice) + "");
                }
            }
        });
        imgAddNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count has no upper bound here; stock is only checked when a tier is tapped.
                num++;
                tvNumShow.setText(num + "");
                tvPrice.setText(getMoney(num, ticketPrice) + "");
            }
        });
    }

    /**
     * Both values go through Double.toString before becoming BigDecimal, so the product uses
     * decimal digits rather than the binary expansion of the double. For example, price 19.9 and
     * number 3 give 19.9 × 3.0 = 59.70, formatted as "59.70 " because the pattern ends in a
     * literal space.
     */
    private String getMoney(int number, Double price) {
        DecimalFormat df = new DecimalFormat("0.00 ");
        BigDecimal bd1 = new BigDecimal(Double.toString(price));
        BigDecimal bd2 = new BigDecimal(Double.toString(number));
        BigDecimal bd3 = bd1.multiply(bd2);
        return df.format(bd3);
    }

    /**
     * getData1 is the first step of the chain; a failed request or a non-success status ends the
     * chain, so the price tiers never load.
     */
    private void getData1() {
        FormBody body = new FormBody.Builder()
                .add("storePerformId", id + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl()+ ApiPaths.storePerformNumsPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getPerformanceTimeInfo", "onFailure");
                // The dialog is dismissed here because getData2 will not run after a failure.
                LoadingUtils.dismiss();
            }

            @Override
            public void onSuccess(String json) {
                LoadingUtils.dismiss();
                Log.i("getPerformanceTimeInfo", json);
                try {
                    JSONObject object = new JSONObject(json);
                    String msg = object.optString("msg");
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray array = object.optJSONArray("data");
                        if (array != null && array.length() > 0) {
                            // The list reference is replaced before initAdapter1, so the new
                            // adapter and its click handler share the same list.
                            list1 = JsonUtils.fromJsonArray(array.toString(), Performance1BuyBean.class);
                        } else {
                            // An empty or missing data array clears the list, and the grid is
                            // still rebuilt, now empty.
                            list1.clear();
                        }
                        initAdapter1();
                        //先获取场次，再获取价格
                        getData2();
                    } else if (object.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(PerformanceBuyActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (object.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(PerformanceBuyActivity.this, "服务器忙不过来了", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PerformanceBuyActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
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
     * getData2 is called only from a successful getData1 and uses the same storePerformId to load
     * the price tiers.
     */
    private void getData2() {
        FormBody body = new FormBody.Builder()
                .add("storePerformId", id + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storePerformTicketPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("PerformanceTicketInfo", "onFailure");
                LoadingUtils.dismiss();
            }

            @Override
            public void onSuccess(String json) {
                LoadingUtils.dismiss();

                Log.i("PerformanceTicketInfo", json);
                try {
                    JSONObject object = new JSONObject(json);
                    String msg = object.optString("msg");
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray array = object.optJSONArray("data");
                        if (array != null && array.length() > 0) {
                            // As with the session list, the price list is replaced before
                            // initAdapter2 builds the adapter around it.
                            list2 = JsonUtils.fromJsonArray(array.toString(), Performance2BuyBean.class);
                        } else {
                            list2.clear();
                        }
                        initAdapter2();
                    } else if (object.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(PerformanceBuyActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (object.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(PerformanceBuyActivity.this, "服务器忙不过来了", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PerformanceBuyActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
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
     * Each load builds a fresh adapter and resets MY_POS_1 to -1, so the first tap on any session
     * selects it.
     */
    private void initAdapter1() {
        MY_POS_1 = -1;
        adapter1 = new Performance1SingleAdapter(this, list1);
        rv1.setAdapter(adapter1);
        adapter1.setOnItemClickListener(new Performance1SingleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping the session that is already selected changes nothing; a selection cannot
                // be undone by tapping it again.
                if (MY_POS_1 != position) {
                    adapter1.setSelectedPosition(position);
                    MY_POS_1 = position;
                    // The session id is stored as text, so any value makes ticketTimeId non-empty
                    // and counts as chosen.
                    ticketTimeId = list1.get(position).getId() + "";
                    performTime = list1.get(position).getPerformTime() + "";
                    performTimeDisplay = list1.get(position).getPerformTimeDisplay() + "";
                }
            }
        });
    }

    private void initAdapter2() {
        MY_POS_2 = -1;
        adapter2 = new Performance2SingleAdapter(this, list2);
        rv2.setAdapter(adapter2);
        adapter2.setOnItemClickListener(new Performance2SingleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only tiers with tickets left can be selected; tapping a sold-out tier shows a
                // message and keeps the previous choice.
                if (list2.get(position).getTicketNum() > 0) {//有剩余票的
                    if (MY_POS_2 != position) {
                        adapter2.setSelectedPosition(position);
                        MY_POS_2 = position;
                        ticketPriceId = list2.get(position).getId() + "";
                        ticketName = list2.get(position).getTicketName() + "";
                        ticketPrice = list2.get(position).getTicketPrice();
                        // The total is recomputed with the current count; e.g. num 2 and price
                        // 80.0 show "160.00 ".
                        tvPrice.setText(getMoney(num, ticketPrice) + "");
                    }
                } else {
                    Toast.makeText(PerformanceBuyActivity.this, "票已售完", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
}
