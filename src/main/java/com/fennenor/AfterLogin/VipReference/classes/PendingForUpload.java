/*
 * Shows a list of VIP references that still need a document and lets the user attach one file to a
 * chosen row and post it to the server. On creation, GetVipReference fetches the list with a query
 * URL built from string resources and LocalDataBase.UserId, and its result fills the RecyclerView.
 * Tapping a row's upload action stores that row's VipNo and VIPId in LocalDataBase statics and
 * opens the upload dialog. Picking a file passes camera and storage permission checks, then the
 * system content picker, and onActivityResult records selectedFilePath and extension. UploadImage
 * Base64-encodes the file into a JSON array and posts it; on success the fragment is replaced by a
 * fresh instance, which fetches the list again.
 */
package com.fennenor.AfterLogin.VipReference.classes;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.AfterLogin.Common.HomeAfterLogin;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.VipReference.Adapter.PendingListAdapter;
import com.fennenor.AfterLogin.VipReference.Interfaces.VipUploadListener;
import com.fennenor.AfterLogin.VipReference.ModelVip.VipReplyModel;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.FilePath;
import com.fennenor.HelperClasses.HttpPostCall;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the back-press listener of the host, so the host activity must be a
 * WorkActivity or the cast in onCreateView throws ClassCastException.
 */
public class PendingForUpload extends Fragment implements WorkActivity.OnBackPressedListener {

    public static final String TAG = "PendingForUpload";
    /**
     * Written to the Crash_Details preferences by pageNameAppCrash under LocalDataBase.PageName.
     */
    String StPageName = "PendingForUpload";
    SharedPreferences.Editor editor;
    /**
     * Held only while onActivityResult resolves a picked file's path, and released in the same
     * block.
     */
    PowerManager.WakeLock wakeLock;
    private LinearLayout mPendingRoot;
    private Dialog mDialog;
    private LinearLayout dialogAssign, dialogUpload;
    private TextView tvUpload;
    /**
     * Path of the file picked in the current upload dialog; null until a pick resolves to a path,
     * and read by UploadImage to encode the file body.
     */
    private String selectedFilePath;
    private PendingListAdapter mPendingAdpter;
    private RecyclerView mRecyclerView;
    /**
     * Backs the adapter; the fetched list replaces it wholesale, and adapter positions passed to
     * onUpload index into it.
     */
    private ArrayList<VipReplyModel> mPendingList = new ArrayList<>();
    private EditText fileUpload;
    private String filePath;
    private String fileName;
    /**
     * Keeps the leading dot, so "/sdcard/docs/report.pdf" gives ".pdf"; a path without a dot gives
     * "". Sent as FileExtension.
     */
    private String extension;
    private String picturePath;
    AppClass LocalObj;
    /**
     * Matched in onActivityResult to tell the picker's result apart from other results delivered
     * to this fragment.
     */
    private static final int PICK_FILE_REQUEST = 1;
    SharedPreferences sharedPreferences;
    SharedPreferences sharedUserDetail;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pending_for_upload, container, false);

        ((WorkActivity) getActivity()).setOnBackPressedListener(this);

        // Records the page name first, so crash details already name this page if anything later
        // in setup fails.
        pageNameAppCrash();

        LocalObj = (AppClass) getActivity().getApplication();

        mRecyclerView = v.findViewById(R.id.recycler_addRef);

        // Without a network the fetch is skipped and the list stays empty, with only a toast
        // shown.
        if (!LocalObj.isNetworkAvailable()) {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
        } else {
            new GetVipReference().execute();
        }

        return v;
    }

    /**
     * commit writes synchronously, so the page name is stored before onCreateView continues.
     */
    public void pageNameAppCrash() {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }


    /**
     * The URL is built in onPreExecute on the main thread, where getString needs the fragment
     * attached; doInBackground fetches and parses, and onPostExecute binds the adapter. The result
     * is null when there is no response, when Result is not "true", or when parsing fails.
     */
    public class GetVipReference extends AsyncTask<String, String, ArrayList<VipReplyModel>> {
        /**
         * Created along with the task object, so the task must be constructed while the fragment
         * has an activity.
         */
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        String Result = "", url = "", WebResponse = "", WebMessage = "";
        JSONParser jsonParser;
        String jsonStr;
        JSONObject otherPendency;
        JSONArray jsonArray;
        int length;
        String vipId;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("Processing..........");
            progressDialog.setCancelable(false);
            progressDialog.show();
            url = getString(R.string.Url_PendingforUpload);
            // Parameters are appended directly after the base resource URL, so that resource has
            // to end with its own separator. Example: base "…?" gives
            // "…?AppLoginId=…&AppPassword=…&WSName=…&UserID=" followed by the user id.
            url = url + "AppLoginId=" + getString(R.string.Vip_LoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.Vip_Password) + "&";
            url = url + "WSName=" + getString(R.string.Vip_WSname) + "&";
            url = url + "UserID=" + LocalDataBase.UserId;
            url = Url.GetUrl(url);
        }

        @Override
        protected ArrayList<VipReplyModel> doInBackground(String... strings) {
            try {
                jsonParser = new JSONParser();
                // A NullPointerException here leaves jsonStr null, and the null check below then
                // returns null.
                jsonStr = jsonParser.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.printStackTrace();
                if (e.equals("null")) {
                    Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                }
            }
            if (jsonStr != null) {
                try {
                    otherPendency = new JSONObject(jsonStr);
                    WebResponse = otherPendency.getString("Result");
                    WebMessage = otherPendency.getString("Message");
                    // Result is compared as the string "true"; any other value skips the list and
                    // returns null, while WebMessage still holds the server's message.
                    if (WebResponse.equals("true")) {
                        jsonArray = new JSONObject(jsonStr).getJSONArray("VIPReferenceUploadList");
                        length = jsonArray.length();
                        ArrayList<VipReplyModel> pendingList = new ArrayList<>();
                        for (int i = 0; i < length; i++) {
                            JSONObject pendingObj = jsonArray.getJSONObject(i);
                            String VipNo = pendingObj.getString("VIPNo");
                            String DateNew = pendingObj.getString("DateNew");
                            String Constituency = pendingObj.getString("Constituency");
                            String Subject = pendingObj.getString("Subject");
                            String AddressTo = pendingObj.getString("AddressTo");
                            // This field is overwritten on each row, so after the loop it holds
                            // the last row's VIPId. With rows whose VIPIds are "5" and "9", it
                            // ends as "9", and onPostExecute uses it as the sign that data
                            // arrived.
                            vipId = pendingObj.getString("VIPId");

                            VipReplyModel complaintsModel = new VipReplyModel();
                            complaintsModel.setVipNo(VipNo);
                            complaintsModel.setLetterDate(DateNew);
                            complaintsModel.setAddress(AddressTo);
                            complaintsModel.setSubject(Subject);
                            complaintsModel.setFrom(Constituency);
                            complaintsModel.setVipID(vipId);

                            pendingList.add(complaintsModel);
                        }
                        return pendingList;
                    }
                } catch (JSONException e) {
                    // Malformed JSON falls through to the null return, and vipId stays null if no
                    // row was read.
                    WebResponse = "false";
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<VipReplyModel> pendingList) {
            progressDialog.dismiss();
            // The list is shown only when vipId was set and is not "0". A missing response, a
            // false Result, an empty array or a parse failure before the first row all leave vipId
            // null, so the "no VIP Reference" alert appears. A last row whose VIPId is "0" takes
            // the same branch.
            if (vipId != null && !vipId.equals("0")) {
                mPendingList = pendingList;
                mPendingAdpter = new PendingListAdapter(mPendingList, new VipUploadListener() {
                    @Override
                    public void onUpload(int position) {
                        // Copies the tapped row's identifiers into LocalDataBase statics before
                        // the dialog opens, because the dialog header and UploadImage's VIPId both
                        // read them from there.
                        LocalDataBase.pending_VipNo = mPendingList.get(position).getVipNo();
                        LocalDataBase.VipID = mPendingList.get(position).getVipID();
                        dialogForUpload();

                    }
                });
                // Vertical, non-reversed list, so rows appear in the order the server returned
                // them.
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                mRecyclerView.setAdapter(mPendingAdpter);
            } else {
                mRecyclerView.setVisibility(View.GONE);
                Custalert("There is no VIP Reference");
            }
        }
    }



    /**
     * Reuses a layout shared with an assign flow and hides that section, leaving only the upload
     * controls. The dialog is kept in mDialog so postUpdate can dismiss it after a successful
     * upload.
     */
    public void dialogForUpload() {
        // Each dialog starts with no file, so a file picked for an earlier row is not sent for this
        // row's VIPId.
        selectedFilePath = null;
        mDialog = new Dialog(getActivity());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_upload_assign);
        dialogAssign = mDialog.findViewById(R.id.assignRoot);
        dialogUpload = mDialog.findViewById(R.id.uploadRoot);

        dialogAssign.setVisibility(View.GONE);
        TextView tvHead = mDialog.findViewById(R.id.upload_head);
        tvHead.setText(LocalDataBase.pending_VipNo);

        TextView tvCancel = mDialog.findViewById(R.id.upload_cancel);
        tvUpload = mDialog.findViewById(R.id.upload_add);
        fileUpload = mDialog.findViewById(R.id.upload);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        // Listeners are bound only after fileUpload and tvUpload are looked up above, since
        // uploadDialogClick dereferences those fields.
        uploadDialogClick();
        // The dialog cannot be dismissed by back or an outside tap; only Cancel or the success
        // dialog's Ok closes it.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        Window window = mDialog.getWindow();
        // Full screen width, with height wrapping the content.
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }


    public void uploadDialogClick() {
        fileUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Camera permission is checked before the storage step. If it is granted,
                // storagePermission runs. If the rationale flag is set, the app's settings screen
                // opens with a toast. Otherwise the permission is requested with code 1.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + getActivity().getPackageName()));
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        Toast.makeText(getActivity(), Message.Unable_Camera, Toast.LENGTH_LONG).show();
                    } else {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 1);
                    }
                } else {
                    storagePermission();
                }
            }
        });
        // Starts the upload only after a file has been chosen in this dialog.
        tvUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selectedFilePath is cleared when the dialog opens, so only a file picked in this
                // dialog passes this check.
                if (TextUtils.isEmpty(selectedFilePath)) {
                    Custalert("Please select a file");
                } else {
                    new UploadImage().execute();

                }
            }
        });
    }

    /**
     * On API 29 and above the picker opens without any storage check. Below that, write permission
     * gates the picker in the same three-way pattern as the camera check, requesting both write
     * and read with code 3.
     */
    public void storagePermission() {
        if (Build.VERSION.SDK_INT >= 29) {
            fileChooser();
        } else {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + getActivity().getPackageName()));
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    Toast.makeText(getActivity(), Message.Unable_Storage, Toast.LENGTH_LONG).show();
                } else {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE}, 3);

                }
            } else {

                fileChooser();
            }
        }
    }


    /**
     * The request body, including reading and encoding the whole file, is built in onPreExecute on
     * the main thread; doInBackground only posts it. Results are passed to onPostExecute through
     * the intime_response and responseMessage fields, not through the return value.
     */
    private class UploadImage extends AsyncTask<String, String, String> {

        /**
         * Set false when reading the file throws; doInBackground then skips the post, and
         * onPostExecute shows the generic crash message because intime_response stays null.
         */
        boolean fileEncoded = true;
        ProgressDialog progressDialog;
        String url, result, intime_response, responseMessage = "";
        JSONObject object = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONArray ArrArbitration;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            result = null;
            progressDialog = new ProgressDialog(getActivity());
            progressDialog = ProgressDialog.show(getActivity(), "Please wait...", "Processing Request.....", false, false, null);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            url = getString(R.string.Url_AddReference);
            try {
                object.put("AppLoginId", getResources().getString(R.string.Vip_LoginId));
                object.put("AppPassword", getResources().getString(R.string.Vip_Password));
                object.put("WSName", getResources().getString(R.string.Vip_WSname));
                // VIPId comes from the static set by the row tap that opened this dialog.
                object.put("VIPId", LocalDataBase.VipID);
                object.put("UserID", LocalDataBase.UserId);
                object.put("CreateOfficeId", LocalDataBase.OfficeId);
                // If the file cannot be read, Base64String is left out and the request is then not
                // sent.
                try {
                    object.put("Base64String", encodeFileToBase64Binary(selectedFilePath));
                } catch (IOException e) {
                    e.printStackTrace();
                    fileEncoded = false;
                }
                // extension comes from the most recent successful pick.
                object.put("FileExtension", extension);
                object.put("FlagSubmutType", "Add");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The server receives an array holding this single object. A JSONException above still
            // lets the partly filled object be added.
            jsonArray.put(object);
        }

        @Override
        protected String doInBackground(String... params) {
            if (!fileEncoded) {
                return null;
            }
            try {
                // A null result leaves intime_response null, which onPostExecute treats as a
                // failure.
                result = HttpPostCall.call(url, jsonArray, getActivity());
                if (result != null) {
                    JSONObject objectR = new JSONObject(result);
                    intime_response = objectR.getString("Result");
                    responseMessage = objectR.getString("Message");
                    System.out.println("response" + intime_response);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Always returns null; the outcome is read from the fields set above.
            return null;
        }

        @Override
        protected void onCancelled() {

        }

        @Override
        protected void onPostExecute(String b) {
            progressDialog.dismiss();
            // "true" shows the server message in a success dialog; "false" shows it as a toast.
            // Any other state, such as no response, an unreadable file or an unparsable reply,
            // shows the generic crash message.
            if (intime_response != null && intime_response.equals("true")) {
                postUpdate(responseMessage);
            } else if (intime_response != null && intime_response.equals("false")) {
                Toast.makeText(getActivity(), responseMessage, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Single-button dialog. Ok replaces this fragment with a new PendingForUpload under the
     * VIP_References tag, which fetches the list again, then dismisses both this dialog and the
     * upload dialog.
     */
    public void postUpdate(String Message1) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no1);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + Message1);
        TextView header = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView yes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView no = (TextView) dialog.findViewById(R.id.tv_no);
        TextView dialogHeader2 = (TextView) dialog.findViewById(R.id.dialog_header_2);
        LinearLayout yesNoHeader = (LinearLayout) dialog.findViewById(R.id.ll_yes_no_header);
        LinearLayout header_yes_no = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);

        header.setText(Message1);
        dialogHeader2.setText(Message1);
        yes.setText("Ok");
        header_yes_no.setVisibility(View.VISIBLE);
        yesNoHeader.setVisibility(View.GONE);
        // Only Ok is visible, so the no listener below is never reached from the screen.
        no.setVisibility(View.GONE);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PendingForUpload pendingForUpload = new PendingForUpload();
                ((WorkActivity) getActivity()).changefragmentwithoutanim(pendingForUpload, LocalDataBase.VIP_References);

                dialog.dismiss();
                mDialog.dismiss();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void fileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        startActivityForResult(intent, PICK_FILE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, so selectedFilePath keeps its
        // earlier value, which is null in a freshly opened dialog.
        if (requestCode == PICK_FILE_REQUEST && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                PowerManager powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
                // Keeps the screen on while FilePath.getPath resolves the URI to a file path.
                wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, TAG);
                wakeLock.acquire();
                Uri selectedFileURI = data.getData();
                // A null or empty path gets a toast here and leaves selectedFilePath empty, so a
                // later Upload tap shows "Please select a file".
                selectedFilePath = FilePath.getPath(getActivity(), selectedFileURI);
                Log.i(TAG, "Selected File Path:" + selectedFilePath);
                if (selectedFilePath != null && !selectedFilePath.equals("")) {
                    int dot = selectedFilePath.lastIndexOf(".");
                    extension = dot >= 0 ? selectedFilePath.substring(dot) : "";
                    // Shows the resolved path in the dialog's file field as confirmation.
                    fileUpload.setText(selectedFilePath);
                } else {
                    Toast.makeText(getActivity(), "Cannot upload file to server", Toast.LENGTH_SHORT).show();
                }
                wakeLock.release();
            }
        }
    }

    /**
     * Reads the whole file into memory, then encodes it with Base64.DEFAULT, which inserts line
     * breaks into the output. An IOException from loadFile reaches UploadImage, which clears
     * fileEncoded.
     */
    private String encodeFileToBase64Binary(String fileName) throws IOException {
        File file = new File(fileName);
        byte[] bytes = loadFile(file);
        String encodeFile = Base64.encodeToString(bytes, Base64.DEFAULT);
        return new String(encodeFile);
    }

    /**
     * Sizes the buffer from file.length() and reads until it is full or read returns -1 at end of
     * stream. A 1000-byte file read as 600 and then 400 bytes ends with offset 1000. If only 900
     * bytes arrive before end of stream, the check below throws.
     */
    private static byte[] loadFile(File file) throws IOException {
        InputStream is = new FileInputStream(file);
        long length = file.length();
        byte[] bytes = new byte[(int) length];
        int offset = 0;
        int numRead = 0;
        while (offset < bytes.length && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
            offset += numRead;
        }
        if (offset < bytes.length) {
            throw new IOException("Could not completely read file " + file.getName());
        }
        is.close();
        return bytes;
    }


    /**
     * Info dialog on the dialogue_yes_no1 layout with only Ok visible; Ok just dismisses it. Used
     * for validation and empty-list messages.
     */
    public void Custalert(String Message1) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no1);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + Message1);
        TextView header = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView yes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView no = (TextView) dialog.findViewById(R.id.tv_no);
        TextView dialogHeader2 = (TextView) dialog.findViewById(R.id.dialog_header_2);
        LinearLayout yesNoHeader = (LinearLayout) dialog.findViewById(R.id.ll_yes_no_header);
        LinearLayout header_yes_no = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);

        header.setText(Message1);
        dialogHeader2.setText(Message1);
        yes.setText("Ok");
        header_yes_no.setVisibility(View.VISIBLE);
        yesNoHeader.setVisibility(View.GONE);
        no.setVisibility(View.GONE);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    @Override
    public void doBack() {
        Customalert("Do you want to go home ?");
    }

    /**
     * Yes/No dialog on the dialogue_yes_no layout. Yes replaces this fragment with HomeAfterLogin
     * under the Tag_Home tag; No only dismisses. The second header is hidden, so its text is not
     * shown.
     */
    public void Customalert(String Message1) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + Message1);
        TextView header = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView yes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView no = (TextView) dialog.findViewById(R.id.tv_no);
        TextView dialogHeader2 = (TextView) dialog.findViewById(R.id.dialog_header_2);
        LinearLayout header_yes_no = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);

        header.setText(Message1);
        yes.setText("Yes");
        header_yes_no.setVisibility(View.VISIBLE);
        dialogHeader2.setVisibility(View.GONE);
        dialogHeader2.setText("You want to discard the change?");
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HomeAfterLogin homePage = new HomeAfterLogin();
                ((WorkActivity) getActivity()).changefragmentwithoutanim(homePage, LocalDataBase.Tag_Home);
                dialog.dismiss();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

}
