/*
 * Shows the screen that follows a published event and lets the user go back, open the
 * released-events list, or share the event to WeChat, WeChat moments or QQ. initView reads the
 * saved user id and token and takes the event id from the "eId" extra. It then starts two separate
 * posts: getUrl stores the promotion domain in myUrl, and getData fills the title, poster image,
 * start time and address. onClick builds the shared web page from those fields. The share listener
 * reports a successful share to the server through showShareNum.
 */
package com.lorrevel.one.events;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.text.SimpleDateFormat;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The layout binding, initView and the click wiring are all driven by the generated subclass
 * EventReleaseSuccActivity_. Starting this base class directly would leave initView uncalled and
 * the clicks unwired.
 */
@EActivity(R.layout.activity_event_release_succ)
public class EventReleaseSuccActivity extends AppCompatActivity {

    /**
     * Event id read from the "eId" extra. It stays 0 when the intent carries no extras. It is sent
     * as "id" by getData, as "activityId" by showShareNum, and is appended to the shared link.
     */
    private int id;

    /**
     * Event start time as read by optLong. It is 0 until getData succeeds, and onClick formats it
     * as epoch milliseconds.
     */
    private long holdingTime;

    /**
     * userid and token come from preferences. The other fields are written only inside HTTP
     * success callbacks and read by onClick, so they stay null until the matching response
     * arrives.
     */
    private String userid, token,title,image,holdingAddress,myUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void initView(){
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M), so dark status icons on a
        // white bar are set only there.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, Color.WHITE,0);
        }

        // Missing keys fall back to empty strings, and those empty values are still posted as form
        // fields.
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences("user",Context.MODE_PRIVATE);
        userid = sp.getString("userid","");
        token =sp.getString("usertoken","");

        // getExtras returns null when the intent has no extras. In that case id keeps its default
        // 0.
        Bundle bundle=getIntent().getExtras();
        if (bundle!=null) {
            id = bundle.getInt("eId");
        }

        //获取分享链接
        getUrl();

        // getUrl and getData run independently, and nothing orders their responses. A click can
        // arrive before either has filled its fields.
        getData();
    }

    //获取详情信息
    private void getData(){
        // Sends the user id, token and event id as form fields to the endpoint that returns one
        // event's details.
        FormBody formBody= new FormBody.Builder()
                .add("userId",""+userid)
                .add("token",""+token)
                .add("id",""+id)
                .build();

        HttpUtils.post(ApiPaths.activityBaseUrl()+ApiPaths.selectActivityByIdPath(),formBody,new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                // A failed call leaves image, title, holdingTime and holdingAddress unset, so a
                // later share uses nulls and 0.
                Toast.makeText(EventReleaseSuccActivity.this,"服务器接口无法调用",Toast.LENGTH_SHORT).show();
                Log.i("getEventMoreById","onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getEventMoreById",response);
                LoadingUtils.dismiss();
                try {
                    // The status field selects the branch. dataStateSucc fills the fields,
                    // dataStateFail shows the server's msg, and any other status shows a generic
                    // server-error toast.
                    JSONObject object=new JSONObject(response);
                    String msg=object.optString("msg");
                    if(object.optInt("status")==  MyApplication.dataStateSucc/*返回成功*/){
                        JSONObject jsonObject=object.optJSONObject("data");
                        image=jsonObject.optString("posterImage");
                        title=jsonObject.optString("title");
                        // holdingStarttime is stored as a long, which onClick later passes to
                        // SimpleDateFormat as milliseconds.
                        holdingTime=jsonObject.optLong("holdingStarttime");
                        holdingAddress=jsonObject.optString("holdingAddress");
                    }else  if(object.optInt("status")==  MyApplication.dataStateFail/*返回失败*/){
                        Toast.makeText(EventReleaseSuccActivity.this,""+msg,Toast.LENGTH_SHORT).show();

                    }else{
                        Toast.makeText(EventReleaseSuccActivity.this,"服务器异常，请稍候再试",Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish(){
                 LoadingUtils.dismiss();
            }
        });
    }

    /**
     * One handler serves all five views. The generated subclass attaches it to each view that is
     * found in the layout.
     */
    @Click( {R.id.back_img_eventReSucAt,R.id.tv_goDetail_eventReSucAt,R.id.layout_qq_eventReleaseSucAt,
            R.id.layout_weiXin_eventReleaseSucAt,R.id.layout_friend_eventReleaseSucAt})
    public void onClick(View view){

        // Before getUrl succeeds there is no link to share, so the share views only show a
        // message.
        if ((myUrl == null || myUrl.length() <= 0) && view.getId() != R.id.back_img_eventReSucAt
                && view.getId() != R.id.tv_goDetail_eventReSucAt) {
            Toast.makeText(this, "未获取分享链接", Toast.LENGTH_SHORT).show();
            return;
        }
        //分享
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

        // The thumbnail is built from the poster image URL, which is still null if getData has not
        // returned.
        UMImage thumb =new UMImage(this, image);  //标题的图标
        // With myUrl "base" and id 12 this yields "base/toActDes?id=12".
        UMWeb web=new UMWeb(myUrl+"/toActDes?id="+id);  //连接地址
        // If title is still null here, string concatenation yields "null-星禾".
        web.setTitle(title+"-星禾");  //标题
        web.setThumb(thumb);  //设置图标
        // holdingTime is boxed because DateFormat.format(Object) accepts a Number and treats it as
        // milliseconds since the epoch.
        web.setDescription("时间："+dateFormat.format(new Long(holdingTime))+"\n地点："+holdingAddress);  //描述

        // The share web object is built even for the back and detail clicks, but only the three
        // share cases use it.
        switch (view.getId()){
            case R.id.back_img_eventReSucAt:
                finish();
                break;
            //跳转至活动管理详情
            case R.id.tv_goDetail_eventReSucAt:
                // Opens the generated released-events activity, then finishes this one so that
                // pressing back does not return to this screen.
                startActivity(new Intent(EventReleaseSuccActivity.this, EvenReleasedShowActivity_.class));
                finish();
                break;
            case R.id.layout_weiXin_eventReleaseSucAt:
                // The three share cases differ only in the SHARE_MEDIA platform, and all of them
                // report back through umShareListener.
                new ShareAction(EventReleaseSuccActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .setCallback(umShareListener)
                        .share();
                break;
            case R.id.layout_friend_eventReleaseSucAt:
                new ShareAction(EventReleaseSuccActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(umShareListener)
                        .share();
                break;
            case R.id.layout_qq_eventReleaseSucAt:
                new ShareAction(EventReleaseSuccActivity.this)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(web)
                        .setCallback(umShareListener)
                        .share();
                break;
        }
    }

    //分享的回调产法
    private UMShareListener umShareListener=new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(EventReleaseSuccActivity.this,"分享成功", Toast.LENGTH_SHORT).show();
            //上报分享次数
            showShareNum();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(EventReleaseSuccActivity.this,"分享失败", Toast.LENGTH_SHORT).show();
            if (throwable!=null){
                Log.i("throw","throw:"+throwable.getMessage());
            }
        }
        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            // share_media is concatenated into the toast through its toString, so the cancel
            // message names the platform.
            Toast.makeText(EventReleaseSuccActivity.this,share_media + " 分享取消", Toast.LENGTH_SHORT).show();

        }
    };

    //获取推广url
    private void getUrl(){

        // Posts a fixed "type" field of "15". On success the reply's proxy_domain_new becomes
        // myUrl. A failure, another status or bad JSON leaves myUrl unset, so share clicks keep
        // showing the "no link" toast.
        FormBody formBody=new FormBody.Builder()
                .add("type","15")
                .build();

        HttpUtils.post(ApiPaths.apiBaseUrl()+ApiPaths.proxyDomainPath(), formBody, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("mypromotionurl","onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("mypromotionurl",response);
                try {
                    JSONObject object=new JSONObject(response);
                    String msg=object.optString("msg");
                    if(object.optInt("status")== MyApplication.dataStateSucc/*返回成功*/){
                        JSONObject jsonObject=object.optJSONObject("data");
                        myUrl=jsonObject.optString("proxy_domain_new");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish(){

            }
        });
    }
    //调取分享的接口
    private void showShareNum(){
        // Reports one share of this event, sending id under the name "activityId".
        FormBody formBody= new FormBody.Builder()
                .add("userId",""+userid)
                .add("token",""+token)
                .add("activityId",""+id)
                .build();

        HttpUtils.post(ApiPaths.apiBaseUrl()+ApiPaths.activityUpdateShareNumPath(),formBody,new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("getEventShareTimes","onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getEventShareTimes",response);
                try {
                    JSONObject object=new JSONObject(response);
                    String msg=object.optString("msg");
                    // A success status needs no action. A fail status shows a generic message, and
                    // any other status shows the server's msg, which is the reverse of the mapping
                    // in getData.
                    if(object.optInt("status")==  MyApplication.dataStateSucc/*返回成功*/){

                    }else  if(object.optInt("status")==  MyApplication.dataStateFail/*返回失败*/){
                        Toast.makeText(EventReleaseSuccActivity.this,"服务器异常",Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(EventReleaseSuccActivity.this,""+msg,Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish(){
            }
        });
    }

}
