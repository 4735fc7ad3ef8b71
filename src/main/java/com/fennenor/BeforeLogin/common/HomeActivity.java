/*
 * Chooses the first pre-login screen and records launcher-shortcut and push-message extras in
 * LocalDataBase globals. It passes the back key to whichever screen registered itself last.
 */
package com.fennenor.BeforeLogin.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fennenor.HelperClasses.FragmentHost;
import com.fennenor.LocalDataBase.LocalDataBase;

/**
 * Hosts the screens shown before login. It opens on HomeBeforeLogin, or on LoginActivity after a
 * logout (LocalDataBase.OpenLogin "Y"); HomeBeforeLogin goes on to the login for a shortcut.
 */
public class HomeActivity extends FragmentHost {

    public interface OnBackPressedListener {
        void doBack();
    }

    /**
     * Each screen sets itself here in onCreateView, and the last one set receives back presses
     * until another replaces it.
     */
    OnBackPressedListener onBackPressedListener;

    public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launcher shortcut names its screen; a tapped push message brings its Title and Body.
        if (getIntent().hasExtra("Shortcutid")) {
            LocalDataBase.Shortcutid = getIntent().getStringExtra("Shortcutid");
        }
        if (getIntent().hasExtra("Title")) {
            LocalDataBase.OpenNotification = "Y";
        }
        // This runs only on a fresh start; after recreation the fragment manager restores the
        // screen that was shown, which a replace here would discard.
        if (savedInstanceState == null) {
            if ("Y".equals(LocalDataBase.OpenLogin)) {
                changefragment(new LoginActivity(), LocalDataBase.Tag_Login);
            } else {
                changefragment(new HomeBeforeLogin(), LocalDataBase.Tag_HomeBeforLogin);
            }
        }
    }

    public void changefragmentwithoutAnimaton(Fragment fragment, String title) {
        // Zero animation resources mean the replace happens with no transition.
        show(fragment, title, 0, 0);
    }

    @Override
    public void onBackPressed() {
        if (onBackPressedListener != null) {
            onBackPressedListener.doBack();
        } else {
            // With no listener the default back applies, which finishes the activity because
            // screens are replaced without a back stack.
            super.onBackPressed();
        }
    }
}
