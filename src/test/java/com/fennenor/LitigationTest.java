/*
 * Robolectric tests for the litigation screens: the pending-case counts, the office-list
 * drill-down, the step-by-step update forms of an arbitration case and a court case with photo
 * capture, and how pages react when a case is refused or the server is down. Each test logs in as
 * a role and opens a page inside WorkActivity through work(...). Data arrives asynchronously, so
 * each check waits with waitFor before it clicks or reads. Case ids reach the pages through static
 * LocalDataBase fields, and these must be set before work(...) opens the page. Saves are checked
 * by reading rows back from StandInServer's database.
 */
package com.fennenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.LitigationModule.ArbitrationCase.UpdateACaseInfo1;
import com.fennenor.AfterLogin.LitigationModule.CourtCase.UpdateInfo1;
import com.fennenor.AfterLogin.LitigationModule.common.LitigationCount;
import com.fennenor.AfterLogin.LitigationModule.common.OfficeListLitigation;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.stub.Db;
import com.fennenor.stub.StandInServer;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class LitigationTest extends AppTest {

    @Test
    public void divisionCountsOpenThePendingCases() throws Exception {
        loginAs("division");
        WorkActivity a = work(new LitigationCount());
        TextView pending = a.findViewById(R.id.tv_count_pen_AT);
        // The count is filled after an asynchronous load, so an assertion made at once would read
        // the text before it is set.
        waitFor(() -> pending.getText().toString().equals("1"));
        assertTrue(((TextView) a.findViewById(R.id.tv_total_no_cases)).getText().toString().equals("2"));
        // The tap replaces the counts with the case list in the same activity, which is why
        // text(a) can read the case numbers afterwards.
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
        // Under Robolectric a ListView builds no child views until populateItems runs. Without it,
        // getChildAt and text(list) would find no rows.
        shadowOf(list).populateItems();
        assertTrue(text(list).contains("Civil Division 111") && text(list).contains("Court Case"));
        list.getChildAt(1).findViewById(R.id.ll_child_officeL).performClick(); // Electrical Division 112, arbitration
        // While the counts page replaces the list, tv_total_no_cases can still be absent, so the
        // null check must come before the cast. The division tapped has one case.
        waitFor(() -> a.findViewById(R.id.tv_total_no_cases) != null
                && ((TextView) a.findViewById(R.id.tv_total_no_cases)).getText().toString().equals("1"));
    }

    /** A drill-down reloads while the office list is on screen: a layout meanwhile lays out the rows shown, not a half-changed list. */
    @Test
    public void officeListLaidOutWhileADrillDownLoads() throws Exception {
        loginAs("zone");
        WorkActivity a = work(new OfficeListLitigation());
        ListView list = a.findViewById(R.id.lv_office_work);
        waitFor(() -> list.getAdapter() != null);
        shadowOf(list).populateItems();
        // The tap starts the load of the divisions under this circle while the circle list is
        // still on screen.
        list.getChildAt(1).findViewById(R.id.ll_child_officeL).performClick(); // Civil Circle 11, court cases
        // Holds the test here while the drill-down's results are still pending, so the forced
        // layout below runs in the middle of the load.
        untilResultsWait();
        list.requestLayout();
        shadowOf(list).populateItems();
        // The first row must still be the circle that was tapped. The list on screen must not yet
        // show any of the new rows.
        assertTrue("Civil Circle 11".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_childnameL)).getText().toString()));
        // populateItems runs inside each poll because the children are rebuilt only when asked.
        // The wait ends once the divisions have replaced the circle.
        waitFor(() -> { shadowOf(list).populateItems(); return text(list).contains("Civil Division 111"); });
    }

    static Map<String, Object> arb(String id) throws Exception {
        return StandInServer.db().find("ArbitrationCases", "ArbiComplusoryId", id);
    }

    @Test
    public void arbitrationStepsSaveWhatIsEntered() throws Exception {
        loginAs("division");
        LocalDataBase.Arbitration_ID = "1"; // as the case list's row sets it
        WorkActivity a = work(new UpdateACaseInfo1());
        // The typed amount is entered only after the case number shows, so the page's own fill of
        // the form cannot race it.
        waitFor(() -> text(a).contains("ARB/12/2023"));
        ((EditText) a.findViewById(R.id.et_amt_awrd)).setText("50000");
        // Submits step 1. Step 2 is ready once its button view exists.
        a.findViewById(R.id.tv_upd_arb_case).performClick();
        waitFor(() -> a.findViewById(R.id.tv_upd_arb_case_info2) != null);
        assertTrue("50000".equals(arb("1").get("AmountAwarded")));
        a.findViewById(R.id.tv_upd_arb_case_info2).performClick(); // nothing filled
        // The empty-form check shows its toast at once, so no wait is needed before reading it.
        assertTrue(ShadowToast.getTextOfLatestToast().equals(Message.Fill_One_Field_Atleast));
        ((TextView) a.findViewById(R.id.et_PP_ACase_info2)).setText("Hearing fixed");
        a.findViewById(R.id.tv_upd_arb_case_info2).performClick();
        waitFor(() -> a.findViewById(R.id.et_arb_name_info3) != null);
        assertTrue("Hearing fixed".equals(arb("1").get("Remarks")));
        // The spinner needs at least three entries before setSelection(2) further down can pick
        // the third one.
        waitFor(() -> ((Spinner) a.findViewById(R.id.sp_appoint_auth_info3)).getCount() > 1);
        a.findViewById(R.id.et_arb_name_info3).performClick();
        // The arbitrator name field opens a dialog whose list holds the names. populateItems then
        // builds its rows so that getChildAt(2) exists.
        ListView names = ShadowDialog.getLatestDialog().findViewById(R.id.listViewPWD);
        shadowOf(names).populateItems();
        // The row at position 2 is what the last assertion finds stored as ArbitratorId "3".
        names.performItemClick(names.getChildAt(2), 2, 2); // P. Nanda
        ((TextView) a.findViewById(R.id.et_date_apoint_info3)).setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        ((Spinner) a.findViewById(R.id.sp_appoint_auth_info3)).setSelection(2);
        // Running the main looper delivers the spinner's selection callback before the arbitrator
        // is added to the list.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Order matters: the arbitrator is added to the list first, then the list is updated, then
        // Next saves step 3.
        a.findViewById(R.id.tv_add_in_list_info3).performClick();
        a.findViewById(R.id.tv_update_add_arb).performClick();
        a.findViewById(R.id.tv_update_next_info3).performClick();
        // The CaseArbitrators row exists only after the save ends. A lookup that throws in the
        // meantime counts as not saved yet.
        waitFor(() -> {
            try { return StandInServer.db().find("CaseArbitrators", "CaseId", "1") != null; } catch (Exception e) { return false; }
        });
        Map<String, Object> row = StandInServer.db().find("CaseArbitrators", "CaseId", "1");
        // ArbitratorId 3 comes from the picked name row, and ApproveAuthId 2 comes from spinner
        // position 2.
        assertTrue("3".equals(row.get("ArbitratorId")) && "2".equals(row.get("ApproveAuthId")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the app's host here (README), where step 5 reads its photo back from the file
    public void courtCaseStepsSaveDetailsPartiesAndPhoto() throws Exception {
        // Walks court-case steps 1 to 5. Step 4 is left unchanged, and a camera photo with a
        // description is saved on step 5.
        loginAs("division");
        LocalDataBase.CourtCase_ID = "1";
        WorkActivity a = work(new UpdateInfo1());
        EditText room = a.findViewById(R.id.et_court_room_no);
        // Room 12 is the stored value. The edit is made only after it loads, so the load cannot
        // overwrite "14".
        waitFor(() -> room.getText().toString().equals("12"));
        room.setText("14");
        a.findViewById(R.id.tv_upd_court_case).performClick();
        waitFor(() -> a.findViewById(R.id.tv_not_upd_ccase_info2) != null);
        assertTrue("14".equals(StandInServer.db().find("CourtCases", "CourtCaseId", "1").get("CourtRoomNo")));
        a.findViewById(R.id.tv_not_upd_ccase_info2).performClick();
        waitFor(() -> a.findViewById(R.id.sp_parties_ccase) != null && ((Spinner) a.findViewById(R.id.sp_parties_ccase)).getCount() > 1);
        ((Spinner) a.findViewById(R.id.sp_parties_ccase)).setSelection(1);
        // The looper runs so the party-type selection is applied before Add is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        a.findViewById(R.id.tv_add_parties).performClick(); // no name yet
        assertTrue(ShadowToast.getTextOfLatestToast().equals(Message.PartyNameEnter));
        ((EditText) a.findViewById(R.id.et_ccase_name)).setText("R. Kumar");
        ((EditText) a.findViewById(R.id.et_phoneno_ccase)).setText("01123456789");
        ((EditText) a.findViewById(R.id.et_mobileno_ccase)).setText("9876543210");
        ((EditText) a.findViewById(R.id.et_emailid_ccase)).setText("rkumar@mail.example");
        ((EditText) a.findViewById(R.id.et_address_ccase)).setText("7 Park Street");
        a.findViewById(R.id.tv_add_parties).performClick();
        a.findViewById(R.id.tv_upd_ccase_info3).performClick();
        waitFor(() -> {
            try { return StandInServer.db().find("CaseParties", "CourtCaseId", "1") != null; } catch (Exception e) { return false; }
        });
        // Party-type position 1, picked above, is stored as PartiesName "Petitioner".
        assertTrue("Petitioner".equals(StandInServer.db().find("CaseParties", "CourtCaseId", "1").get("PartiesName")));
        waitFor(() -> a.findViewById(R.id.tv_update_next_info3) != null);
        a.findViewById(R.id.tv_update_next_info3).performClick(); // step 4 left as it is
        // Step 5 is ready once its upload view exists and its date text has been filled.
        waitFor(() -> a.findViewById(R.id.iv_upload_acase) != null && !((TextView) a.findViewById(R.id.tv_date_acase_ason)).getText().toString().isEmpty());
        // The permissions are granted before the tap, so the page goes straight to the camera
        // prompt instead of asking for them.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.iv_upload_acase).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The camera intent's EXTRA_OUTPUT names the file the page will read the picture from.
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        File out = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The folder named in the output URI may not exist in the test file system.
        out.getParentFile().mkdirs();
        try (FileOutputStream f = new FileOutputStream(out)) { // the camera writes its picture where it was asked to
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, f);
        }
        // The result carries an empty intent, so the picture reaches the page only through the
        // file written above.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent());
        ((EditText) a.findViewById(R.id.ed_desc_info5)).setText("Site as on today");
        a.findViewById(R.id.tv_upd_close_case).performClick();
        Db db = StandInServer.db();
        // The photo row appears only after the upload and save end. It is looked up by CaseType
        // "C" and CaseId "1".
        waitFor(() -> !db.filter("CasePhotos", "CaseType", "C", "CaseId", "1").isEmpty());
        Map<String, Object> photo = db.filter("CasePhotos", "CaseType", "C", "CaseId", "1").get(0);
        assertTrue("Site as on today".equals(photo.get("Description")) && photo.get("PhotoUrl").toString().startsWith("http://localhost:8089/files/"));
    }

    /** On a case's photo page (step 5), takes a 40x30 landscape camera picture and saves it: the stored photo's size. */
    static String landscapeCameraPhotoStored(WorkActivity a, String caseType, String caseId) throws Exception {
        // The date field is filled when the photo page has loaded, which is the point where the
        // upload icon can be used.
        waitFor(() -> !((TextView) a.findViewById(R.id.tv_date_acase_ason)).getText().toString().isEmpty());
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.iv_upload_acase).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        File out = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        out.getParentFile().mkdirs();
        try (FileOutputStream f = new FileOutputStream(out)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, f);
        }
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent());
        ((EditText) a.findViewById(R.id.ed_desc_info5)).setText("Landscape site view");
        a.findViewById(R.id.tv_upd_close_case).performClick();
        Db db = StandInServer.db();
        waitFor(() -> !db.filter("CasePhotos", "CaseType", caseType, "CaseId", caseId).isEmpty());
        // Fetches the stored photo through its URL and decodes it. A reply that does not decode
        // leaves stored null, and getWidth then fails.
        Bitmap stored = android.graphics.BitmapFactory.decodeStream(new java.net.URL(db.filter("CasePhotos", "CaseType", caseType, "CaseId", caseId).get(0).get("PhotoUrl").toString()).openStream());
        // Returns "widthxheight". For example, a 40x30 picture turned upright reads "30x40".
        return stored.getWidth() + "x" + stored.getHeight();
    }

    /** A landscape camera picture on an arbitration case's photo page is stored upright, as its preview shows it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels, so the stored JPEG has the size the screen gave it
    public void arbitrationLandscapeCameraPhotoIsStoredUpright() throws Exception {
        loginAs("division");
        LocalDataBase.Arbitration_ID = "1";
        WorkActivity a = work(new com.fennenor.AfterLogin.LitigationModule.ArbitrationCase.UpdationACaseInfo5());
        // Arbitration photos are stored under CaseType "A".
        assertEquals("30x40", landscapeCameraPhotoStored(a, "A", "1"));
    }

    /** A landscape camera picture on a court case's photo page is stored upright, as its preview shows it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void courtCaseLandscapeCameraPhotoIsStoredUpright() throws Exception {
        loginAs("division");
        LocalDataBase.CourtCase_ID = "1";
        WorkActivity a = work(new com.fennenor.AfterLogin.LitigationModule.CourtCase.UpdateInfo5());
        // Court-case photos are stored under CaseType "C", the same key the full court-case walk
        // filters on.
        assertEquals("30x40", landscapeCameraPhotoStored(a, "C", "1"));
    }

    @Test
    public void arbitrationCaseTheServerRefusesOffersARetry() throws Exception {
        loginAs("division");
        LocalDataBase.Arbitration_ID = "999"; // a case the server does not have: Result false
        work(new UpdateACaseInfo1());
        // getLatestDialog is null until some dialog has been shown, so it is checked before the
        // dialog's text is read.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("There seems to be a network issue."));
    }

    /** The engineer-in-chief's zone list lacks the case's zone 3, so the office lists stop at the zone: their progress ends there. */
    @Test
    public void arbitrationCaseWhoseZoneIsNotListedLeavesThePageFree() throws Exception {
        loginAs("eic");
        LocalDataBase.Arbitration_ID = "1";
        WorkActivity a = work(new UpdateACaseInfo1());
        waitFor(() -> ((Spinner) a.findViewById(R.id.sp_zone_list)).getCount() == 3 && callsDone()); // Engineer-in-Chief and Secretariat
        // The progress dialog that opened with the page loads must be closed once the zone list is
        // in and the calls are done.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** An arbitration save whose reply is no JSON (the server is down) says that it was not saved, on the same page. */
    @Test
    public void arbitrationSaveWithoutJsonReplyIsReportedAsNotUpdated() throws Exception {
        loginAs("division");
        LocalDataBase.Arbitration_ID = "1";
        WorkActivity a = work(new UpdateACaseInfo1());
        // Waiting for callsDone as well keeps every load of the page from running into the save
        // below.
        waitFor(() -> text(a).contains("ARB/12/2023") && callsDone());
        ((EditText) a.findViewById(R.id.et_amt_awrd)).setText("50000");
        // The server is taken down only after the page has loaded, so only the save meets it.
        StandInServer.start(StandInServer.PORT).stop();
        a.findViewById(R.id.tv_upd_arb_case).performClick();
        waitFor(AppTest::callsDone);
        assertTrue(Message.NotSuccessfully_Updated.equals(ShadowToast.getTextOfLatestToast()));
        // The typed amount is still in its field, so the user stays on step 1 with the input kept.
        assertTrue("50000".equals(((EditText) a.findViewById(R.id.et_amt_awrd)).getText().toString()));
    }
}
