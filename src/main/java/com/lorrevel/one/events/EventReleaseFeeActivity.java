/*
 * Lets the user edit the ticket types of an event being published; each entry holds a name, a
 * count and an amount. initView reads the list from the "fList" extra and the mode from the "flag"
 * extra. getData then shows the list, or seeds it with one default entry first, and initAdapter
 * hands that list and mode to EventReleaseSetFeeAdapter. myClick handles three actions. Back
 * closes the screen. Save checks that every entry has a name and returns the list as "feeList"
 * through setResult. Add is refused in "edit" mode and limited by the size of mList.
 */
package com.lorrevel.one.events;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.EventReleaseSetFeeAdapter;
import com.lorrevel.one.bean.EventFeeSetBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 活动发布页 -> 设置票种
 */
@EActivity(R.layout.activity_event_release_fee)
public class EventReleaseFeeActivity extends AppCompatActivity {
    /**
     * Filled in by the subclass's onViewChanged before initView runs.
     */
    @ViewById(R.id.rv_eventRelease_feeSet)
    RecyclerView mRecyclerView;

    /**
     * Replaced in initView by the list from the intent. The same object is given to the adapter,
     * checked on save and returned.
     */
    private List<EventFeeSetBean> mList = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;

    private EventReleaseSetFeeAdapter adapter;//适配器

    /**
     * Taken from the "flag" extra. The value "edit" blocks adding, and the value is also handed to
     * the adapter.
     */
    private String FLAG;//限定编辑或者添加

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Called from the subclass's onViewChanged after the views are injected, so mRecyclerView is
     * set here.
     */
    @AfterViews
    void initView() {
        // On API 23 and above, dark status bar icons are drawn on a white bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        }
        linearLayoutManager = new LinearLayoutManager(EventReleaseFeeActivity.this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Unchecked cast: the extra has to hold a List of EventFeeSetBean.
        mList = (List<EventFeeSetBean>) getIntent().getSerializableExtra("fList");
        FLAG = getIntent().getExtras().getString("flag");
        // Without a mode only a toast is shown and no adapter is created, so a later add click
        // returns early in addView.
        if (FLAG != null) {
            getData();
        } else {
            Toast.makeText(EventReleaseFeeActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
        }

    }

    private void getData() {
        // A non-empty list is shown as received. An empty one first gets a placeholder entry with
        // count 0, amount 0 and the default name.
        if (mList.size() > 0) {
            //回显数据
            initAdapter();
        } else {
            //可添加默认item
            EventFeeSetBean eventFeeSetBean = new EventFeeSetBean();
            eventFeeSetBean.setFeeCount(0);
            eventFeeSetBean.setFeeMoney(0);
            eventFeeSetBean.setFeeName("票种");
            mList.add(eventFeeSetBean);
            initAdapter();
        }
    }

    private void initAdapter() {
        adapter = new EventReleaseSetFeeAdapter(EventReleaseFeeActivity.this, mList, FLAG);
        mRecyclerView.setAdapter(adapter);
    }

    private void addView() {
        // Nothing can be added before initAdapter has created the adapter.
        if (adapter == null) {
            return;
        }
        List<EventFeeSetBean> list = new ArrayList<>();
        EventFeeSetBean eventFeeSetBean = new EventFeeSetBean();
        eventFeeSetBean.setFeeCount(0);
        eventFeeSetBean.setFeeMoney(0);
        eventFeeSetBean.setFeeName("票种");
        list.add(eventFeeSetBean);
        // The new entry goes through adapter.update, wrapped in a list of its own.
        adapter.update(list);
    }

    @Click({R.id.back_img_eventReleaseFeeActivity,
            R.id.back_finish_eventReleaseFeeActivity,
            R.id.add_item_eventFee_set_tview
    })
    void myClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_eventReleaseFeeActivity:
                //返回
                finish();
                break;
            case R.id.back_finish_eventReleaseFeeActivity://保存数据并退出
                // Stays true only if no entry has an empty name. Each unnamed entry shows its own
                // toast, and nothing is returned.
                boolean flag = true;//用来判断是否要保存额
                for (int i = 0; i < mList.size(); i++) {
                    if (TextUtils.isEmpty(mList.get(i).getFeeName())) {
                        Toast.makeText(EventReleaseFeeActivity.this, "输入费用名称", Toast.LENGTH_SHORT).show();
                        flag = false;
                    }
                }

                if (flag) {
                    Gson g = new Gson();
                    Log.i("myList", g.toJson(mList));
                    // The result reuses the launching intent, so its original extras travel back
                    // along with "feeList".
                    Intent intent = getIntent();
                    intent.putExtra("feeList", (Serializable) mList);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.add_item_eventFee_set_tview:
                if (FLAG != null && FLAG.equals("edit")) {
                    Toast.makeText(EventReleaseFeeActivity.this, "编辑活动时，暂不可添加票种", Toast.LENGTH_SHORT).show();
                } else {
                    // mList.size() of 0 to 5 lets addView run and 6 or more shows the limit toast.
                    // For example, at size 5 the add proceeds and at size 6 it is refused.
                    if (mList.size() > 5) {
                        Toast.makeText(EventReleaseFeeActivity.this, "票种目最多添加6种哦", Toast.LENGTH_SHORT).show();
                    } else if (mList.size() >= 0 && mList.size() <= 5) {
                        addView();
                    }
                }
                break;

        }
    }

}
