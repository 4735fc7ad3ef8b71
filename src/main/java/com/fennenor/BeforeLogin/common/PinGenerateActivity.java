/*
 * Greets the saved user by name and checks the typed PIN against the one in the "userDetail"
 * preferences. A match restores the saved IMEI and reuses FingerprintHandler's success path, so
 * PIN and fingerprint logins finish the same way. Three misses send the user to the
 * id-and-password login. The other links open the login, the privacy policy, or
 * FingerPrintActivity after turning on fingerprint login in preferences.
 */
package com.fennenor.BeforeLogin.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.chaos.view.PinView;
import com.fennenor.BeforeLogin.FingerPrint.FingerPrintActivity;
import com.fennenor.BeforeLogin.FingerPrint.FingerprintHandler;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.R;

/**
 * Quick login of a saved user: the PIN is checked against the one saved at login (three tries),
 * then the saved id and password log in again as after a fingerprint (FingerprintHandler), which
 * offers the office choice to a user of several offices and opens WorkActivity.
 */
public class PinGenerateActivity extends Fragment implements HomeActivity.OnBackPressedListener {

    TextView greetingText, mLogin, mNewUserLink, tv_privacy_pin, tv_finger_pin;
    PinView mEnterPIN;
    SharedPreferences shared;
    /**
     * Counts wrong PINs for this fragment instance and starts again at 0 whenever the screen is
     * created anew.
     */
    int p = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_pin_generate, container, false);
        ((HomeActivity) getActivity()).setOnBackPressedListener(this);
        shared = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        greetingText = (TextView) v.findViewById(R.id.greetingText);
        mEnterPIN = (PinView) v.findViewById(R.id.mEnterPIN);
        mLogin = (TextView) v.findViewById(R.id.mLogin);
        mNewUserLink = (TextView) v.findViewById(R.id.mNewUserLink);
        tv_privacy_pin = (TextView) v.findViewById(R.id.tv_privacy_pin);
        tv_finger_pin = (TextView) v.findViewById(R.id.tv_finger_pin);
        greetingText.setText("Welcome " + shared.getString("UserName", ""));

        mLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mEnterPIN.getText().toString().equals(shared.getString("PIN", ""))) {
                    // The saved IMEI replaces the current one only when the preference exists;
                    // otherwise the current value is kept as the default.
                    LocalDataBase.ImeiNumber = shared.getString("IMEI", LocalDataBase.ImeiNumber);
                    LocalDataBase.Fingure_InTouch = "Y";
                    // Calls the fingerprint success callback directly with a null result, which
                    // runs the same login as a recognised finger.
                    new FingerprintHandler(getActivity()).onAuthenticationSucceeded(null);
                } else if (++p < 3) {
                    mEnterPIN.setText("");
                    Toast.makeText(getActivity(), "Please enter correct PIN", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "Wrong PIN entered 3 times. Please login with user id and password.", Toast.LENGTH_LONG).show();
                    ((HomeActivity) getActivity()).changefragment(new LoginActivity(), LocalDataBase.Tag_Login);
                }
            }
        });
        mNewUserLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeActivity) getActivity()).changefragment(new LoginActivity(), LocalDataBase.Tag_Login);
            }
        });
        tv_privacy_pin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LocalDataBase.Come_From = "7";
                ((HomeActivity) getActivity()).changefragment(new Sh_Privacy_Policy(), LocalDataBase.Tag_Privacy_Policy);
            }
        });
        tv_finger_pin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves fingerprint login as allowed, with the yes flag set and the no flag
                // cleared, before opening the fingerprint screen; the current activity is not
                // finished.
                getActivity().getSharedPreferences("fingerPrintDetails", Context.MODE_PRIVATE).edit()
                        .putBoolean("isAllowFingerPrint", true).putBoolean("isGoThroughYes", true)
                        .putBoolean("isGoThroughNo", false).apply();
                startActivity(new Intent(getActivity(), FingerPrintActivity.class));
            }
        });
        return v;
    }

    /**
     * Back always returns to HomeBeforeLogin.
     */
    @Override
    public void doBack() {
        ((HomeActivity) getActivity()).backFragment(new HomeBeforeLogin(), LocalDataBase.Tag_HomeBeforLogin);
    }
}
