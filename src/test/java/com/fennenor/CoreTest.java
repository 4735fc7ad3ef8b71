/*
 * Runs the app's entry screens under Robolectric: the login page hosted by HomeActivity, the PIN
 * page it moves to, fingerprint login, logout, the splash screen's reports and offline handling,
 * and the first screens after login. Each test builds the activity it starts from, fills fields
 * and clicks, then waits on HomeActivity.shown() or WorkActivity.shown() to see which page is in
 * front. Login results are checked in static LocalDataBase fields and in the userDetail shared
 * preferences. Accounts such as division, subdiv, circle and twooffice all sign in with the same
 * password.
 */
package com.fennenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fennenor.AfterLogin.Common.HomeAfterLogin;
import com.fennenor.AfterLogin.Common.Logout;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.BeforeLogin.FingerPrint.FingerPrintActivity;
import com.fennenor.BeforeLogin.common.HomeActivity;
import com.fennenor.BeforeLogin.common.LoginActivity;
import com.fennenor.BeforeLogin.common.PinGenerateActivity;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.stub.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start path: login, PIN, fingerprint, logout. */
public class CoreTest extends AppTest {

    /**
     * Builds HomeActivity with the login page in front. WAKE_LOCK is granted and OpenLogin set to
     * "Y" before setup(), so both are in place when the activity starts.
     */
    HomeActivity loginScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WAKE_LOCK);
        LocalDataBase.OpenLogin = "Y";
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> home.shown() instanceof LoginActivity);
        return home;
    }

    /**
     * Fills both fields and taps sign in without waiting; each caller waits for its own outcome.
     */
    void signIn(HomeActivity home, String id, String password) {
        ((EditText) home.findViewById(R.id.et_userid)).setText(id);
        ((EditText) home.findViewById(R.id.et_userpass)).setText(password);
        home.findViewById(R.id.tv_sign_in).performClick();
    }

    @Test
    public void loginGoesToPinAndSavesTheUser() throws Exception {
        HomeActivity home = loginScreen();
        signIn(home, "division", "Test@123");
        waitFor(() -> home.shown() instanceof PinGenerateActivity);
        // The user type and office from the login are kept in static LocalDataBase fields and in
        // the preferences; "5" is the office saved for the division account.
        assertEquals("D", LocalDataBase.UserType);
        assertEquals("5", home.getSharedPreferences("userDetail", Context.MODE_PRIVATE).getString("OfficeId", ""));
        assertTrue(home.getSharedPreferences("userDetail", Context.MODE_PRIVATE).getBoolean("loginStatus", false));
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() {
        HomeActivity home = loginScreen();
        signIn(home, "", "Test@123");
        // The empty-field checks are asserted right after the click with no wait, so each toast
        // must appear during the click itself.
        assertEquals(Message.PleaseenteruserId, ShadowToast.getTextOfLatestToast());
        signIn(home, "division", "");
        assertEquals(Message.Pleaseenterpass, ShadowToast.getTextOfLatestToast());
        signIn(home, "division", "wrong");
        // Only the wrong password needs the server, so this check waits for the invalid-password
        // dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(Message.PassWord_Invalid));
        assertTrue(home.shown() instanceof LoginActivity);
    }

    /**
     * Signs in with the common password and returns once the PIN page is in front.
     */
    HomeActivity pinScreen(String loginId) throws Exception {
        HomeActivity home = loginScreen();
        signIn(home, loginId, "Test@123");
        waitFor(() -> home.shown() instanceof PinGenerateActivity);
        return home;
    }

    @Test
    public void rightPinLogsInAgainAndOpensWork() throws Exception {
        HomeActivity home = pinScreen("subdiv");
        // UserType is cleared first, so the "SD" asserted below can only come from the PIN login
        // and not from the password login before it.
        LocalDataBase.UserType = "";
        ((EditText) home.findViewById(R.id.mEnterPIN)).setText("1234");
        home.findViewById(R.id.mLogin).performClick();
        // A successful PIN shows as the home activity finishing.
        waitFor(() -> home.isFinishing());
        assertEquals("SD", LocalDataBase.UserType);
    }

    @Test
    public void threeWrongPinsGoBackToLogin() throws Exception {
        HomeActivity home = pinScreen("subdiv");
        // Three wrong PINs in a row; after the third the login page is shown again.
        for (int i = 0; i < 3; i++) {
            ((EditText) home.findViewById(R.id.mEnterPIN)).setText("9999");
            home.findViewById(R.id.mLogin).performClick();
        }
        waitFor(() -> home.shown() instanceof LoginActivity);
    }

    @Test
    public void fingerprintLogsInWithTheSavedLogin() throws Exception {
        // The returned screen is unused; the call only leaves the circle login saved for the
        // fingerprint screen.
        pinScreen("circle");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        FingerPrintActivity finger = Robolectric.buildActivity(FingerPrintActivity.class).setup().get();
        // Shadow.extract gives the Robolectric fingerprint manager, so the test can report
        // hardware and an enrolled finger, both set before the retry button is tapped.
        ShadowFingerprintManager sensor = Shadow.extract(finger.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setHasEnrolledFingerprints(true);
        // BTN_RetryFinger is a static field of FingerPrintActivity, tapped once the activity built
        // above has set it up.
        FingerPrintActivity.BTN_RetryFinger.performClick();
        // authenticationSucceeds reports success to the authentication started on the shadow
        // manager.
        sensor.authenticationSucceeds();
        waitFor(finger::isFinishing);
        // No password is typed on this screen, so "C" must come from the circle login saved
        // earlier.
        assertEquals("C", LocalDataBase.UserType);
    }

    @Test
    public void logoutLeavesNoSavedLogin() throws Exception {
        loginAs("division");
        WorkActivity work = Robolectric.buildActivity(WorkActivity.class).setup().get();
        Logout.logginOut(work);
        assertFalse(work.getSharedPreferences("userDetail", Context.MODE_PRIVATE).getBoolean("loginStatus", false));
        // next checks that HomeActivity is the activity started after the logout.
        next(work, HomeActivity.class);
    }

    @Test
    public void splashReportsAStoredCrashAndTheInstallation() throws Exception {
        // The crash record is written with commit, which returns only once it is written, so it is
        // in place before the splash is built.
        RuntimeEnvironment.getApplication().getSharedPreferences(LocalDataBase.Crash_Details, Context.MODE_PRIVATE)
                .edit().putBoolean(LocalDataBase.Is_Crash, true).putString(LocalDataBase.Crash_Cause, "java.lang.NullPointerException").commit();
        Robolectric.buildActivity(com.fennenor.AfterLogin.Common.Splash_Activity.class).setup();
        // Waits for exactly one row in each of AppIssues and Installations; the checked exception
        // from table is wrapped because the condition cannot throw it.
        waitFor(() -> {
            try {
                return StandInServer.db().table("AppIssues").size() == 1 && StandInServer.db().table("Installations").size() == 1;
            } catch (Exception e) { throw new RuntimeException(e); }
        });
        assertTrue(String.valueOf(StandInServer.db().table("AppIssues").get(0).get("IssueDescription")).contains("NullPointerException"));
    }

    @Test
    public void shortcutGoesStraightToThePinOfTheSavedUser() throws Exception {
        loginAs("division");
        // The extra rides in the start intent; with a saved login, the activity goes straight to
        // the PIN page instead of the login page.
        Intent shortcut = new Intent().putExtra("Shortcutid", "Check Status");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shortcut).setup().get();
        waitFor(() -> home.shown() instanceof PinGenerateActivity);
    }

    @Test
    public void workOpensOnHomeWithTheCountsOfTheOffice() throws Exception {
        loginAs("circle");
        WorkActivity work = Robolectric.buildActivity(WorkActivity.class).setup().get();
        // The condition checks the page and one of its count lines together, because the counts
        // arrive after the page is shown.
        waitFor(() -> work.shown() instanceof HomeAfterLogin && text(work).contains("Complaints: Own Office Pending"));
        assertTrue(text(work).contains("No Complaints: Own Office Pending"));
        assertTrue(text(work).contains("2 Complaints: Subordinate Offices Pending"));
        // Tapping the second count opens the office list of works.
        work.findViewById(R.id.tv_work_count2).performClick();
        waitFor(() -> work.shown() instanceof com.fennenor.AfterLogin.WorkModule.Common.OfficeListWork);
    }

    /**
     * Joins menu titles, each followed by '|'. Titles A and B give "A|B|", so a search for "|B|"
     * matches B only as a whole title, while the first title has no '|' before it.
     */
    String titles(android.view.Menu menu) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) sb.append(menu.getItem(i).getTitle()).append('|');
        return sb.toString();
    }

    @Test
    public void menuOpensTheScreensOfTheUserType() throws Exception {
        loginAs("con");
        WorkActivity work = Robolectric.buildActivity(WorkActivity.class).setup().get();
        // onCreateOptionsMenu fills a support-library MenuBuilder made here, as the test has no
        // action-bar menu.
        android.view.Menu menu = new android.support.v7.view.menu.MenuBuilder(work);
        work.onCreateOptionsMenu(menu);
        // The contractor's menu has the receipt screen but not the verifier's photo screen.
        assertTrue(titles(menu).contains("|Material Receipt at Site|"));
        assertFalse(titles(menu).contains("|Verify Contractor Photos|"));
        // The item is chosen by title rather than by position.
        for (int i = 0; i < menu.size(); i++)
            if (menu.getItem(i).getTitle().equals("Material Receipt at Site")) work.onOptionsItemSelected(menu.getItem(i));
        waitFor(() -> work.shown() instanceof com.fennenor.AfterLogin.Contractor.InputMaterial.ContractorWorkList);
    }

    @Test
    public void offlineTheSplashWaitsForTheNetwork() {
        // The active network is kept so it can be restored later in the test.
        android.net.ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkInfo active = cm.getActiveNetworkInfo();
        // The active network and both the Wi-Fi and mobile entries are cleared, so none of those
        // lookups finds a network.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE, null);
        com.fennenor.AfterLogin.Common.Splash_Activity splash = Robolectric.buildActivity(com.fennenor.AfterLogin.Common.Splash_Activity.class).setup().get();
        // With no network, the splash finishes and starts GoOffine.
        waitFor(splash::isFinishing);
        com.fennenor.HelperClasses.GoOffine offline = next(splash, com.fennenor.HelperClasses.GoOffine.class);
        offline.findViewById(R.id.tv_refresh).performClick();
        // Refresh while still offline keeps GoOffine open.
        assertFalse(offline.isFinishing());
        // Restores the saved network; the next refresh then starts HomeActivity.
        shadowOf(cm).setActiveNetworkInfo(active);
        offline.findViewById(R.id.tv_refresh).performClick();
        next(offline, HomeActivity.class);
    }

    @Test
    public void workShowsThatItWentOffline() throws Exception {
        loginAs("division");
        WorkActivity work = Robolectric.buildActivity(WorkActivity.class).setup().get();
        shadowOf(work.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        // The change is announced with an explicit CONNECTIVITY_ACTION broadcast, so the
        // activity's registered receiver reacts to it.
        work.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        // The offline bar must become visible, and a dialog must say so.
        waitFor(() -> work.findViewById(R.id.tv_offline).getVisibility() == android.view.View.VISIBLE);
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("You are offline"));
    }

    @Test
    public void aUserOfTwoOfficesChoosesOneAfterThePin() throws Exception {
        HomeActivity home = pinScreen("twooffice");
        ((EditText) home.findViewById(R.id.mEnterPIN)).setText("1234");
        home.findViewById(R.id.mLogin).performClick();
        // After the PIN, an office-choice dialog appears instead of the work screen.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lv_select_office) != null);
        android.app.Dialog offices = ShadowDialog.getLatestDialog();
        android.widget.ListView list = offices.findViewById(R.id.lv_select_office);
        // populateItems builds the dialog's rows so the second one can be reached.
        shadowOf(list).populateItems();
        ((android.widget.CheckBox) list.getChildAt(1).findViewById(R.id.rb_list)).setChecked(true);
        offices.findViewById(R.id.tv_office_submit).performClick();
        assertEquals("7", LocalDataBase.OfficeId);
        // Only after an office is chosen does the work screen start.
        next(home, WorkActivity.class);
    }
}
