/*
 * Shows the pothole records for the current office. onCreateView checks connectivity and starts
 * DetectionList, which builds a GET URL and parses each "PotHoleList" entry into a ListModel in
 * listModels. On the UI thread it then binds a DetectListAdapter to the RecyclerView. The adapter
 * callbacks either store the chosen id in LocalDataBase.potHoleId and open RepairUpdate, or copy
 * the record's photo URL into photoPath and show it in a dialog. Back presses and the OK alert
 * return to a new HomeAfterLogin.
 */
package com.fennenor.AfterLogin.PotHoles;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.AfterLogin.Common.HomeAfterLogin;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class UploadedList extends Fragment implements WorkActivity.OnBackPressedListener {

    private RecyclerView mRecycler;
    AppClass appClass;
    DetectListAdapter mAdapter;
    /**
     * Filled on the background thread and read on the UI thread in onPostExecute. Nothing clears
     * it, so each run of DetectionList on the same instance appends to what is already there.
     */
    ArrayList<ListModel> listModels=new ArrayList<>();
    /**
     * Set by the adapter's onPop callback immediately before popInfo reads it.
     */
    String photoPath;
    public UploadedList() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_uploaded_list, container, false);
        ((WorkActivity)getActivity()).setOnBackPressedListener(this);
        appClass=(AppClass)getActivity().getApplication();

        mRecycler=view.findViewById(R.id.recyclerList);

        // Without a connection no task starts and the list stays empty; nothing retries
        // automatically.
        if(!appClass.isNetworkAvailable())
        {
            Toast.makeText(getActivity(), Message.Internet_Message,Toast.LENGTH_SHORT).show();
        }
        else{
            new DetectionList().execute();
        }

        return view;
    }
    @Override
    public void doBack() {
        // Back navigation swaps in a fresh HomeAfterLogin under Tag_Home instead of popping the
        // back stack.
        HomeAfterLogin fragment = new HomeAfterLogin();
        ((WorkActivity) getActivity()).backFragment(fragment, LocalDataBase.Tag_Home);
    }
    /**
     * Single-button alert that cannot be cancelled, so the only way out is "Ok", which also
     * navigates home. The "no" view is hidden, so its listener cannot be tapped.
     */
    public void Custmalert(String msgg) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no1);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        System.out.println("Message" + msgg);

        TextView dialog_header = dialog.findViewById(R.id.dialog_header);
        TextView tv_yes = dialog.findViewById(R.id.tv_yes);
        TextView tv_no = dialog.findViewById(R.id.tv_no);
        TextView dialog_header_2 = dialog.findViewById(R.id.dialog_header_2);
        LinearLayout ll_header_yes_no = dialog.findViewById(R.id.ll_header_yes_no);


        dialog_header.setText(msgg);
        dialog_header_2.setText(msgg);

        tv_yes.setText("Ok");
        ll_header_yes_no.setVisibility(View.GONE);
        tv_no.setVisibility(View.GONE);

        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                HomeAfterLogin fragment = new HomeAfterLogin();
                ((WorkActivity) getActivity()).backFragment(fragment, LocalDataBase.Tag_Home);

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
     * Shows the selected record's photo. A null path, an empty string or the literal text "null"
     * (what JSONObject.getString yields for a JSON null) all show the icon_profile placeholder.
     */
    protected void popInfo() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.detectionpop);

        ImageView iv_p_cancel = (ImageView) dialog.findViewById(R.id.iv_p_cancel);
        final ImageView iv_pop_image = (ImageView) dialog.findViewById(R.id.image_pop);

        if(photoPath!=null)
        {
            if (photoPath.equals("") || photoPath.equals("null")) {
                iv_pop_image.setImageResource(R.drawable.icon_profile);
            } else {
                // Picasso loads the image asynchronously; if loading fails, onError swaps in the
                // placeholder.
                Picasso.with(getActivity()).load(photoPath).into(iv_pop_image, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        iv_pop_image.setImageResource(R.drawable.icon_profile);
                    }
                });
            }
        }
        else{
            iv_pop_image.setImageResource(R.drawable.icon_profile);
        }

        iv_p_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void networkAlert(String msgg) {
        // Skipped when the fragment is no longer attached, since a Dialog needs an activity
        // context.
        if (getActivity() != null) {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialogue_yes_no);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            System.out.println("Message" + msgg);

            TextView dialog_header = dialog.findViewById(R.id.dialog_header);
            TextView tv_yes = dialog.findViewById(R.id.tv_yes);
            TextView tv_no = dialog.findViewById(R.id.tv_no);
            TextView dialog_header_2 = dialog.findViewById(R.id.dialog_header_2);
            LinearLayout ll_header_yes_no = dialog.findViewById(R.id.ll_header_yes_no);
            ImageView logo=dialog.findViewById(R.id.logo);
            logo.setVisibility(View.GONE);

            dialog_header.setText(msgg);
            tv_yes.setText("Try again");
            tv_no.setText("Cancel");

            ll_header_yes_no.setVisibility(View.VISIBLE);
            dialog_header_2.setVisibility(View.GONE);
            dialog_header_2.setText("You want to discard the change?");

            tv_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // "Try again" replaces this screen with a new UploadedList under the tag
                    // "List". Its onCreateView re-checks the network and runs the fetch again.
                    UploadedList fragment = new UploadedList();
                    ((WorkActivity) getActivity()).backFragment(fragment, "List");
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
    }

    private class DetectionList extends AsyncTask<String, String, String> {

        String url, WebResponse, WebMessage, jsonStr;
        JSONParser JPRS;

        String Result = null;

        ProgressDialog progressDialogqqqqq;
        JSONArray ArrArbitration, ArrCourCases;
        JSONObject emp;
        int leng;

        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled and blocks the screen until onPostExecute dismisses
            // it.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            url = getString(R.string.Url__GetDetectionList);

            // Parameters are appended as key=value pairs joined by '&', with OfficeId last so
            // there is no trailing separator. For example, the base URL becomes
            // "…AppLoginId=a&AppPassword=b&WSName=c&OfficeId=7" before it is passed through
            // Url.GetUrl.
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";

            url = url + "OfficeId=" + LocalDataBase.OfficeId;
            url = Url.GetUrl(url);
        }

        protected String doInBackground(String... params) {

            try {
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);

            } catch (Exception e) {
                networkAlert("There seems to be a network issue.");
            }

            // ****************************************************************Get Jsonn Start****************************************************************
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);

                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");

                    try {
                        // Only an exact "true" leads to parsing the list; any other Result is
                        // forced to "false".
                        if (WebResponse.equals("true")) {
                            ArrArbitration = new JSONObject(jsonStr).getJSONArray("PotHoleList");
                            leng = ArrArbitration.length();
                            if (leng != 0) {
                                // Every key read below must be present, including Latitude and
                                // Longitude. If, say, the third entry lacks "Remarks", the first
                                // two models stay in listModels, WebResponse becomes "false", and
                                // the alert is shown instead of the list.
                                for (int i = 0; i < leng; i++) {
                                    JSONObject e = ArrArbitration.getJSONObject(i);
                                    String poleId=e.getString("PotHolesID");
                                    String dateTime=e.getString("UpdateDate");
                                    String latitude=e.getString("Latitude");
                                    String longitude=e.getString("Longitude");
                                    String location=e.getString("Location");
                                    String remarks=e.getString("Remarks");
                                    String photo=e.getString("CPhotoPath");

                                    ListModel model=new ListModel();
                                    model.setPoleId(poleId);
                                    model.setPhoto(photo);
                                    model.setDateTime(dateTime);
                                    model.setLocation(location);
                                    model.setRemarks(remarks);

                                  listModels.add(model);
                                }
                            }


                        } else {
                            WebResponse = "false";
                        }

                    } catch (Exception ex) {
                        WebResponse = "false";

                    }
                } catch (Exception e) {
                    WebResponse = "false";

                }
            }
            // ****************************************************************Get Jsonn End****************************************************************
            return null;
        }

        protected void onPostExecute(String unused) {
            progressDialogqqqqq.dismiss();
            // Comparing from the literal side avoids a NullPointerException when WebResponse was
            // never set.
            if ("true".equals(WebResponse)) {

                // A successful reply with an empty list hides the RecyclerView and shows a toast
                // instead of the alert.
                if (listModels.size()!= 0) {
                    mAdapter = new DetectListAdapter(getActivity(), listModels, new UpdateListner() {
                        @Override
                        public void onUpdate(int pos) {

                            // The chosen id is handed to the repair screen through this static
                            // field rather than fragment arguments. pos indexes listModels, the
                            // same list the adapter displays.
                            LocalDataBase.potHoleId=listModels.get(pos).getPoleId();

                            RepairUpdate repairUpdate=new RepairUpdate();
                            ((WorkActivity) getActivity()).changefragmentwithoutanim(repairUpdate, "Repair");

                        }

                        @Override
                        public void onPop(int pos) {
                            // photoPath must be set before popInfo runs, because popInfo reads the
                            // field rather than taking a parameter.
                            photoPath=listModels.get(pos).getPhoto();
                            popInfo();
                        }
                    });

                    mRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                    mRecycler.setAdapter(mAdapter);
                } else {
                    mRecycler.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "No Record found.", Toast.LENGTH_LONG).show();
                }
            } else {
                // Reached when Result was not "true", when parsing failed, or when no reply
                // arrived at all.
                Custmalert("There is no record for update.");
            }
        }

        @Override
        protected void onCancelled() {
        }


    }

}
