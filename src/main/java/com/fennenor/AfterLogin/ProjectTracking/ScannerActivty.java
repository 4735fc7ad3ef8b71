/*
 * A fragment that scans QR codes to look up a work record, then returns to the project search
 * screen. It has two scan paths. A live camera preview uses the Play Services BarcodeDetector but
 * only vibrates and shows the decoded text. A tap on that text launches a ZXing scan, and the
 * ZXing result is sent to a web service by GetWorkIdQRCOde. On success, the returned work id goes
 * into LocalDataBase.Qr_WorkId and doBack swaps in ProjectSearch. A back press routed through
 * WorkActivity makes the same swap, since the fragment registers itself as the back listener when
 * its view is created.
 */
package com.fennenor.AfterLogin.ProjectTracking;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.R;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScannerActivty extends Fragment implements WorkActivity.OnBackPressedListener {


    private SurfaceView scanView;
    private TextView textView;
    BarcodeDetector barcodeDetector;
    CameraSource cameraSource;

    /**
     * Holds the raw ZXing result. It is set before the task starts and read when the task builds
     * its request.
     */
    private String workUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_scanner_activty, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);


        scanView = (SurfaceView) rootView.findViewById(R.id.content_frame);
        textView = (TextView) rootView.findViewById(R.id.tv_scanText);
        // A tap starts the ZXing scan, whose result is looked up (onActivityResult).
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanBarcode();
            }
        });


        // Only QR codes are detected; other barcode formats are ignored.
        barcodeDetector = new BarcodeDetector.Builder(getActivity()).setBarcodeFormats(Barcode.QR_CODE).build();
        // 640x480 is a request; the camera source picks the closest preview size the device
        // supports.
        cameraSource = new CameraSource.Builder(getActivity(), barcodeDetector).setRequestedPreviewSize(640, 480).build();


        scanView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Without the camera permission the preview silently never starts, and no
                // permission is requested here.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                try {
                    // If start fails, the error is only logged and the surface stays blank.
                    cameraSource.start(holder);
                } catch (IOException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {


            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Stops the preview while the surface is gone; it starts again when surfaceCreated
                // fires next.
                cameraSource.stop();
            }
        });


        barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {

            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                // Detections arrive off the UI thread, so the view changes below are posted to the
                // text view.
                final SparseArray qrCode = detections.getDetectedItems();
                // This runs for every frame that has a result, so while a code stays in view the
                // vibration and text update repeat.
                if (qrCode.size() != 0) {
                    textView.post(new Runnable() {
                        @Override
                        public void run() {
                            Vibrator vibrator = (Vibrator) getActivity().getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                            vibrator.vibrate(1000);
                            // With several codes in frame, only the first detected one is shown.
                            // This text is not sent to the server; only the ZXing path does that.
                            textView.setText(((Barcode) qrCode.valueAt(0)).displayValue);
                        }
                    });
                }
            }
        });
        return rootView;
    }


    /**
     * forSupportFragment sends the scan result to this fragment's onActivityResult rather than
     * only to the activity's.
     */
    public void scanBarcode() {

        /*to get scan result then onactivityResult method will execute*/
        IntentIntegrator.forSupportFragment(this).initiateScan();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for requests that did not come from ZXing, and those
        // fall through to super.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // Null contents means the scan was left without reading a code.
            if (result.getContents() == null) {
                Log.d("ScannerActivity", "Cancelled scan");
                Toast.makeText(getActivity(), "Cancelled", Toast.LENGTH_LONG).show();
            } else {
                Log.d("ScannerActivity", "Scanned");

                workUrl = result.getContents();
                // The lookup runs in the background, and the result is handled in onPostExecute.
                new GetWorkIdQRCOde().execute();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void doBack() {
        ProjectSearch fragment = new ProjectSearch();
        ((WorkActivity) getActivity()).changefragmentwithoutanim(fragment, LocalDataBase.Tag_Project);
    }

    private class GetWorkIdQRCOde extends AsyncTask<String, String, String> {

        ProgressDialog progressDialogqqqqq;
        String url;
        String jsonStr;
        JSONObject emp;
        String WebResponse, WebMessage, workId;
        JSONParser JPRS;
        JSONArray ArrDetail;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so it blocks the screen until onPostExecute
            // dismisses it.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            url = getString(R.string.Url_GetQrWorkId);

            // The query is built as key=value pairs joined by "&", with OfficeId fixed at "1" and
            // UsedType at "MainWork". The scanned text is appended as it is, for example
            // "...&QRCodeUrl=<scan>&UsedType=MainWork", before the whole string goes through
            // Url.GetUrl.
            url += "AppLoginId=" + getString(R.string.Vip_LoginId) + "&";
            url += "AppPassword=" + getString(R.string.Vip_Password) + "&";
            url += "WSName=" + getString(R.string.Vip_WSname) + "&";
            url += "OfficeId=" + "1" + "&";
            url += "QRCodeUrl=" + workUrl+"&";
            url += "UsedType=MainWork";
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... values) {
            try {
                JPRS = new JSONParser();
                // A NullPointerException here leaves jsonStr null, which leads to the "false"
                // branch below.
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            if (jsonStr != null) {
                try {
                    // The reply must be a JSON object with Result, Message and WorkId. If any key
                    // is missing, JSONException resets WebResponse to "false", even after Result
                    // was read, for example a reply with Result "true" but no WorkId.
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    workId= emp.getString("WorkId");

                } catch (final JSONException e) {
                    WebResponse = "false";
                }
            } else {
                WebResponse = "false";
            }
            return null;
        }

        @Override
        protected void onPostExecute(final String result) {
            progressDialogqqqqq.dismiss();
            // Only the exact string "true" counts as success, so "True" fails. WebMessage is never
            // shown.
            if (WebResponse != null && WebResponse.equals("true")) {
                // The work id is stored in the shared static before the switch to ProjectSearch.
                LocalDataBase.Qr_WorkId = workId;
                doBack();

            } else {

                // Every failure, whether network, parsing or a false result, shows the same
                // generic message.
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();

            }
        }

        @Override
        protected void onCancelled() {

        }
    }
}
