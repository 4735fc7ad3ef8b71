/*
 * Robolectric tests for the public screens that HomeActivity shows before login, plus several
 * pages after login. They cover the pop-up notice, the version offer, the office directory,
 * circulars, building reports, link pages, help desk, gallery, push notifications, office location
 * on a map and the ending of location updates. Helpers at the top open a screen or read its text,
 * so each test can chain taps and waits. Some tests edit or add StandInServer rows before a screen
 * opens, so that screen loads the changed data. Static LocalDataBase lists are shared across tests
 * and are cleared where a test depends on them.
 */
package com.fennenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import android.content.Intent;
import android.view.MenuItem;

import com.fennenor.AfterLogin.Common.NotificationPage;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.BeforeLogin.BackEnd.POPUPMessageService;
import com.fennenor.BeforeLogin.common.PhotoGallery.SearchPhotos;
import com.fennenor.LocalDataBase.MyLocalDataBase;
import com.fennenor.MapActivity.SearchNearByMapActivity;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.fennenor.BeforeLogin.common.HomeActivity;
import com.fennenor.BeforeLogin.common.ContactUs;
import com.fennenor.BeforeLogin.common.HomeBeforeLogin;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.LocalLinks;
import com.fennenor.BeforeLogin.common.LoginActivity;
import com.fennenor.BeforeLogin.common.OrderCircular;
import com.fennenor.BeforeLogin.common.Sh_Privacy_Policy;
import com.fennenor.BeforeLogin.common.SingleLink;
import com.fennenor.BeforeLogin.common.Hospital.CSR_Report_MainWork;
import com.fennenor.BeforeLogin.common.Hospital.CommonCountList;
import com.fennenor.BeforeLogin.common.Hospital.WorkListByCount;
import com.fennenor.BeforeLogin.OfficeAddressPhoneno.none_search.OfficeAddressFourth;
import com.fennenor.BeforeLogin.OfficeAddressPhoneno.none_search.OfficeAddressPhoneNo;
import com.fennenor.BeforeLogin.OfficeAddressPhoneno.none_search.OfficeAddressSecond;
import com.fennenor.BeforeLogin.OfficeAddressPhoneno.none_search.OfficeAddressThird;
import com.fennenor.BeforeLogin.OfficeAddressPhoneno.searchable.Office_Search;
import com.fennenor.R;
import com.fennenor.stub.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PublicTest extends AppTest {

    /** HomeActivity showing HomeBeforeLogin, as the launcher opens it. */
    static HomeActivity home() {
        // A fresh start has no office pages cached from an earlier visit.
        LocalDataBase.modelSecondPage.clear();
        // Both static page caches outlive a single test, so home() empties them to start each test
        // like a fresh launch.
        LocalDataBase.modelThirdPage.clear();
        // The storage permission is granted before the activity is built, so setup does not stop
        // at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // setup() runs the activity through create, start and resume. The home fragment is then
        // waited for, since the tests tap its tiles.
        waitFor(() -> home.shown() instanceof HomeBeforeLogin);
        return home;
    }

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns "" when no dialog exists or the latest one is hidden. That way the contains
        // checks in waits stay false instead of failing on null.
        return d == null || !d.isShowing() ? "" : text(d.getWindow().getDecorView());
    }

    @Test
    public void popupNoticeIsFetchedThenShown() throws Exception {
        home();
        // the first visit of the day saves the server date and starts the notice service
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        // The started service is only recorded here, not run. The next line runs it by hand.
        assertEquals(POPUPMessageService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // startCommand runs onStartCommand with flags 0 and start id 1, which fetches the notice.
        Robolectric.buildService(POPUPMessageService.class).create().startCommand(0, 1);
        // The fetched notice is counted once it is stored in the local SQLite table read by
        // SQL_DataBaseClass4.
        waitFor(() -> new com.fennenor.BeforeLogin.BackEnd.SQL_DataBaseClass4(RuntimeEnvironment.getApplication()).sampleGettingMB().getCount() == 1);
        // A second start of home reads the stored notice and shows it as a dialog.
        home();
        waitFor(() -> dialogText().contains("Public dealing hours"));
    }

    @Test
    public void loginTileOffersNewerVersion() throws Exception {
        // Raises the stored version before home starts, so the login tile's version check meets
        // 3.7.0 and offers it.
        StandInServer.db().find("ApkVersions", "AppId", "YOUR_APP_ID").put("ApkVersion", "3.7.0");
        HomeActivity home = home();
        home.findViewById(R.id.ll_login_icon).performClick();
        waitFor(() -> dialogText().contains("A new version 3.7.0"));
    }

    /** Every view under root with this id, in layout order. */
    static List<View> all(View root, int id) {
        // Searches depth first and adds root before its children. If two nested children carry the
        // id, both come back in layout order.
        List<View> out = new ArrayList<>();
        if (root.getId() == id) out.add(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i), id));
        return out;
    }

    static String list(ListView lv) {
        // The rows are built before the text is read. Otherwise an unbuilt ListView would read as
        // empty.
        shadowOf(lv).populateItems();
        return text(lv);
    }

    /** Home tile "Address", offices searched by name: the result list, once it holds the office with this code. */
    static ListView searchOffices(HomeActivity home, String name, String code) {
        home.findViewById(R.id.ll_address_icon).performClick();
        waitFor(() -> home.shown() instanceof Office_Search);
        ((Spinner) home.findViewById(R.id.sp_search_para)).setSelection(2);
        ((EditText) home.findViewById(R.id.et_search_value)).setText(name);
        // The condition is already true, so this only gives waitFor's own settling a turn before
        // the search is tapped.
        waitFor(() -> true);
        home.findViewById(R.id.tv_search_office).performClick();
        ListView lv = home.findViewById(R.id.lv_offc_add_srch);
        // Polls until the results list shows the office code, and only then hands the list back.
        waitFor(() -> list(lv).contains(code));
        return lv;
    }

    /** Home tile "Address": search offices by name, view the office's people, open the offices under it; one has no map location. */
    @Test
    public void officeDirectorySearchAndDrillDown() throws Exception {
        HomeActivity home = home();
        ListView lv = searchOffices(home, "Civil Division", "CD-111");
        assertTrue(list(lv).contains("Division Office, Shakarpur"));
        // The list text is the failure message, so a wrong count shows which offices were found.
        assertEquals(list(lv), 1, lv.getAdapter().getCount());
        // The row's address view is passed as the clicked view, and the address dialog with the
        // office's people opens.
        lv.performItemClick(lv.getChildAt(0).findViewById(R.id.viewAddress), 0, 0);
        waitFor(() -> {
            RecyclerView users = ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_list);
            return users.getAdapter() != null && users.getAdapter().getItemCount() == 1;
        });
        // Closing the people dialog keeps the location message checked later from being read
        // against it.
        ShadowDialog.getLatestDialog().dismiss();
        // A tap on the office code instead opens the next level, OfficeAddressSecond, listing the
        // offices under it.
        lv.performItemClick(lv.getChildAt(0).findViewById(R.id.tv_offic_code_AO), 0, 0);
        waitFor(() -> home.shown() instanceof OfficeAddressSecond && text(home).contains("CSD-1112"));
        ListView subs = home.findViewById(R.id.lv_office_address2);
        subs.performItemClick(subs.getChildAt(0).findViewById(R.id.officeMap), 0, 0);
        // The first sub-office has no stored location, so its map tap shows a message instead of a
        // map.
        assertTrue(dialogText().contains("Office location is not available"));
    }

    /** The offices under a circle: the map of a division without a location, in the row and in its address dialog, says so. */
    @Test
    public void circleOfficeMapWithoutLocation() throws Exception {
        HomeActivity home = home();
        ListView lv = searchOffices(home, "Central Zone", "CZ-1");
        lv.performItemClick(lv.getChildAt(0).findViewById(R.id.tv_offic_code_AO), 0, 0);
        // Drills down from zone CZ-1 to its circle CC-11, then to the circle's divisions on
        // OfficeAddressThird.
        waitFor(() -> home.shown() instanceof OfficeAddressSecond && text(home).contains("CC-11"));
        ListView circle = home.findViewById(R.id.lv_office_address2);
        circle.performItemClick(circle.getChildAt(0).findViewById(R.id.tv_offic_code_AO), 0, 0);
        waitFor(() -> home.shown() instanceof OfficeAddressThird && text(home).contains("ED-112"));
        ListView divisions = home.findViewById(R.id.lv_office_address2);
        // The second division has no location. Its row's map view is tapped at position 1.
        divisions.performItemClick(divisions.getChildAt(1).findViewById(R.id.officeMap), 1, 0);
        assertTrue(dialogText().contains("Office location is not available"));
        ShadowDialog.getLatestDialog().dismiss();
        // The same division's address view opens a dialog listing one address, which has a map
        // button of its own.
        divisions.performItemClick(divisions.getChildAt(1).findViewById(R.id.viewAddress), 1, 0);
        Dialog addresses = ShadowDialog.getLatestDialog();
        RecyclerView rv = addresses.findViewById(R.id.view_dialog_list);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        // A RecyclerView creates its item views only on measure and layout, which nothing runs in
        // a test dialog. Without this, getChildAt(0) would be null.
        rv.measure(0, 0); rv.layout(0, 0, 480, 800);
        rv.getChildAt(0).findViewById(R.id.dialogofficeMap).performClick();
        assertTrue(dialogText().contains("Office location is not available"));
    }

    /** Back on the office levels' list from an office's page, another level tapped: a layout during its load lays out the rows shown, not a half-changed list. */
    @Test
    public void officeLevelListLaidOutWhileAnotherLevelLoads() throws Exception {
        HomeActivity home = home();
        ListView found = searchOffices(home, "Central Zone", "CZ-1");
        LocalDataBase.modelFirstPage.clear();
        // The office level page reads its office from modelFirstPage, so the found zone is put
        // there as the only entry.
        LocalDataBase.modelFirstPage.add((com.fennenor.Models.Others.OfficeDetailModel) found.getAdapter().getItem(0));
        // The search's own calls must end first, or they could still be running during the level
        // change tested here.
        waitFor(AppTest::callsDone);
        home.changefragment(new OfficeAddressPhoneNo(), "");
        home.getSupportFragmentManager().executePendingTransactions();
        ListView offices = home.findViewById(R.id.lv_office_address1);
        // Tapping the circle link starts loading another level while the office list stays on
        // screen.
        home.findViewById(R.id.tv_circle_link).performClick();
        untilResultsWait();
        offices.requestLayout();
        shadowOf(offices).populateItems();
        // In the middle of the load, a fresh layout must still show the one row that was on
        // screen.
        assertEquals(1, offices.getChildCount());
        waitFor(AppTest::callsDone);
        // modelFirstPage is static, so it is emptied to keep this office out of later tests.
        LocalDataBase.modelFirstPage.clear();
    }

    /** An office page (opened by open on the home screen) calls with no reply, and the screen turns before the call ends: the old page closed its dialog and shows nothing more, without a crash. */
    static void officesCallEndingAfterTheScreenTurns(java.util.function.Consumer<HomeActivity> open) throws Exception {
        LocalDataBase.modelSecondPage.clear();
        LocalDataBase.modelThirdPage.clear();
        org.robolectric.android.controller.ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        // A task blocked on the latch fills AsyncTask's serial executor. Any AsyncTask the page
        // starts then waits behind it, so the call cannot end before the screen turns.
        java.util.concurrent.CountDownLatch hold = new java.util.concurrent.CountDownLatch(1);
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(() -> { try { hold.await(); } catch (InterruptedException e) { } });
        StandInServer.start(StandInServer.PORT).stop();
        open.accept(c.get());
        // The progress dialog is taken before the turn, since afterwards the latest dialog may
        // belong to the new page.
        Dialog progress = ShadowDialog.getLatestDialog();
        // Counting down in finally releases the executor even when recreate throws. Otherwise
        // later AsyncTasks in the run would stay blocked.
        try { c.recreate(); } finally { hold.countDown(); }
        assertTrue(!progress.isShowing());
        // The released calls are left to finish here, so they cannot end inside a later test.
        waitFor(AppTest::callsDone);
    }

    @Test
    public void officeSearchEndingAfterTheScreenTurns() throws Exception {
        officesCallEndingAfterTheScreenTurns(h -> {
            h.changefragment(new Office_Search(), "");
            h.getSupportFragmentManager().executePendingTransactions();
            // The office search page calls the server only when Search is tapped.
            h.findViewById(R.id.tv_search_office).performClick();
        });
    }

    @Test
    public void officesUnderAZoneCallEndingAfterTheScreenTurns() throws Exception {
        officesCallEndingAfterTheScreenTurns(h -> {
            h.changefragment(new OfficeAddressSecond(), "");
            // This page and the next start their call as soon as they are shown, so opening them
            // is enough.
            h.getSupportFragmentManager().executePendingTransactions();
        });
    }

    @Test
    public void officesUnderACircleCallEndingAfterTheScreenTurns() throws Exception {
        officesCallEndingAfterTheScreenTurns(h -> {
            h.changefragment(new OfficeAddressThird(), "");
            h.getSupportFragmentManager().executePendingTransactions();
        });
    }

    /** The fourth page calls through Volley, which callsDone does not see: the turned page's own call ends after the old one's, in its alert. */
    @Test
    public void officesUnderADivisionCallEndingAfterTheScreenTurns() throws Exception {
        officesCallEndingAfterTheScreenTurns(h -> {
            h.changefragment(new OfficeAddressFourth(), "");
            h.getSupportFragmentManager().executePendingTransactions();
        });
        // After the turn, the new page's own call fails too, and its alert shows the server-error
        // message.
        waitFor(() -> dialogText().contains(com.fennenor.LocalDataBase.Message.ServerError));
    }

    /** Opens the home tile "Order / Circular" and waits for the newest circulars. */
    static ListView circulars(HomeActivity home) {
        home.findViewById(R.id.ll_ordercir_icon).performClick();
        waitFor(() -> home.shown() instanceof OrderCircular);
        ListView lv = home.findViewById(R.id.lv_circular);
        // The newest circular's title shows that the default list has loaded.
        waitFor(() -> list(lv).contains("Winter working hours"));
        return lv;
    }

    /** Taps the first listed circular and agrees to download it to storage. */
    static void downloadFirst(ListView lv) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Marks external storage as mounted, so the download has somewhere to write.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // A tap on the first row asks whether to download, and Yes then starts the download.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        waitFor(() -> dialogText().contains("Do you want to download?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
    }

    /** Home tile "Order / Circular": the types and the newest circulars, one fetched, then a search by reference number. */
    @Test
    public void circularsListAndSearch() throws Exception {
        HomeActivity home = home();
        ListView lv = circulars(home);
        // The type spinner holds three entries.
        assertEquals(3, ((Spinner) home.findViewById(R.id.sp_circular)).getAdapter().getCount());
        downloadFirst(lv);
        waitFor(() -> ShadowToast.showedToast("Downloaded Successfully"));
        // The file must exist and be non-empty, which shows bytes were written and not just a file
        // created.
        assertTrue(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "pwd_circular/pub_circular1.pdf").length() > 0);
        ((EditText) home.findViewById(R.id.et_refno)).setText("OO/2026");
        home.findViewById(R.id.tv_search_circular).performClick();
        // The search result replaces the list. The old newest circular must be gone.
        waitFor(() -> list(lv).contains("Posting of Executive Engineers") && !list(lv).contains("Winter"));
    }

    /** The circular search asks for a reference number first. */
    @Test
    public void circularSearchNeedsReferenceNo() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.ll_ordercir_icon).performClick();
        waitFor(() -> home.shown() instanceof OrderCircular);
        home.findViewById(R.id.tv_search_circular).performClick();
        waitFor(() -> dialogText().contains("Please enter reference no."));
    }

    /** A circular whose file the server cannot send leaves no file behind, so it is not taken for downloaded. */
    @Test
    public void failedCircularDownloadLeavesNoFile() throws Exception {
        // Points the newest circular at a file the server does not have, so its download fails.
        StandInServer.db().find("Circulars", "RefrenceNo", "CIR/2026/12").put("FilePath", "http://localhost:8089/files/missing.pdf");
        HomeActivity home = home();
        ListView lv = circulars(home);
        downloadFirst(lv);
        waitFor(() -> ShadowToast.showedToast("Downloaded Failed"));
        // After the failure, no partial file is left where the download would have saved it.
        assertTrue(!new java.io.File(android.os.Environment.getExternalStorageDirectory(), "pwd_circular/missing.pdf").exists());
    }

    /** After a search, a tap on a found circular fetches that circular, not the row listed there before. */
    @Test
    public void foundCircularIsTheOneFetched() throws Exception {
        // Giving the searched circular a PNG path makes the saved file name show which row was
        // fetched.
        StandInServer.db().find("Circulars", "RefrenceNo", "CIR/2026/11").put("FilePath", "http://localhost:8089/files/pub_photo1.png");
        HomeActivity home = home();
        ListView lv = circulars(home);
        ((EditText) home.findViewById(R.id.et_refno)).setText("CIR/2026/11");
        home.findViewById(R.id.tv_search_circular).performClick();
        waitFor(() -> list(lv).contains("Use of the online complaint system") && !list(lv).contains("Winter"));
        downloadFirst(lv);
        waitFor(() -> ShadowToast.showedToast("Downloaded Successfully"));
        // The PNG's presence means the tap used the search result and not the row that stood first
        // before the search.
        assertTrue(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "pwd_circular/pub_photo1.png").exists());
    }

    /** Home tile "Building": hospital projects counted by status and cost, the works of one slab, one work's report. */
    @Test
    public void buildingProjectReport() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.ll_building_icon).performClick();
        waitFor(() -> home.findViewById(R.id.tv_bld_hsptl) != null);
        home.findViewById(R.id.tv_bld_hsptl).performClick();
        // Two count views with this id are on screen. The second one counts the projects in
        // progress.
        waitFor(() -> home.shown() instanceof CommonCountList && all(home.getWindow().getDecorView(), R.id.tv_no15cr).size() == 2);
        View inProgress = all(home.getWindow().getDecorView(), R.id.tv_no15cr).get(1);
        assertEquals("1", ((android.widget.TextView) inProgress).getText().toString());
        inProgress.performClick();
        waitFor(() -> home.shown() instanceof WorkListByCount);
        ListView lv = home.findViewById(R.id.lv_work_list_bl);
        waitFor(() -> list(lv).contains("New OPD block"));
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        // The report page shows once the work's latest progress text has loaded.
        waitFor(() -> home.shown() instanceof CSR_Report_MainWork && text(home).contains("Third floor slab cast"));
        assertTrue(text(home).contains("New OPD block"));
        // The report also lists the work's sub-works.
        assertTrue(list(home.findViewById(R.id.lv_subword_CSR2)).contains("Electrical works, OPD block"));
        home.findViewById(R.id.tv_click_civil).performClick();
        // The civil link opens a dialog with the civil progress entries.
        waitFor(() -> dialogText().contains("Foundation completed"));
    }

    /** A work report's abstract of cost shows each item's serial number, description and cost. */
    @Test
    public void abstractOfCost() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.ll_building_icon).performClick();
        waitFor(() -> home.findViewById(R.id.tv_bld_hsptl) != null);
        home.findViewById(R.id.tv_bld_hsptl).performClick();
        waitFor(() -> home.shown() instanceof CommonCountList && all(home.getWindow().getDecorView(), R.id.tv_no15cr).size() == 2);
        all(home.getWindow().getDecorView(), R.id.tv_no15cr).get(1).performClick();
        waitFor(() -> home.shown() instanceof WorkListByCount);
        ListView lv = home.findViewById(R.id.lv_work_list_bl);
        waitFor(() -> list(lv).contains("New OPD block"));
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        waitFor(() -> home.shown() instanceof CSR_Report_MainWork && text(home).contains("Third floor slab cast"));
        home.findViewById(R.id.tv_link_abst_cost).performClick();
        waitFor(() -> dialogText().contains("Civil works"));
        // The expected text lists serial 1, the description and the cost 300 in that order, each
        // followed by a newline.
        assertTrue(dialogText(), list(ShadowDialog.getLatestDialog().findViewById(R.id.lv_abst_CSR)).contains("1\nCivil works\n300\n"));
    }

    /** Home tiles "Organisation" (the link page is handed the site's address) and "Privacy Policy". */
    @Test
    public void linkPageAndPrivacyPolicy() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.ll_organisation_icon).performClick();
        waitFor(() -> home.shown() instanceof SingleLink);
        // The link page is loaded with the exact Organisation address held in LocalLinks.
        assertEquals(LocalLinks.Organisation, shadowOf((WebView) home.findViewById(R.id.webView)).getLastLoadedUrl());
        // Back returns to the home fragment, so the next tile can be tapped.
        home.onBackPressed();
        waitFor(() -> home.shown() instanceof HomeBeforeLogin);
        home.findViewById(R.id.ll_privacy_icon).performClick();
        waitFor(() -> home.shown() instanceof Sh_Privacy_Policy);
        // The privacy policy is loaded as HTML data with a base URL, not from a link, and its text
        // holds the support contact.
        assertTrue(shadowOf((WebView) home.findViewById(R.id.webView2)).getLastLoadDataWithBaseURL().data.contains("support@"));
    }

    /** A download on the link page that no installed app can open is skipped; the page stays. */
    @Test
    public void linkPageDownloadThatNoAppOpens() {
        HomeActivity home = home();
        home.findViewById(R.id.ll_organisation_icon).performClick();
        waitFor(() -> home.shown() instanceof SingleLink);
        // With checkActivities on, Robolectric throws when no installed activity can handle a
        // started intent. This is the case the page must survive.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Calls the web view's download listener directly, as the page would for a PDF link.
        shadowOf((WebView) home.findViewById(R.id.webView)).getDownloadListener()
                .onDownloadStart("http://localhost:8089/files/pub_circular1.pdf", "", "", "application/pdf", 0);
        assertTrue(home.shown() instanceof SingleLink);
    }

    /** Login screen's "contact" link: the help desk contacts. */
    @Test
    public void helpDeskFromLogin() throws Exception {
        HomeActivity home = home();
        home.changefragment(new LoginActivity(), "");
        waitFor(() -> home.findViewById(R.id.contact) != null);
        home.findViewById(R.id.contact).performClick();
        waitFor(() -> home.shown() instanceof ContactUs);
        RecyclerView rv = home.findViewById(R.id.rv_helpdesk);
        // The help desk list is filled from the server with two entries.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // The RecyclerView is laid out so its item views exist for text() to read.
        rv.measure(0, 0); rv.layout(0, 0, 480, 800);
        // The listed contacts include the help desk number.
        assertTrue(text(rv).contains("1800-110-093"));
    }

    /** Home tile "Gallery": the view types come from the server; the search asks for an inventory type, which nothing on the screen sets. */
    @Test
    public void galleryViewTypesAndItsCheck() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.ll_galary_icon).performClick();
        waitFor(() -> home.shown() instanceof SearchPhotos);
        Spinner types = home.findViewById(R.id.sp_viewType);
        // The view-type spinner holds the two types sent by the server.
        waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() == 2);
        home.findViewById(R.id.tv_search_img).performClick();
        assertEquals("Please select inventory type", ShadowToast.getTextOfLatestToast());
    }

    /** A push message handed to the receiver is stored; the menu's "Notification" page lists it. */
    @Test
    public void pushMessageStoredAndListed() throws Exception {
        loginAs("division");
        // A push arrives as a RECEIVE broadcast in the app's package category, with its title and
        // body as extras.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.fennenor")
                .putExtra("title", "Work").putExtra("body", "Inspection on Monday");
        // Sent as an ordered broadcast, the same way push messages are delivered, so the app's
        // registered receiver gets it.
        RuntimeEnvironment.getApplication().sendOrderedBroadcast(push, null);
        waitFor(() -> true);
        // The receiver stores exactly one notification row locally.
        assertEquals(1, new MyLocalDataBase(RuntimeEnvironment.getApplication()).getNotDetail().getCount());
        WorkActivity work = Robolectric.buildActivity(WorkActivity.class).setup().get();
        // RoboMenu lets the test fill and read the options menu without a real window.
        org.robolectric.fakes.RoboMenu menu = new org.robolectric.fakes.RoboMenu(work);
        work.onCreateOptionsMenu(menu);
        // The Notification entry is the menu item with id 1.
        MenuItem item = menu.findItem(1);
        assertEquals("Notification", item.getTitle().toString());
        // Selecting the entry swaps in the page that lists the stored messages.
        work.onOptionsItemSelected(item);
        waitFor(() -> work.shown() instanceof NotificationPage && list(work.findViewById(R.id.lv_notification)).contains("Inspection on Monday"));
    }

    /** Two push messages: the older notification still opens with its own message. */
    @Test
    public void olderNotificationKeepsItsMessage() throws Exception {
        for (String body : new String[]{"Inspection on Monday", "Meeting on Tuesday"}) {
            RuntimeEnvironment.getApplication().sendOrderedBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                    .addCategory("com.fennenor").putExtra("title", "Work").putExtra("body", body), null);
            waitFor(() -> true);
        }
        android.app.NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class);
        // Each push posts its own notification, so two are shown at once.
        assertEquals(2, shadowOf(manager).size());
        // Notification 0 is the older one. Its PendingIntent must still carry the first body, so
        // the second push has not replaced its extras.
        assertEquals("Inspection on Monday", shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntent().getStringExtra("Body"));
    }

    /** Menu "Order / Circular" after login: the same list. */
    @Test
    public void circularsAfterLogin() throws Exception {
        loginAs("division");
        WorkActivity work = work(new com.fennenor.AfterLogin.Common.OrderCircularAL());
        // Once logged in, the menu's circular page loads the same server list.
        waitFor(() -> list(work.findViewById(R.id.lv_circular)).contains("Use of the online complaint system"));
    }

    /** After a search, the first row of the results downloads that circular, not the first of the earlier list. */
    @Test
    public void circularFoundAfterLoginIsTheOneDownloaded() throws Exception {
        // The row is copied into a new HashMap, so the original CIR/2026/11 entry stays unchanged.
        java.util.Map<String, Object> photoRules = new java.util.HashMap<>(StandInServer.db().find("Circulars", "RefrenceNo", "CIR/2026/11"));
        photoRules.put("RefrenceNo", "CIR/2026/13");
        photoRules.put("CircularSubject", "Site photo rules");
        photoRules.put("FilePath", "http://localhost:8089/files/conphoto1.png");
        // Adds a third circular with a PNG file. If the tap used the earlier first row, that file
        // would be downloaded.
        StandInServer.db().insert("Circulars", photoRules);
        loginAs("division");
        WorkActivity work = work(new com.fennenor.AfterLogin.Common.OrderCircularAL());
        ListView lv = work.findViewById(R.id.lv_circular);
        waitFor(() -> list(lv).contains("Site photo rules"));
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        ((EditText) work.findViewById(R.id.et_refno)).setText("CIR/2026/12");
        work.findViewById(R.id.tv_search_circular).performClick();
        // The search leaves only CIR/2026/12 in the list. The added circular must no longer show.
        waitFor(() -> list(lv).contains("Winter working hours") && !list(lv).contains("Site photo rules"));
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        waitFor(() -> dialogText().contains("Do you want to download?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        waitFor(() -> ShadowToast.showedToast("Downloaded Successfully"));
        java.io.File folder = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "pwd_circular");
        assertTrue(new java.io.File(folder, "pub_circular1.pdf").exists());
        // Only the searched circular's file is downloaded.
        assertTrue(!new java.io.File(folder, "conphoto1.png").exists());
    }

    /** Menu "Office Details/Location": read the office, pick a place on the map, save; the directory shows it. */
    @Test
    public void officeDetailsPickOnMapAndSave() throws Exception {
        loginAs("division");
        // The permissions are granted before the page opens, so reading the location and phone
        // state does not stop at a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.READ_PHONE_STATE);
        WorkActivity work = work(new com.fennenor.AfterLogin.Common.OfficeDetailLocation());
        // The form is filled from the office's stored record, with phone 1 as shown.
        waitFor(() -> ((EditText) work.findViewById(R.id.et_phone1)).getText().toString().equals("011-22460005"));
        work.findViewById(R.id.mapLocation).performClick();
        SearchNearByMapActivity map = next(work, SearchNearByMapActivity.class);
        waitFor(() -> true);
        ((MapFragment) map.getFragmentManager().findFragmentById(R.id.mapp)).getMapAsync(m -> m.onMapClickListener.onMapClick(new LatLng(28.61, 77.23)));
        // Main-looper time is moved forward 8 seconds, so the work started by the map tap runs and
        // the confirm dialog fragment is added.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(8));
        map.getFragmentManager().executePendingTransactions();
        // The confirm dialog is a DialogFragment found by its ConfirmAddress tag. Select then
        // returns the picked place and closes the map.
        android.app.DialogFragment confirm = (android.app.DialogFragment) map.getFragmentManager().findFragmentByTag("ConfirmAddress");
        confirm.getDialog().findViewById(R.id.Select).performClick();
        waitFor(map::isFinishing);
        // Once the map activity has finished, the office form shows the picked latitude.
        waitFor(() -> ((EditText) work.findViewById(R.id.et_addressMapLat)).getText().toString().equals("28.61"));
        work.findViewById(R.id.web_submit).performClick();
        java.util.Map<String, Object> office = StandInServer.db().find("OfficeAddress", "OfficeId", "5");
        waitFor(() -> "28.61".equals(office.get("OfficeLocation_Lat")));
        // The save keeps the office's other fields, so phone 1 is unchanged.
        assertEquals("011-22460005", office.get("OfficePhoneNo1"));
    }

    /** The map's Change, then the screen is left (or turned) before the dialog closes: it closes without a crash. */
    @Test
    public void mapChangeThenTurnOrLeaveTheScreen() {
        org.robolectric.android.controller.ActivityController<SearchNearByMapActivity> c = Robolectric.buildActivity(SearchNearByMapActivity.class).setup();
        SearchNearByMapActivity map = c.get();
        ((MapFragment) map.getFragmentManager().findFragmentById(R.id.mapp)).getMapAsync(m -> m.onMapClickListener.onMapClick(new LatLng(28.61, 77.23)));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(8));
        ((android.app.DialogFragment) map.getFragmentManager().findFragmentByTag("ConfirmAddress")).getDialog().findViewById(R.id.Change).performClick();
        // The first Change is followed by a turn of the screen. The recreated activity must still
        // show the confirm dialog.
        c.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        ((android.app.DialogFragment) c.get().getFragmentManager().findFragmentByTag("ConfirmAddress")).getDialog().findViewById(R.id.Change).performClick();
        // Pausing, saving state and stopping the activity copies leaving the screen while the
        // dialog is closing.
        c.pause().saveInstanceState(new android.os.Bundle()).stop();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        // The ConfirmAddress fragment is gone, so it closed, and the closing did not crash even
        // though state was saved.
        assertTrue(c.get().getFragmentManager().findFragmentByTag("ConfirmAddress") == null);
    }

    /** "Use current location" closes the map: the location updates that its tracker asked for end with it. */
    @Test
    public void mapClosedWithTheCurrentLocationStopsItsLocationUpdates() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.LocationManager lm = (android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        // GPS is enabled, so the map's location tracker registers for updates when it starts.
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        org.robolectric.android.controller.ActivityController<SearchNearByMapActivity> c = Robolectric.buildActivity(SearchNearByMapActivity.class).setup();
        assertTrue(!shadowOf(lm).getLocationUpdateListeners().isEmpty());
        c.get().findViewById(R.id.tv_current_location).performClick();
        // Use current location finishes the map activity.
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
        // Destroying the finished map leaves no location listener registered.
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }

    /** The lat/long checker's search asks for location updates; they end when the checker closes. */
    @Test
    public void latLongCheckerClosedStopsItsLocationUpdates() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.LocationManager lm = (android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        org.robolectric.android.controller.ActivityController<com.fennenor.AfterLogin.Common.CheckLatLong> c = Robolectric.buildActivity(com.fennenor.AfterLogin.Common.CheckLatLong.class).setup();
        // The lat/long search is what asks for location updates, so none are checked before the
        // tap.
        c.get().findViewById(R.id.tv_search_latlong).performClick();
        assertTrue(!shadowOf(lm).getLocationUpdateListeners().isEmpty());
        c.pause().stop().destroy();
        // Closing the checker removes every listener its search added.
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }

    /** Menu "Office Details/Location" of an office with no address record: its name, empty coordinates, no map. */
    @Test
    public void officeDetailsOfAnOfficeWithoutAddress() throws Exception {
        loginAs("admin");
        WorkActivity work = work(new com.fennenor.AfterLogin.Common.OfficeDetailLocation());
        // Without an address record, the map layout is hidden. Its GONE state marks the end of the
        // load.
        waitFor(() -> work.findViewById(R.id.mapLayout).getVisibility() == View.GONE);
        assertEquals("Complaint Control Room", ((EditText) work.findViewById(R.id.et_name)).getText().toString());
        assertEquals("", ((EditText) work.findViewById(R.id.et_addressMapLat)).getText().toString());
    }

    /** NotificationPageNew lists the stored push messages; a tap on an "MB" one opens the test-check list and drops the message. */
    @Test
    public void notificationsNewOpenNamedScreen() throws Exception {
        loginAs("division");
        MyLocalDataBase local = new MyLocalDataBase(RuntimeEnvironment.getApplication());
        // Stores one notification of type "MB" directly, instead of sending a push.
        local.saveNotDetail("MB", "MB No. 12 to test-check", "14", "11", "A", "0");
        WorkActivity work = work(new com.fennenor.AfterLogin.notification.NotificationPageNew());
        ListView lv = work.findViewById(R.id.lv_notification);
        // The list text is the failure message, so a missing entry shows what was listed.
        assertTrue(list(lv), list(lv).contains("MB No. 12 to test-check") && list(lv).contains("Dec"));
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        // A tap on an MB entry opens the test-check work list. The check compares class names
        // because that screen's class is not imported here.
        waitFor(() -> work.shown().getClass().getSimpleName().equals("WorkListTestCheck"));
        // Opening the message removes it from the local store.
        assertEquals(0, local.getNotDetail().getCount());
    }
}
