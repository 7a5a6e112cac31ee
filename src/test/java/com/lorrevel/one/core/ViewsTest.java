/*
 * Checks three custom views. MyDialog's two buttons call the listeners registered with their
 * labels. FadingTextView moves through its texts on the main looper's clock until stop is called.
 * ThreeImgView puts three images in one row when its width is wrap-content. The button helper
 * searches the dialog's view tree by label, because the test reaches the buttons only through
 * their texts.
 */
package com.lorrevel.one.core;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lorrevel.one.bean.StoreNewShowBean;
import com.lorrevel.one.myview.FadingTextView;
import com.lorrevel.one.myview.MyDialog;
import com.lorrevel.one.myview.ThreeImgView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    @Test
    public void myDialogButtonsCallTheirListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> clicks = new ArrayList<>();
        MyDialog dialog = new MyDialog(activity);
        dialog.setTitle("提示");
        dialog.setMessage("申请景区门票退款");
        // Each label is given together with its listener, and the buttons are later found by these
        // same labels.
        dialog.setYesOnclickListener("立即退款", () -> clicks.add("yes"));
        dialog.setNoOnclickListener("关闭", () -> clicks.add("no"));
        dialog.show();

        // The search runs over the decor view after show, so the buttons must be in the dialog's
        // layout with exactly these texts.
        button(dialog.getWindow().getDecorView(), "立即退款").performClick();
        button(dialog.getWindow().getDecorView(), "关闭").performClick();

        assertEquals("[yes, no]", clicks.toString());
    }

    @Test
    public void fadingTextGoesRoundItsTextsUntilStopped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FadingTextView view = new FadingTextView(activity);
        activity.setContentView(view);
        view.setTexts(new String[]{"最新订单来自：甲", "最新订单来自：乙"});
        assertEquals("最新订单来自：甲", view.getText().toString());

        // Four seconds of looper time must be enough for at least one switch; with two texts, that
        // switch shows the second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("最新订单来自：乙", view.getText().toString());

        view.stop();
        // Ten more seconds without a change shows that stop cancelled the pending switches.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("最新订单来自：乙", view.getText().toString());
    }

    @Test
    public void threeImagesInAWrapContentWidthShowAsOneRow() {
        // screenWidth is static and shared by every instance, so zeroing it keeps a value left by
        // an earlier test from changing this layout.
        ThreeImgView.screenWidth = 0;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        ThreeImgView view = new ThreeImgView(activity);
        // A wrap-content width inside a FrameLayout is the case under test.
        parent.addView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        activity.setContentView(parent);
        List<StoreNewShowBean.ItemListBean> items = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            StoreNewShowBean.ItemListBean item = new StoreNewShowBean.ItemListBean();
            item.setImage("item" + i + ".jpg");
            items.add(item);
        }
        view.setList(items);
        // Idling runs any work the view posts after setList before the children are counted.
        shadowOf(Looper.getMainLooper()).idle();

        // A single child, a LinearLayout holding all three images, means they share one row.
        assertEquals(1, view.getChildCount());
        assertEquals(3, ((LinearLayout) view.getChildAt(0)).getChildCount());
    }

    /**
     * Depth-first search for the first Button whose text equals the label; it returns null when
     * none matches, so a missing label fails as a NullPointerException at performClick.
     */
    private static Button button(View root, String text) {
        if (root instanceof Button && text.equals(((Button) root).getText().toString())) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button found = button(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
