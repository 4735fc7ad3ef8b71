/*
 * Records a receipt of material at a work site: the user picks a date, an item type and a
 * description, enters up to three counts and three dimensions plus a unit, and sends the row to a
 * web service. On creation the fragment starts three background tasks that load the item types,
 * the server's date and the rows already recorded for the current work. Choosing a type starts a
 * fourth task that loads the descriptions for it. Text watchers keep the quantity field equal to
 * the product of the six numeric fields. The tasks and the UI share the fragment's fields, meaning
 * the selections, the dates and the parsed web values, plus the material list in LocalDataBase,
 * whose size drives the link to the list screen.
 */
package com.fennenor.AfterLogin.Contractor.InputMaterial;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.Contractor.others.AdaperForMeasurement;
import com.fennenor.AfterLogin.Contractor.others.ModelMaterialList;
import com.fennenor.AfterLogin.Contractor.others.ModelMeasurement;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.MessageString;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives the activity's back press through doBack and taps on the layout rows through onClick;
 * both are registered in onCreateView.
 */
public class AddReceiptAtSite extends Fragment implements WorkActivity.OnBackPressedListener ,View.OnClickListener{


    /**
     * Form inputs. The date field is made non-focusable so that a tap opens the date picker, and
     * gettingValues rewrites the quantity field whenever one of the six numeric fields changes.
     */
    EditText jet_date_receit,jet_number1,jet_number2,jet_number3,jet_length,jet_width,jet_height,jet_quantity,jet_unit;
    /**
     * Item type spinner and description spinner; the second gets real rows only after a type other
     * than the placeholder is chosen.
     */
    Spinner jsp_type_item,jsp_desc_item;
    /**
     * The date alert appears when the receipt date lies after the reference date, and the item and
     * description alerts appear when a placeholder is still selected at submit.
     */
    TextView jtv_alert_Date,jtv_alert_desc,jtv_alert_item,tv_submit_add_material;
    /**
     * Layout rows whose taps hide the keyboard through onClick.
     */
    LinearLayout firstView,secondV,thirdV,fourthV,fifthV,sixthV,seventhV,eightV,nineV,tenthV,eleventhV,twelthV;
    /**
     * Send* hold the texts read at submit and go into the update request. SelectedItemType and
     * SelectedDesc hold the IDs of the chosen spinner rows, with "0" for the placeholder.
     * PhoneDate is the device date, ServerDate is the one from the web service, and CurrentDate is
     * whichever of the two GetCurrentDate settled on.
     */
    String SendReceitDate,SendNumber1,SendNumber2,SendNumber3,SendLength,SendWidth,SendHeight,SendQuantity,SendUnit
            ,SelectedItemType = "0",SelectedDesc,PhoneDate,CurrentDate,ServerDate;

    /**
     * Scratch values parsed from web responses; every background task writes into these same
     * fields, so a value read here is whatever the last writer stored.
     */
    String  WebDate,WebDescription,WebQuantity,WebTQuantity,WebTypeItem,WebUnit,WebWeight,WebMessage,WebResponse,
            WebApprove,WebID,WebValue,WebApproveDate,WebApproveDesg;
    /**
     * Backing lists of the two spinners. The tasks clear and refill these same list objects and
     * then set the adapter on the spinner. When filled, index 0 of each holds the placeholder with
     * ID "0", so a spinner position can be used directly as a list index.
     */
    ArrayList<ModelMeasurement> modelMeasureParent,modelMeasureChild;
    /**
     * Adapters for the type and description spinners, each built in onCreateView over the list of
     * the same role above.
     */
    AdaperForMeasurement adapterMeasureParent,adapterMeasureChild;
   /**
    * dateDiff keeps the last day count computed by get_count_of_days; leng is the length of the
    * JSON array the current task is looping over.
    */
   int dateDiff,leng;


    /**
     * Date shown by the picker. It starts at the device's current date and after each pick holds
     * the picked day, so reopening the picker starts from the last choice.
     */
    final Calendar myCalendar = Calendar.getInstance();
    /**
     * Inflates the form, binds its views, stores the device date and creates the spinner adapters,
     * then wires the listeners and starts the loading tasks. The date field stays empty until
     * GetCurrentDate finishes.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_add_receipt, container, false);

        ((WorkActivity) getActivity()).setOnBackPressedListener(this);

        jet_date_receit = (EditText)v.findViewById(R.id.et_date_receit);
        jet_number1 = (EditText)v.findViewById(R.id.et_number1);
        jet_number2 = (EditText)v.findViewById(R.id.et_number2);
        jet_number3 = (EditText)v.findViewById(R.id.et_number3);
        jet_length = (EditText)v.findViewById(R.id.et_length);
        jet_width = (EditText)v.findViewById(R.id.et_width);
        jet_height = (EditText)v.findViewById(R.id.et_height);
        jet_quantity = (EditText)v.findViewById(R.id.et_quantity);
        jet_unit = (EditText)v.findViewById(R.id.et_unit);

        jsp_type_item = (Spinner)v.findViewById(R.id.sp_type_item);
        jsp_desc_item = (Spinner)v.findViewById(R.id.sp_desc_item);

        jtv_alert_item = (TextView) v.findViewById(R.id.tv_alert_item);
        jtv_alert_desc = (TextView)v.findViewById(R.id.tv_alert_desc);
        jtv_workName_receipt = (TextView)v.findViewById(R.id.tv_workName_receipt);
        jtv_workName_receipt.setOnClickListener(this);
        jtv_alert_Date = (TextView)v.findViewById(R.id.tv_alert_Date);

        tv_submit_add_material = (TextView)v.findViewById(R.id.tv_submit_add_material);
        jtv_link_list = (TextView)v.findViewById(R.id.tv_link_list);

        firstView = (LinearLayout)v.findViewById(R.id.firstV);
        secondV = (LinearLayout)v.findViewById(R.id.second);
        thirdV = (LinearLayout)v.findViewById(R.id.third);
        fourthV = (LinearLayout)v.findViewById(R.id.fourth);
        fifthV = (LinearLayout)v.findViewById(R.id.fifth);
        eleventhV = (LinearLayout) v.findViewById(R.id.eleventh);

        firstView.setOnClickListener(this);
        secondV.setOnClickListener(this);
        thirdV.setOnClickListener(this);
        fourthV.setOnClickListener(this);
        fifthV.setOnClickListener(this);
        eleventhV.setOnClickListener(this);
        // Keeps the date field from taking focus, so a tap reaches the click listener set in
        // onClicking and opens the picker instead of the keyboard.
        jet_date_receit.setFocusable(false);

        // The device date in dd/MM/yyyy fills the date field if the server date cannot be loaded.
        // It is also the reference date for the submit check until GetCurrentDate finishes.
        final Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        PhoneDate = df.format(c.getTime());
        // The date alert and the link to existing rows stay hidden until the submit check or a
        // loaded list shows them.
        jtv_alert_Date.setVisibility(View.GONE);
        jtv_link_list.setVisibility(View.GONE);

        // Shows the name of the work chosen earlier, as held in LocalDataBase.
        jtv_workName_receipt.setText(LocalDataBase.Work_Name);

        // Both adapters use the same row layout; the loading tasks refill these list objects in
        // place rather than creating new ones.
        modelMeasureParent = new ArrayList<ModelMeasurement>();
        modelMeasureChild = new ArrayList<ModelMeasurement>();
        Resources res = getResources();
        adapterMeasureChild = new AdaperForMeasurement(getActivity(), R.layout.row_single_item,
                modelMeasureChild, res);
        adapterMeasureParent = new AdaperForMeasurement(getActivity(), R.layout.row_single_item,
                modelMeasureParent, res);

        // Wires the click listeners, starts the loading tasks, then adds the watchers that keep
        // the quantity current.
        onClicking();
        runService();
        TextWathers();
        return  v;
    }
    /**
     * Each listed view only hides the keyboard, so tapping outside the input fields dismisses it;
     * any other id falls through and does nothing.
     */
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.second: hideSoftKeyboard();break;
            case R.id.eleventh: hideSoftKeyboard();break;
            case R.id.firstV: hideSoftKeyboard();break;
            case R.id.fifth: hideSoftKeyboard();break;
            case R.id.fourth: hideSoftKeyboard();break;
            case R.id.third: hideSoftKeyboard();break;
            case R.id.tv_workName_receipt: hideSoftKeyboard();break;
        }
    }
    /**
     * Hides the keyboard using the window token of the view that has focus, and does nothing when
     * no view has focus.
     */
    public void hideSoftKeyboard() {
        View focused = getActivity().getCurrentFocus();
        if (focused != null) {
            ((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }

    }
    /**
     * Adds the same watcher to each of the six numeric fields. After every edit, a value that
     * parses to zero or less is wiped. Wiping changes the text again and reruns the watcher with
     * an empty field, and every path then recomputes the quantity. For example, typing "0" clears
     * the field at once, while "-" or "." parse as 1 and stay.
     */
    public void TextWathers(){
        jet_height.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String data = jet_height.getText().toString();
                if (!data.equals("")) {
                    float nameinfo = parseMeasure(data);
                    // A wiped field counts as 1 in gettingValues, so a zero typed into any field
                    // never makes the quantity zero.
                    if ((nameinfo == 0)||(nameinfo < 0)) {
                        jet_height.setText("");
                        gettingValues();
                    }else{
                        gettingValues();
                    }
                }else {
                    gettingValues();
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // Same rule as for height, applied to width.
        jet_width.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String data = jet_width.getText().toString();
                if (!data.equals("")) {
                    float nameinfo = parseMeasure(data);
                    if ((nameinfo == 0)||(nameinfo < 0)) {
                        jet_width.setText("");
                        gettingValues();
                    }else{
                        gettingValues();
                    }
                }else {
                    gettingValues();
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // Same rule, applied to length.
        jet_length.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String data = jet_length.getText().toString();
                if (!data.equals("")) {
                    float nameinfo = parseMeasure(data);
                    if ((nameinfo == 0)||(nameinfo < 0)) {
                        jet_length.setText("");
                        gettingValues();
                    }else{
                        gettingValues();
                    }
                }else {
                    gettingValues();
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // Same rule, applied to the first count.
        jet_number1.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String data = jet_number1.getText().toString();
                if (!data.equals("")) {
                    float nameinfo = parseMeasure(data);
                    if ((nameinfo == 0)||(nameinfo < 0)) {
                        jet_number1.setText("");
                        gettingValues();
                    }else{
                        gettingValues();
                    }
                }else {
                    gettingValues();
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // Same rule, applied to the second count.
        jet_number2.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String data = jet_number2.getText().toString();
                if (!data.equals("")) {
                    float nameinfo = parseMeasure(data);
                    if ((nameinfo == 0)||(nameinfo < 0)) {
                        jet_number2.setText("");
                        gettingValues();
                    }else{
                        gettingValues();
                    }
                }else {
                    gettingValues();
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // Same rule, applied to the third count.
        jet_number3.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String data = jet_number3.getText().toString();
                if (!data.equals("")) {
                    float nameinfo = parseMeasure(data);
                    if ((nameinfo == 0)||(nameinfo < 0)) {
                        jet_number3.setText("");
                        gettingValues();
                    }else{
                        gettingValues();
                    }
                }else {
                    gettingValues();
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }
    /**
     * Last parsed values of the six fields, refreshed by gettingValues; an empty field is stored
     * as 1 so that it drops out of the product.
     */
    double Number1Value,Number2Value,Number3Value,LengthValue,HeightValue,WidthValue;
    /**
     * Recomputes the quantity as the product of the six fields, with each empty or unparsable
     * field counting as 1. For example, number 1 = 2 and length = 3.5 with the rest empty gives 2
     * × 3.5 × 1 × 1 × 1 × 1 = 7.0, shown as "7.0". When every factor is 1, as on a blank form or
     * with all six set to 1, the quantity field is emptied instead.
     */
    public void gettingValues(){
        String Number1Info,Number2Info,Number3Info,Length_Info,Width_Info,Height_Info;
        Number1Info = jet_number1.getText().toString();
        Number2Info = jet_number2.getText().toString();
        Number3Info = jet_number3.getText().toString();
        Length_Info = jet_length.getText().toString();
        Width_Info = jet_width.getText().toString();
        Height_Info = jet_height.getText().toString();
        if(Number1Info.equals("")){
            Number1Value = 1;
        }else{
            Number1Value = parseMeasure(Number1Info);
        }
        if(Number2Info.equals("")){
            Number2Value = 1;
        }else{
            Number2Value = parseMeasure(Number2Info);
        }
        if(Number3Info.equals("")){
            Number3Value = 1;
        }else{
            Number3Value = parseMeasure(Number3Info);
        }
        if(Length_Info.equals("")){
            LengthValue = 1;
        }else{
            LengthValue = parseMeasure(Length_Info);
        }
        if(Width_Info.equals("")){
            WidthValue = 1;
        }else{
            WidthValue = parseMeasure(Width_Info);
        }
        if(Height_Info.equals("")){
            HeightValue = 1;
        }else{
            HeightValue = parseMeasure(Height_Info);
        }

        if((HeightValue ==1)&&(WidthValue == 1)&&(LengthValue == 1)&&(Number3Value ==1)&&
                (Number2Value ==1)&&(Number1Value ==1)){
            jet_quantity.setText("");
        }else{
            // String.valueOf on a double gives forms such as "6.0", and switches to exponent form
            // such as "1.2E7" once the product reaches ten million.
            String Quan = String.valueOf(HeightValue * WidthValue * LengthValue * Number1Value  * Number2Value * Number3Value );
            jet_quantity.setText(Quan);
        }
    }
    /**
     * Parses a measure; text that is not yet a number, such as "." or "-", counts as 1 like an
     * empty field.
     */
    private float parseMeasure(String text) {
        try {
            return Float.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }
    /**
     * Starts the three loading tasks only when LocalDataBase reports a network. Otherwise it shows
     * a toast, and nothing fills the date field or the spinners, so a submit stops at the empty
     * date.
     */
    public void runService(){
        if (LocalDataBase.isNetwork(getActivity())) {
            new GetMeasureParent().execute();
            new GetCurrentDate().execute();
            new GetMaterialList().execute();
        } else {
            Toast.makeText(getActivity(), MessageString.CheckInternetConnect, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Fetches the server's date for the date field and the submit check. The result travels
     * through the outer field ServerDate rather than the return value. onPostExecute falls back to
     * the device date when the request or parsing fails or the value is empty.
     */
    private class GetCurrentDate extends AsyncTask<String, String, String> {
        JSONObject emp;
        JSONArray ArrArbitration, ArrCourCases;
        JSONParser JPRS;
        ProgressDialog progressDialogqqqqq;
        String Result = null, url, jsonStr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled by the user and stays up until this task's
            // onPostExecute dismisses it; each task shows and dismisses only its own.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...",
                    "Processing...", false, false, null);
            // The endpoint comes from a string resource and is passed through Url.GetUrl; this
            // request adds no query parameters.
            url = getString(R.string.Url_GetSystemDate);
            url = Url.GetUrl(url);
        }

        protected String doInBackground(String... args) {
            try {
                JPRS = new JSONParser();
                // An exception from the call is caught below and leaves jsonStr null, so the
                // parsing step is skipped.
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (IllegalStateException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (RuntimeException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (Exception e) {
                e.getStackTrace()[0].getLineNumber();
            }
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    // A response without a "Todaydate" key throws and is caught, leaving
                    // ServerDate as it was.
                    ServerDate = emp.getString("Todaydate");
                } catch (NullPointerException e) {
                    e.getStackTrace()[0].getLineNumber();
                } catch (IllegalStateException e) {
                    e.getStackTrace()[0].getLineNumber();
                } catch (RuntimeException e) {
                    e.getStackTrace()[0].getLineNumber();
                } catch (Exception e) {
                    e.getStackTrace()[0].getLineNumber();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {
            progressDialogqqqqq.dismiss();
            // CurrentDate becomes the reference date for the submit check. The same value is put
            // into the date field, so an unchanged receipt date gives a count of 0 days and
            // passes.
            if ((ServerDate == null) || (ServerDate.equals(""))) {
                jet_date_receit.setText(PhoneDate);
                CurrentDate = PhoneDate;
            } else {
                jet_date_receit.setText(ServerDate);
                CurrentDate = ServerDate;
            }
        }

        @Override
        protected void onCancelled() {

        }
    }
    /**
     * Sets the click listeners for the list link, the date field and the submit button.
     */
    public void onClicking(){
        jtv_link_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the list of rows already recorded, passing the same tag that doBack uses.
                ListofAddedMaterial subFragment = new ListofAddedMaterial();
                ((WorkActivity) getActivity()).changefragment(subFragment, LocalDataBase.Tag_WorkList_For_Receipt);
            }
        });

        // Copies the picked day into myCalendar and rewrites the date field. The time of day in
        // myCalendar is left as it was, which has no effect because only the date part is
        // formatted.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }
        };
        jet_date_receit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the picker at myCalendar's date, which is the device date on first use
                // even when the field shows the server date.
                new DatePickerDialog(getActivity(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }

        });
        tv_submit_add_material.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads every field at the moment of the tap; these captured values, not the live
                // fields, go into the update request.
                SendReceitDate = jet_date_receit.getText().toString();
                SendNumber1 = jet_number1.getText().toString();
                SendNumber2 = jet_number2.getText().toString();
                SendNumber3 = jet_number3.getText().toString();
                SendLength= jet_length.getText().toString();
                SendWidth = jet_width.getText().toString();
                SendHeight = jet_height.getText().toString();
                SendQuantity = jet_quantity.getText().toString();
                SendUnit = jet_unit.getText().toString();
                // Hides a date alert left from an earlier attempt, so it shows only if this
                // attempt fails the date check.
                jtv_alert_Date.setVisibility(View.GONE);
                // Each empty number field gets an error mark and focus; when several are empty,
                // focus ends on the last one marked. These marks are separate from the nested
                // checks below, which alone decide whether the request is sent.
                if(SendNumber1.equals("")){
                    jet_number1.setError("Please enter Number 1");
                    jet_number1.requestFocus();
                }
                if(SendNumber2.equals("")){
                    jet_number2.setError("Please enter Number 2");
                    jet_number2.requestFocus();
                }
                if(SendNumber3.equals("")){
                    jet_number3.setError("Please enter Number 3");
                    jet_number3.requestFocus();
                }
                // The nested checks run in a fixed order and stop at the first failure: date
                // present, date not after the reference, item type, description, unit, then
                // network.
                if(SendReceitDate.equals("")) {
                    jet_date_receit.setError("");
                    jet_date_receit.requestFocus();
                }else{
                    // count is the number of days from the receipt date to CurrentDate, or to
                    // PhoneDate while no date has been loaded.
                    int count = get_count_of_days(SendReceitDate,CurrentDate != null ? CurrentDate : PhoneDate);
                    // A negative count means the receipt date lies after the reference date. For
                    // example, a receipt date two days later gives -2, and only the alert is
                    // shown.
                    if(count <0){
                        jtv_alert_Date.setVisibility(View.VISIBLE);
                    }else {
                        // "0" is both the placeholder's ID and the initial value, so this check
                        // fails until a real type is picked.
                        if (SelectedItemType.equals("0")) {
                            jsp_type_item.requestFocus();
                            jtv_alert_item.setVisibility(View.VISIBLE);
                        } else {
                            // SelectedDesc is set when the description spinner reports a row, or
                            // to "0" when no descriptions could be loaded.
                            if (SelectedDesc.equals("0")) {
                                jsp_desc_item.requestFocus();
                                jtv_alert_desc.setVisibility(View.VISIBLE);
                            } else {
                                if (SendUnit.equals("")) {
                                    jet_unit.setError("Please enter Unit");
                                    jet_unit.requestFocus();
                                } else {
                                    // The request uses the Send* values captured above together
                                    // with the two selected IDs.
                                    if (LocalDataBase.isNetwork(getActivity())) {
                                        new GetUpdateReceipt().execute();
                                    } else {
                                        Toast.makeText(getActivity(), MessageString.CheckInternetConnect, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }
    /**
     * A back press replaces this screen with the work list; the same path runs when the item types
     * cannot be loaded.
     */
    @Override
    public void doBack() {
        ContractorWorkList workList = new ContractorWorkList();
        ((WorkActivity) getActivity()).backFragment(workList, LocalDataBase.Tag_WorkList_For_Receipt);
    }
    /**
     * Writes myCalendar's date into the date field as dd/MM/yyyy, using a fixed US locale so the
     * output does not depend on the device language.
     */
    private void updateLabel() {
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        jet_date_receit.setText(sdf.format(myCalendar.getTime()));
    }
    // Days from the first date to the second one (negative if the second is earlier)
    public int get_count_of_days(String Created_date_String, String Expire_date_String) {
        // Both strings are parsed with the dd/MM/yyyy pattern in the default locale; a string that
        // fails to parse is caught below and leaves its Date null.
        Date created_convertedDate = null, expire_CovertedDate = null, todayWithZeroTime = null;
        int cYear = 0, cMonth = 0, cDay = 0;
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        try {
            created_convertedDate = dateFormat.parse(Created_date_String);
            expire_CovertedDate = dateFormat.parse(Expire_date_String);
            Date today = new Date();
            todayWithZeroTime = dateFormat.parse(dateFormat.format(today));
        } catch (NullPointerException e) {
            e.getStackTrace()[0].getLineNumber();
        } catch (IllegalStateException e) {
            e.getStackTrace()[0].getLineNumber();
        } catch (RuntimeException e) {
            e.getStackTrace()[0].getLineNumber();
        } catch (Exception e) {
            e.getStackTrace()[0].getLineNumber();
        }
        // Splits the first date into year, month and day so that only the calendar day enters the
        // difference.
        if (created_convertedDate.after(todayWithZeroTime)) {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(created_convertedDate);
            cYear = calendar.get(Calendar.YEAR);
            cMonth = calendar.get(Calendar.MONTH);
            cDay = calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(created_convertedDate);
            cYear = calendar.get(Calendar.YEAR);
            cMonth = calendar.get(Calendar.MONTH);
            cDay = calendar.get(Calendar.DAY_OF_MONTH);
        }
        Calendar todayDate = Calendar.getInstance();

        // The second date is split the same way.
        todayDate.setTime(expire_CovertedDate);
        int tYear = todayDate.get(Calendar.YEAR);
        int tMonth = todayDate.get(Calendar.MONTH);
        int tDay = todayDate.get(Calendar.DAY_OF_MONTH);
        Calendar todayCal = Calendar.getInstance();
        Calendar bDayCal = Calendar.getInstance();

        // clear() zeroes every field, so after set() both calendars stand at midnight of their day
        // and the time of day drops out of the difference.
        todayCal.clear();
        todayCal.set(cYear, cMonth, cDay);
        bDayCal.clear();
        bDayCal.set(tYear, tMonth, tDay);

        // The millisecond gap is divided by the number of milliseconds in a day, and the cast
        // truncates toward zero. For example, a second date five days after the first gives 5 ×
        // 86,400,000 ms, so 5; a second date three days earlier gives -3. The count is also stored
        // in dateDiff.
        long MillisecondDiff = bDayCal.getTimeInMillis() - todayCal.getTimeInMillis();
        dateDiff = (int) ((MillisecondDiff / (1000 * 60 * 60 * 24f)));
        String daysDiff = String.valueOf(dateDiff);
        return dateDiff;
    }
    /**
     * Loads the item types into modelMeasureParent: a placeholder with ID "0" followed by one row
     * per "CateList" entry. In three cases nothing is added and onPostExecute leaves the screen
     * through doBack: the request fails, Result is not "true", or the array is empty.
     */
    private class GetMeasureParent extends AsyncTask<String, String, String> {
        JSONObject emp;
        JSONArray ArrArbitration, ArrCourCases;
        JSONParser JPRS;
        ProgressDialog progressDialogqqqqq;
        String Result = null, url, jsonStr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...",
                    "Processing...", false, false, null);
            url = getString(R.string.Url_For_Material_Cat);
            // Login parameters come from string resources; each pair ends with "&", so the query
            // string ends with one too.
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = Url.GetUrl(url);
        }

        protected String doInBackground(String... args) {
            try {
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (IllegalStateException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (RuntimeException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (Exception e) {
                e.getStackTrace()[0].getLineNumber();
            }
            if (jsonStr != null) {
                // The list is cleared only when a response arrived, so a failed request leaves
                // whatever rows were already there.
                modelMeasureParent.clear();
                try {
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    if(WebResponse.equals("true")) {
                        ArrArbitration = new JSONObject(jsonStr).getJSONArray("CateList");
                        leng = ArrArbitration.length();
                        // The placeholder is added only when there is at least one real row, so an
                        // empty array leaves the list empty and triggers doBack.
                        if(leng != 0) {
                            ModelMeasurement model1 = new ModelMeasurement();
                            model1.setMeasureID("0");
                            model1.setMeasureValue("----Select One----");
                            modelMeasureParent.add(model1);
                            for (int i = 0; i < leng; i++) {
                                // Each entry is read for its "Name" and "Id"; a missing key throws
                                // and is caught below, keeping the rows added before it.
                                JSONObject emp1 = ArrArbitration.getJSONObject(i);
                                WebValue = emp1.getString("Name");
                                WebID = emp1.getString("Id");

                                ModelMeasurement model = new ModelMeasurement();
                                model.setMeasureID(WebID);
                                model.setMeasureValue(WebValue);
                                modelMeasureParent.add(model);
                            }
                        }
                    }
                } catch (NullPointerException e) {
                    e.getStackTrace()[0].getLineNumber();
                } catch (IllegalStateException e) {
                    e.getStackTrace()[0].getLineNumber();
                } catch (RuntimeException e) {
                    e.getStackTrace()[0].getLineNumber();
                } catch (Exception e) {
                    e.getStackTrace()[0].getLineNumber();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {
            progressDialogqqqqq.dismiss();
            // The selection listeners are attached only after the spinner has its adapter, since
            // they look rows up in modelMeasureParent by position.
            if(modelMeasureParent.size() != 0){
                jsp_type_item.setAdapter(adapterMeasureParent);
                onItemSelected();
            }else{
                doBack();
            }
        }
        @Override
        protected void onCancelled() {

        }
    }
    /**
     * Loads the descriptions for SelectedItemType into modelMeasureChild, with the same
     * placeholder rule as the item types. Unlike that task, an empty or failed result does not
     * leave the screen. Instead, onPostExecute shows the placeholder alone and sets SelectedDesc
     * to "0", so a submit stops at the description check.
     */
    private class GetMeasureChild extends AsyncTask<String, String, String> {
        JSONObject emp;
        JSONArray ArrArbitration, ArrCourCases;
        JSONParser JPRS;
        ProgressDialog progressDialogqqqqq;
        String Result = null, url, jsonStr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...",
                    "Processing...", false, false, null);
            url = getString(R.string.Url_For_Material_CatSub);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            // Uses the type ID current when the task starts; a later change of selection starts a
            // new task with the new ID.
            url = url + "CateId=" + SelectedItemType;
            url = Url.GetUrl(url);
        }

        protected String doInBackground(String... args) {
            try {
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (IllegalStateException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (RuntimeException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (Exception e) {
                e.getStackTrace()[0].getLineNumber();
            }
            if (jsonStr != null) {
                // Cleared only when a response arrived, as with the item types.
                modelMeasureChild.clear();
                try {
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    if(WebResponse.equals("true")) {
                        // The descriptions come from the "SubCateList" array, with "Id" read
                        // before "Name" in each entry.
                        ArrArbitration = new JSONObject(jsonStr).getJSONArray("SubCateList");
                        leng = ArrArbitration.length();
                        if(leng != 0) {
                            ModelMeasurement model1 = new ModelMeasurement();
                            model1.setMeasureID("0");
                            model1.setMeasureValue("----Select One----");
                            modelMeasureChild.add(model1);
                            for (int i = 0; i < leng; i++) {
                                JSONObject emp1 = ArrArbitration.getJSONObject(i);
                                WebID = emp1.getString("Id");
                                WebValue = emp1.getString("Name");

                                ModelMeasurement model = new ModelMeasurement();
                                model.setMeasureID(WebID);
                                model.setMeasureValue(WebValue);
                                modelMeasureChild.add(model);

                            }
                        }
                    }
                } catch (NullPointerException e) {
                    e.getStackTrace()[0].getLineNumber();
                } catch (IllegalStateException e) {
                    e.getStackTrace()[0].getLineNumber();
                } catch (RuntimeException e) {
                    e.getStackTrace()[0].getLineNumber();
                } catch (Exception e) {
                    e.getStackTrace()[0].getLineNumber();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {
            progressDialogqqqqq.dismiss();
            // jsonStr is checked as well because a failed request skips the clear, and the list
            // could still hold the rows of a previously chosen type.
            if((jsonStr != null) && (modelMeasureChild.size() != 0)){
                jsp_desc_item.setAdapter(adapterMeasureChild);
                onItemSelected();
            }else{
                // Resets the description spinner to the placeholder alone and marks no description
                // as chosen.
                modelMeasureChild.clear();
                ModelMeasurement model1 = new ModelMeasurement();
                model1.setMeasureID("0");
                model1.setMeasureValue("----Select One----");
                modelMeasureChild.add(model1);
                jsp_desc_item.setAdapter(adapterMeasureChild);
                SelectedDesc = "0";
            }
        }

        @Override
        protected void onCancelled() {

        }
    }
    /**
     * Sets the selection listeners of both spinners. It runs again after each successful list
     * load, and each call replaces the previous listeners with equivalent ones.
     */
    public void onItemSelected(){
        jsp_type_item.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the chosen ID from the backing list by spinner position, where position 0
                // is the placeholder.
                String IDValue = modelMeasureParent.get(position).getMeasureID();
                SelectedItemType = IDValue;
                // A real type starts a description load and hides the alert; the placeholder
                // resets the description spinner to its placeholder alone.
                if(!SelectedItemType.equals("0")){
                    new GetMeasureChild().execute();
                    jtv_alert_item.setVisibility(View.GONE);
                }else{
                    modelMeasureChild.clear();
                    ModelMeasurement model1 = new ModelMeasurement();
                    model1.setMeasureID("0");
                    model1.setMeasureValue("----Select One----");
                    modelMeasureChild.add(model1);
                    jsp_desc_item.setAdapter(adapterMeasureChild);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        jsp_desc_item.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A real description hides the alert; choosing the placeholder sets SelectedDesc
                // to "0" and leaves the alert as it is.
                String IDValue = modelMeasureChild.get(position).getMeasureID();
                SelectedDesc = IDValue;
                if(!SelectedDesc.equals("0")){
                    jtv_alert_desc.setVisibility(View.GONE);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    /**
     * Sends the new receipt row. When Result is "true", it reloads
     * LocalDataBase.GModelMaterialList from the "MaterialOnSiteList" in the same response.
     * onPostExecute then updates the link count and shows a success toast, or shows the server's
     * message otherwise.
     */
    private class GetUpdateReceipt extends AsyncTask<String, String, String> {
        JSONObject emp;
        JSONArray ArrArbitration, ArrCourCases;
        JSONParser JPRS;
        ProgressDialog progressDialogqqqqq;
        String Result = null, url, jsonStr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...",
                    "Processing...", false, false, null);
            // Each captured value goes into the query as typed and is joined with "&"; an empty
            // field is sent as an empty parameter, such as "L=&".
            url = getString(R.string.Url_For_Material_Update);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "ConId=" + LocalDataBase.UserId + "&";
            url = url + "SubWorkId=" + LocalDataBase.Work_Id + "&";
            url = url + "SPId=" + SelectedItemType + "&";
            url = url + "SubSPId=" + SelectedDesc + "&";
            url = url + "N1=" + SendNumber1 + "&";
            url = url + "N2=" + SendNumber2 + "&";
            url = url + "N3=" + SendNumber3 + "&";
            url = url + "L=" + SendLength + "&";
            url = url + "W=" + SendWidth + "&";
            url = url + "H=" + SendHeight + "&";
            url = url + "Unit=" + SendUnit + "&";
            url = url + "OfficeId=" + LocalDataBase.OfficeId + "&";
            url = url + "ReceiptDate=" + SendReceitDate + "&";
            url = url + "IMEI=" + LocalDataBase.ImeiNumber;
            url = Url.GetUrl(url);
        }

        protected String doInBackground(String... args) {
            try {
                JPRS = new JSONParser();
                // As in the other tasks, a failed call leaves jsonStr null and skips both parsing
                // passes.
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (IllegalStateException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (RuntimeException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (Exception e) {
                e.getStackTrace()[0].getLineNumber();
            }
            if (jsonStr != null) {
                try {
                    // A first pass reads Result, and reads Message only on success; any exception
                    // here ends the task before the shared list is touched.
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    if(WebResponse.equals("true")) {
                        WebMessage = emp.getString("Message");
                    }
                } catch (NullPointerException e) {
                    e.getStackTrace()[0].getLineNumber();
                    return null;
                } catch (IllegalStateException e) {
                    e.getStackTrace()[0].getLineNumber();
                    return null;
                } catch (RuntimeException e) {
                    e.getStackTrace()[0].getLineNumber();
                    return null;
                } catch (Exception e) {
                    e.getStackTrace()[0].getLineNumber();
                    return null;
                }
                try {
                    // The shared list is cleared before Result is checked, so a reply whose Result
                    // is not "true" leaves it empty.
                    LocalDataBase.GModelMaterialList.clear();
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    if (WebResponse.equals("true")) {
                        // Every entry is read for ten keys; a missing key throws and is caught
                        // below, keeping the rows added before it.
                        ArrArbitration = new JSONObject(jsonStr).getJSONArray("MaterialOnSiteList");
                        leng = ArrArbitration.length();
                        if (leng != 0) {
                            for (int i = 0; i < leng; i++) {
                                JSONObject emp1 = ArrArbitration.getJSONObject(i);
                                WebDate = emp1.getString("ReceiptDateNew");
                                WebDescription = emp1.getString("SubCategory");
                                WebQuantity = emp1.getString("Quantity");
                                WebTQuantity = emp1.getString("TotalQuantity");
                                WebTypeItem = emp1.getString("SCategory");
                                WebUnit = emp1.getString("Unit");
                                WebWeight = emp1.getString("WeightPerKg");
                                WebApprove = emp1.getString("ApprovalBy");
                                WebApproveDesg = emp1.getString("ApprovalByDesignation");
                                WebApproveDate = emp1.getString("ApprovalDateNew");

                                // Each value read as the text "null", "0" or "0.0" is stored as an
                                // empty string, so the list shows blanks instead of those values.
                                if ((WebApproveDesg == null) || (WebApproveDesg.equals("null"))||(WebApproveDesg.equals("0"))
                                        || (WebApproveDesg.equals("0.0"))) {
                                    WebApproveDesg = "";
                                }
                                if ((WebApproveDate == null) || (WebApproveDate.equals("null"))||(WebApproveDate.equals("0"))
                                        || (WebApproveDate.equals("0.0"))) {
                                    WebApproveDate = "";
                                }
                                if ((WebDate == null) || (WebDate.equals("null")) || (WebDate.equals("0"))
                                        || (WebDate.equals("0.0"))) {
                                    WebDate = "";
                                }
                                if ((WebDescription == null) || (WebDescription.equals("null")) || (WebDescription.equals("0"))
                                        || (WebDescription.equals("0.0"))) {
                                    WebDescription = "";
                                }
                                if ((WebQuantity == null) || (WebQuantity.equals("null")) || (WebQuantity.equals("0"))
                                        || (WebQuantity.equals("0.0"))) {
                                    WebQuantity = "";
                                }
                                if ((WebTQuantity == null) || (WebTQuantity.equals("null")) || (WebTQuantity.equals("0"))
                                        || (WebTQuantity.equals("0.0"))) {
                                    WebTQuantity = "";
                                }
                                if ((WebTypeItem == null) || (WebTypeItem.equals("null")) || (WebTypeItem.equals("0"))
                                        || (WebTypeItem.equals("0.0"))) {
                                    WebTypeItem = "";
                                }
                                if ((WebUnit == null) || (WebUnit.equals("null")) || (WebUnit.equals("0"))
                                        || (WebUnit.equals("0.0"))) {
                                    WebUnit = "";
                                }
                                if ((WebWeight == null) || (WebWeight.equals("null")) || (WebWeight.equals("0"))
                                        || (WebWeight.equals("0.0"))) {
                                    WebWeight = "";
                                }
                                if ((WebApprove == null) || (WebApprove.equals("null")) || (WebApprove.equals("0"))
                                        || (WebApprove.equals("0.0"))) {
                                    WebApprove = "";
                                }
                                // Builds one list row from the cleaned values and appends it to
                                // the shared list read by the list screen.
                                ModelMaterialList model = new ModelMaterialList();
                                model.setApprove(WebApprove);
                                model.setDateofReceipt(WebDate);
                                model.setDescription(WebDescription);
                                model.setQuantity(WebQuantity);
                                model.setTotalQuantity(WebTQuantity);
                                model.setWeight(WebWeight);
                                model.setUnit(WebUnit);
                                model.setTypeofItem(WebTypeItem);
                                model.setApproveDate(WebApproveDate);
                                model.setApproveDesig(WebApproveDesg);
                                LocalDataBase.GModelMaterialList.add(model);
                            }
                        }
                    }
                } catch (NullPointerException e) {
                    e.getStackTrace()[0].getLineNumber();
                } catch (IllegalStateException e) {
                    e.getStackTrace()[0].getLineNumber();
                } catch (RuntimeException e) {
                    e.getStackTrace()[0].getLineNumber();
                } catch (Exception e) {
                    e.getStackTrace()[0].getLineNumber();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {
            progressDialogqqqqq.dismiss();
            // Success requires a response whose Result is "true"; only then is the link recounted.
            if((WebResponse != null)&&(WebResponse.equals("true"))){
                if (LocalDataBase.GModelMaterialList.size() != 0) {
                    // The link text carries the row count, for example "View Existing Details(3)".
                    // The underline and blue colour cover the whole text so that it looks like a
                    // link.
                    String html = "View Existing Details(" + String.valueOf(LocalDataBase.GModelMaterialList.size()) + ")";
                    int start = html.length();
                    SpannableString ss = new SpannableString(html);
                    ss.setSpan(new UnderlineSpan(), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(Color.BLUE), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    jtv_link_list.setText(ss);
                    jtv_link_list.setVisibility(View.VISIBLE);
                } else {
                    jtv_link_list.setVisibility(View.GONE);
                }
                Toast.makeText(getActivity(),"Successfully material added",Toast.LENGTH_SHORT).show();
            }else{
                // On failure the toast shows the "Message" read in the second parsing pass.
                Toast.makeText(getActivity(),WebMessage ,Toast.LENGTH_SHORT).show();
            }
        }
        @Override
        protected void onCancelled() {

        }
    }
    /**
     * The work name label, whose taps hide the keyboard, and the link to the rows already
     * recorded, which is shown only when LocalDataBase.GModelMaterialList has rows.
     */
    TextView jtv_workName_receipt,jtv_link_list;
    /**
     * Loads the rows already recorded for the current work into LocalDataBase.GModelMaterialList,
     * with the same value clean-up as GetUpdateReceipt, and shows or hides the link by the list's
     * size. Unlike that task, it clears the list only when Result is "true", so a failed load
     * keeps what the list held before.
     */
    private class GetMaterialList extends AsyncTask<String, String, String> {
        JSONObject emp;
        JSONArray ArrArbitration, ArrCourCases;
        JSONParser JPRS;
        ProgressDialog progressDialogqqqqq;
        String Result = null, url, jsonStr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...",
                    "Processing...", false, false, null);
            url = getString(R.string.Url_For_MaterialList);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            // SubWorkId is the same work ID the update request sends, so the list matches the work
            // the receipts are added to.
            url = url + "SubWorkId=" + LocalDataBase.Work_Id;
            url = Url.GetUrl(url);
        }

        protected String doInBackground(String... args) {
            try {
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (IllegalStateException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (RuntimeException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (Exception e) {
                e.getStackTrace()[0].getLineNumber();
            }
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    if ((WebResponse != null) && (WebResponse.equals("true"))) {
                        // Clearing inside the success branch means a reply whose Result is not
                        // "true" leaves the earlier rows in place.
                        LocalDataBase.GModelMaterialList.clear();
                        ArrArbitration = new JSONObject(jsonStr).getJSONArray("MaterialOnSiteList");
                        leng = ArrArbitration.length();
                        if (leng != 0) {
                            for (int i = 0; i < leng; i++) {
                                JSONObject emp1 = ArrArbitration.getJSONObject(i);
                                WebDate = emp1.getString("ReceiptDateNew");
                                WebDescription = emp1.getString("SubCategory");
                                WebQuantity = emp1.getString("Quantity");
                                WebTQuantity = emp1.getString("TotalQuantity");
                                WebTypeItem = emp1.getString("SCategory");
                                WebUnit = emp1.getString("Unit");
                                WebWeight = emp1.getString("WeightPerKg");
                                WebApprove = emp1.getString("ApprovalBy");
                                WebApproveDesg = emp1.getString("ApprovalByDesignation");
                                WebApproveDate = emp1.getString("ApprovalDateNew");

                                if ((WebApproveDesg == null) || (WebApproveDesg.equals("null"))||(WebApproveDesg.equals("0"))
                                        || (WebApproveDesg.equals("0.0"))) {
                                    WebApproveDesg = "";
                                }
                                if ((WebApproveDate == null) || (WebApproveDate.equals("null"))||(WebApproveDate.equals("0"))
                                        || (WebApproveDate.equals("0.0"))) {
                                    WebApproveDate = "";
                                }
                                if ((WebDate == null) || (WebDate.equals("null")) || (WebDate.equals("0"))
                                        || (WebDate.equals("0.0"))) {
                                    WebDate = "";
                                }
                                if ((WebDescription == null) || (WebDescription.equals("null")) || (WebDescription.equals("0"))
                                        || (WebDescription.equals("0.0"))) {
                                    WebDescription = "";
                                }
                                if ((WebQuantity == null) || (WebQuantity.equals("null")) || (WebQuantity.equals("0"))
                                        || (WebQuantity.equals("0.0"))) {
                                    WebQuantity = "";
                                }
                                if ((WebTQuantity == null) || (WebTQuantity.equals("null")) || (WebTQuantity.equals("0"))
                                        || (WebTQuantity.equals("0.0"))) {
                                    WebTQuantity = "";
                                }
                                if ((WebTypeItem == null) || (WebTypeItem.equals("null")) || (WebTypeItem.equals("0"))
                                        || (WebTypeItem.equals("0.0"))) {
                                    WebTypeItem = "";
                                }
                                if ((WebUnit == null) || (WebUnit.equals("null")) || (WebUnit.equals("0"))
                                        || (WebUnit.equals("0.0"))) {
                                    WebUnit = "";
                                }
                                if ((WebWeight == null) || (WebWeight.equals("null")) || (WebWeight.equals("0"))
                                        || (WebWeight.equals("0.0"))) {
                                    WebWeight = "";
                                }
                                if ((WebApprove == null) || (WebApprove.equals("null")) || (WebApprove.equals("0"))
                                        || (WebApprove.equals("0.0"))) {
                                    WebApprove = "";
                                }
                                // Same row building as in GetUpdateReceipt, with the setters
                                // called in a different order.
                                ModelMaterialList model = new ModelMaterialList();
                                model.setApprove(WebApprove);
                                model.setApproveDate(WebApproveDate);
                                model.setApproveDesig(WebApproveDesg);
                                model.setDateofReceipt(WebDate);
                                model.setDescription(WebDescription);
                                model.setQuantity(WebQuantity);
                                model.setTotalQuantity(WebTQuantity);
                                model.setWeight(WebWeight);
                                model.setUnit(WebUnit);
                                model.setTypeofItem(WebTypeItem);
                                LocalDataBase.GModelMaterialList.add(model);
                            }
                        }
                    }
                } catch (NullPointerException e) {
                    e.getStackTrace()[0].getLineNumber();
                } catch (IllegalStateException e) {
                    e.getStackTrace()[0].getLineNumber();
                } catch (RuntimeException e) {
                    e.getStackTrace()[0].getLineNumber();
                } catch (Exception e) {
                    e.getStackTrace()[0].getLineNumber();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {
            progressDialogqqqqq.dismiss();
            // The link follows the list size even after a failed load, so it can show a count kept
            // from an earlier load.
            if (LocalDataBase.GModelMaterialList.size() != 0) {
                jtv_link_list.setVisibility(View.VISIBLE);
                String html = "View Existing Details(" + String.valueOf(LocalDataBase.GModelMaterialList.size()) + ")";
                int start = html.length();
                SpannableString ss = new SpannableString(html);
                ss.setSpan(new UnderlineSpan(), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(Color.BLUE), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                jtv_link_list.setText(ss);
                jtv_link_list.setVisibility(View.VISIBLE);
            } else {
                jtv_link_list.setVisibility(View.GONE);
            }
        }
        @Override
        protected void onCancelled() {

        }
    }

}
