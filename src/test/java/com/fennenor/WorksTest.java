/*
 * Robolectric tests that drive the works screens hosted by WorkActivity against StandInServer.
 * Each test logs in as a role, puts a fragment on the activity, taps views by id, and then checks
 * the screen text, a toast, or the rows that db() holds afterwards. Static helpers build the
 * common starting screens: a division's pendency list, the status screen, a scanned work's
 * sub-works and a client's work report. Every step that depends on a load goes through shown or
 * waitFor rather than assuming the screen is ready. Failure cases run
 * StandInServer.start(PORT).stop() or offline just before the tap that makes the call.
 */
package com.fennenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.WorkModule.Common.DivisionPendency;
import com.fennenor.AfterLogin.WorkModule.Common.OfficeListWork;
import com.fennenor.AfterLogin.WorkModule.Common.WorkList;
import com.fennenor.AfterLogin.WorkModule.PhotoUpdate.Draft_Images;
import com.fennenor.AfterLogin.WorkModule.PhotoUpdate.PhotoDetail;
import com.fennenor.AfterLogin.WorkModule.PhotoUpdate.PhotoUploadEdit;
import com.fennenor.AfterLogin.WorkModule.WorkStatus.UpdateCurrentStatus;
import com.fennenor.stub.Db;
import com.fennenor.stub.StandInServer;

import com.fennenor.AfterLogin.ProjectTracking.ProjectSearch;
import com.fennenor.AfterLogin.ProjectTracking.ScannerActivty;
import com.fennenor.AfterLogin.scanner.ScanCodeActivity;
import com.fennenor.AfterLogin.scanner.pages.ListUsingQr;
import com.fennenor.AfterLogin.scanner.project.ProjectPhotoUpload;
import com.fennenor.AfterLogin.scanner.project.ProjectworklistQr;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.integration.android.IntentIntegrator;

import com.fennenor.AfterLogin.Client.CSR_Work_AL;
import com.fennenor.AfterLogin.Client.ClientHome;
import com.fennenor.AfterLogin.Client.ComplaintList;
import com.fennenor.AfterLogin.Client.PhotoGallery_AL;
import com.fennenor.AfterLogin.Client.SubmitCSRComp;
import com.fennenor.AfterLogin.Client.WorkListSchool;
import android.widget.GridView;
import android.widget.Spinner;

import com.fennenor.AfterLogin.Duac.DuacHome;
import com.fennenor.AfterLogin.Duac.DuacWorkList;
import com.fennenor.AfterLogin.OtherDepart.FireDepartment.FireHome;
import com.fennenor.AfterLogin.OtherDepart.FireDepartment.FireWorkList;
import com.fennenor.AfterLogin.OtherDepartment.OtherDepartment;
import com.fennenor.AfterLogin.OtherDepartment.OtherDepartmentWorkList;
import com.fennenor.AfterLogin.PE_TS.PE;
import com.fennenor.AfterLogin.PE_TS.PE_workList;
import com.fennenor.AfterLogin.PE_TS.TS;
import com.fennenor.AfterLogin.PE_TS.TS_workList;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * Extends AppTest, which supplies loginAs, work(Fragment), waitFor, text, callsDone and
 * untilResultsWait. Tests that change rows through work(...).put(...) do so before the screen that
 * reads them is opened.
 */
public class WorksTest extends AppTest {

    /**
     * Waits for the activity's shown fragment to have the wanted type and a view. The type check
     * alone is not enough: Fragment.getView() is null until onCreateView has run, and callers go
     * on to look up views inside it. The cast is checked by the same isInstance condition, so it
     * cannot fail once the wait passes.
     */
    static <T extends Fragment> T shown(WorkActivity a, Class<T> type) {
        waitFor(() -> type.isInstance(a.shown()) && a.shown().getView() != null);
        return type.cast(a.shown());
    }

    /** Taps the view (by id) inside row `row` of the list, as the row adapters forward it. */
    static void tapRow(Activity a, int list, int row, int id) {
        // The id is looked up in the whole activity, so the list must be on the fragment that is
        // shown now.
        ListView lv = a.findViewById(list);
        // Robolectric does not lay out a ListView by itself, so getChildAt would return null
        // without this; populating builds the child rows from the adapter, and row counts from the
        // first child shown.
        shadowOf(lv).populateItems();
        // Clicks the inner view rather than calling performItemClick, because these row adapters
        // attach their listeners to views inside the row.
        lv.getChildAt(row).findViewById(id).performClick();
    }

    /**
     * Wraps the checked exception so that this method, and the waitFor conditions written as
     * lambdas that call it, need no throws clause.
     */
    static Db db() {
        try { return StandInServer.db(); } catch (Exception e) { throw new RuntimeException(e); }
    }

    /**
     * The map from db().find is used both to read server fields and, through put, to change what a
     * screen loads next; scannedUpdateWithDateInAnotherFormIsRefused sees a put value in the
     * status screen's field.
     */
    static Map<String, Object> work(String subWorkId) {
        return db().find("Works", "SubworkId", subWorkId);
    }

    /**
     * Creates the external storage directory before any screen receives the picture, so that
     * writing under it has a parent directory.
     */
    static Intent photo() {
        Environment.getExternalStorageDirectory().mkdirs();
        // A camera result in the form the image-capture intent returns its thumbnail, a Bitmap
        // under the "data" extra. Tests pass it with request code 1. At 40 wide and 30 high it is
        // landscape, which the upright tests rely on.
        return new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
    }

    /** DivisionPendency (the home tile of a division) with its counts loaded, then the tapped count's WorkList. */
    static WorkActivity workList(int count) throws Exception {
        // The division login is the one whose server data gives a total of three and a progress
        // count of two.
        loginAs("division");
        WorkActivity a = work(new DivisionPendency());
        // The counts arrive from the server, so the text is waited for instead of read at once.
        TextView total = a.findViewById(R.id.tv_total_works);
        waitFor(() -> total.getText().toString().equals("3"));
        assertEquals("2", ((TextView) a.findViewById(R.id.tv_cs_pr)).getText().toString());
        // count is a view id, tv_cs_pr for progress works or tv_sp_pr for site photo works;
        // tapping it opens WorkList for that count.
        a.findViewById(count).performClick();
        shown(a, WorkList.class);
        // The list is filled after WorkList is shown, so a non-empty count is awaited before any
        // caller taps a row.
        waitFor(() -> ((ListView) a.findViewById(R.id.lv_work_list)).getCount() > 0);
        return a;
    }

    @Test
    public void divisionPendencyListsPendingWorks() throws Exception {
        // The progress count read two, and the two expected works below are its rows.
        WorkActivity a = workList(R.id.tv_cs_pr);
        // text(a) reads only views that exist, so the rows are built first.
        shadowOf((ListView) a.findViewById(R.id.lv_work_list)).populateItems();
        String shown = text(a);
        assertTrue(shown, shown.contains("Ring Road resurfacing - carriageway") && shown.contains("Govt. school block B"));
        // The footpath sub-work must not appear in the progress list.
        assertTrue(shown, !shown.contains("footpath"));
        // the menu's "Update Work Status" asks which list
        a.changefragment(new com.fennenor.AfterLogin.WorkModule.Common.AskCsUpdate(), "");
        // Passes only once AskCsUpdate has a view, so the link it holds can be found.
        shown(a, com.fennenor.AfterLogin.WorkModule.Common.AskCsUpdate.class);
        a.findViewById(R.id.ll_sanc_cs_link).performClick();
        shown(a, WorkList.class);
        ListView sanctioned = a.findViewById(R.id.lv_work_list);
        // The sanctioned list for this login holds exactly one work, which tells it apart from the
        // two-row progress list shown before.
        waitFor(() -> sanctioned.getCount() == 1);
        shadowOf(sanctioned).populateItems();
        assertTrue(text(a).contains("Community hall repair"));
    }

    @Test
    public void officeListDrillsDownToDivisionWorks() throws Exception {
        // The circle login sees offices instead of works.
        loginAs("circle");
        WorkActivity a = work(new OfficeListWork());
        ListView offices = a.findViewById(R.id.lv_office_work);
        waitFor(() -> offices.getCount() > 0);
        shadowOf(offices).populateItems();
        assertTrue(text(a), text(a).contains("Civil Division 111"));
        // tv_childpen_1 in the first office row is a pendency count; it opens WorkList filtered to
        // that office, with two works.
        tapRow(a, R.id.lv_office_work, 0, R.id.tv_childpen_1);
        shown(a, WorkList.class);
        waitFor(() -> ((ListView) a.findViewById(R.id.lv_work_list)).getCount() == 2);
    }

    @Test
    public void updatePresentPositionIsStored() throws Exception {
        WorkActivity a = statusScreen();
        // statusScreen has already typed the new position, so this save carries it.
        a.findViewById(R.id.tv_save_WD).performClick();
        // The server row is read again on each try, because the update arrives after the call
        // ends.
        waitFor(() -> "Wearing course laid".equals(work("5011").get("PresentPosition")));
        // A successful save also stamps CSDate on the sub-work.
        assertTrue(!String.valueOf(work("5011").get("CSDate")).isEmpty());
    }

    @Test
    public void updateWithoutPresentPositionIsRefused() throws Exception {
        WorkActivity a = workList(R.id.tv_cs_pr);
        tapRow(a, R.id.lv_work_list, 0, R.id.ll_work_detail);
        shown(a, UpdateCurrentStatus.class);
        EditText pp = a.findViewById(R.id.et_PP_WD);
        // The field is cleared only after its loaded value has arrived, so the load cannot refill
        // it afterwards.
        waitFor(() -> pp.getText().length() > 0);
        pp.setText("");
        a.findViewById(R.id.tv_save_WD).performClick();
        // Read right after the click without waiting, so the refusal toast has to come from a
        // check made before any call is sent.
        assertEquals(com.fennenor.LocalDataBase.Message.Fill_PPosition, ShadowToast.getTextOfLatestToast());
        // The server row keeps its old position, showing no update was sent.
        assertEquals("Base course laid", work("5011").get("PresentPosition"));
    }

    /** The server holds the expected date in another form: save names that date instead of crashing. */
    @Test
    public void updateWithDateInAnotherFormIsRefused() throws Exception {
        // The sub-work's expected date is stored in year-first form, not the day-first form the
        // screen parses; the screen loads it from here.
        work("5011").put("ExptCompletiondate1", "2026-06-30");
        WorkActivity a = statusScreen();
        // toastAfter waits for a new toast, so an earlier toast with the same text cannot pass
        // this check.
        assertEquals(com.fennenor.LocalDataBase.Message.ExpectedDateError, toastAfter(a, R.id.tv_save_WD));
        assertEquals("Base course laid", work("5011").get("PresentPosition"));
    }

    /** AppClass's day count, the twin of the status screens': a date in another form gives -1 instead of crashing. */
    @Test
    public void appDayCountOfADateInAnotherFormIsMinusOne() {
        com.fennenor.HelperClasses.AppClass app = (com.fennenor.HelperClasses.AppClass) org.robolectric.RuntimeEnvironment.getApplication();
        // Two day-first dates four days apart give 4.
        assertEquals(4, app.get_count_of_days("26/06/2026", "30/06/2026"));
        // The second date is in year-first form, so the count cannot be parsed and the method
        // returns -1.
        assertEquals(-1, app.get_count_of_days("01/06/2026", "2026-06-30"));
    }

    @Test
    public void sitePhotoUploadAndDraftUpload() throws Exception {
        // tv_sp_pr opens the site photo list, whose rows lead to PhotoDetail.
        WorkActivity a = workList(R.id.tv_sp_pr);
        tapRow(a, R.id.lv_work_list, 0, R.id.ll_work_detail);
        PhotoDetail detail = shown(a, PhotoDetail.class);
        // Request code 1 is the camera path; the intent comes from photo().
        detail.onActivityResult(1, Activity.RESULT_OK, photo());
        ((EditText) a.findViewById(R.id.et_remarks_1)).setText("Base course");
        a.findViewById(R.id.tv_upload1).performClick();
        // One WorkPhotos row for sub-work 5011 means the first upload has reached the server.
        waitFor(() -> db().filter("WorkPhotos", "SubWorkID", "5011").size() == 1);
        // a draft, then its upload from the drafts screen
        ShadowDialog.getLatestDialog().dismiss();
        detail.onActivityResult(1, Activity.RESULT_OK, photo());
        ((EditText) a.findViewById(R.id.et_remarks_1)).setText("Kerb line");
        // Saving as a draft leaves PhotoDetail and returns to WorkList.
        a.findViewById(R.id.tv_draft1).performClick();
        shown(a, WorkList.class);
        a.changefragment(new Draft_Images(), "");
        shown(a, Draft_Images.class);
        // Either the remarks text or a non-empty drafts list counts as loaded; the next wait then
        // requires the sub-work name in the row.
        waitFor(() -> text(a).contains("Kerb line") || ((ListView) a.findViewById(R.id.lv_draft_images)).getCount() > 0);
        waitFor(() -> text(a).contains("Ring Road resurfacing - carriageway")); // the draft's sub-work
        tapRow(a, R.id.lv_draft_images, 0, R.id.ll_work_name);
        // tv_update_diag in the row's dialog opens the draft for editing in PhotoUploadEdit.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_diag).performClick();
        shown(a, PhotoUploadEdit.class);
        // The draft's remarks are filled in after the screen shows, so the upload waits for them
        // to avoid sending an empty field.
        waitFor(() -> ((EditText) a.findViewById(R.id.et_remarks_1)).getText().length() > 0);
        a.findViewById(R.id.tv_upload1).performClick();
        // A second row for 5011 shows that the draft's upload was added next to the first photo.
        waitFor(() -> db().filter("WorkPhotos", "SubWorkID", "5011").size() == 2);
    }

    /** The size of the site photo that the server stored with these remarks. */
    static String storedPhotoSize(String remarks) throws Exception {
        // Remarks pick the row, so every caller must use remarks no other photo in the test has;
        // the wait needs exactly one match.
        waitFor(() -> db().filter("WorkPhotos", "PhotoRemarks", remarks).size() == 1);
        // PhotoPath holds a URL that is opened and decoded as a picture, so the size checked is
        // the size of the file the server stored.
        Bitmap stored = android.graphics.BitmapFactory.decodeStream(new java.net.URL(db().filter("WorkPhotos", "PhotoRemarks", remarks).get(0).get("PhotoPath").toString()).openStream());
        return stored.getWidth() + "x" + stored.getHeight();
    }

    /** A landscape camera picture is uploaded upright, as its preview shows it. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // real pixels, so the stored JPEG has the size the screen gave it
    public void sitePhotoLandscapeCameraPictureIsUploadedUpright() throws Exception {
        WorkActivity a = workList(R.id.tv_sp_pr);
        tapRow(a, R.id.lv_work_list, 0, R.id.ll_work_detail);
        shown(a, PhotoDetail.class).onActivityResult(1, Activity.RESULT_OK, photo()); // 40x30
        ((EditText) a.findViewById(R.id.et_remarks_1)).setText("Camera landscape");
        a.findViewById(R.id.tv_upload1).performClick();
        // 40 wide by 30 high becomes 30 wide by 40 high: width and height are swapped, with
        // nothing scaled.
        assertEquals("30x40", storedPhotoSize("Camera landscape"));
    }

    /** A landscape gallery picture is uploaded upright at its own size, not stretched. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void sitePhotoLandscapeGalleryPictureIsUploadedUprightNotStretched() throws Exception {
        WorkActivity a = workList(R.id.tv_sp_pr);
        tapRow(a, R.id.lv_work_list, 0, R.id.ll_work_detail);
        // Builds a gallery entry through MediaStore so that the screen reads the picture through a
        // content URI, as it would for a pick from the gallery.
        android.content.ContentValues record = new android.content.ContentValues(); // a landscape picture in the gallery
        record.put(android.provider.MediaStore.Images.Media.DISPLAY_NAME, "landscape.jpg");
        record.put(android.provider.MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        android.net.Uri picked = a.getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, record);
        try (java.io.OutputStream f = a.getContentResolver().openOutputStream(picked)) {
            // The file holds a 40x30 JPEG at quality 90, the same landscape size as the camera
            // case.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, f);
        }
        // Request code 2 with the URI as data is the gallery path, unlike the camera path's Bitmap
        // extra.
        shown(a, PhotoDetail.class).onActivityResult(2, Activity.RESULT_OK, new Intent().setData(picked));
        ((EditText) a.findViewById(R.id.et_remarks_1)).setText("Gallery landscape");
        a.findViewById(R.id.tv_upload1).performClick();
        // Same 30x40 result as the camera: the picture is turned, and its own size is kept instead
        // of being fitted to another shape.
        assertEquals("30x40", storedPhotoSize("Gallery landscape"));
    }

    /** An upload that gets no reply leaves the page open with its draft button usable. */
    @Test
    public void sitePhotoUploadWithoutReplyCanStillBeSavedAsDraft() throws Exception {
        WorkActivity a = workList(R.id.tv_sp_pr);
        tapRow(a, R.id.lv_work_list, 0, R.id.ll_work_detail);
        shown(a, PhotoDetail.class).onActivityResult(1, Activity.RESULT_OK, photo());
        ((EditText) a.findViewById(R.id.et_remarks_1)).setText("Kerb line");
        // start(PORT).stop() is what these tests run so that the upload gets no reply.
        StandInServer.start(StandInServer.PORT).stop();
        assertEquals(com.fennenor.LocalDataBase.Message.App_Crash_Message, toastAfter(a, R.id.tv_upload1));
        // Besides the toast, the draft button must still be enabled so that the photo is not lost.
        assertTrue(a.findViewById(R.id.tv_draft1).isEnabled());
    }

    @Test
    public void scannedWorkQrLeadsToProgressAndProjectPhoto() throws Exception {
        loginAs("division");
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Location permission is granted and GPS enabled for this scan flow.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        WorkActivity a = work(new ScanCodeActivity());
        // Calls the scanner's result handler directly with a QR result for work 501; zxing's
        // Result takes raw bytes and result points as null here.
        shown(a, ScanCodeActivity.class).handleResult(new Result("https://qr.works.example/w/501", null, null, BarcodeFormat.QR_CODE));
        shown(a, ListUsingQr.class);
        assertTrue(text(a), text(a).contains("Ring Road resurfacing"));
        // progressQR goes to the work's sub-work list, and from there to ProjectPhotoUpload.
        a.findViewById(R.id.progressQR).performClick();
        openFirstQrSubWork(a);
        ProjectPhotoUpload upload = shown(a, ProjectPhotoUpload.class);
        upload.onActivityResult(1, Activity.RESULT_OK, photo());
        ((EditText) a.findViewById(R.id.et_remarks_1)).setText("Site view");
        a.findViewById(R.id.tv_upload1).performClick();
        // The stored photo carries the scanned work id 501 alongside the sub-work id checked next.
        waitFor(() -> db().filter("WorkPhotos", "WorkId", "501", "PhotoRemarks", "Site view").size() == 1);
        assertEquals("5011", db().filter("WorkPhotos", "PhotoRemarks", "Site view").get(0).get("SubWorkID"));
        // back on the work list, the same sub-work's present position
        openFirstQrSubWork(a);
        shown(a, ProjectPhotoUpload.class);
        a.findViewById(R.id.tv_update_status_qr).performClick();
        shown(a, com.fennenor.AfterLogin.scanner.project.UpdateStatusQr.class);
        EditText pp = a.findViewById(R.id.et_PP_WD);
        // The field shows the position stored for 5011 before the edit, so the new text is not set
        // over a load still in progress.
        waitFor(() -> pp.getText().toString().equals("Base course laid"));
        pp.setText("Bitumen laid");
        a.findViewById(R.id.tv_save_WD).performClick();
        waitFor(() -> "Bitumen laid".equals(work("5011").get("PresentPosition")));
    }

    /** On the scanned work's sub-work list (two rows), opens the first sub-work. */
    static void openFirstQrSubWork(WorkActivity a) {
        // Looks in the fragment's own view rather than the activity; the list must hold both
        // sub-works of work 501 before the first is opened.
        ListView works = shown(a, ProjectworklistQr.class).getView().findViewById(R.id.qr_prv_proj);
        waitFor(() -> works.getCount() == 2);
        shadowOf(works).populateItems();
        // Unlike tapRow, this goes through the list's item click listener, at position 0 with id
        // 0.
        works.performItemClick(works.getChildAt(0), 0, 0);
    }

    /** Scans work 501 and opens its first sub-work's status screen. */
    static WorkActivity scannedStatusScreen() throws Exception {
        // The same path as the first scan test, but without the location setup.
        loginAs("division");
        WorkActivity a = work(new ScanCodeActivity());
        shown(a, ScanCodeActivity.class).handleResult(new Result("https://qr.works.example/w/501", null, null, BarcodeFormat.QR_CODE));
        shown(a, ListUsingQr.class);
        a.findViewById(R.id.progressQR).performClick();
        openFirstQrSubWork(a);
        shown(a, ProjectPhotoUpload.class);
        a.findViewById(R.id.tv_update_status_qr).performClick();
        shown(a, com.fennenor.AfterLogin.scanner.project.UpdateStatusQr.class);
        return a;
    }

    /** On a scanned work's status screen, an expected date in another form: save names that date instead of crashing. */
    @Test
    public void scannedUpdateWithDateInAnotherFormIsRefused() throws Exception {
        work("5011").put("ExptCompletiondate1", "2026-06-30");
        WorkActivity a = scannedStatusScreen();
        // Waiting for the year-first date to show means the save runs with that value in the
        // field.
        waitFor(() -> ((EditText) a.findViewById(R.id.et_EC_Date_WD)).getText().toString().equals("2026-06-30"));
        assertEquals(com.fennenor.LocalDataBase.Message.ExpectedDateError, toastAfter(a, R.id.tv_save_WD));
    }

    /** A sub-work's code, then "Site photo": the photo is stored on the main work with the sub-work's id. */
    @Test
    public void scannedSubWorkSitePhotoLandsOnItsMainWork() throws Exception {
        // The subdiv login scans a sub-work's code instead of a work's.
        loginAs("subdiv");
        WorkActivity a = work(new ScanCodeActivity());
        shown(a, ScanCodeActivity.class).handleResult(new Result("https://qr.works.example/s/5021", null, null, BarcodeFormat.QR_CODE));
        shown(a, ListUsingQr.class);
        // sitephotoQR opens ProjectPhotoUpload straight from the scanned sub-work.
        a.findViewById(R.id.sitephotoQR).performClick();
        shown(a, ProjectPhotoUpload.class).onActivityResult(1, Activity.RESULT_OK, photo());
        ((EditText) a.findViewById(R.id.et_remarks_1)).setText("Block B plinth");
        a.findViewById(R.id.tv_upload1).performClick();
        waitFor(() -> db().filter("WorkPhotos", "PhotoRemarks", "Block B plinth").size() == 1);
        Map<String, Object> photo = db().filter("WorkPhotos", "PhotoRemarks", "Block B plinth").get(0);
        // The main work 502 is filled in from the sub-work 5021 that was scanned.
        assertEquals("502", photo.get("WorkId"));
        assertEquals("5021", photo.get("SubWorkID"));
    }

    @Test
    public void projectSearchByNameAndByScannedCode() throws Exception {
        loginAs("division");
        WorkActivity a = work(new ProjectSearch());
        ((EditText) a.findViewById(R.id.et_project_name)).setText("school");
        a.findViewById(R.id.tv_search_project).performClick();
        ListView found = a.findViewById(R.id.lv_project);
        waitFor(() -> found.getCount() == 1);
        a.findViewById(R.id.tv_scan_project).performClick();
        ScannerActivty scanner = shown(a, ScannerActivty.class);
        a.findViewById(R.id.tv_scanText).performClick();
        // The scan button starts an activity with the zxing SCAN action; it is only checked,
        // because no scanner app runs here.
        assertEquals("com.google.zxing.client.android.SCAN", shadowOf(a).getNextStartedActivity().getAction());
        // The scan result is handed back as that activity would, under IntentIntegrator's request
        // code with the text in SCAN_RESULT.
        scanner.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "https://qr.works.example/w/501"));
        shown(a, ProjectSearch.class);
        ListView byCode = a.findViewById(R.id.lv_project);
        // The scanned code for work 501 lists two entries, telling it apart from the one-row name
        // search.
        waitFor(() -> byCode.getCount() == 2);
    }

    /** A second search while the first one's works are on screen: a layout meanwhile lays out the rows shown, not a half-changed list. */
    @Test
    public void projectsLaidOutWhileASecondSearchLoads() throws Exception {
        loginAs("division");
        WorkActivity a = work(new ProjectSearch());
        ((EditText) a.findViewById(R.id.et_project_name)).setText("school");
        a.findViewById(R.id.tv_search_project).performClick();
        ListView found = a.findViewById(R.id.lv_project);
        waitFor(() -> found.getCount() == 1);
        ((EditText) a.findViewById(R.id.et_project_name)).setText("");
        a.findViewById(R.id.tv_search_project).performClick();
        // untilResultsWait is called before the layout, so the layout takes place while the second
        // search is loading.
        untilResultsWait();
        found.requestLayout();
        shadowOf(found).populateItems();
        // Only the one row from the first search is laid out, not rows from a list half replaced
        // by the new results.
        assertEquals(1, found.getChildCount());
        // The second search's results then arrive.
        waitFor(() -> found.getCount() > 1);
    }

    /** ClientHome (menu) -> pending sanctioned Pucca works -> the work's report. */
    static WorkActivity clientWork() throws Exception {
        loginAs("division");
        // ClientHome's counts come from the server; tv_cnt_p_snc_T1 is the count of pending
        // sanctioned works, which must read 1.
        WorkActivity a = work(new ClientHome());
        TextView count = a.findViewById(R.id.tv_cnt_p_snc_T1);
        waitFor(() -> count.getText().toString().equals("1"));
        count.performClick();
        shown(a, WorkListSchool.class);
        ListView works = a.findViewById(R.id.lv_work_list_bl);
        waitFor(() -> works.getCount() == 1);
        shadowOf(works).populateItems();
        // An item click, not an inner view's click, opens the work's report CSR_Work_AL.
        works.performItemClick(works.getChildAt(0), 0, 0);
        shown(a, CSR_Work_AL.class);
        // The report has loaded once its status text is on screen.
        waitFor(() -> text(a).contains("Tender under evaluation"));
        return a;
    }

    @Test
    public void clientWorkReportGalleryAndComplaints() throws Exception {
        WorkActivity a = clientWork();
        a.findViewById(R.id.tv_link_abst_cost).performClick();
        // The abstract cost view opens a dialog, so the dialog's list is looked up in that dialog,
        // not in the activity.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lv_abst_CSR) != null);
        ListView cost = ShadowDialog.getLatestDialog().findViewById(R.id.lv_abst_CSR);
        waitFor(() -> cost.getCount() == 2);
        shadowOf(cost).populateItems();
        // The first of the two cost rows reads serial 1, head "Civil works" and amount 80.00, in
        // that order.
        assertTrue(text(cost), text(cost).startsWith("1\nCivil works\n80.00"));
        ShadowDialog.getLatestDialog().dismiss();
        a.findViewById(R.id.tv_gallery).performClick();
        shown(a, PhotoGallery_AL.class);
        waitFor(() -> ((GridView) a.findViewById(R.id.gridview)).getCount() == 1);
        ((WorkActivity.OnBackPressedListener) a.shown()).doBack();
        shown(a, CSR_Work_AL.class);
        // Waits for the report text again before tapping the complaints link.
        waitFor(() -> text(a).contains("Tender under evaluation"));
        a.findViewById(R.id.tv_link_comp_recv).performClick();
        shown(a, ComplaintList.class);
        ListView complaints = a.findViewById(R.id.LIstFoOtherUserPending);
        waitFor(() -> complaints.getCount() == 1);
        shadowOf(complaints).populateItems();
        // The complaint row shows one date in year-first form and another in day-first form.
        assertTrue(text(a), text(a).contains("2026-12-05") && text(a).contains("06/12/2026"));
        complaints.performItemClick(complaints.getChildAt(0), 0, 0);
        shown(a, com.fennenor.AfterLogin.Client.ComplaintDetails.class);
        assertTrue(text(a), text(a).contains("Water logging near the gate"));
    }

    @Test
    public void clientSubWorkReportAndMeasurementBook() throws Exception {
        loginAs("division");
        WorkActivity a = work(new ClientHome());
        // tv_cnt_u_wip_T2 is another ClientHome count, whose single work opens a sub-work report
        // instead of a work report.
        TextView count = a.findViewById(R.id.tv_cnt_u_wip_T2);
        waitFor(() -> count.getText().toString().equals("1"));
        count.performClick();
        ListView works = shown(a, WorkListSchool.class).getView().findViewById(R.id.lv_work_list_bl);
        waitFor(() -> works.getCount() == 1);
        shadowOf(works).populateItems();
        works.performItemClick(works.getChildAt(0), 0, 0);
        shown(a, com.fennenor.AfterLogin.Client.CSR_SubWork_AL.class);
        waitFor(() -> text(a).contains("Wiring 60% done"));
        a.findViewById(R.id.tv_MB_CSR).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lv_billmb_CSR) != null);
        ListView mb = ShadowDialog.getLatestDialog().findViewById(R.id.lv_billmb_CSR);
        waitFor(() -> mb.getCount() == 1);
        shadowOf(mb).populateItems();
        // The measurement book dialog shows one bill row with its MB page.
        assertTrue(text(mb).contains("MB page 12"));
        mb.getChildAt(0).findViewById(R.id.tv_mbdetail_billmb).performClick();
        // The row's detail link has no file path, so it shows this toast at once instead of
        // opening anything.
        assertEquals("Path not available", ShadowToast.getTextOfLatestToast());
        android.app.Dialog first = ShadowDialog.getLatestDialog();
        first.dismiss();
        a.findViewById(R.id.tv_MB_CSR).performClick();
        // The new dialog must differ from the dismissed one, and callsDone must hold, so that its
        // list has been filled before it is counted.
        waitFor(() -> ShadowDialog.getLatestDialog() != first && callsDone());
        // Opening the dialog a second time still shows one row, not the first load's rows again.
        assertEquals(1, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_billmb_CSR)).getCount());
    }

    @Test
    public void clientComplaintIsSubmitted() throws Exception {
        WorkActivity a = clientWork();
        a.findViewById(R.id.tv_link_comp_sub).performClick();
        shown(a, SubmitCSRComp.class);
        Spinner branch = a.findViewById(R.id.sp_branch_type);
        // Waits for the spinner's four complaint types before choosing one.
        waitFor(() -> branch.getCount() == 4);
        branch.setSelection(2);
        // Spinner selection is reported through the main looper, so it is idled for the screen to
        // learn the chosen type before submitting.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) a.findViewById(R.id.et_sub_desc)).setText("Broken window in room 4");
        a.findViewById(R.id.tv_submit_comp).performClick();
        // Two complaints for asset 701 means the new one was stored alongside the one already
        // there.
        waitFor(() -> db().filter("ClientComplaints", "AssetID", "701").size() == 2);
        Map<String, Object> stored = db().find("ClientComplaints", "Comment", "Broken window in room 4");
        // Spinner position 2 is stored as the type "Electrical".
        assertEquals("Electrical", stored.get("ComplaintType"));
    }

    /** A landscape camera picture sent with a client's complaint is stored upright, as its preview shows it. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // real pixels, so the stored JPEG has the size the screen gave it
    public void clientComplaintLandscapeCameraPhotoIsStoredUpright() throws Exception {
        WorkActivity a = clientWork();
        a.findViewById(R.id.tv_link_comp_sub).performClick();
        // The photo is given before the form is filled, so it travels with this complaint.
        shown(a, SubmitCSRComp.class).onActivityResult(1, Activity.RESULT_OK, photo()); // 40x30
        Spinner branch = a.findViewById(R.id.sp_branch_type);
        waitFor(() -> branch.getCount() == 4);
        branch.setSelection(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) a.findViewById(R.id.et_sub_desc)).setText("Cracked pane, seen from the yard");
        a.findViewById(R.id.tv_submit_comp).performClick();
        waitFor(() -> db().find("ClientComplaints", "Comment", "Cracked pane, seen from the yard") != null);
        Bitmap stored = android.graphics.BitmapFactory.decodeStream(new java.net.URL(db().find("ClientComplaints", "Comment", "Cracked pane, seen from the yard").get("ImagePath").toString()).openStream());
        // The complaint's ImagePath is decoded like the site photos: 40x30 is stored as 30x40.
        assertEquals("30x40", stored.getWidth() + "x" + stored.getHeight());
    }

    @Test
    public void clientCountsCallEndingAfterTheScreenTurns() throws Exception {
        listCallEndingAfterTheScreenTurns(new ClientHome());
    }

    /** Taps the count (once the server's figure is shown), then waits for the list screen's rows. */
    static void openCount(WorkActivity a, int count, String figure, int tap, Class<? extends Fragment> next) {
        // count and tap may be different views, as on DuacHome and FireHome where the figure and
        // the tappable tile have separate ids.
        TextView shownCount = a.findViewById(count);
        waitFor(() -> shownCount.getText().toString().equals(figure));
        a.findViewById(tap).performClick();
        shown(a, next);
    }

    /**
     * Returns the text of a RecyclerView's rows once its adapter has any.
     */
    static String rows(WorkActivity a, int recycler) {
        RecyclerView rv = a.findViewById(recycler);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        // Robolectric does not lay out a RecyclerView by itself, so it has no child views to read;
        // measure(0, 0) passes unspecified specs, and the 1000x2000 layout gives the rows room to
        // be bound.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return text(rv);
    }

    @Test
    public void peAndTsPendencyLists() throws Exception {
        loginAs("division");
        WorkActivity a = work(new PE());
        // The same view both shows the figure and opens PE_workList.
        openCount(a, R.id.tv_count_SP, "1", R.id.tv_count_SP, PE_workList.class);
        ListView pe = a.findViewById(R.id.lv_pe_work_list);
        // The list shows two entries: one with the division name and one with the work.
        waitFor(() -> pe.getCount() == 2);
        shadowOf(pe).populateItems();
        assertTrue(text(a), text(a).contains("Civil Division 111") && text(a).contains("Boundary wall, Sector 9"));
        // TS is put on directly with changefragment rather than reached from PE.
        a.changefragment(new TS(), "");
        shown(a, TS.class);
        openCount(a, R.id.tv_count_PATS, "1", R.id.tv_count_PATS, TS_workList.class);
        ListView ts = a.findViewById(R.id.lv_pe_work_list);
        waitFor(() -> ts.getCount() == 2);
        shadowOf(ts).populateItems();
        assertTrue(text(a), text(a).contains("Toilet block, Civic Centre"));
    }

    @Test
    public void duacAndFirePendencyLists() throws Exception {
        loginAs("division");
        WorkActivity a = work(new com.fennenor.AfterLogin.Duac.Duac());
        // The Duac screen is opened first, and its forwarding count checked, before DuacHome and
        // FireHome.
        TextView forward = a.findViewById(R.id.tv_duac_F_R2);
        waitFor(() -> forward.getText().toString().equals("1"));
        a.changefragment(new DuacHome(), "");
        shown(a, DuacHome.class);
        openCount(a, R.id.fire_p_sub, "1", R.id.f_p_sub, DuacWorkList.class);
        assertTrue(rows(a, R.id.work_Recycler).contains("Civic Centre facade"));
        a.changefragment(new FireHome(), "");
        shown(a, FireHome.class);
        openCount(a, R.id.fire_aprv_sub, "1", R.id.f_aprv_sub, FireWorkList.class);
        assertTrue(rows(a, R.id.work_Recycler).contains("Hospital wing B"));
    }

    /** DUAC grid: the submission, forwarding and pendency lists each count the works of their own stage. */
    @Test
    public void duacListsCountTheirOwnStage() throws Exception {
        loginAs("division");
        WorkActivity a = work(new com.fennenor.AfterLogin.Duac.Duac());
        // The four grid cells read 1, 0, 0 and 1: the submission and pendency cells count their
        // own stage, and the others count none.
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_duac_F_R2)).getText().toString().equals("1"));
        assertEquals("0", ((TextView) a.findViewById(R.id.tv_duac_F_R3)).getText().toString());
        assertEquals("0", ((TextView) a.findViewById(R.id.tv_duac_F2_R2)).getText().toString());
        assertEquals("1", ((TextView) a.findViewById(R.id.tv_duac_F3_R3)).getText().toString());
    }

    /** The list's call ends without a reply after the screen turned: the old screen closed its dialog and does not crash. */
    static void listCallEndingAfterTheScreenTurns(Fragment list) throws Exception {
        // Builds a fresh WorkActivity through Robolectric instead of work(...), since the
        // controller is needed to recreate it.
        loginAs("division");
        org.robolectric.android.controller.ActivityController<WorkActivity> c =
                org.robolectric.Robolectric.buildActivity(WorkActivity.class).setup();
        java.util.concurrent.CountDownLatch hold = new java.util.concurrent.CountDownLatch(1);
        // AsyncTask.SERIAL_EXECUTOR runs one task at a time, so this blocker holds back the list's
        // call queued after it until the latch is released.
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(() -> { try { hold.await(); } catch (InterruptedException e) { } });
        c.get().changefragment(list, "");
        // Lets the screen start its call and show its progress dialog, which is kept to check
        // after the turn.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        // The server is taken out before the call runs, so the call ends without a reply.
        StandInServer.start(StandInServer.PORT).stop();
        // recreate stands for turning the screen. The latch is released in finally because the
        // executor is shared; a blocker left waiting would hold every later AsyncTask.
        try { c.recreate(); } finally { hold.countDown(); }
        // The old screen's dialog is closed, not left showing on a screen that no longer exists.
        assertTrue(!progress.isShowing());
        // The test ends only after the held call has finished, so it does not run into the next
        // test.
        waitFor(AppTest::callsDone);
    }

    @Test
    public void duacListCallEndingAfterTheScreenTurns() throws Exception {
        // Each of these runs the same turn-the-screen check on a different list or count screen.
        listCallEndingAfterTheScreenTurns(new DuacWorkList());
    }

    @Test
    public void duacCountsCallEndingAfterTheScreenTurns() throws Exception {
        listCallEndingAfterTheScreenTurns(new com.fennenor.AfterLogin.Duac.Duac());
    }

    @Test
    public void fireListCallEndingAfterTheScreenTurns() throws Exception {
        listCallEndingAfterTheScreenTurns(new FireWorkList());
    }

    @Test
    public void duacHomeCountsCallEndingAfterTheScreenTurns() throws Exception {
        listCallEndingAfterTheScreenTurns(new DuacHome());
    }

    @Test
    public void fireHomeCountsCallEndingAfterTheScreenTurns() throws Exception {
        listCallEndingAfterTheScreenTurns(new FireHome());
    }

    @Test
    public void peCountsCallEndingAfterTheScreenTurns() throws Exception {
        listCallEndingAfterTheScreenTurns(new PE());
    }

    @Test
    public void peListCallEndingAfterTheScreenTurns() throws Exception {
        listCallEndingAfterTheScreenTurns(new PE_workList());
    }

    @Test
    public void tsCountsCallEndingAfterTheScreenTurns() throws Exception {
        listCallEndingAfterTheScreenTurns(new TS());
    }

    @Test
    public void tsListCallEndingAfterTheScreenTurns() throws Exception {
        listCallEndingAfterTheScreenTurns(new TS_workList());
    }

    @Test
    public void otherDepartmentsCallEndingAfterTheScreenTurns() throws Exception {
        listCallEndingAfterTheScreenTurns(new OtherDepartment());
    }

    @Test
    public void otherDepartmentListCallEndingAfterTheScreenTurns() throws Exception {
        listCallEndingAfterTheScreenTurns(new OtherDepartmentWorkList());
    }

    @Test
    public void otherDepartmentPendency() throws Exception {
        loginAs("division");
        WorkActivity a = work(new OtherDepartment());
        // Each department row reads the name and then its count.
        String departments = rows(a, R.id.otherRecycler);
        assertTrue(departments, departments.contains("Forest Department\n1") && departments.contains("Traffic Police\n1"));
        ((RecyclerView) a.findViewById(R.id.otherRecycler)).getChildAt(0).performClick();
        shown(a, OtherDepartmentWorkList.class);
        assertTrue(rows(a, R.id.work_Recycler).contains("Tree cutting, Ring Road"));
    }

    /** UpdateCurrentStatus of the first progress work, its present position loaded and changed. */
    static WorkActivity statusScreen() throws Exception {
        WorkActivity a = workList(R.id.tv_cs_pr);
        tapRow(a, R.id.lv_work_list, 0, R.id.ll_work_detail);
        shown(a, UpdateCurrentStatus.class);
        EditText pp = a.findViewById(R.id.et_PP_WD);
        // The typed value is set only after the loaded one is shown, so the load cannot overwrite
        // it.
        waitFor(() -> pp.getText().toString().equals("Base course laid"));
        pp.setText("Wearing course laid");
        return a;
    }

    /** Taps the view and waits for the toast that the call's end shows. */
    static String toastAfter(WorkActivity a, int id) {
        // Counting toasts before the tap lets the wait see a new toast even when it has the same
        // text as an earlier one.
        int before = ShadowToast.shownToastCount();
        a.findViewById(id).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The device has no network: a POST's reply is not read (HttpPostCall gives null). */
    static void offline(Context a) {
        android.net.ConnectivityManager cm = a.getSystemService(android.net.ConnectivityManager.class);
        // Clears the active network and both the Wi-Fi and mobile entries, so each way of asking
        // for connectivity finds none.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE, null);
    }

    /** A status update whose reply is no JSON (the server is down) says that it failed. */
    @Test
    public void statusUpdateWithoutJsonReplyIsReported() throws Exception {
        WorkActivity a = statusScreen();
        // Taken out after the screen has loaded, so only the save meets the missing server.
        StandInServer.start(StandInServer.PORT).stop();
        assertEquals(com.fennenor.LocalDataBase.Message.App_Crash_Message, toastAfter(a, R.id.tv_save_WD));
    }

    /** A status update without network says that it failed. */
    @Test
    public void statusUpdateWithoutNetworkIsReported() throws Exception {
        WorkActivity a = statusScreen();
        // Cut only after the status screen has loaded, so only the save runs without network.
        offline(a);
        assertEquals(com.fennenor.LocalDataBase.Message.App_Crash_Message, toastAfter(a, R.id.tv_save_WD));
    }

    /** A draft's upload without network says that it failed and keeps the draft. */
    @Test
    public void draftUploadWithoutNetworkKeepsTheDraft() throws Exception {
        WorkActivity a = workList(R.id.tv_sp_pr);
        tapRow(a, R.id.lv_work_list, 0, R.id.ll_work_detail);
        shown(a, PhotoDetail.class).onActivityResult(1, Activity.RESULT_OK, photo());
        ((EditText) a.findViewById(R.id.et_remarks_1)).setText("Kerb line");
        // The photo is saved as a draft without any upload, so the drafts list starts with exactly
        // one entry.
        a.findViewById(R.id.tv_draft1).performClick();
        shown(a, WorkList.class);
        a.changefragment(new Draft_Images(), "");
        shown(a, Draft_Images.class);
        waitFor(() -> ((ListView) a.findViewById(R.id.lv_draft_images)).getCount() == 1);
        tapRow(a, R.id.lv_draft_images, 0, R.id.ll_work_name);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_diag).performClick();
        shown(a, PhotoUploadEdit.class);
        waitFor(() -> ((EditText) a.findViewById(R.id.et_remarks_1)).getText().length() > 0);
        // The network is cut after the draft's fields are filled, so only the upload meets it.
        offline(a);
        assertEquals(com.fennenor.LocalDataBase.Message.NotSuccessfully_Uploaded_Photo, toastAfter(a, R.id.tv_upload1));
        // After the failure the drafts screen is shown again, still holding the one draft.
        shown(a, Draft_Images.class);
        waitFor(() -> ((ListView) a.findViewById(R.id.lv_draft_images)).getCount() == 1);
    }

    /** A draft deleted while the drafts are on screen: a layout during the reload lays out the rows shown, not a half-changed list. */
    @Test
    public void draftsLaidOutWhileADeleteReloads() throws Exception {
        WorkActivity a = workList(R.id.tv_sp_pr);
        tapRow(a, R.id.lv_work_list, 0, R.id.ll_work_detail);
        shown(a, PhotoDetail.class).onActivityResult(1, Activity.RESULT_OK, photo());
        ((EditText) a.findViewById(R.id.et_remarks_1)).setText("Kerb line");
        a.findViewById(R.id.tv_draft1).performClick();
        shown(a, WorkList.class);
        a.changefragment(new Draft_Images(), "");
        shown(a, Draft_Images.class);
        ListView drafts = a.findViewById(R.id.lv_draft_images);
        waitFor(() -> drafts.getCount() == 1);
        tapRow(a, R.id.lv_draft_images, 0, R.id.ll_work_name);
        // tv_site_upd_diag is the dialog's delete choice, and the deletion reloads the drafts
        // list.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_site_upd_diag).performClick(); // Delete
        untilResultsWait();
        drafts.requestLayout();
        shadowOf(drafts).populateItems();
        // The layout during the reload still shows the one row that was on screen.
        assertEquals(1, drafts.getChildCount());
        // Once the reload ends, the empty list shows the no-data view.
        waitFor(() -> a.findViewById(R.id.ll_nodatafound_DIm).isShown());
    }

    /** A scanned work's status update without network says that it failed. */
    @Test
    public void scannedStatusUpdateWithoutNetworkIsReported() throws Exception {
        WorkActivity a = scannedStatusScreen();
        EditText pp = a.findViewById(R.id.et_PP_WD);
        // The loaded position must be shown first, so the save is the only step that runs without
        // network.
        waitFor(() -> pp.getText().toString().equals("Base course laid"));
        offline(a);
        assertEquals(com.fennenor.LocalDataBase.Message.App_Crash_Message, toastAfter(a, R.id.tv_save_WD));
    }
}
