/*
 * Drives the sign-up flow of event 401. Before each test, the event detail is opened as a list
 * would open it, and the setup waits for its title and the 立即报名 button. openTheForm taps that
 * button, waits for the dialog that holds the field list, and checks its total of 20.0. The tests
 * then fill the fields or leave them empty, tap next, and read the started payment intent or the
 * toast. The last test binds EventInfoApplyAdapter directly to check that a reused row edits only
 * its current field.
 */
package com.lorrevel.one.events;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.lorrevel.one.R;
import com.lorrevel.one.ServedTest;
import com.lorrevel.one.adapter.EventInfoApplyAdapter;
import com.lorrevel.one.bean.EventInfoApplyBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignUpTest extends ServedTest {

    private EventsMoreShowActivity detail;

    @Before
    public void openTheEvent() {
        Screen.login();
        // As an event list opens an event.
        Bundle event = new Bundle();
        // The id is put as an int, matching the getInt("id") read back from the payment intent.
        event.putInt("id", 401);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), EventsMoreShowActivity_.class).putExtras(event);
        detail = Robolectric.buildActivity(EventsMoreShowActivity_.class, start).setup().get();
        assertTrue(waitUntil(() -> Screen.has(detail, "周末读书会") && Screen.has(detail, "立即报名")));
    }

    /** Taps 立即报名; the single served ticket is taken and the sign-up form opens. */
    private Dialog openTheForm() {
        detail.findViewById(R.id.txt_goToApply_eventMore).performClick();
        // Checking for rv_popup_applyEvent_show makes the wait pass only for a dialog that carries
        // the sign-up fields.
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.rv_popup_applyEvent_show) != null));
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(Screen.texts(form.getWindow().getDecorView()).contains("合计：20.0"));
        return form;
    }

    @Test
    public void theFilledFormGoesOnToPayment() {
        Dialog form = openTheForm();
        RecyclerView fields = form.findViewById(R.id.rv_popup_applyEvent_show);
        ((EditText) fields.getChildAt(0).findViewById(R.id.edt_item_info_apply_event)).setText("小林");
        form.findViewById(R.id.next_popup_applyEvent).performClick();

        Intent buy = shadowOf(detail).getNextStartedActivity();
        assertEquals(EventBuyActivity_.class.getName(), buy.getComponent().getClassName());
        assertEquals(401, buy.getExtras().getInt("id"));
        // The ticket id and price reach the payment screen as separate extras, alongside the event
        // id.
        assertEquals(31, buy.getExtras().getInt("ticketId"));
        assertEquals(20.0, buy.getExtras().getDouble("price"), 0.001);
        List<EventInfoApplyBean> filled = (List<EventInfoApplyBean>) buy.getSerializableExtra("applyInfoList");
        assertEquals("小林", filled.get(0).getContent());
        assertEquals("13800000000", filled.get(1).getContent());
    }

    @Test
    public void aFormOfOneFieldOpensAndGoesOnToPayment() {
        // The field list is overridden with a single required name field, so the form must open
        // and pass on a list of exactly one entry.
        StandInServer.answer("api.shop.example/storeActivity/getApplyInfoList",
                "{\"status\":200,\"data\":[{\"nickName\":\"姓名\",\"type\":1,\"required\":1}]}");
        Dialog form = openTheForm();
        RecyclerView fields = form.findViewById(R.id.rv_popup_applyEvent_show);
        ((EditText) fields.getChildAt(0).findViewById(R.id.edt_item_info_apply_event)).setText("小林");
        form.findViewById(R.id.next_popup_applyEvent).performClick();

        Intent buy = shadowOf(detail).getNextStartedActivity();
        assertEquals(1, ((List<EventInfoApplyBean>) buy.getSerializableExtra("applyInfoList")).size());
    }

    @Test
    public void anEmptyRequiredFieldIsRefused() {
        Dialog form = openTheForm();
        // Nothing was typed, so the first required field is empty and the refusal names field 1;
        // the dialog stays open and no activity starts.
        form.findViewById(R.id.next_popup_applyEvent).performClick();

        assertEquals("第1项，为必填", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isShowing());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void aRecycledFieldShowsItsOwnEmptyContent() {
        // The first field already holds content and the second has none, so a row reused from the
        // first would still show 小林 unless binding resets it.
        List<EventInfoApplyBean> beans = new com.google.gson.Gson().fromJson(
                "[{\"nickName\":\"姓名\",\"type\":1,\"required\":1,\"content\":\"小林\"},"
                        + "{\"nickName\":\"备注\",\"type\":1,\"required\":1}]",
                new com.google.gson.reflect.TypeToken<List<EventInfoApplyBean>>() {}.getType());
        EventInfoApplyAdapter adapter = new EventInfoApplyAdapter(detail, beans);
        RecyclerView list = new RecyclerView(detail);
        list.setLayoutManager(new LinearLayoutManager(detail));
        // View type 0 is passed directly; the list is only the parent the row is created against
        // and is never given the adapter.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 0);

        // The row's view is reused for the second field, as a scrolled list does.
        adapter.onBindViewHolder(row, 1);
        EditText field = row.itemView.findViewById(R.id.edt_item_info_apply_event);
        assertEquals("", field.getText().toString());
        // Typing after the rebind must update bean 1, the position last bound, and leave bean 0's
        // 小林 unchanged.
        field.setText("下午到");
        assertEquals("小林", beans.get(0).getContent());
        assertEquals("下午到", beans.get(1).getContent());
    }
}
