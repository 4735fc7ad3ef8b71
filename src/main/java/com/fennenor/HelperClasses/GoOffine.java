/*
 * Offline screen: tapping refresh asks AppClass whether a network is available and, if so, opens
 * HomeActivity and closes this screen. Otherwise the tap does nothing and the screen stays.
 */
package com.fennenor.HelperClasses;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.fennenor.BeforeLogin.common.HomeActivity;
import com.fennenor.R;

public class GoOffine extends AppCompatActivity {
    SharedPreferences sharedLogin;
    TextView tv_refresh,offline;
    boolean checkLogin;
    AppClass validation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_connection);
        validation = (AppClass) getApplication();
        sharedLogin = getSharedPreferences("NetDetail", MODE_PRIVATE);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        offline=(TextView) findViewById(R.id.offline);

        checkLogin = sharedLogin.getBoolean("InternetStatus", false);


        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isIntetnet = validation.isNetworkAvailable();

                if (isIntetnet) {

                    Intent i = new Intent(GoOffine.this, HomeActivity.class);
                    // No flags are added, so HomeActivity is pushed onto the current task and
                    // finish removes this screen from it.
                    startActivity(i);
                    finish();
                }

            }
        });
    }

    /**
     * Looks only at the active network; a NullPointerException is logged and treated as offline.
     */
    private boolean isOnline() {

        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                return true;
            }
            return false;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }
    }
}
