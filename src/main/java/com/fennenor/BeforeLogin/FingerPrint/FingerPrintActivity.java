/*
 * Checks that the device has a fingerprint sensor and an enrolled finger, then hands the listening
 * to FingerprintHandler; otherwise it only shows why it cannot. The retry button either listens
 * again or, once its label reads "Ok", acts as the PIN link, which opens HomeActivity and closes
 * this activity.
 */
package com.fennenor.BeforeLogin.FingerPrint;

import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fennenor.BeforeLogin.common.HomeActivity;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.R;

/**
 * Fingerprint login: FingerprintHandler listens to the sensor and, on a known finger, logs in
 * again with the saved id and password. Retry listens again; "Login with PIN" goes back.
 */
public class FingerPrintActivity extends AppCompatActivity {

    /**
     * These fields are public and static, and each onCreate overwrites them with the views of the
     * newest instance.
     */
    public static Button BTN_RetryFinger;
    public static TextView tv_PINLOGIN;
    FingerprintManager fingerprintManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finger_print);
        BTN_RetryFinger = (Button) findViewById(R.id.BTN_RetryFinger);
        tv_PINLOGIN = (TextView) findViewById(R.id.tv_PINLOGIN);
        fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
        BTN_RetryFinger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label decides the action, so the same button serves both as retry and as
                // confirmation.
                if (BTN_RetryFinger.getText().toString().equals("Ok")) {
                    tv_PINLOGIN.performClick();
                } else {
                    listen();
                }
            }
        });
        tv_PINLOGIN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FingerPrintActivity.this, HomeActivity.class));
                finish();
            }
        });
        listen();
    }

    void listen() {
        TextView textView = (TextView) findViewById(R.id.textView);
        // The tests run in order: no fingerprint service or no sensor, then no enrolled finger.
        // Only when both pass is Fingure_InTouch set and listening started, with no crypto object.
        if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
            textView.setText("Your device does not support fingerprint authentication.");
        } else if (!fingerprintManager.hasEnrolledFingerprints()) {
            textView.setText("No fingerprint is registered on this device.");
        } else {
            textView.setText("Place your finger on the sensor.");
            LocalDataBase.Fingure_InTouch = "Y";
            new FingerprintHandler(this).startAuth(fingerprintManager, null);
        }
    }
}
