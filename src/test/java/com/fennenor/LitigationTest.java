package com.fennenor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.LitigationModule.common.LitigationCount;
import com.fennenor.AfterLogin.LitigationModule.common.OfficeListLitigation;

import org.junit.Test;

public class LitigationTest extends AppTest {

    @Test
    public void divisionCountsOpenThePendingCases() throws Exception {
        loginAs("division");
        WorkActivity a = work(new LitigationCount());
        TextView pending = a.findViewById(R.id.tv_count_pen_AT);
        waitFor(() -> pending.getText().toString().equals("1"));
        assertTrue(((TextView) a.findViewById(R.id.tv_total_no_cases)).getText().toString().equals("2"));
        pending.performClick();
        waitFor(() -> text(a).contains("ARB/12/2023"));
        assertTrue(text(a).contains("Arbitrator not appointed"));
        assertFalse(text(a).contains("ARB/07/2024"));
    }

    @Test
    public void circleOfficeListOpensADivisionsCounts() throws Exception {
        loginAs("circle");
        WorkActivity a = work(new OfficeListLitigation());
        ListView list = a.findViewById(R.id.lv_office_work);
        waitFor(() -> list.getAdapter() != null);
        shadowOf(list).populateItems();
        assertTrue(text(list).contains("Civil Division 111") && text(list).contains("Court Case"));
        list.getChildAt(1).findViewById(R.id.ll_child_officeL).performClick(); // Electrical Division 112, arbitration
        waitFor(() -> a.findViewById(R.id.tv_total_no_cases) != null
                && ((TextView) a.findViewById(R.id.tv_total_no_cases)).getText().toString().equals("1"));
    }
}
