/*
 * Lists the uploaded photos of one work in a grid and lets a tap record the chosen photo.
 * onCreateView writes the page name to crash preferences, takes the work id from static
 * LocalDataBase fields, and starts GetAllImages only when a network is available. GetAllImages
 * builds the query URL on the UI thread, fetches and parses JSON in the background into
 * modelPhotoLists, then either binds the adapter and click listener or offers a retry dialog. Back
 * navigation returns to one of two CSR screens chosen by LocalDataBase.Return_Not.
 */
package com.fennenor.BeforeLogin.common.Hospital;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.AfterLogin.VerifyMB.others.AdapterPhotoList;
import com.fennenor.AfterLogin.VerifyMB.others.ModelPhotoList;
import com.fennenor.BeforeLogin.common.HomeActivity;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoGallery extends Fragment implements HomeActivity.OnBackPressedListener {

    String StPageName = "PhotoGallery";
    /**
     * WebResponse starts as "true" and is replaced only when a response is parsed, so when the
     * call yields no text it stays "true" and the empty list alone triggers the retry dialog.
     */
    String WebResponse = "true", WebMessage, WebActualPhotopath, WebCompressPhotopath, WebPhotoDateNew, WebGalleryPhotopath, WebPhotoRemarks, WebPhotoStatus, WebUploadDate, WebConPhotoId;
    SharedPreferences sharedPreferences, sharedUserDetail;
    SharedPreferences.Editor editor;
    TextView jtv_workName;
    String WorkID = "";
    String photoAction;
    GridView gridView;
    ArrayList<ModelPhotoList> modelPhotoLists;
    AdapterPhotoList adapterPhotoList;
    /**
     * Number of entries in the last PhotoUploadDetailList, written on the background thread.
     */
    int leng;

    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_list, container, false);
        ((HomeActivity) getActivity()).setOnBackPressedListener(this);

        pageNameAppCrash();

        gridView = (GridView) view.findViewById(R.id.gridview);
        jtv_workName = (TextView) view.findViewById(R.id.tv_workName);
        jtv_workName.setText(LocalDataBase.Work_Name);

        // Return_Not "1" selects the sub-work id; any other value, including "2", uses the main
        // work id. Return_Not must be non-null here or equals throws.
        if (LocalDataBase.Return_Not.equals("1")) {
            WorkID = LocalDataBase.SubWorkID;
        } else {
            WorkID = LocalDataBase.Work_Id;

        }
        Resources res = getResources();

        modelPhotoLists = new ArrayList<ModelPhotoList>();
        // The adapter wraps the same list object the background task fills later, so items added
        // there appear once the adapter is set on the grid in onPostExecute.
        adapterPhotoList = new AdapterPhotoList(getActivity(), R.layout.row_image_list, modelPhotoLists, res);


        // Offline, no request is made and the grid gets no adapter, so it stays empty until the
        // screen is opened again.
        if (!LocalDataBase.isNetwork(getActivity())) {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_LONG).show();
        } else {
            new GetAllImages().execute();
        }


        return view;
    }

    public void pageNameAppCrash() {

        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        // commit writes synchronously and returns only after the page name is stored under the
        // LocalDataBase.PageName key.
        editor.commit();
    }


    /**
     * Shows a non-cancelable two-button dialog with the given text; only the two buttons close it.
     */
    public void networkAlert(String networkmessage) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        System.out.println("Message" + networkmessage);

        TextView tv_header, tv_header_two, tv_yes, tv_no;
        LinearLayout lll_yes_no;
        ImageView aImageView;

        aImageView = (ImageView) dialog.findViewById(R.id.logo);
        tv_header = (TextView) dialog.findViewById(R.id.dialog_header);
        tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
        tv_no = (TextView) dialog.findViewById(R.id.tv_no);
        tv_header_two = (TextView) dialog.findViewById(R.id.dialog_header_2);
        lll_yes_no = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);


        aImageView.setVisibility(View.GONE);
        tv_header.setText(networkmessage);
        tv_yes.setText("Try again");

        tv_no.setText("Cancel");

        lll_yes_no.setVisibility(View.VISIBLE);
        tv_header_two.setVisibility(View.GONE);
        tv_header_two.setText("You want to discard the change?");


        tv_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A fresh fragment is swapped in rather than reusing this one, so its onCreateView
                // runs again with an empty list and a new fetch.
                PhotoGallery aPhotoGallery = new PhotoGallery();
                ((HomeActivity) getActivity()).changefragment(aPhotoGallery, LocalDataBase.Tag_Photo_Upload);
                dialog.dismiss();

            }
        });

        tv_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Called only after a successful load; postion indexes modelPhotoLists directly because that
     * list backs the adapter. The choice is only stored in static fields for other screens to
     * read, and no navigation happens here.
     */
    public void onItemclicking() {

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {

                String ActualImg = modelPhotoLists.get(postion).getActualImg();
                String PhotoId = modelPhotoLists.get(postion).getPhotoID();

                LocalDataBase.Image_URL = ActualImg;
                LocalDataBase.PhotoID = PhotoId;

            }
        });


    }

    @Override
    public void doBack() {
        // Return_Not "2" goes back to CSR_Report_MainWork; any other value goes to CSR_Report_One,
        // both under the Tag_CSR tag.
        if (LocalDataBase.Return_Not.equals("2")) {
            CSR_Report_MainWork fragment = new CSR_Report_MainWork();
            ((HomeActivity) getActivity()).backFragment(fragment, LocalDataBase.Tag_CSR);
        } else {
            CSR_Report_One fragment = new CSR_Report_One();
            ((HomeActivity) getActivity()).backFragment(fragment, LocalDataBase.Tag_CSR);
        }

    }


    // Fetches the uploaded photos of the work and shows them in the grid
    private class GetAllImages extends AsyncTask<String, String, String> {


        String jsonStr;
        JSONObject emp;
        JSONParser JPRS;
        JSONArray ArrArbitration;
        ProgressDialog progressDialogqqqqq;
        String Result = null;
        String url;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The last false makes the dialog non-cancelable, so the screen is blocked until
            // onPostExecute dismisses it.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);

            // onPreExecute runs on the UI thread before doInBackground, so url is complete before
            // the background call reads it. Each pair is appended as key=value followed by "&",
            // with WorkId last and no trailing "&", giving ...&PhotoType=<type>&WorkId=<id>;
            // values are joined as is and the whole string then passes through Url.GetUrl.
            url = getString(R.string.Url_For_PhotoUploaded);
            url = (url + ("AppLoginId=" + getString(R.string.AppLoginId) + "&"));
            url = (url + ("AppPassword=" + getString(R.string.AppPassword) + "&"));
            url = (url + ("WSName=" + getString(R.string.WSName) + "&"));
            url = (url + ("PhotoType=" + LocalDataBase.Photo_Type + "&"));
            url = (url + ("WorkId=" + WorkID));
            url = Url.GetUrl(url);

        }

        @Override
        protected String doInBackground(String... arg0) {
            try {

                JPRS = new JSONParser();
                // A NullPointerException from the call is printed and swallowed, leaving jsonStr
                // null so the parsing block is skipped.
                jsonStr = JPRS.makeServiceCall(url, 1);

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    // getString throws if Result or Message is absent; the catch below then sets
                    // WebResponse to "false".
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");

                    if (WebResponse.equals("true")) {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        ArrArbitration = jsonObject.getJSONArray("PhotoUploadDetailList");
                        leng = ArrArbitration.length();
                        if (leng != 0) {
                            // Each entry must carry all seven keys; if the second of three lacks
                            // PhotoDate, the first is already in the list but the exception sets
                            // WebResponse to "false" and the grid is not shown.
                            for (int i = 0; i < leng; i++) {
                                JSONObject js = ArrArbitration.getJSONObject(i);

                                WebConPhotoId = js.getString("Id");
                                WebUploadDate = js.getString("UploadDate");
                                WebActualPhotopath = js.getString("PhotoPath");
                                WebGalleryPhotopath = js.getString("GalleryPhotopath");
                                WebCompressPhotopath = js.getString("CompressPhotopath");
                                WebPhotoRemarks = js.getString("PhotoRemarks");
                                WebPhotoDateNew = js.getString("PhotoDate");

                                ModelPhotoList photo = new ModelPhotoList();
                                photo.setActualImg(WebActualPhotopath);
                                photo.setCompressImg(WebCompressPhotopath);
                                photo.setDate(WebPhotoDateNew);
                                photo.setGalleryImg(WebGalleryPhotopath);
                                photo.setPhotoID(WebConPhotoId);
                                photo.setRemarks(WebPhotoRemarks);
                                photo.setUploadDate(WebUploadDate);

                                // The list is filled on the background thread while no adapter is
                                // attached to the grid yet; that happens only in onPostExecute.
                                modelPhotoLists.add(photo);

                            }
                        }
                    }
                } catch (Exception e) {
                    WebResponse = "false";
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String aVoid) {
            progressDialogqqqqq.dismiss();

            // All three conditions must hold; a response with Result "true" but zero photos leaves
            // the list empty and still shows the network-issue dialog.
            if (WebResponse != null && WebResponse.equals("true") && modelPhotoLists.size() != 0) {
                gridView.setAdapter(adapterPhotoList);
                onItemclicking();
            } else {
                networkAlert("There seems to be a network issue.");
            }

        }


        @Override
        protected void onCancelled() {
        }
    }
}
