/*
 * Shows a searchable, paged list of circulars from a web service and lets the user download a
 * row's file or open one already stored. On creation GetCircularTypeList fetches the type list. On
 * success it fills the spinner and starts GetListOfCircular, which posts the current filters and
 * paging offset and appends the returned rows to model. Scrolling to the end of the list calls
 * loadData for the next page. Tapping a row passes a storage-permission check and then reaches
 * viewDownloadFile, whose AskDialogue either starts DownloadingTask or opens the stored file. The
 * tasks and listeners share WebResponse, pageNo, isLoading, hasMore and Globalposition; only the
 * doInBackground methods write from a background thread.
 */
package com.fennenor.AfterLogin.Common;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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
import com.fennenor.BeforeLogin.common.ModelCircular;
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
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the back-press listener so that WorkActivity can route back presses to doBack once
 * onCreateView has registered this fragment.
 */
public class OrderCircularAL extends Fragment implements WorkActivity.OnBackPressedListener {
    private TextView mClickSearch;
    private LinearLayout searchView;
    /**
     * Non-cancelable progress dialog. GetCircularTypeList shows it, and it stays up until an
     * onPostExecute dismisses it, in most cases the one in GetListOfCircular.
     */
    ProgressDialog progressDialogqqqqq;
    EditText et_sub, et_refno;
    private static final String TAG = "Download Task";
    TextView jtv_search_circular, tv_valid_ref, tv_valid_sub;
    Spinner sp_circular;
    AdapterForOfficeCode adapter;
    /**
     * Spinner entries. Index 0 is always the placeholder with id "0", added before the server
     * types, so a spinner position maps directly to an index here.
     */
    ArrayList<ModelForOfficeCode> modelCircular;
    TextView jtv_not_found;
    AdaperCirculars adaperCirculars;
    ListView listView;
    /**
     * Rows backing the list. It grows by one page per successful request, and its indexes are the
     * row positions used by viewDownloadFile, AskDialogue and DownloadingTask.
     */
    ArrayList<ModelCircular> model;
    AppClass appClass;
    SharedPreferences.Editor editor;
    /**
     * WebResponse holds the Result text from whichever task last ran doInBackground, and the
     * matching onPostExecute branches on it. SendCircularType starts as "0", the placeholder id,
     * and doBack treats "0" as no type chosen.
     */
    String WebResponse = "", WebMessage = "", SendReferenceNo = "", SendSubject = "", SendCircularType = "0";
    SharedPreferences sharedCircular;
    /**
     * Parsed from the "Circular_List" preferences in onCreateView. It stays null if parsing throws
     * and becomes an empty array when nothing is stored.
     */
    JSONArray circularArray = null;
    String Circular_Data = "";
    /**
     * Set by viewDownloadFile and copied into a DownloadingTask's own fields when that task object
     * is constructed.
     */
    private String downloadUrl = "", downloadFileName = "";
    /**
     * Row index of the most recently tapped row. onRequestPermissionsResult and the download
     * branch of AskDialogue read it back.
     */
    int Globalposition = 0;
    String FileName = "";
    SharedPreferences.Editor editor1;
    SharedPreferences sharedPreferences,sharedUserDetail;
    String StPageName = "OrderCircularAL";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the views and wires the listeners, reads cached data, and starts the first
        // network request when a connection is available.
        View view = inflater.inflate(R.layout.order_circular, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        // Records this page's name in the "Crash_Details" preferences before any other work runs.
        pageNameAppCrash();
        // The dialog is created here because both tasks show or dismiss it, and both start only
        // after this point.
        progressDialogqqqqq = new ProgressDialog(getActivity());
        progressDialogqqqqq.setMessage("Please wait...");
        progressDialogqqqqq.setCancelable(false);
        mClickSearch = (TextView) view.findViewById(R.id.clickSerch);
        searchView = (LinearLayout) view.findViewById(R.id.searchView);
        // The search panel stays hidden until mClickSearch is tapped.
        searchView.setVisibility(View.GONE);
        et_sub = (EditText) view.findViewById(R.id.et_sub);
        et_refno = (EditText) view.findViewById(R.id.et_refno);
        sp_circular = (Spinner) view.findViewById(R.id.sp_circular);
        jtv_search_circular = (TextView) view.findViewById(R.id.tv_search_circular);
        jtv_not_found = (TextView) view.findViewById(R.id.tv_not_found);
        listView = (ListView) view.findViewById(R.id.lv_circular);
        tv_valid_ref = (TextView) view.findViewById(R.id.tv_valid_ref);
        tv_valid_sub = (TextView) view.findViewById(R.id.tv_valid_sub);
        appClass = (AppClass) getActivity().getApplication();
        modelCircular = new ArrayList<ModelForOfficeCode>();
        Resources res = getResources();
        // The spinner adapter is given the same modelCircular list that GetCircularTypeList later
        // fills.
        adapter = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, modelCircular, res);
        model = new ArrayList<ModelCircular>();
        // The list adapter is given model, and each page's rows are also handed to it through
        // addListToAdapter in GetListOfCircular.
        adaperCirculars = new AdaperCirculars(getActivity(), R.layout.row_circular, model, res);
        listView.setAdapter(adaperCirculars);


        sharedCircular = getActivity().getSharedPreferences("Circular_List", 0);
        editor = sharedCircular.edit();

        // Watches the reference field to show or hide the tv_valid_ref notice.
        et_refno.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The blank test uses trimmed text, but the length test uses the raw text.
                // Example: at 50 characters the notice shows, and deleting one character (49)
                // hides it. Clearing the field entirely leaves it blank, so the notice keeps its
                // last state and stays visible.
                if (!et_refno.getText().toString().trim().equals("")) {
                    if (et_refno.getText().toString().length() == 50) {
                        tv_valid_ref.setVisibility(View.VISIBLE);
                    } else {
                        tv_valid_ref.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Same pattern as the reference watcher, driving tv_valid_sub for the subject field.
        et_sub.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!et_sub.getText().toString().trim().equals("")) {
                    // Only an exact length of 100 shows the notice. Any other non-blank length
                    // hides it, and blank text leaves its visibility as it was.
                    if (et_sub.getText().toString().length() == 100) {
                        tv_valid_sub.setVisibility(View.VISIBLE);
                    } else {
                        tv_valid_sub.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Installs a VM policy built with no detections enabled, which replaces any VM policy set
        // earlier in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        //-------Code For Checking Data For Circular List-------//
        Circular_Data = sharedCircular.getString(LocalDataBase.Pref_Circular_Data, "");
        // An empty stored string means nothing was cached, so an empty array is used instead of
        // parsing.
        if (!Circular_Data.equals("")) {
            try {
                circularArray = new JSONArray(Circular_Data);
            } catch (NullPointerException e) {
                // The line number is read and thrown away, so the exception is swallowed and
                // circularArray stays null. The same pattern repeats in every catch block in this
                // class.
                e.getStackTrace()[0].getLineNumber();
            } catch (IllegalStateException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (JSONException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (RuntimeException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (Exception e) {
                e.getStackTrace()[0].getLineNumber();
            }
        } else {
            circularArray = new JSONArray();
        }
        //-------Code end For Checking Data For Circular List-------//

        //-------Code For checking network Availability-------//

        if (!LocalDataBase.isNetwork(getActivity())) {
            Toast.makeText(getActivity(), MessageString.CheckInternetConnect, Toast.LENGTH_SHORT).show();
        } else {
            // This request chains into the first GetListOfCircular call when it succeeds.
            new GetCircularTypeList().execute();
        }
        //-------Code end For checking network Availability-------//

        mClickSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the search trigger for the search panel. Nothing here hides the panel
                // again.
                searchView.setVisibility(View.VISIBLE);
                mClickSearch.setVisibility(View.GONE);
            }
        });
        jtv_search_circular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Raw, untrimmed text is read. A reference of a single space therefore passes the
                // TextUtils.isEmpty check below and is sent as is.
                SendReferenceNo = et_refno.getText().toString();
                SendSubject = et_sub.getText().toString();

                // A reference number is required to search, while the subject may be empty. The
                // type comes from whatever the spinner listener last stored.
                if (TextUtils.isEmpty(SendReferenceNo)) {
                    Custalert("Please enter reference no.");
                } else {
                    if (!LocalDataBase.isNetwork(getActivity())) {
                        // When offline the error is attached to the reference field instead of
                        // shown in a dialog, and no request is made.
                        et_refno.setError("PWD Online is unable to access data services.");
                    } else {
                        // The offset is reset and shown rows are cleared so a search starts from
                        // its first page. This request sends pageSize 10.
                        pageNo = 0;
                        pageSize = 10;
                        model.clear();
                        adaperCirculars.clearList();
                        // Runs with the current SendCircularType, SendSubject and SendReferenceNo.
                        // Its onPostExecute dismisses the progress dialog without this path ever
                        // showing it.
                        new GetListOfCircular().execute();
                    }
                }

            }
        });
        return view;
    }

    /**
     * Shows a single-button message dialog. The text goes into both header views, and the yes/no
     * row and the tv_no button are hidden, so "Ok" is the only way to close it.
     */
    public void Custalert(final String Message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no1);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + Message);
        TextView tv = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);
        TextView tv1 = (TextView) dialog.findViewById(R.id.dialog_header_2);
        LinearLayout yes_no = (LinearLayout) dialog.findViewById(R.id.ll_yes_no_header);
        LinearLayout ll_header = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);

        tv.setText(Message);
        tv1.setText(Message);
        tv_yes.setText("Ok");
        ll_header.setVisibility(View.VISIBLE);
        yes_no.setVisibility(View.GONE);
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
     * Writes StPageName under LocalDataBase.PageName using commit, which writes synchronously. It
     * also opens the "userDetail" preferences into sharedUserDetail.
     */
    public void pageNameAppCrash() {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", 0);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", 0);
        editor1 = sharedPreferences.edit();
        editor1.putString(LocalDataBase.PageName, StPageName);
        editor1.commit();
    }

    /**
     * Fetches circular types and fills modelCircular in the background. Success leaves the
     * progress dialog showing and starts GetListOfCircular, while failure dismisses the dialog and
     * shows networkAlert.
     */
    private class GetCircularTypeList extends AsyncTask<String, String, String> {
        JSONArray ArrDetail;
        String jsonStr, url;
        JSONParser JPRS;
        JSONObject emp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq.show();

            // Builds a query string from resources as base +
            // "AppLoginId=…&AppPassword=…&WSName=…". The result is then passed through Url.GetUrl
            // before use.
            url = getString(R.string.URL_Circular_Get);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName);
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                JPRS = new JSONParser();
                // If this throws, jsonStr stays null and the else branch below marks the call as
                // failed.
                jsonStr = JPRS.makeServiceCall(url, 1);

            } catch (NullPointerException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (IllegalStateException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (RuntimeException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (Exception e) {
                e.getStackTrace()[0].getLineNumber();
            }

            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    // getString throws JSONException when a key is missing, and the catches turn
                    // that into WebResponse "false".
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");

                    // Only the exact string "true" counts as success. Any other Result value adds
                    // nothing, and onPostExecute treats it as a failure.
                    if (WebResponse.equals("true")) {

                        JSONObject MainObject = new JSONObject(jsonStr);
                        ArrDetail = MainObject.getJSONArray("OrdrTypeList");
                        ModelForOfficeCode modelForOfficeCode = new ModelForOfficeCode();
                        // The placeholder goes in first, and its id "0" equals the default
                        // SendCircularType, so the initial selection means "no type" to doBack.
                        modelForOfficeCode.setOfficeCode("----Select One----");
                        modelForOfficeCode.setOfficeId("0");
                        modelCircular.add(modelForOfficeCode);
                        for (int i = 0; i < ArrDetail.length(); i++) {

                            JSONObject obj = ArrDetail.getJSONObject(i);
                            String Name = obj.getString("Name");
                            String Id = obj.getString("Id");
                            ModelForOfficeCode model = new ModelForOfficeCode();
                            model.setOfficeCode(Name);
                            model.setOfficeId(Id);
                            modelCircular.add(model);
                        }
                    }

                } catch (NullPointerException e) {
                    // Any parse failure sets "false", which onPostExecute reports through
                    // networkAlert.
                    WebResponse = "false";
                    e.getStackTrace()[0].getLineNumber();
                } catch (IllegalStateException e) {
                    WebResponse = "false";
                    e.getStackTrace()[0].getLineNumber();
                } catch (JSONException e) {
                    WebResponse = "false";
                    e.getStackTrace()[0].getLineNumber();
                } catch (RuntimeException e) {
                    WebResponse = "false";
                    e.getStackTrace()[0].getLineNumber();
                } catch (Exception e) {
                    WebResponse = "false";
                    e.getStackTrace()[0].getLineNumber();
                }
            } else {
                WebResponse = "false";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // If the fragment is no longer attached, the result is dropped.
            if (getActivity() != null) {
                // This condition is true for every value except "true".
                if (WebResponse == null || WebResponse.equals("false") || !WebResponse.equals("true")) {
                    progressDialogqqqqq.dismiss();
                    networkAlert("There seems to be a network issue.");
                } else {

                    // In this branch modelCircular holds at least the placeholder, because the
                    // placeholder is added before the loop and any exception resets WebResponse to
                    // "false".
                    if (modelCircular.size() != 0) {
                        sp_circular.setAdapter(adapter);
                        // Each selection stores the chosen entry's id as the type filter used by
                        // the next search.
                        sp_circular.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                String officeId = modelCircular.get(position).getOfficeId();
                                SendCircularType = officeId;
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        // Loads the first page with the filters as they stand, which on first load
                        // are type "0", an empty subject, an empty reference and offset 0.
                        new GetListOfCircular().execute();
                    }
                }
            }
        }

        @Override
        protected void onCancelled() {
        }
    }

    /**
     * Paging state shared by the scroll listener, loadData and GetListOfCircular. isScrolling is
     * set by a user touch scroll. pageNo is the offset sent as pagingNumber. isLoading and hasMore
     * are both set true by loadData, and the scroll listener only loads when both are false.
     */
    private boolean isScrolling = false;
    int pageNo = 0, pageSize = 10;
    private boolean isLoading = false;
    private boolean hasMore = false;

    /**
     * Posts the current filters and paging values, and returns the parsed page, or null when
     * Result is not "true" or the request or parse fails.
     */
    private class GetListOfCircular extends AsyncTask<String, String, ArrayList<ModelCircular>> {
        JSONArray ArrDetail = new JSONArray(), SendArray = new JSONArray();
        String jsonStr, url;
        JSONParser JPRS;
        JSONObject emp, cirObj;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The request body is a single JSON object carrying credentials, filters and paging
            // values, wrapped in the SendArray array.
            cirObj = new JSONObject();
            try {
                url = getString(R.string.URL_Circular_List);
                cirObj.put("AppLoginId", getString(R.string.AppLoginId));
                cirObj.put("AppPassword", getString(R.string.AppPassword));
                cirObj.put("WS_Name", getString(R.string.WSName));
                cirObj.put("OrderTypeId", SendCircularType);
                cirObj.put("Subject", SendSubject);
                cirObj.put("RefNo", SendReferenceNo);
                cirObj.put("pagingNumber", pageNo);
                cirObj.put("pageSize", pageSize);
            } catch (NullPointerException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (IllegalStateException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (JSONException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (RuntimeException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (Exception e) {
                e.getStackTrace()[0].getLineNumber();
            }

            // This call sits outside the try, so the object is sent even if one of the puts above
            // threw partway through.
            SendArray.put(cirObj);
        }

        @Override
        protected ArrayList<ModelCircular> doInBackground(String... arg0) {

            try {
                // getActivity() is evaluated on the background thread and passed to
                // HttpPostCall.call along with the URL and body.
                jsonStr = HttpPostCall.call(url, SendArray, getActivity());
            } catch (NullPointerException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (IllegalStateException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (RuntimeException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (Exception e) {
                e.getStackTrace()[0].getLineNumber();
            }
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    if (WebResponse.equals("true")) {
                        JSONObject MainObout1 = new JSONObject(jsonStr);
                        ArrDetail = MainObout1.getJSONArray("CircularOfficeOrderList");
                        // Every row must carry all five fields. A missing field throws, the whole
                        // page is discarded, and WebResponse becomes "false".
                        int size = ArrDetail.length();
                        ArrayList<ModelCircular> modelCirculars = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            JSONObject ob = ArrDetail.getJSONObject(i);
                            String CircularSubject = ob.getString("CircularSubject");
                            String RefrenceNo = ob.getString("RefrenceNo");
                            String FilePath = ob.getString("FilePath");
                            String OfficeOrderCatgName = ob.getString("OfficeOrderCatgName");
                            String date = ob.getString("Circulardate");

                            ModelCircular modelCircular = new ModelCircular();
                            modelCircular.setCategory(OfficeOrderCatgName);
                            modelCircular.setDate(date);
                            modelCircular.setFilePath(FilePath);
                            modelCircular.setSubject(CircularSubject);
                            modelCircular.setReferenceNo(RefrenceNo);
                            // The stored-file check uses only the last path segment of the server
                            // FilePath. Status "2" means the file is stored and "0" means it is
                            // not. AskDialogue sets "1" while a download runs.
                            String fileName = GetFileName(FilePath);
                            if (appClass.isFileExist(fileName)) {
                                modelCircular.setIs_Downloaded(appClass.isFileExist(fileName));
                                modelCircular.setLoadStatus("2");
                            } else {
                                modelCircular.setLoadStatus("0");
                            }
                            modelCirculars.add(modelCircular);
                        }
                        // Reached only when Result is "true", so onPostExecute's success branch
                        // always receives a non-null list.
                        return modelCirculars;
                    }

                } catch (NullPointerException e) {
                    WebResponse = "false";
                    e.getStackTrace()[0].getLineNumber();
                } catch (IllegalStateException e) {
                    WebResponse = "false";
                    e.getStackTrace()[0].getLineNumber();
                } catch (JSONException e) {
                    WebResponse = "false";
                    e.getStackTrace()[0].getLineNumber();
                } catch (RuntimeException e) {
                    WebResponse = "false";
                    e.getStackTrace()[0].getLineNumber();
                } catch (Exception e) {
                    WebResponse = "false";
                    e.getStackTrace()[0].getLineNumber();
                }
            } else {
                WebResponse = "false";
            }

            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<ModelCircular> result) {
            // The dialog is dismissed before any branch, including when the fragment has detached.
            progressDialogqqqqq.dismiss();

            if (getActivity() != null) {

                if (WebResponse == null || WebResponse.equals("false") || !WebResponse.equals("true")) {
                    // "false" covers an offline failure, an exception or a server Result of
                    // "false", and shows the retry dialog. Any other non-"true" Result shows "No
                    // Data Found" and hides the list.
                    if (WebResponse.equals("false")) {
                        networkAlert("There seems to be a network issue.");
                    } else {
                        jtv_not_found.setText("No Data Found");
                        jtv_not_found.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                } else {
                    // Clears the in-flight flag set by loadData, even when the page turns out
                    // empty.
                    isLoading = false;
                    // Rows are added to model before the size check. model is what row taps index
                    // into, while the adapter receives the same rows separately below.
                    model.addAll(result);
                    if (result.size() != 0) {
                        // Resetting hasMore lets the next end-of-list scroll request another page.
                        hasMore = false;
                        jtv_not_found.setText("Click on Item to view Circular");
                        jtv_not_found.setVisibility(View.VISIBLE);
                        adaperCirculars.addListToAdapter(result);
                        listView.setVisibility(View.VISIBLE);
                        // A new scroll listener replaces the previous one on every non-empty page.
                        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(AbsListView view, int scrollState) {
                                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                                    isScrolling = true;
                                }
                            }

                            @Override
                            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                                // Loads when the last row is visible after a touch scroll.
                                // Example: with 20 rows, first visible 12 and 8 visible, 12 + 8 =
                                // 20 triggers loadData.
                                if (isScrolling && (firstVisibleItem + visibleItemCount) == totalItemCount) {
                                    if (!isLoading) {
                                        if (!hasMore) {
                                            loadData();
                                        }
                                    }
                                }
                            }
                        });
                        onItemClicking();
                    } else if (result.size() == 0 && pageNo != 0) {
                        Toast.makeText(getActivity(), "No more items", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        @Override
        protected void onCancelled() {
        }
    }

    /**
     * Moves the offset forward by 10 per call, matching pageSize 10 (0, 10, 20…). The flags are
     * set before execute so that repeated onScroll callbacks during the request do nothing.
     * Clearing isScrolling means a fresh touch scroll is needed before the next load.
     */
    public void loadData() {
        isScrolling = false;
        pageNo = pageNo + 10;
        isLoading = true;
        hasMore = true;
        new GetListOfCircular().execute();
    }

    /**
     * Installs the row click handler once the list has rows. A clicked view whose id is
     * R.id.tv_view is ignored.
     */
    public void onItemClicking() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int arg2, long arg3) {
                if (v.getId() != R.id.tv_view) {
                    Globalposition = arg2;
                    // On API 29 and later the storage permission check is skipped and the row goes
                    // straight to viewDownloadFile.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        viewDownloadFile(arg2);
                    } else {
                        if ((ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                                ContextCompat.checkSelfPermission(getActivity(),
                                        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                            viewDownloadFile(arg2);
                        } else {
                            // Using ActivityCompat to request permissions, passing this activity instance
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                            Toast.makeText(getActivity(), Message.Unable_Storage, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        viewDownloadFile(Globalposition);
                        return;
                    }
                }
                Toast.makeText(getActivity(), Message.Unable_Storage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Picks the dialog from the row's status. "0" offers a download and stores the URL, file name
     * and position for DownloadingTask. Any other status, "1" during a download or "2" when
     * stored, offers to view FileName.
     */
    public void viewDownloadFile(int arg2) {
        String FilePath = model.get(arg2).getFilePath();
        if (model.get(arg2).getLoadStatus().equals("0")) {
            downloadUrl = FilePath;
            downloadFileName = GetFileName(FilePath);
            Globalposition = arg2;
            AskDialogue("Do you want to download?", 1);
        } else {
            FileName = GetFileName(FilePath);
            AskDialogue("Do you want to view?", 2);
        }
    }

    /**
     * Normalises backslashes and returns the text after the last slash. Example:
     * "files\orders\a.pdf" becomes "files/orders/a.pdf", which returns "a.pdf". With no slash,
     * lastIndexOf gives -1 and the whole string is returned.
     */
    public String GetFileName(String fileName) {
        String changeStr = fileName.replace("\\", "/");
        return changeStr.substring(changeStr.lastIndexOf('/') + 1, changeStr.length());
    }

    /**
     * Downloads one row's file into external storage, then opens it and marks the row stored, or
     * reverts the row to "0" on failure.
     */
    private class DownloadingTask extends AsyncTask<Void, Void, Void> {


        File apkStorage = null;
        File outputFile = null;
        /**
         * These initializers run when AskDialogue evaluates new DownloadingTask(), so each task
         * keeps the position, URL and name from the latest viewDownloadFile call.
         */
        int rowPosition = Globalposition;
        String rowUrl = downloadUrl, rowFileName = downloadFileName;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // A non-null outputFile means success, because every catch in doInBackground sets
                // it back to null.
                if (outputFile != null) {
                    Toast.makeText(getActivity(), "Downloaded Successfully", Toast.LENGTH_SHORT).show();


                    // Opens the saved file, then marks the row as stored. Re-setting the adapter
                    // redraws the rows with the new status.
                    appClass.viewFile2(outputFile.toString(), getActivity());
                    model.get(rowPosition).setLoadStatus("2");
                    model.get(rowPosition).setIs_Downloaded(true);
                    listView.setAdapter(adaperCirculars);


                } else {
                    // Reverting to "0" makes the next tap offer the download again.
                    model.get(rowPosition).setLoadStatus("0");
                    listView.setAdapter(adaperCirculars);

                    Log.e(TAG, "Download Failed");
                    Toast.makeText(getActivity(), "Downloaded Failed", Toast.LENGTH_SHORT).show();

                }
            } catch (NullPointerException e) {
                e.getStackTrace()[0].getLineNumber();
                Log.e(TAG, "Download Failed with Exception - " + e.getLocalizedMessage());
                model.get(rowPosition).setLoadStatus("0");
                listView.setAdapter(adaperCirculars);

            } catch (IllegalStateException e) {
                e.getStackTrace()[0].getLineNumber();
                Log.e(TAG, "Download Failed with Exception - " + e.getLocalizedMessage());
                model.get(rowPosition).setLoadStatus("0");
                listView.setAdapter(adaperCirculars);

            } catch (RuntimeException e) {
                e.getStackTrace()[0].getLineNumber();
                Log.e(TAG, "Download Failed with Exception - " + e.getLocalizedMessage());
                model.get(rowPosition).setLoadStatus("0");
                listView.setAdapter(adaperCirculars);

            } catch (Exception e) {
                e.getStackTrace()[0].getLineNumber();
                Log.e(TAG, "Download Failed with Exception - " + e.getLocalizedMessage());
                model.get(rowPosition).setLoadStatus("0");
                listView.setAdapter(adaperCirculars);

            }
            super.onPostExecute(result);
        }


        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                URL url = new URL(rowUrl);
                HttpURLConnection c = (HttpURLConnection) url.openConnection();
                c.setRequestMethod("GET");
                c.connect();


                // Check for correct response code
                int respCode = c.getResponseCode();
                String respMessage = c.getResponseMessage();
                // A non-200 status is only logged. For error statuses
                // HttpURLConnection.getInputStream throws below, and the catch turns that into a
                // failed download.
                if (respCode != 200) {
                    Log.e(TAG, "Server returned HTTP " + c.getResponseCode()
                            + " " + c.getResponseMessage());
                }

                CheckForSDCard cd = new CheckForSDCard();
                // The target folder is the external storage root plus appClass.LocalCircularUrl,
                // set only when storage reports mounted. Otherwise apkStorage stays null, the
                // exists() call throws NullPointerException, and that is caught as a failure.
                if (cd.isSDCardPresent()) {
                    apkStorage = new File(
                            Environment.getExternalStorageDirectory() + "/"
                                    + appClass.LocalCircularUrl);
                }


                if (!apkStorage.exists()) {
                    // mkdir creates only the last folder level, so its parent folders must already
                    // exist.
                    apkStorage.mkdir();
                    Log.e(TAG, "Directory Created.");
                }


                // A file with the same name is reused, and the FileOutputStream below truncates it
                // before writing.
                outputFile = new File(apkStorage, rowFileName);
                if (!outputFile.exists()) {
                    outputFile.createNewFile();
                    Log.e(TAG, "File Created");
                }


                FileOutputStream fos = new FileOutputStream(outputFile);

                InputStream is = c.getInputStream();
                byte[] buffer = new byte[1024];
                int len1 = 0;
                // Copies the response body in chunks of up to 1024 bytes until read returns -1.
                while ((len1 = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len1);
                }
                fos.close();
                is.close();


            } catch (NullPointerException e) {
                // Deletes any partial file and nulls outputFile so onPostExecute takes the failure
                // path.
                if (outputFile != null) outputFile.delete();
                outputFile = null;
                Log.e(TAG, "Download Error Exception " + e.getMessage());
                e.getStackTrace()[0].getLineNumber();
            } catch (IllegalStateException e) {
                if (outputFile != null) outputFile.delete();
                outputFile = null;
                Log.e(TAG, "Download Error Exception " + e.getMessage());
                e.getStackTrace()[0].getLineNumber();
            } catch (RuntimeException e) {
                if (outputFile != null) outputFile.delete();
                outputFile = null;
                Log.e(TAG, "Download Error Exception " + e.getMessage());
                e.getStackTrace()[0].getLineNumber();
            } catch (Exception e) {
                if (outputFile != null) outputFile.delete();
                outputFile = null;
                Log.e(TAG, "Download Error Exception " + e.getMessage());
                e.getStackTrace()[0].getLineNumber();
            }

            return null;
        }
    }

    public class CheckForSDCard {
        //Check If SD Card is present or not method
        public boolean isSDCardPresent() {
            // Only the exact MEDIA_MOUNTED state counts, so read-only mounted storage returns
            // false.
            boolean isSDPresent = Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);
            if (isSDPresent) {

                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void doBack() {
        if (!SendCircularType.equals("0")) {
            Customalert("All you sure?");
        } else if (!et_refno.getText().toString().trim().equals("")) {
            Customalert("All you sure?");
        } else if (!et_sub.getText().toString().trim().equals("")) {
            Customalert("All you sure?");
        } else {
            Fragment fragment = new HomeAfterLogin();
            ((WorkActivity)getActivity()).backFragment(fragment,LocalDataBase.Tag_Home);
        }
    }

    /**
     * Confirmation dialog whose yes button replaces this fragment with HomeAfterLogin, using the
     * same backFragment call as doBack, and whose no button stays on the page.
     */
    public void Customalert(final String Message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + Message);
        TextView tv = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);
        TextView tv1 = (TextView) dialog.findViewById(R.id.dialog_header_2);
        LinearLayout ll_header = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);

        tv.setText(Message);
        tv_yes.setText("Yes");
        ll_header.setVisibility(View.VISIBLE);
        tv1.setText("You want to discard the change?");

        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Fragment fragment = new HomeAfterLogin();
                ((WorkActivity)getActivity()).backFragment(fragment,LocalDataBase.Tag_Home);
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
     * Yes/no dialog. With check 1 it downloads the row at Globalposition; with any other value it
     * opens LocalCircularUrlGet + "/" + FileName.
     */
    public void AskDialogue(String Message, final int check) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + Message);
        TextView tv = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);
        tv.setText(Message);

        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check == 1) {
                    // Status "1" is set before the task starts, so tapping the same row while it
                    // downloads reaches the view branch of viewDownloadFile instead of starting a
                    // second download.
                    model.get(Globalposition).setLoadStatus("1");
                    listView.setAdapter(adaperCirculars);
                    // Re-setting the adapter redraws the row's new status, and setSelection keeps
                    // that row in view.
                    listView.setSelection(Globalposition);
                    new DownloadingTask().execute();
                } else {

                    appClass.viewFile2(appClass.LocalCircularUrlGet + "/" + FileName, getActivity());
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Retry dialog shown after a failed request. Only the header text is visible, since the logo
     * and the second header are hidden.
     */
    public void networkAlert(final String Message) {
        if (getActivity() != null) {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialogue_yes_no);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            System.out.println("Message" + Message);
            TextView tv = (TextView) dialog.findViewById(R.id.dialog_header);
            TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
            TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);
            TextView tv1 = (TextView) dialog.findViewById(R.id.dialog_header_2);
            LinearLayout ll_header = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);
            ImageView logo = dialog.findViewById(R.id.logo);
            logo.setVisibility(View.GONE);

            tv.setText(Message);
            tv_yes.setText("Try again");
            tv_no.setText("Cancel");
            ll_header.setVisibility(View.VISIBLE);
            tv1.setVisibility(View.GONE);
            tv1.setText("You want to discard the change?");

            tv_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Retry builds a new OrderCircularAL, whose onCreateView runs the type request
                    // again from scratch with empty filters and offset 0.
                    Fragment fragment = new OrderCircularAL();
                    ((WorkActivity) getActivity()).changefragmentwithoutanim(fragment, LocalDataBase.Tag_Circular);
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
}
