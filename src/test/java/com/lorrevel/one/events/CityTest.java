/*
 * Checks the city picker. Its hot grid and list are already filled when setup() returns, with no
 * wait. A click on a list row posts a FirstEvent on the default EventBus carrying the city name,
 * and the screen then finishes.
 */
package com.lorrevel.one.events;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.ServedTest;
import com.lorrevel.one.bean.FirstEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CityTest extends ServedTest {

    public static class Chosen {
        FirstEvent event;

        @Subscribe
        public void on(FirstEvent event) {
            this.event = event;
        }
    }

    @Test
    public void theCitiesAreListedAndTheChosenOneIsPosted() {
        MyCityActivity cities = Robolectric.buildActivity(MyCityActivity.class).setup().get();
        // The hot city grid and the list both show 枣庄市.
        assertTrue(Screen.has(cities, "济南市") && Screen.has(cities, "南京市") && Screen.has(cities, "枣庄市"));

        Chosen chosen = new Chosen();
        EventBus.getDefault().register(chosen);
        // The subscriber is registered only around the click and unregistered in finally, so a
        // failing click never leaves it on the shared default bus.
        try {
            RecyclerView list = cities.findViewById(R.id.rv_myCityAt);
            // Only rows that are currently laid out are scanned. Rows without the name view are
            // skipped by the null check. If no row matches, chosen.event stays null and the next
            // assertion throws a NullPointerException.
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.tv_name_item_city_list_show);
                if (name != null && "南京市".equals(name.getText().toString())) {
                    list.getChildAt(i).performClick();
                }
            }
        } finally {
            EventBus.getDefault().unregister(chosen);
        }
        assertEquals(1006, chosen.event.getMsg());
        assertEquals("南京市", chosen.event.getInfo());
        assertTrue(cities.isFinishing());
    }
}
