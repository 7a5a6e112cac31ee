/*
 * Sends fire-and-forget form posts tied to the stored user: a product rating and three
 * push-message events. Each method reads the user id and token from the "user" SharedPreferences
 * and builds an OkHttp FormBody. It then posts the body with HttpUtils.postAsync to a URL joined
 * from ApiPaths.apiBaseUrl and an endpoint path. The callbacks only log the reply or a failure
 * note. postAsync makes its Handler on the calling thread, so these methods must be called from a
 * thread with a Looper, and the callbacks run there too.
 */
package com.lorrevel.one.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lorrevel.one.MyApplication;
import com.lorrevel.one.api.ApiPaths;

import okhttp3.FormBody;

/**用户请求*/
public class UserRequests {

    /**
     * Posts rating "1" for item itemId with the stored user credentials. The result is only
     * logged.
     */
    public static void rateProductLow(Context context, int itemId){
        // Absent entries fall back to the empty default, so a device with no stored login still
        // sends a request with blank userId and token.
        SharedPreferences share = context.getSharedPreferences("user",
                Context.MODE_PRIVATE);
        String userId = share.getString("userid", "");//用户UserId
        String token = share.getString("usertoken", "");//用户token
        //请求数组
        FormBody body=new FormBody.Builder()
                .add("userId",userId+"")
                .add("itemId",itemId+"")//产品Id
                .add("token",token+"")//用户token
                .add("rating","1")//产品评分
                .build();
        // Nothing is returned and the outcome is only logged, so callers cannot react to a failed
        // rating.
        HttpUtils.postAsync(ApiPaths.apiBaseUrl()+ApiPaths.gifPath(), body,
                new HttpUtils.Callback(){
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure() {
                        Log.i("getUserProductClick", "onFailure");
                    }

                    @Override
                    public void onSuccess(String string) {
                        Log.i("getUserProductClick",string);
                    }
                });
    }

    /**
     * Sends the same request as rateProductLow, but with rating "2" and its own log tag.
     */
    public static void rateProductHigh(Context context, int itemId){
        SharedPreferences share = context.getSharedPreferences("user",
                Context.MODE_PRIVATE);
        String userId = share.getString("userid", "");//用户UserId
        String token = share.getString("usertoken", "");//用户token
        //请求数组
        FormBody body=new FormBody.Builder()
                .add("userId",userId+"")
                .add("itemId",itemId+"")//产品Id
                .add("token",token+"")//用户token
                .add("rating","2")//产品评分
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl()+ApiPaths.gifPath(), body,
                new HttpUtils.Callback(){
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure() {
                        Log.i("getUserProductClick2", "onFailure");
                    }

                    @Override
                    public void onSuccess(String string) {
                        Log.i("getUserProductClick2",string);
                    }
                });
    }

    /**获取推送数据*/
    public static void fetchPushDatas(String msgId){
        // Takes the context from MyApplication, so callers need not pass one.
        SharedPreferences share = MyApplication.getContext().getSharedPreferences("user",
                Context.MODE_PRIVATE);
        String userId = share.getString("userid", "");//用户UserId
        String token = share.getString("usertoken", "");//用户token
        //请求数组

        if (userId==null||token==null||msgId==null)
            return;

        // Reached only with a non-null msgId; the form adds messageId and the app version from
        // AppUtils.getAppVersion to the stored credentials.
        FormBody body=new FormBody.Builder()
                .add("userId",userId+"")
                .add("token",token+"")
                .add("messageId",msgId+"")
                .add("appVersion", AppUtils.getAppVersion(MyApplication.getContext()))
                .build();
        // Posts to the push-message update path, and the reply is logged under the getPushDatas
        // tag.
        HttpUtils.postAsync(ApiPaths.apiBaseUrl()+ApiPaths.pushUpdateMessageRemarkPath(), body,
                new HttpUtils.Callback(){
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure() {
                        Log.i("getPushDatas", "onFailure");
                    }

                    @Override
                    public void onSuccess(String string) {
                        Log.i("getPushDatas",string);
                    }
                });
    }
    /**推送语音开始*/
    public static void fetchPushVoiceStart(String msgId){
        // Follows the same flow as fetchPushDatas; only the endpoint, the voice-start path, and
        // the log tag differ.
        SharedPreferences share = MyApplication.getContext().getSharedPreferences("user",
                Context.MODE_PRIVATE);
        String userId = share.getString("userid", "");//用户UserId
        String token = share.getString("usertoken", "");//用户token
        //请求数组

        if (userId==null||token==null||msgId==null)
            return;

        FormBody body=new FormBody.Builder()
                .add("userId",userId+"")
                .add("token",token+"")
                .add("messageId",msgId+"")
                .add("appVersion", AppUtils.getAppVersion(MyApplication.getContext()))
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl()+ApiPaths.pushRemarkVoiceStartPath(), body,
                new HttpUtils.Callback(){
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure() {
                        Log.i("getPushVoiceStart", "onFailure");
                    }

                    @Override
                    public void onSuccess(String string) {
                        Log.i("getPushVoiceStart",string);
                    }
                });
    }
    /**推送语音结束*/
    public static void fetchPushVoiceFinish(String msgId){
        // Follows the same flow as fetchPushDatas, posting to the voice-end path with its own log
        // tag.
        SharedPreferences share = MyApplication.getContext().getSharedPreferences("user",
                Context.MODE_PRIVATE);
        String userId = share.getString("userid", "");//用户UserId
        String token = share.getString("usertoken", "");//用户token
        //请求数组

        if (userId==null||token==null||msgId==null)
            return;

        // Values are added without concatenating an empty string, which gives the same body as the
        // sibling methods for the non-null strings that reach here.
        FormBody body=new FormBody.Builder()
                .add("userId",userId)
                .add("token",token)
                .add("messageId",msgId)
                .add("appVersion", AppUtils.getAppVersion(MyApplication.getContext()))
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl()+ApiPaths.pushRemarkVoiceEndPath(), body,
                new HttpUtils.Callback(){
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure() {
                        Log.i("getPushVoiceFinish", "onFailure");
                    }

                    @Override
                    public void onSuccess(String string) {
                        Log.i("getPushVoiceFinish",string);
                    }
                });
    }

}
