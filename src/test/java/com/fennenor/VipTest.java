/*
 * Exercises the VIP reference screens and the attendance screens inside a WorkActivity under
 * Robolectric, then checks the rows held by StandInServer.db(). The VIP screens cover adding,
 * editing, uploading letters, assigning, replying and close/reopen. pick and pickOffice choose an
 * autocomplete suggestion the way a tap would, and pickFile answers the file chooser with a
 * temporary PDF. deviceAtSite together with the SiteGeocoder shadow supplies a front camera, a GPS
 * fix and an address for attendance. Several tests change database rows before loginAs and work,
 * so that the screen loads a second pending row or today's attendance; these edits must come
 * before the screen is opened.
 */
package com.fennenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.provider.MediaStore;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennenor.AfterLogin.Attendance.Attendance;
import com.fennenor.AfterLogin.Attendance.OnOfficeAttendance;
import com.fennenor.AfterLogin.Attendance.Subordinate;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.VipReference.classes.AddRefrence;
import com.fennenor.AfterLogin.VipReference.classes.CloseReopen;
import com.fennenor.AfterLogin.VipReference.classes.EditReference;
import com.fennenor.AfterLogin.VipReference.classes.PendingForAssign;
import com.fennenor.AfterLogin.VipReference.classes.ReplyReference;
import com.fennenor.AfterLogin.VipReference.ModelVip.DropDownModel;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.stub.Db;
import com.fennenor.stub.StandInServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class VipTest extends AppTest {

    /**
     * Reads all the text in the newest dialog's window, for messages that a dialog shows rather
     * than the screen.
     */
    static String dialogText() {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    static void set(WorkActivity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    /** Picks a file for the screen's open upload dialog, as the file chooser hands it back. */
    static void pickFile(WorkActivity a) throws Exception {
        // Camera and storage permissions are granted before the click that starts the chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowDialog.getLatestDialog().findViewById(R.id.upload).performClick();
        File f = File.createTempFile("letter", ".pdf");
        Files.write(f.toPath(), "%PDF-1.4 letter".getBytes());
        // The chooser intent is taken from the activity's queue of activities started for a
        // result. Answering it with RESULT_OK and a file Uri delivers the result under that
        // intent's request code, back to the screen's result handler.
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    /** The add-reference screen with the third reference type picked. */
    /** Picks a file in the first row's upload dialog and cancels it, then opens the second row's dialog with this button. */
    static void openAfterACancelledPick(WorkActivity a, RecyclerView list, int button) throws Exception {
        // Row 0's dialog gets a file and is then cancelled, and row 1's dialog is opened next, so
        // callers can check that the earlier pick is not carried over to it.
        list.getChildAt(0).findViewById(button).performClick();
        pickFile(a);
        ShadowDialog.getLatestDialog().findViewById(R.id.upload_cancel).performClick();
        list.getChildAt(1).findViewById(button).performClick();
    }

    /**
     * Waits until all four reference-type entries are in the spinner, then selects index 2 and
     * idles so the posted selection is handled before the form is filled.
     */
    static WorkActivity addReference() throws Exception {
        loginAs("division");
        WorkActivity a = work(new AddRefrence());
        Spinner type = a.findViewById(R.id.selectVip);
        waitFor(() -> type.getAdapter() != null && type.getAdapter().getCount() == 4);
        type.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void addReferenceThenUploadItsLetter() throws Exception {
        WorkActivity a = addReference();
        // The constituency is chosen from the suggestions rather than typed, so that its id is
        // saved with the reference.
        pick(a.findViewById(R.id.ed_consit), "a", "Rajinder Nagar");
        set(a, R.id.letter_no, "RWA/12");
        set(a, R.id.date_vip, "10/12/2026");
        set(a, R.id.adress_add, "Executive Engineer");
        set(a, R.id.add_subject, "Broken benches in park");
        set(a, R.id.add_remarks, "Urgent");
        a.findViewById(R.id.submit_vip).performClick();
        // Submit is expected to show a dialog naming the new reference as VIP/5; its tv_yes
        // continues to the list.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogText().contains("VIP/5"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        waitFor(() -> text(a).contains("Broken benches in park"));
        RecyclerView list = a.findViewById(R.id.recycler_addRef);
        // The new reference can be either of the first two rows, so the row is found by its
        // subject text.
        int row = text(list.getChildAt(0)).contains("Broken benches") ? 0 : 1;
        list.getChildAt(row).findViewById(R.id.tv_upload).performClick();
        pickFile(a);
        ShadowDialog.getLatestDialog().findViewById(R.id.upload_add).performClick();
        Db db = StandInServer.db();
        // The upload counts as done once VIPId 5's FilePath holds something other than an empty
        // string. ConstituencyId is expected to be "21", the id saved for the picked constituency.
        waitFor(() -> !"".equals(db.find("VipRefs", "VIPId", "5").get("FilePath")));
        assertEquals("21", db.find("VipRefs", "VIPId", "5").get("ConstituencyId"));
    }

    /** Picking a letter to upload leaves no screen-bright wake lock held. */
    @Test
    public void pickingALetterHoldsNoWakeLock() throws Exception {
        loginAs("division");
        // PendingForUpload lists the references that are still waiting for their letter.
        WorkActivity a = work(new com.fennenor.AfterLogin.VipReference.classes.PendingForUpload());
        RecyclerView list = a.findViewById(R.id.recycler_addRef);
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.tv_upload).performClick();
        pickFile(a);
        // Checks that the last wake lock handed out by the power manager is no longer held once
        // the file has come back.
        assertTrue(!org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    /** A letter picked for one row, whose dialog is then cancelled, is not uploaded for the next row. */
    @Test
    public void letterPickedForOneRowIsNotUploadedForAnother() throws Exception {
        Db db = StandInServer.db();
        // Clearing VIPId 2's FilePath puts a second reference in the pending-upload list, so the
        // two rows the cancelled-pick check needs are there.
        db.find("VipRefs", "VIPId", "2").put("FilePath", "");
        loginAs("division");
        WorkActivity a = work(new com.fennenor.AfterLogin.VipReference.classes.PendingForUpload());
        RecyclerView list = a.findViewById(R.id.recycler_addRef);
        waitFor(() -> list.getChildCount() == 2);
        openAfterACancelledPick(a, list, R.id.tv_upload);
        // The second row's dialog names VIP/2, which shows that the dialog belongs to that row.
        assertTrue(dialogText().contains("VIP/2"));
        ShadowDialog.getLatestDialog().findViewById(R.id.upload_add).performClick();
        // With no file picked in this dialog the add button must refuse. Once pending calls
        // finish, FilePath must still be empty.
        assertTrue(dialogText().contains("Please select a file"));
        waitFor(AppTest::callsDone);
        assertEquals("", db.find("VipRefs", "VIPId", "2").get("FilePath"));
    }

    @Test
    public void addReferenceWithTypedConstituencyName() throws Exception {
        WorkActivity a = addReference();
        AutoCompleteTextView box = a.findViewById(R.id.ed_consit);
        box.setText("a");
        // The 600 ms idle lets delayed work posted by typing run before the suggestions are
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitFor(() -> box.getAdapter() != null && box.getAdapter().getCount() > 1);
        // The text is replaced by a name that was not picked from the list; DlConstituencyName is
        // expected to hold it exactly as typed.
        box.setText("Ashok Vihar");
        set(a, R.id.letter_no, "RWA/13");
        set(a, R.id.date_vip, "10/12/2026");
        set(a, R.id.adress_add, "Executive Engineer");
        set(a, R.id.add_subject, "Water supply");
        set(a, R.id.add_remarks, "Urgent");
        a.findViewById(R.id.submit_vip).performClick();
        Db db = StandInServer.db();
        waitFor(() -> db.find("VipRefs", "LetterNo", "RWA/13") != null);
        assertEquals("Ashok Vihar", db.find("VipRefs", "LetterNo", "RWA/13").get("DlConstituencyName"));
    }

    @Test
    public void editReference() throws Exception {
        loginAs("division");
        WorkActivity a = work(new EditReference());
        set(a, R.id.ed_vip, "1");
        // Searching for id 1 loads the reference into the form. Both the subject and the type
        // spinner are awaited before anything is edited.
        a.findViewById(R.id.search_vip).performClick();
        waitFor(() -> "Repair of school road".equals(((TextView) a.findViewById(R.id.add_subject)).getText().toString()));
        waitFor(() -> ((Spinner) a.findViewById(R.id.selectVip)).getAdapter() != null);
        set(a, R.id.add_subject, "Repair of school road and drain");
        a.findViewById(R.id.submit_vip).performClick();
        Db db = StandInServer.db();
        waitFor(() -> db.find("VipRefs", "VIPId", "1").get("Subject").equals("Repair of school road and drain"));
        // Only the subject is changed, so ConstituencyType and ConstituencyId are expected to keep
        // the values that were loaded.
        assertEquals("2", db.find("VipRefs", "VIPId", "1").get("ConstituencyType"));
        assertEquals("21", db.find("VipRefs", "VIPId", "1").get("ConstituencyId"));
    }

    /** A picked letter that can no longer be read stops the update instead of saving it without the letter. */
    @Test
    public void editWithUnreadableLetterIsNotSaved() throws Exception {
        loginAs("division");
        WorkActivity a = work(new EditReference());
        set(a, R.id.ed_vip, "1");
        a.findViewById(R.id.search_vip).performClick();
        waitFor(() -> "Repair of school road".equals(((TextView) a.findViewById(R.id.add_subject)).getText().toString()));
        waitFor(() -> ((Spinner) a.findViewById(R.id.selectVip)).getAdapter() != null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The letter is picked through the form's own upload button, then its file is deleted
        // before submit, so it can no longer be read when the update is sent.
        a.findViewById(R.id.file_upload).performClick();
        File f = File.createTempFile("letter", ".pdf");
        Files.write(f.toPath(), "%PDF-1.4 letter".getBytes());
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        f.delete();
        set(a, R.id.add_subject, "Repair of school road and drain");
        a.findViewById(R.id.submit_vip).performClick();
        waitFor(AppTest::callsDone);
        // The update is expected to stop with App_Crash_Message, and the stored Subject must keep
        // its old value.
        assertEquals(Message.App_Crash_Message, ShadowToast.getTextOfLatestToast());
        assertEquals("Repair of school road", StandInServer.db().find("VipRefs", "VIPId", "1").get("Subject"));
    }

    @Test
    public void editFormTapWithNothingFocused() throws Exception {
        loginAs("division");
        WorkActivity a = work(new EditReference());
        set(a, R.id.ed_vip, "1");
        a.findViewById(R.id.search_vip).performClick();
        waitFor(() -> ((Spinner) a.findViewById(R.id.selectVip)).getAdapter() != null);
        assertEquals(null, a.getCurrentFocus()); // no field tapped, so no view holds focus
        // Tapping the form's layout while no view has focus is expected to leave the screen up
        // with the submit button still shown.
        a.findViewById(R.id.ll_editField).performClick();
        assertTrue(a.findViewById(R.id.submit_vip).isShown());
    }

    @Test
    public void editNeedsReferenceId() throws Exception {
        loginAs("division");
        WorkActivity a = work(new EditReference());
        a.findViewById(R.id.search_vip).performClick();
        // Searching with an empty id field is expected to show this message in a dialog.
        assertTrue(dialogText().contains("Please enter VIP Reference Id"));
    }

    /** Types into the open dialog's office box and picks the suggestion holding the name. */
    static void pickOffice(String typed, String name) {
        pick(ShadowDialog.getLatestDialog().findViewById(R.id.ed_assign), typed, name);
    }

    /**
     * Types text and lets up to 600 ms of delayed main-looper work run, then waits for more than
     * one suggestion. Next it finds the index of the DropDownModel whose getName equals name.
     * showDropDown, setListSelection and performCompletion then act like tapping that entry: the
     * box takes the entry's text and its item-click listener runs.
     */
    static void pick(AutoCompleteTextView box, String typed, String name) {
        box.setText(typed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitFor(() -> box.getAdapter() != null && box.getAdapter().getCount() > 1);
        int i = 0;
        while (!((DropDownModel) box.getAdapter().getItem(i)).getName().equals(name)) i++;
        box.showDropDown();
        box.setListSelection(i);
        box.performCompletion();
    }

    @Test
    public void assignReferenceToOffice() throws Exception {
        loginAs("division");
        WorkActivity a = work(new PendingForAssign());
        waitFor(() -> text(a).contains("Street lights in park"));
        RecyclerView list = a.findViewById(R.id.assignList);
        list.getChildAt(0).findViewById(R.id.tv_assign).performClick();
        // The office is picked from its suggestion, and assign is then expected to save that
        // office's id, "6", on VIPId 2.
        pickOffice("Sub-Division", "Civil Sub-Division 1111");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_assign).performClick();
        Db db = StandInServer.db();
        waitFor(() -> "6".equals(db.find("VipRefs", "VIPId", "2").get("AssignOfficeId")));
    }

    @Test
    public void assignNeedsAPickedOffice() throws Exception {
        loginAs("division");
        WorkActivity a = work(new PendingForAssign());
        waitFor(() -> text(a).contains("Street lights in park"));
        RecyclerView list = a.findViewById(R.id.assignList);
        list.getChildAt(0).findViewById(R.id.tv_assign).performClick();
        AutoCompleteTextView box = ShadowDialog.getLatestDialog().findViewById(R.id.ed_assign);
        box.setText("Sub-Division");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitFor(() -> box.getAdapter() != null && box.getAdapter().getCount() > 1);
        // Assign is pressed after only typing. It is expected to show "Please select office" and
        // to leave AssignOfficeId empty once pending calls finish.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_assign).performClick();
        assertTrue(dialogText().contains("Please select office"));
        waitFor(AppTest::callsDone);
        assertEquals("", StandInServer.db().find("VipRefs", "VIPId", "2").get("AssignOfficeId"));
    }

    @Test
    public void replyOwnPendingReference() throws Exception {
        loginAs("division");
        WorkActivity a = work(new ReplyReference());
        // The counts appear as label, number and Pending on separate lines. The division user
        // starts with one own-office reference and one subordinate reference pending.
        waitFor(() -> text(a).contains("Own Office\n1\nPending"));
        assertTrue(text(a).contains("Subordinate\n1\nPending"));
        a.findViewById(R.id.pendingReply).performClick();
        waitFor(() -> text(a).contains("Water logging at market"));
        ((RecyclerView) a.findViewById(R.id.recycler_pending)).getChildAt(0).findViewById(R.id.tv_reply).performClick();
        pickFile(a);
        ShadowDialog.getLatestDialog().findViewById(R.id.upload_add).performClick();
        Db db = StandInServer.db();
        // After the reply file is added, VIPId 3's ReplyPath is awaited until it holds something
        // other than an empty string.
        waitFor(() -> !"".equals(db.find("VipRefs", "VIPId", "3").get("ReplyPath")));
    }

    /** A reply picked for one own-office row, whose dialog is then cancelled, is not uploaded for the next row. */
    @Test
    public void replyPickedForOneRowIsNotUploadedForAnother() throws Exception {
        Db db = StandInServer.db();
        // Putting VIPId 2 in office 5, the division's office, raises the own-office pending count
        // from 1 to 2, which gives the cancelled-pick check its two rows.
        db.find("VipRefs", "VIPId", "2").put("AssignOfficeId", "5");
        loginAs("division");
        WorkActivity a = work(new ReplyReference());
        waitFor(() -> text(a).contains("Own Office\n2\nPending"));
        a.findViewById(R.id.pendingReply).performClick();
        waitFor(() -> text(a).contains("Water logging at market") && text(a).contains("Street lights in park"));
        RecyclerView list = a.findViewById(R.id.recycler_pending);
        openAfterACancelledPick(a, list, R.id.tv_reply);
        ShadowDialog.getLatestDialog().findViewById(R.id.upload_add).performClick();
        assertTrue(dialogText().contains("Please select a file"));
        waitFor(AppTest::callsDone);
        // Neither row may get a reply path: not row 0, whose pick was cancelled, and not row 1,
        // whose dialog had no file.
        assertEquals("", db.find("VipRefs", "VIPId", "2").get("ReplyPath"));
        assertEquals("", db.find("VipRefs", "VIPId", "3").get("ReplyPath"));
    }

    @Test
    public void passSubordinateReferenceOn() throws Exception {
        loginAs("division");
        WorkActivity a = work(new ReplyReference());
        waitFor(() -> text(a).contains("Subordinate\n1\nPending"));
        // The subordinate count opens a dialog of subordinate offices; picking the first one loads
        // its pending references.
        a.findViewById(R.id.subReply).performClick();
        RecyclerView offices = ShadowDialog.getLatestDialog().findViewById(R.id.sub_dialog_list);
        waitFor(() -> offices.getChildCount() > 0);
        offices.getChildAt(0).performClick();
        waitFor(() -> text(a).contains("Footpath encroachment"));
        ((RecyclerView) a.findViewById(R.id.recycler_pending)).getChildAt(0).findViewById(R.id.tv_pertainTo).performClick();
        pickOffice("Sub-Division", "Civil Sub-Division 1112");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_assign).performClick();
        Db db = StandInServer.db();
        waitFor(() -> "7".equals(db.find("VipRefs", "VIPId", "4").get("AssignOfficeId")));
    }

    /** A reply picked for one subordinate row, whose dialog is then cancelled, is not uploaded for the next row. */
    @Test
    public void subordinateReplyPickedForOneRowIsNotUploadedForAnother() throws Exception {
        Db db = StandInServer.db();
        // Putting VIPId 2 in office 6, the sub-division, raises the subordinate pending count from
        // 1 to 2.
        db.find("VipRefs", "VIPId", "2").put("AssignOfficeId", "6");
        loginAs("division");
        WorkActivity a = work(new ReplyReference());
        waitFor(() -> text(a).contains("Subordinate\n2\nPending"));
        a.findViewById(R.id.subReply).performClick();
        RecyclerView offices = ShadowDialog.getLatestDialog().findViewById(R.id.sub_dialog_list);
        waitFor(() -> offices.getChildCount() > 0);
        offices.getChildAt(0).performClick();
        waitFor(() -> text(a).contains("Footpath encroachment") && text(a).contains("Street lights in park"));
        RecyclerView list = a.findViewById(R.id.recycler_pending);
        openAfterACancelledPick(a, list, R.id.tv_reply);
        ShadowDialog.getLatestDialog().findViewById(R.id.upload_add).performClick();
        assertTrue(dialogText().contains("Please select a file"));
        waitFor(AppTest::callsDone);
        assertEquals("", db.find("VipRefs", "VIPId", "2").get("ReplyPath"));
        assertEquals("", db.find("VipRefs", "VIPId", "4").get("ReplyPath"));
    }

    @Test
    public void closeReopenAsksBeforeGoingHome() throws Exception {
        loginAs("division");
        WorkActivity a = work(new CloseReopen());
        // Back on CloseReopen is expected to ask for confirmation instead of leaving at once.
        a.onBackPressed();
        assertTrue(dialogText().contains("Do you want to go home ?"));
    }

    /** A front camera, a GPS fix with its address, and the permissions the attendance screen asks for. */
    static void deviceAtSite() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Camera 0 is registered as front-facing, so the attendance screen finds a front camera.
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(28.63);
        fix.setLongitude(77.22);
        // GPS is enabled and given a last known fix, so a location is there to read without
        // waiting for updates.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** The reverse geocoder (a Google service) answering every place with one address. */
    @Implements(Geocoder.class)
    public static class SiteGeocoder {
        /**
         * Gives the same one-entry list for any coordinates and any max, so the stored
         * GoogleAddress can be checked for that line.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address place = new Address(Locale.US);
            place.setAddressLine(0, "Vikas Marg");
            return List.of(place);
        }
    }

    @Test
    @Config(shadows = SiteGeocoder.class)
    public void markOwnAttendanceThenList() throws Exception {
        loginAs("subdiv");
        deviceAtSite();
        WorkActivity a = work(new Attendance());
        // The attendance spinner getting its adapter is taken as the screen having loaded.
        waitFor(() -> ((Spinner) a.findViewById(R.id.att_dropDown)).getAdapter() != null);
        a.findViewById(R.id.rl_image).performClick();
        // The image area starts the camera for a result. The test checks the intent is
        // ACTION_IMAGE_CAPTURE and answers it with a 60x80 bitmap in the "data" extra.
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888)));
        set(a, R.id.et_manual_add, "Site office, gate 2");
        set(a, R.id.et_remark, "Inspection");
        a.findViewById(R.id.tv_submit).performClick();
        Db db = StandInServer.db();
        // One attendance row already exists, so the new one is at index 1 once the table holds
        // two.
        waitFor(() -> db.table("Attendance").size() == 2);
        Map<String, Object> row = db.table("Attendance").get(1);
        assertEquals("Site office, gate 2", row.get("ManualAdress"));
        // GoogleAddress is expected to come from the geocoder shadow, and ManualAdress from the
        // typed field.
        assertTrue(row.get("GoogleAddress").toString().contains("Vikas Marg"));
        waitFor(() -> dialogText().contains(Message.Succesfully_Updated));
        ShadowDialog.getLatestDialog().dismiss();
        // After the success dialog is dismissed, the list link shows the attendance list, which
        // must contain the saved IntTime.
        a.findViewById(R.id.tv_attendance_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> text(a).contains(row.get("IntTime").toString()));
    }

    /** From Android 10 the device id is the ANDROID_ID, so attendance goes in without the phone-state permission. */
    @Test
    @Config(shadows = SiteGeocoder.class)
    public void attendanceWithoutPhonePermission() throws Exception {
        loginAs("subdiv");
        deviceAtSite();
        // The phone-state permission that deviceAtSite granted is taken back, so the submit must
        // go through without it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        WorkActivity a = work(new Attendance());
        waitFor(() -> ((Spinner) a.findViewById(R.id.att_dropDown)).getAdapter() != null);
        a.findViewById(R.id.rl_image).performClick();
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888)));
        set(a, R.id.et_manual_add, "Site office, gate 2");
        a.findViewById(R.id.tv_submit).performClick();
        Db db = StandInServer.db();
        waitFor(() -> db.table("Attendance").size() == 2);
        assertEquals("Site office, gate 2", db.table("Attendance").get(1).get("ManualAdress"));
    }

    /** A landscape camera picture with the attendance is stored upright, as its preview shows it. */
    @Test
    @Config(shadows = SiteGeocoder.class)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // real pixels, so the stored JPEG has the size the screen gave it
    public void attendanceLandscapeCameraPhotoIsStoredUpright() throws Exception {
        loginAs("subdiv");
        deviceAtSite();
        WorkActivity a = work(new Attendance());
        waitFor(() -> ((Spinner) a.findViewById(R.id.att_dropDown)).getAdapter() != null);
        a.findViewById(R.id.rl_image).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888)));
        set(a, R.id.et_manual_add, "Site office, gate 2");
        a.findViewById(R.id.tv_submit).performClick();
        Db db = StandInServer.db();
        waitFor(() -> db.table("Attendance").size() == 2);
        Bitmap stored = android.graphics.BitmapFactory.decodeStream(new java.net.URL(db.table("Attendance").get(1).get("UserImage").toString()).openStream());
        // Worked example: the 80-wide, 60-tall landscape picture is expected to be stored 60 wide
        // and 80 tall.
        assertEquals("60x80", stored.getWidth() + "x" + stored.getHeight());
    }

    @Test
    public void attendanceNeedsPhoto() throws Exception {
        loginAs("subdiv");
        deviceAtSite();
        WorkActivity a = work(new Attendance());
        a.findViewById(R.id.tv_submit).performClick();
        // Submitting before any camera result is expected to toast for the missing image.
        assertEquals("Please select image", ShadowToast.getTextOfLatestToast());
    }

    /** Today's attendance of the sub-division user (office 6, under the division's office 5). */
    static void subdivPresentToday() throws Exception {
        // Copies user 106's attendance row into a new HashMap, so the row held in the database is
        // not changed. The copy is dated today in dd-MM-yyyy with IntTime 08:45, then passed to
        // insert for the Attendance table.
        Map<String, Object> r = new java.util.HashMap<>(StandInServer.db().find("Attendance", "UserId", "106"));
        r.put("CreateDate", new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
        r.put("IntTime", "08:45");
        StandInServer.db().insert("Attendance", "AttendanceId", r);
    }

    @Test
    public void ownOfficeAttendance() throws Exception {
        subdivPresentToday();
        loginAs("subdiv");
        WorkActivity a = work(new OnOfficeAttendance());
        waitFor(() -> text(a).contains("08:45"));
        ListView lv = a.findViewById(R.id.lv_atten);
        // Opening the first row shows its detail, during which the search area is expected to be
        // hidden. Back then returns to a list that still shows 08:45.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> text(a).contains("08:45") && a.findViewById(R.id.ll_search_atten).getVisibility() != android.view.View.VISIBLE);
        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(a).contains("08:45"));
    }

    @Test
    public void subordinateOfficeAttendance() throws Exception {
        subdivPresentToday();
        loginAs("division");
        WorkActivity a = work(new Subordinate());
        waitFor(() -> text(a).contains("08:45"));
        ListView lv = a.findViewById(R.id.lv_atten);
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> text(a).contains("08:45"));
        // The clicked row's user is kept in the static LocalDataBase.List_Click_UserId, expected
        // here to be the sub-division user "106".
        assertEquals("106", LocalDataBase.List_Click_UserId);
    }
}
