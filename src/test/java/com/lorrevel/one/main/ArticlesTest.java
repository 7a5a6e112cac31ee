/*
 * Tests the articles tab and an article's comment screen against stubbed answers. comments logs
 * in, opens the comments of article "301" and waits for a served comment. reply taps the first
 * row's reply control and sends text through the latest popup window. The tests check that a
 * tapped article opens with its id, that a reply is sent and shown with the 我： prefix, and that an
 * empty reply is refused without a request. They also check that two quick praises each update
 * their own row, and that a load more after a failed first page still shows articles.
 */
package com.lorrevel.one.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lorrevel.one.MainActivity_;
import com.lorrevel.one.R;
import com.lorrevel.one.find.ArticleCommentActivity;
import com.lorrevel.one.myactivityui.MyArticleShowActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ArticlesTest extends MainScreenTest {

    private Activity comments() {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleCommentActivity.class);
        intent.putExtra("id", "301");
        Activity activity = start(ArticleCommentActivity.class, intent);
        assertTrue(waitUntil(() -> shows(activity, "茶很香")));
        return activity;
    }

    /** Taps "reply" on the first comment and sends the text from the popup it opens. */
    private static void reply(Activity activity, String text) {
        RecyclerView list = activity.findViewById(R.id.rv_articleCommentAt);
        list.getChildAt(0).findViewById(R.id.tv_reply_articleCommentShow_item).performClick();
        // The reply box is a PopupWindow rather than a dialog, so it is taken as the latest popup
        // the application showed.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.ed_comment)).setText(text);
        popup.getContentView().findViewById(R.id.btn_fabu_pl).performClick();
    }

    @Test
    public void theArticlesTabListsArticlesThatOpenOnTap() {
        MainActivity_ main = start(MainActivity_.class);
        ((RadioButton) main.findViewById(R.id.rb_message_main)).performClick();
        assertTrue(waitUntil(() -> shows(main, "老街的一家茶社")));
        assertTrue(shows(main, "陶艺入门"));
        View title = viewWithText(main, "陶艺入门");
        // Climbs from the title's TextView to the row that is a direct child of the RecyclerView,
        // since the test clicks the whole row.
        while (!(title.getParent() instanceof RecyclerView)) {
            title = (View) title.getParent();
        }
        title.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MyArticleShowActivity.class.getName(), intent.getComponent().getClassName());
        // The tapped article's id arrives as the String "302".
        assertEquals("302", intent.getStringExtra("id"));
    }

    @Test
    public void anArticlesCommentsAreListedAndAReplyIsSent() {
        Activity activity = comments();
        assertTrue(shows(activity, "环境不错"));
        reply(activity, "下次再来");
        assertTrue(waitUntil(() -> shows(activity, "我：下次再来")));
        // The reply must go to comment 601, the first row, under user id 1.
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.contains("saveStoreArticleCommentChat")
                && r.contains("commentId=601") && r.contains("userId=1")));
    }

    @Test
    public void anEmptyReplyIsRefused() {
        Activity activity = comments();
        reply(activity, "");
        assertEquals("请输入评论的内容…", ShadowToast.getTextOfLatestToast());
        // The pause gives any request a chance to go out before the check that none did.
        idleFor(200);
        assertTrue(StandInServer.requests().stream().noneMatch(r -> r.contains("saveStoreArticleCommentChat")));
    }

    @Test
    public void praisingTwoCommentsBeforeEitherAnswerMarksEachOfThem() {
        StandInServer.answer("api.shop.example/storeArticle/saveStoreArticleCommentPraise", "{\"status\":200,\"msg\":\"ok\"}");
        Activity activity = comments();
        RecyclerView list = activity.findViewById(R.id.rv_articleCommentAt);
        // Row 1 is the first comment's reply; both taps are sent before either answer is handled.
        list.getChildAt(0).findViewById(R.id.layout_zan_articleCommentShow_item).performClick();
        list.getChildAt(2).findViewById(R.id.layout_zan_articleCommentShow_item).performClick();
        // Both requests must be logged, one for each comment id, before the rows are read.
        assertTrue(waitUntil(() -> StandInServer.requests().stream().filter(r -> r.contains("saveStoreArticleCommentPraise")
                && (r.contains("commentId=601") || r.contains("commentId=602"))).count() == 2));
        idleFor(200);
        // The result is discarded; the call is made only for its effect on the views before the
        // counts are read.
        texts(activity);
        // Each row is checked separately, so an answer applied to the wrong row would show up in
        // one of the two counts.
        assertEquals("4", ((TextView) list.getChildAt(0).findViewById(R.id.tv_zan_articleCommentShow_item)).getText().toString());
        assertEquals("1", ((TextView) list.getChildAt(2).findViewById(R.id.tv_zan_articleCommentShow_item)).getText().toString());
    }

    @Test
    public void aLoadMoreAfterAFailedFirstPageShowsTheArticles() {
        // Page 1 of the article list is refused with status 500, so nothing is listed from it.
        StandInServer.answer("api.shop.example/storeArticle/getStoreArticleList", "{\"status\":500,\"msg\":\"busy\"}");
        MainActivity_ main = start(MainActivity_.class);
        ((RadioButton) main.findViewById(R.id.rb_message_main)).performClick();
        assertTrue(waitUntil(() -> StandInServer.requests().stream().anyMatch(r -> r.contains("getStoreArticleList"))));
        idleFor(200);
        // After this reset, the load more is expected to ask for page 2 even though page 1 failed,
        // and then to show the articles.
        StandInServer.reset();
        pullUp(main.findViewById(R.id.refresh_findFragment));
        assertTrue(waitUntil(() -> shows(main, "陶艺入门")));
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.contains("getStoreArticleList") && r.contains("pageNum=2")));
    }
}
