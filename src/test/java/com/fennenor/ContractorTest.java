/*
 * Robolectric tests drive the contractor's screens (material receipts, manpower, measurement book
 * entries and site photos) and the verifier's approval screens. Each test logs in as "con" or
 * "subdiv", opens a list screen in WorkActivity, and moves through it with the helpers below,
 * which wait until an adapter holds enough rows before tapping or selecting. A test waits for the
 * app's success toast or dialog before reading rows back through StandInServer.db(), so the stored
 * values are checked only after the upload finished. One test sets the static LocalDataBase fields
 * directly to open a screen without tapping through its lists.
 */
package com.fennenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.fennenor.AfterLogin.Contractor.InputMaterial.ContractorWorkList;
import com.fennenor.AfterLogin.Contractor.ManpowerDetail.WorkListLabour;
import com.fennenor.AfterLogin.Contractor.UpdateWorkMB.ViewMB;
import com.fennenor.AfterLogin.Contractor.UpdateWorkMB.WorkListUpdateMB;
import com.fennenor.AfterLogin.Contractor.UploadPhoto.WorkListPhotoUpload;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.VerifyMB.pages.WorkListTestCheck;
import com.fennenor.AfterLogin.VerifyMB.photo.WorkListForVerifyPhoto;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.stub.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

/** Contractors' material, manpower, MB and photos, and their verification, against the stand-in. */
public class ContractorTest extends AppTest {

    /**
     * Taps row pos of a ListView once its adapter has more than pos rows; populateItems lays out
     * the child views first, because getChildAt(pos) returns null for rows that were never laid
     * out. pos is passed as both the position and the row id.
     */
    static void tapRow(Activity a, int listId, int pos) {
        ListView l = a.findViewById(listId);
        waitFor(() -> l.getAdapter() != null && l.getAdapter().getCount() > pos);
        shadowOf(l).populateItems();
        l.performItemClick(l.getChildAt(pos), pos, pos);
        waitFor(() -> true);
    }

    /**
     * Selects entry pos of a spinner once it has that many entries. It then waits for all calls to
     * finish, because a selection can start a call whose result the next step needs, such as the
     * description list that depends on the chosen type.
     */
    static void pick(Activity a, int spinnerId, int pos) {
        Spinner s = a.findViewById(spinnerId);
        waitFor(() -> s.getAdapter() != null && s.getAdapter().getCount() > pos);
        s.setSelection(pos);
        waitFor(AppTest::callsDone); // the list that a selection asks for has arrived
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Returns the newest row of a StandInServer table, which is the one the step just before
     * stored. An empty table has no last row, so get(-1) fails instead of returning null.
     */
    static Map<String, Object> last(String table) throws Exception {
        java.util.List<Map<String, Object>> t = StandInServer.db().table(table);
        return t.get(t.size() - 1);
    }

    /** The contractor's photo screen for the first work, once the server's date has arrived. */
    static WorkActivity photoScreen() throws Exception {
        // The screen is ready only when the date field is filled, because that date comes from the
        // server after the row tap.
        loginAs("con");
        WorkActivity a = work(new WorkListPhotoUpload());
        tapRow(a, R.id.lv_work_material, 0);
        waitFor(() -> !((android.widget.TextView) a.findViewById(R.id.tv_date_acase_CP)).getText().toString().isEmpty());
        return a;
    }

    /** The camera hands a 40x30 picture back as the "data" extra. */
    static void cameraShot(WorkActivity a) {
        // Hands the result straight to the fragment in fragment_container2 with request code 1, so
        // no camera activity has to run. The bitmap is wider than it is tall, which the
        // upright-upload test depends on.
        Intent shot = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        a.getSupportFragmentManager().findFragmentById(R.id.fragment_container2).onActivityResult(1, Activity.RESULT_OK, shot);
    }

    static Object stored(String table, String key, String value, String column) {
        // Wraps the checked IOException so the helper can be called inside an assertion
        // expression.
        try { return StandInServer.db().find(table, key, value).get(column); } catch (java.io.IOException e) { throw new RuntimeException(e); }
    }

    @Test
    public void materialReceiptIsStored() throws Exception {
        loginAs("con");
        Activity a = work(new ContractorWorkList());
        tapRow(a, R.id.lv_work_material, 0);
        pick(a, R.id.sp_type_item, 1);
        pick(a, R.id.sp_desc_item, 2);
        type(a, R.id.et_number1, "20");
        type(a, R.id.et_unit, "Bag");
        a.findViewById(R.id.tv_submit_add_material).performClick();
        // The row is read only after the success toast, so that last() sees the new receipt and
        // not the row the table already held.
        waitFor(() -> "Successfully material added".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> m = last("Materials");
        assertEquals("501/1/12/20/Bag", m.get("SubWorkId") + "/" + m.get("SPId") + "/" + m.get("SubSPId") + "/" + m.get("N1") + "/" + m.get("Unit"));
        // Two existing details means the one row Materials starts with plus the receipt just
        // added. The refused-receipt test at the end relies on that same starting count of 1.
        assertTrue(text(a), text(a).contains("View Existing Details(2)"));
    }

    @Test
    public void materialWorkListCallEndingAfterTheScreenTurns() throws Exception {
        WorksTest.listCallEndingAfterTheScreenTurns(new ContractorWorkList());
    }

    @Test
    public void receiptMeasureTakesALoneDecimalPoint() throws Exception {
        loginAs("con");
        Activity a = work(new ContractorWorkList());
        tapRow(a, R.id.lv_work_material, 0);
        type(a, R.id.et_number1, "2");
        // A text that is only a decimal point reaches the quantity calculation before ".5" does.
        // The test gets to the assertion only if the screen copes with that half-typed value, and
        // 1.0 equals the typed 2 times 0.5.
        type(a, R.id.et_length, "."); // the first key of ".5"
        type(a, R.id.et_length, ".5");
        assertEquals("1.0", ((EditText) a.findViewById(R.id.et_quantity)).getText().toString());
    }

    @Test
    public void receiptRowTapWithNothingFocused() throws Exception {
        loginAs("con");
        Activity a = work(new ContractorWorkList());
        tapRow(a, R.id.lv_work_material, 0);
        // This precondition makes the two taps below run while getCurrentFocus() returns null. The
        // test passes if the form is still on screen afterwards.
        assertEquals(null, a.getCurrentFocus()); // nothing typed yet, so no view holds focus
        a.findViewById(R.id.tv_workName_receipt).performClick();
        a.findViewById(R.id.firstV).performClick();
        assertTrue(a.findViewById(R.id.tv_submit_add_material).isShown());
    }

    /** The verifier's first item of the first work, once its saved measure has loaded. */
    static Activity verifierItem() throws Exception {
        // "subdiv" is the verifier login. The wait for "10" in the first number field makes sure
        // the saved measure has loaded, so that later typing is not overwritten when it arrives.
        loginAs("subdiv");
        Activity a = work(new WorkListTestCheck());
        tapRow(a, R.id.lv_worklist_verifyMB, 0);
        tapRow(a, R.id.lv_mb_itemlist, 0);
        waitFor(() -> ((EditText) a.findViewById(R.id.et_number1ED)).getText().toString().equals("10"));
        return a;
    }

    @Test
    public void verifierApprovesReceipt() throws Exception {
        Activity a = verifierItem();
        Spinner desc = a.findViewById(R.id.sp_desc_itemED);
        // The saved description has to be selected before the fields are edited and approved.
        // Otherwise the approval could be sent with a different SubSPId than the one the assertion
        // expects.
        waitFor(() -> desc.getSelectedItemPosition() == 1);
        for (int id : new int[]{R.id.et_number2ED, R.id.et_number3ED, R.id.et_lengthED, R.id.et_widthED, R.id.et_heightED}) type(a, id, "1");
        type(a, R.id.et_weightED, "50");
        a.findViewById(R.id.tv_submit_add_materialED).performClick();
        waitFor(() -> "Successfully material appproved".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> m = StandInServer.db().find("Materials", "MOSId", "1");
        assertEquals("Arun Das/11/50/500.0", m.get("ApprovalBy") + "/" + m.get("SubSPId") + "/" + m.get("WeightPerKg") + "/" + m.get("TotalQuantity"));
    }

    @Test
    public void verifierTypesALeadingDecimalPoint() throws Exception {
        Activity a = verifierItem();
        type(a, R.id.et_lengthED, ".");
        type(a, R.id.et_lengthED, ".5");
        // The expected 5.0 is the loaded 10 times 0.5, reached after passing through the same lone
        // "." text as the receipt test.
        assertEquals("5.0", ((EditText) a.findViewById(R.id.et_quantityED)).getText().toString());
    }

    @Test
    public void manpowerDeploymentIsStored() throws Exception {
        loginAs("con");
        Activity a = work(new WorkListLabour());
        tapRow(a, R.id.lv_work_material, 0);
        waitFor(() -> text(a).contains("AGR/111/07"));
        // The button is clicked again on each pass until a dialog with the select-all box shows.
        // An early click can come before the dialog can open.
        waitFor(() -> { a.findViewById(R.id.select_manPower).performClick(); return ShadowDialog.getLatestDialog().findViewById(R.id.select_all) != null; });
        Dialog d = ShadowDialog.getLatestDialog();
        ((CheckBox) d.findViewById(R.id.select_all)).setChecked(true);
        ((EditText) d.findViewById(R.id.locationView)).setText("Gate 2");
        // The list and then the dialog are saved, in that order, before the dialog's choices count
        // for the report.
        d.findViewById(R.id.saveList).performClick();
        d.findViewById(R.id.saveButton).performClick();
        pick(a, R.id.dropDown, 1);
        type(a, R.id.et_Skill_Female, "1");
        a.findViewById(R.id.tv_submit_LD).performClick();
        waitFor(() -> text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Succesfully Updated"));
        Map<String, Object> r = last("LabourReports");
        // Total1 of 3 is the sum of the three counts of 1 before it.
        assertEquals("1/1/1/3/1/1", r.get("Skilled1") + "/" + r.get("semiSkilled1") + "/" + r.get("unSkilled1") + "/" + r.get("Total1") + "/" + r.get("Skilled3") + "/" + r.get("MinimumWagesPaid"));
        // Each worker is stored as three comma-separated fields ending with the typed location,
        // and the workers are joined by '|'.
        assertEquals("31,1,Gate 2|33,3,Gate 2|32,2,Gate 2", r.get("LabourIdString"));
    }

    @Test
    public void labourWorkListCallEndingAfterTheScreenTurns() throws Exception {
        WorksTest.listCallEndingAfterTheScreenTurns(new WorkListLabour());
    }

    /** Picks every worker in the manpower dialog with this location and saves. */
    static void pickManpower(Activity a, String location) {
        // Same retry on the button as in manpowerDeploymentIsStored, so the dialog is opened only
        // once its worker list exists.
        waitFor(() -> { a.findViewById(R.id.select_manPower).performClick(); return ShadowDialog.getLatestDialog().findViewById(R.id.select_all) != null; });
        Dialog d = ShadowDialog.getLatestDialog();
        ((CheckBox) d.findViewById(R.id.select_all)).setChecked(true);
        ((EditText) d.findViewById(R.id.locationView)).setText(location);
        d.findViewById(R.id.saveList).performClick();
        d.findViewById(R.id.saveButton).performClick();
    }

    @Test
    public void manpowerLocationWithCommaKeepsItsRecord() throws Exception {
        loginAs("con");
        Activity a = work(new WorkListLabour());
        tapRow(a, R.id.lv_work_material, 0);
        waitFor(() -> text(a).contains("AGR/111/07"));
        pickManpower(a, "Gate 2, North side");
        pick(a, R.id.dropDown, 1);
        a.findViewById(R.id.tv_submit_LD).performClick();
        waitFor(() -> text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Succesfully Updated"));
        String labour = String.valueOf(last("LabourReports").get("LabourIdString"));
        // The location contains a comma, so each '|'-separated worker must still split into
        // exactly three fields. If the comma were left as written, the location would become extra
        // fields and the count would be wrong. The whole string is the failure message, so a
        // failure shows the exact record.
        for (String person : labour.split("\\|")) assertEquals(labour, 3, person.split(",").length);
    }

    @Test
    public void manpowerSubmitWithoutWorkDetailsSendsNothing() throws Exception {
        loginAs("con");
        Activity a = work(new WorkListLabour());
        ListView works = a.findViewById(R.id.lv_work_material);
        waitFor(() -> works.getAdapter() != null && works.getAdapter().getCount() > 0);
        // The first work is removed only after the list has shown it. The row stays tappable, but
        // the details request for it now comes back empty.
        StandInServer.db().table("ConWorks").remove(0); // the server has no details for it any more
        tapRow(a, R.id.lv_work_material, 0);
        waitFor(() -> "No such work".equals(ShadowToast.getTextOfLatestToast()));
        pickManpower(a, "Gate 2");
        pick(a, R.id.dropDown, 1);
        // Today's date in dd/MM/yyyy passes the date check. That leaves the missing work details
        // as the only reason for nothing to be stored.
        type(a, R.id.et_upload_DT, new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date()));
        a.findViewById(R.id.tv_submit_LD).performClick();
        waitFor(AppTest::callsDone);
        // LabourReports starts empty, so any submission at all would make this count 1.
        assertEquals(0, StandInServer.db().table("LabourReports").size());
    }

    /** The upload date field takes typing: a date typed in another form is refused with the date message instead of crashing. */
    @Test
    public void manpowerUploadDateTypedInAnotherFormIsRefused() throws Exception {
        loginAs("con");
        Activity a = work(new WorkListLabour());
        tapRow(a, R.id.lv_work_material, 0);
        waitFor(() -> text(a).contains("AGR/111/07"));
        pickManpower(a, "Gate 2");
        pick(a, R.id.dropDown, 1);
        // The dashes differ from the dd/MM/yyyy form used elsewhere. The expected outcome is the
        // date message shown below, with no report stored.
        type(a, R.id.et_upload_DT, "05-06-2026");
        a.findViewById(R.id.tv_submit_LD).performClick();
        waitFor(AppTest::callsDone);
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Upload date can not be future date"));
        assertEquals(0, StandInServer.db().table("LabourReports").size());
    }

    @Test
    public void measurementIsAddedAndListed() throws Exception {
        // Seeded before login so that the item already has one saved measurement. That makes the
        // count after adding one more come to 2.
        StandInServer.db().insert("MBEntries", "MBId", Map.of("SubWorkId", "501", "ItemNo", "2.1", "Description", "Chainage 1-2", "Quantity", "5"));
        loginAs("con");
        Activity a = work(new WorkListUpdateMB());
        tapRow(a, R.id.lv_worklist_verifyMB, 0);
        tapRow(a, R.id.lv_worklist_updateMB, 0);
        // This section shows only after the item row's details load, and the fields below belong
        // to it.
        waitFor(() -> a.findViewById(R.id.ll_specialcat_1).isShown());
        type(a, R.id.et_Location_AMB, "Chainage 4-5");
        // These six values multiply to 10 (2×1×1×25×4×0.05), which is the Quantity checked for the
        // stored row.
        String[] v = {"2", "1", "1", "25", "4", "0.05"};
        int[] ids = {R.id.et_number1_AMB, R.id.et_number2_AMB, R.id.et_number3_AMB, R.id.et_length_AMB, R.id.et_width_AMB, R.id.et_height_AMB};
        for (int i = 0; i < ids.length; i++) type(a, ids[i], v[i]);
        a.findViewById(R.id.tv_submit_add_material_AMB).performClick();
        // The wait holds until the screen is back on its item list after the submit.
        waitFor(() -> a.findViewById(R.id.lv_worklist_updateMB) != null);
        assertEquals("10", last("MBEntries").get("Quantity"));
        tapRow(a, R.id.lv_worklist_updateMB, 0);
        waitFor(() -> text(a).contains("View Existing Details(2)"));
        a.findViewById(R.id.tv_link_list_AMB).performClick();
        waitFor(() -> text(a).contains("Chainage 1-2"));
        // The rows are laid out here so that their texts appear in text(a).
        shadowOf((ListView) a.findViewById(R.id.lv_add_material)).populateItems();
        assertTrue(text(a), text(a).contains("Chainage 4-5") && text(a).contains("25"));
    }

    @Test
    public void mbWorkListCallEndingAfterTheScreenTurns() throws Exception {
        WorksTest.listCallEndingAfterTheScreenTurns(new WorkListUpdateMB());
    }

    /** The saved measurements arrive after the screen turned: the old screen closed its dialog and lists nothing, instead of crashing. */
    @Test
    public void measurementsArrivingAfterTheScreenTurns() throws Exception {
        StandInServer.db().insert("MBEntries", "MBId", Map.of("SubWorkId", "501", "ItemNo", "2.1", "Description", "Chainage 1-2", "Quantity", "5"));
        loginAs("con");
        // Setting the current work and item directly lets ViewMB open without tapping through the
        // lists.
        LocalDataBase.Work_Id = "501";
        LocalDataBase.ItemNo = "2.1";
        ActivityController<WorkActivity> c = Robolectric.buildActivity(WorkActivity.class).setup();
        CountDownLatch hold = new CountDownLatch(1);
        // This blocks AsyncTask's serial executor on the latch. Any task ViewMB starts on it then
        // queues behind this one and cannot finish before the recreate below.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> { try { hold.await(); } catch (InterruptedException e) { } });
        c.get().changefragment(new ViewMB(), "");
        // Running the main looper lets ViewMB start loading and show its progress dialog, which is
        // kept so it can be checked after the screen turns.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The latch is released in finally, so the held executor is freed even if recreate throws.
        // Otherwise the executor would stay blocked for later tests.
        try { c.recreate(); } finally { hold.countDown(); }
        assertTrue(!progress.isShowing());
        // c.get() is the recreated activity, and it has to list the seeded measurement on its own.
        waitFor(() -> text(c.get()).contains("Chainage 1-2"));
    }

    @Test
    public void contractorPhotoIsUploadedAndListedPending() throws Exception {
        WorkActivity a = photoScreen();
        cameraShot(a);
        type(a, R.id.ed_desc_CP, "Base course laid");
        a.findViewById(R.id.tv_upd_close_CP).performClick();
        waitFor(() -> text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("uploaded successfully"));
        Map<String, Object> p = last("ConPhotos");
        // A new contractor photo is stored with status P. The verifier test checks that approval
        // changes the status to A.
        assertEquals("501/P/Base course laid", p.get("SubWorkId") + "/" + p.get("PhotoStatus") + "/" + p.get("PhotoRemarks"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        // Pending (2) counts the one photo ConPhotos starts with plus the upload just made.
        waitFor(() -> text(a).contains("Pending (2)"));
        a.findViewById(R.id.tv_countPen_CP).performClick();
        waitFor(() -> a.findViewById(R.id.gridview) != null && ((GridView) a.findViewById(R.id.gridview)).getCount() == 2);
    }

    /** A camera photo whose place the geocoder gives as one address line */
    @Test
    @org.robolectric.annotation.Config(shadows = VipTest.SiteGeocoder.class)
    public void cameraPhotoKeepsItsOneLineAddress() throws Exception {
        VipTest.deviceAtSite();
        WorkActivity a = photoScreen();
        a.findViewById(R.id.iv_upload_CP).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null); // the address is read, then the camera opens
        // The result is returned to the activity that started the camera, with the same intent it
        // sent, so the image goes through the app's own result path.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        type(a, R.id.ed_desc_CP, "Kerb stones");
        a.findViewById(R.id.tv_upd_close_CP).performClick();
        waitFor(() -> text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("uploaded successfully"));
        assertTrue(String.valueOf(last("ConPhotos").get("Address")).startsWith("Vikas Marg"));
    }

    /** A landscape camera picture is uploaded upright, as its preview shows it. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // real pixels, so the stored JPEG has the size the screen gave it
    public void landscapeCameraPhotoIsUploadedUpright() throws Exception {
        WorkActivity a = photoScreen();
        cameraShot(a);
        type(a, R.id.ed_desc_CP, "Culvert from the bank");
        a.findViewById(R.id.tv_upd_close_CP).performClick();
        waitFor(() -> text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("uploaded successfully"));
        // ActualPhotopath holds a URL, and the image is read back from it.
        Bitmap stored = android.graphics.BitmapFactory.decodeStream(new java.net.URL(String.valueOf(last("ConPhotos").get("ActualPhotopath"))).openStream());
        // The 40x30 shot is stored as 30 wide by 40 tall, so width and height are swapped compared
        // with the camera bitmap.
        assertEquals("30x40", stored.getWidth() + "x" + stored.getHeight());
    }

    @Test
    public void photoScreenBackgroundTapWithNothingFocused() throws Exception {
        loginAs("con");
        WorkActivity a = work(new WorkListPhotoUpload());
        tapRow(a, R.id.lv_work_material, 0);
        waitFor(() -> a.findViewById(R.id.ll_parent_con_photo) != null);
        assertEquals(null, a.getCurrentFocus()); // nothing typed yet, so no view holds focus
        // Both taps run while no view has focus, as in the receipt test. The upload button must
        // still be shown afterwards.
        a.findViewById(R.id.ll_parent_con_photo).performClick();
        a.findViewById(R.id.parentView).performClick();
        assertTrue(a.findViewById(R.id.tv_upd_close_CP).isShown());
    }

    @Test
    public void photoWorkListCallEndingAfterTheScreenTurns() throws Exception {
        WorksTest.listCallEndingAfterTheScreenTurns(new WorkListPhotoUpload());
    }

    @Test
    public void verifierApprovesPhoto() throws Exception {
        loginAs("subdiv");
        Activity a = work(new WorkListForVerifyPhoto());
        tapRow(a, R.id.lv_worklist_verifyMB, 0);
        waitFor(() -> a.findViewById(R.id.gridview) != null && ((GridView) a.findViewById(R.id.gridview)).getCount() == 1);
        GridView g = a.findViewById(R.id.gridview);
        // A null view is passed because only the position selects the photo. The row is never laid
        // out.
        g.performItemClick(null, 0, 0);
        waitFor(() -> a.findViewById(R.id.tv_app_photo) != null);
        a.findViewById(R.id.tv_app_photo).performClick();
        waitFor(() -> text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Photo approved successfully"));
        // ConPhotoId 1 is the only photo in the grid, and it is checked in its stored status after
        // approval.
        assertEquals("A", stored("ConPhotos", "ConPhotoId", "1", "PhotoStatus"));
    }

    @Test
    public void receiptWithoutUnitIsRefused() throws Exception {
        loginAs("con");
        Activity a = work(new ContractorWorkList());
        tapRow(a, R.id.lv_work_material, 0);
        pick(a, R.id.sp_type_item, 1);
        pick(a, R.id.sp_desc_item, 1);
        // This waits for the server's date so that the refusal can only be about the empty unit
        // field.
        waitFor(() -> ((EditText) a.findViewById(R.id.et_date_receit)).length() > 0); // the server's date
        a.findViewById(R.id.tv_submit_add_material).performClick();
        waitFor(() -> true);
        assertEquals("Please enter Unit", ((EditText) a.findViewById(R.id.et_unit)).getError().toString());
        // Still 1, the row Materials starts with, so the refused receipt was never sent.
        assertEquals(1, StandInServer.db().table("Materials").size());
    }
}
