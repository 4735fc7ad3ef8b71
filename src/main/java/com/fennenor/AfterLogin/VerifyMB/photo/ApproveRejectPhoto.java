/*
 * Shows one photo picked for verification and sends an approve or reject decision for it to the
 * server. When the view is created, it reads the image URL, IMEI and photo identifiers from static
 * fields of LocalDataBase, loads the image with Picasso behind a progress dialog, styles the two
 * action labels as blue underlined text, and records its page name in the "Crash_Details"
 * preferences. Tapping a label sets photoAction to "R" or "A" and, when a network is available,
 * runs PhotoApproveReject. That task posts a one-element JSON array and shows a result dialog
 * whose OK button returns to the photo list through doBack.
 */
package com.fennenor.AfterLogin.VerifyMB.photo;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.HelperClasses.HttpPostCall;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApproveRejectPhoto extends Fragment implements WorkActivity.OnBackPressedListener {
    /**
     * Static, so all instances share it; it is overwritten from LocalDataBase.Image_URL each time
     * a view is created.
     */
    static String URL = "";
    ProgressDialog mProgressDialog;
    TextView jtv_reject_photo, jtv_app_photo;
    ImageView jiv_compImage;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    SharedPreferences sharedUserDetail;
    String StImeI;
    String StPageName = "ApproveRejectPhoto";

    /**
     * Holds "A" or "R". It must be set before PhotoApproveReject runs, because onPreExecute copies
     * it into PhotoStatus and onPostExecute uses it to pick the success message.
     */
    String photoAction;
    /**
     * Set to "1" after the server reports success and back to "0" after any failure.
     */
    String goBack = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.photo_for_verify, container, false);
        jiv_compImage = (ImageView) view.findViewById(R.id.iv_large_view);
        jtv_reject_photo = (TextView) view.findViewById(R.id.tv_reject_photo);
        jtv_app_photo = (TextView) view.findViewById(R.id.tv_app_photo);
        // These values are read once, at view creation, so the caller must store the image URL and
        // photo id in LocalDataBase before this fragment is created.
        StImeI = LocalDataBase.ImeiNumber;
        URL = LocalDataBase.Image_URL;
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        // An exception thrown synchronously while starting the image load is printed, and the
        // screen is still built.
        try {
            functionCalledFromUIThread();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must run after the label views are found above, since it rewrites their text.
        setUpLinks();
        onClicking();
        pageNameAppCrash();
        return view;
    }

    public void pageNameAppCrash(){
        // Overwrites the stored page name with this screen's name; commit writes it synchronously
        // before the method returns.
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName,StPageName);
        editor.commit();
    }

    public void onClicking(){
        jtv_reject_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // photoAction changes even when offline, but nothing is sent until a later tap
                // finds a network.
                photoAction="R";
                if (!LocalDataBase.isNetwork(getActivity())) {
                    Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                } else {
                    new PhotoApproveReject().execute();
                }
            }
        });
        jtv_app_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoAction="A";
                if (!LocalDataBase.isNetwork(getActivity())) {
                    Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                } else {
                    new PhotoApproveReject().execute();
                }
            }
        });
    }

    public void setUpLinks() {

        // The spans run from 0 to the label's length, so for a 7-character label both colour and
        // underline cover indices 0 to 7, which is the whole text.
        Spannable visitclick = new SpannableString(jtv_app_photo.getText().toString());
        visitclick.setSpan
                (
                        new ForegroundColorSpan
                                (Color.BLUE), 0, jtv_app_photo.getText().
                                toString().length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either end of the label unstyled.
        visitclick.setSpan
                (
                        new UnderlineSpan(), 0, jtv_app_photo.getText().
                                toString().length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
        jtv_app_photo.setText(visitclick);

        Spannable visitclick2 = new SpannableString(jtv_reject_photo.getText().toString());
        visitclick2.setSpan
                (
                        new ForegroundColorSpan
                                (Color.BLUE), 0, jtv_reject_photo.getText().
                                toString().length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
        visitclick2.setSpan
                (
                        new UnderlineSpan(), 0, jtv_reject_photo.getText().
                                toString().length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
        jtv_reject_photo.setText(visitclick2);
    }

    @Override
    public void doBack() {
        // A new list fragment is built on every back navigation, so the list fetches the photos
        // again and reflects the change just made.
        PhotoListForVerify fragobj = new PhotoListForVerify();
        ((WorkActivity) getActivity()).backFragment(fragobj, LocalDataBase.Tag_PhotoPendingForVerify);
    }

    public void functionCalledFromUIThread() {
        // The dialog is dismissed in both Picasso callbacks, so it closes whether the load
        // succeeds or fails.
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage("Loading.........");
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.show();
        Picasso.with(getActivity()).load(URL).into(jiv_compImage, new Callback() {
            @Override
            public void onSuccess() {
                // Picasso can report success while the view still has no drawable; the user then
                // gets a toast, and the dialog still closes.
                if (jiv_compImage.getDrawable() == null)
                    Toast.makeText(getActivity(), "Error in image loading", Toast.LENGTH_SHORT).show();
                mProgressDialog.dismiss();
            }

            @Override
            public void onError() {
                mProgressDialog.dismiss();
            }
        });
    }

    /**
     * Request and response state live in fields rather than in the AsyncTask types: onPreExecute
     * builds the body on the UI thread, doInBackground posts it and sets intime_response and
     * intime_message, and onPostExecute reads them.
     */
    private class PhotoApproveReject extends AsyncTask<String, String, String> {
        ProgressDialog progressDialogqqqqq2;

        String url;
        /**
         * The server receives an array that always holds exactly one object.
         */
        JSONArray jarr = new JSONArray();
        JSONObject jsonObj = new JSONObject();

        String Resulttttttt = null;
        String intime_response = "", intime_message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq2 = new ProgressDialog(getActivity());
            progressDialogqqqqq2.setMessage("Please wait....");
            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);
            progressDialogqqqqq2.show();

            url = getString(R.string.Url_For_Upload_Contractor_Photo);

            try {
                // Fields that play no part in a status change are sent as empty strings; only
                // PhotoStatus, the ids and the credentials carry data.
                jsonObj.put("UploadDate", "");
                jsonObj.put("Remarks", "");
                jsonObj.put("Base64String", "");
                jsonObj.put("Latitude", "");
                jsonObj.put("Longitude", "");
                jsonObj.put("Address", "");
                jsonObj.put("PhotoStatus", photoAction);
                // PhotoID, OfficeId, UserId and Work_Id must be decimal integer strings, because
                // parseInt rejects null or any other text.
                jsonObj.put("PhotoId", Integer.parseInt(LocalDataBase.PhotoID));
                jsonObj.put("OfficeId", Integer.parseInt(LocalDataBase.OfficeId));
                jsonObj.put("UserID", Integer.parseInt(LocalDataBase.UserId));
                jsonObj.put("OfficeCode", LocalDataBase.OfficeCode);
                jsonObj.put("OfficeUserType", LocalDataBase.UserType);
                jsonObj.put("SubworkId", Integer.parseInt(LocalDataBase.Work_Id));
                jsonObj.put("AppLoginId", getString(R.string.AppLoginId));
                jsonObj.put("AppPassword", getString(R.string.AppPassword));
                jsonObj.put("WSName", getString(R.string.WSName));
                jsonObj.put("IMEI", StImeI);
                jsonObj.put("UpdateStatus", "U");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The object is added even if a put threw, carrying whichever fields were set before
            // the exception.
            jarr.put(jsonObj);
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                Resulttttttt = HttpPostCall.call(url, jarr, getActivity());
                // A null reply is treated as a failure, with the message "Run time error".
                if (Resulttttttt != null) {
                    JSONObject jsonObject = new JSONObject(Resulttttttt);
                    intime_message = jsonObject.getString("Message");
                    // On Android, a JSON null Message comes back from getString as the text
                    // "null". So {"Message":null,"Result":"true"} gives "true", while
                    // {"Message":"Invalid"} gives "false" without reading Result.
                    if (intime_message == null || intime_message.equals("null")) {
                        intime_response = jsonObject.getString("Result");
                    } else {
                        intime_response = "false";
                    }
                } else {
                    intime_response = "false";
                    intime_message = "Run time error";
                }
                System.out.println("response" + intime_response);
            } catch (JSONException e) {
                e.printStackTrace();
                intime_response = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq2.dismiss();
            // Only the exact text "true" counts as success. Both failure branches show the same
            // generic message, not the server's Message.
            if (intime_response != null && intime_response.equals("true")) {
                goBack="1";
                if(photoAction.equals("R")){
                    customalert(Message.Photo_Rejetcted_Success);
                }else{
                    customalert(Message.Photo_Approved_Success);
                }
            } else if (intime_response != null && intime_response.equals("false")) {
                goBack="0";
                customalert(Message.App_Crash_Message);
            } else {
                goBack="0";
                customalert(Message.App_Crash_Message);
            }
        }

        @Override
        protected void onCancelled() {

        }
    }

    /**
     * Reuses the yes/no dialog layout as a single-button notice: the no button and the second
     * header are hidden.
     */
    public void customalert(String ss) {
        final Dialog dialogue2 = new Dialog(getActivity());
        dialogue2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogue2.setContentView(R.layout.dialogue_yes_no);
        // The back key closes the dialog without calling doBack; touches outside it do not close
        // it.
        dialogue2.setCancelable(true);
        dialogue2.setCanceledOnTouchOutside(false);

        LinearLayout ll1 = (LinearLayout) dialogue2.findViewById(R.id.ll_header_yes_no);
        LinearLayout ll2 = (LinearLayout) dialogue2.findViewById(R.id.ll_yes_no_header);
        TextView dialog_header_2 = (TextView) dialogue2.findViewById(R.id.dialog_header_2);
        TextView dialog_button_yes = (TextView) dialogue2.findViewById(R.id.tv_yes);
        TextView dialog_button_no = (TextView) dialogue2.findViewById(R.id.tv_no);
        dialog_header_2.setText(ss);
        dialog_button_no.setVisibility(View.GONE);
        ll2.setVisibility(View.GONE);
        ll1.setVisibility(View.VISIBLE);
        dialog_button_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs on both success and failure, so confirming the notice always returns to the
                // photo list.
                doBack();
                dialogue2.dismiss();
            }
        });

        dialog_button_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogue2.dismiss();
            }
        });
        dialogue2.show();
    }
}
