/*
 * Loads the photos attached to one complaint from a SOAP service and shows them in a grid, and
 * tapping a cell opens that photo in ShowAllImage. onCreateView copies the complaint number from
 * LocalDataBase, starts WebserviceGetPhotoActionForCheckStatus, and then builds the adapter over
 * CustomListViewValueArrGrid, which is the same list the task fills. The task turns each Table
 * element of the response into an ImageListViewable. Its onPostExecute attaches the adapter only
 * if the list is non-empty and LocalDataBase.Web_Response is "True". Navigation in and out passes
 * through static LocalDataBase fields and WorkActivity's fragment switching.
 */
package com.fennenor.AfterLogin.Complaint.common;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.fennenor.Adapters.complainAdapters.CustomAdapterImageLIst1;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.Complaint.admin_complaintadmin.PendingCompLists;
import com.fennenor.AfterLogin.Complaint.admin_complaintadmin.ReopenSearch;
import com.fennenor.HelperClasses.CallService;
import com.fennenor.HelperClasses.XMLParser;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.common.ImageListViewable;
import com.fennenor.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ListOfAllActionImages extends Fragment implements  WorkActivity.OnBackPressedListener {


    /**
     * Filled by the background task and handed by reference to the adapter, so rows added in
     * doInBackground appear once the adapter is set; a list index matches the grid position used
     * in onItemClick.
     */
    public ArrayList<ImageListViewable> CustomListViewValueArrGrid = new ArrayList<ImageListViewable>();


    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    SharedPreferences sharedUserDetail;
    String StPageName = "ListOfAllActionImages";


    GridView listofImages;
    ImageView jivlistofactionmenu;
    CustomAdapterImageLIst1 adapterImageGrid;
    String value;
    String CompID;
    String flagtoreturn;
    ArrayList<HashMap<String, String>> myComplist;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View binding = inflater.inflate(R.layout.list_of_action_img1, container, false);
        listofImages = (GridView) binding.findViewById(R.id.listofActionImages);

        // Runs before any network work, so the crash record names this page even when the request
        // fails.
        pageNameAppCrash();

        // These are copies of shared static state taken when the view is created. The request
        // reads CompID, not LocalDataBase.CompId.
        flagtoreturn = LocalDataBase.Flag_Detail_Link;
        CompID = LocalDataBase.CompId;


        listofImages.setTextFilterEnabled(true);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        // The task starts before the adapter exists, but AsyncTask posts onPostExecute to the main
        // thread, so it runs only after this method returns and finds adapterImageGrid assigned.
        accessWebServiceGetPhotoActionForCheckStatus();

            Resources res = getResources();
            adapterImageGrid = new CustomAdapterImageLIst1(getActivity(), R.layout.image_list_formate1, CustomListViewValueArrGrid, res);
            myComplist = new ArrayList<HashMap<String, String>>();


        listofImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> a, View v, int i, long id) {
                    // The tapped cell's image path becomes the image to show. Image_URL is also
                    // what the list task appends as an extra entry on its next run.
                    value = CustomListViewValueArrGrid.get(i).getComplaintImage();
                    LocalDataBase.CompImg = "";
                    LocalDataBase.CompImg2 = value;
                    LocalDataBase.Image_URL = value;

                    // ShowAllImage reads Image_URL when its view is created: a path ending in
                    // ".pdf" is opened or downloaded as a document, and any other path is loaded
                    // into an ImageView.
                    ShowAllImage Show_Image = new ShowAllImage();
                    ((WorkActivity) getActivity()).changefragment(Show_Image, LocalDataBase.Tag_CompleteImage);
                }
            });



        return binding;
    }

    /**
     * Stores this page's name under LocalDataBase.PageName in the private "Crash_Details"
     * preferences; commit writes synchronously, so the value is saved before the request starts.
     */
    public void pageNameAppCrash()
    {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", 0); // 0 - for private mode
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", 0);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();

    }

    public void accessWebServiceGetPhotoActionForCheckStatus() {
        WebserviceGetPhotoActionForCheckStatus accessWebService = new WebserviceGetPhotoActionForCheckStatus();
        accessWebService.execute("USD", "LKR");
    }

    @Override
    public void doBack() {

        // Routes back by LocalDataBase.Flag_Come_From: "LIST" returns to the pending list,
        // "ReOpen" switches to the reopen search, and any other non-null value returns to the
        // complaint detail; a null value would throw on equals.
        if (LocalDataBase.Flag_Come_From.equals("LIST")) {
            PendingCompLists pendingComplist = new PendingCompLists();
            ((WorkActivity) getActivity()).backFragment(pendingComplist, LocalDataBase.Tag_Pending_Complaint_List);
        } else if (LocalDataBase.Flag_Come_From.equals("ReOpen")) {
            ReopenSearch replyComplist = new ReopenSearch();
            ((WorkActivity) getActivity()).changefragment(replyComplist, LocalDataBase.Tag_Reopen_Complaint);
        } else {
            DetailAssignReply complistshow = new DetailAssignReply();
            ((WorkActivity) getActivity()).backFragment(complistshow, LocalDataBase.Tag_Complaint_Detail);
        }
    }

    private class WebserviceGetPhotoActionForCheckStatus extends AsyncTask<String, Void, String> {
        /**
         * Built from getActivity() when the task object is constructed, so the task must be
         * created while the fragment is attached.
         */
        private ProgressDialog dialog = new ProgressDialog(getActivity());


        @Override
        protected void onPreExecute() {
            this.dialog.setMessage("Please Wait...");
            // With both cancel paths off, neither back nor an outside touch closes the dialog; it
            // stays until a catch in doInBackground or onPostExecute dismisses it.
            this.dialog.setCancelable(false);
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.show();
            System.out.println("on post is runn");

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String strUrl = getResources().getString(R.string.url);
                String SOAP_ACTION = "https://pwd-service.example/GetPhotoActionForCheckStatus";

                // If CompID is null, string concatenation writes the text "null" into
                // ComplaintNo.
                String xmlString = "";

                // the complaint number is XML-escaped before it goes into the envelope
                xmlString = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><GetPhotoActionForCheckStatus xmlns=\"https://pwd-service.example/\"><ComplaintNo>" + (CompID == null ? null : TextUtils.htmlEncode(CompID)) + "" +
                        "</ComplaintNo><AppLoginID>APP_LOGIN_ID</AppLoginID><AppPassword>APP_PASSWORD</AppPassword><WSName>GetPhotoActionForCheckStatus</WSName></GetPhotoActionForCheckStatus></soap:Body></soap:Envelope>";


                String responce = CallService.call(strUrl,
                        xmlString, SOAP_ACTION);

                XMLParser parser = new XMLParser();
                String xml = responce;
                System.out.println("XMLSHIV" + xml);

                // If parsing yields a null document, the next call throws and a catch below ends
                // the task with nothing added.
                Document doc = parser.getDomElement(xml);
                System.out.println("dom" + doc);
                // Each Table element is one photo row and becomes one grid cell.
                NodeList nodeList = doc.getElementsByTagName("Table");
                System.out.println("welcomeName" + nodeList);


                for (int i = 0; i < nodeList.getLength(); i++) {

                    Element childElement = (Element) nodeList.item(i);
                    // These statics are overwritten for each row, so after the loop they hold the
                    // last row's values, or the extra Image_URL path if one is added.
                    LocalDataBase.CompImg = parser.getValue(childElement, "ComplaintImage");
                    LocalDataBase.CompImg_Type = parser.getValue(childElement, "ImageType");
                    LocalDataBase.CompImg_Date = parser.getValue(childElement, "PhotoDate");


                        ImageListViewable obj = new ImageListViewable();
                        obj.setComplaintImage(LocalDataBase.CompImg);
                        obj.setComplainPhotoDate(LocalDataBase.CompImg_Date);
                        obj.setComplainImageType(LocalDataBase.CompImg_Type);
                        obj.setAllImage(LocalDataBase.CompImg);
                        CustomListViewValueArrGrid.add(obj);
                        System.out.println("schedfin " + obj);
                        System.out.println("CustomListViewValueArrRepotTable " + CustomListViewValueArrGrid.size());
                    }


                    // After the service rows, a non-empty Image_URL adds one more cell typed
                    // "Complaint Image" with a blank date; for example, two Table rows plus a set
                    // Image_URL give three cells. A null Image_URL throws here and is caught
                    // below.
                    if (!LocalDataBase.Image_URL.equals("")) {
                        LocalDataBase.CompImg = LocalDataBase.Image_URL;
                        ImageListViewable obj = new ImageListViewable();
                        obj.setComplaintImage(LocalDataBase.CompImg);
                        obj.setComplainPhotoDate("");
                        obj.setComplainImageType("Complaint Image");
                        obj.setAllImage(LocalDataBase.CompImg);
                        CustomListViewValueArrGrid.add(obj);

                    }

                System.out.println("complaint ids " + null);

                System.out.println("node length " + nodeList.getLength());
                System.out.println("Do in background is runn");
            } catch (NullPointerException e) {
                // Each failure dismisses the dialog and ends with null; rows added before the
                // failure stay in the list.
                this.dialog.dismiss();
                int lineNumber = e.getStackTrace()[0].getLineNumber();
            } catch (IllegalStateException e){
                this.dialog.dismiss();
                int lineNumber = e.getStackTrace()[0].getLineNumber();
            } catch (RuntimeException e){
                this.dialog.dismiss();
                int lineNumber = e.getStackTrace()[0].getLineNumber();
            } catch (Exception e){
                this.dialog.dismiss();
                int lineNumber = e.getStackTrace()[0].getLineNumber();
            }
            // Always returns null, so onPostExecute decides from Web_Response and the list size,
            // not from its result argument.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            System.out.println("webresponse2 " + result);
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }


            // Web_Response is only read here and is not set by this task; with zero rows or any
            // value other than "True", the grid stays empty and the crash message is shown
            // instead.
            if (LocalDataBase.Web_Response != null && LocalDataBase.Web_Response.equals("True") && CustomListViewValueArrGrid.size() != 0) {

                listofImages.setAdapter(adapterImageGrid);

            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
