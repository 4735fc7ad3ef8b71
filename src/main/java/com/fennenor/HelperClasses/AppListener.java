/*
 * Extends BroadcastReceiver but ignores every broadcast, since onReceive has an empty body.
 */
package com.fennenor.HelperClasses;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppListener extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
