/*
 * Shows one complaint attachment whose path is taken from LocalDataBase.Image_URL when the view is
 * created. A path ending exactly in ".pdf" opens a local file through a chooser if one is found
 * under its bare name; otherwise DownloadingTask saves it into a folder on external storage and
 * hands it to AppClass.viewFile2. In every PDF case the fragment then switches to ReopenSearch.
 * Any other path is loaded into an ImageView by Picasso behind a progress dialog. The static URL
 * and the fields downloadUrl, downloadFileName and FileName are set in onCreateView and read later
 * by the download task, and doBack picks the return screen from LocalDataBase.Flag_Come_From.
 */
package com.fennenor.AfterLogin.Complaint.common;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.Complaint.admin_complaintadmin.PendingCompLists;
import com.fennenor.AfterLogin.Complaint.admin_complaintadmin.ReopenSearch;
import com.fennenor.AfterLogin.Complaint.pwdusers.OtherUserPendingList;
import com.fennenor.AfterLogin.VipReference.classes.SubordinateReply;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class ShowAllImage extends Fragment implements WorkActivity.OnBackPressedListener {

    ImageView jiv_compImage;
    /**
     * Static, so every instance shares it and it keeps the last path shown; the Picasso load and
     * the PDF branch both read it after onCreateView assigns it.
     */
    static String URL = "";
    ProgressDialog mProgressDialog;
    WebView webview;
    private static final int MEGABYTE = 1048576;
    String StPageName = "ShowAllImage";
    SharedPreferences sharedPreferences, sharedUserDetail;
    SharedPreferences.Editor editor;
    AppClass localObj, appClass;
    /**
     * Holds the last four characters of URL, which are compared against ".pdf" to choose between
     * the document path and the image path.
     */
    String checkPDF = "";
    private String downloadUrl = "", downloadFileName = "", FileName = "";

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View binding = inflater.inflate(R.layout.show_comp_image, container, false);
        localObj = (AppClass) getActivity().getApplication();
        webview = (WebView) binding.findViewById(R.id.webView1);
        appClass = (AppClass) getActivity().getApplication();

        // Without a network the fragment shows a toast and returns its empty layout; the back
        // listener is not registered and no path is read.
        if (!localObj.isNetworkAvailable()) {
            Toast.makeText(getActivity(), "PWD Online unable to get DATA connection, Try again.", Toast.LENGTH_SHORT).show();
        } else {
            pageNameAppCrash();
            jiv_compImage = (ImageView) binding.findViewById(R.id.imgView);
            URL = LocalDataBase.Image_URL;
            ((WorkActivity) getActivity()).setOnBackPressedListener(this);
            // Takes the last four characters as the extension: "photos/p1.pdf" gives ".pdf", while
            // "scan.PDF" gives ".PDF" and goes to the image branch, because the comparison is
            // case-sensitive. A path shorter than four characters is kept whole.
            String acmes = URL;
            if (acmes != null && acmes.length() >= 4) {
                acmes = acmes.substring(acmes.length() - 4);
            }
            checkPDF = acmes;

            if (checkPDF.equals(".pdf")) {
                webview.setVisibility(View.GONE);
                // Both storage permissions must already be granted; otherwise they are requested,
                // and this view does not wait for the answer.
                if (ContextCompat.checkSelfPermission(getActivity(), WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // DownloadingTask reads only downloadUrl and downloadFileName, so both must be
                    // set before the task runs.
                    downloadFileName = GetFileName(downloadUrl = URL);
                    FileName = GetFileName(URL);
                    // Looks up the bare file name as a relative File; if it is found, the PDF
                    // opens through a chooser, and if not, it is downloaded.
                    File file = new File(FileName);
                    if (file.exists()) {
                        Intent target = new Intent(Intent.ACTION_VIEW);
                        target.setDataAndType(Uri.fromFile(file), "application/pdf");
                        target.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        Intent intent = Intent.createChooser(target, "Open File");
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getActivity(), "No Application available to view pdf", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        new DownloadingTask().execute();
                    }
                } else {

                    // Request code 1 asks for both permissions at once; the toast appears
                    // immediately and the switch below still happens.
                    ActivityCompat.requestPermissions(getActivity(), new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE},
                            1);
                    Toast.makeText(getActivity(), Message.Unable_Storage, Toast.LENGTH_LONG).show();
                }
                // Runs in every PDF case, whether the chooser was started, the download was queued
                // or permissions were requested, so this fragment is replaced by ReopenSearch
                // while DownloadingTask may still be running.
                try {
                    LocalDataBase.Flag_Detail_Link = "RC";
                    ReopenSearch replyComplist = new ReopenSearch();
                    ((WorkActivity) getActivity()).changefragment(replyComplist, LocalDataBase.Tag_Reopen_Complaint);
                } catch (NullPointerException e) {
                    Toast.makeText(getActivity(), "Error in documents loading", Toast.LENGTH_SHORT).show();
                } catch(IllegalStateException e){
                    Toast.makeText(getActivity(), "Error in documents loading", Toast.LENGTH_SHORT).show();
                } catch (RuntimeException e){
                    Toast.makeText(getActivity(), "Error in documents loading", Toast.LENGTH_SHORT).show();
                } catch (Exception e){
                    Toast.makeText(getActivity(), "Error in documents loading", Toast.LENGTH_SHORT).show();
                }
            } else {

                // The image branch clears the reopen complaint number before loading.
                LocalDataBase.ReopenComplaintNo = "";
                try {
                    functionCalledFromUIThread();
                } catch (Exception e) {
                    e.printStackTrace();

                }


            }
        }
        return binding;

    }

    /**
     * Turns backslashes into slashes and returns the text after the last slash: "docs\2\a.pdf"
     * becomes "docs/2/a.pdf" and yields "a.pdf". With no separator, lastIndexOf gives -1, the
     * start is 0 and the whole string is returned; a trailing slash gives an empty name.
     */
    public String GetFileName(String urlString) {
        String final_path = urlString.replace("\\", "/");
        int start_index = final_path.lastIndexOf('/') + 1;
        return final_path.substring(start_index, final_path.length());
    }

    /**
     * Shows a yes/no dialog with no title that only its buttons can close; Yes starts
     * DownloadingTask, which reads downloadUrl and downloadFileName, so those must be set first.
     */
    public void AskDialogue(String Message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + Message);
        TextView tv_header = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);
        tv_header.setText(Message);

        tv_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                new DownloadingTask().execute();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void pageNameAppCrash() {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", 0); // 0 - for private mode
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", 0);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();

    }

    @Override
    public void doBack() {
        // Five routes by Flag_Come_From: "LIST" and "DETAIL" go back to the pending list and the
        // complaint detail, "LISTOUP" switches to the other-user pending list, and "ReOpen" sets
        // Flag_Detail_Link to "RC" and opens the reopen search. Anything else returns to
        // ListOfActionImagesAfterLogin, and a null value would throw on equals.
        if (LocalDataBase.Flag_Come_From.equals("LIST")) {
            PendingCompLists pendingComplist = new PendingCompLists();
            ((WorkActivity) getActivity()).backFragment(pendingComplist, LocalDataBase.Tag_Pending_Complaint_List);
        } else if (LocalDataBase.Flag_Come_From.equals("DETAIL")) {
            DetailAssignReply complistshow = new DetailAssignReply();
            ((WorkActivity) getActivity()).backFragment(complistshow, LocalDataBase.Tag_Complaint_Detail);
        } else if (LocalDataBase.Flag_Come_From.equals("LISTOUP")) {
            OtherUserPendingList complistshow = new OtherUserPendingList();
            ((WorkActivity) getActivity()).changefragment(complistshow, LocalDataBase.Tag_Pending_Complaint_List);
        } else if (LocalDataBase.Flag_Come_From.equals("ReOpen")) {
            LocalDataBase.Flag_Detail_Link = "RC";
            ReopenSearch replyComplist = new ReopenSearch();
            ((WorkActivity) getActivity()).changefragment(replyComplist, LocalDataBase.Tag_Reopen_Complaint);

        } else {
            ListOfActionImagesAfterLogin complistshow = new ListOfActionImagesAfterLogin();
            ((WorkActivity) getActivity()).backFragment(complistshow, LocalDataBase.Tag_ImageList);
        }
    }


    // Shows a progress dialog while Picasso loads the image into the view
    public void functionCalledFromUIThread() {

        // Both Picasso callbacks dismiss this dialog, so it stays up until the load ends, whether
        // it succeeds or fails.
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage("Loading.........");
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.show();
        Picasso.with(ShowAllImage.this.getActivity()).load(URL).into(jiv_compImage, new Callback() {
            @Override
            public void onSuccess() {
                // A success that leaves no drawable in the view is still reported to the user as
                // an error.
                if (jiv_compImage.getDrawable() == null) {
                    Toast.makeText(ShowAllImage.this.getActivity(), "Error in image loading", Toast.LENGTH_SHORT).show();
                }
                mProgressDialog.dismiss();
            }

            @Override
            public void onError() {
                mProgressDialog.dismiss();
            }
        });

    }


    private class DownloadingTask extends AsyncTask<Void, Void, Void> {

        /**
         * outputFile also serves as the result flag: it stays non-null only if doInBackground
         * finishes without an exception, and onPostExecute reads it to report success or failure.
         */
        File apkStorage = null;
        File outputFile = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                URL url = new URL(downloadUrl);//Create Download URl
                HttpURLConnection c = (HttpURLConnection) url.openConnection();//Open Url Connection
                c.setRequestMethod("GET");//Set Request Method to "GET" since we are getting data
                c.connect();//connect the URL Connection

                //If Connection response is not OK then show Logs
                if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    // A non-OK code is only logged and the method carries on; for codes of 400 and
                    // above, getInputStream below throws an IOException, which leads to the
                    // failure path.
                    Log.e(SubordinateReply.TAG, "Server returned HTTP " + c.getResponseCode()
                            + " " + c.getResponseMessage());

                }
                //Get File if SD card is present
                if (new CheckForSDCard().isSDCardPresent()) {
                    String path_url = AppClass.LocalCircularUrl;
                    // The target folder is the external storage root followed by
                    // AppClass.LocalCircularUrl.
                    String path = Environment.getExternalStorageDirectory() + "/" + path_url;
                    apkStorage = new File(path);
                }

                //If File is not present create directory
                if (!apkStorage.exists()) {
                    // mkdir creates only the last folder level; if its parent is missing, creating
                    // or writing the file below throws an IOException and the download fails.
                    apkStorage.mkdir();
                    Log.e(SubordinateReply.TAG, "Directory Created.");
                }

                outputFile = new File(apkStorage, downloadFileName);//Create Output file in Main File

                //Create New File if not present
                if (!outputFile.exists()) {
                    outputFile.createNewFile();
                    Log.e(SubordinateReply.TAG, "File Created");
                }

                // FileOutputStream truncates an existing file, so a repeat download replaces the
                // old copy.
                FileOutputStream fos = new FileOutputStream(outputFile);//Get OutputStream for NewFile Location

                InputStream is = c.getInputStream();//Get InputStream for connection

                // Copies the response body in 1024-byte chunks until read returns -1 at the end of
                // the stream.
                byte[] buffer = new byte[1024];//Set buffer type
                int len1 = 0;//init length
                while ((len1 = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len1);//Write new file
                }

                //Close all connection after doing task

                fos.close();
                is.close();
            } catch (MalformedURLException e) {
                // Each catch only logs and sets outputFile to null, which onPostExecute reports as
                // a failed download; a file created before the error stays on disk.
                outputFile = null;
                Log.e(SubordinateReply.TAG, "Download Error Exception " + e.getMessage());
            } catch (ConnectTimeoutException e) {
                outputFile = null;
                Log.e(SubordinateReply.TAG, "Download Error Exception " + e.getMessage());
            } catch (UnsupportedEncodingException e) {
                outputFile = null;
                Log.e(SubordinateReply.TAG, "Download Error Exception " + e.getMessage());
            } catch (ClientProtocolException e) {
                outputFile = null;
                Log.e(SubordinateReply.TAG, "Download Error Exception " + e.getMessage());
            } catch (IOException e) {
                outputFile = null;
                Log.e(SubordinateReply.TAG, "Download Error Exception " + e.getMessage());
            } catch(NullPointerException e) {
                outputFile = null;
                Log.e(SubordinateReply.TAG, "Download Error Exception " + e.getMessage());
            } catch (IllegalStateException e){
                outputFile = null;
                Log.e(SubordinateReply.TAG, "Download Error Exception " + e.getMessage());
            } catch (RuntimeException e) {
                outputFile = null;
                Log.e(SubordinateReply.TAG, "Download Error Exception " + e.getMessage());
            } catch (Exception e){
                outputFile = null;
                Log.e(SubordinateReply.TAG, "Download Error Exception " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                if (outputFile != null) {
                    Toast.makeText(getActivity(), "Downloaded Successfully", Toast.LENGTH_SHORT).show();

                    // Opens the saved file through AppClass.viewFile2 using LocalCircularUrlGet
                    // plus FileName; FileName and downloadFileName both come from
                    // GetFileName(URL), so they name the same file.
                    appClass.viewFile2(AppClass.LocalCircularUrlGet + "/" + FileName, getActivity());

                } else {
                    Log.e(SubordinateReply.TAG, "Download Failed");
                    Toast.makeText(getActivity(), "Downloaded Failed", Toast.LENGTH_SHORT).show();

                }
            } catch (Exception e) {
                // Exceptions from the toast or the viewer call are only logged, and the user sees
                // no message for them.
                e.printStackTrace();
                Log.e(SubordinateReply.TAG, "Download Failed with Exception - " + e.getLocalizedMessage());
            }

            super.onPostExecute(result);
        }
    }

    public class CheckForSDCard {
        //Check If SD Card is present or not method
        public boolean isSDCardPresent() {
            // Counts storage as present only when its state is exactly MEDIA_MOUNTED; a read-only
            // mount and every other state return false.
            return Environment.getExternalStorageState().equals(

                    Environment.MEDIA_MOUNTED);
        }
    }
}
