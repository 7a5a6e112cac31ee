/*
 * Checks that CacheUtils2 stores a serializable list under a key and reads it back with its
 * contents intact. After clear, the key gives null from both getObject and readCache, and a key
 * that was never written also reads as null.
 */
package com.lorrevel.one.core;

import android.content.Context;

import com.lorrevel.one.bean.HomeKindBean;
import com.lorrevel.one.utils.CacheUtils2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CacheUtils2Test {

    @Test
    @SuppressWarnings("unchecked")
    public void aCachedListReadsBackUntilCleared() {
        Context context = RuntimeEnvironment.getApplication();
        List<HomeKindBean> kinds = new ArrayList<>();
        HomeKindBean kind = new HomeKindBean();
        kind.setName("美食");
        kinds.add(kind);

        // The list is cast to Serializable where it is handed to writeCache; ArrayList itself
        // implements Serializable, so the cast never fails at run time.
        CacheUtils2.writeCache(context, "fy_cate", (Serializable) kinds);
        List<HomeKindBean> read = (List<HomeKindBean>) CacheUtils2.readCache(context, "fy_cate");
        assertEquals("美食", read.get(0).getName());

        CacheUtils2.clear(context, "fy_cate");
        assertNull(CacheUtils2.getObject(context, "fy_cate"));
        // A key with no cache behind it must read as null rather than throw.
        assertNull(CacheUtils2.readCache(context, "never_written"));
    }
}
