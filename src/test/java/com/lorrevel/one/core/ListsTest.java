/*
 * Drives the shared list adapters under Robolectric and checks what a bound row shows after the
 * data changes. Some tests make one holder with createViewHolder and bind it to two positions in
 * turn, which reproduces a recycled row without a RecyclerView. Others mount a RecyclerView
 * through shown, then force measurement with laidOut and let adapter changes and animations finish
 * with settled before reading children. The raffle test loads its list from StandInServer and
 * waits until the first row has been laid out.
 */
package com.lorrevel.one.core;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.ServedTest;
import com.lorrevel.one.adapter.CommentListShowAdapter;
import com.lorrevel.one.adapter.MyCouponAdapter;
import com.lorrevel.one.adapter.PushArticleShowAdapter;
import com.lorrevel.one.adapter.ShoppingCartAdapter;
import com.lorrevel.one.bean.CommentListBean;
import com.lorrevel.one.bean.MyStoreCouponBean;
import com.lorrevel.one.bean.PushArticleShowBean;
import com.lorrevel.one.bean.ShopCarBean;
import com.lorrevel.one.myactivityui.ShoppingCarActivity;
import com.lorrevel.one.raffle.AllRaffleActivity;
import com.lorrevel.one.utils.JsonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rows of the shared list adapters, as the screens of other parts show them. */
public class ListsTest extends ServedTest {

    @Test
    public void aRaffleWithNoPersonCountShowsNoRate() {
        // The answer has no person-count field, and the test expects both the rate and the
        // progress to read 0% rather than anything derived from awardNums 2 or applyNum 4.
        StandInServer.answer("api.shop.example/storeDraw/getStoreDrawList", "{\"status\":200,\"data\":"
                + "[{\"id\":603,\"title\":\"茶具抽奖\",\"payAmount\":1,\"awardNums\":2,\"applyNum\":4,\"status\":2}]}");
        AllRaffleActivity raffles = Robolectric.buildActivity(AllRaffleActivity.class).setup().get();
        RecyclerView rows = raffles.findViewById(R.id.rv_allRaffleAt);

        // The list fills only after the request returns, so each poll lays the tree out again
        // until the first row's rate view exists.
        assertTrue(waitUntil(() -> laidOut(rows).findViewById(R.id.tvRate_allRaffle_show_item) != null));
        assertEquals("中奖概率：0%", text(rows, R.id.tvRate_allRaffle_show_item));
        assertEquals("0%", text(rows, R.id.tvProgress_allRaffle_show_item));
    }

    @Test
    public void aCommentRowRecycledForOneWithoutPicturesShowsNone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<CommentListBean> comments = JsonUtils.fromJsonArray("[{\"alias\":\"甲\",\"star\":5,"
                + "\"picUrls\":[\"http://img.shop.example/c/1.png\",\"http://img.shop.example/c/2.png\"]},"
                + "{\"alias\":\"乙\",\"star\":4}]", CommentListBean.class);
        CommentListShowAdapter adapter = new CommentListShowAdapter(activity, comments);
        // A FrameLayout serves only as the parent to inflate into, with view type 0; the same
        // holder is then bound to both comments.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(activity), 0);
        View pictures = row.itemView.findViewById(R.id.item_commentlist_imgshow);

        adapter.bindViewHolder(row, 0);
        // The first comment has two picUrls, so its picture area is visible before the rebind.
        assertEquals(View.VISIBLE, pictures.getVisibility());
        adapter.bindViewHolder(row, 1);

        // The first comment's pictures are not left to be tapped under the second one.
        assertEquals(View.GONE, pictures.getVisibility());
    }

    @Test
    public void aCouponRowRecycledForAnotherTypeShowsNoAmount() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<MyStoreCouponBean> coupons = JsonUtils.fromJsonArray("[{\"name\":\"甲\",\"type\":1,"
                + "\"discountsMoney\":20},{\"name\":\"乙\",\"type\":2}]", MyStoreCouponBean.class);
        MyCouponAdapter adapter = new MyCouponAdapter(activity, coupons);
        // The holder is made for the view type the adapter gives position 0 and then reused for
        // the second coupon, which has type 2 and no discountsMoney.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));

        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);

        // An empty amount proves the first coupon's 20 is not left on the reused row.
        assertEquals("", text((ViewGroup) row.itemView, R.id.tv_couponMoney_item_couponOut_show));
    }

    @Test
    public void aPageOfArticlesAppendedToAnEmptyListShowsEachArticle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PushArticleShowAdapter adapter = new PushArticleShowAdapter(activity, new ArrayList<PushArticleShowBean>());
        // The article screens lay out an empty list in one staggered column.
        RecyclerView rows = shown(activity, adapter, new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));

        // update2 is the call under test for adding a page of two articles to a list that started
        // with none.
        adapter.update2(articles("甲", "乙"));

        // settled is needed because the rows arrive through an adapter change; a count read before
        // layout could still show the list as it was before the change.
        assertEquals(2, settled(rows).getChildCount());
        assertEquals("乙", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_title_pushArticleShow_item)).getText().toString());
    }

    @Test
    public void aLikeAfterARowWasRemovedNamesTheRowsPresentPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<PushArticleShowBean> articles = articles("甲", "乙", "丙");
        PushArticleShowAdapter adapter = new PushArticleShowAdapter(activity, articles);
        RecyclerView rows = shown(activity, adapter, new LinearLayoutManager(activity));
        // The view that holds the second article is kept, so the click below lands on that same
        // view after the row above it is gone.
        View second = rows.getChildAt(1);
        List<Integer> liked = new ArrayList<>();
        // The listener records only the position it is handed, which is what the assertion
        // compares.
        adapter.setOnZanClickListener((view, position) -> liked.add(position));

        // The test removes the first article from its own list and also tells the adapter through
        // deleteItem(0), so the kept view's row moves from position 1 to 0.
        articles.remove(0);
        adapter.deleteItem(0);
        settled(rows);
        second.findViewById(R.id.img_zan_pushArticleShow_item).performClick();

        // Expecting 0 rather than 1 shows the click reports where the row sits now, not where it
        // was when first bound.
        assertEquals("[0]", liked.toString());
    }

    @Test
    public void aStoreWhoseFirstItemIsDeletedCanStillBeSelectedAsAWhole() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ShopCarBean.ListBean> items = JsonUtils.fromJsonArray("[{\"itemId\":1,\"storeId\":7},"
                + "{\"itemId\":2,\"storeId\":7},{\"itemId\":3,\"storeId\":7}]", ShopCarBean.ListBean.class);
        // The cart screen's static isSelectFirst prepares the items before the adapter sees them,
        // so the rows start the way that helper leaves them.
        ShoppingCarActivity.isSelectFirst(items);
        ShoppingCartAdapter adapter = new ShoppingCartAdapter(activity, items, "t", "5");
        RecyclerView rows = shown(activity, adapter, new LinearLayoutManager(activity));

        // The first of the three items, all with storeId 7, is deleted through its row's delete
        // button, and the test waits for the list to drop to two items.
        rows.getChildAt(0).findViewById(R.id.iv_item_shopcart_cloth_delete).performClick();
        assertTrue(waitUntil(() -> items.size() == 2));
        // After settling, the store-select button on the new first row is tapped; it must select
        // every remaining item of store 7, including the one that has just become first.
        settled(rows).getChildAt(0).findViewById(R.id.iv_item_shopcart_shopselect).performClick();

        assertTrue(items.get(0).isSelect() && items.get(1).isSelect());
    }

    /**
     * Builds a JSON array of articles with the given titles, each with imageWidth and imageHeight
     * 100, and parses it with JsonUtils.
     */
    private static List<PushArticleShowBean> articles(String... titles) {
        StringBuilder json = new StringBuilder("[");
        for (String title : titles) {
            // A comma goes before every entry but the first: while the builder holds only "[" its
            // length is 1, so for two titles the text becomes "[{...},{...}]".
            json.append(json.length() > 1 ? "," : "").append("{\"title\":\"").append(title)
                    .append("\",\"imageWidth\":\"100\",\"imageHeight\":\"100\"}");
        }
        return JsonUtils.fromJsonArray(json.append("]").toString(), PushArticleShowBean.class);
    }

    /**
     * Mounts a RecyclerView with the given manager and adapter as the activity's whole content and
     * lays it out once, so its first rows already exist as children.
     */
    private static RecyclerView shown(Activity activity, RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager manager) {
        RecyclerView rows = new RecyclerView(activity);
        rows.setLayoutManager(manager);
        rows.setAdapter(adapter);
        activity.setContentView(rows);
        return laidOut(rows);
    }

    /** Lays the rows out and lets the change animations run to their end. */
    private static RecyclerView settled(RecyclerView rows) {
        // The first layout makes the RecyclerView apply pending adapter changes and start any
        // change animations.
        laidOut(rows);
        // Advancing the main looper's clock by one second runs the posted animation work due in
        // that time; the layout after it places the rows at their final positions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return laidOut(rows);
    }

    /**
     * Measures and lays out the whole view tree at exactly 480 by 1600 pixels, so rows are created
     * at once without waiting for a frame.
     */
    private static RecyclerView laidOut(RecyclerView rows) {
        View root = rows.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        return rows;
    }

    /**
     * Reads the text of the first view with this id under the group; it throws if no such view
     * exists or it is not a TextView.
     */
    private static String text(ViewGroup rows, int id) {
        return ((TextView) rows.findViewById(id)).getText().toString();
    }
}
