/*
 * Robolectric tests for the inventory screens: counts, pending lists, the multi-page update
 * wizards for roads, buildings, FOBs, flyovers and subways, photo uploads and the route maps.
 * openPending logs in, grants permissions, opens the count screen and taps a pending count to
 * reach the first pending item. That item's wizard pages then run inside one WorkActivity and are
 * recognised through is() on the shown fragment's class name. Each page's update is checked in
 * StandInServer.db() with item(), and uploadPhoto finishes a wizard. Geocoder, directions and
 * map-fragment shadows give fixed answers, fixed timing or the device's main-thread rule.
 */
package com.fennenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.MapActivity.SearchNearByMapActivity;
import com.fennenor.stub.StandInServer;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class InventoryTest extends AppTest {

    /** The row of the list at pos, laid out, so that its views can be tapped. */
    static View row(ListView list, int pos) {
        // populateItems makes the ListView create its child views; without it getChildAt can
        // return null for rows never laid out.
        shadowOf(list).populateItems();
        return list.getChildAt(pos);
    }

    static boolean is(WorkActivity a, String screen) {
        // Compares the simple class name of the fragment shown in a; false while nothing is shown,
        // so a wait on it keeps waiting through a page change.
        return a.shown() != null && a.shown().getClass().getSimpleName().equals(screen);
    }

    static String value(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A field of the shown screen, for waiting on what it has loaded. */
    static Object field(Object screen, String name) {
        try {
            java.lang.reflect.Field f = screen.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void pick(Activity a, int id, int pos) {
        ((Spinner) a.findViewById(id)).setSelection(pos);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The pending list of a type, as the count screen opens it, with its first item tapped. */
    static WorkActivity openPending(String type) throws Exception {
        return openPending("division", type);
    }

    /** Taps the photo, picks "Camera" and hands back the small picture the camera returns. */
    static void takePhoto(WorkActivity a) {
        // A camera activity with an ACTION_IMAGE_CAPTURE filter in the default category is
        // registered, so the screen's lookup for a camera resolves to it.
        android.content.ComponentName camera = new android.content.ComponentName("com.android.camera", "com.android.camera.Camera");
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(camera);
        android.content.IntentFilter capture = new android.content.IntentFilter(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(android.content.Intent.CATEGORY_DEFAULT);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(camera, capture);
        a.findViewById(R.id.iv_upload_acase).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.content.Intent shot = shadowOf(a).getNextStartedActivityForResult().intent;
        // The returned picture is 40x30, wider than tall, which the upright-photo tests depend on.
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        shadowOf(a).receiveResult(shot, Activity.RESULT_OK, new android.content.Intent().putExtra("data", picture));
    }

    /** The first pending road's detail page, its record loaded. */
    static WorkActivity roadDetail() throws Exception {
        // The lane length field showing 18 means road 1's record has loaded into page 1, not just
        // that the page is shown.
        WorkActivity a = openPending("road");
        waitFor(() -> is(a, "RoadDetailUpdate1") && value(a, R.id.jet_lanelenkm_invt_info1).equals("18"));
        return a;
    }

    static WorkActivity openPending(String user, String type) throws Exception {
        return openPending(user, type, false);
    }

    static WorkActivity openPending(String user, String type, boolean photo) throws Exception {
        loginAs(user);
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.CAMERA,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf((android.telephony.TelephonyManager) app.getSystemService(android.content.Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        WorkActivity a = work(new com.fennenor.AfterLogin.Inventory.common.InventoryCount());
        // The count view's id name is built from the type and the list kind: ("road", false) gives
        // tv_count_road_U, ("FOB", false) gives tv_count_FOB_P, and ("road", true) gives
        // tv_count_road_PH; getIdentifier returns 0 when no such id exists.
        int cell = a.getResources().getIdentifier("tv_count_" + type + (photo ? "_PH" : type.equals("road") ? "_U" : "_P"), "id", a.getPackageName());
        // The wait needs the cell's tag present and other than "0", so there is at least one item
        // to open.
        waitFor(() -> a.findViewById(cell).getTag() != null && !"0".equals(a.findViewById(cell).getTag()));
        a.findViewById(cell).performClick();
        waitFor(() -> is(a, "WorkListInventory") && ((ListView) a.findViewById(R.id.lv_work_list_invent)).getAdapter() != null);
        ListView list = a.findViewById(R.id.lv_work_list_invent);
        // The first row of the pending list is tapped with position 0 and id 0, opening that
        // item's first update page.
        list.performItemClick(row(list, 0), 0, 0);
        return a;
    }

    static java.util.Map<String, Object> item(String table, String idColumn) {
        // The id defaults to "1", so item("InvRoads", "RoadId") reads road 1's record.
        return item(table, idColumn, "1");
    }

    static java.util.Map<String, Object> item(String table, String idColumn, String id) {
        try {
            // An IOException from the records read is rethrown unchecked so the helper can sit
            // inside asserts and wait conditions.
            return StandInServer.db().find(table, idColumn, id);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void countsOfTheDivisionAndItsPendingRoads() throws Exception {
        loginAs("division");
        WorkActivity a = work(new com.fennenor.AfterLogin.Inventory.common.InventoryCount());
        // Subway shows once the type rows are in; the road total of 2 is then awaited and the
        // pending count of 1 read from its cell.
        waitFor(() -> text(a).contains("Subway"));
        waitFor(() -> a.findViewById(R.id.tv_count_road_T) != null && "2".equals(((android.widget.TextView) a.findViewById(R.id.tv_count_road_T)).getText().toString()));
        assertEquals("1", ((android.widget.TextView) a.findViewById(R.id.tv_count_road_U)).getText().toString());
        // The pending cell lists Ring Road only; Canal Road, counted in the total of 2, is not
        // pending and so is absent.
        a.findViewById(R.id.tv_count_road_U).performClick();
        waitFor(() -> is(a, "WorkListInventory") && text(a).contains("Ring Road"));
        assertTrue(!text(a).contains("Canal Road"));
    }

    @Test
    public void officePendencyDrillsDownToTheDivisionsRoads() throws Exception {
        // The zone user sees circles first; the first tap drills into Civil Circle 11's divisions,
        // the second into that division's pending roads.
        loginAs("zone");
        WorkActivity a = work(new com.fennenor.AfterLogin.Inventory.common.InventoryOfficeList());
        waitFor(() -> text(a).contains("Civil Circle 11"));
        ListView offices = a.findViewById(R.id.lv_office_count_invt);
        row(offices, 0).findViewById(R.id.tv_invent_office_no).performClick();
        waitFor(() -> text(a).contains("Civil Division 111"));
        // The division row's header shows its pendency count, 10.
        assertTrue(text(a).contains("Inventory pendency (10)"));
        row(offices, 0).findViewById(R.id.tv_invent_office_no).performClick();
        waitFor(() -> is(a, "WorkListInventory") && text(a).contains("Ring Road"));
    }

    /** A drill-down reloads while the office list is on screen: a layout meanwhile lays out the rows shown, not a half-changed list. */
    @Test
    public void officeListLaidOutWhileADrillDownLoads() throws Exception {
        loginAs("zone");
        WorkActivity a = work(new com.fennenor.AfterLogin.Inventory.common.InventoryOfficeList());
        waitFor(() -> text(a).contains("Civil Circle 11"));
        ListView offices = a.findViewById(R.id.lv_office_count_invt);
        row(offices, 0).findViewById(R.id.tv_invent_office_no).performClick();
        // After untilResultsWait and before the divisions are shown, a layout must lay out the
        // circle rows already on screen, so row 0 still reads Civil Circle 11.
        untilResultsWait();
        offices.requestLayout();
        assertTrue(text(row(offices, 0)).contains("Civil Circle 11"));
        waitFor(() -> text(a).contains("Civil Division 111"));
    }

    @Test
    public void officeListCallEndingAfterTheScreenTurns() throws Exception {
        // WorksTest's shared check, run here against the office list.
        WorksTest.listCallEndingAfterTheScreenTurns(new com.fennenor.AfterLogin.Inventory.common.InventoryOfficeList());
    }

    @Test
    public void roadWizard() throws Exception {
        // Walks all six road pages in order, checking after each update that road 1's InvRoads
        // record holds the value typed there before going on.
        WorkActivity a = roadDetail();
        type(a, R.id.jet_lenkm_invt_info1, "4.8");
        a.findViewById(R.id.tv_updt_invt_info1).performClick();
        waitFor(() -> is(a, "RoadFacilityUpdate2"));
        // Length is compared by prefix, so "4.8" and a longer written form of the same number both
        // pass.
        assertTrue(item("InvRoads", "RoadId").get("Length").toString().startsWith("4.8"));
        // Both date fields are filled; the first is later stored as LastResurfacingDt.
        type(a, R.id.et_dt_lstRef, "01/02/2024");
        type(a, R.id.et_dt_lstRef2, "01/02/2020");
        // Each of the eight facility spinners is set to position 2 before the update.
        for (int id : new int[]{R.id.sp_service_road, R.id.sp_railing, R.id.sp_footpath, R.id.sp_overhead, R.id.sp_c_verge, R.id.sp_fob_sub, R.id.sp_grade_sep, R.id.sp_drainage})
            pick(a, id, 2);
        a.findViewById(R.id.tv_updt_invt_info2).performClick();
        waitFor(() -> is(a, "RoadProposedFeatureUpdate3"));
        assertEquals("01/02/2024", item("InvRoads", "RoadId").get("LastResurfacingDt"));
        // The eight proposed-feature spinners are set to position 2, which page 3 stores as "N",
        // as IsStrengthening shows below.
        for (int id : new int[]{R.id.sp_yn_stren, R.id.sp_yn_wide, R.id.sp_yn_drain, R.id.sp_yn_rail, R.id.sp_yn_kstone, R.id.sp_yn_foot, R.id.sp_yn_fob, R.id.sp_yn_fly})
            pick(a, id, 2);
        a.findViewById(R.id.tv_updt_invt_info3).performClick();
        waitFor(() -> is(a, "RoadRemarkUpdate4"));
        assertEquals("N", item("InvRoads", "RoadId").get("IsStrengthening"));
        type(a, R.id.et_detail_road, "Resurfaced last winter");
        a.findViewById(R.id.tv_updt_invt_info4).performClick();
        // Page 5 is used only after its SystemDate field is filled, read from the fragment by
        // reflection.
        waitFor(() -> is(a, "RoadWaterLogUpdate5") && !"".equals(field(a.shown(), "SystemDate")));
        assertEquals("Resurfaced last winter", item("InvRoads", "RoadId").get("GeneralRemarks"));
        type(a, R.id.et_location_WL, "Market gate");
        type(a, R.id.et_remarks_WL, "Blocked drain");
        type(a, R.id.et_date_WL, "01/07/2025");
        // tv_add_in_list5 adds the water-logging entry to the page's list, and tv_updt_invt_info5
        // then saves it as an InvWaterLogs row found by its remark.
        a.findViewById(R.id.tv_add_in_list5).performClick();
        a.findViewById(R.id.tv_updt_invt_info5).performClick();
        waitFor(() -> is(a, "RoadPhotoUpdate5"));
        assertEquals("Market gate", StandInServer.db().find("InvWaterLogs", "Remarks", "Blocked drain").get("WaterLocation"));
        // The photo page stores its photo with Type "R" for a road.
        assertEquals("R", uploadPhoto(a, "roadWizard photo").get("Type"));
    }

    @Test
    public void roadLengthIsRequired() throws Exception {
        WorkActivity a = roadDetail();
        type(a, R.id.jet_lenkm_invt_info1, "");
        // An empty length stops page 1 with a toast, and the record's Updated flag stays "N".
        a.findViewById(R.id.tv_updt_invt_info1).performClick();
        assertEquals("Please enter Length", ShadowToast.getTextOfLatestToast());
        assertEquals("N", item("InvRoads", "RoadId").get("Updated"));
    }

    @Test
    public void roadLaneNumberLeftEmptyIsSavedAsNone() throws Exception {
        WorkActivity a = roadDetail();
        type(a, R.id.jet_laneno_invt_info1, "");
        a.findViewById(R.id.tv_updt_invt_info1).performClick();
        waitFor(() -> is(a, "RoadFacilityUpdate2"));
        // An empty lane number is saved as 0, compared by prefix.
        assertTrue(item("InvRoads", "RoadId").get("LaneNo").toString().startsWith("0"));
    }

    @Test
    public void roadHandOverAnswerIsSaved() throws Exception {
        WorkActivity a = roadDetail();
        // Position 1 of the hand-over spinner is saved as "1" in IsHandleOtherDept.
        pick(a, R.id.sp_hndover_invt_info1, 1);
        a.findViewById(R.id.tv_updt_invt_info1).performClick();
        waitFor(() -> is(a, "RoadFacilityUpdate2"));
        assertEquals("1", item("InvRoads", "RoadId").get("IsHandleOtherDept"));
    }

    @Test
    public void roadValuesStoredAsNullAreShownEmptyAndAskedFor() throws Exception {
        // the server's JSON null, which getString reads as the text "null"
        StandInServer.db().update("InvRoads", "RoadId", "1", java.util.Map.of("LaneLength", "null", "RightofWay", "null", "TakenYearbyPWD", "null"));
        WorkActivity a = openPending("road");
        // Page 1 loads with the Length 4.5 shown while LaneLength, RightofWay and TakenYearbyPWD
        // hold the text "null".
        waitFor(() -> is(a, "RoadDetailUpdate1") && value(a, R.id.jet_lenkm_invt_info1).equals("4.5"));
        // TakenYearbyPWD's "null" is shown as an empty field, not as the word.
        assertEquals("", value(a, R.id.et_tkovby_invt_info1));
        a.findViewById(R.id.tv_updt_invt_info1).performClick();
        // LaneLength's "null" counts as empty, so the update asks for it.
        assertEquals("Please enter Lane Length", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buildingWizard() throws Exception {
        WorkActivity a = openPending("build");
        // A category count above 1 means the spinner has more than one entry, so position 1
        // exists; that pick is stored as BuildingCategoryId "1".
        waitFor(() -> is(a, "BuildingDetailUpdate1") && value(a, R.id.jet_bld_name).equals("Works Bhawan Annexe")
                && ((Spinner) a.findViewById(R.id.sp_cat_bld)).getCount() > 1);
        pick(a, R.id.sp_cat_bld, 1);
        a.findViewById(R.id.tv_updt_build1).performClick();
        // Building pages follow in order: details, flat types, more details, remark and photo,
        // each update checked on building 1's record.
        waitFor(() -> is(a, "FlatTypePage2"));
        assertEquals("1", item("InvBuildings", "BuildingId").get("BuildingCategoryId"));
        type(a, R.id.jet_flatype1, "6");
        a.findViewById(R.id.tv_updt_build_flattype2).performClick();
        waitFor(() -> is(a, "BuildingDetailUpdate2"));
        assertEquals("6", item("InvBuildings", "BuildingId").get("Type1"));
        type(a, R.id.jet_story_no2, "3");
        a.findViewById(R.id.tv_updt_build2).performClick();
        waitFor(() -> is(a, "BuildUpdateRemark"));
        assertEquals("3", item("InvBuildings", "BuildingId").get("NoOfStore"));
        type(a, R.id.et_ramark_bld, "Roof repaired");
        a.findViewById(R.id.tv_updt_bldRem2).performClick();
        waitFor(() -> is(a, "PhotoUploadBuilding"));
        assertEquals("Roof repaired", item("InvBuildings", "BuildingId").get("GeneralRemark"));
        assertEquals("B", uploadPhoto(a, "buildingWizard photo").get("Type"));
    }

    @Test
    public void fobWizard() throws Exception {
        // The electrical division's pending FOB is FOB 2; agency position 2 is stored as "Private
        // agency".
        WorkActivity a = openPending("elecdiv", "FOB");
        waitFor(() -> is(a, "FOBUpdatePage1") && value(a, R.id.et_fobName).equals("Station FOB"));
        type(a, R.id.et_cost_FOB, "95");
        pick(a, R.id.sp_agency_name, 2);
        a.findViewById(R.id.tv_upd_FOB1).performClick();
        waitFor(() -> is(a, "FOBElectricalDetail"));
        assertEquals("95", item("InvFobs", "FobId", "2").get("AAESCost"));
        assertEquals("Private agency", item("InvFobs", "FobId", "2").get("AgencyName"));
        // addLight stages one light and saves it, which moves the wizard on to the FOB photo page.
        addLight(a, "Sodium", "4");
        waitFor(() -> is(a, "Fob_PhotoUpload"));
        assertEquals("4", StandInServer.db().find("InvLights", "LightType", "Sodium").get("LightNo"));
        assertEquals("FOB", uploadPhoto(a, "fobWizard photo").get("Type"));
    }

    @Test
    public void aBuildingShowsItsStoredLeaseOrFreehold() throws Exception {
        WorkActivity a = openPending("build");
        waitFor(() -> is(a, "BuildingDetailUpdate1") && value(a, R.id.jet_bld_name).equals("Works Bhawan Annexe")
                && ((Spinner) a.findViewById(R.id.sp_cat_bld)).getCount() > 1);
        // The lease/freehold spinner's selection is a ModelForOfficeCode whose code text is
        // "Freehold", the stored value matched to its entry.
        Object lease = ((Spinner) a.findViewById(R.id.sp_lease_freehold)).getSelectedItem();
        assertEquals("Freehold", ((com.fennenor.Models.common.ModelForOfficeCode) lease).getOfficeCode());
    }

    @Test
    public void backingOutOfALightsDeleteKeepsTheLight() throws Exception {
        loginAs("elecdiv");
        // The FOB id is set directly; the electrical page then loads FOB 1's existing lights,
        // shown by ll_exist_count_FOB becoming visible.
        LocalDataBase.FOBId = "1";
        WorkActivity a = work(new com.fennenor.AfterLogin.Inventory.FOB.FOBElectricalDetail());
        waitFor(() -> a.findViewById(R.id.ll_exist_count_FOB).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.tv_exist_count_FOB).performClick();
        android.app.Dialog lights = ShadowDialog.getLatestDialog();
        ListView list = lights.findViewById(R.id.lv_ext_list);
        // Tapping the first existing light opens a delete confirmation as the latest dialog.
        list.performItemClick(row(list, 0), 0, 0);
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        // Backing out must close the confirmation without deleting; a new light is then added and
        // saved so the record can be checked afterwards.
        confirm.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(!confirm.isShowing());
        lights.findViewById(R.id.tv_close).performClick();
        addLight(a, "Sodium", "4");
        waitFor(() -> is(a, "Fob_PhotoUpload"));
        // Light 2 still holds its count of 8 after the save.
        assertEquals("8", item("InvLights", "LightId", "2").get("LightNo"));
    }

    @Test
    public void aStagedLightCanBeTakenOffBeforeSaving() throws Exception {
        loginAs("elecdiv");
        LocalDataBase.SubWayId = "2";
        WorkActivity a = work(new com.fennenor.AfterLogin.Inventory.SubWay.SubWayElectUpdate());
        // callsDone is the wait condition, letting the subway page's loads end before anything is
        // typed.
        waitFor(AppTest::callsDone);
        type(a, R.id.et_type_lite_FOB, "Tube");
        type(a, R.id.et_no_lite_FOB, "20");
        type(a, R.id.et_remark_elect_FOB, "Ramp");
        a.findViewById(R.id.tv_add_elect_FOB).performClick();
        ListView staged = a.findViewById(R.id.lv_addlight_FOB);
        // The staged row is tapped and removed through tv_delete_pop; with no staged light left
        // the list container is GONE and the update only toasts "Nothing to update".
        staged.performItemClick(row(staged, 0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_pop).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.ll_light_list_FOB).getVisibility());
        a.findViewById(R.id.tv_updt_elect_FOB).performClick();
        assertEquals("Nothing to update", ShadowToast.getTextOfLatestToast());
    }

    /** An electrical division's pending road: its details, then 80 fittings on its electrical page, then Update. */
    static WorkActivity roadPhotoPage() throws Exception {
        WorkActivity a = openPending("elecdiv", "road");
        // Lane length 2.4 and then 40 poles are the waits showing that each page's record has
        // loaded before it is changed.
        waitFor(() -> is(a, "RoadDetailUpdate1") && value(a, R.id.jet_lanelenkm_invt_info1).equals("2.4"));
        a.findViewById(R.id.tv_updt_invt_info1).performClick();
        waitFor(() -> is(a, "RoadElectDetailUpdate2") && value(a, R.id.et_noPoles).equals("40"));
        type(a, R.id.et_noFitt, "80");
        a.findViewById(R.id.tv_updt_invt_info6).performClick();
        return a;
    }

    @Test
    public void electricalPagesOfRoadAndBuilding() throws Exception {
        WorkActivity a = roadPhotoPage();
        waitFor(() -> is(a, "RoadPhotoUpdate5"));
        // The fittings count is saved on road 3, the electrical division's pending road.
        assertEquals("80", item("InvRoads", "RoadId", "3").get("NoOfFittings"));
        WorkActivity b = openPending("elecdiv", "build");
        // For this user the building's page 1 leads to BuildElectUpdate, not to the flat-type page
        // the division user gets in buildingWizard.
        waitFor(() -> is(b, "BuildingDetailUpdate1") && value(b, R.id.jet_bld_name).equals("Substation Block"));
        b.findViewById(R.id.tv_updt_build1).performClick();
        waitFor(() -> is(b, "BuildElectUpdate"));
        type(b, R.id.et_type_lite, "Flood");
        type(b, R.id.et_no_lite, "2");
        type(b, R.id.et_remark_elect, "Yard");
        b.findViewById(R.id.tv_add_elect).performClick();
        b.findViewById(R.id.tv_updt_elect).performClick();
        waitFor(() -> is(b, "PhotoUploadBuilding"));
        // The Flood light is stored with ItemId "2".
        assertEquals("2", StandInServer.db().find("InvLights", "LightType", "Flood").get("ItemId"));
    }

    @Test
    public void roadPhotoFromACameraThatWritesTheAskedFile() throws Exception {
        WorkActivity a = roadPhotoPage();
        // Waits until the photo page's date is filled before tapping the photo.
        waitFor(() -> is(a, "RoadPhotoUpdate5") && !value(a, R.id.tv_date_acase_ason).isEmpty());
        a.findViewById(R.id.iv_upload_acase).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.content.Intent shot = shadowOf(a).getNextStartedActivityForResult().intent;
        // The screen puts an output Uri in EXTRA_OUTPUT; its path is used as a file path, and the
        // parent directories are made since they may not exist yet.
        java.io.File out = new java.io.File(((android.net.Uri) shot.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
        out.getParentFile().mkdirs();
        try (java.io.FileOutputStream f = new java.io.FileOutputStream(out)) { // the camera writes where it was asked and hands back no picture
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, f);
        }
        // An empty result intent, so the screen must read the picture from that file.
        shadowOf(a).receiveResult(shot, Activity.RESULT_OK, new android.content.Intent());
        type(a, R.id.ed_desc_info5, "camera file photo");
        a.findViewById(R.id.tv_upd_close_case).performClick();
        // callsDone lets the upload finish before the latest toast is read.
        waitFor(AppTest::callsDone);
        assertEquals("Successfully updated", ShadowToast.getTextOfLatestToast());
    }

    /** Takes a photo on a wizard's last page and uploads it; returns the stored photo's record. */
    static java.util.Map<String, Object> uploadPhoto(WorkActivity a, String remark) throws Exception {
        // The filled date field means the page has loaded before the photo is taken.
        waitFor(() -> !value(a, R.id.tv_date_acase_ason).isEmpty());
        takePhoto(a);
        type(a, R.id.ed_desc_info5, remark);
        // Clearing old toasts means an earlier "Successfully updated" cannot satisfy the wait
        // below; only this upload's toast can.
        ShadowToast.reset();
        a.findViewById(R.id.tv_upd_close_case).performClick();
        waitFor(() -> "Successfully updated".equals(ShadowToast.getTextOfLatestToast()));
        // The record is found by the remark just typed, so each caller passes a remark that no
        // other upload uses.
        return item("InvPhotos", "PhotoRemarks", remark);
    }

    /** Adds a light on the electrical page (the FOB page's layout, shared by flyovers and subways) and saves it. */
    static void addLight(Activity a, String type, String count) {
        // The same ids serve the FOB, flyover and subway pages; "Ramp" is a fixed remark.
        type(a, R.id.et_type_lite_FOB, type);
        type(a, R.id.et_no_lite_FOB, count);
        type(a, R.id.et_remark_elect_FOB, "Ramp");
        // Add stages the light in the page's list; Update then saves the staged lights.
        a.findViewById(R.id.tv_add_elect_FOB).performClick();
        a.findViewById(R.id.tv_updt_elect_FOB).performClick();
    }

    @Test
    public void flyoverWizard() throws Exception {
        // FlOver is the type text that makes the count cell id tv_count_FlOver_P.
        WorkActivity a = openPending("elecdiv", "FlOver");
        waitFor(() -> is(a, "FlyoverUpdatePage1") && value(a, R.id.et_fobName_Fly).equals("Power House Flyover"));
        type(a, R.id.et_slop_up, "4");
        a.findViewById(R.id.tv_upd_Fly1).performClick();
        waitFor(() -> is(a, "FlyoverElectricalDetail"));
        // Flyover 2's SlopeofUpRampD holds the typed 4.
        assertEquals("4", item("InvFlyovers", "FlyoverId", "2").get("SlopeofUpRampD"));
        addLight(a, "Halogen", "6");
        waitFor(() -> is(a, "FlyoverPhotoUpload"));
        assertEquals("2", StandInServer.db().find("InvLights", "LightType", "Halogen").get("ItemId"));
        assertEquals("F", uploadPhoto(a, "flyoverWizard photo").get("Type"));
    }

    @Test
    public void flyoverSavedWithoutPickingARoadKeepsItsRoad() throws Exception {
        WorkActivity a = openPending("elecdiv", "FlOver");
        waitFor(() -> is(a, "FlyoverUpdatePage1") && value(a, R.id.et_fobName_Fly).equals("Power House Flyover"));
        a.findViewById(R.id.tv_upd_Fly1).performClick();
        waitFor(() -> is(a, "FlyoverElectricalDetail"));
        // Saving page 1 without touching the road picker keeps RoadId "3", the flyover's stored
        // road.
        assertEquals("3", item("InvFlyovers", "FlyoverId", "2").get("RoadId"));
    }

    @Test
    public void subwayWizard() throws Exception {
        WorkActivity a = openPending("elecdiv", "SubWay");
        waitFor(() -> is(a, "SubWayUpdate1") && value(a, R.id.et_fobName_SUB).equals("Power House Subway"));
        type(a, R.id.et_noShop, "3");
        // The subway's page 1 update uses tv_upd_FOB1, an id shared with the FOB page.
        a.findViewById(R.id.tv_upd_FOB1).performClick();
        waitFor(() -> is(a, "SubWayElectUpdate"));
        assertEquals("3", item("InvSubways", "SubwayId", "2").get("Noofshops"));
        addLight(a, "Tube", "20");
        waitFor(() -> is(a, "SubWayPhotoUpload"));
        assertEquals("20", StandInServer.db().find("InvLights", "LightType", "Tube").get("LightNo"));
        assertEquals("S", uploadPhoto(a, "subwayWizard photo").get("Type"));
    }

    /** A photo turned with Rotate is stored turned, as its preview shows it. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // real pixels, so the stored JPEG has the size the screen gave it
    public void subwayPhotoTurnedBeforeUploadIsStoredTurned() throws Exception {
        WorkActivity a = openPending("elecdiv", "SubWay");
        waitFor(() -> is(a, "SubWayUpdate1") && value(a, R.id.et_fobName_SUB).equals("Power House Subway"));
        a.findViewById(R.id.tv_upd_FOB1).performClick();
        waitFor(() -> is(a, "SubWayElectUpdate"));
        addLight(a, "Tube", "20");
        waitFor(() -> is(a, "SubWayPhotoUpload") && !value(a, R.id.tv_date_acase_ason).isEmpty());
        takePhoto(a);
        // The picture is 40x30, stored upright it would be 30x40, and Rotate turns it once more,
        // so the stored JPEG must be 40x30 again.
        a.findViewById(R.id.tv_rotate_acase).performClick();
        type(a, R.id.ed_desc_info5, "Turned subway photo");
        a.findViewById(R.id.tv_upd_close_case).performClick();
        waitFor(() -> item("InvPhotos", "PhotoRemarks", "Turned subway photo") != null);
        String url = String.valueOf(item("InvPhotos", "PhotoRemarks", "Turned subway photo").get("Photo"));
        // The record's Photo is a URL; its stream is decoded to check the stored size.
        android.graphics.Bitmap stored = android.graphics.BitmapFactory.decodeStream(new java.net.URL(url).openStream());
        assertEquals("40x30", stored.getWidth() + "x" + stored.getHeight());
    }

    @Test
    public void photoOfAnItemWithoutOne() throws Exception {
        // photo true opens tv_count_road_PH, the roads listed without a photo, landing on
        // PhotoUploadInvent.
        WorkActivity a = openPending("division", "road", true);
        waitFor(() -> is(a, "PhotoUploadInvent") && !value(a, R.id.tv_date_acase_ason).isEmpty());
        takePhoto(a);
        type(a, R.id.ed_desc_info5, "Pothole patch done");
        a.findViewById(R.id.tv_upd_close_case).performClick();
        waitFor(() -> "Successfully updated".equals(ShadowToast.getTextOfLatestToast()));
        java.util.Map<String, Object> photo = StandInServer.db().find("InvPhotos", "PhotoRemarks", "Pothole patch done");
        // The photo is stored for item 1, and the same URL is set as road 1's Photo.
        assertEquals("1", photo.get("ItemId"));
        assertEquals(photo.get("Photo"), item("InvRoads", "RoadId").get("Photo"));
    }

    /** A landscape picture from the gallery is turned upright, so the stored photo is as tall as the picture was wide. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // real pixels, so the stored JPEG has the size the screen gave it
    public void landscapeGalleryPhotoIsStoredUprightNotStretched() throws Exception {
        WorkActivity a = openPending("division", "road", true);
        waitFor(() -> is(a, "PhotoUploadInvent") && !value(a, R.id.tv_date_acase_ason).isEmpty());
        android.content.ContentValues record = new android.content.ContentValues(); // a landscape picture in the gallery
        record.put(android.provider.MediaStore.Images.Media.DISPLAY_NAME, "landscape.jpg");
        record.put(android.provider.MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The insert gives a content Uri, and a 40x30 JPEG is written through it, so the gallery
        // holds a landscape picture.
        android.net.Uri picked = a.getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, record);
        try (java.io.OutputStream f = a.getContentResolver().openOutputStream(picked)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, f);
        }
        a.findViewById(R.id.iv_upload_acase).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new android.content.Intent().setData(picked));
        type(a, R.id.ed_desc_info5, "Gallery photo");
        a.findViewById(R.id.tv_upd_close_case).performClick();
        waitFor(() -> "Successfully updated".equals(ShadowToast.getTextOfLatestToast()));
        String url = String.valueOf(item("InvPhotos", "PhotoRemarks", "Gallery photo").get("Photo"));
        android.graphics.Bitmap stored = android.graphics.BitmapFactory.decodeStream(new java.net.URL(url).openStream());
        // 30x40 means the picture was turned: its 40 pixels of width became the height.
        assertEquals("30x40", stored.getWidth() + "x" + stored.getHeight());
    }

    /** A landscape camera picture is stored upright on each photo page, as its preview shows it (as the gallery's is). */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void landscapeCameraPhotoIsStoredUprightOnEachPhotoPage() throws Exception {
        // openPending is used for its login, permissions and chosen road; BuildingId, FOBId and
        // FlyOverId then name the items the other pages use.
        openPending("division", "road", true); // logged in on the device, road 1 chosen
        LocalDataBase.BuildingId = "1";
        LocalDataBase.FOBId = LocalDataBase.FlyOverId = "2";
        // types[i] is the InventType set before pages[i] opens, pairing the two arrays by index.
        String[] types = {"R", "R", "B", "F", "FOB"};
        android.support.v4.app.Fragment[] pages = {new com.fennenor.AfterLogin.Inventory.common.PhotoUploadInvent(), new com.fennenor.AfterLogin.Inventory.road.RoadPhotoUpdate5(),
                new com.fennenor.AfterLogin.Inventory.Building.PhotoUploadBuilding(), new com.fennenor.AfterLogin.Inventory.Flyover.FlyoverPhotoUpload(), new com.fennenor.AfterLogin.Inventory.FOB.Fob_PhotoUpload()};
        for (int i = 0; i < pages.length; i++) {
            LocalDataBase.InventType = types[i];
            String page = pages[i].getClass().getSimpleName();
            // Each page is hosted anew by work() and goes through uploadPhoto with the page's name
            // in its remark, so each record is found on its own.
            String url = String.valueOf(uploadPhoto(work(pages[i]), page + " camera photo").get("Photo"));
            android.graphics.Bitmap stored = android.graphics.BitmapFactory.decodeStream(new java.net.URL(url).openStream());
            assertEquals(page, "30x40", stored.getWidth() + "x" + stored.getHeight());
        }
    }

    /** The device's geocoder: one address, the point itself. */
    @Implements(android.location.Geocoder.class)
    public static class PlainGeocoder {
        @Implementation
        protected java.util.List<android.location.Address> getFromLocation(double lat, double lng, int max) {
            android.location.Address address = new android.location.Address(java.util.Locale.US);
            // The address line is the point's own coordinates, for example "28.61, 77.2".
            address.setAddressLine(0, lat + ", " + lng);
            address.setLatitude(lat);
            address.setLongitude(lng);
            return java.util.List.of(address);
        }
    }

    /** The inventory list of roads, as the division opens it from the inventory types. */
    static WorkActivity roadList() throws Exception {
        loginAs("division");
        // Only phone state and fine location are granted for the list.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.ACCESS_FINE_LOCATION);
        WorkActivity a = work(new com.fennenor.AfterLogin.Inventory.AddView.InventoryTypeList());
        ListView types = a.findViewById(R.id.lv_invent_type);
        // Row 1 of the types list is the roads entry; the wait needs InventoryList shown with its
        // adapter set.
        types.performItemClick(row(types, 1), 1, 0);
        waitFor(() -> is(a, "InventoryList") && ((ListView) a.findViewById(R.id.lv_inventory)).getAdapter() != null);
        return a;
    }

    @Test
    @Config(shadows = PlainGeocoder.class)
    public void roadRouteAndPointsSaved() throws Exception {
        WorkActivity a = roadList();
        ListView roads = a.findViewById(R.id.lv_inventory);
        // tv_update opens the route dialog, and its first route is picked for road 1.
        row(roads, 0).findViewById(R.id.tv_update).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lv_select_office2) != null);
        ListView routes = ShadowDialog.getLatestDialog().findViewById(R.id.lv_select_office2);
        routes.performItemClick(row(routes, 0), 0, 0);
        // tv_verify saves the road's route; the wait needs a non-empty PolyLinekey and the result
        // dialog that has dialog_header.
        row(roads, 0).findViewById(R.id.tv_verify).performClick();
        waitFor(() -> !"".equals(item("InvRoads", "RoadId").get("PolyLinekey")) && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_header) != null);
        ShadowDialog.getLatestDialog().dismiss();
        // The stored key must match the expected encoded text exactly.
        assertEquals("o{rmD_cevM_|B_|B", item("InvRoads", "RoadId").get("PolyLinekey"));
        // Row 1's end update opens SearchNearByMapActivity; its static Lat and Long and
        // GetLocation "1" are then set, after which road 2's EndLatLong must read "28.6,77.3",
        // latitude and longitude joined by a comma.
        row(roads, 1).findViewById(R.id.tv_e_upd).performClick();
        assertEquals(SearchNearByMapActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        SearchNearByMapActivity.Lat = 28.6;
        SearchNearByMapActivity.Long = 77.3;
        LocalDataBase.GetLocation = "1";
        waitFor(() -> "28.6,77.3".equals(item("InvRoads", "RoadId", "2").get("EndLatLong")) && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_header) != null);
        row(roads, 0).findViewById(R.id.tv_invent_name).performClick();
        // Tapping the road's name opens the route MapActivity with road 1's start point
        // "28.61,77.2" as its Lat extra.
        android.content.Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals("com.fennenor.AfterLogin.Inventory.directionhelpers.MapActivity", map.getComponent().getClassName());
        assertEquals("28.61,77.2", map.getStringExtra("Lat"));
    }

    /** Google's directions service: one straight route; as on a device, no network call on the main thread. */
    @Implements(className = "com.google.maps.PendingResultBase")
    public static class DeviceDirections {
        @Implementation
        protected Object await() {
            // Called on the main looper, await throws NetworkOnMainThreadException, so screens
            // using it must run the directions request off the main thread.
            if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) throw new android.os.NetworkOnMainThreadException();
            // The result is one route with one leg with one step, whose polyline passes through
            // (28.61, 77.2) and (28.63, 77.22), the ends the map tests open with.
            com.google.maps.model.DirectionsStep step = new com.google.maps.model.DirectionsStep();
            step.polyline = new com.google.maps.model.EncodedPolyline(java.util.List.of(new com.google.maps.model.LatLng(28.61, 77.2), new com.google.maps.model.LatLng(28.63, 77.22)));
            com.google.maps.model.DirectionsLeg leg = new com.google.maps.model.DirectionsLeg();
            leg.steps = new com.google.maps.model.DirectionsStep[]{step};
            com.google.maps.model.DirectionsRoute route = new com.google.maps.model.DirectionsRoute();
            route.legs = new com.google.maps.model.DirectionsLeg[]{leg};
            com.google.maps.model.DirectionsResult result = new com.google.maps.model.DirectionsResult();
            result.routes = new com.google.maps.model.DirectionsRoute[]{route};
            return result;
        }
    }

    @Test
    @Config(shadows = DeviceDirections.class, instrumentedPackages = "com.google.maps")
    public void aTapOnTheRouteMapDrawsBothSegmentsThroughIt() throws Exception {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // The Lat and Long extras are the route's two ends as "lat,lng" text.
        android.content.Intent open = new android.content.Intent().putExtra("Lat", "28.61,77.2").putExtra("Long", "28.63,77.22");
        Activity m = org.robolectric.Robolectric.buildActivity(com.fennenor.AfterLogin.Inventory.directionhelpers.MapActivity.class, open).setup().get();
        // One second of main-looper time lets the map and its first route come in.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        com.google.android.gms.maps.GoogleMap map = (com.google.android.gms.maps.GoogleMap) field(m, "mMap");
        // One polyline, the route, and a click listener must exist before the tap.
        waitFor(() -> map.polylines.size() == 1 && map.onMapClickListener != null);
        // Tapping a point between the ends must draw a second polyline and leave no dialog
        // showing.
        map.onMapClickListener.onMapClick(new com.google.android.gms.maps.model.LatLng(28.62, 77.21));
        waitFor(() -> map.polylines.size() == 2 && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** A slow device's map: it arrives two seconds after it is asked for. */
    @Implements(className = "com.google.android.gms.maps.SupportMapFragment")
    public static class SlowMap {
        /**
         * RealObject gives the shadowed SupportMapFragment instance, whose map field is read.
         */
        @org.robolectric.annotation.RealObject Object fragment;

        @Implementation
        protected void getMapAsync(com.google.android.gms.maps.OnMapReadyCallback callback) {
            com.google.android.gms.maps.GoogleMap map = (com.google.android.gms.maps.GoogleMap) field(fragment, "map");
            // onMapReady is posted 2000 ms later on the main looper, so the callback runs only
            // after that much looper time has passed.
            new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> callback.onMapReady(map), 2000);
        }
    }

    @Test
    @Config(shadows = {DeviceDirections.class, SlowMap.class}, instrumentedPackages = {"com.google.maps", "com.google.android.gms.maps"})
    public void aRouteMapArrivingLateStillTakesTaps() throws Exception {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.content.Intent open = new android.content.Intent().putExtra("Lat", "28.61,77.2").putExtra("Long", "28.63,77.22");
        Activity m = org.robolectric.Robolectric.buildActivity(com.fennenor.AfterLogin.Inventory.directionhelpers.MapActivity.class, open).setup().get();
        // Three seconds of looper time pass the 2000 ms delay; the route and click listener must
        // still be set once the map arrives late.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        com.google.android.gms.maps.GoogleMap map = (com.google.android.gms.maps.GoogleMap) field(m, "mMap");
        waitFor(() -> map.polylines.size() == 1 && map.onMapClickListener != null);
    }

    @Test
    public void roadsListedWhereNoAddressIsFound() throws Exception {
        // No geocoder shadow is configured for this test, so laying out row 0 looks up the roads'
        // points without the shadows' fixed answers.
        WorkActivity a = roadList();
        row(a.findViewById(R.id.lv_inventory), 0);
        // The road is still listed, with "Select your location" shown; the screen's whole text is
        // the failure message.
        assertTrue(text(a), text(a).contains("Ring Road") && text(a).contains("Select your location"));
    }

    /** A refresh while the roads are on screen, after a road was added: a layout meanwhile lays out the rows shown, not a half-changed list. */
    @Test
    public void roadListLaidOutWhileARefreshLoads() throws Exception {
        WorkActivity a = roadList();
        ListView roads = a.findViewById(R.id.lv_inventory);
        // Lake Road is added for office 5 with empty start and end points before the refresh.
        StandInServer.db().insert("InvRoads", "RoadId", java.util.Map.of("RoadName", "Lake Road", "OfficeId", "5", "StartLatLong", "", "EndLatLong", ""));
        a.findViewById(R.id.tv_refresh).performClick();
        // After untilResultsWait, a layout must still show the old rows with Ring Road first; the
        // list then grows to three with Lake Road last.
        untilResultsWait();
        roads.requestLayout();
        assertTrue(text(row(roads, 0)).contains("Ring Road"));
        waitFor(() -> roads.getCount() == 3 && text(row(roads, 2)).contains("Lake Road"));
    }

    @Test
    public void roadFacilitiesLeftUnansweredAreAskedFor() throws Exception {
        WorkActivity a = roadDetail();
        // The active network is saved, set to none for the move to page 2, then restored.
        android.net.ConnectivityManager cm = a.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // tv_notupdt_invt_info1 leaves page 1 without saving, and with no network page 2 opens
        // without loaded values.
        a.findViewById(R.id.tv_notupdt_invt_info1).performClick();
        waitFor(() -> is(a, "RoadFacilityUpdate2") && callsDone());
        shadowOf(cm).setActiveNetworkInfo(network);
        type(a, R.id.et_dt_lstRef, "01/02/2024");
        type(a, R.id.et_dt_lstRef2, "01/02/2020");
        // With only the dates filled, the unanswered Service Road spinner stops the update with a
        // toast.
        a.findViewById(R.id.tv_updt_invt_info2).performClick();
        assertEquals("Please select Service Road", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void proposedFeaturesNotLoadedAreAskedForNotBlanked() throws Exception {
        WorkActivity a = roadDetail();
        a.findViewById(R.id.tv_notupdt_invt_info1).performClick();
        waitFor(() -> is(a, "RoadFacilityUpdate2") && callsDone());
        android.net.ConnectivityManager cm = a.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // Here the network is off only for the move from page 2 to page 3, so page 3 opens without
        // its record's values.
        shadowOf(cm).setActiveNetworkInfo(null);
        a.findViewById(R.id.tv_notupdt_invt_info2).performClick();
        waitFor(() -> is(a, "RoadProposedFeatureUpdate3") && callsDone());
        shadowOf(cm).setActiveNetworkInfo(network);
        a.findViewById(R.id.tv_updt_invt_info3).performClick();
        waitFor(AppTest::callsDone);
        // The update asks for Strengthening, and the record gets no IsStrengthening key at all
        // rather than a blank one.
        assertEquals("Please select Strengthening", ShadowToast.getTextOfLatestToast());
        assertTrue(!item("InvRoads", "RoadId").containsKey("IsStrengthening"));
    }
}
