/*
 * Runs a screen that updates a work's labour details: it loads the work's details and its workers
 * from two web services, lets the user pick workers and fill counts, and posts the result to a
 * third service. onCreateView wires the views and starts both loads, the detail one only when a
 * network is present. A modal dialog moves ticked workers, each with a location, into a selected
 * list; closing it recounts them per skill type into the count views and LabourIdString. Text
 * watchers keep the totals in step, and submit checks the upload date before UpdateInspectionPhoto
 * posts one JSON object.
 */
package com.fennenor.AfterLogin.Contractor.ManpowerDetail;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.Contractor.ManpowerDetail.ManPowerAdapter.DialogAdapterManPower;
import com.fennenor.AfterLogin.Contractor.ManpowerDetail.ManPowerAdapter.SelectedEmpAdapter;
import com.fennenor.AfterLogin.Contractor.ManpowerDetail.ManPowerModel.DialogManpowerModel;
import com.fennenor.HelperClasses.HttpPostCall;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements four callback interfaces. WorkActivity hands back presses to doBack, and the spinner
 * reports selections, which are ignored. The worker list adapter reports row toggles through
 * onItemStateChange, and the selected list adapter reports removals through onItemRemoveClicked.
 */
public class UpdateLabourDetail extends Fragment implements WorkActivity.OnBackPressedListener, AdapterView.OnItemSelectedListener, DialogAdapterManPower.OnItemStateChangeListener, SelectedEmpAdapter.OnItemRemoveListener {
    /**
     * Tag for the Log.d calls that record the base service urls.
     */
    private static final String TAG = "UpdateLabourDetail";
    /**
     * Labels for the detail rows and headings. tv_select, save and cancel belong to the worker
     * dialog and stay null until dialogSelect first builds it. jtv_submit_LD starts hidden and is
     * revealed only after that dialog exists.
     */
    TextView jtv_Sno1,jtv_Sno2,jtv_Sno3,jtv_Sno4,jtv_Sno5,jtv_submit_LD,jtv_aggr_No,jtv_aggr_Date,jtv_sub_head,
            jtv_agency_name,tv_selectManpower,tv_select,save,cancel;
    /**
     * Entry fields. The accident, female and minimum wage fields for each skill type carry text
     * watchers that refresh the totals. The three TWage fields are written by the Mul methods and
     * watched for the grand total. ed_location lives in the worker dialog.
     */
    EditText jet_lastupdateDate,jet_upload_DT,jet_Skill_Accident,jet_Skill_Female,jet_Skill_MinWage,jet_Skill_TWage,
            jet_semiSkill_Accident,jet_semiSkill_Female,jet_semiSkill_MinWage,jet_semiSkill_TWage,jet_unSkill_Accident,
            jet_unSkill_Female, jet_unSkill_MinWage,jet_unSkill_TWage,jet_Total_Accident,jet_Total_Female,jet_total_Grand,
            ed_location,jet_currentDate;
    /**
     * Worker counts per skill type and their total. saveSelectManpower writes them directly and no
     * watcher is attached, so a new count does not re-run the wage multiplication until a minimum
     * wage field changes.
     */
    TextView jet_Skill_EmpNo,jet_semiSkill_EmpNo,jet_unSkill_EmpNo,jet_Total_EmpNo;
    /**
     * Heading rows that setValues shows or hides, depending on whether the detail response held a
     * value for them.
     */
    LinearLayout jll_agreementNo,jll_agreementDate,jll_agencyName_head,jll_subHead_name_LAB,header;
    /**
     * Scratch strings. The Add methods write the Send* accident, woman, total wage and employee
     * number copies, with empties stored as "0". The submit handler writes SelectItem and the
     * Sno2*, Sno3* and Sno4* snapshots that UpdateInspectionPhoto sends. CurrentDate is today in
     * dd/MM/yyyy, set once in onCreateView.
     */
    String CurrentDate,SendSno1,SendDescription1,SendSno2,SendDescription2,SendSkillEmpNo,SendSkillWoman,
            SendSkillTotalWage,SendSkillAccident,SendSemiSkillAccident,SendSemiSkillEmpNo,SendSemiSkillWoman,Sno1Skill,
            SendSemiSkillTotalWage,SendUnSkillAccident,SendUnSkillEmpNo,SendUnSkillWoman,SendUnSkillTotalWage,Sno1TSkill,
            Sno1UnSkill,SendLabourId,SendWorkName,SendAgreementNo,SendSubworkId,SendSubWorkName,SendCurrentDate,SendUploadDate,
            SendLastUpdateDate,SelectItem,Sno1SemiSkill, Sno2Skill,Sno2SemiSkill,Sno2UnSkill,
            Sno2TSkill,Sno3Skill,Sno3SemiSkill,Sno3UnSkill,Sno3TSkill,Sno4Skill,Sno4SemiSkill,Sno4UnSkill;
    /**
     * Holds the date last picked for the upload date. It starts at the moment the fragment is
     * created and seeds the date picker each time the picker opens.
     */
    final Calendar myCalendar = Calendar.getInstance();
    /**
     * Minimum wages option; its value is read only when submit is tapped.
     */
    Spinner spinner;
    /**
     * Result and message of the detail request, written on GetLaourDetail's background thread.
     * GetManPowerList declares fields with the same names, and inside that task they hide these.
     */
    String WebMessage,WebResponse;
    /**
     * Values from the last row of the detail response, after refreshValues has turned null,
     * "null", "0" and "0.0" into "". An empty WebSubworkId stops submit, and an empty
     * WebLastUpdateDate skips the last-update date check.
     */
    String WebLabourId,WebWorkName,WebSubWorkName,WebAgreementNo,WebCurrentDate,WebUploadDate,
            WebLastUpdateDate,WebSno1,WebDescription1,WebSno2,WebDescription2,WebSno3,WebDescription3;
    /**
     * More values from the same detail row. setValues shows the agency name, the agreement date
     * and the fifth row from them.
     */
    String WebSno4,WebDescription4,WebAgencyName,WebAgreementDate,WebSubworkId,WebSameWork,WebSno5,WebDescription5;
    /**
     * saveSelectManpower rebuilds LabourIdString as one "LabourId,ManpowerId,Location|" entry per
     * selected worker. It also writes Total and the three count strings beside it, which
     * UpdateInspectionPhoto parses as ints. Name, Skilled and manpowerID are also overwritten
     * while the worker list is parsed.
     */
    String Name,Skilled,LabourID, workLocation,s1,s2,s3,Total,manpowerID,LabourIdString = "",Checked;
    /**
     * Workers offered in the dialog. This stays null until GetManPowerList succeeds, and
     * dialogSelect does nothing while it is null.
     */
    ArrayList<DialogManpowerModel> manPowerDialogList;
    /**
     * The worker dialog, built on first open and then reused. Whether it exists decides whether
     * the submit button is shown.
     */
    Dialog dialog;
    /**
     * dateDiff keeps the last result of get_count_of_days. leng is the row count of the detail
     * response and must be non-zero for setValues to run.
     */
    int dateDiff,leng;
    /**
     * empList shows the workers still to choose from and listView the chosen ones; both come from
     * the dialog layout.
     */
    ListView empList,listView;
    ArrayList<DialogManpowerModel> manPowerDialogList1;
    /**
     * Adapter over the choice list. It is made on the first dialog open from the list present then
     * and is not rebuilt later.
     */
    DialogAdapterManPower mMenPowerAdapter;
    /**
     * Adapter for the chosen workers; its list is what saveSelectManpower counts and encodes.
     */
    SelectedEmpAdapter empAdapter;
    /**
     * Select-all box in the dialog. uncheckSelectAllOption detaches its listener for a moment.
     */
    CheckBox checkBox;

    /**
     * Builds the form and registers this fragment for back presses. It then attaches the watchers
     * and click handlers and starts the two loads. The submit button stays hidden until the worker
     * dialog has been opened once.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Defines the xml file for the fragment
        View view = inflater.inflate(R.layout.layout_update_labour, container, false);
        ((WorkActivity)getActivity()).setOnBackPressedListener(this);
        // Dropdown spinner
        spinner = (Spinner)view.findViewById(R.id.dropDown);
        // The selection callbacks are empty; the chosen item is read from the spinner at submit
        // time.
        spinner.setOnItemSelectedListener(this);
        // Items come from the Drop_Down array. Submit compares the choice against the placeholder
        // "--Select Minimum Wages Paid--", and UpdateInspectionPhoto maps "Yes" and "No".
        ArrayAdapter<CharSequence> dataAdapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.Drop_Down, R.layout.manpower_dropdown);

        // Drop down layout style
        dataAdapter.setDropDownViewResource(R.layout.manpower_dropdown);
        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);

        jet_Skill_EmpNo = (TextView) view.findViewById(R.id.et_Skill_EmpNo);
        jet_semiSkill_EmpNo = (TextView)view.findViewById(R.id.et_semiSkill_EmpNo);
        jet_unSkill_EmpNo = (TextView)view.findViewById(R.id.et_unSkill_EmpNo);
        jet_Total_EmpNo = (TextView) view.findViewById(R.id.et_Total_EmpNo);
        jet_Skill_Accident = (EditText) view.findViewById(R.id.et_Skill_Accident);
        jet_semiSkill_Accident = (EditText)view.findViewById(R.id.et_semiSkill_Accident);
        jet_unSkill_Accident= (EditText)view.findViewById(R.id.et_unSkill_Accident);
        jet_Total_Accident = (EditText)view.findViewById(R.id.et_Total_Accident);
        jet_Skill_Female = (EditText)view.findViewById(R.id.et_Skill_Female);
        jet_semiSkill_Female = (EditText)view.findViewById(R.id.et_semiSkill_Female);
        jet_unSkill_Female= (EditText)view.findViewById(R.id.et_unSkill_Female);
        jet_Total_Female = (EditText)view.findViewById(R.id.et_Total_Female);
        jet_Skill_MinWage = (EditText) view.findViewById(R.id.et_Skill_MinWage);
        jet_semiSkill_MinWage = (EditText)view.findViewById(R.id.et_semiSkill_MinWage);
        jet_unSkill_MinWage= (EditText)view.findViewById(R.id.et_unSkill_MinWage);
        jet_Skill_TWage = (EditText)view.findViewById(R.id.et_Skill_TWage);
        jet_semiSkill_TWage = (EditText)view.findViewById(R.id.et_semiSkill_TWage);
        jet_unSkill_TWage= (EditText)view.findViewById(R.id.et_unSkill_TWage);
        jet_total_Grand = (EditText) view.findViewById(R.id.et_total_Grand);
        jtv_submit_LD = (TextView) view.findViewById(R.id.tv_submit_LD);
        // Hidden until the dialog exists. The dialog closes only through save or cancel, and both
        // run saveSelectManpower, so the counts and LabourIdString are filled before submit can
        // run.
        jtv_submit_LD.setVisibility(View.GONE);
        jtv_aggr_No = (TextView)view.findViewById(R.id.tv_aggr_No);
        jtv_sub_head = (TextView)view.findViewById(R.id.tv_sub_head);
        jtv_aggr_Date = (TextView)view.findViewById(R.id.tv_aggr_date);
        jll_agreementNo = (LinearLayout)view.findViewById(R.id.ll_agreementNo);
        jll_agreementDate = (LinearLayout)view.findViewById(R.id.ll_agreementDate);
        jll_agencyName_head = (LinearLayout)view.findViewById(R.id.ll_agency_name);
        jtv_agency_name = (TextView)view.findViewById(R.id.tv_agencyName);
        jll_subHead_name_LAB = (LinearLayout)view.findViewById(R.id.ll_subHead_name_LAB);
        jtv_Sno1 = (TextView)view.findViewById(R.id.tv_Sno1);
        jtv_Sno2 = (TextView)view.findViewById(R.id.tv_Sno2);
        jtv_Sno3 = (TextView)view.findViewById(R.id.tv_Sno3);
        jtv_Sno4 = (TextView)view.findViewById(R.id.tv_Sno4);
        jtv_Sno5 = (TextView)view.findViewById(R.id.tv_Sno5);
        jet_lastupdateDate = (EditText)view.findViewById(R.id.et_lastupdateDate);
        jet_upload_DT = (EditText)view.findViewById(R.id.et_upload_DT);
        jet_currentDate = (EditText)view.findViewById(R.id.et_currentDate);

        // Get Current Date
        Calendar c = Calendar.getInstance();
        // Uses the same dd/MM/yyyy pattern that get_count_of_days parses, so CurrentDate can be
        // compared with the upload date.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        CurrentDate = dateFormat.format(c.getTime());

        // Hide the agreement number row and show the sub head row
        jll_agreementNo.setVisibility(View.GONE);
        // setValues changes these rows again once the detail response arrives.
        jll_subHead_name_LAB.setVisibility(View.VISIBLE);

        tv_selectManpower = (TextView)view.findViewById(R.id.select_manPower);
        tv_selectManpower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dialogSelect returns without building a dialog while the worker list has not
                // loaded, so a tap before then leaves submit hidden.
                dialogSelect();
                if (dialog != null) {
                    // Once shown, the button stays visible on later taps, because the dialog is
                    // kept.
                    jtv_submit_LD.setVisibility(View.VISIBLE);
                }
            }
        });

        // The watchers go on before any values arrive. setValues writes only labels and date
        // fields, and none of those are watched.
        TextWatchers();
        // Starts the detail load. When offline it is skipped and WebSubworkId stays null, which
        // later makes submit show the crash message.
        runService();
        onClicking();
        // Get WebService of Manpower List
        new GetManPowerList().execute();
        return view;
    }

    /**
     * Unchecks the select-all box after a single row changes. The listener is removed first so
     * that this change does not reach mOnCheckedChangeListener, which would call unselectAll on
     * the choice adapter.
     */
    public void uncheckSelectAllOption()
    {
        if(checkBox.isChecked()){
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(false);
            checkBox.setOnCheckedChangeListener(mOnCheckedChangeListener);
        }
    }
    /**
     * Opens the worker picker. The dialog and both adapters are created once and reused, so
     * selections survive closing and reopening. The click listeners are set again on each open and
     * replace the earlier ones.
     */
    public void dialogSelect(){
        // The worker list comes from GetManPowerList; until it arrives there is nothing to show.
        if (manPowerDialogList == null) {
            return;
        }
        // The dialog's view lookups happen only here, so those fields stay null until the first
        // successful open.
        if (dialog == null) {
            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.man_power_dialog);
            empList = (ListView) dialog.findViewById(R.id.manPower_Recycler);
            checkBox = (CheckBox) dialog.findViewById(R.id.select_all);
            cancel = (TextView) dialog.findViewById(R.id.cancel);
            save = (TextView) dialog.findViewById(R.id.saveButton);
            header = (LinearLayout)dialog.findViewById(R.id.header_list);
            // Tapping the header or the dialog background hides the keyboard that the location
            // field may have left open.
            header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            });
            ed_location = (EditText)dialog.findViewById(R.id.locationView);
            tv_select = (TextView)dialog.findViewById(R.id.saveList);
            listView = (ListView)dialog.findViewById(R.id.list_preview);
        }
        // Hidden on each open; moving or removing a worker shows it again.
        save.setVisibility(View.GONE);
        // Adapter for show a Manpower List in dialog
        if (mMenPowerAdapter == null) {
            // Built from the list present at first open. It is not rebuilt when manPowerDialogList
            // is later replaced.
            mMenPowerAdapter = new DialogAdapterManPower(manPowerDialogList,this);
        }
        empList.setAdapter(mMenPowerAdapter);

        // Adapter for show Selected Manpower List in dialog
        if (empAdapter == null) {
            // Starts from null and is filled through addAll as workers are moved.
            empAdapter = new SelectedEmpAdapter(null,this);
        }
        listView.setAdapter(empAdapter);
        // An empty choice list is hidden rather than shown as a blank area.
        if (mMenPowerAdapter.getCount() == 0) {
            empList.setVisibility(View.GONE);
        } else {
            empList.setVisibility(View.VISIBLE);
        }
        // Only the empty case sets visibility; a non-empty selected list keeps whatever visibility
        // it had.
        if (empAdapter.getCount() == 0 ){
            listView.setVisibility(View.VISIBLE);
        }
        // Save closes the dialog first and then recounts. Cancel below recounts first and then
        // closes, so both exits update the counts and LabourIdString.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                saveSelectManpower();
            }
        });
        // Moves the ticked workers to the selected list with the typed location. A null from
        // getSelectItems counts as nothing ticked, and the location is checked only after that.
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String location = ed_location.getText().toString();
                List<DialogManpowerModel> selectedEmployess = mMenPowerAdapter.getSelectItems();

                if (selectedEmployess == null) {
                    Custalert("Please select at least one");

                } else if(TextUtils.isEmpty(location)){
                    Custalert("Please enter location");
                }else{
                    // The workers are removed from the choice list before their fields change, and
                    // the same model objects are then handed to the selected adapter.
                    mMenPowerAdapter.remove(selectedEmployess);

                    // Each moved worker is unticked and given the cleaned location. For example,
                    // "Site, A|B" becomes "Site  A B".
                    for (int i = 0; i < selectedEmployess.size(); i++) {
                        DialogManpowerModel empDetail = selectedEmployess.get(i);
                        empDetail.setChecked(false);
                        // "," and "|" separate the fields and people in LabourIdString, so
                        // they are replaced by spaces in the location.
                        empDetail.setLocation(location.trim().replace(",", " ").replace("|", " "));
                    }
                    // Added to the selected adapter, whose list saveSelectManpower reads when the
                    // dialog closes.
                    empAdapter.addAll(selectedEmployess);
                    // When nobody is left to pick, the picker part of the dialog is hidden;
                    // onItemRemoveClicked shows it again.
                    if(mMenPowerAdapter.getCount() == 0){
                        header.setVisibility(View.GONE);
                        ed_location.setVisibility(View.GONE);
                        tv_select.setVisibility(View.GONE);
                        empList.setVisibility(View.GONE);
                    }
                    save.setVisibility(View.VISIBLE);
                    // Clears the select-all tick so the next batch starts unticked.
                    uncheckSelectAllOption();

                }
            }
        });
        LinearLayout parentView = (LinearLayout) dialog.findViewById(R.id.dialogParent);
        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(parentView.getWindowToken(), 0);
            }
        });
        // Back presses and outside taps do not dismiss the dialog, so it closes only through save
        // or cancel, and both recount.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveSelectManpower();
                dialog.dismiss();
            }
        });
        checkBox.setOnCheckedChangeListener(mOnCheckedChangeListener);
        dialog.show();
        // The layout is applied after show so that the dialog spans the screen width and wraps its
        // height.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }
    /**
     * Counts the chosen workers per type and encodes them for the server. With one "Skilled" and
     * one "Unskilled" worker chosen, the views read 1, 0 and 1 with a total of 2, and
     * LabourIdString holds two entries.
     */
    public void saveSelectManpower(){
        List<DialogManpowerModel> mSelectData = empAdapter.getList();
        int chkSkill=0,chkSemiSkill=0,chkUnSkill=0;
        // Rebuilt from the full selected list on every save
        LabourIdString = "";
        // Types are matched exactly and case-sensitively against "Skilled", "Semiskilled" and
        // "Unskilled". A worker of any other type is neither counted nor added to LabourIdString.
        for ( int i=0; i<mSelectData.size(); i++){
            if( mSelectData.get(i).getManpowerType().equals("Skilled")){
                chkSkill +=1;
                // For example, a worker with LabourId 12, ManpowerId 1 and location "Yard" adds
                // "12,1,Yard|" to the string.
                LabourID = mSelectData.get(i).getLabourId();
                workLocation = mSelectData.get(i).getLocation();
                manpowerID = mSelectData.get(i).getManpowerId();
                LabourIdString = LabourIdString+LabourID +"," +manpowerID+","+workLocation+"|";//each separation by "|" and each value separate by ","
            }else if ( mSelectData.get(i).getManpowerType().equals("Semiskilled")){
                chkSemiSkill+=1;
                LabourID = mSelectData.get(i).getLabourId();
                workLocation = mSelectData.get(i).getLocation();
                manpowerID = mSelectData.get(i).getManpowerId();
                LabourIdString = LabourIdString+LabourID +"," +manpowerID+","+workLocation+"|";//each separation by "|" and each value separate by ","
            }else if ( mSelectData.get(i).getManpowerType().equals("Unskilled")){
                chkUnSkill+=1;
                LabourID = mSelectData.get(i).getLabourId();
                workLocation = mSelectData.get(i).getLocation();
                manpowerID = mSelectData.get(i).getManpowerId();
                LabourIdString = LabourIdString+LabourID +"," +manpowerID+","+workLocation+"|";//each separation by "|" and each value separate by ","
            }
        }
        // Zero counts are written as "0" rather than left empty. A Mul method then computes a
        // product of 0, and the TWage watcher clears it.
        s1 = String.valueOf(chkSkill);
        s2 = String.valueOf(chkSemiSkill);
        s3 = String.valueOf(chkUnSkill);
        int a = chkSkill+chkSemiSkill+chkUnSkill;
        Total = String.valueOf(a);
        // These are plain TextViews with no watcher, so the TWage fields keep their old products
        // until a minimum wage is edited again.
        jet_Skill_EmpNo.setText(s1);
        jet_semiSkill_EmpNo.setText(s2);
        jet_unSkill_EmpNo.setText(s3);
        jet_Total_EmpNo.setText(Total);
    }

    /**
     * Shows a one-button message dialog. The No button is hidden; the view with id
     * ll_header_yes_no is shown and ll_yes_no_header is hidden.
     */
    public void Custalert(String mes){
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no1);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Also writes the message to standard output.
        System.out.println("Message"+mes);
        TextView dialog_header = (TextView)dialog.findViewById(R.id.dialog_header);
        TextView yesdialog = (TextView)dialog.findViewById(R.id.tv_yes);
        TextView nodialog = (TextView)dialog.findViewById(R.id.tv_no);
        TextView dialog_header2 = (TextView)dialog.findViewById(R.id.dialog_header_2);
        LinearLayout tv_header_yes_no = (LinearLayout)dialog.findViewById(R.id.ll_yes_no_header);
        LinearLayout ll_yes_no_header = (LinearLayout)dialog.findViewById(R.id.ll_header_yes_no);
        // The message goes into both header views, whichever one the layout displays.
        dialog_header.setText(mes);
        dialog_header2.setText(mes);
        yesdialog.setText("Ok");
        ll_yes_no_header.setVisibility(View.VISIBLE);
        tv_header_yes_no.setVisibility(View.GONE);
        nodialog.setVisibility(View.GONE);
        yesdialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        nodialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // These method are used for hide the keyboard.
    public void hideSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager)  getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Does nothing when no view has focus, as there is then no window token to hide from.
        View focused = getActivity().getCurrentFocus();
        if (focused != null) {
            inputMethodManager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    // This method are used for check the internet connection
    public void runService(){
        // When offline the detail request is not made, so the headings stay empty and WebSubworkId
        // stays null. A later submit then stops with the crash message.
        if (!LocalDataBase.isNetwork(getActivity())) {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
        } else {
            // Get WebService
            new GetLaourDetail().execute();
        }
    }

    // Sets the click listeners for the upload date and the submit button
    public void onClicking(){
        // A date picker dialog for upload date
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // The picked date is kept in myCalendar so that the picker reopens on it.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }
        };
        // For open date picker dialog
        jet_upload_DT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Months are zero-based here, as both Calendar and DatePickerDialog use them.
                new DatePickerDialog(getActivity(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Validates and sends the form. It can run only after the dialog exists, so ed_location is
        // set and saveSelectManpower has filled the counts; empty entry fields are sent as "0".
        jtv_submit_LD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectItem = spinner.getSelectedItem().toString();
                // workLocation is read here, but the per-worker locations travel inside
                // LabourIdString.
                workLocation = ed_location.getText().toString();
                SendUploadDate = jet_upload_DT.getText().toString();
                // The values are copied into fields because UpdateInspectionPhoto reads them
                // later, in its onPreExecute.
                Sno2Skill = jet_Skill_Accident.getText().toString();
                Sno2SemiSkill = jet_semiSkill_Accident.getText().toString();
                Sno2UnSkill = jet_unSkill_Accident.getText().toString();
                Sno2TSkill = jet_Total_Accident.getText().toString();
                Sno3Skill = jet_Skill_Female.getText().toString();
                Sno3SemiSkill = jet_semiSkill_Female.getText().toString();
                Sno3UnSkill = jet_unSkill_Female.getText().toString();
                Sno3TSkill = jet_Total_Female.getText().toString();
                Sno4Skill = jet_Skill_MinWage.getText().toString();
                Sno4SemiSkill = jet_semiSkill_MinWage.getText().toString();
                Sno4UnSkill = jet_unSkill_MinWage.getText().toString();
                // For the EditText empty set a value 0
                if(Sno2Skill.equals("")){
                    Sno2Skill = "0";
                }
                if(Sno2SemiSkill.equals("")){
                    Sno2SemiSkill = "0";
                }
                if(Sno2UnSkill.equals("")){
                    Sno2UnSkill = "0";
                }
                if(Sno2TSkill.equals("")){
                    Sno2TSkill = "0";
                }
                if(Sno3Skill.equals("")){
                    Sno3Skill = "0";
                }
                if(Sno3SemiSkill.equals("")){
                    Sno3SemiSkill = "0";
                }
                if(Sno3UnSkill.equals("")){
                    Sno3UnSkill = "0";
                }
                if(Sno3TSkill.equals("")){
                    Sno3TSkill = "0";
                }
                if(Sno4Skill.equals("")){
                    Sno4Skill = "0";
                }
                if(Sno4SemiSkill.equals("")){
                    Sno4SemiSkill = "0";
                }
                if(Sno4UnSkill.equals("")){
                    Sno4UnSkill = "0";
                }
                // Check upload date validation
            // Without the work's details (the detail request failed or returned no row) there
            // is nothing to send them with.
            if(TextUtils.isEmpty(WebSubworkId)){
                // For example, a SubworkId of "0" from the server was turned into "" by
                // refreshValues, and a failed or offline load leaves the field null; both cases
                // end here.
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }else if(SendUploadDate.equals("")){
                Custalert("Please enter upload date");
            }else {
                // This counts the days from the chosen upload date to today. A result below zero
                // means the upload date lies after today, or is not in dd/MM/yyyy. Today itself
                // gives 0 and is accepted.
                int dateVal1 = get_count_of_days(SendUploadDate, CurrentDate);
                if ((dateVal1 < 0)) {
                    Custalert("Upload date can not be future date");
                }
            else
                    {
                    if(!TextUtils.isEmpty(WebLastUpdateDate)){
                        // Counts the days from the last update date to the upload date. An upload
                        // date two days before the last update gives -2 and is refused; the same
                        // day gives 0 and passes.
                        int dateVal = get_count_of_days(WebLastUpdateDate,SendUploadDate);
                    if ((dateVal < 0)) {
                        Custalert("Upload date can not be less than Last Updated Date");
                    }
                    else
                        {
                            // Check spinner item selected validation
                            if(SelectItem.equals("--Select Minimum Wages Paid--")) {
                                // The spinner text must equal the placeholder exactly; any other
                                // item passes this check.
                                Custalert("Please select minimum wages option");
                            }
                            else {
                                // The network is checked again here, since it may have changed
                                // after the screen opened.
                                if (!LocalDataBase.isNetwork(getActivity())) {
                                    Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                                } else {
                                // The task reads the fields that were just set above.
                                new UpdateInspectionPhoto().execute();
                            }
                        }
                    }
                }
                    else
                    {
                        // Check spinner item selected validation
                        if(SelectItem.equals("--Select Minimum Wages Paid--")) {
                            // Without a last update date, the spinner and network steps run the
                            // same way as in the branch above.
                            Custalert("Please select minimum wages option");
                        }
                        else {
                            if (!LocalDataBase.isNetwork(getActivity())) {
                                Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                            } else {
                                new UpdateInspectionPhoto().execute();
                            }
                        }
                    }
            }
        }
            }
        });
    }

    // These method are used for TextWatchers
    public void TextWatchers() {

        // Create TextWatcher in Skill_Accident and Call AddAccident method
        jet_Skill_Accident.addTextChangedListener(new TextWatcher() {
            // In each watcher here the before and during callbacks are empty. The work is done in
            // afterTextChanged, once the field holds the new text.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The field is read again instead of using s; at this point both hold the same
                // text.
                String SendSkillAccident1 = jet_Skill_Accident.getText().toString();
                // Checking the EditText value is not empty
                if (!SendSkillAccident1.equals("")) {
                    int PresentValue = Integer.parseInt(SendSkillAccident1);
                    // The condition keeps only values above zero; a 0 goes to the else branch.
                    if (PresentValue >= 0 && PresentValue != 0){
                        AddAccident();
                    }
                    else {
                        // A typed 0 is cleared. setText re-enters this watcher with an empty
                        // field, so AddAccident runs twice: once in that nested call and once
                        // here.
                        jet_Skill_Accident.setText("");
                        AddAccident();
                    }
                } else {
                    // An emptied field still refreshes the total, so deleting a value lowers the
                    // sum.
                    AddAccident();
                }
            }
        });

        // Create TextWatcher in Semi_Skill_Accident and Call AddAccident method
        jet_semiSkill_Accident.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String SendSemiSkillAccident1 = jet_semiSkill_Accident.getText().toString();
                // Checking the EditText value is not empty
                if (!SendSemiSkillAccident1.equals("")) {
                    int PresentValue = Integer.parseInt(SendSemiSkillAccident1);
                    if (PresentValue >= 0 && PresentValue != 0){
                        AddAccident();
                    }
                    else {
                        jet_semiSkill_Accident.setText("");
                        AddAccident();
                    }
                } else {
                    AddAccident();
                }
            }
        });

        // Create TextWatcher in UnSkill_Accident and Call AddAccident method
        jet_unSkill_Accident.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String SendUnSkillAccident1 = jet_unSkill_Accident.getText().toString();
                // Checking the EditText value is not empty
                if (!SendUnSkillAccident1.equals("")) {
                    int PresentValue = Integer.parseInt(SendUnSkillAccident1);
                    if (PresentValue >= 0 && PresentValue != 0){
                        AddAccident();
                    }
                    else {
                        jet_unSkill_Accident.setText("");
                        AddAccident();
                    }
                } else {
                    AddAccident();
                }
            }
        });

        // Create TextWatcher in Skill_Female and Call AddWoman method
        jet_Skill_Female.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same pattern as the accident fields, feeding AddWoman from the skilled female
                // count.
                String SendSkillWomen = jet_Skill_Female.getText().toString();
                // Checking the EditText value is not empty
                if (!SendSkillWomen.equals("")) {
                    int PresentValue = Integer.parseInt(SendSkillWomen);
                    if (PresentValue >= 0 && PresentValue != 0){
                        AddWoman();
                    }
                    else {
                        jet_Skill_Female.setText("");
                        AddWoman();
                    }
                } else {
                    AddWoman();
                }
            }
        });

        // Create TextWatcher in Semi_Skill_Female and Call AddWoman method
        jet_semiSkill_Female.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String SendSemiSkillWomen = jet_semiSkill_Female.getText().toString();
                // Checking the EditText value is not empty
                if (!SendSemiSkillWomen.equals("")) {
                    int PresentValue = Integer.parseInt(SendSemiSkillWomen);
                    if (PresentValue >= 0 && PresentValue != 0){
                        AddWoman();
                    }
                    else {
                        jet_semiSkill_Female.setText("");
                        AddWoman();
                    }
                } else {
                    AddWoman();
                }
            }
        });

        // create TextWatcher in UnSkill_Female and call addwoman function
        jet_unSkill_Female.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String SendUnSkillWomen = jet_unSkill_Female.getText().toString();
                // Checking the EditText value is not empty
                if (!SendUnSkillWomen.equals("")) {
                    int PresentValue = Integer.parseInt(SendUnSkillWomen);
                    if (PresentValue >= 0 && PresentValue != 0){
                        AddWoman();
                    }
                    else {
                        jet_unSkill_Female.setText("");
                        AddWoman();
                    }
                } else {
                    AddWoman();
                }
            }
        });

        // Create TextWatcher in Skill_MinWage and Call MulSkilledTWage method
        jet_Skill_MinWage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Starts a chain: MulSkilledTWage writes jet_Skill_TWage, and that field's watcher
                // calls AddGrand. With a wage of 300 and 4 skilled workers, TWage becomes 1200 and
                // the grand total becomes 1200 plus the other two TWage fields.
                String SendSkillMinimumWage = jet_Skill_MinWage.getText().toString();
                // Checking the EditText value is not empty
                if (!SendSkillMinimumWage.equals("")) {
                    int PresentValue = Integer.parseInt(SendSkillMinimumWage);
                    if (PresentValue >= 0 && PresentValue != 0){
                        MulSkilledTWage();
                    }
                    else {
                        jet_Skill_MinWage.setText("");
                        MulSkilledTWage();
                    }
                } else {
                    MulSkilledTWage();
                }
            }
        });

        // Create TextWatcher in SemiSkill_MinWage and Call MulSemiSkilledTWage method
        jet_semiSkill_MinWage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same chain for semi-skilled workers: MulSemiSkilledTWage, then the semi-skilled
                // TWage watcher, then AddGrand.
                String SendSemiSkillMinimumWage = jet_semiSkill_MinWage.getText().toString();
                // Checking the EditText value is not empty
                if (!SendSemiSkillMinimumWage.equals("")) {
                    int PresentValue = Integer.parseInt(SendSemiSkillMinimumWage);
                    if (PresentValue >= 0 && PresentValue != 0){
                        MulSemiSkilledTWage();
                    }
                    else {
                        jet_semiSkill_MinWage.setText("");
                        MulSemiSkilledTWage();
                    }
                } else {
                    MulSemiSkilledTWage();
                }
            }
        });
        // Create TextWatcher in unSkill_MinWage and Call MulUNSkilledTWage method
        jet_unSkill_MinWage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same chain for unskilled workers, through MulUNSkilledTWage.
                String SendUnSkillMinimumWage = jet_unSkill_MinWage.getText().toString();
                // Checking the EditText value is not empty
                if (!SendUnSkillMinimumWage.equals("")) {
                    int PresentValue = Integer.parseInt(SendUnSkillMinimumWage);
                    if (PresentValue >= 0 && PresentValue != 0){
                        MulUNSkilledTWage();
                    }
                    else {
                        jet_unSkill_MinWage.setText("");
                        MulUNSkilledTWage();
                    }
                } else {
                    MulUNSkilledTWage();
                }
            }
        });

        // Create TextWatcher in Skill_TWage and Call AddGrand method
        jet_Skill_TWage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reached both from typing and from the Mul methods. When a count is "0", the
                // product 0 lands here and is cleared, which leaves the field empty and out of the
                // grand total.
                String SendSkilledTWage = jet_Skill_TWage.getText().toString();
                // Checking the EditText value is not empty
                if (!SendSkilledTWage.equals("")) {
                    int PresentValue = Integer.parseInt(SendSkilledTWage);
                    if (PresentValue >= 0 && PresentValue != 0){
                        AddGrand();
                    }
                    else {
                        jet_Skill_TWage.setText("");
                        AddGrand();
                    }
                } else {
                    AddGrand();
                }
            }
        });

        // Create TextWatcher in SemiSkill_TWage and Call AddGrand method
        jet_semiSkill_TWage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String SendSemiSkilledTWage = jet_semiSkill_TWage.getText().toString();
                // Checking the EditText value is not empty
                if (!SendSemiSkilledTWage.equals("")) {
                    int PresentValue = Integer.parseInt(SendSemiSkilledTWage);
                    if (PresentValue >= 0 && PresentValue != 0){
                        AddGrand();
                    }
                    else {
                        jet_semiSkill_TWage.setText("");
                        AddGrand();
                    }
                } else {
                    AddGrand();
                }
            }
        });
        // Create TextWatcher in unSkill_TWage and Call AddGrand method
        jet_unSkill_TWage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String SendUnSkilledTWage = jet_unSkill_TWage.getText().toString();
                // Checking the EditText value is not empty
                if (!SendUnSkilledTWage.equals("")) {
                    int PresentValue = Integer.parseInt(SendUnSkilledTWage);
                    if (PresentValue >= 0 && PresentValue != 0){
                        AddGrand();
                    }
                    else {
                        jet_unSkill_TWage.setText("");
                        AddGrand();
                    }
                } else {
                    AddGrand();
                }
            }
        });
    }

    // This method are used for Addion a 3 EmpNo TextView and that result will display in Total_EmpNo TextView
     public void AddEmpNo() {
        // Sums the three count views into jet_Total_EmpNo, treating empty as 0. When all three are
        // "0" the total is left empty instead of showing 0. Counts of 2, empty and 1 give 3.
        String Skl = jet_Skill_EmpNo.getText().toString();
        String Semiskl = jet_semiSkill_EmpNo.getText().toString();
        String Unskl = jet_unSkill_EmpNo.getText().toString();

        if (Skl.equals("")) {
            SendSkillEmpNo = "0";
        } else {
            SendSkillEmpNo = Skl;
        }
         if (Semiskl.equals("")) {
             SendSemiSkillEmpNo = "0";
         } else {
             SendSemiSkillEmpNo = Semiskl;
         }
         if (Unskl.equals("")) {
             SendUnSkillEmpNo = "0";
         } else {
             SendUnSkillEmpNo = Unskl;
         }

        if (SendSkillEmpNo.equals("0") && SendSemiSkillEmpNo.equals("0") && SendUnSkillEmpNo.equals("0")) {
            jet_Total_EmpNo.setText("");
        }
        else
            {
                int skilled = Integer.parseInt(SendSkillEmpNo);
                int semiSkilled = Integer.parseInt(SendSemiSkillEmpNo);
                int unSkilled = Integer.parseInt(SendUnSkillEmpNo);

                int Total = skilled+semiSkilled+unSkilled;
                jet_Total_EmpNo.setText(String.valueOf(Total));
            }
         }

    // This method are used for Addion a 3 Accident EditText and that result will display in Total_Accident EditText
    public void AddAccident() {
        // Sums the three accident fields into jet_Total_Accident the same way. Values of 2, empty
        // and 3 give 5, and three empty fields clear the total.
        String Skl = jet_Skill_Accident.getText().toString();
        String Semiskl = jet_semiSkill_Accident.getText().toString();
        String Unskl = jet_unSkill_Accident.getText().toString();

        if (Skl.equals("")) {
            SendSkillAccident = "0";
        } else {
            SendSkillAccident = Skl;
        }
        if (Semiskl.equals("")) {
            SendSemiSkillAccident = "0";
        } else {
            SendSemiSkillAccident = Semiskl;
        }
        if (Unskl.equals("")) {
            SendUnSkillAccident = "0";
        } else {
            SendUnSkillAccident = Unskl;
        }

        // The fields are compared as strings. The watchers clear a typed 0, so each entry field
        // here is either empty or a positive number.
        if (SendSkillAccident.equals("0") && SendSemiSkillAccident.equals("0") && SendUnSkillAccident.equals("0")) {
            jet_Total_Accident.setText("");
        }
        else
        {
            int skilled = Integer.parseInt(SendSkillAccident);
            int semiSkilled = Integer.parseInt(SendSemiSkillAccident);
            int unSkilled = Integer.parseInt(SendUnSkillAccident);

            int Total = skilled+semiSkilled+unSkilled;
            jet_Total_Accident.setText(String.valueOf(Total));
        }
    }

    // This method are used for Addion a 3 Woman EditText and that result will display in Total_Female EditText
    public void AddWoman() {
        // Sums the three female fields into jet_Total_Female; submit sends that total as Total3.
        String Skl = jet_Skill_Female.getText().toString();
        String Semiskl = jet_semiSkill_Female.getText().toString();
        String Unskl = jet_unSkill_Female.getText().toString();

        if (Skl.equals("")) {
            SendSkillWoman = "0";
        } else {
            SendSkillWoman = Skl;
        }
        if (Semiskl.equals("")) {
            SendSemiSkillWoman = "0";
        } else {
            SendSemiSkillWoman = Semiskl;
        }
        if (Unskl.equals("")) {
            SendUnSkillWoman = "0";
        } else {
            SendUnSkillWoman = Unskl;
        }

        if (SendSkillWoman.equals("0") && SendSemiSkillWoman.equals("0") && SendUnSkillWoman.equals("0")) {
            jet_Total_Female.setText("");
        }
        else
        {
            int skilled = Integer.parseInt(SendSkillWoman);
            int semiSkilled = Integer.parseInt(SendSemiSkillWoman);
            int unSkilled = Integer.parseInt(SendUnSkillWoman);

            int Total = skilled+semiSkilled+unSkilled;
            jet_Total_Female.setText(String.valueOf(Total));
        }
    }

    // This method are used for Addion a 3 T_Wage EditText and that result will display in Total_Wage EditText
    public void AddGrand() {
        // Sums the three TWage fields into jet_total_Grand. An empty field counts as 0, and all
        // three empty clears the grand total.
        String Skl = jet_Skill_TWage.getText().toString();
        String Semiskl = jet_semiSkill_TWage.getText().toString();
        String Unskl = jet_unSkill_TWage.getText().toString();

        if (Skl.equals("")) {
            SendSkillTotalWage = "0";
        } else {
            SendSkillTotalWage = Skl;
        }
        if (Semiskl.equals("")) {
            SendSemiSkillTotalWage = "0";
        } else {
            SendSemiSkillTotalWage = Semiskl;
        }
        if (Unskl.equals("")) {
            SendUnSkillTotalWage = "0";
        } else {
            SendUnSkillTotalWage = Unskl;
        }

        if (SendSkillTotalWage.equals("0") && SendSemiSkillTotalWage.equals("0") && SendUnSkillTotalWage.equals("0")) {
            jet_total_Grand.setText("");
        }
        else
        {
            int skilled = Integer.parseInt(SendSkillTotalWage);
            int semiSkilled = Integer.parseInt(SendSemiSkillTotalWage);
            int unSkilled = Integer.parseInt(SendUnSkillTotalWage);

            int Total = skilled+semiSkilled+unSkilled;
            jet_total_Grand.setText(String.valueOf(Total));
        }
    }

    // This method are used for multiply SkilledTotal EditText
    public void MulSkilledTWage(){
        // The skilled total wage is the minimum wage times the skilled count. If either is empty
        // the total is cleared, and its watcher then also refreshes the grand total.
        String Skl = jet_Skill_MinWage.getText().toString();
        String Skl1 = jet_Skill_EmpNo.getText().toString();

        if (!Skl.equals("") && !Skl1.equals(""))
        {
            int SklMin = Integer.parseInt(Skl);
            int Sklwrd = Integer.parseInt(Skl1);

            int Result = SklMin * Sklwrd;
            jet_Skill_TWage.setText(String.valueOf(Result));
        }
        else
        {
            jet_Skill_TWage.setText("");

        }

    }

    // This method are used for multiply UNSkilledTotal EditText and that result will display in Total_Wage EditText
    public void MulUNSkilledTWage(){
        // Same product for unskilled workers, from jet_unSkill_MinWage and jet_unSkill_EmpNo into
        // jet_unSkill_TWage.
        String Skl = jet_unSkill_MinWage.getText().toString();
        String Skl1 = jet_unSkill_EmpNo.getText().toString();

        if (!Skl.equals("") && !Skl1.equals(""))
        {
            int SklMin = Integer.parseInt(Skl);
            int Sklwrd = Integer.parseInt(Skl1);

            int Result = SklMin * Sklwrd;
            jet_unSkill_TWage.setText(String.valueOf(Result));
        }
        else
        {
            jet_unSkill_TWage.setText("");

        }

    }

    // This method are used for multiply SemiSkilledTotal EditText and that result will display in Total_Wage EditText
    public void MulSemiSkilledTWage(){
        // Same product for semi-skilled workers, written into jet_semiSkill_TWage.
        String Skl = jet_semiSkill_MinWage.getText().toString();
        String Skl1 = jet_semiSkill_EmpNo.getText().toString();

        if (!Skl.equals("") && !Skl1.equals(""))
        {
            int SklMin = Integer.parseInt(Skl);
            int Sklwrd = Integer.parseInt(Skl1);

            int Result = SklMin * Sklwrd;
            jet_semiSkill_TWage.setText(String.valueOf(Result));
        }
        else
        {
            jet_semiSkill_TWage.setText("");

        }

    }



    /**
     * WorkActivity calls this on back presses because onCreateView registered this fragment; it
     * asks before leaving.
     */
    @Override
    public void doBack() {
        Customalert("Do you want to go back ?");
    }

    /**
     * Yes/No dialog. Yes replaces this fragment with a new WorkListLabour under the
     * Tag_WorkList_Labour tag without sending the entries made here; No just closes the dialog.
     */
    public void Customalert(String mes) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + mes);
        TextView dialog_header = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView yesdialog = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView nodialog = (TextView) dialog.findViewById(R.id.tv_no);
        TextView dialog_header2 = (TextView) dialog.findViewById(R.id.dialog_header_2);
        LinearLayout ll_yes_no_header = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);
        dialog_header.setText(mes);
        yesdialog.setText("Yes");
        // The second header is hidden, so its text is not seen.
        dialog_header2.setVisibility(View.GONE);
        dialog_header2.setText("You want to discard the change?");
        ll_yes_no_header.setVisibility(View.VISIBLE);
        yesdialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new list fragment is made each time rather than returning to an earlier one.
                WorkListLabour wl = new WorkListLabour();
                ((WorkActivity) getActivity()).changefragmentwithoutanim(wl, LocalDataBase.Tag_WorkList_Labour);
                dialog.dismiss();
            }
        });
        nodialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // This AsyncTask Class are used to call webservice and get details from server
    private class GetLaourDetail extends AsyncTask<String, String, String> {
        String jsonStr, url;
        String Result = null;
        ProgressDialog progressDialogqqqqq;
        JSONArray ArrArbitration, ArrCourCases;
        JSONParser JPRS;
        JSONObject emp;

        /**
         * Blocks the screen with a progress dialog and builds the request url from string
         * resources and the current work id.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The final false makes the progress dialog non-cancelable, so it stays up until
            // onPostExecute.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...",
                    "Processing...", false, false, null);
            url = getString(R.string.Url_For_Labour_Update);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            // The work id is taken from LocalDataBase.Work_Id as it stands when the task starts.
            url = url + "SubWorkIds=" + LocalDataBase.Work_Id;
            // The assembled url passes through Url.GetUrl before use.
            url = Url.GetUrl(url);
            // Only the base url is logged, the full url carries the credentials
            Log.d(TAG, "Url" + getString(R.string.Url_For_Labour_Update));
        }

        @Override
        protected String doInBackground(String... arg0) {

            try {
                JPRS = new JSONParser();
                // Returns the response text or null; a NullPointerException here is printed and
                // leaves jsonStr null.
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // With no response nothing is parsed, so WebResponse keeps its earlier value and
            // onPostExecute toasts WebMessage.
            if (jsonStr != null) {
                // all are get string from webservice in key value
                try {
                    // Any exception while parsing falls into the empty catch below, leaving the
                    // Web fields filled only as far as parsing got.
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    if (WebResponse.equals("true")) {
                        WebMessage = emp.getString("Message");
                    }
                    // The response is parsed a second time; this pass clears
                    // LocalDataBase.GModelMaterialList before reading the rows.
                    if (jsonStr != null) {
                        LocalDataBase.GModelMaterialList.clear();
                        emp = new JSONObject(jsonStr);
                        WebResponse = emp.getString("Result");
                        // Message is read whatever Result says, so a "false" result carries its
                        // message to the toast.
                        WebMessage = emp.getString("Message");
                        if (WebResponse.equals("true")) {
                            JSONObject emp = new JSONObject(jsonStr);
                            ArrArbitration = emp.getJSONArray("LabourLoadData");
                            // leng records the row count that onPostExecute checks.
                            leng = ArrArbitration.length();
                            if (leng != 0) {
                                // Every row overwrites the same fields, so after the loop they
                                // hold the last row.
                                for (int k = 0; k < leng; k++) {
                                    JSONObject emp1 = ArrArbitration.getJSONObject(k);
                                    WebSubworkId = emp1.getString("SubworkId");
                                    WebLabourId = emp1.getString("LabourId");
                                    WebWorkName = emp1.getString("WorkName");
                                    WebSubWorkName = emp1.getString("SubWorkName");
                                    WebSameWork = emp1.getString("SameWork");
                                    WebAgreementNo = emp1.getString("AgreementNo");
                                    WebAgreementDate = emp1.getString("AgreementDate");
                                    WebAgencyName = emp1.getString("AgencyName");
                                    WebCurrentDate = emp1.getString("CurrentDate");
                                    WebUploadDate = emp1.getString("UploadDate");
                                    WebLastUpdateDate = emp1.getString("LastUpdateDate");
                                    WebSno1 = emp1.getString("Sno1");
                                    WebDescription1 = emp1.getString("Description1");
                                    WebSno2 = emp1.getString("Sno2");
                                    WebDescription2 = emp1.getString("Description2");
                                    WebSno3 = emp1.getString("Sno3");
                                    WebDescription3 = emp1.getString("Description3");
                                    WebSno4 = emp1.getString("Sno4");
                                    WebDescription4 = emp1.getString("Description4");
                                    WebSno5 = emp1.getString("Sno5");
                                    WebDescription5 = emp1.getString("Description5");
                                    // Normalizing each row keeps null-like strings out of the
                                    // fields before setValues and submit read them.
                                    refreshValues();
                                }
                            }
                        }
                    }
                }catch (Exception e){
                }

            }
            // The return value is not used; the outcome is kept in the fragment fields.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq.dismiss();
            // Show a Message Response True
            if (WebResponse != null && WebResponse.equals("true") && leng != 0) {
                setValues();
            } else {
                // Response False
                Toast.makeText(getActivity(), WebMessage, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {
        }
    }

    // This method are used for take into the null or zero values
    public void refreshValues() {
        // check the values of the responses from the server are null or zero then they are set equal to "" so that
        // to avoid null and 0.0 values attached with the values of the text views
        if (WebSubworkId == null || WebSubworkId.equals("null") || WebSubworkId.equals("0") || WebSubworkId.equals("0.0")) {
            // Each field that is null, "null", "0" or "0.0" becomes "". The views then show
            // nothing instead of those strings, and the emptiness checks elsewhere only have to
            // test one value.
            WebSubworkId = "";
        }
        if (WebLabourId == null || WebLabourId.equals("null") || WebLabourId.equals("0") || WebLabourId.equals("0.0")) {
            WebLabourId = "";
        }
        if (WebWorkName == null || WebWorkName.equals("null") || WebWorkName.equals("0") || WebWorkName.equals("0.0")) {
            WebWorkName = "";
        }
        if (WebSubWorkName == null || WebSubWorkName.equals("null") || WebSubWorkName.equals("0") || WebSubWorkName.equals("0.0")) {
            WebSubWorkName = "";
        }
        if (WebAgreementNo == null || WebAgreementNo.equals("null") || WebAgreementNo.equals("0") || WebAgreementNo.equals("0.0")) {
            WebAgreementNo = "";
        }
        if (WebCurrentDate == null || WebCurrentDate.equals("null") || WebCurrentDate.equals("0") || WebCurrentDate.equals("0.0")) {
            WebCurrentDate = "";
        }
        if (WebUploadDate == null || WebUploadDate.equals("null") || WebUploadDate.equals("0") || WebUploadDate.equals("0.0")) {
            WebUploadDate = "";
        }
        if (WebLastUpdateDate == null || WebLastUpdateDate.equals("NULL") || WebLastUpdateDate.equals("null") || WebLastUpdateDate.equals("0") || WebLastUpdateDate.equals("0.0")) {
            // The last update date also treats an upper-case "NULL" as missing.
            WebLastUpdateDate = "";
        }
        if (WebSno1 == null || WebSno1.equals("null") || WebSno1.equals("0") || WebSno1.equals("0.0")) {
            WebSno1 = "";
        }
        if (WebDescription1 == null || WebDescription1.equals("null") || WebDescription1.equals("0") || WebDescription1.equals("0.0")) {
            WebDescription1 = "";
        }
        if (WebSno2 == null || WebSno2.equals("null") || WebSno2.equals("0") || WebSno2.equals("0.0")) {
            WebSno2 = "";
        }
        if (WebDescription2 == null || WebDescription2.equals("null") || WebDescription2.equals("0") || WebDescription2.equals("0.0")) {
            WebDescription2 = "";
        }
        if (WebSno3 == null || WebSno3.equals("null") || WebSno3.equals("0") || WebSno3.equals("0.0")) {
            WebSno3 = "";
        }
        if (WebDescription3 == null || WebDescription3.equals("null") || WebDescription3.equals("0") || WebDescription3.equals("0.0")) {
            WebDescription3 = "";
        }
        if (WebSno4 == null || WebSno4.equals("null") || WebSno4.equals("0") || WebSno4.equals("0.0")) {
            WebSno4 = "";
        }
        if (WebDescription4 == null || WebDescription4.equals("null") || WebDescription4.equals("0") || WebDescription4.equals("0.0")) {
            WebDescription4 = "";
        }
        if (WebAgreementDate == null || WebAgreementDate.equals("null") || WebAgreementDate.equals("0") || WebAgreementDate.equals("0.0")) {
            WebAgreementDate = "";
        }
        if (WebAgencyName == null || WebAgencyName.equals("null") || WebAgencyName.equals("0") || WebAgencyName.equals("0.0")) {
            WebAgencyName = "";
        }
        if (WebSno5 == null || WebSno5.equals("null") || WebSno5.equals("0") || WebSno5.equals("0.0")) {
            WebSno5 = "";
        }
    }

    // This method are used for setting values in views. after getting details from server
    public void setValues() {
        // Each row label joins the number and the description with a space, so an empty number
        // leaves a leading space.
        jtv_Sno1.setText(WebSno1 + " " + WebDescription1);
        jtv_Sno2.setText(WebSno2 + " " + WebDescription2);
        jtv_Sno3.setText(WebSno3 + " " + WebDescription3);
        jtv_Sno4.setText(WebSno4 + " " + WebDescription4);
        jtv_Sno5.setText(WebSno5 + " " + WebDescription5);
        // Each optional heading row is shown only when its value is non-empty.
        if (!WebAgreementNo.equals("")) {
            jtv_aggr_No.setText(WebAgreementNo);
            jll_agreementNo.setVisibility(View.VISIBLE);
        } else {
            jll_agreementNo.setVisibility(View.GONE);
        }

        if (!WebAgreementDate.equals("")) {
            jtv_aggr_Date.setText(WebAgreementDate);
            jll_agreementDate.setVisibility(View.VISIBLE);
        } else {
            jll_agreementDate.setVisibility(View.GONE);
        }

        if (!WebAgencyName.equals("")) {
            jtv_agency_name.setText(WebAgencyName);
            jll_agencyName_head.setVisibility(View.VISIBLE);
        } else {
            jll_agencyName_head.setVisibility(View.GONE);
        }

        if (!WebSubWorkName.equals("")) {
            jtv_sub_head.setText(WebSubWorkName);
            jll_subHead_name_LAB.setVisibility(View.VISIBLE);

        } else {
            jll_subHead_name_LAB.setVisibility(View.GONE);
        }

        // The date fields take the server values. jet_upload_DT can then be edited, or replaced
        // through the picker, before submit.
        jet_currentDate.setText(WebCurrentDate);
        jet_lastupdateDate.setText(WebLastUpdateDate);
        jet_upload_DT.setText(WebUploadDate);
        jtv_sub_head.setText(WebSubWorkName);
    }

    // This AsyncTask Class are used to call webservice and get details from server
    public class GetManPowerList extends AsyncTask<String, String, ArrayList<DialogManpowerModel>> {
        /**
         * Created together with the task object, so the task has to be built while the fragment is
         * attached to an activity.
         */
        ProgressDialog progressDialog =
                new ProgressDialog(getActivity());
        String url = "";
        /**
         * These hide the fragment's WebResponse and WebMessage. Because of the empty defaults,
         * onPostExecute compares against "" when no response came.
         */
        String WebResponse = "";
        String WebMessage = "";
        String Result = "";
        JSONArray jsonArray;
        JSONParser JPRS;
        String jsonStr;
        JSONObject manPower;

        @Override
        protected void onPreExecute() {
            // Shows a non-cancelable progress dialog and builds the list url from the credentials,
            // the office id and the work id.
            super.onPreExecute();
            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("Processing..........");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Manpower
            url = getString(R.string.Url_ManPower_Deployment); // This line get a String url from strings.xml
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "OfficeId=" + LocalDataBase.OfficeId + "&";
            // Unlike the detail url, this one is used as built, without Url.GetUrl.
            url = url + "WorkId=" + LocalDataBase.Work_Id;

            // Only the base url is logged, the full url carries the credentials
            Log.d(TAG, "Url" + getString(R.string.Url_ManPower_Deployment));
        }

        @Override
        protected ArrayList<DialogManpowerModel> doInBackground(String... voids) {
            try {
                JPRS = new JSONParser();
                // A NullPointerException here is printed and leaves jsonStr null.
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException npe) {
                npe.printStackTrace();
                if (npe.equals("null")) {
                    // if Server is Busy or any other reason happern
                    Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                }
            }
            if (jsonStr != null) {
                try {
                    // all are get string from webservice in key value
                    manPower = new JSONObject(jsonStr);
                    // Result and Message are read first, so a "false" result keeps its message for
                    // the toast.
                    WebResponse = manPower.getString("Result");
                    WebMessage=manPower.getString("Message");
                    if (WebResponse.equals("true")) {
                        JSONObject manpower = new JSONObject(jsonStr);
                        jsonArray= manpower.getJSONArray("LabourList");
                        int length = jsonArray.length();
                        ArrayList<DialogManpowerModel> list = new ArrayList<>();
                        // Each LabourList entry becomes one DialogManpowerModel holding its name,
                        // type, labour id and type id. Name, Skilled and manpowerID are fragment
                        // fields and hold the last entry afterwards.
                        for (int i = 0; i < length; i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            Name = obj.getString("LabourName");
                            Skilled = obj.getString("TypeOfManPower");
                            String labourId = obj.getString("LabourId");
                            manpowerID = obj.getString("TypeOfManPowerId");
                            DialogManpowerModel empDetailModel=new DialogManpowerModel();
                            empDetailModel.setName(Name);
                            empDetailModel.setManpowerType(Skilled);
                            empDetailModel.setLabourId(labourId);
                            empDetailModel.setManpowerId(manpowerID);
                            list.add(empDetailModel);
                        }
                        // The list reaches onPostExecute; the other paths return null.
                        return list;
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (Result == null) {
                Toast.makeText(getActivity(), "Internet connection is very slow.", Toast.LENGTH_SHORT).show();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<DialogManpowerModel> result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // Response True - store the manpower list shown in the dialog
            if (WebResponse.equals("true")) {
                manPowerDialogList=new ArrayList<>();
                manPowerDialogList.addAll(result);
            }
            // Response False or null defined on a toast
            else if (WebResponse!= null && WebResponse.equals("false"))
            {
                // A "false" result toasts the server's message; anything else, including no
                // response, shows "Server Error".
                Toast.makeText(getActivity(), WebMessage, Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(getActivity(), "Server Error",  Toast.LENGTH_SHORT).show();
            }
        }
    }

    // This AsyncTask Class are used to call webservice and set details in our server
    private class UpdateInspectionPhoto extends AsyncTask<String, String, String> {
        /**
         * Posts the form. onPreExecute assembles the body from fields set by submit and by
         * saveSelectManpower, doInBackground posts it, and onPostExecute reports the outcome.
         */
        String jsonStr, url;
        String Result = null;
        ProgressDialog progressDialogqqqqq2;
        JSONParser JPRS;
        JSONArray jarr=new JSONArray();
        String Resulttttttt=null;
        JSONObject jsonObj=new JSONObject();
        JSONObject jsonObj1=new JSONObject();
        String intime_response,intime_message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq2 = new ProgressDialog(getActivity());
            progressDialogqqqqq2 = ProgressDialog.show(getActivity(), "Please wait...",
                    "Processing Request.....", false, false, null);
            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);
            progressDialogqqqqq2.show();
            // Update Labour detail
            url = getString(R.string.Url_For_UpdateLabour);
            // Web service Parameter
            try {
                // Row 1 carries the per-type worker counts from saveSelectManpower and their
                // total, as ints.
                jsonObj.put("Skilled1",Integer.parseInt(s1));
                jsonObj.put("unSkilled1",Integer.parseInt(s3));
                jsonObj.put("semiSkilled1",Integer.parseInt(s2));
                jsonObj.put("Total1",Integer.parseInt(Total));
                // Row 2 carries the accident counts and row 3 below it the female counts; submit
                // has already turned empty fields into "0".
                jsonObj.put("Skilled2",Integer.parseInt(Sno2Skill));
                jsonObj.put("semiSkilled2",Integer.parseInt(Sno2SemiSkill));
                jsonObj.put("unSkilled2",Integer.parseInt(Sno2UnSkill));
                jsonObj.put("Total2",Integer.parseInt(Sno2TSkill));
                jsonObj.put("Skilled3",Integer.parseInt(Sno3Skill));
                jsonObj.put("semiSkilled3",Integer.parseInt(Sno3SemiSkill));
                jsonObj.put("unSkilled3",Integer.parseInt(Sno3UnSkill));
                jsonObj.put("Total3",Integer.parseInt(Sno3TSkill));
                // Row 4 carries the minimum wage for each type; no total is sent for this row.
                jsonObj.put("Skilled4",Integer.parseInt(Sno4Skill));
                jsonObj.put("semiSkilled4",Integer.parseInt(Sno4SemiSkill));
                jsonObj.put("unSkilled4",Integer.parseInt(Sno4UnSkill));
                // The row numbers from the detail response are sent as ints, each with its
                // description.
                jsonObj.put("Sno1",Integer.parseInt(WebSno1));
                jsonObj.put("Description1",WebDescription1);
                jsonObj.put("Sno2",Integer.parseInt(WebSno2));
                jsonObj.put("Description2",WebDescription2);
                jsonObj.put("Sno3",Integer.parseInt(WebSno3));
                jsonObj.put("Description3",WebDescription3);
                jsonObj.put("Sno4",Integer.parseInt(WebSno4));
                jsonObj.put("Description4",WebDescription4);
                // refreshValues leaves "" for a missing Sno5, which is sent as 0.
                jsonObj.put("Sno5",WebSno5.equals("") ? 0 : Integer.parseInt(WebSno5));
                jsonObj.put("Description5",WebDescription5);
                // The upload date is sent as the dd/MM/yyyy text that passed the date checks.
                jsonObj.put("UploadDate",SendUploadDate);
                // The office, user, user type and device IMEI come from LocalDataBase session
                // values.
                jsonObj.put("OfficeId",Integer.parseInt(LocalDataBase.OfficeId));
                jsonObj.put("UserID",Integer.parseInt(LocalDataBase.UserId));
                jsonObj.put("OfficeUserType",LocalDataBase.UserType);
                jsonObj.put("SubworkId",Integer.parseInt(WebSubworkId));
                jsonObj.put("AppLoginId",getString(R.string.AppLoginId));
                jsonObj.put("AppPassword",getString(R.string.AppPassword));
                jsonObj.put("WSName",getString(R.string.WSName));
                jsonObj.put("IMEI",LocalDataBase.ImeiNumber);
                // Drop the trailing "|" separator
                if (LabourIdString.endsWith("|")) {
                    LabourIdString = LabourIdString.substring(0, LabourIdString.length() - 1);
                }
                // "Yes" sends 1 and "No" sends 2; any other spinner text adds no MinimumWagesPaid
                // key.
                if(SelectItem.equals("Yes")){
                    jsonObj.put("MinimumWagesPaid",1);
                } else if(SelectItem.equals("No")){
                    jsonObj.put("MinimumWagesPaid",2);
                }
                // Entries are separated by "|" and their fields by ",", which is why the dialog
                // replaces both characters in locations.
                jsonObj.put("LabourIdString",LabourIdString);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The server receives a JSON array holding this single object.
            jarr.put(jsonObj);
        }
        @Override
        protected String doInBackground(String... arg0) {
            try {
                // Posted through HttpPostCall. A null reply leaves intime_response null, and
                // onPostExecute then reports the crash message.
                Resulttttttt = HttpPostCall.call(url,jarr,getActivity());
                if(Resulttttttt!=null){
                    // key and value from server
                    JSONObject emp = new JSONObject(Resulttttttt);
                    // Only Result and Message are read from the reply.
                    intime_response=emp.getString("Result");
                    intime_message=emp.getString("Message");
                    System.out.println("response"+intime_response);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq2.dismiss();
            // Response True
            if(intime_response!=null && intime_response.equals("true"))
            {
            // Success shows an OK dialog and leaves the screen and its entries as they are.
            Custalert("Succesfully Updated");

            // Response False
            } else if(intime_response!=null && intime_response.equals("false"))
            {
                Toast.makeText(getActivity(),intime_message,Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }

        }
        @Override
        protected void onCancelled() {
        }
    }

    // This Method set a value in jet_upload_DT EditText. after select a date from Date picker Dialog
    private void updateLabel() {
        // Uses the same dd/MM/yyyy pattern as CurrentDate and get_count_of_days, so a picked date
        // passes the format check.
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        // No watcher is attached to this field, so picking a date triggers nothing until submit.
        jet_upload_DT.setText(sdf.format(myCalendar.getTime()));
    }

    // Returns the number of days from the first date to the second date. A date in another form
    // than dd/MM/yyyy (the upload date field takes typing) gives -1, so the submit refuses it with
    // its date message instead of crashing on the null date.
    public int get_count_of_days(String Created_date_String, String Expire_date_String) {
        String newFormat= "dd/MM/yyyy";
        Date Created_convertedDate = null, Expire_CovertedDate = null, todayWithZeroTime = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat(newFormat, Locale.getDefault());
        try {
            // SimpleDateFormat parses leniently by default, so a day such as 32 rolls into the
            // next month instead of failing.
            Created_convertedDate = dateFormat.parse(Created_date_String);
            Expire_CovertedDate = dateFormat.parse(Expire_date_String);
            Date today = new Date();
            todayWithZeroTime = dateFormat.parse(dateFormat.format(today));
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
        int c_year = 0, c_month = 0, c_day = 0;
        // Both branches take the year, month and day of the first date.
        if (Created_convertedDate.after(todayWithZeroTime)) {
            Calendar c_cal = Calendar.getInstance();
            c_cal.setTime(Created_convertedDate);
            c_year = c_cal.get(Calendar.YEAR);
            c_month = c_cal.get(Calendar.MONTH);
            c_day = c_cal.get(Calendar.DAY_OF_MONTH);
        } else {
            Calendar c_cal = Calendar.getInstance();
            c_cal.setTime(Created_convertedDate);
            c_year = c_cal.get(Calendar.YEAR);
            c_month = c_cal.get(Calendar.MONTH);
            c_day = c_cal.get(Calendar.DAY_OF_MONTH);

        }
        Calendar e_cal = Calendar.getInstance();
        e_cal.setTime(Expire_CovertedDate);

        int e_year = e_cal.get(Calendar.YEAR);
        int e_month = e_cal.get(Calendar.MONTH);
        int e_day = e_cal.get(Calendar.DAY_OF_MONTH);

        Calendar date_current = Calendar.getInstance();
        Calendar date_expire = Calendar.getInstance();

        // clear() drops the time fields, so both calendars sit at midnight of their dates in the
        // default time zone.
        date_current.clear();
        date_current.set(c_year, c_month, c_day);
        date_expire.clear();
        date_expire.set(e_year, e_month, e_day);

        long diff = date_expire.getTimeInMillis() - date_current.getTimeInMillis();

        // The milliseconds are divided by the length of one day and truncated toward zero. A first
        // date three days before the second gives 3; one day after gives -1.
        float dayCount = (float) diff / (24 * 60 * 60 * 1000);
       // The count is also kept in dateDiff.
       dateDiff = (int) dayCount;
        return (int) dayCount;
    }

    // Selects or unselects all manpower items when the select-all checkbox changes
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Ticking the box calls selectAll on the choice adapter, and unticking calls
            // unselectAll. uncheckSelectAllOption detaches this listener so that clearing the tick
            // does not unselect.
            if (isChecked) {
                mMenPowerAdapter.selectAll();
            } else {
                mMenPowerAdapter.unselectAll();
            }
        }
    };

    /**
     * The spinner value matters only at submit, so selection changes need no handling.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemStateChange(DialogManpowerModel model) {
        // A single row was changed by hand, so a checked select-all box no longer matches and is
        // cleared.
        uncheckSelectAllOption();
    }

    /**
     * Moves a worker from the selected list back to the choice list and clears its location and
     * tick. It then shows the picker part again, in case it was hidden when the choice list
     * emptied.
     */
    @Override
    public void onItemRemoveClicked(DialogManpowerModel model) {
        model.setLocation(null);
        model.setChecked(false);
        List<DialogManpowerModel> selectedEmployess = new ArrayList<>();
        selectedEmployess.add(model);
        empAdapter.remove(selectedEmployess);
        // Save is shown so the change can be confirmed; the counts update only when the dialog
        // closes.
        save.setVisibility(View.VISIBLE);
        // The model goes back into the choice adapter, where it can be ticked again and moved with
        // a new location.
        mMenPowerAdapter.addAll(selectedEmployess);
        empList.setVisibility(View.VISIBLE);
        header.setVisibility(View.VISIBLE);
        ed_location.setVisibility(View.VISIBLE);
        tv_select.setVisibility(View.VISIBLE);
        if(empAdapter.getCount()==0){
            save.setVisibility(View.VISIBLE);
        }
    }
}
