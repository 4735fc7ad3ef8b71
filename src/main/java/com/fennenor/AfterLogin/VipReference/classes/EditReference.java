/*
 * Lets a user look up a VIP reference by its id from a web service, edit its fields in a form, and
 * send the changes back as an update. A search tap runs EditVipReference, which on a match fills
 * the form and then runs GetOfficeName to load the constituency-type spinner; each spinner
 * selection writes the chosen type id into LocalDataBase.ConstituencyType. While that type is "1"
 * or "2", typing in the name field schedules a delayed AutoTextComplete fetch of suggestions, and
 * picking one stores its id in LocalDataBase.officeID. Submit checks the fields in a fixed order
 * and runs AddVIPReference, which posts the form, the loaded record's id and an optional
 * Base64-encoded file picked through the system chooser. The tasks pass data through this
 * fragment's fields and those static LocalDataBase fields rather than through parameters, so the
 * update depends on a lookup having set checkVIPID, and the spinner's starting entry depends on
 * that lookup's selectedItem.
 */
package com.fennenor.AfterLogin.VipReference.classes;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.AfterLogin.Common.HomeAfterLogin;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.VipReference.Adapter.AddDropDownAdapter;
import com.fennenor.AfterLogin.VipReference.ModelVip.DropDownModel;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with WorkActivity in onCreateView as its back-press listener, so back presses on this
 * screen reach doBack.
 */
public class EditReference extends Fragment implements WorkActivity.OnBackPressedListener {

    /**
     * Log tag, also used as the wake lock tag in onActivityResult.
     */
    public static final String TAG = "EditReference";
    /**
     * Written to the Crash_Details preferences by pageNameAppCrash as the current page name.
     */
    String StPageName = "EditReference";
    private EditText editText, remarks, ed_date, subject, letterNo, mFileUpload, addressTo;
    private LinearLayout parentView, mView;
    private TextView submit, textView, noMatch, download;
    private Spinner spinner;
    /**
     * Three groups share this line: values read from the form at submit (select, letterS, date,
     * address, mName, subjec, remark), values loaded by the lookup (checkVIPID, selectedItem,
     * selectedId, spinnerName, letter, dateNew, nameCon, subjectE, addressE, remarksE,
     * fileUpload), and refID, the id typed into the search box. checkVIPID is later sent as VIPID,
     * and fileUpload is the link the download button opens.
     */
    private String select, letterS, date, address, mName, subjec, remark, refID, checkVIPID, subjectE, addressE, remarksE, selectedId, nameCon, spinnerName, selectedItem, letter, dateNew, selectedFilePath, fileUpload;
    private AutoCompleteTextView name;
    /**
     * Holds the picked date; it starts at the current time and the picker opens at whatever it
     * last held. A date loaded from the server changes only the text field, not this calendar.
     */
    final Calendar myCalendar = Calendar.getInstance();
    private TextWatcher watcher;
    SharedPreferences sharedPreferences;
    SharedPreferences sharedUserDetail;
    SharedPreferences.Editor editor;
    /**
     * Created anew for each file pick and released once the picked path has been resolved.
     */
    PowerManager.WakeLock wakeLock;
    int Globalposition = 0;

    /**
     * text is the name field's content at the latest keystroke, read by AutoTextComplete as the
     * search text; extension is the picked file's suffix including the dot, such as .pdf.
     */
    private String text, extension;

    /**
     * Request code passed to startActivityForResult for the file chooser and checked in
     * onActivityResult.
     */
    private static final int PICK_FILE_REQUEST = 1;

    /**
     * Adapter behind the name field's suggestions, rebuilt by AutoTextComplete on each successful
     * fetch.
     */
    private AddDropDownAdapter mEditAdapter;

    /**
     * Adapter behind the type spinner, built by GetOfficeName.
     */
    private AddDropDownAdapter mAdapter;

    /**
     * Spinner entries; each entry's office id here holds a constituency type id that ends up in
     * LocalDataBase.ConstituencyType. The list lives on the fragment, so GetOfficeName clears it
     * before refilling.
     */
    private ArrayList<DropDownModel> mDropDown = new ArrayList<DropDownModel>();
    /**
     * Suggestion list last shown by the name field; AutoTextComplete swaps in its own list rather
     * than editing this one.
     */
    private ArrayList<DropDownModel> mOfficeList = new ArrayList<DropDownModel>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_reference, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        // Stores this page's name in the Crash_Details preferences as soon as the view is created.
        pageNameAppCrash();
        parentView = (LinearLayout) view.findViewById(R.id.ll_editField);
        // The edit form stays hidden until a lookup returns a record; EditVipReference toggles it
        // against noMatch.
        parentView.setVisibility(View.GONE);
        ed_date = (EditText) view.findViewById(R.id.date_vip);
        // Not focusable, so a tap reaches the click listener and opens the date picker instead of
        // the keyboard; the field is filled only by the picker or by a loaded record.
        ed_date.setFocusable(false);

        name = (AutoCompleteTextView) view.findViewById(R.id.ed_consit);
        // The suggestion list filters after two typed characters; the server fetch in the watcher
        // is not tied to this threshold and runs on any change while the type allows it.
        name.setThreshold(2);

        addressTo = (EditText) view.findViewById(R.id.adress_add);

        letterNo = (EditText) view.findViewById(R.id.letter_no);

        subject = (EditText) view.findViewById(R.id.add_subject);

        remarks = (EditText) view.findViewById(R.id.add_remarks);

        spinner = (Spinner) view.findViewById(R.id.selectVip);

        submit = (TextView) view.findViewById(R.id.submit_vip);
        editText = (EditText) view.findViewById(R.id.ed_vip);
        mFileUpload = (EditText) view.findViewById(R.id.file_upload);

        textView = (TextView) view.findViewById(R.id.search_vip);

        noMatch = (TextView) view.findViewById(R.id.noMatch);

        // Same layout id as parentView, so this is the edit form again; it only carries the
        // tap-to-hide-keyboard listener.
        mView = (LinearLayout) view.findViewById(R.id.ll_editField);


        download = (TextView) view.findViewById(R.id.downloadClick);


        // This local listener shadows the date field. The picker reports a zero-based month, the
        // same base Calendar uses, so it is stored unchanged before updateLabel writes the text.
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };

        ed_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens at myCalendar's fields, so the first open shows today and later opens show
                // the last picked day.
                new DatePickerDialog(getActivity(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        
        // Listeners are wired only after every view above has been looked up, since onClick uses
        // them.
        onClick();
        return view;
    }


    /**
     * Saves StPageName under LocalDataBase.PageName with commit, which writes synchronously before
     * returning. It also opens the userDetail preferences into sharedUserDetail.
     */
    public void pageNameAppCrash() {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }

    /**
     * Wires every click, text and selection listener of the screen; called once from onCreateView.
     */
    public void onClick() {

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent(Intent.ACTION_VIEW);
                // fileUpload comes from the FilePath of the last loaded record; ACTION_VIEW hands
                // the parsed URI to an app that can open it.
                intent.setData(Uri.parse(fileUpload)); //Url to file to be downloaded
                startActivity(intent);

            }
        });

        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm =
                        (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                // Does nothing when no view has focus, as there is then no window token to hide from.
                View focused = getActivity().getCurrentFocus();
                if (focused != null) {
                    imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
                }
            }
        });

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so an id of only spaces counts as empty; EditVipReference reads refID
                // when it starts, to build its URL.
                refID = editText.getText().toString().trim();

                if (TextUtils.isEmpty(refID)) {
                    Custalert("Please enter VIP Reference Id");
                } else {
                    new EditVipReference().execute();
                }
            }
        });

        watcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Suggestions are fetched only for types "1" and "2"; for other types the name is
                // free text and is sent with ConstituencyId 0. Setting the field from code, as
                // after a lookup or a picked suggestion, also fires this.
                if (LocalDataBase.ConstituencyType.equals("1") || LocalDataBase.ConstituencyType.equals("2")) {

                    text = name.getText().toString();

                    // Debounce: each change cancels the pending fetch and schedules a new one 500
                    // ms out, so only a pause in typing starts a request. Typing a, b, c 200 ms
                    // apart gives one fetch, 500 ms after c, searching for abc.
                    name.removeCallbacks(fetchTask);
                    name.postDelayed(fetchTask, 500);

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        name.addTextChangedListener(watcher);

        name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The picked entry's Id becomes the ConstituencyId sent on update.
                LocalDataBase.officeID = ((DropDownModel) adapterView.getItemAtPosition(position)).getOfficeID();
                // Completing the text fires the watcher and queues a fetch before this listener
                // runs; removing it here keeps suggestions from being fetched again for the picked
                // name.
                name.removeCallbacks(fetchTask);

            }
        });

        mFileUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The camera permission is checked first; only once it is granted does the tap
                // move on to storage and the chooser.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                    // When a rationale is due, the app's settings page is opened instead of asking
                    // again, and Message.Unable_Camera is shown as a toast.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {

                        Intent intent = new Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + getActivity().getPackageName()));
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                        Toast toast = Toast.makeText(getActivity(), Message.Unable_Camera, Toast.LENGTH_LONG);
                        toast.show();


                    } else {

                        // Requested through the activity, so the result goes to the activity's
                        // callback; this fragment has no result callback, so after granting the
                        // user taps the field again.
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.CAMERA},
                                PERMISSION_REQUEST_CODE_CAMERA);
                    }
                } else {
                    storagePermission();
                }
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The placeholder check compares the selected item's toString with ---Select---,
                // so it depends on how the adapter's model prints itself.
                select = spinner.getSelectedItem().toString();
                mName = name.getText().toString().trim();
                address = addressTo.getText().toString().trim();
                letterS = letterNo.getText().toString().trim();
                subjec = subject.getText().toString().trim();
                remark = remarks.getText().toString().trim();
                date = ed_date.getText().toString().trim();

                // Checks run in this order and stop at the first failure, which shows an alert and
                // moves focus to that field. The file is not checked; it is optional.
                if (select.equals("---Select---")) {
                    Custalert("Please select atleast one");

                } else if (TextUtils.isEmpty(mName)) {
                    Custalert("Please select Constituency");
                    name.requestFocus();

                 } else if (TextUtils.isEmpty(letterS)) {
                    Custalert("Please enter letter no.");
                    letterNo.requestFocus();

                } else if (TextUtils.isEmpty(date)) {
                    Custalert("Please enter date");
                    ed_date.requestFocus();

                } else if (TextUtils.isEmpty(address)) {
                    Custalert("Please enter address");
                    addressTo.requestFocus();

                } else if (TextUtils.isEmpty(subjec)) {
                    Custalert("Please enter subject");
                    subject.requestFocus();

                } else if (TextUtils.isEmpty(remark)) {
                    Custalert("Please enter remarks");
                    remarks.requestFocus();

                } else {
                    new AddVIPReference().execute();
                }
            }
        });

    }

    /**
     * Request code for the camera permission request in the file field's listener.
     */
    private static final int PERMISSION_REQUEST_CODE_CAMERA = 1;

    public void storagePermission() {
        // From Android 10 on, the chooser opens without asking for storage permission; below that,
        // write and read storage are requested together with request code 3 when write is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            fileChooser();
        } else {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Same rationale path as for the camera: open the app's settings page and show
                // Message.Unable_Storage.
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    Intent intent = new Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + getActivity().getPackageName()));
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                    Toast toast = Toast.makeText(getActivity(), Message.Unable_Storage, Toast.LENGTH_LONG);
                    toast.show();

                } else {

                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                            3);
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
        // Other request codes, a cancelled pick, or a missing Intent leave the previous pick as it
        // was.
        if (requestCode == PICK_FILE_REQUEST && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                PowerManager powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
                // A screen-bright wake lock keeps the screen on while FilePath turns the content
                // URI into a file path, and is released right after.
                wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, TAG);
                wakeLock.acquire();
                Uri uri = data.getData();
                // selectedFilePath takes whatever FilePath returns, even null or empty, replacing
                // any earlier pick; AddVIPReference attaches a file whenever it is not null.
                selectedFilePath = FilePath.getPath(getActivity(), uri);
                Log.i(TAG, "Selected File Path:" + selectedFilePath);

                if (selectedFilePath != null && !selectedFilePath.equals("")) {
                    // The extension starts at the last dot of the whole path:
                    // /storage/docs/report.pdf gives .pdf, and a path with no dot gives an empty
                    // string.
                    int dot = selectedFilePath.lastIndexOf(".");
                    extension = dot >= 0 ? selectedFilePath.substring(dot) : "";
                    mFileUpload.setText(selectedFilePath);
                } else {
                    Toast.makeText(getActivity(), "Cannot upload file to server", Toast.LENGTH_SHORT).show();
                }
                wakeLock.release();
            }
        }
    }

    /**
     * Reads the whole file into memory and returns its Base64 text. Base64.DEFAULT inserts a line
     * break every 76 output characters and ends with one, so the text is wrapped rather than a
     * single line.
     */
    private String encodeFileToBase64Binary(String fileName) throws IOException {
        File file = new File(fileName);
        byte[] bytes = loadFile(file);
        byte[] encoded = Base64.encode(bytes, Base64.DEFAULT);
        return new String(encoded);

    }

    /**
     * Sizes the buffer from file.length() and reads until it is full or the stream ends. read may
     * return fewer bytes than asked, so the offset advances by each count: a 10-byte file read as
     * 6 then 4 ends at offset 10. Ending short raises IOException, which AddVIPReference turns
     * into a skipped update; an empty file gives an empty array.
     */
    private static byte[] loadFile(File file) throws IOException {
        InputStream is = new FileInputStream(file);

        long length = file.length();
        byte[] bytes = new byte[(int) length];

        int offset = 0;
        int numRead = 0;

        while (offset < bytes.length
                && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
            offset += numRead;
        }

        if (offset < bytes.length) {
            throw new IOException("Could not completely read file " + file.getName());
        }

        is.close();
        return bytes;
    }

    /**
     * Posted by the watcher; each run starts a fresh AutoTextComplete, because an AsyncTask can
     * execute only once.
     */
    private Runnable fetchTask = new Runnable() {
        @Override
        public void run() {

            new AutoTextComplete().execute();
        }
    };

    /**
     * Shows the server's success message in the single-button layout. Ok replaces this fragment
     * with a new EditReference under the VIP_References tag, which brings back the search screen
     * with the form hidden; No is hidden.
     */
    public void postUpdate(String alertMessage) {


        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no1);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + alertMessage);
        TextView no = (TextView) dialog.findViewById(R.id.tv_no);
        TextView yes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView dialogText = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView okText = (TextView) dialog.findViewById(R.id.dialog_header_2);

        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);
        LinearLayout headTV = (LinearLayout) dialog.findViewById(R.id.ll_yes_no_header);

        dialogText.setText(alertMessage);
        okText.setText(alertMessage);

        yes.setText("Ok");

        headTV.setVisibility(View.GONE);
        layout.setVisibility(View.VISIBLE);

        no.setVisibility(View.GONE);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                EditReference editReference = new EditReference();
                ((WorkActivity) getActivity()).changefragmentwithoutanim(editReference, LocalDataBase.VIP_References);

                dialog.dismiss();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Formats with Locale.US so the digits stay ASCII on any device locale; day 5 of the fourth
     * month shows as 05/04 followed by the four-digit year.
     */
    private void updateLabel() {
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        ed_date.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Builds the update on the main thread in onPreExecute, posts it in doInBackground, and
     * reports in onPostExecute. fileEncoded carries a failed file read from the first step to the
     * second.
     */
    private class AddVIPReference extends AsyncTask<String, String, String> {
        boolean fileEncoded = true;
        ProgressDialog progressDialog;
        String url;
        JSONObject object = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        String Resulttttttt = null;
        JSONArray ArrArbitration;
        /**
         * Both keep their initial values unless the reply parses; a null intime_response leads to
         * the generic error toast.
         */
        String intime_response, responseMessage = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog = ProgressDialog.show(getActivity(), "Please wait...", "Processing Request.....", false, false, null);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // Request settings come from string resources: the post URL here, and the login,
            // password and service name put into the body below.
            url = getString(R.string.Url_AddReference);

            try {
                object.put("AppLoginId", getResources().getString(R.string.Vip_LoginId));
                object.put("AppPassword", getResources().getString(R.string.Vip_Password));
                object.put("WSName", getResources().getString(R.string.Vip_WSname));
                // checkVIPID is the VIPId from the lookup, so the update is sent for the record
                // currently loaded.
                object.put("VIPID", checkVIPID);
                // For types "1" and "2" the id comes from officeID, seeded by the lookup and
                // replaced by a picked suggestion; other types send 0 alongside the typed
                // ConstituencyName.
                if (LocalDataBase.ConstituencyType.equals("1") || LocalDataBase.ConstituencyType.equals("2")) {
                    object.put("ConstituencyId", LocalDataBase.officeID);
                    } else {
                    object.put("ConstituencyId", 0);
                }
                object.put("ConstituencyType", LocalDataBase.ConstituencyType);
                object.put("ConstituencyName", mName);
                object.put("LetterNo", letterS);
                // Sent as shown: either the server's DateNew text or a picker value in dd/MM/yyyy.
                object.put("Date", date);
                object.put("UserID", LocalDataBase.UserId);
                object.put("CreateOfficeId", LocalDataBase.OfficeId);
                object.put("AddressTo", address);
                object.put("Subject", subjec);
                object.put("Remarks", remark);

                // The attachment is optional. With no file picked, both fields go as empty
                // strings. The file is read and encoded here in onPreExecute, on the main thread,
                // before the request starts. If the picked file cannot be read, the update is not
                // sent.
                if (selectedFilePath != null) {
                    try {
                        object.put("Base64String", encodeFileToBase64Binary(selectedFilePath));

                    } catch (IOException e) {
                        e.printStackTrace();
                        fileEncoded = false;
                    }

                    // extension is whatever the last pick produced, possibly empty.
                    object.put("FileExtension", extension);
                } else {
                    object.put("Base64String", "");

                    object.put("FileExtension", "");
                }
                object.put("FlagSubmutType", "Update");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The body is an array holding this one object.
            jsonArray.put(object);

        }

        @Override
        protected String doInBackground(String... params) {
            // A failed file read skips the network call, leaving intime_response null.
            if (!fileEncoded) {
                return null;
            }

            try {
                // HttpPostCall.call gets the URL, the array and the activity; a null reply leaves
                // both response fields at their starting values.
                Resulttttttt = HttpPostCall.call(url, jsonArray, getActivity());
                if (Resulttttttt != null) {
                    JSONObject jsonObj = new JSONObject(Resulttttttt);
                    // Result is stored before Message is read, so a reply with Result true and no
                    // Message still opens the success dialog, with an empty message.
                    intime_response = jsonObj.getString("Result");
                    responseMessage = jsonObj.getString("Message");
                    System.out.println("response" + intime_response);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            progressDialog.dismiss();
            // Only the strings "true" and "false" are recognised. A file that could not be read, a
            // null reply, or a reply without Result or Message ends in the generic error toast.
            if (intime_response != null && intime_response.equals("true")) {
                // The success dialog's Ok resets the screen; a false Result shows the server's
                // message and leaves the form filled for another try.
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

    /**
     * Fetches one record by refID and, on a match, fills the form and starts GetOfficeName. Its
     * progress dialog is built when the task object is constructed on the main thread, before
     * onPreExecute shows it.
     */
    public class EditVipReference extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        String Result = "", url = "";
        JSONParser JPRS;
        JSONObject editReference;
        JSONArray jsonArray;
        String WebResponse = "", jsonStr, WebMessage = "";
        int length;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("Processing..........");
            progressDialog.setCancelable(false);
            progressDialog.show();

            checkVIPID = null;
            url = getString(R.string.Url_EditVipReference);

            // The query is the resource base followed by key=value pairs joined with &, with refID
            // appended as typed; the assembled string then goes through Url.GetUrl.
            url = url + "VIPID=" + refID + "&";
            url = url + "AppLoginId=" + getString(R.string.Vip_LoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.Vip_Password) + "&";
            url = url + "WSName=" + getString(R.string.Vip_WSname);

            url = Url.GetUrl(url);

        }

        @Override
        protected String doInBackground(String... params) {

            try {
                JPRS = new JSONParser();
                // makeServiceCall gets the URL and 1; a null result skips parsing and leaves
                // checkVIPID null, which shows noMatch.
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException npe) {
                npe.printStackTrace();
                if (npe.equals("null")) {
                    Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                }
            }

            if (jsonStr != null) {
                try {
                    editReference = new JSONObject(jsonStr);
                    WebResponse = editReference.getString("Result");
                    WebMessage = editReference.getString("Message");
                    // The record is read only when Result is true; otherwise checkVIPID stays null
                    // and the no-match view appears.
                    if (WebResponse.equals("true")) {
                        JSONObject object = editReference.getJSONObject("VIPReferenceD");

                        // checkVIPID is read first, so if a later key is missing the JSONException
                        // leaves it set along with any fields read before the gap, and
                        // onPostExecute still shows the form with the rest left from an earlier
                        // lookup or null.
                        checkVIPID = object.getString("VIPId");

                        // selectedItem is the record's type id, matched against spinner entries in
                        // GetOfficeName; selectedId is its constituency id, seeded into officeID.
                        selectedItem = object.getString("ConstituencyType");
                        selectedId = object.getString("ConstituencyId");
                        spinnerName = object.getString("DlConstituencyName");
                        letter = object.getString("LetterNo");
                        dateNew = object.getString("DateNew");
                        nameCon = object.getString("ConstituencyName");
                        subjectE = object.getString("Subject");
                        addressE = object.getString("AddressTo");
                        remarksE = object.getString("Remarks");
                        // An empty FilePath means no attachment and hides the download button.
                        fileUpload = object.getString("FilePath");


                    }


                } catch (final JSONException e) {
                    WebResponse = "false";
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            progressDialog.dismiss();

            // Visibility depends on checkVIPID, not on Result. A VIPId of "0" counts as no match.
            // checkVIPID is cleared when each lookup starts, so only this lookup's reply can set
            // it.
            if (checkVIPID != null && !checkVIPID.equals("0")) {
                parentView.setVisibility(View.VISIBLE);
                noMatch.setVisibility(View.GONE);
                // Seeds officeID with the loaded record's id. Picking a suggestion later replaces
                // it with that suggestion's Id.
                LocalDataBase.officeID = selectedId;
                letterNo.setText(letter);
                ed_date.setText(dateNew);
                addressTo.setText(addressE);
                subject.setText(subjectE);
                remarks.setText(remarksE);
                // Setting the name fires the watcher, so when LocalDataBase.ConstituencyType is
                // already "1" or "2" a suggestion fetch for the loaded name follows 500 ms later.
                name.setText(nameCon);

                // Only hiding happens here; a button hidden by an earlier lookup in this same
                // fragment stays hidden for a record with a file.
                if(fileUpload.equals("")){
                    download.setVisibility(View.GONE);
                }

                // Started after the fields are set because it reads selectedItem from this reply
                // to choose the spinner's starting entry.
                new GetOfficeName().execute();
            } else {
                parentView.setVisibility(View.GONE);
                noMatch.setVisibility(View.VISIBLE);

            }

        }
    }

    /**
     * Loads the constituency types for the spinner and preselects the loaded record's type.
     */
    private class GetOfficeName extends AsyncTask<String, String, String> {
        String url;
        JSONObject emp;
        JSONArray ArrDetail;
        ProgressDialog progressDialog;
        JSONParser JPRS;
        String jsonStr, WebResponse, WebMessage;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);

            url = getString(R.string.Url_GetOfficeName);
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
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    if (WebResponse.equals("true")) {
                        JSONObject obj = new JSONObject(jsonStr);
                        ArrDetail = obj.getJSONArray("ConstituencyTypeList");

                        DropDownModel employee = new DropDownModel();
                        employee.setName(spinnerName);
                        employee.setOfficeID(selectedId);

                        mDropDown.add(employee);

                        // mDropDown belongs to the fragment and survives between lookups; clearing
                        // it here keeps each list from being appended to the previous one.
                        mDropDown.clear();

                        int length = ArrDetail.length();

                        for (int i = 0; i < length; i++) {
                            JSONObject c = ArrDetail.getJSONObject(i);

                            // Each entry shows Constituency and stores Id as its office id; that
                            // Id is what becomes ConstituencyType when the entry is selected.
                            String name = c.getString("Constituency");
                            String officeId = c.getString("Id");
                            DropDownModel employee2 = new DropDownModel();
                            employee2.setName(name);
                            employee2.setOfficeID(officeId);

                            mDropDown.add(employee2);
                        }

                    }
                } catch (JSONException je) {
                    WebResponse = "false";
                }
            } else {
                // No reply counts as failure, so onPostExecute shows the error toast.
                WebResponse = "false";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            progressDialog.dismiss();
            // A true Result with an empty list changes nothing; any other outcome shows the
            // generic error toast.
            if (WebResponse != null && WebResponse.equals("true")) {
                if (mDropDown.size() != 0) {
                    mAdapter = new AddDropDownAdapter(getActivity(), mDropDown);
                    spinner.setAdapter(mAdapter);
                    // The spinner starts at the loaded record's type.
                    for (int i = 0; i < mDropDown.size(); i++) {
                        // Matches on Id; if none matches the spinner keeps its first entry, and if
                        // several match the last one wins.
                        if (mDropDown.get(i).getOfficeID().equals(selectedItem)) {
                            spinner.setSelection(i);
                        }
                    }
                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                            // This sets the global ConstituencyType from the chosen entry's Id.
                            // That value decides whether the watcher fetches suggestions, whether
                            // ConstituencyId is sent as officeID or 0, and what is passed as VIPId
                            // in the suggestion URL. The spinner fires this for the loaded
                            // record's entry once the adapter is set, so that Id applies until
                            // the user picks another.
                            LocalDataBase.ConstituencyType = mDropDown.get(i).getOfficeID();

                            if ((LocalDataBase.ConstituencyType.equals("1"))) {

                            } else if ((LocalDataBase.ConstituencyType.equals("2"))) {

                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected void onCancelled() {
        }
    }

    private class AutoTextComplete extends AsyncTask<String, String, String> {
        String url;
        ArrayList<DropDownModel> mFetched = new ArrayList<DropDownModel>();
        JSONObject emp;
        JSONArray ArrDetail;
        ProgressDialog progressDialog;
        JSONParser JPRS;
        String jsonStr, WebResponse, WebMessage;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            url = getString(R.string.Url_AutoCompleteText);

            url = url + "VIPId=" + LocalDataBase.ConstituencyType + "&";
            // text is read when the task starts, so it is the content at the latest keystroke, not
            // at the one that scheduled this run.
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
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    if (WebResponse.equals("true")) {
                        JSONObject obj = new JSONObject(jsonStr);
                        // The old suggestions are replaced only when the server answers "true". On
                        // failure the previous list stays in place.
                        mFetched.clear();

                        ArrDetail = obj.getJSONArray("ConstituencyTypeList");

                        int length = ArrDetail.length();

                        for (int i = 0; i < length; i++) {
                            JSONObject c = ArrDetail.getJSONObject(i);

                            String NameL = c.getString("Constituency");
                            // officeID is not changed here; picking a suggestion sets it
                            // to the picked one's Id.
                            String officeId = c.getString("Id");
                            DropDownModel emp = new DropDownModel();
                            emp.setName(NameL);
                            emp.setOfficeID(officeId);

                            mFetched.add(emp);

                        }
                    }
                } catch (JSONException je) {
                    WebResponse = "false";
                }
            } else {
                WebResponse = "false";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Only a true Result replaces mOfficeList; each run has its own mFetched, so a later
            // fetch never edits the list the current adapter holds.
            if (WebResponse != null && WebResponse.equals("true")) {

                mOfficeList = mFetched;
                if (mOfficeList.size() != 0) {
                    mEditAdapter = new AddDropDownAdapter(getActivity(), mOfficeList);

                    name.setAdapter(mEditAdapter);
                    // The dropdown is opened explicitly so new suggestions appear without another
                    // keystroke.
                    name.showDropDown();
                }
            } else {
                // A failed fetch shows the generic error toast and keeps the old suggestions.
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected void onCancelled() {
        }
    }


    /**
     * Single-button alert for validation messages: the header and No are hidden, and the dialog
     * cannot be dismissed by back or an outside tap, so only Ok closes it.
     */
    public void Custalert(String message) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no1);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + message);
        TextView no = (TextView) dialog.findViewById(R.id.tv_no);
        TextView yes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView dialogText = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView okText = (TextView) dialog.findViewById(R.id.dialog_header_2);

        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);
        LinearLayout headTV = (LinearLayout) dialog.findViewById(R.id.ll_yes_no_header);

        dialogText.setText(message);
        okText.setText(message);

        yes.setText("Ok");

        headTV.setVisibility(View.GONE);
        layout.setVisibility(View.VISIBLE);

        no.setVisibility(View.GONE);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();


    }

    /**
     * Runs on back press; asks for confirmation before leaving this screen.
     */
    @Override
    public void doBack() {
        Customalert("Do you want to go home ?");
    }

    /**
     * Two-button confirmation in the yes/no layout. Yes replaces this fragment with HomeAfterLogin
     * under Tag_Home, so unsent edits are lost; No only closes the dialog. The second text line is
     * filled but hidden.
     */
    public void Customalert(String message) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + message);
        TextView no = (TextView) dialog.findViewById(R.id.tv_no);
        TextView yes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView dialogText = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView okText = (TextView) dialog.findViewById(R.id.dialog_header_2);

        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);

        dialogText.setText(message);
        yes.setText("Yes");
        layout.setVisibility(View.VISIBLE);
        okText.setVisibility(View.GONE);
        okText.setText("You want to discard the change?");

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                HomeAfterLogin homeAfterLogin = new HomeAfterLogin();
                ((WorkActivity) getActivity()).changefragmentwithoutanim(homeAfterLogin, LocalDataBase.Tag_Home);

                dialog.dismiss();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

}
