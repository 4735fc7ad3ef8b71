/*
 * Shows a live barcode scanner in a fragment and turns one scan into a server lookup of the work
 * and asset it belongs to. The scanner view is built in onCreateView, and its camera runs only
 * between onResume and onPause. handleResult passes the decoded text through the qrUrl field to
 * the GetResponseQRCOde task. On a "true" result the task copies the returned ids and names into
 * LocalDataBase fields and opens ListUsingQr; otherwise it shows the server message and loads a
 * fresh scanner. Missing connectivity is handled by a blocking dialog at start-up and by a toast
 * on each scan.
 */
package com.fennenor.AfterLogin.scanner;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.Result;
import me.dm7.barcodescanner.zxing.ZXingScannerView;
import com.fennenor.AfterLogin.Common.HomeAfterLogin;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.scanner.pages.ListUsingQr;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acting as ResultHandler lets the scanner view call handleResult after a decode, and acting as
 * OnBackPressedListener lets WorkActivity route back presses to doBack.
 */
public class ScanCodeActivity extends Fragment implements ZXingScannerView.ResultHandler, WorkActivity.OnBackPressedListener {   // Fragment Scan QR
    private static final int WRITE_EXST = 1;
    ViewGroup contentFrame;
    /**
     * qrUrl is written by handleResult and read by the lookup task when it builds its request;
     * formt keeps the format name, e.g. QR_CODE.
     */
    String qrUrl, formt;
    AppClass LocalObj;
    Spinner mSpCategory;
    private TextView scanHead, selectText;
    private RelativeLayout mSpinnerView;
    private ZXingScannerView mScannerView;
    private static final int REQUEST_PERMISSION = 123;
    int CAMERA;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Full-screen is set on the host activity's window, not on this fragment, and nothing here
        // clears it when the fragment goes away.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View rootView = inflater.inflate(R.layout.scancode_tab, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(ScanCodeActivity.this);  // back press interface
        LocalObj = (AppClass) getActivity().getApplication();

        scanHead = (TextView) rootView.findViewById(R.id.tv_scan);

        // The permission request does not wait for an answer: the scanner view is still built
        // below, and the camera is started in onResume whatever the user chooses.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 5);
        }


        contentFrame = (ViewGroup) rootView.findViewById(R.id.content_frame);
        // Created here so that it exists before onResume calls startCamera on it.
        mScannerView = new ZXingScannerView(getActivity());   // Programmatically initialize the scanner view
        contentFrame.addView(mScannerView);
        // Being offline only raises the dialog; the scanner is still added and returned, so the
        // dialog's buttons decide where the user goes.
        if (!LocalObj.isNetworkAvailable()) {    // Internet Connectivity check
            Customalert(Message.Internet_Message);  // for popup in case there is no internet
        }
        return rootView;                  // Return the root view of our UI.
    }

    @Override
    public void onResume() {              // Start camera on resume
        super.onResume();
        // The handler is set again on every resume and the camera is stopped in onPause, so the
        // camera is held only while the fragment is in the foreground.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    public void onPause() {               // Stop camera on pause
        super.onPause();
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {

        // The decoded text is treated as a URL without any check; it is sent percent-encoded as
        // the QRCodeUrl parameter.
        qrUrl = rawResult.getText();        // Get Raw QR url
        formt = rawResult.getBarcodeFormat().toString();   // Qr Code Format
        // Offline, the preview is resumed so the user can scan again after the toast; online, no
        // resume happens because the task replaces this fragment when it finishes.
        if (!LocalObj.isNetworkAvailable()) {    // Internet Connectivity check
            Toast.makeText(getActivity(), "There seems to be a network issue.", Toast.LENGTH_SHORT).show();
            mScannerView.resumeCameraPreview(this);
        } else {
            new GetResponseQRCOde().execute();  // Calling Get QR Response Async Task for getting response from server by using QR Code url
        }
    }

    @Override
    public void doBack() {   // On Back Press go to Home Page
        // Back always goes to a new HomeAfterLogin tagged Tag_Home, not to the previous fragment.
        HomeAfterLogin home = new HomeAfterLogin();
        ((WorkActivity) getActivity())
                .backFragment(home, LocalDataBase.Tag_Home);
    }

    //Custom dialog box for no Internet
    public void Customalert(String message) {
        // The dialog cannot be dismissed by back or by a touch outside it, so only Try Again with
        // a working connection, or Home, closes it.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + message);

        TextView dialog_header = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);
        final TextView dialog_header_2 = (TextView) dialog.findViewById(R.id.dialog_header_2);
        LinearLayout ll_header_yes_no = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);

        // The first header carries the passed message; the second stays hidden until a retry still
        // finds no network.
        dialog_header.setText(message);
        tv_yes.setText("Try Again");
        tv_no.setText("Home");
        ll_header_yes_no.setVisibility(View.VISIBLE);
        dialog_header_2.setVisibility(View.GONE);
        dialog_header_2.setText("No Internet connection forund.");

        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Try Again re-checks the network. If still offline, the second header turns
                // visible in red and the dialog stays. If online, the dialog closes and a new
                // ScanCodeActivity is loaded through backFragment.
                if (!LocalObj.isNetworkAvailable()) {
                    dialog_header_2.setVisibility(View.VISIBLE);
                    dialog_header_2.setTextColor(getResources().getColor(R.color.BloodREd1));
                } else {
                    dialog_header_2.setVisibility(View.GONE);
                    dialog.dismiss();
                    ScanCodeActivity sc = new ScanCodeActivity();
                    ((WorkActivity) getActivity())
                            .backFragment(sc, "Scan QR Code");
                }
            }
        });
        // Home leaves regardless of connectivity and lands on the same screen that doBack uses.
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_header_2.setVisibility(View.GONE);
                dialog.dismiss();
                HomeAfterLogin home = new HomeAfterLogin();
                ((WorkActivity) getActivity())
                        .backFragment(home, LocalDataBase.Tag_Home);
            }
        });
        dialog.show();
    }


    //Async task for getting response from server by using QR Code url
    private class GetResponseQRCOde extends AsyncTask<String, String, String> {
        JSONParser JPRS;
        JSONArray ArrDetail;
        JSONObject emp;
        /**
         * WebResponse holds the outcome as text; onPostExecute treats only the exact string "true"
         * as success.
         */
        String WebMessage, url, jsonStr, WebResponse;
        String mainWorkId,mainCategoryId, mainWorkName, subWorkId, subWorkName,complaintTypeId, workStatus, buildingId, buildingName, flatsID, flatNo, roadId, roadName, polesID, polesNo;

        String flyoverId, flyoverName, fOBId, fOBName, subwayName, subwayId, usedType, assestName, assetId;
        ProgressDialog progressDialogqqqqq;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog cannot be cancelled, so the screen stays blocked until
            // onPostExecute dismisses it.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...",
                    "Processing...", false, false, null);
            // The query string is appended straight to the base URL resource. Only the scanned
            // text is encoded, e.g. a scan of "a b&c" is sent as QRCodeUrl=a%20b%26c, so its
            // ampersand cannot split the query.
            url = getString(R.string.Url_GetQrWorkId);
            url = url + "AppLoginId=" + getString(R.string.Vip_LoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.Vip_Password) + "&";
            url = url + "WSName=" + getString(R.string.Vip_WSname) + "&";
            url = url + "OfficeId=" + LocalDataBase.OfficeId + "&";
            url = url + "QRCodeUrl=" + Uri.encode(qrUrl);
            url = Url.GetUrl(url);
        }


        @Override
        protected String doInBackground(String... params) {
            try {
                JPRS = new JSONParser();
                // A NullPointerException here is only printed; jsonStr stays null, so the else
                // branch below reports failure.
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            if (jsonStr != null) {
                try {
                    // Every key is read with getString, which throws if the key is missing. The
                    // catch then sets WebResponse to "false" even if Result was already read as
                    // "true", so one absent field, e.g. ComplaintTypeId, fails the whole scan. A
                    // JSON null comes back as the text "null".
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    usedType =emp.getString("UsedType");
                    mainWorkId = emp.getString("WorkId");
                    mainWorkName = emp.getString("WorkName");
                    subWorkId = emp.getString("SubWorkId");
                    subWorkName = emp.getString("SubWorkName");
                    workStatus = emp.getString("SubWorkName");
                    buildingName = emp.getString("BuildingName");
                    buildingId = emp.getString("BuildingId");
                    flatsID = emp.getString("FlatsID");
                    roadName = emp.getString("RoadName");
                    roadId = emp.getString("RoadId");
                    polesID = emp.getString("PolesID");


                    flyoverName = emp.getString("FlyoverName");
                    flyoverId = emp.getString("FlyoverId");
                    fOBName = emp.getString("FobName");
                    fOBId = emp.getString("FOBId");

                    subwayName = emp.getString("SubwayName");
                    subwayId = emp.getString("SubwayId");
                    complaintTypeId =emp.getString("ComplaintTypeId");

                } catch (final Exception e) {
                    WebResponse = "false";
                }
            } else {
                WebResponse = "false";
            }
            // The return value is ignored; results reach onPostExecute through the task's fields.
            return null;
        }

        @Override
        protected void onPostExecute(final String s) {
            progressDialogqqqqq.dismiss();
            // On success every parsed value is copied into LocalDataBase before navigating, and
            // the Inventory fields are filled from one asset type below.
            if (WebResponse != null && WebResponse.equals("true")) {
                LocalDataBase.buildingId = buildingId;
                LocalDataBase.FlatId = flatsID;
                LocalDataBase.FlatNo = flatNo;

                LocalDataBase.RoadQRId = roadId;
                LocalDataBase.PoleId = polesID;
                LocalDataBase.PoleNo = polesNo;

                LocalDataBase.FlyOverQrId = flyoverId;
                LocalDataBase.FObId = fOBId;
                LocalDataBase.SubwayId = subwayId;

                LocalDataBase.MainWorkId = mainWorkId;
                LocalDataBase.MainWorkName = mainWorkName;
                LocalDataBase.SubWorkQRId = subWorkId;
                LocalDataBase.SubWorkQrName = subWorkName;
                LocalDataBase.UsedTypeQr = usedType;
                LocalDataBase.BuildingName = buildingName;
                LocalDataBase.RoadNameQr = roadName;

                LocalDataBase.FlyoverName = flyoverName;
                LocalDataBase.FOBName = fOBName;
                LocalDataBase.SubwayName = subwayName;
                LocalDataBase.ComplaintTypeId =complaintTypeId;

                // Picks the first asset type whose name is neither empty nor the text "null",
                // checked in the order building, road, flyover, FOB, subway. Example: BuildingName
                // "" and RoadName "R1" give InventoryName R1 with the road id. RoadId receives the
                // chosen id whatever the type. If no name qualifies, the Inventory fields keep
                // their earlier values.
                if(!buildingName.equals("") && !buildingName.equals("null")){
                    LocalDataBase.InventoryName = buildingName;
                    LocalDataBase.InventoryId = buildingId;
                    LocalDataBase.InspectionName =usedType;
                    LocalDataBase.RoadId = buildingId;
                }else if(!roadName.equals("") && !roadName.equals("null")){
                    LocalDataBase.InventoryName = roadName;
                    LocalDataBase.InventoryId = roadId;
                    LocalDataBase.InspectionName =usedType;
                    LocalDataBase.RoadId = roadId;
                }else if(!flyoverName.equals("") && !flyoverName.equals("null")){
                    LocalDataBase.InventoryName = flyoverName;
                    LocalDataBase.InventoryId = flyoverId;
                    LocalDataBase.InspectionName =usedType;
                    LocalDataBase.RoadId = flyoverId;
                }else if(!fOBName.equals("") && !fOBName.equals("null")){
                    LocalDataBase.InventoryName = fOBName;
                    LocalDataBase.InventoryId = fOBId;
                    LocalDataBase.InspectionName =usedType;
                    LocalDataBase.RoadId = fOBId;
                }else if(!subwayName.equals("") && !subwayName.equals("null")){
                    LocalDataBase.InventoryName = subwayName;
                    LocalDataBase.InventoryId = subwayId;
                    LocalDataBase.InspectionName =usedType;
                    LocalDataBase.RoadId = subwayId;
                }


                ListUsingQr listqr = new ListUsingQr();
                ((WorkActivity) getActivity()).changefragment(listqr,
                        "Links");

            } else {
                // On failure the server's Message is shown, and a new scanner fragment is loaded
                // without animation; its onResume starts the camera again.
                Toast.makeText(getActivity(),
                        WebMessage, Toast.LENGTH_LONG).show();
                ScanCodeActivity sc = new ScanCodeActivity();
                ((WorkActivity) getActivity())
                        .changefragmentwithoutanim(sc, "Scan QR Code");
            }
        }

        @Override
        protected void onCancelled() {
        }

    }
}
