/*
 * Hosts the after-login fragments: it picks the first screen, builds an options menu filtered by
 * user type and routes the back button. The MENU table drives both onCreateOptionsMenu and
 * onOptionsItemSelected. Each entry's table index plus one is its menu item id, and selecting the
 * item creates the entry's fragment class by reflection. Fragments register through
 * setOnBackPressedListener so that back runs their doBack. A connectivity receiver, registered in
 * onCreate and removed in onDestroy, forwards network changes to NoInternetConnection, which calls
 * back into dialog to show or hide the offline banner.
 */
package com.fennenor.AfterLogin.Common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.fennenor.AfterLogin.Accounts.MonthlyReport.MonthlyReport;
import com.fennenor.AfterLogin.Accounts.Report.Report;
import com.fennenor.AfterLogin.Attendance.Attendance;
import com.fennenor.AfterLogin.Attendance.OnOfficeAttendance;
import com.fennenor.AfterLogin.Attendance.Subordinate;
import com.fennenor.AfterLogin.Client.ClientHome;
import com.fennenor.AfterLogin.Complaint.common.ComplaintHome;
import com.fennenor.AfterLogin.Complaint.common.SubmitComplaint;
import com.fennenor.AfterLogin.Contractor.InputMaterial.ContractorWorkList;
import com.fennenor.AfterLogin.Contractor.ManpowerDetail.WorkListLabour;
import com.fennenor.AfterLogin.Contractor.UpdateWorkMB.WorkListUpdateMB;
import com.fennenor.AfterLogin.Contractor.UploadPhoto.WorkListPhotoUpload;
import com.fennenor.AfterLogin.Desilting.AddDesilting;
import com.fennenor.AfterLogin.Duac.Duac;
import com.fennenor.AfterLogin.Duac.DuacHome;
import com.fennenor.AfterLogin.Inspection.NewInspection.InspectionTypeList;
import com.fennenor.AfterLogin.Inspection.roadinspection.FirstPageRoad;
import com.fennenor.AfterLogin.Inventory.AddView.InventoryTypeList;
import com.fennenor.AfterLogin.OtherDepart.FireDepartment.FireHome;
import com.fennenor.AfterLogin.OtherDepartment.OtherDepartment;
import com.fennenor.AfterLogin.PE_TS.PE;
import com.fennenor.AfterLogin.PE_TS.TS;
import com.fennenor.AfterLogin.PotHoles.DetectionPhoto;
import com.fennenor.AfterLogin.PotHoles.UploadedList;
import com.fennenor.AfterLogin.ProjectTracking.ProjectSearch;
import com.fennenor.AfterLogin.SMS_Email.SMS_Email;
import com.fennenor.AfterLogin.SendNotification.AlertNotificatonHome;
import com.fennenor.AfterLogin.Task.Sh_Complete_Task;
import com.fennenor.AfterLogin.Task.Sh_Task_History;
import com.fennenor.AfterLogin.Task.Sh_Task_Pendency;
import com.fennenor.AfterLogin.VerifyMB.pages.WorkListTestCheck;
import com.fennenor.AfterLogin.VerifyMB.photo.WorkListForVerifyPhoto;
import com.fennenor.AfterLogin.VipReference.classes.AbstractReport;
import com.fennenor.AfterLogin.VipReference.classes.AddRefrence;
import com.fennenor.AfterLogin.VipReference.classes.CloseReopen;
import com.fennenor.AfterLogin.VipReference.classes.EditReference;
import com.fennenor.AfterLogin.VipReference.classes.GeneralReport;
import com.fennenor.AfterLogin.VipReference.classes.PendingForAssign;
import com.fennenor.AfterLogin.VipReference.classes.PendingForUpload;
import com.fennenor.AfterLogin.VipReference.classes.ReplyReference;
import com.fennenor.AfterLogin.WorkModule.Common.AskCsUpdate;
import com.fennenor.AfterLogin.WorkModule.PhotoUpdate.Draft_Images;
import com.fennenor.AfterLogin.notification.NotificationPageNew;
import com.fennenor.AfterLogin.scanner.ScanCodeActivity;
import com.fennenor.HelperClasses.FragmentHost;
import com.fennenor.HelperClasses.NoInternetConnection;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.R;

import java.util.Arrays;

/**
 * Hosts the screens shown after login. It opens on HomeAfterLogin (or on what a push message or a
 * shortcut asks for); its menu opens the screens that
 * no other screen opens, each for the user types that the screen itself checks (none: all users).
 */
public class WorkActivity extends FragmentHost {

    /**
     * Implemented by the fragments that choose their own back destination, typically by calling
     * backFragment with the screen they return to.
     */
    public interface OnBackPressedListener {
        void doBack();
    }

    /**
     * Only the most recently registered fragment is kept, and it is never cleared here. A fragment
     * that does not register leaves the previous fragment's doBack in charge.
     */
    OnBackPressedListener onBackPressedListener;
    NoInternetConnection noInternetConnection = new NoInternetConnection();
    /**
     * Forwards each connectivity broadcast with this activity as the context, so the handler can
     * reach the activity's views.
     */
    BroadcastReceiver connectivity = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            noInternetConnection.onReceive(WorkActivity.this, intent);
        }
    };

    // { menu title, user types that see it (null: all), screen }
    static final Object[][] MENU = {
            // public pages, notifications
            { "Notification", null, NotificationPage.class },
            { "Notifications", null, NotificationPageNew.class },
            { "Order / Circular", null, OrderCircularAL.class },
            { "Office Details/Location", null, OfficeDetailLocation.class },
            // complaints
            { "Complaint", null, ComplaintHome.class },
            // tasks, SMS, alerts
            { "Task Pendency", null, Sh_Task_Pendency.class },
            { "Complete Task", null, Sh_Complete_Task.class },
            { "Task History", null, Sh_Task_History.class },
            { "SMS", null, SMS_Email.class },
            { "Alert Notification", null, AlertNotificatonHome.class },
            // VIP references, attendance
            { "VIP References", null, AddRefrence.class },
            { "Pending for Uploading Letter", null, PendingForUpload.class },
            { "Edit VIP Reference", null, EditReference.class },
            { "Pending for Assign", null, PendingForAssign.class },
            { "VIP Reference Pending for Reply", null, ReplyReference.class },
            { "VIP Reference - Close and Re-Open", null, CloseReopen.class },
            { "VIP Reference - Report", null, GeneralReport.class },
            { "VIP Abstract Report", null, AbstractReport.class },
            { "Me", null, Attendance.class },
            { "Own Office Attendance", null, OnOfficeAttendance.class },
            { "Subordinate Office", null, Subordinate.class },
            // inventory
            { "Inventory Location", null, InventoryTypeList.class },
            // inspections, potholes, desilting
            { "Inspection", null, InspectionTypeList.class },
            { "Road Inspection", null, FirstPageRoad.class },
            { "Pothole Detection", null, DetectionPhoto.class },
            { "Pothole Repair", null, UploadedList.class },
            { "Desilting", null, AddDesilting.class },
            // works, QR, client, PE/TS, DUAC, fire, other departments
            { "Update Work Status", new String[]{"D", "SD"}, AskCsUpdate.class },
            { "Draft Site Photos", null, Draft_Images.class },
            { "Scan QR Code", null, ScanCodeActivity.class },
            { "Project Tracking", null, ProjectSearch.class },
            { "Client Works", null, ClientHome.class },
            { "PE Pendency", new String[]{"E", "D", "SD", "S", "Z", "C"}, PE.class },
            { "TS Pendency", new String[]{"E", "D", "SD", "S", "Z", "C"}, TS.class },
            { "DUAC Pendency", new String[]{"A", "FRDL1", "C", "CON", "D"}, Duac.class },
            { "DUAC", null, DuacHome.class },
            { "Fire Department", null, FireHome.class },
            { "Other Departments", null, OtherDepartment.class },
            // contractors, verification
            { "Material Receipt at Site", new String[]{"CON"}, ContractorWorkList.class },
            { "Manpower Deployment", new String[]{"CON"}, WorkListLabour.class },
            { "Update MB", new String[]{"CON"}, WorkListUpdateMB.class },
            { "Upload Site Photo", new String[]{"CON"}, WorkListPhotoUpload.class },
            { "Verify Contractor Photos", new String[]{"D", "SD", "SSD"}, WorkListForVerifyPhoto.class },
            { "Test Check of Material", new String[]{"D", "SD", "SSD"}, WorkListTestCheck.class },
            // accounts
            { "Monthly Report", new String[]{"A", "E", "AD", "Z", "C", "D", "SD"}, MonthlyReport.class },
            { "Report", null, Report.class },
    };

    /**
     * The fragments shown call this from onCreateView, which replaces whatever was set before.
     */
    public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // NoInternetConnection is handed this activity, where its banner and alert show.
        registerReceiver(connectivity, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // The receiver is registered before this early return, so every creation pairs with the
        // unregister in onDestroy. When the activity is re-created with saved state, the start
        // screen is not chosen again.
        if (savedInstanceState != null) {
            return;
        }
        // A tapped push message opens the notifications, a launcher shortcut its complaint screen.
        if ("Y".equals(LocalDataBase.OpenNotification)) {
            // A pending notification wins over any shortcut. OpenNotification is compared in a
            // null-safe way, but Shortcutid must not be null here, because equals is called on it.
            changefragment(new NotificationPageNew(), LocalDataBase.Tag_Notification);
        } else if (LocalDataBase.Shortcutid.equals("Submit Complaint")) {
            changefragment(new SubmitComplaint(), LocalDataBase.Tag_Complaint);
        } else if (LocalDataBase.Shortcutid.equals("Open Complain") || LocalDataBase.Shortcutid.equals("Check Status")) {
            changefragment(new ComplaintHome(), LocalDataBase.Tag_Complaint);
        } else {
            changefragment(new HomeAfterLogin(), LocalDataBase.Tag_Home);
        }
        // Reset so that the same shortcut is not acted on again in a later fresh creation.
        LocalDataBase.Shortcutid = "N";
    }

    @Override
    protected void onDestroy() {
        // Balances the registerReceiver call in onCreate; without it the activity would stay
        // registered after it is destroyed.
        unregisterReceiver(connectivity);
        super.onDestroy();
    }

    /** Called by NoInternetConnection: the offline banner follows the connection. */
    public static void dialog(boolean online, Context context) {
        // Static so that NoInternetConnection can call it with only a Context. A context that is
        // not an activity, or a layout without tv_offline, does nothing. online true hides the
        // banner and false shows it.
        if (context instanceof Activity) {
            View banner = ((Activity) context).findViewById(R.id.tv_offline);
            if (banner != null) {
                banner.setVisibility(online ? View.GONE : View.VISIBLE);
            }
        }
    }

    public void changefragmentwithoutanim(Fragment fragment, String title) {
        show(fragment, title, 0, 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // UserType is compared as text, whatever its stored type, against each entry's list of
        // user types.
        String userType = String.valueOf(LocalDataBase.UserType);
        // Example: "Update Work Status" sits at index 27, so it is added with id 28, and only for
        // user types "D" and "SD". Entries whose type list is null are added for every user. Ids
        // come from table positions, not from how many items were added, so hidden entries leave
        // gaps and each id means the same screen for every user type.
        for (int i = 0; i < MENU.length; i++) {
            String[] types = (String[]) MENU[i][1];
            if (types == null || Arrays.asList(types).contains(userType)) {
                menu.add(Menu.NONE, i + 1, Menu.NONE, (String) MENU[i][0]);
            }
        }
        // Logout always comes after the table, with id MENU.length + 1: 47 for the 46 entries.
        // onOptionsItemSelected checks this id first.
        menu.add(Menu.NONE, MENU.length + 1, Menu.NONE, "Logout");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Turns the item id back into a table index. Logout maps to MENU.length, and ids from
        // other sources fall outside 0 to MENU.length and go to the superclass.
        int i = item.getItemId() - 1;
        if (i == MENU.length) {
            Logout.logginOut(this);
            return true;
        }
        if (i >= 0 && i < MENU.length) {
            try {
                // The class must be a Fragment with a public no-argument constructor. Otherwise
                // the exception is printed, no screen opens and the item still counts as handled.
                // The menu title is passed where other screens pass their LocalDataBase.Tag_*
                // value.
                changefragment((Fragment) ((Class<?>) MENU[i][2]).newInstance(), (String) MENU[i][0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back runs the registered fragment's doBack instead of the default, so the fragment
        // decides where back leads. With no fragment registered, the activity's default back
        // handling runs.
        if (onBackPressedListener != null) {
            onBackPressedListener.doBack();
        } else {
            super.onBackPressed();
        }
    }
}
