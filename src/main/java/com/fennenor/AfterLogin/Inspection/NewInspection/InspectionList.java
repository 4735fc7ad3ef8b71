/*
 * Loads the inventory list for the current office and inventory type from a web service, adds to
 * each inventory the number of inspections stored locally, and lists them with InspectionAdapter.
 * onCreateView registers for back presses, records the page name for crash details and opens the
 * local database. Only when the network is up does it run GetInventoryList. The task parses the
 * reply in the background, then on the UI thread either installs the adapter or shows a toast.
 * Tapping a row stores the chosen inventory in static LocalDataBase fields and opens the building
 * or road inspection screen.
 */
package com.fennenor.AfterLogin.Inspection.NewInspection;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.Inspection.InspectionHome;
import com.fennenor.AfterLogin.Inspection.roadNew.RoadInspection;
import com.fennenor.AfterLogin.OtherDepartment.OnItemClickListener;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.LocalDataBase.MyLocalDataBase;
import com.fennenor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InspectionList extends Fragment implements WorkActivity.OnBackPressedListener
{
    private RecyclerView recyclerView;
    private InspectionAdapter mAdapter;
    /**
     * Replaced by the task's result, which may be null; the click listener reads names and ids
     * from this same list.
     */
    private ArrayList<InspectionListModel> mInsList = new ArrayList<>();
    private String inventoryId;
    /**
     * Opened in onCreateView and queried from the background thread for each inventory's stored
     * inspections.
     */
    MyLocalDataBase localDataBase;
    SharedPreferences sharedPreferences,sharedUserDetail;
    SharedPreferences.Editor editor;
    String StPageName="InspectionList";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_inspection_list, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);

        pageNameAppCrash();

        recyclerView=(RecyclerView)view.findViewById(R.id.inspectionRecycler);
        localDataBase=new MyLocalDataBase(getActivity());
        // With no network only a toast appears and the list stays empty.
        if(!LocalDataBase.isNetwork(getActivity()))
        {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
        }
        else
            {
            new GetInventoryList().execute();
        }


        return view;
    }

    //region ::::::::::::::::::::::::::::::::::::APP CRASH:::::::::::::::::::::::::::::::::::::::::::
    public void pageNameAppCrash(){
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail",Context.MODE_PRIVATE);
        editor= sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName,StPageName);
        editor.commit();
    }
    //endregion



    @Override
    public void doBack()
    {
        // Back goes to InspectionTypeList through the host's backFragment, under the inspection
        // home tag.
        InspectionTypeList typeList=new InspectionTypeList();
        ((WorkActivity) getActivity()).backFragment(typeList,LocalDataBase.Tag_Inspection_Home);
    }


    private class GetInventoryList extends AsyncTask<String, String, ArrayList<InspectionListModel>>
    {
        ProgressDialog progressDialogqqqqq;
        String url;
        JSONParser JPRS;
        JSONArray ArrArbitration , ArrCourCases;
        String WebResponse,WebMessage, Result =null, jsonStr;
        JSONObject emp;
        int leng;
        // Set in the background thread; the toast is shown on the UI thread in onPostExecute
        boolean serverError;
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Shown as non-cancelable, so it stays until onPostExecute dismisses it.
            progressDialogqqqqq=ProgressDialog.show(getActivity(),"Please wait...","Processing...",false,false,null);
            // InvId is always sent as 0; the office id and inventory flag are read from static
            // LocalDataBase fields when the task starts.
            url=getString(R.string.Url_Get_Inventory);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId)+"&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName)+"&";
            url = url + "InvId="+0+"&";
            url = url + "OfficeId=" + LocalDataBase.OfficeId+"&";
            url = url + "InvFlag=" + LocalDataBase.InventoryType;

            // The assembled query is passed through Url.GetUrl before use.
            url= Url.GetUrl(url);
        }
        @Override
        protected ArrayList<InspectionListModel> doInBackground(String... strings)
        {
            try
            {
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);
            }
            catch (NullPointerException e)
            {
                e.getStackTrace()[0].getLineNumber();

            }
            catch (IllegalStateException e)
            {
                e.getStackTrace()[0].getLineNumber();
            }
            catch (RuntimeException e)
            {
                e.getStackTrace()[0].getLineNumber();
            }
            catch (Exception e)
            {
                e.getStackTrace()[0].getLineNumber();
            }

            // Null when the call threw or returned nothing; the task then returns null and only
            // the no-inventory toast appears, without the server error toast.
            if (jsonStr != null) {
                try
                {
                    InspectionListModel model;
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");


                    // A Result other than 'true' likewise ends with null and the no-inventory
                    // toast.
                    if (WebResponse.equals("true")) {
                        emp = new JSONObject(jsonStr);
                        ArrArbitration = emp.getJSONArray("InventoryLists");
                        leng = ArrArbitration.length();
                        // An empty InventoryLists array returns null rather than an empty list,
                        // which onPostExecute treats as no data.
                        if (leng != 0)
                        {
                            ArrayList<InspectionListModel> mList = new ArrayList<>();
                            String InventoryName, InventoryId;
                            for (int i = 0; i < leng; i++)
                            {
                                int x =0;
                                JSONObject arrayObject = ArrArbitration.getJSONObject(i);
                                InventoryId = arrayObject.getString("InvId");
                                InventoryName = arrayObject.getString("InventoryName");
                                // Counts rows stored locally under InspectionName + '_' + InvId;
                                // e.g. with InspectionName 'Fire' and InvId '12' the key is
                                // 'Fire_12'. A null cursor or a failed count leaves x at 0, which
                                // hides the row's badge.
                                Cursor cursor=localDataBase.getInspec(LocalDataBase.InspectionName+"_"+InventoryId);
                                try {
                                    x=cursor.getCount();
                                }catch(Exception e){}

                                model = new InspectionListModel();
                                model.setInventoryName(InventoryName);
                                model.setInventoryId(InventoryId);
                                // Stored as text because the adapter compares it with '' and '0'.
                                model.setCount(String.valueOf(x));
                                mList.add(model);
                            }
                            return mList;
                        }

                    }
                } catch (NullPointerException e) {
                    // Unlike the other parse failures, a null pointer does not set serverError, so
                    // only the no-inventory toast follows.
                    e.getStackTrace()[0].getLineNumber();
                } catch (IllegalStateException e) {
                    e.getStackTrace()[0].getLineNumber();
                    serverError = true;
                } catch (JSONException e) {
                    e.getStackTrace()[0].getLineNumber();
                    serverError = true;
                } catch (RuntimeException e) {
                    e.getStackTrace()[0].getLineNumber();
                    serverError = true;
                } catch (Exception e) {
                    e.getStackTrace()[0].getLineNumber();
                    serverError = true;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<InspectionListModel> s)
        {
            // Dismissed first so that both result paths close it.
            progressDialogqqqqq.dismiss();
            // When this flag is set, s is null, so this toast is followed by the no-inventory
            // toast below.
            if (serverError)
            {
                Toast.makeText(getActivity(), "Server error,try after some time.", Toast.LENGTH_LONG).show();
            }
            mInsList=s;
            if(mInsList!=null && mInsList.size() != 0)
            {
                mAdapter = new InspectionAdapter(mInsList, new OnItemClickListener() {
                    @Override
                    public void onClickList(View view, int position) {
                        // The tapped row's name and id go into static LocalDataBase fields before
                        // the screen switch; position is the holder's position at the time of the
                        // tap.
                        LocalDataBase.InventoryName = mInsList.get(position).getInventoryName();
                        LocalDataBase.InventoryId = mInsList.get(position).getInventoryId();
                        // Only the exact value 'Building' opens InspectionHome with ComeFrom '22';
                        // any other inventory type opens RoadInspection with ComeFrom '23'.
                        if(LocalDataBase.InventoryType.equals("Building"))
                        {
                            LocalDataBase.ComeFrom = "22";
                            InspectionHome inspectionHome = new InspectionHome();
                            ((WorkActivity) getActivity()).changefragmentwithoutanim(inspectionHome, LocalDataBase.Tag_Inspection_Home);
                        }
                       else
                        {
                            LocalDataBase.ComeFrom = "23";
                            RoadInspection inspection=new RoadInspection();
                            ((WorkActivity) getActivity()).changefragmentwithoutanim(inspection,LocalDataBase.Tag_Inspection_Home);
                        }

                    }
                });
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                // The layout manager and adapter are set on each successful load, replacing any
                // earlier ones.
                recyclerView.setLayoutManager(mLayoutManager);

                recyclerView.setAdapter(mAdapter);

            }
            else
            {
                Toast.makeText(getActivity(), "There is no inventory", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected void onCancelled() {

        }
    }
}
