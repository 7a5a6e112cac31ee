/*
 * Edits the sign-up settings of an event being published: a contact phone, a sign-up deadline and
 * the list of fields that applicants must fill in. initView reads "enrollTime" and "list" from the
 * extras. getData shows that list or seeds two required entries, and initAdapter binds the list to
 * EventApplyInfoAdapter along with a delete callback. myClick handles four actions. Back closes
 * the screen. Finish checks the phone and the deadline, then returns "hotLine", "enrollTime" and
 * "applyList". The deadline label opens a date-time picker, and add opens a bottom sheet whose
 * switch sets Flag for the new field.
 */
package com.lorrevel.one.events;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.EventApplyInfoAdapter;
import com.lorrevel.one.bean.EventApplyInfoBean;
import com.suke.widget.SwitchButton;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 活动发布页 -> 设置 报名信息 提示
 */
@EActivity(R.layout.activity_event_release_set)
public class EventReleaseSetActivity extends AppCompatActivity {
    /**
     * The three views below are injected by the subclass's onViewChanged before initView.
     */
    @ViewById(R.id.edt_phone_eventReleaseSetAt)
    EditText edtPhone;
    @ViewById(R.id.txt_time_eventReleaseSetAt)
    TextView tvTime;
    @ViewById(R.id.rv_event_release_setApplyInfo)
    RecyclerView mRecyclerView;

    /**
     * Replaced by the "list" extra when the intent has extras; otherwise it stays empty and
     * getData seeds defaults.
     */
    private List<EventApplyInfoBean> mList = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;

    private EventApplyInfoAdapter adapter;
    /**
     * Required value for the next field added from the bottom sheet: 1 when the switch is on, 0
     * when it is off. It is reset to 0 each time the sheet opens.
     */
    private int Flag = 0;


    /**
     * Deadline text as received from the caller, shown in tvTime.
     */
    private String enrollTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void initView() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            enrollTime = bundle.getString("enrollTime");
            // Unchecked cast: the extra has to be a List of EventApplyInfoBean.
            mList = (List<EventApplyInfoBean>) getIntent().getSerializableExtra("list");
            tvTime.setText(enrollTime);
        }
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Draws a divider line between the rows.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        getData();
    }

    private void getData() {
        // An empty list gets two entries of type "1", both with required set to 1, for the
        // applicant's name and phone.
        if (mList.size() > 0) {
            initAdapter();
        } else {
            EventApplyInfoBean eventApplyInfoBean = new EventApplyInfoBean();
            eventApplyInfoBean.setType("1");
            eventApplyInfoBean.setRequired(1);
            eventApplyInfoBean.setNickName("姓名");
            mList.add(eventApplyInfoBean);

            EventApplyInfoBean eventApplyInfoBean2 = new EventApplyInfoBean();
            eventApplyInfoBean2.setType("1");
            eventApplyInfoBean2.setRequired(1);
            eventApplyInfoBean2.setNickName("电话");
            mList.add(eventApplyInfoBean2);
            initAdapter();
        }

    }

    private void initAdapter() {
        // initView always reaches one of the two initAdapter calls, so adapter is set after it and
        // addItem can use it.
        adapter = new EventApplyInfoAdapter(EventReleaseSetActivity.this, mList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnDelClickListener(new EventApplyInfoAdapter.DelClickListener() {
            @Override
            public void onDelClick(View view, int position) {
                // The row at position 0 cannot be deleted. Any other position is removed from
                // mList, and the adapter is told that row is gone.
                if (position != 0) {
                    if (mList != null && mList.size() > 0) {
                        mList.remove(position);
                        adapter.notifyItemRemoved(position);
                    }
                }
            }
        });
    }

    /**
     * Builds one entry of type "1" with the given name and required value. It passes the entry to
     * adapter.update in a list of its own.
     */
    private void addItem(String nickName, int flag) {
        List<EventApplyInfoBean> list = new ArrayList<>();
        EventApplyInfoBean eventApplyInfoBean = new EventApplyInfoBean();
        eventApplyInfoBean.setType("1");
        eventApplyInfoBean.setRequired(flag);
        eventApplyInfoBean.setNickName(nickName);
        list.add(eventApplyInfoBean);
        adapter.update(list);
    }

    @Click({R.id.back_img_eventReleaseSetActivity,
            R.id.add_item_eventInfo_set_tview,
            R.id.txt_time_eventReleaseSetAt,
            R.id.tView_finish_eventReleaseSetAt
    })
    void myClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_eventReleaseSetActivity:
                //返回
                finish();
                break;
            case R.id.tView_finish_eventReleaseSetAt://完成
                // Both checks use trimmed text. The label "去设置" counts as no deadline chosen, so
                // finishing is blocked until a time is picked.
                if (edtPhone.getText().toString().trim().equals("")) {
                    Toast.makeText(EventReleaseSetActivity.this, "请输入联系电话", Toast.LENGTH_SHORT).show();
                } else if (tvTime.getText().toString().trim().equals("去设置")) {
                    Toast.makeText(EventReleaseSetActivity.this, "请设置报名截止时间", Toast.LENGTH_SHORT).show();
                } else {
                    // The result reuses the launching intent, so its extras return together with
                    // the new values.
                    Intent intent = getIntent();
                    Bundle bundle = new Bundle();
                    bundle.putString("hotLine", edtPhone.getText().toString().trim());
                    bundle.putString("enrollTime", tvTime.getText().toString().trim());
                    intent.putExtras(bundle);
                    intent.putExtra("applyList", (Serializable) mList);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.txt_time_eventReleaseSetAt://选择时间
                TimePickerBuilder pvTime = new TimePickerBuilder(EventReleaseSetActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // getTime gives the picked time to the minute with seconds set to 00.
                        tvTime.setText("" + getTime(date));
                    }
                });

                //时间选择器
                pvTime.setType(new boolean[]{true, true, true, true, true, false})
                        .setLabel("年", "月", "日", "时", "分", "")
                        .setSubmitColor(ContextCompat.getColor(EventReleaseSetActivity.this, R.color.colorAccent))
                        .setCancelColor(ContextCompat.getColor(EventReleaseSetActivity.this, R.color.colorAccent))
                        .isDialog(false)
                        .setTitleText("报名截止时间")
                        .build().show();

                break;
            case R.id.add_item_eventInfo_set_tview://添加报名信息
                // Sizes 0 to 4 open the sheet and 5 or more show a toast. For example, with 4
                // entries the sheet opens, and with 5 it does not.
                if (mList.size() > 4) {
                    Toast.makeText(EventReleaseSetActivity.this, "已经添加的够多了", Toast.LENGTH_SHORT).show();
                } else if (mList.size() >= 0 && mList.size() <= 4) {
                    // Reset so a field added without touching the switch is not required.
                    Flag = 0;
                    final BottomSheetDialog dialog = new BottomSheetDialog(EventReleaseSetActivity.this);
                    // The view is inflated without a parent and then set as the content of the
                    // sheet.
                    View bottomView = LayoutInflater.from(EventReleaseSetActivity.this).inflate(R.layout.bottom_applyinfo_release_set, null);
                    ImageView itemView = (ImageView) bottomView.findViewById(R.id.imgClose_bottom_applyInfo_release_set);
                    final EditText edtNickName = (EditText) bottomView.findViewById(R.id.edtNickName_applyInfo_set);//昵称
                    Button btnOk = (Button) bottomView.findViewById(R.id.btnOk_bottom_applyInfo_release_set);
                    SwitchButton mSwitchButton = (SwitchButton) bottomView.findViewById(R.id.sbtn_bottom_applyInfo_release_set);
                    mSwitchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                            if (isChecked) {
                                Flag = 1;
                            } else {
                                Flag = 0;
                            }

                        }
                    });


                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // OK closes the sheet in every case. An empty name only shows a toast
                            // and adds nothing.
                            dialog.dismiss();
                            if (edtNickName.getText().toString().equals("")) {
                                Toast.makeText(EventReleaseSetActivity.this, "请输入类型", Toast.LENGTH_SHORT).show();
                            } else {
                                // Flag is read at click time, so it reflects the last position of
                                // the switch.
                                addItem(edtNickName.getText().toString(), Flag);
                            }
                        }
                    });

                    dialog.setContentView(bottomView);
                    dialog.show();
                }


                break;
        }
    }


    private String getTime(Date date) {
        // Seconds are written as the literal 00, so 14:37:52 becomes 14:37:00. The default locale
        // and time zone apply.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:00");
        return format.format(date);
    }

    private boolean isMobile(final String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            // Matches exactly 11 digits that start with 1 followed by a digit from 3 to 9, for
            // example 13 followed by nine more digits. An empty or null string returns false
            // before the match.
            return str.matches("[1][3456789]\\d{9}");
        }
    }


}
