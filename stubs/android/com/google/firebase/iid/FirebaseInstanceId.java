/*
 * Stand-in for the Firebase class of this name. Firebase instance ids and push messages need
 * Google's servers, which cannot be had here, and the served firebase-messaging/-iid 20 are built
 * on AndroidX (the old FirebaseInstanceIdService is not served at all).
 */
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** No token can be had without Google's server: null, as the real one returns before it has one. */
    public String getToken() {
        return null;
    }
}
