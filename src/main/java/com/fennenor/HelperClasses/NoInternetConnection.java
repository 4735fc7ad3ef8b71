/*
 * Reacts to a broadcast by checking whether the active network is connected and passing the result
 * to WorkActivity.dialog. When offline, it also logs the failure and shows an alert that only its
 * Ok button can close. onReceive uses only the private isOnline check, which looks at the active
 * network alone. The public isNetworkAvailable is a separate, broader check.
 */
package com.fennenor.HelperClasses;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.fennenor.AfterLogin.Common.WorkActivity;

public class NoInternetConnection extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        try {

            // A connected Wi-Fi or mobile network that is not the active one is not considered on
            // this path.
            if (isOnline(context) ) {
                WorkActivity.dialog(true,context);
                Log.e("PWD Online", "Online Connect Intenet ");

            } else {
            WorkActivity.dialog(false,context);
                     // Each offline broadcast builds a new alert on the receiver's context, so
                     // repeated broadcasts show one alert apiece.
                     AlertDialog.Builder alt = new AlertDialog.Builder(context);
                     alt.setCancelable(false);
                     alt.setTitle("PWD Online alert");
                     alt.setMessage("You are offline. No data connection found. Please check internet connection and try again.");
                     alt.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                           dialog.dismiss();

                        }
                    });

                AlertDialog alert = alt.create();
                alert.show();
                Log.e("PWD Online", "Conectivity Failure !!! ");

            }
        } catch (NullPointerException e) {
            // A NullPointerException from either branch, including from WorkActivity.dialog or
            // from showing the alert, is only printed, and the broadcast ends there.
            e.printStackTrace();
        }
    }

    /**
     * Returns true as soon as one check finds a connected network, trying the Wi-Fi network, then
     * the mobile network, then the active one. It returns false only when all three are missing or
     * unconnected.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (network != null && network.isConnected()) {
            return true;
        } else {
            network = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            if (network != null && network.isConnected()) {

                return true;
            } else {
                network = conn.getActiveNetworkInfo();

                if (network != null && network.isConnected()) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * A null connectivity service raises a NullPointerException, which is caught and reported as
     * offline.
     */
    private boolean isOnline(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return (networkInfo != null && networkInfo.isConnected());
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }
    }
}
