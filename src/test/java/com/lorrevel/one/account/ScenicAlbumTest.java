/*
 * Starts the scenic album screen with a reply that lists two pictures. It polls until the screen's
 * grid adapter holds exactly two items, then checks that the recorded store request carried the
 * store id set on MyApplication.
 */
package com.lorrevel.one.account;

import android.support.v7.widget.RecyclerView;

import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.ServedTest;
import com.lorrevel.one.scenic.ScenicMaterialActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StandInServer;

import static org.junit.Assert.assertTrue;

public class ScenicAlbumTest extends ServedTest {

    @Test
    public void albumShowsTheStoresServedPictures() {
        StandInServer.answer("api.shop.example/store/mainPageInfo",
                "{\"status\":200,\"data\":{\"backUpPicList\":[{\"pictureUrl\":\"a.png\"},{\"pictureUrl\":\"b.png\"}]}}");
        // As the scenic page's banner opens it: the store id goes through MyApplication.
        MyApplication.setStoreId("3");
        ScenicMaterialActivity album = Robolectric.buildActivity(ScenicMaterialActivity.class).setup().get();
        assertTrue(waitUntil(() -> {
            RecyclerView grid = album.findViewById(R.id.rv_scenicAlbumFm);
            return grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2;
        }));
        // The activity is started with no extras, so storeId=3 can only reach the request through
        // MyApplication.setStoreId.
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.contains("store/mainPageInfo") && r.contains("storeId=3")));
    }
}
