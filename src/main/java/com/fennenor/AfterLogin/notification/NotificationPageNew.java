/*
 * Shows stored notifications as a list, newest first, and routes a tapped item to the screen for
 * its kind. onCreateView wires the views, opens the local database and preferences, then calls
 * getAllNotification. That method fills the list shared with the adapter and attaches the item
 * click handler only when rows exist. The read, skip and minimize buttons write status flags to
 * the notificationDetails preferences before returning home, and the back key asks for
 * confirmation through a yes/no dialog. The host must be a WorkActivity, since every navigation
 * casts getActivity() to it.
 */
package com.fennenor.AfterLogin.notification;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.AfterLogin.Common.HomeAfterLogin;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.Complaint.common.ComplaintHome;
import com.fennenor.AfterLogin.LitigationModule.common.LitigationCount;
import com.fennenor.AfterLogin.LitigationModule.common.OfficeListLitigation;
import com.fennenor.AfterLogin.VerifyMB.pages.WorkListTestCheck;
import com.fennenor.AfterLogin.WorkModule.Common.DivisionPendency;
import com.fennenor.AfterLogin.WorkModule.Common.OfficeListWork;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.MyLocalDataBase;
import com.fennenor.R;

import java.util.ArrayList;

public class NotificationPageNew extends Fragment implements  WorkActivity.OnBackPressedListener {

    TextView jtv_no_Notification, tv_readnot, tv_skipnot, tv_minimizenot, HighLight;
    LinearLayout jll_noData, ll_not;
    ListView listView;
    SharedPreferences shared;
    SharedPreferences.Editor sharedPrefrenceEditor;
    AdapterNotificationNew c_adapter;
    /**
     * This is the backing list of the adapter: getAllNotification clears and refills it, and item
     * clicks index into it by position.
     */
    ArrayList<ModelNotificationNew> model;
    MyLocalDataBase myDataBaseHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_not,
 		        container, false);
        listView = (ListView) view.findViewById(R.id.lv_notification);
        jll_noData = (LinearLayout) view.findViewById(R.id.ll_no_pen_not);
        jtv_no_Notification = (TextView) view.findViewById(R.id.tv_no_Not);
        myDataBaseHelper = new MyLocalDataBase(getActivity());
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        tv_readnot = (TextView) view.findViewById(R.id.tv_readnot);
        // The three action buttons start hidden, so the listeners set in onclik only run if
        // something later makes them visible.
        tv_readnot.setVisibility(View.GONE);
        tv_skipnot = (TextView) view.findViewById(R.id.tv_skipnot);
        tv_skipnot.setVisibility(View.GONE);
        tv_minimizenot = (TextView) view.findViewById(R.id.tv_minimizenot);
        tv_minimizenot.setVisibility(View.GONE);

        ll_not = (LinearLayout)view.findViewById(R.id.ll_not);

        HighLight = (TextView) view.findViewById(R.id.tv_underline_highLight);

        // Every status flag this screen reads or writes lives in this preferences file. The editor
        // is kept in a field so click handlers can batch several puts before one apply.
        shared = getActivity().getSharedPreferences("notificationDetails", Context.MODE_PRIVATE);
        sharedPrefrenceEditor = shared.edit();
        Boolean isNotification = shared.getBoolean("isNotification",false);

        Resources res = getResources();

        model = new ArrayList<ModelNotificationNew>();
        // The adapter is given model itself, so whatever getAllNotification later puts into model
        // is what the list displays.
        c_adapter = new AdapterNotificationNew(getActivity(), R.layout.layout_row_not, model, res);

        // Loading must run after the adapter exists, since it attaches c_adapter to the list.
        getAllNotification();
        onclik();
        return view;
    }

    public void onclik(){

        tv_readnot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Marks everything read by clearing the seen, minimize and notification flags and
                // emptying the notification table.
                sharedPrefrenceEditor.putBoolean("isSeen",false);
                sharedPrefrenceEditor.putBoolean("isMinimize", false);
                sharedPrefrenceEditor.putBoolean("isNotification", false);
                sharedPrefrenceEditor.putInt("countNotification",1);

                myDataBaseHelper.Deleteit("tbl_notification");
                // updateCount runs before apply so that its countNotification value replaces the 1
                // put above in the same batch. model still holds the rows loaded on entry, so with
                // 3 shown rows the count stays 1, and with none it becomes 0.
                updateCount();

                // apply commits the whole batch asynchronously; none of the puts above is stored
                // until this call.
                sharedPrefrenceEditor.apply();


                HomeAfterLogin review70 = new HomeAfterLogin();
                ((WorkActivity) getActivity()).changefragmentwithoutanim(review70, LocalDataBase.Tag_Home);
            }
        });

        tv_skipnot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Skipping leaves the table untouched: it sets isSeen and turns the notification
                // and minimize flags off.
                sharedPrefrenceEditor.putBoolean("isNotification", false);
                sharedPrefrenceEditor.putBoolean("isSeen", true);
                sharedPrefrenceEditor.putBoolean("isMinimize", false);

                sharedPrefrenceEditor.apply();

                HomeAfterLogin review70 = new HomeAfterLogin();
                ((WorkActivity) getActivity()).changefragment(review70, LocalDataBase.Tag_Home);
            }
        });

        tv_minimizenot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Minimizing sets isMinimize as the only true flag of the three and, like skip,
                // keeps the stored notifications.
                sharedPrefrenceEditor.putBoolean("isSeen", false);
                sharedPrefrenceEditor.putBoolean("isNotification", false);
                sharedPrefrenceEditor.putBoolean("isMinimize", true);

                sharedPrefrenceEditor.apply();

                HomeAfterLogin review70 = new HomeAfterLogin();
                ((WorkActivity) getActivity()).changefragmentwithoutanim(review70, LocalDataBase.Tag_Home);
            }
        });
    }


    /**
     * Reads every stored notification and converts its month number to a short name. It then
     * copies the rows into model in reverse cursor order and switches between the list and the
     * empty-state layout.
     */
    public void getAllNotification() {

        String Id = "", Title = "", Body = "" ,ChangeDate = "",ChangeMonth = "",ChangeOfficeID = "",ChangeType = "";
        ArrayList<ModelNotificationNew> notifications = new ArrayList<>();
        notifications.clear();


        try {
            Cursor res = myDataBaseHelper.getNotDetail();
            // Columns are read by index (0 id, 1 title, 2 body, 3 day, 4 month number, 5 office
            // id, 6 type), so the query's column order must match.
            res.moveToFirst();
            model.clear();
            while (!res.isAfterLast()) {
                Id = (res.getString(0));
                Title = (res.getString(1));
                Body = (res.getString(2));
                ChangeDate = res.getString(3);
                ChangeMonth = res.getString(4);
                ChangeOfficeID = res.getString(5);
                ChangeType = res.getString(6);

                // The cursor is advanced before the values are used, which works because they were
                // already copied into locals.
                res.moveToNext();
                ModelNotificationNew model_c = new ModelNotificationNew();
                String announcementDataDetails = ChangeMonth;
                // The month column must hold an integer string. parseInt throws
                // NumberFormatException otherwise, and the SQLiteException handler below does not
                // catch that.
                String MonthNew = GetMonth(Integer.parseInt(announcementDataDetails));
                model_c.setBody(Body);
                model_c.setId(Id);
                model_c.setTitle(Title);
                model_c.setDay(ChangeDate);
                model_c.setMonth(MonthNew);
                model_c.setOfficeid(ChangeOfficeID);
                model_c.setType(ChangeType);
                notifications.add(model_c);
            }

            if(notifications.size()!=0) {

                // Newest entries first
                for (int i = notifications.size()-1; i >-1; i--) {
                    // For example, cursor rows A, B, C give notifications A, B, C and model C, B,
                    // A, so list position 0 shows C.
                    String Id_New = notifications.get(i).getId();
                    String Title_new = notifications.get(i).getTitle();
                    String Body_New = notifications.get(i).getBody();
                    String Date_New = notifications.get(i).getDay();
                    String Month_new = notifications.get(i).getMonth();
                    String OfficeID_new = notifications.get(i).getType();
                    String Type_New = notifications.get(i).getOfficeid();

                    res.moveToNext();
                    ModelNotificationNew model_c = new ModelNotificationNew();
                    model_c.setBody(Body_New);
                    model_c.setId(Id_New);
                    model_c.setTitle(Title_new);
                    model_c.setDay(Date_New);
                    model_c.setMonth(Month_new);
                    model_c.setOfficeid(OfficeID_new );
                    model_c.setType(Type_New);

                    model.add(model_c);
                }
                // Setting the adapter here, after model is filled, makes the list draw the new
                // rows.
                listView.setAdapter(c_adapter);

                jll_noData.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);

                // The click handler is attached only on this branch, so an empty list gets none.
                onItemClicking();

            }

            else{

                jll_noData.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
           } catch (SQLiteException s) {
        }
    }

    /**
     * Routes a tapped row by its title text. Complaint, Litigation, MB and Work each set
     * LocalDataBase.Return_Not to "1" and open their screen. Any other title only tints the
     * underline view and shows a toast.
     */
    public void onItemClicking() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Position i indexes model directly, which is valid because the adapter renders
                // that same list in that order.
                String Type = model.get(i).getTitle();
                String ID = model.get(i).getId();


                switch (Type) {
                    case  "Complaint":
                        LocalDataBase.Return_Not = "1";
                        // The tapped notification is deleted from the local table by id before
                        // leaving, so it is absent when the list is next loaded.
                        myDataBaseHelper.deleteNotDetail(ID);
                        ComplaintHome complaintHome = new ComplaintHome();
                        ((WorkActivity) getActivity()).changefragment(complaintHome, LocalDataBase.Tag_Complaint);
                        break;
                    case  "Litigation":

                        LocalDataBase.Return_Not = "1";
                        myDataBaseHelper.deleteNotDetail(ID);

                        // Users of type D or SD get the count screen; every other user type gets
                        // the office list.
                        if (LocalDataBase.UserType.equals("D") || LocalDataBase.UserType.equals("SD")) {
                            LitigationCount currentTest3 = new LitigationCount();
                            ((WorkActivity) getActivity()).changefragment(currentTest3,LocalDataBase.Tag_Litigationhome);
                        }
                        else{
                            OfficeListLitigation officeListLitigation = new OfficeListLitigation();
                            ((WorkActivity) getActivity()).changefragment(officeListLitigation, LocalDataBase.Tag_LitgatPendancy);
                        }
                        break;

                    case  "MB":
                        LocalDataBase.Return_Not = "1";
                        myDataBaseHelper.deleteNotDetail(ID);
                        WorkListTestCheck workListTestCheck = new WorkListTestCheck();
                        ((WorkActivity) getActivity()).changefragment(workListTestCheck, LocalDataBase.Tag_WorkListTestCheck);
                        break;
                    case  "Work":
                        LocalDataBase.Return_Not = "1";
                        // Only the D or SD branch deletes the notification; other users go to the
                        // office list and the row is kept.
                        if (LocalDataBase.UserType.equals("D") || LocalDataBase.UserType.equals("SD")) {
                            myDataBaseHelper.deleteNotDetail(ID);
                            DivisionPendency pendency = new DivisionPendency();
                            ((WorkActivity) getActivity()).changefragment(pendency, LocalDataBase.Tag_ActivityHome);
                        }
                        else{
                            GoToOfficeList();
                        }
                        break;
                    default:
                        HighLight.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        Toast.makeText(getActivity(),"No Action is required to performe",Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }
    public void GoToOfficeList() {
        OfficeListWork fragment = new OfficeListWork();
        ((WorkActivity) getActivity()).changefragment(fragment,LocalDataBase.Tag_OfficeWorkOfficeList);
    }
    /**
     * WorkActivity calls this through the listener registered in onCreateView, replacing the
     * default back action with a confirm-to-go-home dialog.
     */
    @Override
    public void doBack() {
        String Message = "Do you want to go home ?";
        Customalert(Message);
    }
    public void Customalert(String Message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        // Neither the back key nor an outside touch closes the dialog, so only Yes or No dismisses
        // it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + Message);

        TextView tv_header = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);
        TextView tv_header_2 = (TextView) dialog.findViewById(R.id.dialog_header_2);
        LinearLayout tv_heade_yes_no = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);
        tv_header.setText(Message);
        tv_yes.setText("Yes");

        tv_heade_yes_no.setVisibility(View.VISIBLE);
        tv_header_2.setVisibility(View.GONE);
        tv_header_2.setText("You want to discard the change?");

        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes opens the home screen and then dismisses the dialog, while No only dismisses
                // it.
                HomeAfterLogin review70 = new HomeAfterLogin();
                ((WorkActivity) getActivity()).changefragmentwithoutanim(review70, LocalDataBase.Tag_Home);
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
     * Puts 1 into countNotification when model has any rows and 0 when it is empty, without
     * applying. The caller must call apply for the value to be stored.
     */
    public void updateCount() {

        if(model.size()!=0){
            sharedPrefrenceEditor.putInt("countNotification",1);
        }else{
            sharedPrefrenceEditor.putInt("countNotification",0);
        }

    }

    /**
     * Maps a zero-based month number to its short name, for example 0 to "Jan", 5 to "June" and 11
     * to "Dec". Any number outside 0 to 11 returns an empty string.
     */
    public String GetMonth(int month){
        String MonthString = "";
        switch(month){
            case 0:
                MonthString = "Jan";
                break;
            case 1:
                MonthString = "Feb";
                break;
            case 2:
                MonthString = "Mar";
                break;
            case 3:
                MonthString = "Apr";
                break;
            case 4:
                MonthString = "May";
                break;
            case 5:
                MonthString = "June";
                break;
            case 6:
                MonthString = "Jul";
                break;
            case 7:
                MonthString = "Aug";
                break;
            case 8:
                MonthString = "Sep";
                break;
            case 9:
                MonthString = "Oct";
                break;
            case 10:
                MonthString = "Nov";
                break;
            case 11:
                MonthString = "Dec";
                break;
        }
        return MonthString;
    }
}
