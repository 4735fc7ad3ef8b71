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

import com.fennenor.AfterLogin.Complaint.common.ComplaintHome;
import com.fennenor.AfterLogin.Complaint.common.SubmitComplaint;
import com.fennenor.AfterLogin.notification.NotificationPageNew;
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

    public interface OnBackPressedListener {
        void doBack();
    }

    OnBackPressedListener onBackPressedListener;
    NoInternetConnection noInternetConnection = new NoInternetConnection();
    BroadcastReceiver connectivity = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            noInternetConnection.onReceive(WorkActivity.this, intent);
        }
    };

    // { menu title, user types that see it (null: all), screen }
    static final Object[][] MENU = {
            // start path
            // public pages, notifications
            { "Notification", null, NotificationPage.class },
            { "Notifications", null, com.fennenor.AfterLogin.notification.NotificationPageNew.class },
            { "Order / Circular", null, OrderCircularAL.class },
            { "Office Details/Location", null, OfficeDetailLocation.class },
            // complaints
            { "Complaint", null, com.fennenor.AfterLogin.Complaint.common.ComplaintHome.class },
            // tasks, SMS, alerts
            {"Task Pendency", null, com.fennenor.AfterLogin.Task.Sh_Task_Pendency.class},
            {"Complete Task", null, com.fennenor.AfterLogin.Task.Sh_Complete_Task.class},
            {"Task History", null, com.fennenor.AfterLogin.Task.Sh_Task_History.class},
            {"SMS", null, com.fennenor.AfterLogin.SMS_Email.SMS_Email.class},
            {"Alert Notification", null, com.fennenor.AfterLogin.SendNotification.AlertNotificatonHome.class},
            // VIP references, attendance
            {"VIP References", null, com.fennenor.AfterLogin.VipReference.classes.AddRefrence.class},
            {"Pending for Uploading Letter", null, com.fennenor.AfterLogin.VipReference.classes.PendingForUpload.class},
            {"Edit VIP Reference", null, com.fennenor.AfterLogin.VipReference.classes.EditReference.class},
            {"Pending for Assign", null, com.fennenor.AfterLogin.VipReference.classes.PendingForAssign.class},
            {"VIP Reference Pending for Reply", null, com.fennenor.AfterLogin.VipReference.classes.ReplyReference.class},
            {"VIP Reference - Close and Re-Open", null, com.fennenor.AfterLogin.VipReference.classes.CloseReopen.class},
            {"VIP Reference - Report", null, com.fennenor.AfterLogin.VipReference.classes.GeneralReport.class},
            {"VIP Abstract Report", null, com.fennenor.AfterLogin.VipReference.classes.AbstractReport.class},
            {"Me", null, com.fennenor.AfterLogin.Attendance.Attendance.class},
            {"Own Office Attendance", null, com.fennenor.AfterLogin.Attendance.OnOfficeAttendance.class},
            {"Subordinate Office", null, com.fennenor.AfterLogin.Attendance.Subordinate.class},
            // inventory
            { "Inventory Location", null, com.fennenor.AfterLogin.Inventory.AddView.InventoryTypeList.class },
            // inspections, potholes, desilting
            { "Inspection", null, com.fennenor.AfterLogin.Inspection.NewInspection.InspectionTypeList.class },
            { "Road Inspection", null, com.fennenor.AfterLogin.Inspection.roadinspection.FirstPageRoad.class },
            { "Pothole Detection", null, com.fennenor.AfterLogin.PotHoles.DetectionPhoto.class },
            { "Pothole Repair", null, com.fennenor.AfterLogin.PotHoles.UploadedList.class },
            { "Desilting", null, com.fennenor.AfterLogin.Desilting.AddDesilting.class },
            // works, QR, client, PE/TS, DUAC, fire, other departments
            { "Update Work Status", new String[]{"D", "SD"}, com.fennenor.AfterLogin.WorkModule.Common.AskCsUpdate.class },
            { "Draft Site Photos", null, com.fennenor.AfterLogin.WorkModule.PhotoUpdate.Draft_Images.class },
            { "Scan QR Code", null, com.fennenor.AfterLogin.scanner.ScanCodeActivity.class },
            { "Project Tracking", null, com.fennenor.AfterLogin.ProjectTracking.ProjectSearch.class },
            { "Client Works", null, com.fennenor.AfterLogin.Client.ClientHome.class },
            { "PE Pendency", new String[]{"E", "D", "SD", "S", "Z", "C"}, com.fennenor.AfterLogin.PE_TS.PE.class },
            { "TS Pendency", new String[]{"E", "D", "SD", "S", "Z", "C"}, com.fennenor.AfterLogin.PE_TS.TS.class },
            { "DUAC Pendency", new String[]{"A", "FRDL1", "C", "CON", "D"}, com.fennenor.AfterLogin.Duac.Duac.class },
            { "DUAC", null, com.fennenor.AfterLogin.Duac.DuacHome.class },
            { "Fire Department", null, com.fennenor.AfterLogin.OtherDepart.FireDepartment.FireHome.class },
            { "Other Departments", null, com.fennenor.AfterLogin.OtherDepartment.OtherDepartment.class },
            // contractors, verification
            { "Material Receipt at Site", new String[]{"CON"}, com.fennenor.AfterLogin.Contractor.InputMaterial.ContractorWorkList.class },
            { "Manpower Deployment", new String[]{"CON"}, com.fennenor.AfterLogin.Contractor.ManpowerDetail.WorkListLabour.class },
            { "Update MB", new String[]{"CON"}, com.fennenor.AfterLogin.Contractor.UpdateWorkMB.WorkListUpdateMB.class },
            { "Upload Site Photo", new String[]{"CON"}, com.fennenor.AfterLogin.Contractor.UploadPhoto.WorkListPhotoUpload.class },
            { "Verify Contractor Photos", new String[]{"D", "SD", "SSD"}, com.fennenor.AfterLogin.VerifyMB.photo.WorkListForVerifyPhoto.class },
            { "Test Check of Material", new String[]{"D", "SD", "SSD"}, com.fennenor.AfterLogin.VerifyMB.pages.WorkListTestCheck.class },
            // litigation
            // accounts
            { "Monthly Report", new String[]{"A", "E", "AD", "Z", "C", "D", "SD"}, com.fennenor.AfterLogin.Accounts.MonthlyReport.MonthlyReport.class },
            { "Report", null, com.fennenor.AfterLogin.Accounts.Report.Report.class },
    };

    public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // NoInternetConnection is handed this activity, where its banner and alert show.
        registerReceiver(connectivity, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        if (savedInstanceState != null) {
            return;
        }
        // A tapped push message opens the notifications, a launcher shortcut its complaint screen.
        if ("Y".equals(LocalDataBase.OpenNotification)) {
            changefragment(new NotificationPageNew(), LocalDataBase.Tag_Notification);
        } else if (LocalDataBase.Shortcutid.equals("Submit Complaint")) {
            changefragment(new SubmitComplaint(), LocalDataBase.Tag_Complaint);
        } else if (LocalDataBase.Shortcutid.equals("Open Complain") || LocalDataBase.Shortcutid.equals("Check Status")) {
            changefragment(new ComplaintHome(), LocalDataBase.Tag_Complaint);
        } else {
            changefragment(new HomeAfterLogin(), LocalDataBase.Tag_Home);
        }
        LocalDataBase.Shortcutid = "N";
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(connectivity);
        super.onDestroy();
    }

    /** Called by NoInternetConnection: the offline banner follows the connection. */
    public static void dialog(boolean online, Context context) {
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
        String userType = String.valueOf(LocalDataBase.UserType);
        for (int i = 0; i < MENU.length; i++) {
            String[] types = (String[]) MENU[i][1];
            if (types == null || Arrays.asList(types).contains(userType)) {
                menu.add(Menu.NONE, i + 1, Menu.NONE, (String) MENU[i][0]);
            }
        }
        menu.add(Menu.NONE, MENU.length + 1, Menu.NONE, "Logout");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId() - 1;
        if (i == MENU.length) {
            Logout.logginOut(this);
            return true;
        }
        if (i >= 0 && i < MENU.length) {
            try {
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
        if (onBackPressedListener != null) {
            onBackPressedListener.doBack();
        } else {
            super.onBackPressed();
        }
    }
}
