/*
 * Loads the signed-in user's fan groups from the server and shows them in an expandable list where
 * each group and each fan has a check state. The phones of the checked fans are passed on to
 * MessageSendActivity. onCreate styles the status bar and calls initView, which reads the user id
 * and token from the "user" preferences and starts the request. The adapter and its listeners are
 * created only after a successful response with a non-empty data array. groupList and childList
 * are shared by the adapter and the click handlers: each group's isAll flag and each fan's isCheck
 * flag are changed in place, then redrawn with notifyDataSetChanged. num caches the checked count
 * and gates the next step.
 */
package com.lorrevel.one.events;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.FansGroupAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.FansChildBean;
import com.lorrevel.one.bean.FansGroupBean;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FansMsgActivity extends AppCompatActivity implements View.OnClickListener{

    private ImageView imgBack;
    private TextView tvNum,tvCancel;
    private ExpandableListView mListView;
    private FansGroupAdapter mAdapter;
    /**
     * Starts empty and is replaced wholesale by the parsed server list. Group positions reported
     * by the list view index straight into it.
     */
    private List<FansGroupBean> groupList = new ArrayList<>();
    /**
     * Parallel to groupList: childList.get(i) holds the fans of group i, built in initAdapter. It
     * stays null until a successful load, and the next-step handler reads it only when num > 0,
     * which can happen only after initAdapter ran.
     */
    private List<List<FansChildBean>> childList;

    private String userId,token;
    /**
     * Phones of the checked fans, rebuilt from scratch on each tap of the next-step text.
     */
    private List<String> cities;

    /**
     * Number of checked fans across all groups, recomputed by getMsgUser after every check change.
     * While it is zero the next step is refused.
     */
    private int num;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_msg);
        // On API 23 and up the light-status-bar flag gives dark icons over a white bar; older
        // releases lack that flag, so the colorGrayD color is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏颜色
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite),0);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD),0);
        }
        initView();
    }

    private void initView() {
        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        userId = sp.getString("userid", "");
        token = sp.getString("usertoken", "");

        mListView = (ExpandableListView)findViewById(R.id.lv_customerMsgAt);
        tvNum = (TextView) findViewById(R.id.tv_num_fansMsgAt);
        tvCancel = (TextView)findViewById(R.id.tv_cancel_fansMsgAt);
        imgBack = (ImageView)findViewById(R.id.back_img_fansMsgAt);

        tvCancel.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        tvNum.setOnClickListener(this);

        // getGroup is asynchronous, so the list stays empty until its callback runs initAdapter.
        getGroup();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_cancel_fansMsgAt:
                finish();
                break;
            case R.id.back_img_fansMsgAt:
                finish();
                break;
            case R.id.tv_num_fansMsgAt:
                // num is 0 until the first check change, so a tap before any selection only shows
                // the toast.
                if(num <= 0){
                    Toast.makeText(this,"请先选择粉丝",Toast.LENGTH_SHORT).show();
                }else {
                    // Walks every group and every fan in order, collecting phones of checked fans.
                    // A phone listed in two groups and checked in both is collected twice.
                    cities = new ArrayList<String>();
                    for (int i = 0; i < childList.size(); i++) {
                        for(int j = 0; j < childList.get(i).size(); j++){
                            if(childList.get(i).get(j).isCheck()){
                                cities.add(childList.get(i).get(j).getPhone());
                            }
                        }
                    }

                    // The phones travel as one comma-joined string plus their count, e.g. two
                    // checked fans give "p1,p2" and phoneNum 2.
                    Intent intent = new Intent(this,MessageSendActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("phone",listToString(cities,","));
                    bundle.putInt("phoneNum",cities.size());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Puts the separator only between items, so there is no trailing separator. E.g. [a, b, c]
     * with "," gives "a,b,c", a single item gives just that item, and an empty list gives "".
     */
    private String listToString(List list, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            if (i < list.size() - 1) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }

    /**
     获取好友分组
     **/
    private void getGroup(){
        // token and userId come from preferences and are sent as the empty string when they were
        // never stored.
        FormBody body  = new FormBody.Builder()
                .add("token", token)
                .add("userId", userId)
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl()+ApiPaths.fansGroupListPath(),body, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("getStoreCustomerGroup","onFailure");
            }

            @Override
            public void onSuccess(String data) {
                //解析数据
                Log.i("getStoreCustomerGroup",data);
                try {
                    JSONObject jo = new JSONObject(data);
                    String msg = jo.optString("msg");
                    // A success status with a non-empty data array builds the list; empty data, or
                    // any status not matched below, leaves the screen empty with no message. JSON
                    // parse errors are only printed.
                    if(jo.optInt("status") == MyApplication.dataStateSucc){
                        JSONArray ja = jo.optJSONArray("data");
                        if (ja!=null && ja.length()>0){
                            groupList = JsonUtils.parseList(ja.toString(),FansGroupBean.class);
                            initAdapter();
                        }
                    }else if(jo.optInt("status") == MyApplication.localFail){
                        Toast.makeText(FansMsgActivity.this,""+msg, Toast.LENGTH_SHORT).show();
                    }else if(jo.optInt("status") == MyApplication.dataStateFail){
                        Toast.makeText(FansMsgActivity.this,"服务器异常", Toast.LENGTH_SHORT).show();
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
     * Copies four fields of each parsed fan into new FansChildBean objects, so check state lives
     * on these copies rather than on groupList's user lists. childList positions match groupList
     * one-to-one, which every listener below relies on.
     */
    private void initAdapter() {

        childList = new ArrayList<List<FansChildBean>>();
        for (int i = 0; i< groupList.size(); i++){
            List<FansChildBean> items = new ArrayList<FansChildBean>();
            for (int j = 0; j< groupList.get(i).getUserList().size(); j++){
                FansChildBean bean = new FansChildBean();
                bean.setAlias(groupList.get(i).getUserList().get(j).getAlias());
                bean.setHeadImgurl(groupList.get(i).getUserList().get(j).getHeadImgurl());
                bean.setPhone(groupList.get(i).getUserList().get(j).getPhone());
                bean.setUserSource(groupList.get(i).getUserList().get(j).getUserSource());
                items.add(bean);
            }
            childList.add(items);
        }
        Gson gson = new Gson();
        Log.i("myChildData",gson.toJson(childList));
        mAdapter = new FansGroupAdapter(this, groupList, childList);
        mListView.setAdapter(mAdapter);

        // A group check toggles the whole group: if it was all checked, every fan in it is
        // unchecked; otherwise every fan is checked, including ones already checked. The list is
        // then redrawn and the count refreshed.
        mAdapter.setOnGroupCheckListener(new FansGroupAdapter.OnGroupCheckListener() {
            @Override
            public void onCheck(View view, int groupPosition) {
                boolean isChecked = groupList.get(groupPosition).isAll();
                if (isChecked) {
                    groupList.get(groupPosition).setAll(false);
                    for (int j = 0; j < childList.get(groupPosition).size(); j++) {
                        childList.get(groupPosition).get(j).setCheck(false);
                    }
                } else {
                    groupList.get(groupPosition).setAll(true);
                    for (int j = 0; j < childList.get(groupPosition).size(); j++) {
                        childList.get(groupPosition).get(j).setCheck(true);
                    }
                }

                mAdapter.notifyDataSetChanged();
                getMsgUser();
            }
        });

        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view,
                                        int groupPosition, int childPosition, long l) {


                // Flips the tapped fan, then recomputes the group's isAll flag so the group check
                // follows its fans. E.g. checking the last unchecked fan of a three-fan group sets
                // isAll to true.
                boolean isChecked = childList.get(groupPosition).get(childPosition).isCheck();


                if (isChecked) {
                    childList.get(groupPosition).get(childPosition).setCheck(false);
                } else {
                    childList.get(groupPosition).get(childPosition).setCheck(true);
                }

                //判断是否全选，设置组全选
                groupList.get(groupPosition).setAll(isAll(groupPosition));
                mAdapter.notifyDataSetChanged();

                getMsgUser();

                // Returning false leaves the click unconsumed, so the list view's default
                // child-click handling still runs.
                return false;
            }
        });

        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning false lets the default group click expand or collapse the group.
                return false;
            }
        });

    }


    /**
     * True only when every fan in the group is checked; a group with no fans yields true. The loop
     * visits every fan without stopping early.
     */
    private boolean isAll(int groupPosition) {
        boolean isAll = true;
        for (int j = 0; j < childList.get(groupPosition).size(); j++) {
            if (childList.get(groupPosition).get(j).isCheck() == false) {
                isAll = false;
            }
        }
        return isAll;
    }


    private void getMsgUser() {
        // Resets and recounts from all groups rather than adjusting by one, so the label always
        // matches the flags. E.g. three checked fans give "下一步（已选3人）".
        num = 0;
        for (int i = 0; i < childList.size(); i++) {

            for(int j = 0; j < childList.get(i).size(); j++){
                if(childList.get(i).get(j).isCheck()){
                    num++;
                }
            }
        }

        tvNum.setText("下一步（已选" + num + "人）");
    }
}
