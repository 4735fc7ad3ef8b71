/*
 * Shows a crash screen with the saved crash cause and a retry button that returns the user to
 * HomeActivity in a new task. The cause is read from the Crash_Details preferences, falling back
 * to the text already in the layout. A second button shares the cause through WhatsApp when that
 * app is installed, but it is hidden when the screen opens.
 */
package com.fennenor.HelperClasses;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.BeforeLogin.common.HomeActivity;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.R;

public class AppCrashActivity extends AppCompatActivity {
    boolean checkLogin;
    TextView tv_crash_cause;
    Button btn_retry_appcrash, btn_rept_whats;
    String CrashIssue = "";
    SharedPreferences sharedLogin;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    AppClass appClass;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appClass = (AppClass) getApplication();
        setContentView(R.layout.layout_app_crash);


        tv_crash_cause = (TextView) findViewById(R.id.tv_crash_cause);
        sharedPreferences = getApplicationContext().getSharedPreferences(LocalDataBase.Crash_Details, Context.MODE_PRIVATE);
        sharedLogin = getSharedPreferences("userDetail", MODE_PRIVATE);
        // If no Crash_Cause was saved, CrashIssue takes the placeholder text the layout put in
        // tv_crash_cause.
        CrashIssue = sharedPreferences.getString(LocalDataBase.Crash_Cause, tv_crash_cause.getText().toString());
        checkLogin = sharedLogin.getBoolean("loginStatus", false);
        btn_retry_appcrash = (Button) findViewById(R.id.btn_retry_appcrash);
        btn_rept_whats = (Button) findViewById(R.id.btn_rept_whats);

        btn_rept_whats.setVisibility(View.GONE);


        btn_retry_appcrash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (checkLogin) {
                    Intent i = new Intent(AppCrashActivity.this, HomeActivity.class);
                    // CLEAR_TASK with NEW_TASK drops this crash screen and any activities below
                    // it, so pressing back from HomeActivity cannot return here.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    finish();
                } else {
                    Intent i = new Intent(AppCrashActivity.this, HomeActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    finish();

                }
            }
        });


        btn_rept_whats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends CrashIssue as plain text directly to the WhatsApp package; without this
                // package check, startActivity would throw ActivityNotFoundException.
                if (appInstalledOrNot("com.whatsapp")) {
                    Intent waIntent = new Intent(Intent.ACTION_SEND);
                    waIntent.setType("text/plain");
                    waIntent.setPackage("com.whatsapp");
                    waIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
                    waIntent.putExtra(Intent.EXTRA_TEXT, CrashIssue);

                    startActivity(waIntent);
                } else {
                    Toast.makeText(AppCrashActivity.this, "Please install Whats App to access this feature", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Returns true when the package manager knows the package name; a missing package raises
     * NameNotFoundException, which maps to false.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return false;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity; the toast uses the application context so it
        // still shows after this screen closes.
        super.onBackPressed();
        Toast.makeText(getApplicationContext(), "App Crash Caught", Toast.LENGTH_SHORT).show();
    }


}
