/*
 * Shows the VIP references pending a reply and lets the user either upload a reply file for one of
 * them or assign it to another office. On creation the fragment fetches the pending list from a
 * web service and binds it to a RecyclerView. Each row's callbacks copy that row's VipNo and VipID
 * into static LocalDataBase fields, then open one of two dialogs built from the same layout. The
 * upload path runs permission checks, a system file picker and then a background POST of the
 * Base64-encoded file. The assign path runs a debounced office search, then a POST of the picked
 * office id. On success either path shows a fresh instance of this fragment, which reloads the
 * list.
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
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
 * Registered as the activity's back listener in onCreateView, so the back key goes through doBack
 * instead of leaving the screen directly.
 */
public class PendingForReply extends Fragment implements WorkActivity.OnBackPressedListener {

    public static final String TAG = "PendingForReply";
    /**
     * Request code for the file picker; onActivityResult ignores results carrying any other code.
     */
    private static final int PICK_FILE_REQUEST = 1;
    /**
     * Stored under LocalDataBase.PageName in the Crash_Details preferences each time the view is
     * created.
     */
    String StPageName = "PendingForReply";
    SharedPreferences sharedPreferences,sharedUserDetail;
    SharedPreferences.Editor editor;
    PowerManager.WakeLock wakeLock;
    /**
     * Both dialogs inflate the same layout and hide one root each, so these two fields are
     * reassigned by whichever dialog was built last.
     */
    private LinearLayout mAssignRoot,dialogAssign,dialogUpload;
    private EditText fileUpload;
    private TextView tvAssign,tvUpload;
    private AutoCompleteTextView edAssign;
    private AddDropDownAdapter mAssignEdit;
    private String mTextOffice;
    /**
     * mDialog holds the upload dialog and dialog the assign dialog. postUpdate and postAssign
     * dismiss these fields, so each must still refer to the dialog that started the request.
     */
    private Dialog mDialog,dialog;
    private TextWatcher watcher;
    /**
     * Latest text in the office search box, read by GetAssignOfficeList when it builds its query.
     */
    private String text;
    private ArrayList<DropDownModel> mAssignOffice = new ArrayList<>();
    private RecyclerView mRecyclerPending;
    /**
     * selectedFilePath and extension are set together by a successful pick. officeId is non-null
     * only after a suggestion is picked, and only until the search text changes again.
     */
    private String selectedFilePath,picturePath,extension,officeId;
    /**
     * Replaced by the list returned from the server. Row callbacks index into it, so it must be
     * the same list the adapter shows.
     */
    private ArrayList<VipReplyModel> mPendingList = new ArrayList<>();
    private ReplyPendencyAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The cast on the next line requires the host activity to be a WorkActivity.
        View view = inflater.inflate(R.layout.fragment_pending_for_reply, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        pageNameAppCrash();
        mRecyclerPending = (RecyclerView)view.findViewById(R.id.recycler_pending);
        // The list loads once per view creation. After a successful upload or assignment a new
        // instance of this fragment is shown, and it reloads the list here.
        new GetVIPReferencePending().execute();
        return view;
    }

    public void pageNameAppCrash() {
        // commit writes synchronously, so the page name is saved before anything later on this
        // screen runs.
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", getActivity().MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", getActivity().MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }

    public void dialogForUpload(){
        // Each dialog starts with no file, so a file picked for an earlier row is not sent as this
        // row's reply.
        selectedFilePath = null;
        // The reference stays in mDialog so postUpdate can close this dialog after a successful
        // upload.
        mDialog = new Dialog(getActivity());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_upload_assign);

        dialogAssign = mDialog.findViewById(R.id.assignRoot);
        dialogUpload =  mDialog.findViewById(R.id.uploadRoot);

        // The shared layout holds both forms; hiding the assign root leaves only the upload form.
        dialogAssign.setVisibility(View.GONE);

        TextView tvHead = ((TextView)mDialog.findViewById(R.id.upload_head));
        // pending_VipNo was set by the row's onUpdateReply callback just before this method was
        // called.
        tvHead.setText(LocalDataBase.pending_VipNo);

        TextView cancel = ((TextView)mDialog.findViewById(R.id.upload_cancel));
        tvUpload = ((TextView)mDialog.findViewById(R.id.upload_add));
        fileUpload =  mDialog.findViewById(R.id.upload);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        // Wires the file field and the Upload button, so it must run after fileUpload and tvUpload
        // are found above.
        uploadDialogClick();
        // Back and outside touches do nothing, so the dialog closes only through Cancel or through
        // the Ok button of postUpdate.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        // Widens the dialog window to the screen width; the height still follows the content.
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

    }

    public void uploadDialogClick(){
        fileUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens only once camera permission is held and, below Android 10,
                // storage permission as well.
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    // When the system says a rationale should be shown, the user is sent to this
                    // app's settings page to grant the permission by hand instead of being asked
                    // again.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                            Manifest.permission.CAMERA)) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getActivity().getPackageName()));
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        Toast.makeText(getActivity(), Message.Unable_Camera, Toast.LENGTH_LONG).show();
                    } else {
                        // Asks for the permission through the activity; this click handler ends
                        // here without opening the picker.
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.CAMERA}, 1
                        );
                    }
                } else {
                    storagePermission();
                }
            }
        });

        tvUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the picked path, not the field text, so a file must have been chosen
                // through the picker since this dialog opened.
                if (TextUtils.isEmpty(selectedFilePath)) {
                    Custalert("Please select a file");
                } else {
                    // The task reads VipID, the path and the extension from shared state when it
                    // starts.
                    new UploadImage().execute();
                }
            }
        });
    }

    public void storagePermission() {
        // From Android 10 on, no storage permission is checked and the picker opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            fileChooser();
        } else {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" +
                            getActivity().getPackageName()));
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    Toast.makeText(getActivity(), Message.Unable_Storage, Toast.LENGTH_LONG).show();
                } else {
                    // Requests read and write together with request code 3; as with the camera
                    // request, the picker is not opened from this branch.
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE}, 3
                    );
                }
            } else {
                fileChooser();
            }
        }
    }

    /**
     * Started from the fragment, so the picked file comes back to this fragment's onActivityResult
     * with PICK_FILE_REQUEST.
     */
    public void fileChooser() {
        Intent intent = new Intent();
        //sets the select file to all types of files
        intent.setType("*/*");
        //allows to select data and return it
        intent.setAction(Intent.ACTION_GET_CONTENT);
        //starts new activity to select file and return data
        startActivityForResult(intent, PICK_FILE_REQUEST);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes leave the previous selection and the field text
        // unchanged.
        if (requestCode == PICK_FILE_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    PowerManager powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
                    // Keeps the screen on while the path is resolved; the lock is released after
                    // the checks below.
                    wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                            TAG);
                    wakeLock.acquire();

                    Uri selectedFileUri = data.getData();
                    // A null or empty result is treated as a failed pick: the toast shows and
                    // selectedFilePath keeps that value, so Upload then asks for a file.
                    selectedFilePath = FilePath.getPath(getActivity(), selectedFileUri);
                    Log.i(TAG, "Selected File Path:" + selectedFilePath);

                    if (selectedFilePath != null && !selectedFilePath.equals("")) {
                        // The extension keeps its dot. For /storage/docs/reply.final.pdf,
                        // lastIndexOf finds the last dot and gives .pdf; a path with no dot gives
                        // an empty string.
                        int dot = selectedFilePath.lastIndexOf(".");
                        extension = dot >= 0 ? selectedFilePath.substring(dot) : "";

                        // The path is shown for the user only; the upload reads selectedFilePath.
                        fileUpload.setText(selectedFilePath);
                    } else {
                        Toast.makeText(getActivity(), "Cannot upload file to server",
                                Toast.LENGTH_SHORT).show();
                    }
                    wakeLock.release();
                }
            }
        }
    }

    /**
     * Loads the whole file into memory and encodes it. Every 3 input bytes become 4 characters,
     * and Base64.DEFAULT also breaks the output into lines, so a 3000-byte file gives 4000
     * characters plus line breaks.
     */
    private String encodeFileToBase64Binary(String fileName)
            throws IOException {

        File file = new File(fileName);
        byte[] bytes = loadFile(file);
        byte[] encoded = Base64.encode(bytes, Base64.DEFAULT);
        // Base64 output is plain ASCII, so building a String with the default charset keeps it
        // intact.
        return new String(encoded);
    }

    /**
     * Returns exactly file.length() bytes or throws IOException.
     */
    private static byte[] loadFile(File file) throws IOException {
        InputStream is = new FileInputStream(file);

        long length = file.length();
        int size = (int) length;
        byte[] bytes = new byte[size];

        int offset = 0;
        int numRead = 0;
        // read may return fewer bytes than asked for, so the loop keeps reading until the buffer
        // is full or read returns -1 at end of stream. For a 10-byte file read as 6 and then 4
        // bytes, offset ends at 10.
        while (offset < bytes.length
                && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
            offset += numRead;
        }

        // If the stream ends early, for example 6 of 10 bytes and then -1, offset stays below the
        // length and the method throws; UploadImage then skips the request.
        if (offset < bytes.length) {
            throw new IOException("Could not completely read file "
                    + file.getName());
        }

        is.close();
        return bytes;
    }

    public void assignDialogOpen(){
        // Kept in the dialog field so postAssign can close it after a successful assignment.
        dialog= new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_upload_assign);

        dialogAssign = dialog.findViewById(R.id.assignRoot);
        dialogUpload =  dialog.findViewById(R.id.uploadRoot);

        // Same layout as the upload dialog; hiding the upload root leaves only the office search
        // form.
        dialogUpload.setVisibility(View.GONE);

        TextView tvHead = ((TextView)dialog.findViewById(R.id.assign_head));
        // VipNo was set by the row's onPertain callback just before this method was called.
        tvHead.setText(LocalDataBase.VipNo);

       // edAssign and tvAssign are fields because the watcher, the search task and the click
       // handler all read them after this method returns.
       edAssign = ((AutoCompleteTextView)dialog.findViewById(R.id.ed_assign));
       tvAssign = ((TextView)dialog.findViewById(R.id.btn_assign));

        TextView cancel = ((TextView)dialog.findViewById(R.id.btn_cancel));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
            // Must run after edAssign and tvAssign are found, since it attaches listeners to them.
            assignDialogClick();

        // Back and outside touches do nothing; only Cancel or the Ok button of postAssign closes
        // this dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();


    }
    public void assignDialogClick() {
        watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each change restarts a 500 ms timer, so one search runs once typing pauses.
                // Typing r, o and a within half a second of each other cancels the first two posts
                // and sends a single search for roa.
                text = edAssign.getText().toString();
                // Edited text stops counting as a picked office until a suggestion is chosen
                // again.
                officeId = null;
                edAssign.removeCallbacks(fetchOffice);
                edAssign.postDelayed(fetchOffice, 500);
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        edAssign.addTextChangedListener(watcher);
        edAssign.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The id comes from the picked DropDownModel, so the office is fixed by the choice
                // and not by matching the shown name.
                LocalDataBase.AssignOfficeID = ((DropDownModel) adapterView.getItemAtPosition(i)).getOfficeID();
                officeId = LocalDataBase.AssignOfficeID;
                // Choosing a suggestion replaces the text, which fires the watcher and queues a
                // new search. Removing it here stops that search from running after the pick.
                edAssign.removeCallbacks(fetchOffice);
            }
        });

        tvAssign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptiness and a picked suggestion are checked here. The office id sent by
                // AssignToOffice comes from the picked suggestion, not from this text.
                mTextOffice = edAssign.getText().toString().trim();
                if (TextUtils.isEmpty(mTextOffice) || TextUtils.isEmpty(officeId)) {
                    Custalert("Please select office");
                } else {
                    // Copied again because each search overwrites LocalDataBase.AssignOfficeID
                    // with its last row. A search that finished after the pick would otherwise
                    // change the id sent.
                    LocalDataBase.AssignOfficeID = officeId;
                    new AssignToOffice().execute();
                }
            }
        });

    }

    /**
     * The same Runnable instance is posted and removed, so removeCallbacks cancels only searches
     * queued through it.
     */
    private Runnable fetchOffice = new Runnable() {
        public void run() {
            // A new task is built for each search, since an AsyncTask instance can run only once.
            new GetAssignOfficeList().execute();
        }
    };
    public void postUpdate(String message) {
        // Shows the server's message after a successful upload, with a single Ok button.
        final Dialog post = new Dialog(getActivity());
        post.requestWindowFeature(Window.FEATURE_NO_TITLE);
        post.setContentView(R.layout.dialogue_yes_no1);
        post.setCancelable(false);
        post.setCanceledOnTouchOutside(false);
        System.out.println("Message" + message);

        TextView dialog_header = (TextView) post.findViewById(R.id.dialog_header);
        TextView yes_text = (TextView) post.findViewById(R.id.tv_yes);
        TextView no_text = (TextView) post.findViewById(R.id.tv_no);
        TextView dialog_header2 = (TextView) post.findViewById(R.id.dialog_header_2);
        LinearLayout ll_yes_no_header = (LinearLayout) post.findViewById(R.id.ll_yes_no_header);
        LinearLayout ll_header_yes_no = (LinearLayout) post.findViewById(R.id.ll_header_yes_no);

        dialog_header.setText(message);
        dialog_header2.setText(message);
        yes_text.setText("Ok");
        // Of the layout's two header blocks only ll_header_yes_no is shown, and the No button is
        // hidden, leaving one Ok button.
        ll_header_yes_no.setVisibility(View.VISIBLE);
        ll_yes_no_header.setVisibility(View.GONE);
        no_text.setVisibility(View.GONE);

        yes_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // A fresh instance runs onCreateView again and fetches the pending list anew.
               PendingForReply pendingForReply = new PendingForReply();
                ((WorkActivity)getActivity()).changefragmentwithoutanim(pendingForReply, LocalDataBase.VIP_References);
                // mDialog is the upload dialog that started the request; it stays open under this
                // message until Ok is tapped.
                mDialog.dismiss();
                post.dismiss();
            }
        });
        no_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post.dismiss();
            }
        });
        post.show();
    }
    /**
     * Same message dialog as postUpdate, shown after a successful assignment.
     */
    public void postAssign(String message) {
        final Dialog postA = new Dialog(getActivity());
        postA.requestWindowFeature(Window.FEATURE_NO_TITLE);
        postA.setContentView(R.layout.dialogue_yes_no1);
        postA.setCancelable(false);
        postA.setCanceledOnTouchOutside(false);
        System.out.println("Message" + message);

        TextView dialog_header = (TextView) postA.findViewById(R.id.dialog_header);
        TextView yes_text = (TextView) postA.findViewById(R.id.tv_yes);
        TextView no_text = (TextView) postA.findViewById(R.id.tv_no);
        TextView dialog_header2 = (TextView) postA.findViewById(R.id.dialog_header_2);
        LinearLayout ll_yes_no_header = (LinearLayout) postA.findViewById(R.id.ll_yes_no_header);
        LinearLayout ll_header_yes_no = (LinearLayout) postA.findViewById(R.id.ll_header_yes_no);

        dialog_header.setText(message);
        dialog_header2.setText(message);
        yes_text.setText("Ok");
        ll_header_yes_no.setVisibility(View.VISIBLE);
        ll_yes_no_header.setVisibility(View.GONE);
        no_text.setVisibility(View.GONE);

        yes_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PendingForReply vipReference = new PendingForReply();
                ((WorkActivity)getActivity()).changefragmentwithoutanim(vipReference, LocalDataBase.VIP_References);
                // Closes the assign dialog held in the dialog field.
                dialog.dismiss();
                postA.dismiss();
            }
        });
        no_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postA.dismiss();
            }
        });
        postA.show();
    }
    public void Custalert(String message) {
        // This local dialog shadows the dialog field, so dismissing it leaves the assign dialog
        // open for another try.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no1);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + message);

        TextView dialog_header = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView yes_text = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView no_text = (TextView) dialog.findViewById(R.id.tv_no);
        TextView dialog_header2 = (TextView) dialog.findViewById(R.id.dialog_header_2);
        LinearLayout ll_yes_no_header = (LinearLayout) dialog.findViewById(R.id.ll_yes_no_header);
        LinearLayout ll_header_yes_no = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);

        dialog_header.setText(message);
        dialog_header2.setText(message);
        yes_text.setText("Ok");
        ll_header_yes_no.setVisibility(View.VISIBLE);
        ll_yes_no_header.setVisibility(View.GONE);
        no_text.setVisibility(View.GONE);

        yes_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        no_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void doBack() {
        // Called through WorkActivity's back listener; the screen is left only if the user
        // confirms.
        Customalert("Do you want to go back?");
    }

    public void Customalert(String message) {
        final  Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Uses the two-button layout, unlike the one-button alerts above.
        dialog.setContentView(R.layout.dialogue_yes_no);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + message);

        TextView dialog_header = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView yes_text = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView no_text = (TextView) dialog.findViewById(R.id.tv_no);
        TextView dialog_header2 = (TextView) dialog.findViewById(R.id.dialog_header_2);
        // The variable holds the ll_header_yes_no block, which is made visible below.
        LinearLayout ll_yes_no_header =  dialog.findViewById(R.id.ll_header_yes_no);

        dialog_header.setText(message);
        yes_text.setText("Yes");
        ll_yes_no_header.setVisibility(View.VISIBLE);
        dialog_header2.setVisibility(View.GONE);
        // The second header gets text but stays hidden, so only the first message shows.
        dialog_header2.setText("You want to discard the change?");

        yes_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Yes moves to ReplyReference under the VIP_Reply tag rather than popping the back
                // stack.
                ReplyReference clearView = new ReplyReference();
                ((WorkActivity)getActivity()).changefragmentwithoutanim(clearView, LocalDataBase.VIP_Reply);
                dialog.dismiss();
            }
        });
        no_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Fetches the references pending a reply for the logged-in office and binds them to the list.
     */
    public class GetVIPReferencePending extends AsyncTask<String, String, ArrayList<VipReplyModel>> {
        /**
         * Created together with the task, so the task must be built while the fragment is attached
         * to an activity.
         */
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        String Result = "";
        String url = "";
        String WebResponse = "", WebMessage = "";
        JSONParser JPRS;
        String jsonStr;
        JSONObject editReference;
        JSONArray jsonArray;
        int length;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("Processing..........");
            progressDialog.setCancelable(false);
            progressDialog.show();

            // Appends the query parameters to the base URL. The office and the user type come from
            // LocalDataBase, VIPId is fixed at 0 and PendingType at 1, and Url.GetUrl produces the
            // final URL.
            url = getString(R.string.Url_GetPendingForReply);
            url = url + "OfficeId=" + LocalDataBase.OfficeId + "&";
            url = url + "OfficeUserType=" + LocalDataBase.UserType + "&";
            url = url + "VIPId=" + 0 + "&";
            url = url + "PendingType=" + 1 + "&";
            url = url + "AppLoginId=" + getString(R.string.Vip_LoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.Vip_Password) + "&";
            url = url + "WSName=" + getString(R.string.Vip_WSname);

            url = Url.GetUrl(url);
        }

        @Override
        protected ArrayList<VipReplyModel> doInBackground(String... strings) {
            try {
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);

            } catch (NullPointerException e) {
                e.printStackTrace();
                if (e.equals("null")) {
                    Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                }
            }
            // A null jsonStr leaves WebResponse at its empty start value, so onPostExecute binds
            // nothing and shows no message.
            if (jsonStr != null) {

                try {

                    editReference = new JSONObject(jsonStr);
                    // getString throws when Result or Message is missing, and that is handled as a
                    // failed response.
                    WebResponse = editReference.getString("Result");
                    WebMessage = editReference.getString("Message");
                    if (WebResponse.equals("true")) {
                        // Each element is parsed by reusing editReference; a missing key in any
                        // row aborts the whole list.
                        editReference = new JSONObject(jsonStr);
                        jsonArray = editReference.getJSONArray("VIPReferencePendingForReplyList");
                        length = jsonArray.length();
                        ArrayList<VipReplyModel> list=new ArrayList<>();
                        for (int i = 0; i < length; i++) {
                            editReference = jsonArray.getJSONObject(i);

                            String records_VIPNo = editReference.getString("VIPNo");
                            String records_DateNew = editReference.getString("DateNew");
                            String records_Constituency = editReference.getString("Constituency");
                            String records_Subject = editReference.getString("Subject");
                            String records_to = editReference.getString("AddressTo");
                            String records_Pertain = editReference.getString("OfficeCode");
                            String records_VIPId = editReference.getString("VIPId");


                            VipReplyModel model = new VipReplyModel();
                            model.setVipNo(records_VIPNo);
                            model.setLetterDate(records_DateNew);
                            model.setAddress(records_to);
                            model.setSubject(records_Subject);
                            model.setFrom(records_Constituency);
                            model.setPertainTo(records_Pertain);
                            model.setVipID(records_VIPId);

                            list.add(model);
                        }
                        // Returns a list only when Result is true and every row parsed; every
                        // other path returns null.
                        return list;
                    }
                } catch (JSONException e) {
                    // Marking the response false keeps onPostExecute from binding the null list
                    // returned below.
                    WebResponse = "false";
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<VipReplyModel> list) {
            progressDialog.dismiss();
            // Binding happens only on true, and a true response always comes with a non-null list.
            // On failure no adapter is set and no message is shown.
            if (WebResponse.equals("true")) {
                mPendingList = list;
                mAdapter = new ReplyPendencyAdapter(mPendingList, new PendingReplyListener() {
                    @Override
                    public void onUpdateReply(int position) {
                        // Row callbacks copy the row's ids into static LocalDataBase fields, which
                        // the dialogs and the POST tasks read later.
                        LocalDataBase.pending_VipNo = mPendingList.get(position).getVipNo();
                        LocalDataBase.VipID = mPendingList.get(position).getVipID();
                         dialogForUpload();
                    }

                    @Override
                    public void onPertain(int position) {
                            LocalDataBase.VipNo = mPendingList.get(position).getVipNo();
                            LocalDataBase.VipID = mPendingList.get(position).getVipID();
                            assignDialogOpen();
                    }
                });
                // A vertical LinearLayoutManager is set each time a list is bound.
                mRecyclerPending.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
                mRecyclerPending.setAdapter(mAdapter);
            }
        }
    }

    /**
     * Posts the picked file as Base64, with the reference and user ids, to the add-reference
     * service, flagged as a reply.
     */
    private class UploadImage extends AsyncTask<String, String, String> {
        /**
         * Set to false when the file cannot be read; doInBackground then skips the network call.
         */
        boolean fileEncoded = true;
        JSONObject object = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        String url, Resulttttttt = null, intime_response;
        String responseMessage = "";
        JSONArray ArrArbitration;
        ProgressDialog progressDialogqqqqq2;

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq2 = new ProgressDialog(getActivity());
            // The dialog created on the previous line is replaced by the one ProgressDialog.show
            // returns, which is already showing.
            progressDialogqqqqq2 = ProgressDialog.show(getActivity(), "Please wait...", "Processing Request.....", false, false, null);
            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);
            progressDialogqqqqq2.show();

            // Upload and assignment post to the same endpoint; they differ only in the fields
            // sent.
            url = getString(R.string.Url_AddReference);

            // The body is built here on the UI thread, including reading and encoding the whole
            // file, before doInBackground starts.
            try {
                object.put("AppLoginId", getResources().getString(R.string.Vip_LoginId));
                object.put("AppPassword", getResources().getString(R.string.Vip_Password));
                object.put("WSName", getResources().getString(R.string.Vip_WSname));
                object.put("VIPId", LocalDataBase.VipID);
                object.put("UserID", LocalDataBase.UserId);
                object.put("CreateOfficeId", LocalDataBase.OfficeId);
                try {
                    // If the file cannot be read, the exception is printed and Base64String is
                    // left out of the object. The request is then not sent.
                    object.put("Base64String", encodeFileToBase64Binary(selectedFilePath));
                } catch (IOException e) {
                    e.printStackTrace();
                    fileEncoded = false;
                }
                // extension keeps its leading dot, for example .pdf, or is empty for a file name
                // without a dot.
                object.put("FileExtension", extension);
                object.put("FlagSubmutType", "Reply");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The service receives an array holding this one object.
            jsonArray.put(object);
        }

        protected String doInBackground(String... params) {
            // Leaves intime_response null, which onPostExecute reports with the generic crash
            // message.
            if (!fileEncoded) {
                return null;
            }
            try {
                // A null reply leaves intime_response null; a body without Result or Message
                // throws, and the exception is only printed.
                Resulttttttt = HttpPostCall.call(url, jsonArray, getActivity());
                if (Resulttttttt != null) {
                    JSONObject emp = new JSONObject(Resulttttttt);
                    intime_response = emp.getString("Result");
                    responseMessage = emp.getString("Message");
                    System.out.println("response" + intime_response);
                }

            } catch (JSONException jj) {
                jj.printStackTrace();
            }
            return null;

        }

        protected void onPostExecute(String file_url) {
            progressDialogqqqqq2.dismiss();
            // Result true opens postUpdate with the server message and false shows that message as
            // a toast. Any other case, including no reply or a skipped upload, shows the generic
            // message.
            if (intime_response != null && intime_response.equals("true")) {
               postUpdate(responseMessage);

            } else if (intime_response != null && intime_response.equals("false")) {
                Toast.makeText(getActivity(), responseMessage, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }

        protected void onCancelled() {

        }
    }

    /**
     * Searches for offices matching the typed text and shows them as suggestions under the assign
     * field.
     */
    private class GetAssignOfficeList extends AsyncTask<String, String, String> {
        ProgressDialog progressDialogqqqqq;
        /**
         * Each task starts with its own empty list, which replaces mAssignOffice only after a true
         * result.
         */
        ArrayList<DropDownModel> mFetched = new ArrayList<DropDownModel>();
        String url;
        JSONObject emp;
        JSONArray ArrDetail;
        JSONParser JPRS;
        String jsonStr, WebResponse, WebMessage;

        /**
         * No progress dialog is shown, so the user can keep typing while the search runs.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            url = getString(R.string.Url_AssignOfficeList);
            // Uses the text as it stood when this task started, so an edit made during the request
            // does not change this query.
            url = url + "searchtext=" + text + "&";
            url = url + "AppLoginId=" + getString(R.string.Vip_LoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.Vip_Password) + "&";
            url = url + "WSName=" + getString(R.string.Vip_WSname);
            url = Url.GetUrl(url);
        }

        protected String doInBackground(String... params) {
            try {
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException nki) {
                nki.printStackTrace();
            }
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    if (WebResponse.equals("true")) {
                        // The list is replaced only on a "true" result. A failed search keeps the
                        // previous suggestions.
                        mFetched.clear();
                        emp = new JSONObject(jsonStr);
                        ArrDetail = emp.getJSONArray("PWDOfficeList");
                        int count = ArrDetail.length();
                        for (int a = 0; a < count; a++) {
                            emp = ArrDetail.getJSONObject(a);
                            String officeName = emp.getString("OfficeName");
                            String officeID = emp.getString("OfficeId");
                            // This field is overwritten for every row; picking a suggestion sets it
                            // to the picked office's OfficeId, which AssignToOffice sends.
                            LocalDataBase.AssignOfficeID = officeID;

                            DropDownModel model = new DropDownModel();
                            model.setName(officeName);
                            model.setOfficeID(officeID);
                            mFetched.add(model);
                        }
                    }
                } catch(JSONException nki){
                    WebResponse = "false";
                }
            } else WebResponse = "false";
            return null;

        }

        protected void onPostExecute(String file_url) {
            // A true result with no offices leaves the previous adapter and its suggestions in
            // place; a false result only shows the generic toast.
            if (WebResponse != null && WebResponse.equals("true")) {
                mAssignOffice = mFetched;
                if (mAssignOffice.size() != 0) {
                    // A new adapter is built for each non-empty result, and the drop-down opens
                    // without waiting for another key press.
                    mAssignEdit = new AddDropDownAdapter(getActivity(), mAssignOffice);
                    edAssign.setAdapter(mAssignEdit);
                    edAssign.showDropDown();
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }

        protected void onCancelled() {

        }
    }

    /**
     * Posts the picked office id for the current reference, without a file, to the same endpoint
     * as the upload.
     */
    private class AssignToOffice extends AsyncTask<String, String, String> {
        JSONObject object = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        String url, Resulttttttt = null, intime_response;
        String responseMessage = "";
        JSONArray ArrArbitration;
        ProgressDialog progressDialogqqqqq2;

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq2 = new ProgressDialog(getActivity());
            progressDialogqqqqq2 = ProgressDialog.show(getActivity(), "Please wait...", "Processing Request.....", false, false, null);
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
                // Reads the id that the Assign button set just before starting this task.
                object.put("OfficeID", LocalDataBase.AssignOfficeID);
                object.put("FlagSubmutType", "Reply");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sent as a one-element array, as in UploadImage.
            jsonArray.put(object);
        }

        protected String doInBackground(String... params) {
            try {
                Resulttttttt = HttpPostCall.call(url, jsonArray, getActivity());
                if (Resulttttttt != null) {
                    JSONObject emp = new JSONObject(Resulttttttt);
                    intime_response = emp.getString("Result");
                    responseMessage = emp.getString("Message");
                    System.out.println("response" + intime_response);
                }

            } catch (JSONException jj) {
                jj.printStackTrace();
            }
            return null;

        }

        protected void onPostExecute(String file_url) {
            progressDialogqqqqq2.dismiss();
            // Same result handling as UploadImage, except that success opens postAssign, which
            // closes the assign dialog.
            if (intime_response != null && intime_response.equals("true")) {
                postAssign(responseMessage);

            } else if (intime_response != null && intime_response.equals("false")) {
                Toast.makeText(getActivity(), responseMessage, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }

        protected void onCancelled() {

        }
    }
}
