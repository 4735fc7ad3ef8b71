/*
 * Robolectric tests of the monthly accounts report, logged in as the division user. Each test
 * hosts MonthlyReport in WorkActivity, taps a form tile, chooses month and head spinners and
 * presses report_btn. It then waits, through AppTest.waitFor, for text that StandInServer's
 * accounts data holds. Checks look for text in the view tree, so the expected values are tied to
 * that starting data.
 */
package com.fennenor;

import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.fennenor.AfterLogin.Accounts.MonthlyReport.MonthlyReport;
import com.fennenor.AfterLogin.Common.WorkActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class AccountsTest extends AppTest {

    @Test
    public void reportAsksForTheMonthThenShowsForms80_46A_54() throws Exception {
        loginAs("division");
        WorkActivity a = work(new MonthlyReport());
        a.findViewById(R.id.LL2).performClick();
        Spinner division = a.findViewById(R.id.llMajor_HeadSP), year = a.findViewById(R.id.FinYearSP);
        // The spinners fill from background calls; this waits for one division and three financial
        // years.
        waitFor(() -> division.getCount() == 1 && year.getCount() == 3);
        assertTrue(text(a).contains("Civil Division 111"));
        ((Spinner) a.findViewById(R.id.FinMonthSP)).setSelection(0); // back to "Select One"
        // Running the main looper lets the spinner's selection callback act before the button is
        // pressed.
        ShadowLooper.shadowMainLooper().idle();
        a.findViewById(R.id.report_btn).performClick();
        ShadowLooper.shadowMainLooper().idle();
        // With no month chosen, the report is refused with this toast.
        org.junit.Assert.assertEquals("Please select Fin Month", ShadowToast.getTextOfLatestToast());
        ((Spinner) a.findViewById(R.id.FinMonthSP)).setSelection(1); // Apr, of the running financial year, which accounts.json holds
        // each form from the menu, shown (a value of accounts.json), then back to the menu
        String[][] forms = {{"2", "1500000.00"}, {"3", "Office Buildings"}, {"4", "TE/01/2026"}};
        // Each pair is a tile number and a text the report must show. For example, {"2",
        // "1500000.00"} taps the view whose id name is LL2, found through getIdentifier.
        for (String[] f : forms) {
            a.findViewById(a.getResources().getIdentifier("LL" + f[0], "id", a.getPackageName())).performClick();
            ShadowLooper.shadowMainLooper().idle();
            a.findViewById(R.id.report_btn).performClick();
            waitFor(() -> text(a).contains(f[1]));
            a.onBackPressed();
            a.onBackPressed();
        }
    }

    @Test
    public void form64ShowsTheMajorHeadsWorks() throws Exception {
        loginAs("division");
        WorkActivity a = work(new MonthlyReport());
        a.findViewById(R.id.LL5).performClick(); // loads the major heads of the month shown
        // 13 entries: the "Select One" entry plus twelve months.
        waitFor(() -> ((Spinner) a.findViewById(R.id.FinMonthSP)).getCount() == 13);
        ((Spinner) a.findViewById(R.id.FinMonthSP)).setSelection(1); // Apr
        // Going back and tapping the tile again makes it load the heads for the month now
        // selected; the first load used the month shown before.
        a.onBackPressed();
        a.findViewById(R.id.LL5).performClick(); // again, for April
        Spinner head = a.findViewById(R.id.llMajor_HeadownSP);
        // Waits until the head spinner lists a second entry; position 1 then picks it.
        waitFor(() -> head.getCount() == 2);
        head.setSelection(1);
        ShadowLooper.shadowMainLooper().idle();
        a.findViewById(R.id.report_btn).performClick();
        waitFor(() -> text(a).contains("General"));
    }

    @Test
    public void form74ShowsEachTypesMinorHeadsAndTotals() throws Exception {
        loginAs("division");
        WorkActivity a = work(new MonthlyReport());
        a.findViewById(R.id.LL7).performClick(); // the Form 74 tile
        waitFor(() -> ((Spinner) a.findViewById(R.id.FinMonthSP)).getCount() == 13);
        ((Spinner) a.findViewById(R.id.FinMonthSP)).setSelection(1); // Apr
        a.onBackPressed();
        a.findViewById(R.id.LL7).performClick(); // again, for April
        Spinner head = a.findViewById(R.id.llMajor_HeadownSP);
        waitFor(() -> head.getCount() == 2);
        head.setSelection(1);
        ShadowLooper.shadowMainLooper().idle();
        // The whole screen text is the assertion message, so a failure shows what was actually
        // displayed.
        assertTrue(text(a), text(a).contains("8443 Civil Deposits")); // Form 74's own head
        a.findViewById(R.id.report_btn).performClick();
        waitFor(() -> ShadowToast.showedToast("Run Successfully"));
        waitFor(() -> text(a).contains("Total of 8443 Civil Deposits"));
        // Expected texts in top-to-bottom order. Within an entry, values are joined by newlines
        // because text() puts one after every TextView.
        String[] rows = {"Public Works Deposits", "108 Public Works Deposits\n1250000.00\n40000.00\n100000.00\nSchedule 1\n1190000.00",
                "103 Security Deposits", "Personal Deposits", "106 Personal Deposits", "Total of 8443 Civil Deposits\n1500000.00\n55000.00\n125000.00\n\n1430000.00"};
        int at = 0;
        for (String row : rows) {
            // indexOf(row, at) > at requires each text to start after where the previous one
            // started. For example, if one row is found at 120, the next must be found beyond 120.
            assertTrue(row, text(a).indexOf(row, at) > at);
            at = text(a).indexOf(row, at);
        }
        ((Spinner) a.findViewById(R.id.FinMonthSP)).setSelection(2); // May holds no Form 74 records
        ShadowLooper.shadowMainLooper().idle();
        a.findViewById(R.id.report_btn).performClick();
        // Waits for the latest toast, since the empty answer arrives from a background call.
        waitFor(() -> "No Record Found.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
