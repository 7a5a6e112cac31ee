/*
 * Wraps one shared OkHttpClient in static helpers. getBytes, getString and postString block the
 * calling thread and return the body, or null on a non-2xx status or an IOException. getAsync and
 * postAsync run the string calls on a fresh thread. They hand the outcome back through a Handler
 * made on the caller's thread, which calls onSuccess or onFailure and then onFinish. post,
 * postForm and the two empty sub-interfaces are aliases.
 */
package com.lorrevel.one.utils;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HttpUtils提供的是网络请求的静态访问方法
 * 只需要传入请求的url和请求参数就可以异步的到请求内容，而不需要关心实现细节
 */
public class HttpUtils {
    /**
     * The two codes only need to differ from each other, since each Handler is made per request
     * and sees only its own messages.
     */
    private static final int MSG_SUCCESS=100;//成功消息
   private static final int MSG_FAILURE =101;//失败消息

    /**
     * One client serves every request, so all calls share its connection pool.
     */
    private static OkHttpClient client= new OkHttpClient();

    /**获取字节*/
    public static byte [] getBytes(String url){
        Request request=new Request.Builder()
                .url(url)
                .build();
        try {
            Response response=client.newCall(request).execute();
            // Null comes back for both error statuses and network failures, so callers cannot tell
            // the two apart.
            if (response.isSuccessful()){
                return response.body().bytes();
            }
            response.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**获取字符串*/
    public static String getString(String url){
        Request request=new Request.Builder().url(url).build();
        try {
            Response response=client.newCall(request).execute();
            if (response.isSuccessful()){
                return response.body().string();
            }
            response.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**POST 方式*/
    public static String postString(String url, RequestBody body){
        Request request=new Request.Builder()
                .url(url)
                .post(body)
                .build();
        try {
            Response response=client.newCall(request).execute();
            if (response.isSuccessful()){
                return response.body().string();
            }
            response.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**post异步*/
    public static void postAsync(final String url, final RequestBody body, final Callback callback){
        // new Handler() binds to the Looper of the calling thread. postAsync must therefore be
        // called from a thread with a Looper, such as the main thread, and all three callbacks run
        // there.
        final Handler handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case MSG_SUCCESS://成功
                        callback.onSuccess((String)msg.obj);
                        break;
                    case MSG_FAILURE://失败
                        callback.onFailure();
                        break;
                }
                // onFinish runs after either outcome, which makes it the place for cleanup shared
                // by both branches.
                callback.onFinish();
            }
        };
        //子线程
        new Thread(){
            @Override
            public void run() {
                String result=postString(url,body);
                // Only null means failure; an empty body comes back as "" and is delivered to
                // onSuccess.
                if (result==null){
                    handler.sendEmptyMessage(MSG_FAILURE);
                    return;
                }
                // Message.obtain takes a message from the system pool instead of allocating a new
                // one.
                Message message=Message.obtain();
                message.what=MSG_SUCCESS;
                message.obj=result;
                handler.sendMessage(message);
            }
        }.start();
    }

    /**get异步*/
    public static void getAsync(final String url, final Callback callback) {
        final Handler handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case MSG_SUCCESS:
                        callback.onSuccess((String)msg.obj);
                        break;
                    case MSG_FAILURE:
                        callback.onFailure();
                        break;
                }
                callback.onFinish();
            }
        };

        new Thread(){
            @Override
            public void run() {
                String result=getString(url);
                if (result==null){
                    handler.sendEmptyMessage(MSG_FAILURE);
                    return;
                }
                Message message=Message.obtain();
                message.what=MSG_SUCCESS;
                message.obj=result;
                handler.sendMessage(message);
            }
        }.start();
    }

    /** postAsync under the names some screens use */
    public static void post(String url, RequestBody body, Callback callback) {
        postAsync(url, body, callback);
    }

    public static void postForm(String url, RequestBody body, Callback callback) {
        postAsync(url, body, callback);
    }

    /** Callback under the names some screens use */
    public interface HttpCallback extends Callback {
    }

    /**
     * Like HttpCallback, this adds no methods, so implementations can be passed anywhere a
     * Callback is expected.
     */
    public interface ResponseCallback extends Callback {
    }

    /**回调接口*/
    public interface Callback{
        /**请求失败*/
        void onFailure();
        /**请求成功*/
        void onSuccess(String value);
        /**请求完成*/
        void onFinish();
    }
}
