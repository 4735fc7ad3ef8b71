/*
 * Lets a user browse, search and download circulars inside a HomeActivity screen. On creation it
 * fetches the circular types into a spinner, and on success chains into the first page of
 * circulars, which is appended to a paged list as the user scrolls to its end. Searches, scroll
 * loads and type selection share the query fields, the page offset and the last server Result and
 * Message, all held as fields of the fragment. Tapping a row either downloads the file through
 * DownloadingTask or opens a copy already on disk, which makes the storage permission checks, the
 * confirmation dialog and the row load status work in that order.
 */
package com.fennenor.BeforeLogin.common;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.Adapters.common.AdaperCirculars;
import com.fennenor.Adapters.common.AdapterForOfficeCode;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.HttpPostCall;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.MessageString;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.common.ModelForOfficeCode;
import com.fennenor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the activity's back handler in onCreateView, so doBack runs in place of the
 * default back action while this screen is shown.
 */
public class OrderCircular extends Fragment implements HomeActivity.OnBackPressedListener{

    /**
     * Application object used for network checks, local file lookup and opening downloaded files.
     */
    AppClass appClass;
    SharedPreferences sharedPreferences, sharedUserDetail;
    SharedPreferences.Editor editor1;
    String StPageName = "OrderCircular";

    EditText et_sub, et_refno;
    Spinner sp_circular;
    TextView jtv_search_circular, jtv_not_found, tv_valid_ref, tv_valid_sub;
    private ProgressDialog progressDialog;
    /**
     * Result and Message of the latest web call; both AsyncTasks write them in the background and
     * read them in onPostExecute, so a later call overwrites an earlier one.
     */
    String WebResponse = "", WebMessage = "";
    ListView listView;
    ArrayList<ModelForOfficeCode> modelCircular;
    AdapterForOfficeCode adapter;
    AdaperCirculars adaperCirculars;
    /**
     * Rows shown in the list; positions from click handlers index into it, so it must stay in step
     * with what adaperCirculars displays.
     */
    ArrayList<ModelCircular> model;
    JSONArray circularArray = null;
    SharedPreferences sharedCircular;
    SharedPreferences.Editor editor;
    private TextView mClickSearch;
    String Circular_Data = "";
    private LinearLayout searchView;

    /**
     * Set just before a download is offered and copied into DownloadingTask when that task is
     * built.
     */
    private String downloadUrl = "", downloadFileName = "";
    private static final String TAG = "Download Task";

    /**
     * Row last tapped; the permission callback and the download dialog both read it to know which
     * row to act on.
     */
    int Globalposition = 0;
    String FileName = "";

    private View ftview;
    private Handler mHandler;
    private boolean isScrolling = false;
    /**
     * Row offset sent as pagingNumber, not a page index: it starts at 0 and loadData adds 10, so
     * successive scroll loads send 0, 10, 20 with pageSize 10.
     */
    int pageNo = 0;
    int pageSize = 10;
    /**
     * True while a scroll-triggered page is in flight; only a successful page clears it, which
     * stops onScroll from starting overlapping loads.
     */
    private boolean isLoading = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_circular, container, false);
        ((HomeActivity) getActivity()).setOnBackPressedListener(this);

        // One shared dialog: GetCircularTypeList shows it and GetListOfCircular dismisses it, so
        // it spans the whole chained startup load.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        et_sub = (EditText) view.findViewById(R.id.et_sub);
        et_refno = (EditText) view.findViewById(R.id.et_refno);
        sp_circular = (Spinner) view.findViewById(R.id.sp_circular);
        jtv_search_circular = (TextView) view.findViewById(R.id.tv_search_circular);
        jtv_not_found = (TextView) view.findViewById(R.id.tv_not_found);
        listView = (ListView) view.findViewById(R.id.lv_circular);
        tv_valid_ref = (TextView) view.findViewById(R.id.tv_valid_ref);
        tv_valid_sub = (TextView) view.findViewById(R.id.tv_valid_sub);
        mClickSearch = view.findViewById(R.id.clickSerch);
        searchView = view.findViewById(R.id.searchView);

        // The search fields stay hidden until mClickSearch is tapped.
        searchView.setVisibility(View.GONE);

        appClass = (AppClass) getActivity().getApplication();

        modelCircular = new ArrayList<ModelForOfficeCode>();
        Resources parentResources = getResources();
        // Adapter for the type spinner; it wraps modelCircular, which GetCircularTypeList fills in
        // the background before the adapter is attached.
        adapter = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, modelCircular, parentResources);

        // model and the adapter's own list are cleared and filled together on each load.
        model = new ArrayList<ModelCircular>();
        adaperCirculars = new AdaperCirculars(getActivity(), R.layout.row_circular, model, parentResources);
        listView.setAdapter(adaperCirculars);
        // Cached circular JSON is read from this file below.
        sharedCircular = getActivity().getSharedPreferences("Circular_List", Context.MODE_PRIVATE);
        editor = sharedCircular.edit();

        et_refno.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the reference warning only when the text is exactly 50 characters long and
                // hides it at any other non-blank length; once the field is blank after trimming,
                // the warning keeps whatever visibility it had.
                if (!et_refno.getText().toString().trim().equals("")) {
                    if (et_refno.getText().toString().length() == 50) {
                        tv_valid_ref.setVisibility(View.VISIBLE);
                    } else {
                        tv_valid_ref.setVisibility(View.GONE);

                    }
                }


            }
        });
        et_sub.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the reference field, with a 100 character threshold: 99 or 101
                // characters hide the warning and exactly 100 shows it.
                if (!et_sub.getText().toString().trim().equals("")) {
                    if (et_sub.getText().toString().length() == 100) {
                        tv_valid_sub.setVisibility(View.VISIBLE);
                    } else {
                        tv_valid_sub.setVisibility(View.GONE);

                    }
                }


            }
        });
        // A default builder installs a VM policy with no checks, replacing any VM policy set
        // earlier for the whole process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // A stored string that is not valid JSON leaves circularArray null; an absent one gives an
        // empty array.
        Circular_Data = sharedCircular.getString(LocalDataBase.Pref_Circular_Data, "");
        if (!Circular_Data.equals("")) {
            try {
                circularArray = new JSONArray(Circular_Data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            circularArray = new JSONArray();
        }


        // Without a network only a toast is shown and nothing loads, so the spinner and list stay
        // empty until the screen is created again.
        if (!LocalDataBase.isNetwork(getActivity())) {
            Toast.makeText(getActivity(), MessageString.CheckInternetConnect, Toast.LENGTH_SHORT).show();
        } else {
            new GetCircularTypeList().execute();
        }

        // Reveals the search panel and hides its own trigger, so it can be used once per view.
        mClickSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.setVisibility(View.VISIBLE);
                mClickSearch.setVisibility(View.GONE);
            }
        });

        jtv_search_circular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These values are kept in fields so that scroll loads after this search send the
                // same query.
                SendReferenceNo = et_refno.getText().toString();
                SendSubject = et_sub.getText().toString();

                // Reference no. is required for searching
                if (TextUtils.isEmpty(SendReferenceNo)) {
                    if (TextUtils.isEmpty(SendReferenceNo)) {
                        Custalert("Please enter reference no.");
                    }

                } else {

                    // A new search restarts paging at offset 0 and clears both the model and the
                    // adapter before loading, so results from an earlier query are not mixed in.
                    if (LocalDataBase.isNetwork(getActivity())) {
                        pageNo = 0;
                        pageSize = 10;
                        model.clear();
                        adaperCirculars.clearList();
                        new GetListOfCircular().execute();

                    } else {
                        et_refno.setError("PWD Online is unable to access data services.");
                    }
                }
            }
        });

        pageNameAppCrash();
        return view;
    }
    /**
     * Single-button notice built on the yes/no layout: the message is written to both headers, the
     * first header row and the No button are hidden, and only Ok dismisses it.
     */
    public void Custalert(String Message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no1);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        System.out.println("Message" + Message);
        TextView dialog_header = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);
        TextView dialog_header_2 = (TextView) dialog.findViewById(R.id.dialog_header_2);
        LinearLayout ll_yes_no_header = (LinearLayout) dialog.findViewById(R.id.ll_yes_no_header);
        LinearLayout ll_header_yes_no = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);

        dialog_header.setText(Message);
        dialog_header_2.setText(Message);
        tv_yes.setText("Ok");
        ll_header_yes_no.setVisibility(View.VISIBLE);
        ll_yes_no_header.setVisibility(View.GONE);
        tv_no.setVisibility(View.GONE);
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * Records this screen's name under LocalDataBase.PageName in the Crash_Details preferences,
     * using apply, so the write happens asynchronously.
     */
    public void pageNameAppCrash() {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor1 = sharedPreferences.edit();
        editor1.putString(LocalDataBase.PageName, String.valueOf(StPageName));
        editor1.apply();
    }
    /**
     * Called from onScroll when the last row is visible; it moves the offset by 10 and sets
     * isLoading before starting the task so further scroll events do nothing until the page
     * returns.
     */
    public void loadData() {
        isScrolling = false;
        pageNo = pageNo + 10;
        isLoading = true;
        new GetListOfCircular().execute();
    }
    /**
     * Reattached after each successful page load; a new listener replaces the old one, so there is
     * only one at a time.
     */
    public void onItemClicking() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // A tap is ignored when the row view's id equals jtv_circularviewfile; any other
                // row view continues to the storage check.
                if ((long) view.getId() != (long)R.id.jtv_circularviewfile) {
                    Globalposition = position;
                    // Both write and read storage must be granted before the file is offered;
                    // otherwise both are requested with request code 1 and the tapped position is
                    // already saved in Globalposition for the callback.
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                        viewDownloadFile(position);
                   } else {
                         ActivityCompat.requestPermissions(getActivity(),
                               new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                       Toast.makeText(getActivity(), Message.Unable_Storage, Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }
    /**
     * Handles the request code 1 sent from onItemClicking; only the first entry, the write
     * permission, is checked before resuming with the saved row.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        if (requestCode != 1) {
            return;
        }
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            viewDownloadFile(Globalposition);
            return;
        }
        Toast.makeText(getActivity(), Message.Unable_Storage, Toast.LENGTH_SHORT).show();
    }
    /**
     * Status "0" means no local copy, so a download is offered and the name is taken from the
     * server path; any other status ("1" while downloading, "2" when present) offers to open the
     * file instead.
     */
    public void viewDownloadFile(int position) {
        String filePath = model.get(position).getFilePath();
        if (model.get(position).getLoadStatus().equals("0")) {
            downloadUrl = filePath;
            downloadFileName = GetFileName(downloadUrl);
            Globalposition = position;
            //dialogue to download file
            AskDialogue("Do you want to download?", 1);
        } else {
            FileName = GetFileName(filePath);
            //dialogue to view download file
            AskDialogue("Do you want to view?", 2);
        }
    }
    /**
     * Normalises backslashes to slashes and keeps what follows the last slash: "a\\b\\c.pdf"
     * becomes "a/b/c.pdf" and then "c.pdf". With no slash, lastIndexOf gives -1, the start index
     * is 0 and the whole string is returned.
     */
    public String GetFileName(String filePath1) {
        String downloaded = filePath1.replace("\\","/");
        downloaded = downloaded.substring(downloaded.lastIndexOf('/') + 1, downloaded.length());
        return downloaded;
    }

    /**
     * Replaces this screen with a new HomeBeforeLogin through the activity's backFragment.
     */
    @Override
    public void doBack() {
        HomeBeforeLogin homeBeforeLogin = new HomeBeforeLogin();
        ((HomeActivity) getActivity()).backFragment(homeBeforeLogin, LocalDataBase.Tag_HomeBeforLogin);
    }

    /**
     * Shown when the type list fails to load. The activity check skips the dialog if the fragment
     * has already been detached.
     */
    public void networkAlert(String Message) {

        if (getActivity() != null) {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialogue_yes_no);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            System.out.println("Message" + Message);
            TextView dialog_header = (TextView) dialog.findViewById(R.id.dialog_header);
            TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
            TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);
            TextView dialog_header_2 = (TextView) dialog.findViewById(R.id.dialog_header_2);
            LinearLayout ll_header_yes_no = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);
            ImageView logo = (ImageView) dialog.findViewById(R.id.logo);


            // The second header gets text but stays hidden, so only the first message is visible.
            logo.setVisibility(View.GONE);
            dialog_header.setText(Message);
            tv_yes.setText("Try again");
            tv_no.setText("Cancel");
            ll_header_yes_no.setVisibility(View.VISIBLE);
            dialog_header_2.setVisibility(View.GONE);
            dialog_header_2.setText("You want to discard the change?");

            // Try again swaps in a new OrderCircular, whose onCreateView repeats the whole load
            // from the start.
            tv_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Action for 'Try Again' Button

                    OrderCircular orderCircular = new OrderCircular();
                    ((HomeActivity) getActivity()).changefragment(orderCircular, LocalDataBase.Tag_SingleLink);
                    dialog.dismiss();
                }
            });

            tv_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Action for 'Cancel' Button
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Two-button confirmation; messageType 1 starts a download of the row at Globalposition, and
     * any other value opens the file named by FileName.
     */
    public void AskDialogue(String Message, final int messageType) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + Message);
        final TextView dialog_header = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);

        dialog_header.setText(Message);
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status moves to "1" before the task starts, so a second tap on the same row
                // offers to view rather than download again while the download runs.
                if (messageType == 1) {
                    // Download the selected file
                    model.get(Globalposition).setLoadStatus("1");
                    // Setting the adapter again redraws every row with the new status; the
                    // selection then scrolls back to the tapped row.
                    listView.setAdapter(adaperCirculars);
                    listView.setSelection(Globalposition);
                    new DownloadingTask().execute();

                } else {
                    // View the already downloaded file
                    appClass.viewFile2(AppClass.LocalCircularUrlGet + "/" + FileName, getActivity());
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // Async task for getting the circular type list
    private class GetCircularTypeList extends AsyncTask<String, String, String> {
        /**
         * Loads the circular types for the spinner and, on success, chains into the first
         * GetListOfCircular.
         */
        String url;
        JSONObject emp;
        JSONArray ArrDetail;

        JSONParser JPRS;
        String jsonStr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog before making http request
            progressDialog.show();

            // The request is a GET whose query string carries the app credentials and web service
            // name from string resources, finished by Url.GetUrl.
            url = getString(R.string.URL_Circular_Get);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName);
            url = Url.GetUrl(url);

        }

        @Override
        protected String doInBackground(String... jsonStrings) {

            // Making a request to url and getting response
            try {
                // A NullPointerException here is caught and leaves jsonStr null, which the next
                // check treats as a failure.
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    // Only a Result of exactly "true" fills the list; any other value leaves
                    // modelCircular untouched and is reported as a network issue after the task.
                    if (WebResponse.equals("true")) {
                        // The array is read before anything is added, so a missing OrdrTypeList
                        // throws before the placeholder is added and modelCircular stays empty.
                        ArrDetail = new JSONObject(jsonStr).getJSONArray("OrdrTypeList");
                        // The first entry is a placeholder with id "0", so spinner positions are
                        // one more than their index in OrdrTypeList.
                        ModelForOfficeCode off_codes = new ModelForOfficeCode();
                        off_codes.setOfficeCode("----Select One----");
                        off_codes.setOfficeId("0");
                        modelCircular.add(off_codes);
                        for (int i = 0, count = ArrDetail.length(); i < count; i++) {
                            JSONObject e = ArrDetail.getJSONObject(i);
                            String typeName = e.getString("Name");
                            String typeId = e.getString("Id");
                            ModelForOfficeCode off_codes1 = new ModelForOfficeCode();
                            off_codes1.setOfficeCode(typeName);
                            off_codes1.setOfficeId(typeId);
                            modelCircular.add(off_codes1);
                        }
                    }
                } catch (JSONException e) {
                    // Any parse error, including a missing Result or Message key, is turned into a
                    // failed response.
                    WebResponse = "false";
                }
            } else {
                WebResponse = "false";
            }
            return null;
        }

        /**
         * On failure the progress dialog is closed here; on success it stays up and
         * GetListOfCircular closes it.
         */
        @Override
        protected void onPostExecute(String result) {
            if (getActivity() != null) {
                if (WebResponse != null && WebResponse.equals("true")) {

                    // On a "true" result the list holds at least the placeholder, so this branch
                    // is the one taken.
                    if (modelCircular.size() != 0) {
                        sp_circular.setAdapter(adapter);

                        sp_circular.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view,
                                                       int position, long itemid) {
                                // The selected row's id becomes the type filter for later list
                                // requests; the placeholder sends "0".
                                String nameP = modelCircular.get(position).getOfficeId();
                                SendCircularType = nameP;

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {
                            }

                        });


                        // The first list load starts right after the spinner is set up, before any
                        // search.
                        new GetListOfCircular().execute();
                    }
                } else {
                    progressDialog.dismiss();
                    networkAlert("There seems to be a network issue.");
                }
            } else {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onCancelled() {
        }
    }

    /**
     * Query values read by GetListOfCircular.onPreExecute; the search button sets the text fields
     * and the spinner sets the type, and each stays null until set.
     */
    String SendCircularType, SendReferenceNo, SendSubject;

    // Async task for getting the list of circulars
    private class GetListOfCircular extends AsyncTask<String, String, ArrayList<ModelCircular>> {
        /**
         * Fetches one page of circulars and appends it to the list, resolving each row's download
         * status against local storage.
         */
        JSONArray ArrDetail = new JSONArray();
        JSONArray SendArray = new JSONArray();
        String url;
        JSONObject cirObj;
        JSONObject emp;

         String jsonStr;

        /**
         * The body is built here, on the main thread, so each task sends the field values current
         * at the moment it is executed.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            cirObj = new JSONObject();

            try {
                url = getString(R.string.URL_Circular_List);
                cirObj.put("AppLoginId", getString(R.string.AppLoginId));
                cirObj.put("AppPassword", getString(R.string.AppPassword));
                cirObj.put("WS_Name", getString(R.string.WSName));
                // JSONObject.put with a null value leaves the key out, so fields not yet set are
                // not sent.
                cirObj.put("OrderTypeId", SendCircularType);
                cirObj.put("Subject", SendSubject);
                cirObj.put("RefNo", SendReferenceNo);
                cirObj.put("pagingNumber", pageNo);
                cirObj.put("pageSize", pageSize);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The server receives a one-element array that wraps the request object.
            SendArray.put(cirObj);
        }

        @Override
        protected ArrayList<ModelCircular> doInBackground(String... jsonStrings) {

            // Making a request to url and getting response
            try {
                // Runs the POST in the background; a NullPointerException leaves jsonStr null and
                // is handled as a failure below.
                jsonStr = HttpPostCall.call(url, SendArray, getActivity());

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    // A "true" result always returns a list, which is empty when the page has no
                    // rows; any other result or an exception returns null.
                    if (WebResponse.equals("true")) {
                        ArrDetail = new JSONObject(jsonStr).getJSONArray("CircularOfficeOrderList");
                        ArrayList<ModelCircular> jobj = new ArrayList<ModelCircular>();
                        for (int i = 0, count = ArrDetail.length(); i < count; i++) {
                            JSONObject e = ArrDetail.getJSONObject(i);
                            String CircularSubject = e.getString("CircularSubject");
                            String RefrenceNo = e.getString("RefrenceNo");
                            String FilePath = e.getString("FilePath");
                            String CatgName = e.getString("OfficeOrderCatgName");
                            String Date = e.getString("Circulardate");
                            ModelCircular circular = new ModelCircular();
                            circular.setCategory(CatgName);
                            circular.setDate(Date);
                            circular.setFilePath(FilePath);
                            circular.setSubject(CircularSubject);
                            circular.setReferenceNo(RefrenceNo);
                            // A row whose file name already exists locally starts at status "2",
                            // otherwise at "0", so tapping it offers to view or to download.
                            String downloaded = GetFileName(FilePath);
                            if (appClass.isFileExist(downloaded)) {
                                circular.setIs_Downloaded(appClass.isFileExist(downloaded));
                                circular.setLoadStatus("2");
                            } else {
                                circular.setLoadStatus("0");
                            }
                            jobj.add(circular);
                        }
                        return jobj;
                    }
                } catch (Exception e) {
                    // Catches all exceptions, so a bad row drops the whole page and marks the call
                    // as failed.
                    WebResponse = "false";
                }
            } else {
                WebResponse = "false";
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<ModelCircular> resultList) {
            // Closes the dialog from whichever task showed it, the startup type load or nothing
            // for later loads.
            progressDialog.dismiss();
            // A non-empty page clears isLoading and is appended. An empty page after offset 0 only
            // shows a toast, and isLoading stays set so scrolling asks for no more pages. Any
            // other case, such as an empty first page, shows No Data Found and hides the list.
            if (WebResponse != null && WebResponse.equals("true") && resultList.size() != 0) {
                isLoading = false;
                model.addAll(resultList);

                jtv_not_found.setText("Click on Item to view Circular");
                jtv_not_found.setVisibility(View.VISIBLE);
                adaperCirculars.addListToAdapter(resultList);
                listView.setVisibility(View.VISIBLE);
                // Reinstalled after each page. A load starts only after a touch scroll has
                // occurred, the last item is visible (first visible plus visible count equals
                // total), and no load is in flight.
                listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView absListView, int i) {
                        if (i == SCROLL_STATE_TOUCH_SCROLL) {
                            isScrolling = true;
                        }
                    }

                    @Override
                    public void onScroll(AbsListView absListView, int firstVisiblesItem, int visibleItemCount, int totalItemCount) {
                        // isScrolling guards against loads from layout-driven onScroll calls;
                        // loadData resets it, so each further page needs another touch scroll.
                        if (isScrolling && (firstVisiblesItem + visibleItemCount == totalItemCount) && !isLoading) {
                            if (appClass.isNetworkAvailable()) {
                                loadData();
                            } else {
                                Toast.makeText(getActivity(), "Unable to search more, please check internet connection.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

                // Rows become clickable only once at least one page has loaded.
                onItemClicking();
            } else if (resultList != null && resultList.size() == 0 && pageNo != 0) {
                Toast.makeText(getActivity(), "No more items", Toast.LENGTH_SHORT).show();
            } else {
                jtv_not_found.setText("No Data Found");
                jtv_not_found.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onCancelled() {
        }
    }
    /**
     * Storage counts as present only in the MEDIA_MOUNTED state; read-only or absent media return
     * false.
     */
    public class CheckForSDCard {
        //Check If SD Card is present or not method
        public boolean isSDCardPresent() {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return true;
            }
            return false;
        }
    }

    /**
     * Downloads one file into the circular folder on external storage and updates its row when
     * done.
     */
    private class DownloadingTask extends AsyncTask<Void, Void, Void> {

        File apkStorage = null;
        File outputFile = null;
        /**
         * These initialisers run when the task is constructed in AskDialogue, so the row, URL and
         * name are fixed then and later taps that change the shared fields do not affect this
         * download.
         */
        int rowPosition = Globalposition;
        String rowUrl = downloadUrl, rowFileName = downloadFileName;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Any failure ends with outputFile null, which onPostExecute reports as a failed download.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            try {

                // Plain GET on the server's file path. HttpURLConnection follows redirects within
                // the same protocol by default.
                URL url = new URL(rowUrl);//Create Download URl
                HttpURLConnection c = (HttpURLConnection) url.openConnection();//Open Url Connection
                c.setRequestMethod("GET");//Set Request Method to "GET" since we are getting data
                c.connect();//connect the URL Connection

                //If Connection response is not OK then show Logs
                if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    // A non-OK status is only logged here; for error codes from 400 up,
                    // getInputStream below throws an IOException, which is handled in the catch.
                    Log.e(TAG, "Server returned HTTP " + c.getResponseCode() + " " + c.getResponseMessage());
                }

                //Get File if SD card is present
                if (new CheckForSDCard().isSDCardPresent()) {
                    // When storage is not mounted apkStorage stays null and the exists call below
                    // throws NullPointerException, which is caught and marks the download as
                    // failed.
                    apkStorage = new File(Environment.getExternalStorageDirectory() + "/" + AppClass.LocalCircularUrl);
                }

                //If File is not present create directory
                if (!apkStorage.exists()) {
                    // mkdir creates only the last directory level; the result is not checked.
                    apkStorage.mkdir();
                    Log.e(TAG, "Directory Created.");
                }

                // The name comes from GetFileName on the server path, so two paths ending in the
                // same name share one local file.
                outputFile = new File(apkStorage, rowFileName);//Create Output file in Main File

                //Create New File if not present
                if (!outputFile.exists()) {
                    outputFile.createNewFile();
                    Log.e(TAG, "File Created");
                }

                // Opening the stream truncates any existing file with this name, so a repeated
                // download replaces it.
                FileOutputStream fos = new FileOutputStream(outputFile);//Get OutputStream for NewFile Location

                InputStream is = c.getInputStream();//Get InputStream for connection

                // Copies the response in 1024-byte chunks until read returns -1 at end of stream.
                byte[] buffer = new byte[1024];//Set buffer type
                int len1 = 0;//init length
                while ((len1 = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len1);//Write new file
                }

                //Close all connection after doing task
               fos.close();
                is.close();
            } catch (IOException e) {

                // Only an IOException removes the partial file; the other catches only clear the
                // reference.
                if (outputFile != null) {
                    outputFile.delete();
                }
                outputFile = null;
                Log.e(TAG, "Download Error Exception " + e.getMessage());
            } catch (NullPointerException e) {

                // Reached when external storage was not mounted, among other causes.
                outputFile = null;
                Log.e(TAG, "Download Error Exception " + e.getMessage());
            } catch (IllegalStateException e) {

                outputFile = null;
                Log.e(TAG, "Download Error Exception " + e.getMessage());
            } catch (RuntimeException e) {

                outputFile = null;
                Log.e(TAG, "Download Error Exception " + e.getMessage());
            } catch (Exception e) {
                outputFile = null;
                Log.e(TAG, "Download Error Exception " + e.getMessage());
            }
            return null;
        }

        /**
         * Runs on the main thread and changes the row captured at construction; the adapter is set
         * again after each change so the row redraws.
         */
        @Override
        protected void onPostExecute(Void result) {
            try {
                // Network availability is checked again at completion; if it is down, the row goes
                // back to "0" even when a file was written.
                if (appClass.isNetworkAvailable()) {
                    // On success the file opens at once and the row moves to "2", so a later tap
                    // offers to view it.
                    if (outputFile != null) {
                        Toast.makeText(getActivity(), "Downloaded Successfully", Toast.LENGTH_SHORT).show();
                        appClass.viewFile2(outputFile.toString(), getActivity());

                        // rowPosition selects the row to update; it was taken from Globalposition
                        // when this download started.
                        model.get(rowPosition).setLoadStatus("2");
                        model.get(rowPosition).setIs_Downloaded(true);
                        listView.setAdapter(adaperCirculars);
                    } else {
                        // Status "0" lets the user tap the row again to retry the download.
                        model.get(rowPosition).setLoadStatus("0");
                        listView.setAdapter(adaperCirculars);
                        Log.e(TAG, "Download Failed");
                        Toast.makeText(getActivity(), "Downloaded Failed", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    model.get(rowPosition).setLoadStatus("0");
                    listView.setAdapter(adaperCirculars);
                    Toast.makeText(getActivity(), "Downloaded Failed, Please check internet connection and try again.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "Download Failed with Exception - " + e.getLocalizedMessage());
                // Any exception while updating, such as a row index no longer in model after a new
                // search, is logged and the same reset to "0" is attempted.
                model.get(rowPosition).setLoadStatus("0");
                listView.setAdapter(adaperCirculars);
            }


            // Called after the branches so the base class runs its post-execute step in every
            // case.
            super.onPostExecute(result);
        }
    }}
