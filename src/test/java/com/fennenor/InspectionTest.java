/*
 * Robolectric tests for the inspection, route-tracking, pothole and desilting screens, each test
 * one job a division user does end to end. A test logs in, sets the LocalDataBase statics that the
 * screens read (inventory type, name, id, ComeFrom), and hosts the screen's fragment in
 * WorkActivity through work(). It then taps views and feeds back camera, place-picker and location
 * results through Robolectric shadows. Upload work is run by hand: services are built from the
 * intent the screen started, and background jobs go through runJob. Each test ends by reading
 * StandInServer.db() records, toasts, field errors or registered location listeners.
 */
package com.fennenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.provider.MediaStore;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.Inspection.InspectionHome;
import com.fennenor.AfterLogin.Inspection.NewInspection.InspectionTypeList;
import com.fennenor.AfterLogin.Inspection.roadNew.RoadInspection;
import com.fennenor.AfterLogin.Inspection.roadinspection.FirstPageRoad;
import com.fennenor.AfterLogin.Inspection.roadinspection.SecondPageRoad;
import com.fennenor.AfterLogin.Inspection.roadinspection.ThirdPageRoad;
import com.fennenor.AfterLogin.Inspection.services.RoadUploadImages;
import com.fennenor.AfterLogin.Inspection.services.RootService;
import com.fennenor.AfterLogin.Inspection.services.UploadImages;
import com.fennenor.AfterLogin.PotHoles.DetectionPhoto;
import com.fennenor.AfterLogin.PotHoles.RepairUpdateService;
import com.fennenor.AfterLogin.PotHoles.UploadPhotoDetect;
import com.fennenor.AfterLogin.PotHoles.UploadedList;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.Models.inspection.ModelImageRoad;
import com.fennenor.Models.inspection.ModelInspectionImage;
import com.fennenor.stub.Db;
import com.fennenor.stub.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;


/**
 * The LocalDataBase fields are static and shared with the app's screens, so each test that opens a
 * screen assigns or selects the values that screen needs before calling work().
 */
public class InspectionTest extends AppTest {

    /** Job 1: the menu's inspection types, then the office's items of the chosen type. */
    @Test
    public void pickTypeAndItem() throws Exception {
        loginAs("division");
        WorkActivity a = work(new InspectionTypeList());
        ListView types = a.findViewById(R.id.lv_invent_type);
        waitFor(() -> types.getAdapter() != null);
        shadowOf(types).populateItems();
        // The Road row is found by its text rather than a fixed index, so the test does not depend
        // on the order the types arrive in; the index found then serves as both position and id
        // for performItemClick.
        int road = 0;
        while (!text(types.getChildAt(road)).contains("Road")) road++;
        types.performItemClick(types.getChildAt(road), road, road);
        // The type click stores its choice in the static LocalDataBase.InventoryType before the
        // office's items load.
        assertEquals("Road", LocalDataBase.InventoryType);
        // Only items of the chosen type are listed: both roads appear, while Works Bhawan Annexe,
        // the Building item that buildingInspection uses, must not.
        waitFor(() -> text(a).contains("Canal Road"));
        assertTrue(text(a).contains("Ring Road"));
        assertTrue(!text(a).contains("Works Bhawan Annexe"));
        RecyclerView items = a.findViewById(R.id.inspectionRecycler);
        // As with the types, the Ring Road row is looked up by its text among the RecyclerView's
        // laid-out children.
        int ring = 0;
        while (!text(items.getChildAt(ring)).contains("Ring Road")) ring++;
        items.getChildAt(ring).performClick();
        // Runs what the item click posted to the main looper, so nameRoadInventory is filled
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ring Road", ((TextView) a.findViewById(R.id.nameRoadInventory)).getText().toString());
    }

    /** Job 2: photos kept as drafts in SQLite (one deleted again), then the inspection uploaded with the rest. */
    @Test
    public void buildingInspection() throws Exception {
        loginAs("division");
        device();
        // One chained assignment sets both InventoryType and InspectionName to "Building".
        LocalDataBase.InventoryType = LocalDataBase.InspectionName = "Building";
        LocalDataBase.InventoryName = "Works Bhawan Annexe";
        LocalDataBase.InventoryId = "1";
        LocalDataBase.ComeFrom = "22";
        WorkActivity a = work(new InspectionHome());
        ListView drafts = a.findViewById(R.id.lv_inspec_image);
        // Each remark is typed before its photo so the draft saved for that photo carries it; the
        // wait then checks that the drafts list shows this remark, not just any entry.
        for (String remark : new String[]{"Cracked plaster", "Leaking roof"}) {
            ((EditText) a.findViewById(R.id.et_comment_image)).setText(remark);
            photo(a, R.id.tv_take_photo_insp);
            waitFor(() -> drafts.getCount() > 0 && text(drafts).contains(remark));
        }
        shadowOf(drafts).populateItems();
        // Child 0 is "Leaking roof", the second draft, so after the delete only "Cracked plaster"
        // is left, which is the single photo record checked at the end.
        drafts.getChildAt(0).findViewById(R.id.deleteItem).performClick(); // the newest draft
        // Confirms the delete in the dialog it opened; the wait below then sees one draft left.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_site_upd_diag).performClick();
        waitFor(() -> drafts.getCount() == 1);
        // The first upload goes with the inspection remarks still empty, so it stops at the toast.
        a.findViewById(R.id.tv_uploadWeb).performClick();
        assertEquals("Please enter Inspection Remarks", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_comment_insp)).setText("Building needs repairs");
        a.findViewById(R.id.tv_uploadWeb).performClick();
        // The upload tap enqueues UploadImages; runJob runs its onHandleWork at once on the test
        // thread.
        runJob(UploadImages.class);
        Db db = StandInServer.db();
        // The server ends with one photo row (the kept draft with its remark), the inspection row
        // with the typed remarks as InspectionDetail, and one route row.
        waitFor(() -> db.filter("InspectionPhotos", "Comments", "Cracked plaster").size() == 1);
        assertEquals("Building needs repairs", db.find("Inspections", "InspectionType", "Building").get("InspectionDetail"));
        assertEquals(1, db.table("InspectionPhotos").size());
        assertEquals(1, db.table("InspectionRoute").size());
    }

    /** Job 3: the route tracked between start and end, a photo, the inspection uploaded with both. */
    @Test
    public void roadInspection() throws Exception {
        loginAs("division");
        device();
        LocalDataBase.InventoryType = LocalDataBase.InspectionName = "Road";
        LocalDataBase.InventoryName = "Ring Road";
        LocalDataBase.InventoryId = "1";
        LocalDataBase.ComeFrom = "23";
        WorkActivity a = work(new RoadInspection());
        // Start begins tracking by starting RootService; the started intent is taken from the
        // shadow, and the service is built from it and given its first start command (startId 1)
        // by hand.
        a.findViewById(R.id.roadStartInspection).performClick();
        ServiceController<RootService> tracker = Robolectric.buildService(RootService.class, shadowOf(a).getNextStartedService()).create().startCommand(0, 1);
        // The device moves before the tick, so the point that tick records differs from the fix
        // device() set.
        moveTo(28.62, 77.22);
        tracker.startCommand(0, 2); // the tracker's 15 s tick
        a.findViewById(R.id.roadEndInspection).performClick();
        // End starts the service again with a new intent; withIntent hands that intent to the same
        // service instance, so the running tracker, not a new one, ends the route.
        tracker.withIntent(shadowOf(a).getNextStartedService()).startCommand(0, 3);
        ((EditText) a.findViewById(R.id.et_roadcomment_image)).setText("Patchwork needed");
        photo(a, R.id.roadCapturePic);
        ListView drafts = a.findViewById(R.id.road_insPList);
        waitFor(() -> drafts.getCount() == 1);
        ((EditText) a.findViewById(R.id.et_road_insp)).setText("Ring Road inspected");
        a.findViewById(R.id.roaduploadPic).performClick();
        runJob(RoadUploadImages.class);
        Db db = StandInServer.db();
        waitFor(() -> db.find("Inspections", "InspectionType", "Road") != null);
        assertEquals("Ring Road inspected", db.find("Inspections", "InspectionType", "Road").get("InspectionDetail"));
        assertEquals("Patchwork needed", db.table("InspectionPhotos").get(0).get("Comments"));
        // Two route rows are stored, and the second holds latitude 28.62, the point moveTo set
        // before the tick, kept as text.
        assertEquals(2, db.table("InspectionRoute").size());
        assertEquals("28.62", db.table("InspectionRoute").get(1).get("Latitude"));
    }

    /** The route's 15 s ticks keep one location listener, not one for each point, and it ends with the service. */
    @Test
    public void routeTrackingKeepsOneLocationListenerAndEndsItWithTheService() throws Exception {
        device();
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        ServiceController<RootService> tracker = Robolectric.buildService(RootService.class,
                new Intent(RootService.ACTION_START_FOREGROUND_SERVICE)).create().startCommand(0, 1);
        tracker.startCommand(0, 2); // the tracker's 15 s ticks
        tracker.startCommand(0, 3);
        // Three start commands (the start and two ticks) must leave one registered listener; a
        // tracker adding one per tick would leave three.
        assertEquals(1, shadowOf(lm).getLocationUpdateListeners().size());
        // The stop intent reaches the running service before destroy, and after both no listener
        // is left.
        tracker.withIntent(new Intent(RootService.ACTION_STOP_FOREGROUND_SERVICE)).startCommand(0, 4).destroy();
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }

    /** Job 4: road and start point on page 1, page 2 up to its end point, the checklist of page 3 sent. */
    @Test
    @Config(shadows = PlaceNamer.class)
    public void threePageRoadInspection() throws Exception {
        loginAs("division");
        device();
        // modelCheckListsss is static and keeps entries from earlier tests, so it is emptied
        // first; the wait for exactly 5 entries then means FirstPageRoad's own checklist load has
        // finished.
        LocalDataBase.modelCheckListsss.clear();
        WorkActivity a = work(new FirstPageRoad());
        waitFor(() -> LocalDataBase.modelCheckListsss.size() == 5);
        // The road name opens a search dialog; after "Ring Road" is typed into edt_search, the
        // first row of its listViewPWD is picked.
        a.findViewById(R.id.tv_road_name_RD).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_search)).setText("Ring Road");
        ListView roads = ShadowDialog.getLatestDialog().findViewById(R.id.listViewPWD);
        shadowOf(roads).populateItems();
        roads.performItemClick(roads.getChildAt(0), 0, 0);
        ((EditText) a.findViewById(R.id.et_insp_with__RD)).setText("JE Sharma");
        // next(...) is used to reach the page the tap opened, here SecondPageRoad and later
        // ThirdPageRoad.
        a.findViewById(R.id.tv_start_insp_RD).performClick();
        SecondPageRoad second = next(a, SecondPageRoad.class);
        // The start point's address comes from the PlaceNamer geocoder set in @Config, which names
        // every point "Ring Road, New Delhi".
        assertTrue(text(second).contains("Ring Road, New Delhi"));
        // Completing page 2 before an end point is chosen only raises a toast.
        second.findViewById(R.id.tv_comp_inspc_FI).performClick();
        assertEquals("Please select end Location", ShadowToast.getTextOfLatestToast());
        second.findViewById(R.id.tv_upd_endLoc).performClick(); // the place picker, a device's screen, hands back the end point
        // The picker's result carries name, address, latitude and longitude extras; the name "Ring
        // Road exit" is what the server then holds as EndPoint.
        shadowOf(second).receiveResult(shadowOf(second).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("name", "Ring Road exit").putExtra("address", "Ring Road exit").putExtra("latitude", 28.63).putExtra("longitude", 77.24));
        second.findViewById(R.id.tv_comp_inspc_FI).performClick();
        ThirdPageRoad third = next(second, ThirdPageRoad.class);
        // One answer is tapped for each of the five checklist questions loaded on page 1; two of
        // them are checked later as CheckType1 "Many" and CheckType4 "Working".
        for (int id : new int[]{R.id.rb11, R.id.rb22, R.id.rb23, R.id.rb34, R.id.rb25}) third.findViewById(id).performClick();
        // The first submit has no comment, so page 3 sets an error on et_comment1 rather than
        // showing a toast.
        third.findViewById(R.id.tv_sub_repory_road).performClick();
        EditText comment = third.findViewById(R.id.et_comment1);
        assertEquals("Please enter comment", String.valueOf(comment.getError()));
        comment.setText("Potholes near the crossing");
        third.findViewById(R.id.tv_sub_repory_road).performClick();
        Db db = StandInServer.db();
        // Sending runs in the background; the record is found by its road name and carries the end
        // point, remark, checklist answers and the name typed on page 1.
        waitFor(() -> db.find("RoadInspections", "RoadName", "Ring Road") != null);
        Map<String, Object> r = db.find("RoadInspections", "RoadName", "Ring Road");
        assertEquals("Ring Road exit", r.get("EndPoint"));
        assertEquals("Potholes near the crossing", r.get("Remarks1"));
        assertEquals("Many", r.get("CheckType1"));
        assertEquals("Working", r.get("CheckType4"));
        assertEquals("JE Sharma", r.get("InspectionWith"));
        // After sending, the Preference_RoadDetails shared preferences must end up empty.
        waitFor(() -> third.getSharedPreferences(LocalDataBase.Preference_RoadDetails, 0).getAll().isEmpty());
    }

    /** Page 2's road photo asks for location updates; they end when the page closes. */
    @Test
    public void roadPageClosedStopsItsLocationUpdates() {
        device();
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        org.robolectric.android.controller.ActivityController<SecondPageRoad> c = Robolectric.buildActivity(SecondPageRoad.class).setup();
        // The camera tap on page 2 is what registers a location listener, seen here as a non-empty
        // list.
        c.get().findViewById(R.id.tv_camera_pick_FI).performClick();
        assertTrue(!shadowOf(lm).getLocationUpdateListeners().isEmpty());
        // Pausing, stopping and destroying the page must remove every listener it registered.
        c.pause().stop().destroy();
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }

    /** On each screen that takes inspection photos, a landscape camera picture is kept upright for the upload, as its preview shows it. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // real pixels, so the kept picture has the size the screen gave it
    public void landscapeCameraPhotoIsKeptUprightForUpload() throws Exception {
        loginAs("division");
        device();
        LocalDataBase.InventoryName = "Ring Road";
        LocalDataBase.InventoryId = "1";
        // Each row is {inspection type, screen fragment, comment field id, photo button id, drafts
        // list id} for one photo-taking screen.
        Object[][] screens = {{"Building", new InspectionHome(), R.id.et_comment_image, R.id.tv_take_photo_insp, R.id.lv_inspec_image},
                {"Road", new RoadInspection(), R.id.et_roadcomment_image, R.id.roadCapturePic, R.id.road_insPList}};
        for (Object[] s : screens) {
            LocalDataBase.InventoryType = LocalDataBase.InspectionName = (String) s[0];
            // The fragment is cast back from Object so that work() can host it.
            WorkActivity a = work((android.support.v4.app.Fragment) s[1]);
            ((EditText) a.findViewById((int) s[2])).setText("Landscape view");
            // photo() hands back a 40x30 bitmap, wider than tall; the kept picture must come back
            // 30x40, turned upright.
            photo(a, (int) s[3]);
            ListView drafts = a.findViewById((int) s[4]);
            waitFor(() -> drafts.getCount() == 1);
            // The draft holds its picture as Base64 text; decoding that text and then its image
            // bytes gives the bitmap that would be uploaded.
            byte[] upload = android.util.Base64.decode(((ModelInspectionImage) drafts.getAdapter().getItem(0)).getImage(), android.util.Base64.DEFAULT);
            Bitmap kept = android.graphics.BitmapFactory.decodeByteArray(upload, 0, upload.length);
            // The screen's class name is the assertion message, so a failure names the screen it
            // came from.
            assertEquals(s[1].getClass().getSimpleName(), "30x40", kept.getWidth() + "x" + kept.getHeight());
        }
        // SecondPageRoad is an activity, not a hosted fragment, and its list item holds a Bitmap,
        // read through getImageLarge instead of decoding Base64.
        SecondPageRoad second = Robolectric.buildActivity(SecondPageRoad.class).setup().get();
        photo(second, R.id.tv_camera_pick_FI);
        Bitmap kept = ((ModelImageRoad) ((ListView) second.findViewById(R.id.lv_road_image)).getAdapter().getItem(0)).getImageLarge();
        assertEquals("SecondPageRoad", "30x40", kept.getWidth() + "x" + kept.getHeight());
    }

    /** Job 5: a pothole photographed where it is and reported with its place and photo. */
    @Test
    @Config(shadows = PlaceNamer.class)
    public void reportPothole() throws Exception {
        loginAs("division");
        device();
        WorkActivity a = work(new DetectionPhoto());
        // Uploading before any picture is taken only raises "Please capture image".
        a.findViewById(R.id.tv_uploadDetect).performClick();
        assertEquals("Please capture image", ShadowToast.getTextOfLatestToast());
        // cameraWritesFile gives the picture through the file the camera was asked to write, not
        // through a returned bitmap.
        cameraWritesFile(a, R.id.detectPhoto);
        // The place shown for the pothole comes from the PlaceNamer geocoder, hence the wait for
        // "Ring Road".
        waitFor(() -> text(a).contains("Ring Road"));
        ((EditText) a.findViewById(R.id.et_detect_remarks)).setText("Deep hole near the bus stop");
        a.findViewById(R.id.tv_uploadDetect).performClick();
        // The upload tap starts UploadPhotoDetect; building it from that started intent gives the
        // service the screen's extras, and it is then started once.
        Robolectric.buildService(UploadPhotoDetect.class, shadowOf(a).getNextStartedService()).create().startCommand(0, 1);
        Db db = StandInServer.db();
        waitFor(() -> db.find("PotHoles", "Remarks", "Deep hole near the bus stop") != null);
        Map<String, Object> p = db.find("PotHoles", "Remarks", "Deep hole near the bus stop");
        // The record's Officeid must be "5", the same office that repairPothole filters its
        // pending potholes by.
        assertEquals("5", p.get("Officeid"));
        assertTrue(p.get("Location").toString().contains("Ring Road"));
    }

    /** Two pothole photos, each checking the location twice, leave one location listener, not four. */
    @Test
    @Config(shadows = PlaceNamer.class)
    public void potholePhotosKeepOneLocationListener() throws Exception {
        loginAs("division");
        device();
        WorkActivity a = work(new DetectionPhoto());
        // Both photos are taken before any listener is counted, so a listener left by the first
        // would add to the count.
        cameraWritesFile(a, R.id.detectPhoto);
        cameraWritesFile(a, R.id.detectPhoto);
        LocationManager lm = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
        assertEquals(1, shadowOf(lm).getLocationUpdateListeners().size());
    }

    /** A pothole upload's service stops itself once the upload is done. */
    @Test
    public void potholeUploadStopsItsService() throws Exception {
        stopsItself(UploadPhotoDetect.class);
    }

    /** A pothole upload that gets no reply (the network is gone) says that it failed. */
    @Test
    public void potholeUploadWithoutNetworkIsReported() throws Exception {
        failsWithoutNetwork(UploadPhotoDetect.class);
    }

    /** A pothole repair's service stops itself once the upload is done. */
    @Test
    public void repairUploadStopsItsService() throws Exception {
        stopsItself(RepairUpdateService.class);
    }

    /** A pothole repair upload that gets no reply (the network is gone) says that it failed. */
    @Test
    public void repairUploadWithoutNetworkIsReported() throws Exception {
        failsWithoutNetwork(RepairUpdateService.class);
    }

    /**
     * Builds the service from its class alone, with no extras, and starts it once; the wait passes
     * only through the service's own stopSelf, since isStoppedBySelf is not set when the test
     * stops it.
     */
    static void stopsItself(Class<? extends android.app.Service> upload) throws Exception {
        loginAs("division");
        android.app.Service s = Robolectric.buildService(upload).create().startCommand(0, 1).get();
        waitFor(() -> shadowOf(s).isStoppedBySelf());
    }

    /**
     * The service is created first so that WorksTest.offline can act on its instance before
     * startCommand begins the upload; the wait passes once the latest toast equals
     * Message.NotSuccessfully_Uploaded_Photo.
     */
    static void failsWithoutNetwork(Class<? extends android.app.Service> upload) throws Exception {
        loginAs("division");
        ServiceController<? extends android.app.Service> c = Robolectric.buildService(upload).create();
        WorksTest.offline(c.get());
        c.startCommand(0, 1);
        waitFor(() -> com.fennenor.LocalDataBase.Message.NotSuccessfully_Uploaded_Photo.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Job 6: the office's potholes listed; one updated as repaired with a photo leaves the list. */
    @Test
    @Config(shadows = PlaceNamer.class)
    public void repairPothole() throws Exception {
        loginAs("division");
        device();
        WorkActivity a = work(new UploadedList());
        // RecyclerView creates its rows only when laid out, so once the adapter is set the list is
        // measured and laid out in a 1000x2000 box before its rows are read and tapped.
        RecyclerView list = a.findViewById(R.id.recyclerList);
        waitFor(() -> list.getAdapter() != null);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The list shows "Deep pothole in left lane" and leaves out "Broken edge".
        assertTrue(text(list).contains("Deep pothole in left lane"));
        assertTrue(!text(list).contains("Broken edge"));
        // The first row's tv_uploadRep opens the repair form; idling the looper shows it before
        // its photo view is tapped.
        list.getChildAt(0).findViewById(R.id.tv_uploadRep).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        cameraWritesFile(a, R.id.detectPhoto);
        ((EditText) a.findViewById(R.id.et_detect_remarks)).setText("Filled with bitumen");
        a.findViewById(R.id.tv_uploadDetect).performClick();
        // The repair upload runs as RepairUpdateService, built from the intent the tap started and
        // started once.
        Robolectric.buildService(RepairUpdateService.class, shadowOf(a).getNextStartedService()).create().startCommand(0, 1);
        Db db = StandInServer.db();
        // The repair sets pothole 1 to Status "R" with the typed remarks as DisposalRemarks, and
        // no Status "P" record is left for office 5.
        waitFor(() -> "R".equals(db.find("PotHoles", "PotHolesID", "1").get("Status")));
        assertEquals("Filled with bitumen", db.find("PotHoles", "PotHolesID", "1").get("DisposalRemarks"));
        assertEquals(0, db.filter("PotHoles", "Officeid", "5", "Status", "P").size());
    }

    /** Job 7: the menu's desilting form (its code has no save behind it). */
    @Test
    public void desiltingForm() throws Exception {
        loginAs("division");
        // The bare WorkActivity is set up so its options menu can be built into a RoboMenu and the
        // "Desilting" item selected by title, as a tap would.
        WorkActivity a = Robolectric.buildActivity(WorkActivity.class).setup().get();
        Menu menu = new RoboMenu(a);
        a.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().equals("Desilting")) a.onOptionsItemSelected(menu.getItem(i));
        }
        // Idling shows the form the selection opened; the "Start location" text and the roadDrain
        // EditText mark it as the desilting form.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(a).contains("Start location"));
        assertTrue(a.findViewById(R.id.roadDrain) instanceof EditText);
    }

    /** GPS on at a fixed place, and the camera, location, phone and storage permissions granted. */
    static void device() {
        // Permissions are granted on the application, so every activity and service built later in
        // the test sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        moveTo(28.6139, 77.209);
    }

    /**
     * Turns the GPS provider on and makes (lat, lng) its last known fix; roadInspection calls it
     * with 28.62 before the tracker's tick, and that latitude is what the route's second row
     * holds.
     */
    static void moveTo(double lat, double lng) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    /** Taps the take-photo view and hands back a small camera picture. */
    static void photo(Activity a, int button) {
        a.findViewById(button).performClick();
        // The tap must start an activity for a result, taken here as the camera intent; the answer
        // is RESULT_OK with a 40x30 bitmap under "data", the extra a capture intent without an
        // output Uri uses for its small picture.
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
    }

    /** The geocoder (a Google service) names every place. */
    @Implements(Geocoder.class)
    public static class PlaceNamer {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address place = new Address(Locale.ENGLISH);
            place.setAddressLine(0, "Ring Road, New Delhi");
            return Collections.singletonList(place);
        }
    }

    /** Taps the photo view and lets the camera write a picture where it was asked to. */
    static void cameraWritesFile(Activity a, int button) throws Exception {
        // FileProvider keeps its path roots in the static sCache; clearing it makes them be read
        // again for this test's files directory, so the Uri the screen builds points under this
        // run's storage.
        java.lang.reflect.Field roots = FileProvider.class.getDeclaredField("sCache"); // kept from an earlier test's storage
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // A camera app is registered for ACTION_IMAGE_CAPTURE, so a screen that looks up who
        // handles the intent finds one and starts it.
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = app.activityInfo.name = "camera";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(camera, app);
        a.findViewById(button).performClick();
        camera = shadowOf(a).getNextStartedActivityForResult().intent;
        // The screen passes the Uri it wants the picture in as EXTRA_OUTPUT; a 40x30 JPEG is
        // written into the Pictures directory of the external files dir under that Uri's last path
        // segment.
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream f = new FileOutputStream(new File(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), out.getLastPathSegment()))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, f);
        }
        // The result intent is empty, as from a camera that saved to the file, so the screen has
        // to load the picture from that file.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent());
    }

    /** Runs the background job that the screen enqueued, as the job scheduler would. */
    static void runJob(Class<? extends android.app.Service> job) throws Exception {
        // The service is only created, never started; its onHandleWork is called directly with an
        // empty Intent on the test thread.
        android.app.Service s = Robolectric.buildService(job).create().get();
        // getDeclaredMethod finds only methods declared by job itself, so job must declare
        // onHandleWork(Intent) rather than only inherit it; setAccessible lets a protected one be
        // called.
        java.lang.reflect.Method m = job.getDeclaredMethod("onHandleWork", Intent.class);
        m.setAccessible(true);
        m.invoke(s, new Intent());
    }
}
