package com.lorrevel.one.user;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorrevel.one.R;
import com.lorrevel.one.ServedTest;
import com.lorrevel.one.myactivityui.StoreApplyActivity;
import com.lorrevel.one.myactivityui.StoreEnterActivity_;
import com.lorrevel.one.myactivityui.StoreFocusActivity_;
import com.lorrevel.one.scenic.ScenicShowActivity;
import com.lorrevel.one.store.StoreWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StoreTest extends ServedTest {

    @Before
    public void logIn() {
        // Runs before every test; the request bodies asserted below carry token-1001 and userId
        // 1001, which the tests expect from this login.
        Screens.login();
    }

    @Test
    public void followedStoresAreListedAndOpenTheirStore() {
        // storeType 1 is the case that opens the store's web screen; the same list with storeType
        // 6 in the next test opens the scenic screen instead.
        StandInServer.answer("api.shop.example/store/favo/list", "{\"status\":200,\"data\":[{\"id\":61,\"storeId\":7,"
                + "\"store\":{\"name\":\"老街小馆\",\"address\":\"枣庄市市中区老街12号\",\"state\":1,\"storeType\":1}}]}");
        StoreFocusActivity_ focus = Robolectric.buildActivity(StoreFocusActivity_.class).setup().get();

        // The list fills in asynchronously, so the name is polled with waitUntil rather than
        // checked right after setup(); the address is bound in the same row by then.
        assertTrue(waitUntil(() -> Screens.has(focus, "老街小馆")));
        assertTrue(Screens.has(focus, "枣庄市市中区老街12号"));
        // With one row loaded the empty placeholder stays GONE; the empty-list test below checks
        // the opposite case.
        assertEquals(View.GONE, focus.findViewById(R.id.layout_empty_storeFocus_show).getVisibility());
        // The first load is page 1, sent as a POST body holding token, userId and pageNum.
        assertTrue(StandInServer.requests().contains(
                "POST /api.shop.example/store/favo/list token=token-1001&userId=1001&pageNum=1"));

        ((RecyclerView) focus.findViewById(R.id.rv_storeActivityShow)).getChildAt(0).performClick();
        Intent opened = shadowOf(focus).getNextStartedActivity();
        assertEquals(StoreWebActivity.class.getName(), opened.getComponent().getClassName());
        // For a plain store the id goes as an int extra taken from storeId (7), not from the
        // favourite's own id (61).
        assertEquals(7, opened.getExtras().getInt("storeId"));
    }

    @Test
    public void aFollowedScenicSpotOpensItsScenicScreen() {
        StandInServer.answer("api.shop.example/store/favo/list", "{\"status\":200,\"data\":[{\"id\":62,\"storeId\":8,"
                + "\"store\":{\"name\":\"熊耳山\",\"address\":\"枣庄市山亭区\",\"state\":1,\"storeType\":6}}]}");
        StoreFocusActivity_ focus = Robolectric.buildActivity(StoreFocusActivity_.class).setup().get();
        assertTrue(waitUntil(() -> Screens.has(focus, "熊耳山")));

        ((RecyclerView) focus.findViewById(R.id.rv_storeActivityShow)).getChildAt(0).performClick();
        Intent opened = shadowOf(focus).getNextStartedActivity();
        assertEquals(ScenicShowActivity.class.getName(), opened.getComponent().getClassName());
        // For a scenic spot the same id travels as the String "8", so the assertion reads it with
        // getString.
        assertEquals("8", opened.getExtras().getString("storeId"));
    }

    @Test
    public void aLoadMoreAfterAFailedFirstPageListsThatPage() {
        // A one-slot array lets the lambda below assign the activity, since a lambda can only
        // capture effectively final locals.
        StoreFocusActivity_[] focus = new StoreFocusActivity_[1];
        // Built while offline, so the first page request fails and nothing is listed.
        Screens.offline(() -> focus[0] = Robolectric.buildActivity(StoreFocusActivity_.class).setup().get());
        // Lets the failed load finish before the answer is registered, so that first request
        // cannot pick it up.
        idleFor(300);

        StandInServer.answer("api.shop.example/store/favo/list", "{\"status\":200,\"data\":[{\"id\":61,\"storeId\":7,"
                + "\"store\":{\"name\":\"老街小馆\",\"address\":\"枣庄市市中区老街12号\",\"state\":1,\"storeType\":1}}]}");
        // The pull-up on the refresh layout asks for the next page.
        Screens.pullUp(focus[0].findViewById(R.id.refresh_storeFocusActivity));

        assertTrue(waitUntil(() -> Screens.has(focus[0], "老街小馆")));
        // Even though page 1 failed, the load-more asks for pageNum=2 and its rows are listed; the
        // test pins this numbering.
        assertTrue(StandInServer.requests().contains(
                "POST /api.shop.example/store/favo/list token=token-1001&userId=1001&pageNum=2"));
    }

    @Test
    public void noFollowedStoreShowsTheEmptyView() {
        StandInServer.answer("api.shop.example/store/favo/list", "{\"status\":200,\"data\":[]}");
        StoreFocusActivity_ focus = Robolectric.buildActivity(StoreFocusActivity_.class).setup().get();

        assertTrue(waitUntil(() -> focus.findViewById(R.id.layout_empty_storeFocus_show).getVisibility() == View.VISIBLE));
    }

    @Test
    public void tappingTheEmptyRowOrAClosedStoreOpensNothing() {
        // An entry with no store object is listed with the closed-store label, and tapping it
        // gives the closed-store toast instead of opening a screen.
        StandInServer.answer("api.shop.example/store/favo/list", "{\"status\":200,\"data\":[{\"id\":63,\"storeId\":9}]}");
        StoreFocusActivity_ focus = Robolectric.buildActivity(StoreFocusActivity_.class).setup().get();
        assertTrue(waitUntil(() -> Screens.has(focus, "店铺已关闭")));
        RecyclerView rows = focus.findViewById(R.id.rv_storeActivityShow);
        rows.getChildAt(0).performClick();
        assertEquals("店铺已经关闭~", ShadowToast.getTextOfLatestToast());

        StandInServer.answer("api.shop.example/store/favo/list", "{\"status\":200,\"data\":[]}");
        StoreFocusActivity_ none = Robolectric.buildActivity(StoreFocusActivity_.class).setup().get();
        RecyclerView empty = none.findViewById(R.id.rv_storeActivityShow);
        // With no data there is no text to wait for, so a set adapter is the sign that loading has
        // finished.
        assertTrue(waitUntil(() -> empty.getAdapter() != null));
        Screens.texts(empty);
        // These calls need a first child even when the list is empty; otherwise getChildAt(0) is
        // null and the test throws.
        empty.getChildAt(0).performClick();
        empty.getChildAt(0).performLongClick();
        // Neither the click nor the long click on that row starts an activity or opens a dialog.
        assertNull(shadowOf(none).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void openingAStoreLeadsToTheApplication() {
        // The location permission is granted before the entry screen is built, so its setup runs
        // with the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        StoreEnterActivity_ enter = Robolectric.buildActivity(StoreEnterActivity_.class).setup().get();
        enter.findViewById(R.id.tv_apply_toOpenStore).performClick();

        assertEquals(StoreApplyActivity.class.getName(),
                shadowOf(enter).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anApplicationWithoutAPictureIsRefused() {
        StoreApplyActivity apply = Robolectric.buildActivity(StoreApplyActivity.class).setup().get();
        // Only the name is filled in and no picture is chosen, which is the case the form must
        // refuse.
        Screens.type(apply, R.id.edt_store_apply_name, "老街小馆");
        apply.findViewById(R.id.tv_store_apply).performClick();

        assertEquals("请选择店铺图片", ShadowToast.getTextOfLatestToast());
        idleFor(200);
        assertTrue(StandInServer.requests().stream().noneMatch(r -> r.contains("applyStore")));
    }
}
