/*
 * Lists the VIP references waiting for a reply from the sub office in LocalDataBase.SubOfficeId,
 * and lets the user answer one with an uploaded file or pass it to another office. onCreateView
 * starts SubPendingReplyList, whose adapter callbacks copy the tapped row's VIP number and id into
 * LocalDataBase statics and then open either the upload dialog or the assign dialog. Upload runs:
 * file field, permission checks, fileChooser, then onActivityResult, which stores selectedFilePath
 * and extension and takes a wake lock. UploadImage then base64-encodes the file, posts it and
 * releases the lock. Assign runs: typing in edAssign schedules GetAssignOfficeList 500 ms after
 * the last change, and picking an item sets LocalDataBase.AssignOfficeID, which AssignToOffice
 * posts. A success in either flow shows a dialog whose OK swaps in a fresh instance of this
 * fragment, so the list reloads.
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
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.VipReference.Adapter.AddDropDownAdapter;
import com.fennenor.AfterLogin.VipReference.Adapter.ReplyPendencyAdapter;
import com.fennenor.AfterLogin.VipReference.Interfaces.PendingReplyListener;
import com.fennenor.AfterLogin.VipReference.ModelVip.DropDownModel;
import com.fennenor.AfterLogin.VipReference.ModelVip.VipReplyModel;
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
 * Registers itself with WorkActivity as the back-press handler, so the activity's back key reaches
 * doBack, which asks for confirmation before leaving for ReplyReference.
 */
public class SubordinateReply extends Fragment implements WorkActivity.OnBackPressedListener {

    public static final String TAG = "SubordinateReply";
    /**
     * Written by pageNameAppCrash under the LocalDataBase.PageName key of the Crash_Details
     * preferences each time the view is created.
     */
    String StPageName = "SubordinateReply";
    private RecyclerView mRecyclerPending;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences, sharedUserDetail;
    /**
     * Passed to startActivityForResult in fileChooser and matched in onActivityResult; permission
     * requests report through a different callback, so reusing 1 as the camera request code does
     * not collide with it.
     */
    private final static int PICK_FILE_REQUEST = 1;
    /**
     * Set from the picked file in onActivityResult, cleared by dialogForUpload, and read by the
     * Upload button check and by UploadImage.
     */
    private String selectedFilePath;
    private TextView tvUpload, tvAssign;
    /**
     * extension holds the file suffix including its dot; text is the latest search typed into
     * edAssign and is read by GetAssignOfficeList; officeId is copied once in onCreateView for the
     * pending-list query.
     */
    private String picturePath, extension, text, mTextOffice, officeId;
    /**
     * Acquired when a file is picked and released by releaseWakeLock on upload completion, on
     * dialog Cancel, or in onDestroy.
     */
    PowerManager.WakeLock wakeLock;
    private EditText fileUpload;
    private ReplyPendencyAdapter mAdapter;
    private AddDropDownAdapter mAssignEdit;
    /**
     * Replaced by each successful SubPendingReplyList run; the adapter callbacks index into it by
     * row position, so it must be the same list the adapter shows.
     */
    private ArrayList<VipReplyModel> mPendingList = new ArrayList<>();
    /**
     * Replaced by each successful office search; the dropdown adapter is rebuilt from it.
     */
    private ArrayList<DropDownModel> mAssignOffice = new ArrayList<>();
    private AutoCompleteTextView edAssign;

    private LinearLayout dialogAssign, dialogUpload, mAssignRoot;
    private TextWatcher watcher;
    /**
     * dialog is the assign dialog and mDialog the upload dialog; postAssign and postUpdate dismiss
     * them after a successful request.
     */
    private Dialog dialog, mDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_pending_for_reply, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        pageNameAppCrash();
        mRecyclerPending = mView.findViewById(R.id.recycler_pending);
        // Read once per fragment instance; the success dialogs create a new instance, which picks
        // up the current value again.
        officeId = LocalDataBase.SubOfficeId;

        // The list fetch starts as soon as the view is built; the RecyclerView has no adapter
        // until onPostExecute binds one.
        new SubPendingReplyList().execute();
        return mView;
    }

    public void pageNameAppCrash() {
        sharedPreferences = this.getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = this.getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        // commit writes synchronously on the UI thread, so the page name is stored before the rest
        // of the view setup continues.
        editor.commit();
    }

    /**
     * Called from onUpdateReply after LocalDataBase.pending_VipNo and VipID have been set for the
     * tapped row; it reuses the shared upload/assign layout with only the upload section visible.
     */
    public void dialogForUpload() {
        // Each dialog starts with no file, so a file picked for an earlier row is not sent as this
        // row's reply.
        selectedFilePath = null;

        mDialog = new Dialog(getActivity());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        mDialog.setContentView(R.layout.dialog_upload_assign);
        dialogAssign = mDialog.findViewById(R.id.assignRoot);
        dialogUpload = mDialog.findViewById(R.id.uploadRoot);

        // Hiding the assign section leaves only the upload controls; assignDialogOpen hides the
        // other section of the same layout.
        dialogAssign.setVisibility(View.GONE);

        TextView header = mDialog.findViewById(R.id.upload_head);
        header.setText(LocalDataBase.pending_VipNo);

        TextView btnCancel = mDialog.findViewById(R.id.upload_cancel);
        tvUpload = mDialog.findViewById(R.id.upload_add);
        fileUpload = mDialog.findViewById(R.id.upload);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A file pick may already hold the wake lock, and no upload will run to release
                // it, so Cancel releases it here.
                releaseWakeLock();
                mDialog.dismiss();
            }
        });
        // Must run after tvUpload and fileUpload are looked up above, because it attaches
        // listeners to those fields.
        uploadDialogClick();
        // Back presses and outside touches cannot close the dialog; the Cancel button and the OK
        // of postUpdate dismiss it.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        // Called after show so the dialog window spans the full screen width and wraps its content
        // height.
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Wires the upload dialog: tapping the file field walks the permission chain toward
     * fileChooser, and the Upload button validates the selection before starting UploadImage.
     */
    public void uploadDialogClick() {
        fileUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CAMERA permission is checked first; only when it is granted does the tap go on
                // to the storage check in storagePermission.
                if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // A true rationale means the user refused before, so instead of asking again
                    // the app's settings page is opened and the Unable_Camera toast is shown.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.CAMERA)) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getActivity().getPackageName()));
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        Toast.makeText(getActivity(), Message.Unable_Camera, Toast.LENGTH_LONG).show();
                    } else {
                        // First-time request with code 1; the chooser is not opened in this
                        // branch.
                        ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.CAMERA}, 1);
                    }
                } else {
                    storagePermission();
                }
            }
        });

        tvUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedFilePath is cleared when the dialog opens, so only a file picked in this
                // dialog counts here.
                if (TextUtils.isEmpty(selectedFilePath)) {
                    Custalert("Please select a file");
                } else {
                    // UploadImage reads selectedFilePath, extension and LocalDataBase.VipID when
                    // it starts, so these must be set before this call.
                    new UploadImage().execute();
                }
            }
        });
    }

    /**
     * From Android 10 (API Q) the document picker is opened without asking for storage permission;
     * on older versions WRITE_EXTERNAL_STORAGE must be granted first.
     */
    public void storagePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            fileChooser();
        } else {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // As with the camera check, a prior refusal sends the user to the app settings
                // page with the Unable_Storage toast instead of asking again.
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getActivity().getPackageName()));
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    Toast.makeText(getActivity(), Message.Unable_Storage, Toast.LENGTH_LONG).show();
                } else {
                    // Requests write and read storage together under request code 3; the chooser
                    // is not opened in this branch.
                    ActivityCompat.requestPermissions(getActivity(), new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
                }
            } else {
                fileChooser();
            }
        }
    }

    public void fileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        startActivityForResult(intent, PICK_FILE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks are ignored, so selectedFilePath stays null and
        // the Upload button shows the select-a-file alert.
        if (requestCode == PICK_FILE_REQUEST && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
                // Any earlier lock is released before a new one is created, so picking twice does
                // not leave the first lock held with no reference to it.
                releaseWakeLock();
                // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on; acquire has no timeout, so the lock
                // stays held until releaseWakeLock runs.
                this.wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, TAG);
                this.wakeLock.acquire();
                Uri uri = data.getData();
                // FilePath.getPath turns the returned content Uri into a file path; a null or
                // empty result leaves the field unchanged and shows the cannot-upload toast.
                selectedFilePath = FilePath.getPath(getActivity(), uri);
                Log.i(TAG, "Selected File Path:" + selectedFilePath);
                if (selectedFilePath != null && selectedFilePath.lastIndexOf(".") >= 0) {
                    // The suffix keeps its dot: "/sdcard/Download/reply.pdf" gives ".pdf", which
                    // UploadImage sends as FileExtension.
                    extension = selectedFilePath.substring(selectedFilePath.lastIndexOf("."));
                }
                if (selectedFilePath != null && !selectedFilePath.equals("")) {
                    // The field only displays the path; the Upload button checks selectedFilePath,
                    // not this text.
                    fileUpload.setText(selectedFilePath);
                } else {
                    Toast.makeText(getActivity(), "Cannot upload file to server", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Reads the whole file into memory and encodes it with Base64.DEFAULT, which wraps lines; the
     * text is about 4/3 of the file size, so a 3,000-byte file becomes 4,000 characters plus line
     * breaks.
     */
    private String encodeFileToBase64Binary(String fileName) throws IOException {
        File file = new File(fileName);
        byte[] bytes = loadFile(file);
        String encodedString = Base64.encodeToString(bytes, Base64.DEFAULT);
        return new String(encodedString);
    }

    /**
     * Sizes the buffer from file.length() cast to int and fills it with repeated reads, because a
     * single read may return fewer bytes than asked.
     */
    private static byte[] loadFile(File file) throws IOException {
        InputStream is = new FileInputStream(file);
        long length = file.length();
        byte[] bytes = new byte[(int) length];
        int offset = 0;
        int numRead;

        // Each read continues at offset; a 10,000-byte file might arrive as 8,192 bytes and then
        // 1,808, and a return of -1 ends the loop early.
        while (offset < bytes.length
                && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
            offset += numRead;
        }

        // An early end of stream leaves offset short of the length and throws, which UploadImage
        // turns into fileEncoded = false.
        if (offset < bytes.length) {
            throw new IOException("Could not completely read file "
                    + file.getName());
        }
        is.close();
        return bytes;
    }

    /**
     * Called from onPertain after LocalDataBase.VipNo and VipID have been set; it reuses the
     * shared layout with only the assign section visible.
     */
    public void assignDialogOpen() {

        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_upload_assign);
        dialogAssign = dialog.findViewById(R.id.assignRoot);
        dialogUpload = dialog.findViewById(R.id.uploadRoot);

        dialogUpload.setVisibility(View.GONE);

        TextView header = dialog.findViewById(R.id.assign_head);
        header.setText(LocalDataBase.VipNo);

        // edAssign and tvAssign are reassigned for each new dialog, and fetchOffice and
        // GetAssignOfficeList always use the current edAssign.
        edAssign = dialog.findViewById(R.id.ed_assign);
        tvAssign = dialog.findViewById(R.id.btn_assign);

        TextView btnCancel = dialog.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Must run after edAssign and tvAssign are looked up, because it attaches the watcher and
        // click listeners to them.
        assignDialogClick();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    public void assignDialogClick() {
        watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stored in a field so the search task, which starts later, builds its URL from
                // the text as it stood at the last change.
                text = edAssign.getText().toString();
                // Any edit clears the chosen office id, so the typed text and the id cannot
                // disagree; only picking a dropdown item sets it again.
                LocalDataBase.AssignOfficeID = null;
                // Debounce: each change cancels the pending search and schedules a new one, so
                // typing "road" quickly sends one search for "road" 500 ms after the last key.
                edAssign.removeCallbacks(fetchOffice);
                edAssign.postDelayed(fetchOffice, 500);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        edAssign.addTextChangedListener(watcher);

        edAssign.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id comes from the DropDownModel behind the clicked row, not from the visible
                // text.
                LocalDataBase.AssignOfficeID = ((DropDownModel) parent.getItemAtPosition(position)).getOfficeID();
                // Picking an item first replaces the text, which runs onTextChanged, clears the id
                // and queues a search; the id is set after that, and removing the queued search
                // stops it from reopening the dropdown.
                edAssign.removeCallbacks(fetchOffice);
            }
        });

        tvAssign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTextOffice = edAssign.getText().toString().trim();
                // Both the text and the id are needed; the id is null after any edit until an item
                // is picked from the list.
                if (TextUtils.isEmpty(mTextOffice) || TextUtils.isEmpty(LocalDataBase.AssignOfficeID)) {
                    Custalert("Please select office");
                } else {
                    new AssignToOffice().execute();
                }
            }
        });
    }

    // Text box runnable
    private Runnable fetchOffice = new Runnable() {
        @Override
        public void run() {
            new GetAssignOfficeList().execute();
        }
    };

    //Get Drop Down Office List
    private class GetAssignOfficeList extends AsyncTask<String, String, String> {
        ArrayList<DropDownModel> mFetched = new ArrayList<DropDownModel>();
        String jsonStr, WebResponse, url, WebMessage;
        JSONObject emp;
        JSONParser JPRS;
        JSONArray ArrDetail;
        ProgressDialog progressDialogqqqqq;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            url = getString(R.string.Url_AssignOfficeList);
            // The search text is appended exactly as typed, followed by the app login fields,
            // before Url.GetUrl processes the whole URL.
            url = url + "searchtext=" + text + "&";
            url = url + "AppLoginId=" + getString(R.string.Vip_LoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.Vip_Password) + "&";
            url = url + "WSName=" + getString(R.string.Vip_WSname);
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // A missing response or a JSON error sets WebResponse to "false", which ends in the
            // generic error toast.
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    // The server sends Result as a string, so success is a string comparison with
                    // "true".
                    if (WebResponse.equals("true")) {

                        // This task's own list is filled on the background thread. It replaces the
                        // shared list in onPostExecute, where a new adapter is built from it.
                        mFetched.clear();
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        ArrDetail = jsonObj.getJSONArray("PWDOfficeList");
                        int lengthDetail = ArrDetail.length();

                        for (int j = 0; j < lengthDetail; j++) {
                            JSONObject vipObject = ArrDetail.getJSONObject(j);
                            String name = vipObject.getString("OfficeName");
                            String officeID = vipObject.getString("OfficeId");

                            DropDownModel itemModel = new DropDownModel();
                            itemModel.setName(name);
                            itemModel.setOfficeID(officeID);
                            mFetched.add(itemModel);
                        }
                    }
                } catch (JSONException e) {
                    WebResponse = "false";
                }
            } else {
                WebResponse = "false";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (WebResponse != null && WebResponse.equals("true")) {
                // The list is swapped in on the UI thread, so the adapter never sees a list that
                // is still being filled.
                mAssignOffice = mFetched;
                // An empty result leaves the previous adapter in place and opens no dropdown.
                if (mAssignOffice.size() != 0) {
                    mAssignEdit = new AddDropDownAdapter(getActivity(), mAssignOffice);
                    edAssign.setAdapter(mAssignEdit);
                    // Opens the list right away, since the results arrive after the typing that
                    // asked for them.
                    edAssign.showDropDown();
                }
            } else {
                // Any failure, including a Result other than "true", shows the generic message.
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {
        }
    }

    /**
     * Success dialog after an upload: OK reloads the screen with a new instance of this fragment,
     * then closes this message and the upload dialog.
     */
    public void postUpdate(String msg) {
        final Dialog dialog7 = new Dialog(getActivity());
        dialog7.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog7.setContentView(R.layout.dialogue_yes_no1);
        dialog7.setCancelable(false);
        dialog7.setCanceledOnTouchOutside(false);
        System.out.println("Message" + msg);

        TextView dialog_header = dialog7.findViewById(R.id.dialog_header);
        TextView tv_yes = dialog7.findViewById(R.id.tv_yes);
        TextView tv_no = dialog7.findViewById(R.id.tv_no);
        TextView dialog_header_2 = dialog7.findViewById(R.id.dialog_header_2);
        LinearLayout ll_yes_no_header = dialog7.findViewById(R.id.ll_yes_no_header);
        LinearLayout ll_header_yes_no = dialog7.findViewById(R.id.ll_header_yes_no);
        dialog_header.setText(msg);
        dialog_header_2.setText(msg);
        tv_yes.setText("Ok");
        ll_header_yes_no.setVisibility(View.VISIBLE);
        ll_yes_no_header.setVisibility(View.GONE);
        tv_no.setVisibility(View.GONE);
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new instance runs onCreateView again, which records the page name and fetches
                // the pending list afresh.
                SubordinateReply ld = new SubordinateReply();
                ((WorkActivity) getActivity()).changefragmentwithoutanim(ld, LocalDataBase.VIP_References);
                dialog7.dismiss();
                // mDialog is the upload dialog opened by dialogForUpload.
                mDialog.dismiss();
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog7.dismiss();
            }
        });
        dialog7.show();
    }

    /**
     * Same as postUpdate, but after an assignment, and it closes the assign dialog instead of the
     * upload dialog.
     */
    public void postAssign(String msg) {
        final Dialog dialog7 = new Dialog(getActivity());
        dialog7.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog7.setContentView(R.layout.dialogue_yes_no1);
        dialog7.setCancelable(false);
        dialog7.setCanceledOnTouchOutside(false);
        System.out.println("Message" + msg);

        TextView dialog_header = dialog7.findViewById(R.id.dialog_header);
        TextView tv_yes = dialog7.findViewById(R.id.tv_yes);
        TextView tv_no = dialog7.findViewById(R.id.tv_no);
        TextView dialog_header_2 = dialog7.findViewById(R.id.dialog_header_2);
        LinearLayout ll_yes_no_header = dialog7.findViewById(R.id.ll_yes_no_header);
        LinearLayout ll_header_yes_no = dialog7.findViewById(R.id.ll_header_yes_no);
        dialog_header.setText(msg);
        dialog_header_2.setText(msg);
        tv_yes.setText("Ok");
        ll_header_yes_no.setVisibility(View.VISIBLE);
        ll_yes_no_header.setVisibility(View.GONE);
        tv_no.setVisibility(View.GONE);
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubordinateReply ld = new SubordinateReply();
                ((WorkActivity) getActivity()).changefragmentwithoutanim(ld, LocalDataBase.VIP_References);
                // dialog is the assign dialog opened by assignDialogOpen.
                dialog.dismiss();
                dialog7.dismiss();
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog7.dismiss();
            }
        });
        dialog7.show();
    }

    /**
     * Single-button message dialog used for the input checks; OK only closes it and causes no
     * navigation.
     */
    public void Custalert(String msg) {
        final Dialog dialog13 = new Dialog(getActivity());
        dialog13.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog13.setContentView(R.layout.dialogue_yes_no1);
        dialog13.setCancelable(false);
        dialog13.setCanceledOnTouchOutside(false);
        System.out.println("Message" + msg);
        TextView dialog_header = dialog13.findViewById(R.id.dialog_header);
        TextView tv_yes = dialog13.findViewById(R.id.tv_yes);
        TextView tv_no = dialog13.findViewById(R.id.tv_no);
        TextView dialog_header_2 = dialog13.findViewById(R.id.dialog_header_2);
        LinearLayout ll_yes_no_header = dialog13.findViewById(R.id.ll_yes_no_header);
        LinearLayout ll_header_yes_no = dialog13.findViewById(R.id.ll_header_yes_no);
        dialog_header.setText(msg);
        dialog_header_2.setText(msg);
        tv_yes.setText("Ok");
        ll_header_yes_no.setVisibility(View.VISIBLE);
        ll_yes_no_header.setVisibility(View.GONE);
        tv_no.setVisibility(View.GONE);
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog13.dismiss();
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog13.dismiss();
            }
        });
        dialog13.show();
    }

    //Get Pending List
    public class SubPendingReplyList extends AsyncTask<String, String, ArrayList<VipReplyModel>> {
        String jsonStr, WebResponse = "", WebMessage = "", url = "";
        JSONParser JPRS;
        /**
         * Created when the task object is built, so the fragment must be attached to its activity
         * at that point, as it is in onCreateView.
         */
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        JSONArray jsonArray;
        JSONObject editReference;
        String Result = "";
        int length;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("Processing..........");
            progressDialog.setCancelable(false);
            progressDialog.show();

            url = getString(R.string.Url_GetPendingForReply);
            // Query built from officeId, the user type from LocalDataBase, the fixed VIPId and
            // PendingType values, and the app login fields.
            url = url + "OfficeId=" + officeId + "&";
            url = url + "OfficeUserType=" + LocalDataBase.UserType + "&";
            url = url + "VIPId=" + 0 + "&";
            url = url + "PendingType=" + 1 + "&";
            url = url + "AppLoginId=" + getString(R.string.Vip_LoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.Vip_Password) + "&";
            url = url + "WSName=" + getString(R.string.Vip_WSname);
            url = Url.GetUrl(url);

        }

        @Override
        protected ArrayList<VipReplyModel> doInBackground(String... params) {
            try {
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.printStackTrace();
                String Error = e.toString();
                if (Error.equals("null")) {
                    Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                }
            }
            if (jsonStr != null) {
                try {
                    editReference = new JSONObject(jsonStr);
                    WebResponse = editReference.getString("Result");
                    WebMessage = editReference.getString("Message");
                    // A Result other than "true" returns null and leaves WebResponse holding that
                    // value, so onPostExecute binds nothing.
                    if (WebResponse.equals("true")) {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        jsonArray = jsonObj.getJSONArray("VIPReferencePendingForReplyList");
                        length = jsonArray.length();
                        // A new list per run, so a reload never mixes rows with an earlier result.
                        ArrayList<VipReplyModel> list = new ArrayList<>();
                        for (int i = 0; i < length; i++) {
                            JSONObject vipObject = jsonArray.getJSONObject(i);
                            String vipNo = vipObject.getString("VIPNo");
                            String newDate = vipObject.getString("DateNew");
                            String constituency = vipObject.getString("Constituency");
                            String subject = vipObject.getString("Subject");
                            String address = vipObject.getString("AddressTo");
                            String pertainToCode = vipObject.getString("OfficeCode");
                            String vipID = vipObject.getString("VIPId");

                            VipReplyModel pendingModel = new VipReplyModel();
                            pendingModel.setVipNo(vipNo);
                            pendingModel.setLetterDate(newDate);
                            pendingModel.setAddress(address);
                            pendingModel.setSubject(subject);
                            // The JSON Constituency field goes into from, and OfficeCode into
                            // pertainTo.
                            pendingModel.setFrom(constituency);
                            pendingModel.setPertainTo(pertainToCode);
                            pendingModel.setVipID(vipID);

                            list.add(pendingModel);
                        }
                        return list;
                    } else {
                        return null;
                    }

                } catch (JSONException e) {
                    // A parse error at any step, including a missing array or field, rewrites
                    // WebResponse to "false".
                    WebResponse = "false";
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<VipReplyModel> list) {
            progressDialog.dismiss();
            // WebResponse starts as "" so this comparison works even when no response came back;
            // when it is "true" the background step returned a built list, because every parse
            // error rewrites it.
            if (WebResponse.equals("true")) {
                mPendingList = list;
                mAdapter = new ReplyPendencyAdapter(mPendingList, new PendingReplyListener() {
                    @Override
                    public void onUpdateReply(int position) {
                        // The statics are set before the dialog opens: the upload header shows
                        // pending_VipNo and UploadImage posts VipID.
                        LocalDataBase.pending_VipNo = mPendingList.get(position).getVipNo();
                        LocalDataBase.VipID = mPendingList.get(position).getVipID();
                        dialogForUpload();
                    }

                    @Override
                    public void onPertain(int position) {
                        // The assign dialog header shows VipNo, and AssignToOffice posts VipID.
                        LocalDataBase.VipNo = mPendingList.get(position).getVipNo();
                        LocalDataBase.VipID = mPendingList.get(position).getVipID();
                        assignDialogOpen();
                    }
                });
                // The layout manager and adapter are set on every successful load, which replaces
                // any earlier adapter.
                mRecyclerPending.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                mRecyclerPending.setAdapter(mAdapter);
            }
        }
    }

    //Upload Image Reference
    private class UploadImage extends AsyncTask<String, String, String> {
        /**
         * Set to false when the file cannot be read, so doInBackground skips the network call.
         */
        boolean fileEncoded = true;
        String intime_response, url;
        JSONObject object = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONArray ArrArbitration;
        ProgressDialog progressDialogqqqqq2;
        String Resulttttttt = null;
        String responseMessage = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq2 = new ProgressDialog(getActivity());
            // ProgressDialog.show builds and shows a new dialog, which replaces the instance
            // created on the line above.
            progressDialogqqqqq2 = ProgressDialog.show(getActivity(),
                    "Please wait...", "Processing Request.....", false, false, null);
            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);
            progressDialogqqqqq2.show();
            // The same endpoint is used for assignment; an upload is recognised by its
            // Base64String, FileExtension and CreateOfficeId fields, an assignment by OfficeID.
            url = getString(R.string.Url_AddReference);

            try {
                object.put("AppLoginId", getResources().getString(R.string.Vip_LoginId));
                object.put("AppPassword", getResources().getString(R.string.Vip_Password));
                object.put("WSName", getResources().getString(R.string.Vip_WSname));
                object.put("VIPId", LocalDataBase.VipID);
                object.put("UserID", LocalDataBase.UserId);
                object.put("CreateOfficeId", LocalDataBase.OfficeId);
                try {
                    // If reading fails, the exception is only printed and the object is then not
                    // sent.
                    object.put("Base64String", encodeFileToBase64Binary(selectedFilePath));
                } catch (IOException e) {
                    e.printStackTrace();
                    fileEncoded = false;
                }
                object.put("FileExtension", extension);
                object.put("FlagSubmutType", "Reply");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The payload object is sent as the only element of a JSON array.
            jsonArray.put(object);
        }

        @Override
        protected String doInBackground(String... params) {
            // With no encoded file, intime_response stays null and onPostExecute shows the generic
            // error toast.
            if (!fileEncoded) {
                return null;
            }
            try {
                Resulttttttt = HttpPostCall.call(url, jsonArray, getActivity());
                if (Resulttttttt != null) {
                    JSONObject jsonresponse = new JSONObject(Resulttttttt);
                    intime_response = jsonresponse.getString("Result");
                    responseMessage = jsonresponse.getString("Message");

                    System.out.println("response" + intime_response);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq2.dismiss();
            // The wake lock taken at file pick is released whatever the outcome.
            releaseWakeLock();
            // "true" shows the success dialog, "false" shows the server's own message, and
            // anything else, including no response, shows the generic message.
            if (intime_response != null && intime_response.equals("true")) {
                postUpdate(responseMessage);
            } else if (intime_response != null && intime_response.equals("false")) {
                Toast.makeText(getActivity(), responseMessage, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {
        }
    }

    //Assign to Other Office
    private class AssignToOffice extends AsyncTask<String, String, String> {
        String intime_response, url;
        JSONObject object = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONArray ArrArbitration;
        ProgressDialog progressDialogqqqqq2;
        String Resulttttttt = null;
        String responseMessage = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq2 = new ProgressDialog(getActivity());
            progressDialogqqqqq2 = ProgressDialog.show(getActivity(),
                    "Please wait...", "Processing Request.....", false, false, null);
            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);
            progressDialogqqqqq2.show();
            url = getString(R.string.Url_AddReference);

            try {
                object.put("AppLoginId", getResources().getString(R.string.Vip_LoginId));
                object.put("AppPassword", getResources().getString(R.string.Vip_Password));
                object.put("WSName", getResources().getString(R.string.Vip_WSname));
                object.put("VIPId", LocalDataBase.VipID);
                object.put("UserID", LocalDataBase.UserId);
                // Set by the dropdown click; the Assign button has already checked that it is not
                // empty.
                object.put("OfficeID", LocalDataBase.AssignOfficeID);
                object.put("FlagSubmutType", "Reply");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(object);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                Resulttttttt = HttpPostCall.call(url, jsonArray, getActivity());
                if (Resulttttttt != null) {
                    JSONObject jsonresponse = new JSONObject(Resulttttttt);
                    intime_response = jsonresponse.getString("Result");
                    responseMessage = jsonresponse.getString("Message");

                    System.out.println("response" + intime_response);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq2.dismiss();
            // Same three outcomes as the upload: success dialog, server message, or generic error.
            if (intime_response != null && intime_response.equals("true")) {
                postAssign(responseMessage);
            } else if (intime_response != null && intime_response.equals("false")) {
                Toast.makeText(getActivity(), responseMessage, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {
        }
    }

    /**
     * The isHeld check is needed because releasing a reference-counted wake lock that is not held
     * throws a RuntimeException, and this method runs from several paths that may find no lock.
     */
    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the lock in case the fragment goes away between the file pick and the end of
        // the upload.
        releaseWakeLock();
        super.onDestroy();
    }

    //dailog_clickListener
    @Override
    public void doBack() {
        // WorkActivity calls doBack on a back press; the confirmation below decides whether to
        // leave.
        Customalert("Do you want to go back?");
    }

    /**
     * Two-button confirmation: Yes replaces this screen with ReplyReference under
     * LocalDataBase.VIP_Reply, and No only closes the dialog.
     */
    public void Customalert(String msg) {
        final Dialog dialog8 = new Dialog(getActivity());
        dialog8.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog8.setContentView(R.layout.dialogue_yes_no);
        dialog8.setCancelable(false);
        dialog8.setCanceledOnTouchOutside(false);
        System.out.println("Message" + msg);
        TextView dialog_header = dialog8.findViewById(R.id.dialog_header);
        TextView tv_yes = dialog8.findViewById(R.id.tv_yes);
        TextView tv_no = dialog8.findViewById(R.id.tv_no);
        TextView dialog_header_2 = dialog8.findViewById(R.id.dialog_header_2);
        LinearLayout ll_header_yes_no = dialog8.findViewById(R.id.ll_header_yes_no);
        dialog_header.setText(msg);
        tv_yes.setText("Yes");
        ll_header_yes_no.setVisibility(View.VISIBLE);
        // The second header line is hidden, so the text set on it next is not shown.
        dialog_header_2.setVisibility(View.GONE);
        dialog_header_2.setText("You want to discard the change?");
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment ld = new ReplyReference();
                ((WorkActivity) getActivity()).changefragmentwithoutanim(ld, LocalDataBase.VIP_Reply);
                dialog8.dismiss();
            }
        });

        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog8.dismiss();
            }
        });
        dialog8.show();
    }
}
