/*
 * Extends the Firebase messaging service without overriding anything, so all inherited handling
 * applies unchanged.
 */
package com.fennenor.FirebaseCloudClasses;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
    private static final String TAG = "FirebaseMsgService";


}
