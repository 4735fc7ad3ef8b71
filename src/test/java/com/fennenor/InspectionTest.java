package com.fennenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.Inspection.NewInspection.InspectionTypeList;
import com.fennenor.LocalDataBase.LocalDataBase;

import org.junit.Test;

public class InspectionTest extends AppTest {

    /** Job 1: the menu's inspection types, then the office's items of the chosen type. */
    @Test
    public void pickTypeAndItem() throws Exception {
        loginAs("division");
        WorkActivity a = work(new InspectionTypeList());
        ListView types = a.findViewById(R.id.lv_invent_type);
        waitFor(() -> types.getAdapter() != null);
        shadowOf(types).populateItems();
        types.performItemClick(types.getChildAt(1), 1, 1);
        assertEquals("Road", LocalDataBase.InventoryType);
        waitFor(() -> text(a).contains("Canal Road"));
        assertTrue(text(a).contains("Ring Road"));
        assertTrue(!text(a).contains("Division Office Building"));
    }
}
