package com.fennenor;

import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.fennenor.AfterLogin.Accounts.MonthlyReport.MonthlyReport;
import com.fennenor.AfterLogin.Accounts.Report.Report;
import com.fennenor.AfterLogin.Common.WorkActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class AccountsTest extends AppTest {

    @Test
    public void reportAsksForTheMonth() throws Exception {
        loginAs("division");
        WorkActivity a = work(new MonthlyReport());
        a.findViewById(R.id.LL2).performClick();
        Spinner division = a.findViewById(R.id.llMajor_HeadSP), year = a.findViewById(R.id.FinYearSP);
        waitFor(() -> division.getCount() == 1 && year.getCount() == 3);
        assertTrue(text(a).contains("Civil Division 111"));
        ((Spinner) a.findViewById(R.id.FinMonthSP)).setSelection(0); // back to "Select One"
        ShadowLooper.shadowMainLooper().idle();
        a.findViewById(R.id.report_btn).performClick();
        ShadowLooper.shadowMainLooper().idle();
        org.junit.Assert.assertEquals("Please select Fin Month", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportOpens() {
        WorkActivity a = work(new Report());
        assertTrue(text(a).contains("Reports"));
    }
}
