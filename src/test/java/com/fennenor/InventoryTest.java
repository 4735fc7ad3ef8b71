package com.fennenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.Inventory.common.InventoryCount;
import com.fennenor.AfterLogin.Inventory.common.InventoryOfficeList;
import com.fennenor.AfterLogin.Inventory.common.WorkListInventory;
import com.fennenor.stub.StandInServer;

import org.junit.Test;

public class InventoryTest extends AppTest {

    /** The row of the list at pos, laid out, so that its views can be tapped. */
    static View row(ListView list, int pos) {
        shadowOf(list).populateItems();
        return list.getChildAt(pos);
    }

    @Test
    public void countsOfTheDivisionAndItsPendingRoads() throws Exception {
        loginAs("division");
        WorkActivity a = work(new InventoryCount());
        waitFor(() -> text(a).contains("Subway"));
        waitFor(() -> a.findViewById(R.id.tv_count_road_T) != null && "2".equals(((android.widget.TextView) a.findViewById(R.id.tv_count_road_T)).getText().toString()));
        assertEquals("1", ((android.widget.TextView) a.findViewById(R.id.tv_count_road_U)).getText().toString());
        a.findViewById(R.id.tv_count_road_U).performClick();
        waitFor(() -> a.shown() instanceof WorkListInventory && text(a).contains("Ring Road"));
        assertTrue(!text(a).contains("Canal Road"));
    }

    @Test
    public void officePendencyDrillsDownToTheDivisionsRoads() throws Exception {
        loginAs("zone");
        WorkActivity a = work(new InventoryOfficeList());
        waitFor(() -> text(a).contains("Civil Circle 11"));
        ListView offices = a.findViewById(R.id.lv_office_count_invt);
        row(offices, 0).findViewById(R.id.tv_invent_office_no).performClick();
        waitFor(() -> text(a).contains("Civil Division 111"));
        assertTrue(text(a).contains("Inventory pendency (5)"));
        row(offices, 0).findViewById(R.id.tv_invent_office_no).performClick();
        waitFor(() -> a.shown() instanceof WorkListInventory && text(a).contains("Ring Road"));
    }
}
