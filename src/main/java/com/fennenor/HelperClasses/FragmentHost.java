/*
 * Every screen change goes through show, which replaces the fragment in the single container and
 * sets the action bar title; changefragment and backFragment differ only in slide direction.
 * Results that reach the activity are passed on to the fragment currently in the container.
 */
package com.fennenor.HelperClasses;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.fennenor.R;

/**
 * What HomeActivity and WorkActivity share: one container, R.id.fragment_container2, whose screen
 * is replaced (no back stack: each screen's doBack opens the previous one itself), the title in
 * the action bar, and the permission and activity results handed on to the screen shown.
 */
public abstract class FragmentHost extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host);
    }

    protected void show(Fragment fragment, String title, int enter, int exit) {
        // commitAllowingStateLoss lets a replace run even after the activity has saved its state,
        // though such a change may not survive recreation.
        getSupportFragmentManager().beginTransaction().setCustomAnimations(enter, exit)
                .replace(R.id.fragment_container2, fragment).commitAllowingStateLoss();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    public void changefragment(Fragment fragment, String title) {
        show(fragment, title, R.anim.enter_from_right, R.anim.exit_to_left);
    }

    public void backFragment(Fragment fragment, String title) {
        show(fragment, title, R.anim.enter_from_left, R.anim.exit_to_right);
    }

    /**
     * Returns the fragment now in the container, or null before any screen is shown.
     */
    public Fragment shown() {
        return getSupportFragmentManager().findFragmentById(R.id.fragment_container2);
    }

    // Screens ask with ActivityCompat.requestPermissions(getActivity(), ...), whose result
    // FragmentActivity keeps to itself; a request of a fragment's own carries its index above 16 bits.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For example, a request code of 5 shifts to 0 and is forwarded, while a code carrying a
        // fragment index in its upper bits was already routed by super and is skipped.
        if ((requestCode >> 16) == 0 && shown() != null) {
            shown().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The same split as for permissions applies: codes with upper bits set are left to super.
        if ((requestCode >> 16) == 0 && shown() != null) {
            shown().onActivityResult(requestCode, resultCode, data);
        }
    }
}
