package com.fennenor.BeforeLogin.FingerPrint;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.TextView;

import com.fennenor.R;

public class FingerPrintActivity extends AppCompatActivity {

    public static Button BTN_RetryFinger;
    public static TextView tv_PINLOGIN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finger_print);
    }
}
