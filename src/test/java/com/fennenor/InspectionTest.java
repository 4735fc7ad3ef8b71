package com.fennenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.Inspection.InspectionHome;
import com.fennenor.AfterLogin.Inspection.NewInspection.InspectionTypeList;
import com.fennenor.AfterLogin.Inspection.roadNew.RoadInspection;
import com.fennenor.AfterLogin.Inspection.services.RoadUploadImages;
import com.fennenor.AfterLogin.Inspection.services.RootService;
import com.fennenor.AfterLogin.Inspection.services.UploadImages;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.stub.Db;
import com.fennenor.stub.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;


public class InspectionTest extends AppTest {

    /** Job 1: the menu's inspection types, then the office's items of the chosen type. */
    @Test
    public void pickTypeAndItem() throws Exception {
        loginAs("division");
        WorkActivity a = work(new InspectionTypeList());
        ListView types = a.findViewById(R.id.lv_invent_type);
        waitFor(() -> types.getAdapter() != null);
        shadowOf(types).populateItems();
        types.performItemClick(types.getChildAt(1), 1, 1);
        assertEquals("Road", LocalDataBase.InventoryType);
        waitFor(() -> text(a).contains("Canal Road"));
        assertTrue(text(a).contains("Ring Road"));
        assertTrue(!text(a).contains("Division Office Building"));
    }

    /** Job 2: two photos kept as drafts in SQLite, then the inspection uploaded with them. */
    @Test
    public void buildingInspection() throws Exception {
        loginAs("division");
        device();
        LocalDataBase.InventoryType = LocalDataBase.InspectionName = "Building";
        LocalDataBase.InventoryName = "Division Office Building";
        LocalDataBase.InventoryId = "501";
        LocalDataBase.ComeFrom = "22";
        WorkActivity a = work(new InspectionHome());
        ListView drafts = a.findViewById(R.id.lv_inspec_image);
        for (String remark : new String[]{"Cracked plaster", "Leaking roof"}) {
            ((EditText) a.findViewById(R.id.et_comment_image)).setText(remark);
            photo(a, R.id.tv_take_photo_insp);
            waitFor(() -> drafts.getCount() > 0 && text(drafts).contains(remark));
        }
        a.findViewById(R.id.tv_uploadWeb).performClick();
        assertEquals("Please enter Inspection Remarks", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_comment_insp)).setText("Building needs repairs");
        a.findViewById(R.id.tv_uploadWeb).performClick();
        runJob(UploadImages.class);
        Db db = StandInServer.db();
        waitFor(() -> db.filter("InspectionPhotos", "Comments", "Leaking roof").size() == 1);
        assertEquals("Building needs repairs", db.find("Inspections", "InspectionTypeId", "501").get("InspectionDetail"));
        assertEquals(2, db.table("InspectionPhotos").size());
        assertEquals(1, db.table("InspectionRoute").size());
    }

    /** Job 3: the route tracked between start and end, a photo, the inspection uploaded with both. */
    @Test
    public void roadInspection() throws Exception {
        loginAs("division");
        device();
        LocalDataBase.InventoryType = LocalDataBase.InspectionName = "Road";
        LocalDataBase.InventoryName = "Ring Road";
        LocalDataBase.InventoryId = "502";
        LocalDataBase.ComeFrom = "23";
        WorkActivity a = work(new RoadInspection());
        a.findViewById(R.id.roadStartInspection).performClick();
        ServiceController<RootService> tracker = Robolectric.buildService(RootService.class, shadowOf(a).getNextStartedService()).create().startCommand(0, 1);
        moveTo(28.62, 77.22);
        tracker.startCommand(0, 2); // the tracker's 15 s tick
        a.findViewById(R.id.roadEndInspection).performClick();
        tracker.withIntent(shadowOf(a).getNextStartedService()).startCommand(0, 3);
        ((EditText) a.findViewById(R.id.et_roadcomment_image)).setText("Patchwork needed");
        photo(a, R.id.roadCapturePic);
        ListView drafts = a.findViewById(R.id.road_insPList);
        waitFor(() -> drafts.getCount() == 1);
        ((EditText) a.findViewById(R.id.et_road_insp)).setText("Ring Road inspected");
        a.findViewById(R.id.roaduploadPic).performClick();
        runJob(RoadUploadImages.class);
        Db db = StandInServer.db();
        waitFor(() -> db.find("Inspections", "InspectionTypeId", "502") != null);
        assertEquals("Ring Road inspected", db.find("Inspections", "InspectionTypeId", "502").get("InspectionDetail"));
        assertEquals("Patchwork needed", db.table("InspectionPhotos").get(0).get("Comments"));
        assertEquals(2, db.table("InspectionRoute").size());
        assertEquals("28.62", db.table("InspectionRoute").get(1).get("Latitude"));
    }

    /** GPS on at a fixed place, and the camera, location, phone and storage permissions granted. */
    static void device() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        moveTo(28.6139, 77.209);
    }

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
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
    }

    /** Runs the background job that the screen enqueued, as the job scheduler would. */
    static void runJob(Class<? extends android.app.Service> job) throws Exception {
        android.app.Service s = Robolectric.buildService(job).create().get();
        java.lang.reflect.Method m = job.getDeclaredMethod("onHandleWork", Intent.class);
        m.setAccessible(true);
        m.invoke(s, new Intent());
    }
}
