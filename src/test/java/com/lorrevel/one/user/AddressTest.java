/*
 * Tests the shipping-address screens under Robolectric after a login before each test. It covers
 * choosing an address and handing it back as the activity result, adding one with a picked area,
 * and refusing one with no area. It also covers a list answer without data and deleting an address
 * opened from the list. Server traffic is checked through StandInServer.requests(). The tests
 * match each entry as the method, a space, the path, a space and the form body.
 */
package com.lorrevel.one.user;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lorrevel.one.R;
import com.lorrevel.one.ServedTest;
import com.lorrevel.one.userui.AddrChooseActivity_;
import com.lorrevel.one.userui.AddressPlusActivity_;
import com.lorrevel.one.userui.AddressUpdateActivity_;
import com.lorrevel.one.userui.EditAddressActivity_;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressTest extends ServedTest {

    @Before
    public void logIn() {
        Screens.login();
    }

    @Test
    public void choosingAnAddressHandsItBack() {
        AddrChooseActivity_ choose = Robolectric.buildActivity(AddrChooseActivity_.class).setup().get();
        // The list answer in effect when none is set is expected to hold two addresses, and the
        // first one shows its full street address.
        assertTrue(waitUntil(() -> Screens.has(choose, "张三") && Screens.has(choose, "李四")));
        assertTrue(Screens.has(choose, "山东省济南市历下区泉城路8号"));

        RecyclerView list = choose.findViewById(R.id.rv_addrChoose);
        // Clicking the second row must set result code 201. Name, phone and address id are
        // returned as String extras, with the id 12 taken from the list answer.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertEquals(201, shadowOf(choose).getResultCode());
        Intent chosen = shadowOf(choose).getResultIntent();
        assertEquals("李四", chosen.getStringExtra("name"));
        assertEquals("13900000002", chosen.getStringExtra("tel"));
        assertEquals("12", chosen.getStringExtra("addrId"));
    }

    @Test
    public void aNewAddressIsPostedWithThePickedArea() {
        AddressPlusActivity_ add = Robolectric.buildActivity(AddressPlusActivity_.class).setup().get();
        Screens.type(add, R.id.et_name_addressPlus, "王五");
        Screens.type(add, R.id.et_phone_addressPlus, "13900000003");
        Screens.type(add, R.id.et_street_addressPlus, "经十路1号");
        add.findViewById(R.id.ll_chooseArea_addrPlus).performClick();
        // The area dialog is confirmed with its initial choice. The picked area is shown as text
        // and sent as the three codes checked below.
        Screens.click(ShadowDialog.getLatestDialog(), "确定");
        assertEquals("山东省济南市历下区", Screens.text(add, R.id.txt_area_addressPlus));

        add.findViewById(R.id.btn_ensureToAdd).performClick();

        // The screen closes asynchronously after the server answers, so the test waits for
        // isFinishing before reading result code 4.
        assertTrue(waitUntil(add::isFinishing));
        assertEquals(4, shadowOf(add).getResultCode());
        // The add request is found by prefix among all recorded requests. Its body must hold the
        // three area fields in sequence and isDefault=1.
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.startsWith("POST /api.shop.example/user/ship/add ")
                && r.contains("receiverState=370000&receiverCity=370100&receiverDistrict=370102")
                && r.contains("isDefault=1")));
    }

    @Test
    public void anAddressWithoutAreaIsRefused() {
        AddressPlusActivity_ add = Robolectric.buildActivity(AddressPlusActivity_.class).setup().get();
        Screens.type(add, R.id.et_name_addressPlus, "王五");
        Screens.type(add, R.id.et_phone_addressPlus, "13900000003");
        // Street and area are both left empty, and the area message is the one expected.
        add.findViewById(R.id.btn_ensureToAdd).performClick();

        assertEquals("选择收件人的省市区", ShadowToast.getTextOfLatestToast());
        // idleFor gives any request queued by the click time to reach the server before the test
        // checks that none arrived.
        idleFor(200);
        assertTrue(StandInServer.requests().isEmpty());
    }

    @Test
    public void anAddressListWithoutDataShowsNoRows() {
        // A status 200 body with no data field must still give the list an adapter, only with no
        // rows.
        StandInServer.answer("api.shop.example/user/ship/list", "{\"status\":200,\"msg\":\"ok\"}");
        EditAddressActivity_ addresses = Robolectric.buildActivity(EditAddressActivity_.class).setup().get();
        RecyclerView list = addresses.findViewById(R.id.rv_editAddressAt);

        assertTrue(waitUntil(() -> list.getAdapter() != null));
        assertFalse(Screens.has(addresses, "张三"));
    }

    @Test
    public void anAddressOpenedFromTheListIsDeleted() {
        EditAddressActivity_ addresses = Robolectric.buildActivity(EditAddressActivity_.class).setup().get();
        assertTrue(waitUntil(() -> Screens.has(addresses, "张三")));
        RecyclerView list = addresses.findViewById(R.id.rv_editAddressAt);
        // The edit control inside the first row opens the update screen, not a click on the row
        // itself.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_edit_addrShow).performClick();
        Intent edit = shadowOf(addresses).getNextStartedActivity();
        assertEquals(AddressUpdateActivity_.class.getName(), edit.getComponent().getClassName());

        AddressUpdateActivity_ update = Robolectric.buildActivity(AddressUpdateActivity_.class, edit).setup().get();
        // The update screen is filled from the Intent extras during setup(), so the name is read
        // without waiting.
        assertEquals("张三", Screens.text(update, R.id.et_name_addressUpdateActivity));
        update.findViewById(R.id.tv_del_addressUpdateActivity).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Deleting closes the screen with a success toast and posts the first address's id, 11, to
        // the delete path.
        assertTrue(waitUntil(update::isFinishing));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(StandInServer.requests().stream()
                .anyMatch(r -> r.startsWith("POST /api.shop.example/user/ship/delete ") && r.contains("id=11")));
    }
}
