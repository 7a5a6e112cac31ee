package com.lorrevel.one.core;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.ServedTest;
import com.lorrevel.one.adapter.CommentListShowAdapter;
import com.lorrevel.one.adapter.MyCouponAdapter;
import com.lorrevel.one.bean.CommentListBean;
import com.lorrevel.one.bean.MyStoreCouponBean;
import com.lorrevel.one.raffle.AllRaffleActivity;
import com.lorrevel.one.utils.JsonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Rows of the shared list adapters, as the screens of other parts show them. */
public class ListsTest extends ServedTest {

    @Test
    public void aRaffleWithNoPersonCountShowsNoRate() {
        StandInServer.answer("api.shop.example/storeDraw/getStoreDrawList", "{\"status\":200,\"data\":"
                + "[{\"id\":603,\"title\":\"茶具抽奖\",\"payAmount\":1,\"awardNums\":2,\"applyNum\":4,\"status\":2}]}");
        AllRaffleActivity raffles = Robolectric.buildActivity(AllRaffleActivity.class).setup().get();
        RecyclerView rows = raffles.findViewById(R.id.rv_allRaffleAt);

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
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(activity), 0);
        View pictures = row.itemView.findViewById(R.id.item_commentlist_imgshow);

        adapter.bindViewHolder(row, 0);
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
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));

        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);

        assertEquals("", text((ViewGroup) row.itemView, R.id.tv_couponMoney_item_couponOut_show));
    }

    private static RecyclerView laidOut(RecyclerView rows) {
        View root = rows.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        return rows;
    }

    private static String text(ViewGroup rows, int id) {
        return ((TextView) rows.findViewById(id)).getText().toString();
    }
}
