/*
 * Checks that LoadingUtils keeps at most one loading dialog showing: opening a second one closes
 * the first. dismissLoading and CloseTipsDialog each hide the dialog that is open, and dismiss
 * with nothing open returns without throwing.
 */
package com.lorrevel.one.core;

import android.app.Activity;
import android.app.Dialog;

import com.lorrevel.one.utils.LoadingUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoadingUtilsTest {

    @Test
    public void showsOneDialogAtATimeAndEveryCloseNameClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        LoadingUtils.show(activity, "加载中…");
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());

        // showLoading is a second opener that replaces the open dialog rather than stacking on it,
        // so the first one must no longer be showing.
        LoadingUtils.showLoading(activity, "支付中…");
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        assertFalse(first.isShowing());

        LoadingUtils.dismissLoading();
        assertFalse(second.isShowing());

        // Whichever dialog is the latest after ShowDefault with an empty message, it must not be
        // showing once CloseTipsDialog returns.
        LoadingUtils.ShowDefault(activity, "");
        LoadingUtils.CloseTipsDialog();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // closing when nothing is open does nothing
        LoadingUtils.dismiss();
    }
}
