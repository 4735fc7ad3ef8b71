/*
 * Stand-in for the Firebase class of this name. Firebase instance ids and push messages need
 * Google's servers, which cannot be had here, and the served firebase-messaging/-iid 20 are built
 * on AndroidX (the old FirebaseInstanceIdService is not served at all).
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Receives nothing here, since no push server can reach it. */
public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
