/*
 * Builds the post-login home screen: a fragment that, for some user types, fetches pending-item
 * counts for complaints, work, inventory and litigation from a web service and shows each as an
 * own and a subordinate figure. onCreateView binds and styles the views and hides the count area.
 * It then records the page name in crash preferences, starts the background request when a network
 * is available and attaches click handlers. GetHomePendencyCounts builds the request URL, parses
 * the JSON reply into the fragment's Web* string fields, and on the UI thread rewrites the labels
 * and reveals the scroll view. The click handlers read those same fields to decide whether to
 * navigate and, by user type, which fragment the hosting WorkActivity should show. Back presses
 * reach the fragment through WorkActivity's listener and open an exit confirmation.
 */
package com.fennenor.AfterLogin.Common;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fennenor.AfterLogin.Complaint.pwdusers.OtherUserPendingList;
import com.fennenor.AfterLogin.Complaint.pwdusers.SubOrdinateOfficeList;
import com.fennenor.AfterLogin.Inventory.common.InventoryCount;
import com.fennenor.AfterLogin.Inventory.common.InventoryOfficeList;
import com.fennenor.AfterLogin.LitigationModule.common.LitigationCount;
import com.fennenor.AfterLogin.LitigationModule.common.OfficeListLitigation;
import com.fennenor.AfterLogin.WorkModule.Common.DivisionPendency;
import com.fennenor.AfterLogin.WorkModule.Common.OfficeListWork;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.LocalDataBase.MyLocalDataBase;
import com.fennenor.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The date format field below is built without a Locale; this annotation silences the lint check
 * about that.
 */
@SuppressLint("SimpleDateFormat")
public class HomeAfterLogin extends Fragment implements
        WorkActivity.OnBackPressedListener {

    /**
     * Server results are kept as raw strings from the JSON reply. WebResponse holds the reply's
     * Result field, or "false" when parsing failed. Each count field is compared against "0" both
     * when labelling and when a tap is handled. All of them stay null until GetHomePendencyCounts
     * has parsed a reply.
     */
    String UserName, Designation, OfficeCode, WebResponse, WebMessage,
            WebWorkSubCount, WebCompOwnCount, WebWorkOwn, WebCompSubCount,
            WebLitCount1, WebLitCount2, WebInventCount1, WebInventCount2;

    private final SimpleDateFormat _sdfWatchTime = new SimpleDateFormat("HH:mm");
    AppClass appClass;
    int notificationCount;
    ArrayList<String> arrayId;
    View rootView;
    /**
     * Preference handles filled in by pageNameAppCrash; editor writes to the Crash_Details file.
     */
    SharedPreferences shared, sharedUserDetail, sharedPreferences;
    SharedPreferences.Editor editor, sharedPrefrenceEditor;
    MyLocalDataBase myLocalDataBase;

    /**
     * Each section has a pair of labels: views ending in 1 are tested against the own-pendency
     * fields, and views ending in 2 against the subordinate or total fields read in
     * doInBackground.
     */
    TextView tv_cmp_count1, tv_invent_count1, tv_work_count1,
            tv_litigaition_count1, tv_cmp_count2, tv_invent_count2,
            tv_work_count2, tv_litigaition_count2;
    TextView jtv_header, jtv_office, jtv_notification;
    /**
     * Icons paired with the count text views; each icon has the same click behaviour as its text
     * view.
     */
    ImageView iv_litigation_1, iv_invent_1, iv_work_1, iv_cmp_1,
            iv_litigation_2, iv_invent_2, iv_work_2, iv_cmp_2;
    boolean isNotification;
    LinearLayout jll_notification, ll_comp1;
    ScrollView scrollView;
    /**
     * Value stored under LocalDataBase.PageName in the Crash_Details preferences by
     * pageNameAppCrash.
     */
    String StPageName = "HomeAfterLogin";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to container; the fragment manager adds the returned view
        // itself.
        rootView = inflater.inflate(R.layout.layout_home, container, false);
        // The application object is cast to AppClass, which supplies the network check used
        // further down.
        appClass = (AppClass) getActivity().getApplicationContext();
        jtv_header = (TextView) rootView.findViewById(R.id.tvHeader_welcome);
        jtv_office = (TextView) rootView.findViewById(R.id.tvHeader_office);
        jll_notification = (LinearLayout) rootView.findViewById(R.id.ll_notification);
        jtv_notification = (TextView) rootView.findViewById(R.id.tv_not_text);
        scrollView = (ScrollView) rootView.findViewById(R.id.sc_home_pendency);


        tv_cmp_count1 = (TextView) rootView.findViewById(R.id.tv_cmp_count1);
        tv_invent_count1 = (TextView) rootView.findViewById(R.id.tv_invent_count1);
        tv_work_count1 = (TextView) rootView.findViewById(R.id.tv_work_count1);
        tv_litigaition_count1 = (TextView) rootView.findViewById(R.id.tv_litigaition_count1);
        tv_cmp_count2 = (TextView) rootView.findViewById(R.id.tv_cmp_count2);
        tv_invent_count2 = (TextView) rootView.findViewById(R.id.tv_invent_count2);
        tv_work_count2 = (TextView) rootView.findViewById(R.id.tv_work_count2);
        tv_litigaition_count2 = (TextView) rootView.findViewById(R.id.tv_litigaition_count2);

        iv_litigation_1 = (ImageView) rootView.findViewById(R.id.iv_litigation_1);
        iv_invent_1 = (ImageView) rootView.findViewById(R.id.iv_invent_1);
        iv_work_1 = (ImageView) rootView.findViewById(R.id.iv_work_1);
        iv_cmp_1 = (ImageView) rootView.findViewById(R.id.iv_cmp_1);
        iv_litigation_2 = (ImageView) rootView.findViewById(R.id.iv_litigation_2);
        iv_invent_2 = (ImageView) rootView.findViewById(R.id.iv_invent_2);
        iv_work_2 = (ImageView) rootView.findViewById(R.id.iv_work_2);
        iv_cmp_2 = (ImageView) rootView.findViewById(R.id.iv_cmp_2);

        ll_comp1 = (LinearLayout) rootView.findViewById(R.id.ll_comp1);

        myLocalDataBase = new MyLocalDataBase(getActivity());

        // The office line, notification strip and count area start hidden. The scroll view becomes
        // visible only after a reply whose Result is exactly "true".
        jtv_office.setVisibility(View.GONE);
        jll_notification.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);


        // Two typefaces are loaded from the app's assets on every view creation; the named font
        // files must be present there.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
                "Verdana.ttf");
        Typeface tf1 = Typeface.createFromAsset(getActivity().getAssets(),
                "monotype.ttf");


        // The monotype face is applied to all eight count labels.
        tv_cmp_count1.setTypeface(tf1);
        tv_invent_count1.setTypeface(tf1);
        tv_litigaition_count1.setTypeface(tf1);
        tv_cmp_count2.setTypeface(tf1);
        tv_invent_count2.setTypeface(tf1);
        tv_work_count2.setTypeface(tf1);
        tv_work_count1.setTypeface(tf1);
        tv_litigaition_count2.setTypeface(tf1);


        // Verdana goes to the office and welcome header texts.
        jtv_office.setTypeface(tf);
        jtv_header.setTypeface(tf);
        jtv_header.setVisibility(View.GONE);

        arrayId = new ArrayList<String>();


        // The notification text is disabled, and the fragment then registers itself with the
        // hosting activity so back presses reach doBack. That cast requires the host to be a
        // WorkActivity.
        jtv_notification.setEnabled(false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);

        // The header slides from an x offset of 10 to -50 pixels, a 60-pixel leftward move, over
        // 10,000 ms. It jumps back to the start and repeats without end.
        Animation anim = new TranslateAnimation(10.0f, -50.0f, 0.0f, 0.0f);
        anim.setDuration(10000);
        anim.setRepeatMode(Animation.RESTART);
        anim.setRepeatCount(Animation.INFINITE);
        jtv_header.setAnimation(anim);
        jtv_header.setSelected(true);
        // With no network the request is skipped and the retry dialog is shown instead, so the
        // count area stays hidden.
        if (appClass.isNetworkAvailable()) {

            runService();
        } else {
            Customalert(Message.Internet_Message);
        }
        // Handlers are attached whether or not a request was started.
        onClick();

        // Records this screen's name for crash reporting each time the view is created.
        pageNameAppCrash();


        return rootView;
    }

    /**
     * Only user types Z, C, D and SD trigger the request. For any other type the count area stays
     * hidden and the Web* fields stay null. A new task object is created per call, since an
     * AsyncTask runs only once.
     */
    public void runService() {

        // LocalDataBase.UserType must be non-null here, because equals is called on it directly.
        if (LocalDataBase.UserType.equals("Z") || LocalDataBase.UserType.equals("C") || LocalDataBase.UserType.equals("D") || LocalDataBase.UserType.equals("SD")) {

            new GetHomePendencyCounts().execute();
        }


    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk asynchronously, so this
     * does not block view creation.
     */
    public void pageNameAppCrash() {
        sharedPreferences = getActivity().getSharedPreferences(
                "Crash_Details", Context.MODE_PRIVATE);

        sharedUserDetail = getActivity().getSharedPreferences("userDetail",
                Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.apply();

    }

    /**
     * Attaches sixteen listeners: one for each of the eight count texts and eight icons, with each
     * text and its icon behaving alike. A tap does nothing while its count is "0". For litigation,
     * inventory and work, user types D and SD go straight to a count or pendency screen, and other
     * types go to an office list first. Complaint taps open the same screen for every user type.
     */
    public void onClick() {

        tv_litigaition_count1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // AutoSearch is shared static state in LocalDataBase and is set to "0" before each
                // navigation from these sections. For example, with WebLitCount1 "3" and UserType
                // "SD" a tap opens LitigationCount under Tag_Litigationhome, while with "C" it
                // opens OfficeListLitigation under Tag_LitgatPendancy.
                if (!WebLitCount1.equals("0")) {
                    LocalDataBase.AutoSearch = "0";
                    if (LocalDataBase.UserType.equals("D") || LocalDataBase.UserType.equals("SD")) {
                        LitigationCount litigationHome = new LitigationCount();
                        ((WorkActivity) getActivity()).changefragment(litigationHome, LocalDataBase.Tag_Litigationhome);
                    } else {
                        OfficeListLitigation officeListLitigation = new OfficeListLitigation();
                        ((WorkActivity) getActivity()).changefragment(officeListLitigation, LocalDataBase.Tag_LitgatPendancy);

                    }


                }

            }
        });


        // Same behaviour as the own litigation label, driven by WebLitCount1.
        iv_litigation_1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!WebLitCount1.equals("0")) {

                    LocalDataBase.AutoSearch = "0";

                    if (LocalDataBase.UserType.equals("D") || LocalDataBase.UserType.equals("SD")) {
                        LitigationCount litigationHome = new LitigationCount();
                        ((WorkActivity) getActivity()).changefragment(litigationHome, LocalDataBase.Tag_Litigationhome);
                    } else {
                        OfficeListLitigation officeListLitigation = new OfficeListLitigation();
                        ((WorkActivity) getActivity()).changefragment(officeListLitigation, LocalDataBase.Tag_LitgatPendancy);

                    }
                }

            }
        });


        // The subordinate litigation count uses WebLitCount2 but opens the same screens as the own
        // count.
        tv_litigaition_count2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!WebLitCount2.equals("0")) {
                    LocalDataBase.AutoSearch = "0";
                    if (LocalDataBase.UserType.equals("D") || LocalDataBase.UserType.equals("SD")) {
                        LitigationCount litigationHome = new LitigationCount();
                        ((WorkActivity) getActivity()).changefragment(litigationHome, LocalDataBase.Tag_Litigationhome);
                    } else {
                        OfficeListLitigation officeListLitigation = new OfficeListLitigation();
                        ((WorkActivity) getActivity()).changefragment(officeListLitigation, LocalDataBase.Tag_LitgatPendancy);

                    }


                }

            }
        });

        // Icon twin of the subordinate litigation label, also gated on WebLitCount2.
        iv_litigation_2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!WebLitCount2.equals("0")) {
                    LocalDataBase.AutoSearch = "0";
                    if (LocalDataBase.UserType.equals("D") || LocalDataBase.UserType.equals("SD")) {
                        LitigationCount litigationHome = new LitigationCount();
                        ((WorkActivity) getActivity()).changefragment(litigationHome, LocalDataBase.Tag_Litigationhome);
                    } else {

                        OfficeListLitigation officeListLitigation = new OfficeListLitigation();
                        ((WorkActivity) getActivity()).changefragment(officeListLitigation, LocalDataBase.Tag_LitgatPendancy);
                    }


                }

            }
        });

        // Inventory follows the litigation pattern: D and SD users open InventoryCount, and all
        // others open InventoryOfficeList.
        tv_invent_count1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!WebInventCount1.equals("0")) {
                    LocalDataBase.AutoSearch = "0";
                    if (LocalDataBase.UserType.equals("D") || LocalDataBase.UserType.equals("SD")) {
                        InventoryCount inventoryCount = new InventoryCount();
                        ((WorkActivity) getActivity()).changefragment(inventoryCount, LocalDataBase.Tag_Inventory);
                    } else {

                        InventoryOfficeList inventoryOfficeList = new InventoryOfficeList();
                        ((WorkActivity) getActivity()).changefragment(inventoryOfficeList, LocalDataBase.Tag_InventPendancy);
                    }


                }
            }
        });

        // Icon twin of the own inventory label, gated on WebInventCount1.
        iv_invent_1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!WebInventCount1.equals("0")) {
                    LocalDataBase.AutoSearch = "0";
                    if (LocalDataBase.UserType.equals("D") || LocalDataBase.UserType.equals("SD")) {
                        InventoryCount inventoryCount = new InventoryCount();
                        ((WorkActivity) getActivity()).changefragment(inventoryCount, LocalDataBase.Tag_Inventory);
                    } else {

                        InventoryOfficeList inventoryOfficeList = new InventoryOfficeList();
                        ((WorkActivity) getActivity()).changefragment(inventoryOfficeList, LocalDataBase.Tag_InventPendancy);
                    }
                }

            }
        });
        // The subordinate inventory count, WebInventCount2, leads to the same two screens.
        tv_invent_count2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {


                if (!WebInventCount2.equals("0")) {
                    LocalDataBase.AutoSearch = "0";
                    if (LocalDataBase.UserType.equals("D") || LocalDataBase.UserType.equals("SD")) {
                        InventoryCount inventoryCount = new InventoryCount();
                        ((WorkActivity) getActivity()).changefragment(inventoryCount, LocalDataBase.Tag_Inventory);
                    } else {

                        InventoryOfficeList inventoryOfficeList = new InventoryOfficeList();
                        ((WorkActivity) getActivity()).changefragment(inventoryOfficeList, LocalDataBase.Tag_InventPendancy);
                    }
                }
            }
        });

        // Icon twin of the subordinate inventory label.
        iv_invent_2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {


                if (!WebInventCount2.equals("0")) {
                    LocalDataBase.AutoSearch = "0";
                    if (LocalDataBase.UserType.equals("D") || LocalDataBase.UserType.equals("SD")) {
                        InventoryCount inventoryCount = new InventoryCount();
                        ((WorkActivity) getActivity()).changefragment(inventoryCount, LocalDataBase.Tag_Inventory);
                    } else {

                        InventoryOfficeList inventoryOfficeList = new InventoryOfficeList();
                        ((WorkActivity) getActivity()).changefragment(inventoryOfficeList, LocalDataBase.Tag_InventPendancy);
                    }
                }

            }
        });
        // Work taps send D and SD users to DivisionPendency under Tag_ActivityHome, and everyone
        // else through GoToOfficeList.
        tv_work_count1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!WebWorkOwn.equals("0")) {
                    LocalDataBase.AutoSearch = "0";
                    if (LocalDataBase.UserType.equals("D") || LocalDataBase.UserType.equals("SD")) {
                        DivisionPendency divisionPendency = new DivisionPendency();
                        ((WorkActivity) getActivity()).changefragment(divisionPendency, LocalDataBase.Tag_ActivityHome);
                    } else {
                        GoToOfficeList();
                    }


                }
            }
        });

        // Icon twin of the own work label, gated on WebWorkOwn.
        iv_work_1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!WebWorkOwn.equals("0")) {
                    LocalDataBase.AutoSearch = "0";
                    if (LocalDataBase.UserType.equals("D") || LocalDataBase.UserType.equals("SD")) {
                        DivisionPendency divisionPendency = new DivisionPendency();
                        ((WorkActivity) getActivity()).changefragment(divisionPendency, LocalDataBase.Tag_ActivityHome);
                    } else {
                        GoToOfficeList();
                    }
                }
            }
        });

        // The second work count is gated on WebWorkSubCount but routes exactly like the own count.
        tv_work_count2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!WebWorkSubCount.equals("0")) {
                    LocalDataBase.AutoSearch = "0";
                    if (LocalDataBase.UserType.equals("D") || LocalDataBase.UserType.equals("SD")) {
                        DivisionPendency divisionPendency = new DivisionPendency();
                        ((WorkActivity) getActivity()).changefragment(divisionPendency, LocalDataBase.Tag_ActivityHome);
                    } else {
                        GoToOfficeList();
                    }


                }

            }
        });

        // Icon twin of the second work label.
        iv_work_2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!WebWorkSubCount.equals("0")) {
                    LocalDataBase.AutoSearch = "0";
                    if (LocalDataBase.UserType.equals("D") || LocalDataBase.UserType.equals("SD")) {
                        DivisionPendency divisionPendency = new DivisionPendency();
                        ((WorkActivity) getActivity()).changefragment(divisionPendency, LocalDataBase.Tag_ActivityHome);
                    } else {
                        GoToOfficeList();
                    }


                }

            }
        });
        // Own complaints set Flag_Come_From2 to "PEN" and then open OtherUserPendingList, with no
        // user-type branch.
        tv_cmp_count1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!WebCompOwnCount.equals("0")) {
                    LocalDataBase.Flag_Come_From2 = "PEN";
                    OtherUserPendingList officeListFragment = new OtherUserPendingList();
                    ((WorkActivity) getActivity()).changefragment(officeListFragment, LocalDataBase.Tag_Complaint_List);

                }

            }
        });


        // Icon twin of the own complaint label, gated on WebCompOwnCount.
        iv_cmp_1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!WebCompOwnCount.equals("0")) {
                    LocalDataBase.Flag_Come_From2 = "PEN";
                    OtherUserPendingList pendingList = new OtherUserPendingList();
                    ((WorkActivity) getActivity()).changefragment(pendingList, LocalDataBase.Tag_Complaint_List);


                }
            }
        });

        // Subordinate complaints set a different static flag, GoFromPendency, to "PEN" and open
        // SubOrdinateOfficeList.
        tv_cmp_count2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!WebCompSubCount.equals("0")) {
                    LocalDataBase.GoFromPendency = "PEN";
                    SubOrdinateOfficeList subOrdinateOfficeList = new SubOrdinateOfficeList();

                    ((WorkActivity) getActivity()).changefragment(subOrdinateOfficeList, LocalDataBase.Tag_SubOffice_List);
                }
            }
        });


        // Icon twin of the subordinate complaint label, gated on WebCompSubCount.
        iv_cmp_2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!WebCompSubCount.equals("0")) {
                    LocalDataBase.GoFromPendency = "PEN";
                    SubOrdinateOfficeList subOrdinateOfficeList = new SubOrdinateOfficeList();

                    ((WorkActivity) getActivity()).changefragment(subOrdinateOfficeList, LocalDataBase.Tag_SubOffice_List);
                }
            }
        });

    }

    /**
     * Called by WorkActivity on a back press. Instead of popping the fragment, it asks whether to
     * exit, with Message.Exit as the prompt.
     */
    @Override
    public void doBack() {
        logout(Message.Exit);
    }


    /**
     * Builds a yes/no dialog from dialogue_yes_no that ignores the back key and outside touches,
     * so one of the two buttons must be chosen. The passed text becomes the dialog header.
     */
    public void logout(String logout) {

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + logout);
        TextView dialog_header, tv_yes, tv_no;
        dialog_header = (TextView) dialog.findViewById(R.id.dialog_header);
        tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
        tv_no = (TextView) dialog.findViewById(R.id.tv_no);
        dialog_header.setText(logout);

        // No only closes the dialog and leaves the home screen as it was.
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        // Yes ends the whole process through System.exit(0) rather than finishing the activity.
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                System.exit(0);
                dialog.dismiss();
            }
        });


        dialog.show();

    }


    /**
     * Shared by the four work handlers for user types other than D and SD; opens OfficeListWork
     * under Tag_OfficeWorkOfficeList.
     */
    public void GoToOfficeList() {
        OfficeListWork officeListFragment = new OfficeListWork();
        ((WorkActivity) getActivity()).changefragment(officeListFragment, LocalDataBase.Tag_OfficeWorkOfficeList);
    }

    /**
     * Shows the given message in a retry dialog. Nothing is shown when the fragment has no
     * activity, since the dialog needs one as its context.
     */
    public void Customalert(String message) {

        if (getActivity() != null) {
            Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialogue_yes_no);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            System.out.println("Message" + message);
            TextView dialog_header, tv_yes, tv_no, dialog_header_2;
            LinearLayout view;
            ImageView logo;
            dialog_header = (TextView) dialog
                    .findViewById(R.id.dialog_header);
            tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
            tv_no = (TextView) dialog.findViewById(R.id.tv_no);
            dialog_header_2 = (TextView) dialog
                    .findViewById(R.id.dialog_header_2);
            // The yes/no layout is reused: the logo and the second header are hidden, the header
            // strip is made visible and the buttons are relabelled Try again and Cancel.
            view = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);
            logo = (ImageView) dialog.findViewById(R.id.logo);
            logo.setVisibility(View.GONE);
            dialog_header.setText(message);
            tv_yes.setText("Try again");
            tv_no.setText("Cancel");
            view.setVisibility(View.VISIBLE);
            dialog_header_2.setVisibility(View.GONE);
            dialog_header_2.setText("You want to discard the change?");


            // Try again replaces this fragment with a fresh instance without animation.
            // onCreateView then runs again, rechecks the network and, for eligible user types,
            // reissues the request.
            tv_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Reload this screen to retry fetching the counts
                    HomeAfterLogin fragment = new HomeAfterLogin();
                    ((WorkActivity) getActivity()).changefragmentwithoutanim(fragment, LocalDataBase.Tag_Home);
                    dialog.dismiss();

                }
            });

            // Cancel only closes the dialog, leaving the count area hidden.
            tv_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dialog.dismiss();
                }
            });


            dialog.show();
        }
    }

    /**
     * Background fetch of the pendency counts. onPreExecute shows a non-cancelable progress dialog
     * and builds the URL on the UI thread. doInBackground makes the call and parses the reply into
     * the outer fragment's fields. onPostExecute closes the dialog and updates the views;
     * AsyncTask makes the fields written in the background visible to it.
     */
    public class GetHomePendencyCounts extends AsyncTask<String, String, String> {

        JSONObject jsonObject;
        String url;
        String Result;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // The progress dialog blocks the screen until onPostExecute cancels it.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("Processing....");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Query parameters are appended to the base URL resource in the order AppLoginId,
            // AppPassword, WSName, AEZCId and OfficeUserType, joined by "&". For a D user the
            // string ends in "&OfficeUserType=D". Values are appended as they are, and the whole
            // string then goes through Url.GetUrl.
            url = getString(R.string.GetHomePendencyCounts);


            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "AEZCId=" + LocalDataBase.OfficeId + "&";
            url = url + "OfficeUserType=" + LocalDataBase.UserType;
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... params) {


            JSONParser jsonParser = new JSONParser();

            // A null result means no body came back. The method then returns null, and
            // onPostExecute hides the counts without showing a dialog.
            Result = jsonParser.makeServiceCall(url, 1);

            if (Result != null) {
                try {
                    // getString throws JSONException for a missing key, so fields are filled in
                    // order until the first absent one. For example, a reply without
                    // InvOwnPendency keeps the work, complaint and litigation counts it already
                    // read, but WebResponse is overwritten with "false".
                    jsonObject = new JSONObject(Result);
                    WebResponse = jsonObject.getString("Result");
                    WebMessage = jsonObject.getString("Message");
                    WebWorkOwn = jsonObject.getString("OwnWorkPendency");
                    WebWorkSubCount = jsonObject.getString("WorkPendency");
                    WebCompOwnCount = jsonObject.getString("ComplaintOwnPendency");
                    WebCompSubCount = jsonObject.getString("ComplaintSubordinate");
                    WebLitCount1 = jsonObject.getString("LTOwnPendency");
                    WebLitCount2 = jsonObject.getString("LTSubordinate");
                    WebInventCount1 = jsonObject.getString("InvOwnPendency");
                    WebInventCount2 = jsonObject.getString("InvSubordinate");
                } catch (NullPointerException e) {
                    WebResponse = "false";
                } catch (JSONException e) {
                    WebResponse = "false";
                } catch (IllegalStateException e) {
                    WebResponse = "false";
                } catch (RuntimeException e) {
                    WebResponse = "false";
                } catch (Exception e) {
                    WebResponse = "false";
                }

                // "true" here only signals that a body arrived; success is judged later from
                // WebResponse.
                return "true";
            } else {
                return null;

            }
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            // The fragment may have been detached while the request ran, so views and dialogs are
            // touched only while an activity is attached.
            if (getActivity() != null) {
                // The progress dialog is closed before any other dialog can be opened.
                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }

                if (json != null) {

                    // Only an exact "true" in Result shows the counts. Any other value, including
                    // a server "false" or a missing Result key, leads to the network-issue dialog.
                    if (WebResponse != null && WebResponse.equals("true")) {


                        // Complaint labels get the number in white before the existing layout
                        // text. For example, count "12" turns a label "Pending" into "12 Pending",
                        // and "0" gives "No Pending".
                        if (!WebCompOwnCount.equals("0")) {

                            tv_cmp_count1.setText(Html.fromHtml("<font color=White>" + WebCompOwnCount + "</font> " + tv_cmp_count1.getText().toString()));
                        } else {

                            tv_cmp_count1.setText(Html.fromHtml("<font color=White>No</font> " + tv_cmp_count1.getText().toString()));

                        }

                        if (!WebCompSubCount.equals("0")) {
                            tv_cmp_count2.setText(Html.fromHtml("<font color=White>" + WebCompSubCount + "</font> " + tv_cmp_count2.getText().toString()));
                        } else {

                            tv_cmp_count2.setText(Html.fromHtml("<font color=White>No</font> " + tv_cmp_count2.getText().toString()));
                        }

                        // For work, inventory and litigation, a non-zero count leaves the label's
                        // words unchanged, reset as a plain string. Only a zero count adds the
                        // white "No" prefix.
                        if (!WebWorkOwn.equals("0")) {
                            tv_work_count1.setText(tv_work_count1.getText().toString());
                        } else {

                            tv_work_count1.setText(Html.fromHtml("<font color=White>No</font> " + tv_work_count1.getText().toString()));
                        }

                        if (!WebWorkSubCount.equals("0")) {
                            tv_work_count2.setText(tv_work_count2.getText().toString());
                        } else {
                            tv_work_count2.setText(Html.fromHtml("<font color=White>No</font> " + tv_work_count2.getText().toString()));
                        }

                        if (!WebInventCount1.equals("0")) {
                            tv_invent_count1.setText(tv_invent_count1.getText().toString());
                        } else {

                            tv_invent_count1.setText(Html.fromHtml("<font color=White>No</font> " + tv_invent_count1.getText().toString()));
                        }

                        if (!WebInventCount2.equals("0")) {
                            tv_invent_count2.setText(tv_invent_count2.getText().toString());
                        } else {
                            tv_invent_count2.setText(Html.fromHtml("<font color=White>No</font> " + tv_invent_count2.getText().toString()));
                        }

                        if (!WebLitCount1.equals("0")) {
                            tv_litigaition_count1.setText(tv_litigaition_count1.getText().toString());
                        } else {

                            tv_litigaition_count1.setText(Html.fromHtml("<font color=White>No</font> " + tv_litigaition_count1.getText().toString()));
                        }

                        if (!WebLitCount2.equals("0")) {
                            tv_litigaition_count2.setText(Html.fromHtml(tv_litigaition_count2.getText().toString()));
                        } else {
                            tv_litigaition_count2.setText(Html.fromHtml("<font color=White>No</font> " + tv_litigaition_count2.getText().toString()));
                        }

                        // The count area is revealed only on this path, after every label has been
                        // rewritten.
                        scrollView.setVisibility(View.VISIBLE);
                    } else if (WebResponse != null && WebResponse.equals("false")) {

                        scrollView.setVisibility(View.GONE);
                        Customalert("There seems to be a network issue.");
                    } else {
                        Customalert("There seems to be a network issue.");
                        scrollView.setVisibility(View.GONE);
                    }
                } else {
                    // No reply body: the counts stay hidden and no dialog is shown.
                    scrollView.setVisibility(View.GONE);
                }
            } else {
                Customalert("There seems to be a network issue.");
            }

        }
    }

}
