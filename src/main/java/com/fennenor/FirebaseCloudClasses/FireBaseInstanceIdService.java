/*
 * When Firebase refreshes the instance token, reads the current token, keeps it in an instance
 * field and logs it; nothing else in this class reads that field.
 */
package com.fennenor.FirebaseCloudClasses;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FireBaseInstanceIdService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseInsIdService";
    String App_Token_ID = "";

    @Override
    public void onTokenRefresh() {
        App_Token_ID= FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "New Token"+App_Token_ID);

    }
}
