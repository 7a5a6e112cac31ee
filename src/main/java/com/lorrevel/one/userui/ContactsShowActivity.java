/*
 * Lists the phone's contacts sorted by their pinyin header and lets the user tap one to open the
 * system SMS app with an invitation link already filled in. Startup shows a loading dialog, asks
 * the server for a proxy domain, and starts LoadContactsTask. That task reads the contacts off the
 * main thread into mList, then builds the adapter back on the main thread. The link is built from
 * that domain plus the stored user id, so a tap before the domain arrives only repeats the
 * request. A side letter bar scrolls the list to the first contact under the touched letter.
 */
package com.lorrevel.one.userui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.ContactsShowAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.ContactsShowBean;
import com.lorrevel.one.callback.ItemSelectListener;
import com.lorrevel.one.myview.SideBar;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.PinyinComparator;
import com.lorrevel.one.utils.PinyinHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactsShowActivity extends AppCompatActivity {
    private TextView tvDialog;
    private SideBar mSideBar;
    private RecyclerView mRecyclerView;
    private ImageView imgBack;
    private ContactsShowAdapter adapter;
    private PinyinComparator pinyinComparator;
    LoadContactsTask mTask;
    private LinearLayoutManager layoutManager;
    /**
     * Filled by readContacts on the background thread and then handed by reference to the adapter;
     * a list index is one less than the matching adapter position.
     */
    private List<ContactsShowBean> mList=new ArrayList<>();
    private String number="";
    private String userid,token;
    /**
     * Proxy domain set by getUrl; it stays null until a reply with a success status arrives.
     */
    private String myUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_show);
        // The light status bar flag, which darkens the bar's icons, exists only from API 23 on, so
        // only then is the bar made white; older versions get a gray bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            StatusBarUtil.setColor(this, ContextCompat.getColor(this,R.color.colorWhite), 0);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this,R.color.colorGrayD), 0);
        }
        initView();
    }

    private void initView() {
        // Either value becomes an empty string when absent; only userid is used here, as the
        // parentId of the invite link.
        SharedPreferences sp=getSharedPreferences("user", Context.MODE_PRIVATE);
        userid=sp.getString("userid", "");
        token=sp.getString("usertoken", "");
        imgBack = findViewById(R.id.back_img_contactsShowAt);
        mRecyclerView=findViewById(R.id.rv_contactsShwoAt);
        tvDialog=findViewById(R.id.tv_dialog_contactsShowAt);
        mSideBar=findViewById(R.id.sidBar_contactsShowAt);
        pinyinComparator = new PinyinComparator();
        // 使用RecyclerView
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The dialog stays up until LoadContactsTask.onPostExecute dismisses it, whether or not
        // any contacts were read.
        LoadingUtils.show(this,"数据加载中…");
        getUrl();
        mSideBar.setTextViewDialog(tvDialog);
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.TouchingLetterListener() {
            @Override
            public void onLetterChanged(String letter) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(letter.charAt(0));
                if (position != -1) {
                    layoutManager.scrollToPositionWithOffset(position + 1, 0);
                }
            }
        });
        mTask=new LoadContactsTask(this);
        mTask.execute();
    }
    //获取代理网址
    private void getUrl() {
        // Asks for the proxy domain with type "5"; only a reply whose status equals
        // MyApplication.dataStateSucc sets myUrl from data.proxy_domain, and a failure leaves
        // myUrl unchanged.
        FormBody formBody = new FormBody.Builder()
                .add("type","5")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl()+ApiPaths.proxyDomainPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String result) {
                Log.i("mypromotionurl",result);
                try {
                    JSONObject data=new JSONObject(result);
                    String msg=data.optString("msg");
                    int status=data.optInt("status");
                    if(status== MyApplication.dataStateSucc){
                        JSONObject jsonobject=data.optJSONObject("data");
                        myUrl=jsonobject.optString("proxy_domain");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("mypromotionurl","onFailure");
            }
        });
    }
    /**
     * 读取联系人
     */
    private void readContacts() {
        Cursor cursor = null;
        try {
            // The phone-number table has one row per number, so a contact with two numbers is
            // added twice, each with its own telPhone.
            cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    String telPhone = cursor.getString(cursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    // The uppercased pinyin of the display name is the key that PinyinComparator
                    // sorts on and that the side letter bar looks up.
                    String headerWord = PinyinHelper.toPinyin(name);
                    ContactsShowBean fc = new ContactsShowBean(
                            name,telPhone, headerWord.toUpperCase());
                    mList.add(fc);
                }
                Collections.sort(mList, pinyinComparator);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void initAdapter() {
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new ContactsShowAdapter(this, mList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemSelectListener() {
            @Override
            public void onItemSelect(View view, int position) {
                // Until the domain arrives, a tap sends the domain request again and shows a "try
                // again later" toast instead of opening SMS.
                if (myUrl == null) {
                    getUrl();
                    Toast.makeText(ContactsShowActivity.this, "请稍后再试", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Adapter positions run one ahead of mList, so position 1 is mList entry 0. With
                // myUrl "D" and userid "42", the SMS body is "D/reg?parentId=42".
                number=mList.get(position-1).getTelPhone();
                sendSMS(myUrl+"/reg"+"?parentId="+userid,number);
            }
        });
    }
    /**
     * 调用系统API发送短信
     */
    private void sendSMS(String content,String number) {
        Uri uri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        // 设置要发送人
        intent.setData(Uri.parse("smsto:"+number));
        // 设置要发送内容
        intent.putExtra("sms_body", content);
        startActivity(intent);
    }

    static class LoadContactsTask extends AsyncTask<String ,Integer,String> {
        /**
         * Weak, so the task does not keep a closed activity alive while it sleeps and reads.
         */
        private final WeakReference<ContactsShowActivity> activityRef;


        LoadContactsTask(ContactsShowActivity activity) {
            this.activityRef = new WeakReference<ContactsShowActivity>(activity);
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Waits one second before reading; an interrupt skips the read and leaves mList
                // empty.
                Thread.sleep(1000);
                ContactsShowActivity activity = activityRef.get();
                if (activity != null) {
                    activity.readContacts();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed before the checks, so it also closes when the activity is
            // already gone.
            LoadingUtils.dismiss();
            ContactsShowActivity activity = activityRef.get();
            // The adapter is built only for an activity that is neither finishing nor destroyed,
            // because building it touches the activity's views.
            if (activity != null && !activity.isFinishing()) {
            } else {
                return ;
            }
            if (activity.isDestroyed()) {
                return ;
            }
            activity.initAdapter();
        }

        @Override
        protected void onCancelled() {

        }
    }
}
