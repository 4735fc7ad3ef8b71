/*
 * Stand-in for the Firebase class of this name. Firebase instance ids and push messages need
 * Google's servers, which cannot be had here, and the served firebase-messaging/-iid 20 are built
 * on AndroidX (the old FirebaseInstanceIdService is not served at all).
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Never told of a new token here, since no token is issued. */
public class FirebaseInstanceIdService extends Service {
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
