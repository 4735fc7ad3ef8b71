/*
 * Moves between the signed-in and signed-out parts of the app. logginOut wipes the stored user
 * details and returns to the home screen, and logginIn opens the work screen. Both finish the
 * calling screen with the same slide animation.
 */
package com.fennenor.AfterLogin.Common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.fennenor.BeforeLogin.common.HomeActivity;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.R;

public class Logout {

    static SharedPreferences shared;
    static SharedPreferences.Editor sharedPrefrenceEditor;

    /**
     * The context must be an Activity, because it is cast to one to set the transition and finish.
     * Clearing userDetail also removes the loginStatus flag that the splash screen reads.
     */
    public static void logginOut(Context context) {

        shared = context.getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        sharedPrefrenceEditor = shared.edit().clear();
        sharedPrefrenceEditor.commit();

        LocalDataBase.OpenLogin = "Y";

        Intent intent = new Intent(context, HomeActivity.class);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
        ((Activity) context).finish();

    }

    public static void logginIn(Context context) {

        Intent intent = new Intent(context, WorkActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
        ((Activity) context).finish();

    }


}
