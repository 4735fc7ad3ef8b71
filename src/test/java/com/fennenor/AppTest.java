package com.fennenor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.stub.StandInServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** What the tests share: the stand-in server with its starting records, the hosts, and waiting for calls. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startServer() throws Exception {
        StandInServer.reset();
        LocalDataBase.OpenLogin = "";
        LocalDataBase.Shortcutid = "N";
        LocalDataBase.OpenNotification = "";
        LocalDataBase.ImeiNumber = "";
        // A device has an id, which the login sends and keeps as LocalDataBase.ImeiNumber.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "5f3a9c21d4e6b807");
    }

    /** Lets the calls a test started finish in that test, not in the next one (up to 5 s). */
    @org.junit.After
    public void finishCalls() throws Exception {
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (callsDone()) return;
        }
    }

    /** No background call running or queued, and nothing waiting on the main looper. */
    public static boolean callsDone() {
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        return pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle();
    }

    /** Waits until the background calls are done and their results wait on the main looper, not yet handed to the screen. */
    public static void untilResultsWait() throws InterruptedException {
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        while (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty() || shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(20);
    }

    /** Runs the main looper until the condition holds (background calls post back to it); fails after 20 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** The session that a login by this stand-in user (its LoginId, e.g. "division") leaves behind (LocalDataBase and the userDetail prefs). */
    public static void loginAs(String loginId) throws Exception {
        java.util.Map<String, Object> u = StandInServer.db().find("Users", "LoginId", loginId);
        String userId = String.valueOf(u.get("UserId"));
        java.util.Map<String, Object> o = StandInServer.db().find("Offices", "OfficeId", String.valueOf(u.get("OfficeId")));
        LocalDataBase.UserId = userId;
        LocalDataBase.UserName = String.valueOf(u.get("UserName"));
        LocalDataBase.Designation = String.valueOf(u.get("Designation"));
        LocalDataBase.OfficeId = String.valueOf(o.get("OfficeId"));
        LocalDataBase.OfficeCode = String.valueOf(o.get("OfficeCode"));
        LocalDataBase.OfficeName = String.valueOf(o.get("OfficeName"));
        LocalDataBase.BranchType = String.valueOf(o.get("BranchType"));
        LocalDataBase.UserType = String.valueOf(o.get("OfficeUserType"));
        LocalDataBase.Dual = "1";
        RuntimeEnvironment.getApplication().getSharedPreferences("userDetail", 0).edit()
                .putString("UserId", userId).putString("OfficeId", LocalDataBase.OfficeId)
                .putString("OfficeCode", LocalDataBase.OfficeCode).putString("UserType", LocalDataBase.UserType)
                .putString("BranchType", LocalDataBase.BranchType).putBoolean("loginStatus", true).commit();
    }

    /** WorkActivity showing the screen, as its menu or a previous screen opens it. */
    public static WorkActivity work(Fragment screen) {
        WorkActivity activity = Robolectric.buildActivity(WorkActivity.class).setup().get();
        activity.changefragment(screen, "");
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** All the text that the view tree shows. */
    public static String text(View view) {
        StringBuilder sb = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    public static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    /** The activity that the given one started, created and shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
