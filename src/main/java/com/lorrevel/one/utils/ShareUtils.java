/*
 * Sends share counts to the server as form posts through HttpUtils.postAsync. The store variant
 * posts storeId; the item variant reads the logged-in user's id from the "user" preferences and
 * posts it with itemId. reportShareSuccess is the item variant under another name. The reply only
 * goes to the log.
 */
package com.lorrevel.one.utils;

import android.content.Context;
import android.util.Log;

import com.lorrevel.one.api.ApiPaths;

import okhttp3.FormBody;

/**
 * Counts a finished share on the server: a store's by its id, a product's by its id and the
 * sharing user. Nothing waits for the answer.
 */
public class ShareUtils {

    public static void recordShare(int storeId) {
        post(ApiPaths.apiBaseUrl() + ApiPaths.setStoreShareNumPath(),
                new FormBody.Builder().add("storeId", "" + storeId).build());
    }

    public static void recordShare(Context context, int itemId) {
        // Without a stored "userid" the post still goes out, with the default value as userId.
        String userId = context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("userid", "");
        post(ApiPaths.apiBaseUrl() + ApiPaths.setShareNumPath(),
                new FormBody.Builder().add("itemId", "" + itemId).add("userId", userId).build());
    }

    public static void reportShareSuccess(Context context, int itemId) {
        recordShare(context, itemId);
    }

    /**
     * The caller gets nothing back: on failure the URL and on success the raw reply are logged
     * under the "shareNum" tag.
     */
    private static void post(final String url, FormBody body) {
        HttpUtils.postAsync(url, body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("shareNum", "onFailure " + url);
            }

            @Override
            public void onSuccess(String value) {
                Log.i("shareNum", value);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
