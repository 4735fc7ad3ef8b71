/*
 * Shows a splash screen for up to two seconds, or less if the user touches it, then opens the home
 * screen when the network is available and the offline screen when it is not. Before that it
 * records its page name and, when online, has AppClass send a stored crash report and a one-time
 * installation record. onDestroy cancels the waiting thread so that no screen opens after this one
 * is gone.
 */
package com.fennenor.AfterLogin.Common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

import com.fennenor.BeforeLogin.common.HomeActivity;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.GoOffine;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.R;

public class Splash_Activity extends AppCompatActivity {

    /**
     * Set to false by the first touch-down. The wait loop stops at its next check, within about
     * 100 ms.
     */
    protected boolean _active = true;
    /**
     * Wait length in milliseconds, checked in 100 ms steps, so at most 20 sleeps.
     */
    protected int _splashTime = 2000;
    Context context;
    SharedPreferences shared;
    boolean checkLogin;
    String StPageName = "Splash_Activity";

    SharedPreferences sharedPreferences, sharedUserDetail;
    SharedPreferences.Editor editor;
    /**
     * Set in onDestroy before the interrupt, so an interrupted thread already sees true in its
     * finally block and opens no screen.
     */
    private volatile boolean cancelled = false;
    private Thread splashThread;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelled = true;
        if (splashThread != null) {
            splashThread.interrupt();
        }
        System.gc();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_);
        context = Splash_Activity.this;

        shared = getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        checkLogin = shared.getBoolean("loginStatus", false);

        pageNameAppCrash();

        // A crash that AppClass stored is reported, and the installation once, when online.
        final AppClass appClass = (AppClass) getApplication();
        SharedPreferences crash = getSharedPreferences(LocalDataBase.Crash_Details, Context.MODE_PRIVATE);
        if (appClass.isNetworkAvailable()) {
            if (crash.getBoolean(LocalDataBase.Is_Crash, false)) {
                appClass.UpdateCrashReport();
            }
            if (!crash.getBoolean(LocalDataBase.Preference_Is_Install, false)) {
                appClass.new PostInsatallationDetail().execute();
            }
        }

        // Waits up to _splashTime, or until the screen is touched, then opens the home screen
        // (offline: the screen that waits for the network).
        splashThread = new Thread() {
            @Override
            public void run() {
                try {
                    for (int waited = 0; _active && waited < _splashTime; waited += 100) {
                        sleep(100);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    if (!cancelled) {
                        // Network availability is checked again here, at the end of the wait, not
                        // taken from onCreate.
                        startActivity(new Intent(context, appClass.isNetworkAvailable() ? HomeActivity.class : GoOffine.class));
                        overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
                        finish();
                    }
                }
            }
        };
        splashThread.start();
    }

    public void pageNameAppCrash() {
        sharedPreferences = getApplicationContext().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getApplicationContext().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            _active = false;
        }
        // Consumes every touch, but only ACTION_DOWN ends the wait.
        return true;
    }

}
