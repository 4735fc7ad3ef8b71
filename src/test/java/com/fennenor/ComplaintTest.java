/*
 * Drives the complaint screens end to end under Robolectric, against StandInServer, whose
 * Complaints table the tests read back to check what the app changed there. Most tests log in as
 * one of the server's users with loginAs, open a screen in a WorkActivity, and tap through lists
 * and buttons with the helpers below. waitFor then runs the main looper until the background
 * replies have reached the screen. Some tests start and stop the server so that calls get no
 * reply, or recreate the activity mid-call, to check what an old screen does with a late result.
 * The map tests build ViewOnMAP directly and read markers from its map.
 */
package com.fennenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.Complaint.admin_complaintadmin.AssignAndSendBack;
import com.fennenor.AfterLogin.Complaint.admin_complaintadmin.EditComplaintAfterLogin;
import com.fennenor.AfterLogin.Complaint.admin_complaintadmin.OpenForEditComplaint;
import com.fennenor.AfterLogin.Complaint.admin_complaintadmin.PendingCompLists;
import com.fennenor.AfterLogin.Complaint.admin_complaintadmin.ReopenSearch;
import com.fennenor.AfterLogin.Complaint.common.AssignToOffice;
import com.fennenor.AfterLogin.Complaint.common.ComplaintHome;
import com.fennenor.AfterLogin.Complaint.common.DetailAssignReply;
import com.fennenor.AfterLogin.Complaint.common.ImageLoadService;
import com.fennenor.AfterLogin.Complaint.common.ListOfActionImagesAfterLogin;
import com.fennenor.AfterLogin.Complaint.common.ShowAllImage;
import com.fennenor.AfterLogin.Complaint.common.SubmitComplaint;
import com.fennenor.AfterLogin.Complaint.common.ViewOnMAP;
import com.fennenor.AfterLogin.Complaint.pwdusers.OtherUserPendingList;
import com.fennenor.AfterLogin.Complaint.pwdusers.SubOrdinateOfficeList;
import com.fennenor.AfterLogin.scanner.ScanCodeActivity;
import com.fennenor.AfterLogin.scanner.complaints.PendingComList;
import com.fennenor.AfterLogin.scanner.pages.ListUsingQr;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.stub.StandInServer;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class ComplaintTest extends AppTest {

    /**
     * Finds one complaint row by any column. IOException from the server's store is rethrown
     * unchecked, so this helper can run inside waitFor lambdas.
     */
    static Map<String, Object> complaint(String col, String value) {
        try {
            return StandInServer.db().find("Complaints", col, value);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Looks up by the ID column; ids are strings, e.g. complaint("3").
     */
    static Map<String, Object> complaint(String id) {
        return complaint("ID", id);
    }

    /** The complaint dashboard, opened from the menu; then one of its links. */
    static WorkActivity home(int link) {
        WorkActivity w = work(new ComplaintHome());
        // ComplaintHome loads its counts asynchronously, so the helper waits until a "Pending"
        // label has been drawn before it taps a link.
        waitFor(() -> text(w).contains("Pending\n"));
        w.findViewById(link).performClick();
        return w;
    }

    static <T extends Fragment> T shown(WorkActivity w, Class<T> type) {
        // Screen changes after a click happen on the looper, so this waits until the shown
        // fragment has the wanted type and its view is built.
        waitFor(() -> type.isInstance(w.shown()) && w.shown().getView() != null);
        return type.cast(w.shown());
    }

    /** Taps the view with this id in the list row at pos (the row forwards it as an item click). */
    static void tapRow(WorkActivity w, int list, int pos, int id) {
        ListView lv = w.findViewById(list);
        // Waits until the adapter holds at least pos + 1 rows; pos 0 needs one row.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > pos);
        // Robolectric does not lay out list children by itself; populateItems creates them so that
        // getChildAt(pos) exists.
        shadowOf(lv).populateItems();
        lv.getChildAt(pos).findViewById(id).performClick();
    }

    static void type(WorkActivity w, int id, String s) {
        ((EditText) w.findViewById(id)).setText(s);
    }

    @Test
    public void dashboardCountsByUserType() throws Exception {
        // Each login replaces the session fields, so every WorkActivity is opened straight after
        // its own loginAs. Admin sees assign and reply counts of 2 each, the division user sees
        // own-office and subordinate counts of 1, and "sec" sees that nothing is pending.
        loginAs("admin");
        WorkActivity a = work(new ComplaintHome());
        waitFor(() -> text(a).contains("Pending\n2\nfor Assign") && text(a).contains("Pending\n2\nfor Reply"));
        loginAs("division");
        WorkActivity d = work(new ComplaintHome());
        waitFor(() -> text(d).contains("Own Office\n1\nPending") && text(d).contains("Subordinate\n1\nPending"));
        loginAs("sec");
        WorkActivity s = work(new ComplaintHome());
        waitFor(() -> text(s).contains("No pending complaint"));
    }

    @Test
    public void assignToSecretariatBySoap() throws Exception {
        loginAs("admin");
        WorkActivity w = home(R.id.txtpendingCompForAssign);
        shown(w, PendingCompLists.class);
        waitFor(() -> text(w).contains("Total No. of Complaint - 2") && text(w).contains("Water logging near school"));
        tapRow(w, R.id.listView_pending, 0, R.id.llTextreply);
        shown(w, DetailAssignReply.class);
        waitFor(() -> text(w).contains("Street light not working"));
        w.findViewById(R.id.btnAssign).performClick();
        shown(w, AssignToOffice.class);
        // The complaint picked in row 0, id 1, is carried through to the assign screen.
        assertEquals("1", ((TextView) w.findViewById(R.id.CompIdAtValuePage)).getText().toString());
        w.findViewById(R.id.txtSecretary).performClick();
        Spinner sp = w.findViewById(R.id.Sp_Select_DropDown);
        waitFor(() -> sp.getAdapter() != null && sp.getAdapter().getCount() == 2);
        // Picks the second of the two dropdown entries; the asserts below expect the complaint to
        // go to office 12.
        sp.setSelection(1);
        // Lets the selection listener run before Submit reads the choice.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        w.findViewById(R.id.btnSubmitValueCompId).performClick();
        waitFor(() -> "Complaint is assign successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("12", complaint("1").get("OfficeId"));
        assertEquals("Assigned", complaint("1").get("Status"));
    }

    @Test
    public void sendBackToControlRoom() throws Exception {
        loginAs("admin");
        WorkActivity w = home(R.id.txtpendingComp);
        shown(w, PendingCompLists.class);
        tapRow(w, R.id.listView_pending, 0, R.id.BtnReply);
        shown(w, DetailAssignReply.class).getView().findViewById(R.id.btnAssign).performClick();
        shown(w, AssignAndSendBack.class);
        w.findViewById(R.id.linksenbtoContRoom).performClick();
        // Sending the complaint back to the control room returns its status to "Pending", and the
        // screen goes back to the pending list.
        waitFor(() -> "Pending".equals(complaint("3").get("Status")));
        shown(w, PendingCompLists.class);
    }

    @Test
    public void ownPendencyReplyWithPhoto() throws Exception {
        loginAs("division");
        WorkActivity w = home(R.id.lnkForReplyDSZEPending);
        shown(w, OtherUserPendingList.class);
        tapRow(w, R.id.LIstFoOtherUserPending, 0, R.id.BtnReply);
        DetailAssignReply d = shown(w, DetailAssignReply.class);
        waitFor(() -> text(w).contains("Broken footpath"));
        type(w, R.id.etReply, "Footpath relaid");
        // Hands a camera result straight to the screen: request code 1, with a 4×4 bitmap under
        // "data".
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        d.onActivityResult(1, Activity.RESULT_OK, photo);
        w.findViewById(R.id.btnSubmitReply).performClick();
        waitFor(() -> "Closed".equals(complaint("3").get("Status")));
        assertEquals("Footpath relaid", complaint("3").get("Reply"));
        Intent[] next = new Intent[1];
        // Robolectric only records the services the app starts, so the test builds
        // ImageLoadService itself and runs onStartCommand. The photo upload shows up as
        // AfterAction "1" on complaint 3.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        Intent started = next[0];
        assertEquals(ImageLoadService.class.getName(), started.getComponent().getClassName());
        Service s = Robolectric.buildService(ImageLoadService.class, started).create().get();
        s.onStartCommand(started, 0, 1);
        waitFor(() -> "1".equals(complaint("3").get("AfterAction")));
    }

    @Test
    public void replyPhotoUploadWithoutReplyReportsTheNetworkIssue() throws Exception {
        // Sets the statics of DetailAssignReply that a reply screen would leave behind, then
        // starts and stops the server, so the upload gets no reply.
        DetailAssignReply.CompIdAtValuePage = "3";
        DetailAssignReply.imgString1 = "AAAA";
        DetailAssignReply.ReplayCommentOf1 = "Footpath relaid";
        StandInServer.start(StandInServer.PORT).stop();
        Service s = Robolectric.buildService(ImageLoadService.class).create().get();
        s.onStartCommand(new Intent(), 0, 1);
        waitFor(() -> "There seems to be a network issue.".equals(ShadowToast.getTextOfLatestToast()));
        // After reporting the network issue, the service must have stopped itself.
        assertTrue(shadowOf(s).isStoppedBySelf());
    }

    @Test
    public void subordinateOfficesThenTheirList() throws Exception {
        loginAs("division");
        WorkActivity w = home(R.id.txtReplywithSubOrdinate);
        shown(w, SubOrdinateOfficeList.class);
        ListView lv = w.findViewById(R.id.LIstSubOrdinate);
        // The division user has exactly one subordinate office; clicking its row opens that
        // office's pending list.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        shadowOf(lv).populateItems();
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        shown(w, OtherUserPendingList.class);
        waitFor(() -> text(w).contains("Drain cover missing"));
    }

    /** Every page of the pending list is asked through one request queue: loading a page starts no more threads. */
    @Test
    public void listPagesShareOneRequestQueue() throws Exception {
        loginAs("division");
        // Adds ten copies of complaint 3 keyed by ID. The first page shows 10 rows, so a scroll
        // asks for the next page, which brings the count to 11.
        for (int i = 0; i < 10; i++) StandInServer.db().insert("Complaints", "ID", new java.util.LinkedHashMap<>(complaint("3")));
        WorkActivity w = home(R.id.lnkForReplyDSZEPending);
        ListView lv = shown(w, OtherUserPendingList.class).getView().findViewById(R.id.LIstFoOtherUserPending);
        waitFor(() -> lv.getAdapter().getCount() == 10);
        // Counts live Volley NetworkDispatcher threads. A page load that built a new request queue
        // would raise this count.
        java.util.function.LongSupplier dispatchers = () -> Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof com.android.volley.NetworkDispatcher).count();
        long before = dispatchers.getAsLong();
        scrollToEnd(lv);
        waitFor(() -> lv.getAdapter().getCount() == 11);
        assertEquals(before, dispatchers.getAsLong());
    }

    /** The pending list's call ends without a reply after the screen turned: the old screen closed its dialog and shows nothing. */
    @Test
    public void pendingListCallEndingAfterTheScreenTurns() throws Exception {
        loginAs("division");
        org.robolectric.android.controller.ActivityController<WorkActivity> turning = Robolectric.buildActivity(WorkActivity.class).setup();
        // The server is stopped before the screen opens, so its first call gets no reply.
        StandInServer.start(StandInServer.PORT).stop();
        turning.get().changefragment(new OtherUserPendingList(), "");
        // Runs the transaction now, so the screen's call and its loading dialog have started
        // before the turn.
        turning.get().getSupportFragmentManager().executePendingTransactions();
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        turning.recreate();
        // Recreating must close the old screen's dialog at once; the wait below checks that the
        // late failure does not leave a dialog showing.
        assertTrue(!loading.isShowing());
        waitFor(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void reopenSearchNeedsAnId() throws Exception {
        loginAs("admin");
        WorkActivity w = work(new ReopenSearch());
        w.findViewById(R.id.btn_Search).performClick();
        // The empty box is rejected with a toast right away, with no wait for a reply.
        assertEquals("Please enter complaint Id", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reopenAClosedComplaint() throws Exception {
        loginAs("admin");
        WorkActivity w = home(R.id.txtReOpenComp);
        shown(w, ReopenSearch.class);
        type(w, R.id.et_Search, "5");
        w.findViewById(R.id.btn_Search).performClick();
        tapRow(w, R.id.ListReportReopen, 0, R.id.llTextreply);
        shown(w, DetailAssignReply.class);
        waitFor(() -> text(w).contains("Road caved in"));
        type(w, R.id.etReply, "Road caved in again");
        w.findViewById(R.id.btnSubmitReply).performClick();
        // Complaint 5 starts closed; a reply from the reopen flow sets it to "Re-Open" and returns
        // to the search screen.
        waitFor(() -> "Re-Open".equals(complaint("5").get("Status")));
        shown(w, ReopenSearch.class);
    }

    @Test
    public void actionImagesThenOneImage() throws Exception {
        loginAs("admin");
        WorkActivity w = work(new ReopenSearch());
        type(w, R.id.et_Search, "5");
        w.findViewById(R.id.btn_Search).performClick();
        tapRow(w, R.id.ListReportReopen, 0, R.id.BtnImage);
        shown(w, ListOfActionImagesAfterLogin.class);
        GridView g = w.findViewById(R.id.listofActionImages);
        waitFor(() -> g.getAdapter() != null && g.getAdapter().getCount() == 1);
        shadowOf(g).populateItems();
        g.performItemClick(g.getChildAt(0), 0, 0);
        shown(w, ShowAllImage.class);
        w.shown().getView();
        ((WorkActivity.OnBackPressedListener) w.shown()).doBack();
        shown(w, ReopenSearch.class);
        // The same search is repeated after going back; the image grid must again hold one item,
        // not the first visit's items plus the new ones.
        type(w, R.id.et_Search, "5");
        w.findViewById(R.id.btn_Search).performClick();
        tapRow(w, R.id.ListReportReopen, 0, R.id.BtnImage);
        shown(w, ListOfActionImagesAfterLogin.class);
        GridView again = w.findViewById(R.id.listofActionImages);
        waitFor(() -> again.getAdapter() != null);
        assertEquals(1, again.getAdapter().getCount());
    }

    @Test
    public void findAndEditComplaint() throws Exception {
        loginAs("admin");
        WorkActivity w = home(R.id.txtEditComplaint1);
        shown(w, OpenForEditComplaint.class);
        type(w, R.id.et_Search_edit, "2");
        w.findViewById(R.id.btn_Search_Edit).performClick();
        shown(w, EditComplaintAfterLogin.class);
        // The edit screen must be pre-filled from complaint 2's record.
        assertEquals("Ramesh Kumar", ((EditText) w.findViewById(R.id.etEditComplainant)).getText().toString());
        type(w, R.id.etEditComment, "Water logging near the school gate");
        w.findViewById(R.id.btnUpdateComplaint).performClick();
        waitFor(() -> "Water logging near the school gate".equals(complaint("2").get("Comment")));
    }

    /** The screen turns while the edit search is running; the reply then reaches the old screen and is dropped. */
    @Test
    public void editSearchAnsweredAfterTheScreenTurned() throws Exception {
        loginAs("admin");
        org.robolectric.android.controller.ActivityController<WorkActivity> turning = Robolectric.buildActivity(WorkActivity.class).setup();
        WorkActivity w = turning.get();
        w.changefragment(new OpenForEditComplaint(), "");
        shown(w, OpenForEditComplaint.class);
        type(w, R.id.et_Search_edit, "2");
        w.findViewById(R.id.btn_Search_Edit).performClick();
        android.app.Dialog searching = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        turning.recreate();
        // The reply reaches the old, recreated screen; its search dialog must end up closed.
        waitFor(() -> !searching.isShowing());
    }

    @Test
    public void submitComplaint() throws Exception {
        loginAs("admin");
        WorkActivity w = home(R.id.txtAddComplaints);
        shown(w, SubmitComplaint.class);
        Spinner types = w.findViewById(R.id.spComplaintType);
        waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
        // Selects the third of the three types, which the record below must store as "Water
        // Logging".
        types.setSelection(2);
        type(w, R.id.etComplainant, "Sunita Sharma");
        type(w, R.id.etContactNo, "9811111111");
        type(w, R.id.etComment, "Tree fallen on road");
        w.findViewById(R.id.btnSubmitComplaint).performClick();
        waitFor(() -> complaint("Complainant", "Sunita Sharma") != null);
        Map<String, Object> c = complaint("Complainant", "Sunita Sharma");
        assertEquals("Water Logging", c.get("ComplaintType"));
        assertEquals("Pending", c.get("Status"));
        // A successful submit returns to the complaint dashboard.
        shown(w, ComplaintHome.class);
    }

    @Test
    public void qrAssetComplaintsThenDetail() throws Exception {
        loginAs("division");
        // Sets the session fields that a scanned asset leaves behind: inventory 7, complaint type
        // 1, status "Pending" and flag "PFR".
        LocalDataBase.InventoryId = "7";
        LocalDataBase.ComplaintTypeId = "1";
        LocalDataBase.StatusQrCom = "Pending";
        LocalDataBase.Flag_Detail_Link = "PFR";
        WorkActivity w = work(new PendingComList());
        // Only assigned complaints may be listed; a closed one must not appear.
        waitFor(() -> text(w).contains("Assigned") && !text(w).contains("Closed"));
        tapRow(w, R.id.pendingComList, 0, R.id.llTextreply);
        waitFor(() -> w.shown() instanceof DetailAssignReply && text(w).contains("Complaint No: C-1003"));
        ((DetailAssignReply) w.shown()).doBack();
        shown(w, PendingComList.class);
    }

    /** A sub-work's code scanned, then "Pending complaints": the complaints of that sub-work, whatever their type. */
    @Test
    public void scannedSubWorkPendingComplaints() throws Exception {
        loginAs("subdiv");
        WorkActivity w = work(new ScanCodeActivity());
        // Feeds the scanner a decoded QR result directly, as the camera would deliver it.
        shown(w, ScanCodeActivity.class).handleResult(
                new Result("https://qr.works.example/s/5021", null, null, BarcodeFormat.QR_CODE));
        shown(w, ListUsingQr.class);
        w.findViewById(R.id.propendingQR).performClick();
        shown(w, PendingComList.class);
        waitFor(() -> text(w).contains("CSD-1111") && text(w).contains("Assigned"));
    }

    @Test
    public void viewOnMapMarksThePlace() {
        // "Lat" carries latitude and longitude in one string, here 28.61 and 77.23. The single
        // marker must take its title from "Loc".
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ViewOnMAP.class).putExtra("Lat", "28.61,77.23").putExtra("Loc", "Road No. 7");
        ViewOnMAP m = Robolectric.buildActivity(ViewOnMAP.class, i).setup().get();
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) m.getSupportFragmentManager().findFragmentById(R.id.map_view)).getMapAsync(g -> map[0] = g);
        waitFor(() -> map[0] != null && map[0].markers.size() == 1);
        assertEquals("Road No. 7", map[0].markers.get(0).getTitle());
        assertTrue(text(m).contains("Road No. 7"));
    }

    /** Opened without coordinates before location is allowed: once the user allows it, the map marks the device's place. */
    @Test
    public void viewOnMapWithoutCoordinatesMarksTheDeviceOnceAllowed() {
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(28.61);
        here.setLongitude(77.23);
        // Sets a last known GPS fix before the screen opens, so the map has a device position once
        // permission is given.
        shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE))
                .setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, here);
        ViewOnMAP m = Robolectric.buildActivity(ViewOnMAP.class).setup().get();
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) m.getSupportFragmentManager().findFragmentById(R.id.map_view)).getMapAsync(g -> map[0] = g);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // Answers the screen's own permission request with result 0, which is PERMISSION_GRANTED.
        m.onRequestPermissionsResult(1, shadowOf(m).getLastRequestedPermission().requestedPermissions, new int[]{0});
        waitFor(() -> map[0] != null && map[0].markers.size() == 1 && map[0].markers.get(0).getPosition().latitude == 28.61);
    }

    /** Opened without coordinates, the map asks for location updates; they end when it is closed. */
    @Test
    public void viewOnMapWithoutCoordinatesStopsItsLocationUpdatesWhenClosed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.LocationManager lm = (android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        org.robolectric.android.controller.ActivityController<ViewOnMAP> c = Robolectric.buildActivity(ViewOnMAP.class).setup();
        // Creating the screen without coordinates registers a location listener, and destroying it
        // must remove every one.
        assertTrue(!shadowOf(lm).getLocationUpdateListeners().isEmpty());
        c.pause().stop().destroy();
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }

    /** A scroll-triggered page that fails to load (a row of it lacks a key) is asked for again on the next scroll. */
    @Test
    public void failedListPageLoadsOnTheNextScroll() throws Exception {
        loginAs("division");
        Map<String, Object> row = null;
        for (int i = 0; i < 10; i++) {
            Map<String, Object> r = new java.util.LinkedHashMap<>(complaint("3"));
            r.put("Comment", "Pothole " + i);
            row = StandInServer.db().insert("Complaints", "ID", r);
        }
        // The row object returned by insert is the stored record, so editing it changes what the
        // server sends. Without "Reply", the page loaded by the scroll fails to parse.
        row.remove("Reply");
        WorkActivity w = home(R.id.lnkForReplyDSZEPending);
        shown(w, OtherUserPendingList.class);
        ListView lv = w.findViewById(R.id.LIstFoOtherUserPending);
        waitFor(() -> lv.getAdapter().getCount() == 10);
        scrollToEnd(lv);
        waitFor(() -> ShadowToast.showedToast("Network issue, try again after some time."));
        // With the key restored, the next scroll asks for the same page again, and it loads as the
        // eleventh row.
        row.put("Reply", "");
        scrollToEnd(lv);
        waitFor(() -> lv.getAdapter().getCount() == 11);
    }

    /** A finger scroll that brings the last row of the list on screen. */
    static void scrollToEnd(ListView lv) {
        android.widget.AbsListView.OnScrollListener l = shadowOf(lv).getOnScrollListener();
        // The touch-scroll state comes first, so the listener treats the following onScroll as a
        // user's scroll.
        l.onScrollStateChanged(lv, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        // The first visible row is 0 and the visible count equals the total, so the last row is on
        // screen; with 10 rows this is onScroll(lv, 0, 10, 10).
        l.onScroll(lv, 0, lv.getAdapter().getCount(), lv.getAdapter().getCount());
    }
}
