/*
 * Shows the checkverifypage screen with a single OK button. On a tap, it asks AppClass whether a
 * network is available. If one is, it clears LocalDataBase.Fingure_InN, opens WorkActivity and
 * finishes, so Back does not return here. Without a network it shows a short toast and stays on
 * this screen.
 */
package com.fennenor.BeforeLogin.FingerPrint;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.R;

public class CheckUpdate extends AppCompatActivity {


    Button BtOk;
    AppClass validation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkverifypage);

        // This cast needs AppClass to be the app's Application class; any other class throws
        // ClassCastException here.
        validation = (AppClass)getApplication();

        // On OK, continue to WorkActivity when a network is available
        BtOk=(Button)findViewById(R.id.BtOk);
        BtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (validation.isNetworkAvailable())
                {
                    LocalDataBase.Fingure_InN = "";
                    Intent i = new Intent(CheckUpdate.this, WorkActivity.class);
                    startActivity(i);
                    // Removes this screen from the back stack after WorkActivity starts.
                    finish();


                } else {

                    Toast.makeText(CheckUpdate.this, "No internet connection.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
