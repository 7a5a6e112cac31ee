/*
 * Exercises the async form-post helpers of HttpUtils and HttpUtil against requests recorded and
 * answered by StandInServer. Every callback appends a tag to one shared list, so the order of its
 * entries is the order in which the helper called onSuccess or onFailure and then onFinish. A path
 * given a canned answer yields the body and then finish; a path with no answer yields failure and
 * then finish.
 */
package com.lorrevel.one.core;

import com.lorrevel.one.ServedTest;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.utils.HttpUtil;
import com.lorrevel.one.utils.HttpUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HttpUtilsTest extends ServedTest {

    /**
     * Filled from inside the callbacks after the request completes, so each test waits on its size
     * before reading any entry.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Records each callback as a string; the onSuccess entry carries the body so the test can
     * compare exactly what was delivered.
     */
    private HttpUtils.Callback recorder() {
        return new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                calls.add("failure");
            }

            @Override
            public void onSuccess(String value) {
                calls.add("success " + value);
            }

            @Override
            public void onFinish() {
                calls.add("finish");
            }
        };
    }

    @Test
    public void postAsyncPostsTheFormAndCallsBackWithTheBodyThenFinish() {
        StandInServer.answer("api.shop.example/store/info", "{\"status\":200}");
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storeInfoPath(),
                new FormBody.Builder().add("storeId", "7").build(), recorder());

        // Two entries mean the result callback and onFinish have both run; checking positions 0
        // and 1 proves finish comes last.
        assertTrue(waitUntil(() -> calls.size() == 2));
        assertEquals("success {\"status\":200}", calls.get(0));
        assertEquals("finish", calls.get(1));
        // The recorded request must begin with POST and the path, and must contain the form field
        // storeId=7, so the form body was actually sent.
        assertTrue(StandInServer.requests().stream()
                .anyMatch(r -> r.startsWith("POST /api.shop.example/store/info") && r.contains("storeId=7")));
    }

    @Test
    public void anUnansweredPathCallsOnFailureThenFinish() {
        // The second helper class, HttpUtil, is given a route StandInServer was never told to
        // answer.
        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + "no/such/route",
                new FormBody.Builder().build(), new HttpUtil.ResponseCallback() {
                    @Override
                    public void onFailure() {
                        calls.add("failure");
                    }

                    @Override
                    public void onSuccess(String value) {
                        calls.add("success");
                    }

                    @Override
                    public void onFinish() {
                        calls.add("finish");
                    }
                });

        // Failure is followed by finish, the same order the success case has.
        assertTrue(waitUntil(() -> calls.size() == 2));
        assertEquals("failure", calls.get(0));
        assertEquals("finish", calls.get(1));
    }
}
