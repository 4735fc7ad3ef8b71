/*
 * Fragment that adds one measurement entry for the current work item. On creation it fetches the
 * server's date and the item's existing entries. SpecialCategoryId in that response picks one of
 * two forms: a plain form that multiplies three numbers by length, width and height, or a
 * special-category form that multiplies three numbers by unit weight and a chosen wastage factor.
 * Text watchers recompute the quantity as fields change. Submit validates the chosen form and
 * posts it with AddMBDetail or AddMBDetail2, returning to the item list on success. Fields written
 * by the async tasks are read later by submit, so GetAddedList must finish before submit picks the
 * right form.
 */
package com.fennenor.AfterLogin.Contractor.UpdateWorkMB;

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

import com.fennenor.Adapters.common.ItemAdapter;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.Contractor.others.ModelAddedMBList;
import com.fennenor.HelperClasses.HttpPostCall;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.MessageString;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.Others.ItemModel;
import com.fennenor.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WorkActivity calls doBack through the back-press listener interface. The click interface serves
 * the layout rows and sections whose taps only close the keyboard.
 */
public class AddMB extends Fragment implements WorkActivity.OnBackPressedListener, View.OnClickListener {
    /**
     * The jet_ fields are the plain form's inputs; et_no1-3 and et_unitweight_AMB belong to the
     * special-category form and feed gettingValues2.
     */
    EditText jet_date_receit, jet_number1, jet_number2, jet_number3, jet_length, jet_width,
            et_unitweight_AMB, et_no2, et_no3, et_no1;
    /**
     * jet_quantity and et_quantity_AMB2 are outputs that the watchers fill with the computed
     * product, one for each form.
     */
    EditText jet_height, jet_quantity, jet_unit, et_quantity_AMB2, et_unit_AMB2, et_Location_AMB, et_cutlen_AMB;
    /**
     * tv_balquant_AMB, tv_sancquant_AMB, tv_updateDate_AMB, tv_desc_AMB and tv_itemNo_AMB form the
     * item header that setDefaultValues writes; tv_alert_inputmb_first shows the server message
     * when entry is refused.
     */
    TextView jtv_workName_receipt, jtv_alert_Date, tv_balquant_AMB, tv_sancquant_AMB, tv_updateDate_AMB, tv_alert_inputmb_first,
            tv_desc_AMB, tv_itemNo_AMB;
    /**
     * tv_submit_add_material starts validation and the request; jtv_link_list opens the list of
     * existing entries and shows their count.
     */
    TextView tv_submit_add_material, jtv_link_list;
    /**
     * Sections of the special-category layout; taps on them only hide the keyboard.
     */
    LinearLayout firstV, secondV, thirdV, fourthV;
    /**
     * Request values: submit fills the form values, and GetAddedList copies the rest from the
     * response's RowData. The defaults stand when RowData is absent. SendSpecialCategoryId starts
     * empty, and submit treats every value except "0", empty included, as the special-category
     * form.
     */
    String SendReceitDate, SendNumber1, SendNumber2, SendNumber3, SendUnitWeight, SendHeight,
            SendQuantity, SendUnit, SendLocation, SendSpecialCategoryId = "", SendVSpecialCate = "0",
            SendSubSpecialCategoryId = "0", SendBalanceQuansteal = "0",
            SendUnitKGM = "", SendBalanceQuan = "", SendLastUploadDate, SendCategory = "0", SendWastage = "0", SendCuttingLen;
    /**
     * ServerDate is written by GetCurrentDate on its worker thread and read in its onPostExecute;
     * PhoneDate is the device date in dd/MM/yyyy, used when the server value is missing or
     * unparseable.
     */
    String ServerDate, PhoneDate;
    /**
     * Values parsed per row in GetAddedList; after the loop WebMeasurmentDate holds the last row's
     * date, which setDefaultValues shows as the update date.
     */
    String WebResponse, WebMessage, WebMeasurmentDate, WebLocation, WebUnit, WebN1, WebN2, WebN3,
            WebLength, WebWidth, WebHeight, WebQuantity, WebVerify, WebExcuteQuant, WebSancQuant, WebBalanceQuant;
    /**
     * Factors default to 1.0 so a blank field leaves the product unchanged; Number1Value to
     * Number3Value are shared by both forms and each compute method reassigns them from its own
     * fields first.
     */
    double Number1Value = 1.0, Number2Value = 1.0, Number3Value = 1.0, LengthValue, WidthValue, HeightValue, UnitWeight = 1.0;
    /**
     * Wastage factor parsed from the selected wastage item's name; gettingValues2 multiplies it
     * in.
     */
    float wasteValue = 1.0f;
    /**
     * Spinner data. The adapters are built on these exact list objects, so GetAddedList clears and
     * refills them instead of replacing them.
     */
    ArrayList<ItemModel> specialCatModel, wastegeModel;
    ItemAdapter specialAdapter, wastageAdapter;
    Spinner sp_category_AMB, sp_wastage_AMB;
    /**
     * Rows whose taps hide the keyboard; ll_input_mb wraps the whole input area and is hidden when
     * the server refuses entry.
     */
    LinearLayout commonView, secondView, thirdView, fourthView, fifthView, sixthView, seventhView, specialView,
            ll_specialcat_1, ll_specialcat_2, ll_input_mb;
    /**
     * Backs the date picker; it starts at the device's current time and then keeps the last picked
     * day, and it is final so the picker listener can capture it.
     */
    final Calendar myCalendar = Calendar.getInstance();
    /**
     * CurrentDate is the only measurement date submit accepts; SendLength and SendWidth start
     * empty and are filled from the plain form at submit.
     */
    String CurrentDate, SendLength = "", SendWidth = "";
    /**
     * leng is the row count of whichever array GetAddedList last read; dateDiff caches the last
     * get_count_of_days result.
     */
    int leng = 0, dateDiff;

    /**
     * Views must be bound before setDefaultValues and runService, because the tasks' onPostExecute
     * methods write into them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The third argument is false so the fragment machinery, not inflate, attaches the view to
        // the container.
        View view = inflater.inflate(R.layout.layout_add_mb, container, false);

        ((WorkActivity) getActivity()).setOnBackPressedListener(AddMB.this);

        jet_date_receit = (EditText) view.findViewById(R.id.et_date_receit_AMB);
        jet_number1 = (EditText) view.findViewById(R.id.et_number1_AMB);
        jet_number2 = (EditText) view.findViewById(R.id.et_number2_AMB);
        jet_number3 = (EditText) view.findViewById(R.id.et_number3_AMB);
        jet_length = (EditText) view.findViewById(R.id.et_length_AMB);
        jet_width = (EditText) view.findViewById(R.id.et_width_AMB);
        jet_height = (EditText) view.findViewById(R.id.et_height_AMB);
        jet_quantity = (EditText) view.findViewById(R.id.et_quantity_AMB);
        jet_unit = (EditText) view.findViewById(R.id.et_unit_AMB);
        jtv_workName_receipt = (TextView) view.findViewById(R.id.tv_workName_receipt_AMB);
        jtv_alert_Date = (TextView) view.findViewById(R.id.tv_alert_Date_AMB);
        tv_submit_add_material = (TextView) view.findViewById(R.id.tv_submit_add_material_AMB);
        jtv_link_list = (TextView) view.findViewById(R.id.tv_link_list_AMB);
        tv_balquant_AMB = (TextView) view.findViewById(R.id.tv_balquant_AMB);
        tv_sancquant_AMB = (TextView) view.findViewById(R.id.tv_sancquant_AMB);
        tv_updateDate_AMB = (TextView) view.findViewById(R.id.tv_updateDate_AMB);
        tv_desc_AMB = (TextView) view.findViewById(R.id.tv_desc_AMB);
        tv_itemNo_AMB = (TextView) view.findViewById(R.id.tv_itemNo_AMB);

        // Spinner ids begin with et_ in the layout but are bound here as Spinners.
        sp_category_AMB = (Spinner) view.findViewById(R.id.et_category_AMB);
        sp_wastage_AMB = (Spinner) view.findViewById(R.id.et_wastage_AMB);
        et_unitweight_AMB = (EditText) view.findViewById(R.id.et_unitweight_AMB);
        et_no1 = (EditText) view.findViewById(R.id.et_no1);
        et_no2 = (EditText) view.findViewById(R.id.et_no2);
        et_no3 = (EditText) view.findViewById(R.id.et_no3);
        et_cutlen_AMB = (EditText) view.findViewById(R.id.et_cutlen_AMB);
        et_quantity_AMB2 = (EditText) view.findViewById(R.id.et_quantity_AMB2);
        et_unit_AMB2 = (EditText) view.findViewById(R.id.et_unit_AMB2);
        et_Location_AMB = (EditText) view.findViewById(R.id.et_Location_AMB);
        ll_specialcat_1 = (LinearLayout) view.findViewById(R.id.ll_specialcat_1);
        ll_specialcat_2 = (LinearLayout) view.findViewById(R.id.ll_specialcat_2);
        ll_input_mb = (LinearLayout) view.findViewById(R.id.ll_input_mb);
        specialView = (LinearLayout) view.findViewById(R.id.ll_special_category);
        tv_alert_inputmb_first = (TextView) view.findViewById(R.id.tv_alert_inputmb_first);

        // Lists start empty; GetAddedList fills them only for a special-category item.
        specialCatModel = new ArrayList<>();
        wastegeModel = new ArrayList<>();
        // The adapters get the same Resources object and the layout_office_row row layout.
        Resources res = getResources();
        specialAdapter = new ItemAdapter(getActivity(), R.layout.layout_office_row, specialCatModel, res);
        wastageAdapter = new ItemAdapter(getActivity(), R.layout.layout_office_row, wastegeModel, res);

        // The starting visibility shows the special-category block, matching how submit treats the
        // still-empty SendSpecialCategoryId; GetAddedList.onPostExecute sets the final state.
        ll_specialcat_1.setVisibility(View.GONE);
        ll_specialcat_2.setVisibility(View.VISIBLE);
        ll_input_mb.setVisibility(View.VISIBLE);

//        set onclick on these
        commonView = (LinearLayout) view.findViewById(R.id.ll_info_AMB);
        // Each of these containers is registered with this fragment as click listener below.
        secondView = (LinearLayout) view.findViewById(R.id.ll_second);
        thirdView = (LinearLayout) view.findViewById(R.id.ll_third);
        fourthView = (LinearLayout) view.findViewById(R.id.ll_fourth);
        fifthView = (LinearLayout) view.findViewById(R.id.ll_fifth);
        sixthView = (LinearLayout) view.findViewById(R.id.ll_sixth);
        seventhView = (LinearLayout) view.findViewById(R.id.ll_seventh);
        firstV = (LinearLayout) view.findViewById(R.id.specialF);
        secondV = (LinearLayout) view.findViewById(R.id.specialS);
        thirdV = (LinearLayout) view.findViewById(R.id.sepecialT);
        fourthV = (LinearLayout) view.findViewById(R.id.specialFourth);

        // All these registrations go to onClick, which hides the keyboard for each of them.
        jtv_workName_receipt.setOnClickListener(this);
        commonView.setOnClickListener(this);
        secondView.setOnClickListener(this);
        thirdView.setOnClickListener(this);
        fourthView.setOnClickListener(this);
        fifthView.setOnClickListener(this);
        sixthView.setOnClickListener(this);
        seventhView.setOnClickListener(this);
        ll_specialcat_2.setOnClickListener(this);
        firstV.setOnClickListener(this);
        secondV.setOnClickListener(this);
        thirdV.setOnClickListener(this);
        fourthV.setOnClickListener(this);

        // Not focusable, so tapping it never opens the keyboard; the click listener set in
        // onClicking opens a DatePickerDialog.
        jet_date_receit.setFocusable(false);

        // The device clock in the default locale and time zone gives PhoneDate in the same
        // dd/MM/yyyy pattern that get_count_of_days parses.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        PhoneDate = df.format(c.getTime());
        // The phone date stands until GetCurrentDate supplies the server date.
        CurrentDate = PhoneDate;

        // The date alert shows only after a failed date check at submit.
        jtv_alert_Date.setVisibility(View.GONE);
        jtv_link_list.setVisibility(View.VISIBLE);
        tv_alert_inputmb_first.setVisibility(View.GONE);
        // Work name and unit come from static LocalDataBase fields; the unit is shown as fixed
        // text on the plain form.
        jtv_workName_receipt.setText(LocalDataBase.Work_Name);
        jet_unit.setText(LocalDataBase.Unit);
        jet_unit.setFocusable(false);
        // At this point WebMeasurmentDate has not been set yet; GetAddedList calls this method
        // again once the response is in.
        setDefaultValues();

        // Tasks start before the watchers are attached, but their results only arrive in later
        // onPostExecute calls on the main thread.
        runService();
        TextWathers();
        onClicking();
        return view;
    }


    /**
     * Every listed id only hides the keyboard, so tapping outside a field closes it; ids not
     * listed do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_workName_receipt_AMB:
                hideSoftKeyboard();
                break;
            case R.id.ll_info_AMB:
                hideSoftKeyboard();
                break;
            case R.id.ll_second:
                hideSoftKeyboard();
                break;
            case R.id.ll_third:
                hideSoftKeyboard();
                break;
            case R.id.ll_fourth:
                hideSoftKeyboard();
                break;
            case R.id.ll_fifth:
                hideSoftKeyboard();
                break;
            case R.id.ll_sixth:
                hideSoftKeyboard();
                break;
            case R.id.ll_seventh:
                hideSoftKeyboard();
                break;
            case R.id.ll_specialcat_2:
                hideSoftKeyboard();
                break;
            case R.id.specialF:
                hideSoftKeyboard();
                break;
            case R.id.specialS:
                hideSoftKeyboard();
                break;
            case R.id.sepecialT:
                hideSoftKeyboard();
                break;
            case R.id.specialFourth:
                hideSoftKeyboard();
                break;
        }
    }

    /**
     * Needs a focused view for its window token; with nothing focused the call is skipped and the
     * keyboard is left as it is.
     */
    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        View focused = getActivity().getCurrentFocus();
        if (focused != null) {
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    /**
     * Adds one watcher per numeric field: plain-form fields recompute through gettingValues and
     * special-form fields through gettingValues2. A value of zero or below is cleared, which fires
     * the watcher again with empty text, so the field then counts as 1. Example: typing 0 into
     * height clears it and height counts as 1.
     */
    public void TextWathers() {
        jet_height.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The field is read again rather than using s; both hold the same text after the
                // change.
                String str = jet_height.getText().toString();
                if (!str.equals("")) {
                    float num = parseEntry(str);
                    // Rejects "0", "0.0" and negatives such as "-3"; a lone "." or "-" is kept,
                    // since parseEntry turns it into 1.
                    if (num == 0 || num < 0) {
                        // setText re-enters this watcher with empty text, which recomputes once;
                        // the call below then recomputes again with the same inputs.
                        jet_height.setText("");
                        gettingValues();
                    } else {
                        gettingValues();
                    }
                } else {
                    gettingValues();
                }
            }
        });
        // Same rule for width: zero or negative is cleared, then the plain quantity is recomputed.
        jet_width.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = jet_width.getText().toString();
                if (!str.equals("")) {
                    float num = parseEntry(str);
                    if (num == 0 || num < 0) {
                        jet_width.setText("");
                        gettingValues();
                    } else {
                        gettingValues();
                    }
                } else {
                    gettingValues();
                }
            }
        });
        // Same rule for length, feeding the plain-form product.
        jet_length.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = jet_length.getText().toString();
                if (!str.equals("")) {
                    float num = parseEntry(str);
                    if (num == 0 || num < 0) {
                        jet_length.setText("");
                        gettingValues();
                    } else {
                        gettingValues();
                    }
                } else {
                    gettingValues();
                }
            }
        });
        // Same rule for Number 1 of the plain form; Number1Value is shared with the special form
        // but is recomputed there from et_no1.
        jet_number1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = jet_number1.getText().toString();
                if (!str.equals("")) {
                    float num = parseEntry(str);
                    if (num == 0 || num < 0) {
                        jet_number1.setText("");
                        gettingValues();
                    } else {
                        gettingValues();
                    }
                } else {
                    gettingValues();
                }
            }
        });
        // Same rule for Number 2 of the plain form.
        jet_number2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = jet_number2.getText().toString();
                if (!str.equals("")) {
                    float num = parseEntry(str);
                    if (num == 0 || num < 0) {
                        jet_number2.setText("");
                        gettingValues();
                    } else {
                        gettingValues();
                    }
                } else {
                    gettingValues();
                }
            }
        });
        // Same rule for Number 3 of the plain form.
        jet_number3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = jet_number3.getText().toString();
                if (!str.equals("")) {
                    float num = parseEntry(str);
                    if (num == 0 || num < 0) {
                        jet_number3.setText("");
                        gettingValues();
                    } else {
                        gettingValues();
                    }
                } else {
                    gettingValues();
                }
            }
        });
        // Unit weight and et_no1-3 belong to the special form, so their watchers call
        // gettingValues2, which also applies the wastage factor.
        et_unitweight_AMB.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = et_unitweight_AMB.getText().toString();
                if (!str.equals("")) {
                    float num = parseEntry(str);
                    if (num == 0 || num < 0) {
                        et_unitweight_AMB.setText("");
                        gettingValues2();
                    } else {
                        gettingValues2();
                    }
                } else {
                    gettingValues2();
                }
            }
        });
        // Same rule for the special form's first number.
        et_no1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = et_no1.getText().toString();
                if (!str.equals("")) {
                    float num = parseEntry(str);
                    if (num == 0 || num < 0) {
                        et_no1.setText("");
                        gettingValues2();
                    } else {
                        gettingValues2();
                    }
                } else {
                    gettingValues2();
                }
            }
        });
        // Same rule for the special form's second number.
        et_no2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = et_no2.getText().toString();
                if (!str.equals("")) {
                    float num = parseEntry(str);
                    if (num == 0 || num < 0) {
                        et_no2.setText("");
                        gettingValues2();
                    } else {
                        gettingValues2();
                    }
                } else {
                    gettingValues2();
                }
            }
        });
        // Same rule for the special form's third number.
        et_no3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = et_no3.getText().toString();
                if (!str.equals("")) {
                    float num = parseEntry(str);
                    if (num == 0 || num < 0) {
                        et_no3.setText("");
                        gettingValues2();
                    } else {
                        gettingValues2();
                    }
                } else {
                    gettingValues2();
                }
            }
        });
    }

    /**
     * Multiplies the six plain-form factors, each blank field counting as 1. Example: length 2,
     * width 3, height 0.5 and blank numbers give 2×3×0.5×1×1×1, so the quantity reads "3.0". When
     * every factor is exactly 1 the quantity is cleared, which includes all six typed as "1".
     */
    public void gettingValues() {
        String Number1 = jet_number1.getText().toString();
        String Number2 = jet_number2.getText().toString();
        String Number3 = jet_number3.getText().toString();
        String Length = jet_length.getText().toString();
        String Width = jet_width.getText().toString();
        String Height = jet_height.getText().toString();

        // Number1Value to Number3Value are reassigned from the plain fields here, so any value set
        // earlier by gettingValues2 is replaced.
        if (Number1.equals(""))
            Number1Value = 1.0;
        else
            Number1Value = parseEntry(Number1);

        if (Number2.equals(""))
            Number2Value = 1.0;
        else
            Number2Value = parseEntry(Number2);

        if (Number3.equals(""))
            Number3Value = 1.0;
        else
            Number3Value = parseEntry(Number3);

        if (Length.equals(""))
            LengthValue = 1.0;
        else
            LengthValue = parseEntry(Length);

        if (Width.equals(""))
            WidthValue = 1.0;
        else
            WidthValue = parseEntry(Width);

        if (Height.equals(""))
            HeightValue = 1.0;
        else
            HeightValue = parseEntry(Height);

        // Compares the parsed values, not the text, so "1.0" counts as 1 just like a blank field.
        if (HeightValue == 1 && WidthValue == 1 && LengthValue == 1 && Number3Value == 1 && Number2Value == 1 && Number1Value == 1)
            jet_quantity.setText("");
        else {
            // String.valueOf on a double always shows a decimal part, such as "3.0" for a whole
            // product.
            String Quantity = String.valueOf(HeightValue * WidthValue * LengthValue * Number1Value * Number2Value * Number3Value);
            jet_quantity.setText(Quantity);
        }
    }

    /**
     * Quantity is unit weight × three numbers × wastage factor, each blank field counting as 1.
     * Example: unit weight 2.5, first number 4, others blank, wastage item named 1.5 gives
     * 2.5×4×1×1×1.5 = "15.0". Here the result is cleared only when all four text fields are blank,
     * not when the values equal 1.
     */
    public void gettingValues2() {
        String Number1 = et_no1.getText().toString();
        String Number2 = et_no2.getText().toString();
        String Number3 = et_no3.getText().toString();
        String UnitWeightt = et_unitweight_AMB.getText().toString();
        // Reads the special form's own number fields and replaces any values left by
        // gettingValues.
        if (!Number1.equals(""))
            Number1Value = parseEntry(Number1);
        else
            Number1Value = 1;

        if (!Number2.equals(""))
            Number2Value = parseEntry(Number2);
        else
            Number2Value = 1;

        if (!Number3.equals(""))
            Number3Value = parseEntry(Number3);
        else
            Number3Value = 1.0;

        // A blank unit weight counts as 1, so the numbers and wastage alone still give a quantity.
        if (!UnitWeightt.equals(""))
            UnitWeight = parseEntry(UnitWeightt);
        else
            UnitWeight = 1;

        // A wastage item whose name parses to 0 counts as 1 rather than zeroing the product.
        if (wasteValue == 0)
            wasteValue = 1.0f;

        // Checks the raw text, so typing "1" into any of the four still shows a quantity.
        if (Number1.equals("") && Number2.equals("") && Number3.equals("") && UnitWeightt.equals(""))
            et_quantity_AMB2.setText("");
        else {
            // wasteValue is a float and is widened to double for the product.
            String Quantity = String.valueOf(UnitWeight * Number1Value * Number2Value * Number3Value * wasteValue);
            et_quantity_AMB2.setText(Quantity);
        }
    }

    /**
     * Reads a typed number. An entry that is not yet a number, such as a lone decimal point,
     * counts as 1 like a blank field.
     */
    private float parseEntry(String str) {
        try {
            // Float.valueOf trims surrounding whitespace and also accepts exponent forms, so "1e2"
            // reads as 100.
            return Float.valueOf(str);
        } catch (NumberFormatException e) {
            return 1.0f;
        }
    }

    /**
     * True when the text reads as a dd/MM/yyyy date, the pattern get_count_of_days parses.
     */
    private boolean isDayMonthYear(String date) {
        try {
            // The default SimpleDateFormat is lenient and parse(String) ignores text after a
            // match, so out-of-range days roll over and trailing text is accepted.
            new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * With no network neither task runs, so the date field stays empty, CurrentDate stays
     * PhoneDate, and SendSpecialCategoryId stays empty, which makes submit use the
     * special-category branch.
     */
    public void runService() {
        if (!LocalDataBase.isNetwork(getActivity())) {
            Toast.makeText(getActivity(), MessageString.CheckInternetConnect, Toast.LENGTH_SHORT).show();
        } else {
            // Both tasks show their own progress dialog at once; with the default serial executor
            // of AsyncTask.execute, their background work runs one after the other.
            GetCurrentDate getCurrentDate = new GetCurrentDate();
            getCurrentDate.execute();
            new GetAddedList().execute();
        }
    }

    /**
     * Wires the existing-entries link, the date picker on the date field, and the submit button.
     */
    public void onClicking() {
        // Swaps in ListOfAddedMB through WorkActivity.changefragment under the Tag_Add_View_MB
        // tag.
        jtv_link_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ListOfAddedMB listOfAddedMB = new ListOfAddedMB();
                ((WorkActivity) getActivity()).changefragment(listOfAddedMB, LocalDataBase.Tag_Add_View_MB);

            }
        });

        // The picker's month is zero-based like Calendar.MONTH, so it is stored without adjustment
        // before updateLabel formats the field.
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

            @Override
            public void onClick(View arg0) {
                // Opens at myCalendar's day, which is the device date or the last picked day, not
                // the server date shown in the field.
                new DatePickerDialog(getActivity(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // The branch follows SendSpecialCategoryId from GetAddedList: "0" uses the plain form and
        // AddMBDetail; any other value uses the special form and AddMBDetail2.
        tv_submit_add_material.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SendSpecialCategoryId.equals("0")) {
                    // The Send fields are refreshed from the plain form on every tap, so the
                    // request always carries what is on screen.
                    SendReceitDate = jet_date_receit.getText().toString();
                    SendNumber1 = jet_number1.getText().toString();
                    SendNumber2 = jet_number2.getText().toString();
                    SendNumber3 = jet_number3.getText().toString();
                    SendLength = jet_length.getText().toString();
                    SendWidth = jet_width.getText().toString();
                    SendHeight = jet_height.getText().toString();
                    SendQuantity = jet_quantity.getText().toString();
                    SendUnit = jet_unit.getText().toString();
                    SendLocation = et_Location_AMB.getText().toString();
                    // An alert from an earlier tap is hidden before the date is checked again.
                    jtv_alert_Date.setVisibility(View.GONE);

                    // These three checks only mark their fields; whether the request is sent
                    // depends on the else-if chain that begins with the date.
                    if (SendNumber1.equals("")) {
                        jet_number1.setError("Please enter Number 1");
                        jet_number1.requestFocus();
                    }
                    if (SendNumber2.equals("")) {
                        jet_number2.setError("Please enter Number 2");
                        jet_number2.requestFocus();
                    }
                    if (SendNumber3.equals("")) {
                        jet_number3.setError("Please enter Number 3");
                        jet_number3.requestFocus();
                    }
                    // get_count_of_days(picked, CurrentDate) is negative for a later picked day
                    // and positive for an earlier one, so only a date equal to CurrentDate gets
                    // past these checks. Example: CurrentDate one day after the picked day gives 1
                    // and the past-date alert.
                    if (SendReceitDate.equals("")) {
                        jet_date_receit.setError("");
                        jet_date_receit.requestFocus();
                    } else if (get_count_of_days(SendReceitDate, CurrentDate) < 0) {
                        jtv_alert_Date.setVisibility(View.VISIBLE);
                        jtv_alert_Date.setText("Measurement Date cant't be future Date");
                    } else if (get_count_of_days(SendReceitDate, CurrentDate) > 0) {
                        jtv_alert_Date.setVisibility(View.VISIBLE);
                        jtv_alert_Date.setText("Measurement Date cant't be past Date");
                    } else if (SendLocation.equals("")) {
                        et_Location_AMB.setError("Please enter Location");
                        et_Location_AMB.requestFocus();
                    } else if (SendLength.equals("")) {
                        jet_length.setError("Please enter Length");
                        jet_length.requestFocus();
                    } else if (SendWidth.equals("")) {
                        jet_width.setError("Please enter Width");
                        jet_width.requestFocus();
                    } else if (SendHeight.equals("")) {
                        jet_height.setError("Please enter Height");
                        jet_height.requestFocus();
                    } else if (SendUnit.equals("")) {
                        jet_unit.setError("Please enter Unit");
                        jet_unit.requestFocus();
                    } else {
                        // Network availability is checked again here because the connection may
                        // have dropped since the screen loaded.
                        if (!LocalDataBase.isNetwork(getActivity())) {
                            Toast.makeText(getActivity(), MessageString.CheckInternetConnect, Toast.LENGTH_SHORT).show();
                        } else {
                            AddMBDetail addMBDetail = new AddMBDetail();
                            addMBDetail.execute();
                        }
                    }
                } else {
                    // The special branch reads the date and location fields too, but takes
                    // numbers, quantity, unit, cutting length and unit weight from the second
                    // form's fields.
                    SendReceitDate = jet_date_receit.getText().toString();
                    SendLocation = et_Location_AMB.getText().toString();
                    SendNumber1 = et_no1.getText().toString();
                    SendNumber2 = et_no2.getText().toString();
                    SendNumber3 = et_no3.getText().toString();
                    SendQuantity = et_quantity_AMB2.getText().toString();
                    SendUnit = et_unit_AMB2.getText().toString();
                    SendCuttingLen = et_cutlen_AMB.getText().toString();
                    SendUnitWeight = et_unitweight_AMB.getText().toString();

                    // As in the plain branch, these checks only mark the fields; the else-if chain
                    // below decides whether to send.
                    if (SendNumber1.equals("")) {
                        et_no1.setError("Please enter Number 1");
                        et_no1.requestFocus();
                    }
                    if (SendNumber2.equals("")) {
                        et_no2.setError("Please enter Number 2");
                        et_no2.requestFocus();
                    }
                    if (SendNumber3.equals("")) {
                        et_no3.setError("Please enter Number 3");
                        et_no3.requestFocus();
                    }
                    if (SendReceitDate.equals("")) {
                        jet_date_receit.setError("");
                        jet_date_receit.requestFocus();
                    } else if (get_count_of_days(SendReceitDate, CurrentDate) < 0) {
                        jtv_alert_Date.setVisibility(View.VISIBLE);
                        jtv_alert_Date.setText("Measurement Date cant't be future Date");
                    } else if (get_count_of_days(SendReceitDate, CurrentDate) > 0) {
                        jtv_alert_Date.setVisibility(View.VISIBLE);
                        jtv_alert_Date.setText("Measurement Date cant't be past Date");
                    } else if (SendLocation.equals("")) {
                        et_Location_AMB.setError("Please enter Location");
                        et_Location_AMB.requestFocus();
                    } else if (SendCategory.equals("")) {
                        Toast.makeText(getActivity(), "Please select Category", Toast.LENGTH_SHORT).show();
                        sp_category_AMB.requestFocus();
                    } else if (SendWastage.equals("")) {
                        Toast.makeText(getActivity(), "Please enter Wastage", Toast.LENGTH_SHORT).show();
                        sp_wastage_AMB.requestFocus();
                    } else if (SendUnitWeight.equals("")) {
                        et_unitweight_AMB.setError("Please enter Unit Weight");
                        et_unitweight_AMB.requestFocus();
                    } else if (SendCuttingLen.equals("")) {
                        et_cutlen_AMB.setError("Please enter Cutting Length");
                        et_cutlen_AMB.requestFocus();
                    } else if (SendUnit.equals("")) {
                        et_unit_AMB2.setError("Please enter Unit");
                        et_unit_AMB2.requestFocus();
                    } else {
                        if (!LocalDataBase.isNetwork(getActivity())) {
                            Toast.makeText(getActivity(), MessageString.CheckInternetConnect, Toast.LENGTH_SHORT).show();
                        } else {
                            // Sends the special-category request built in
                            // AddMBDetail2.onPreExecute from the Send fields set above.
                            AddMBDetail2 addMBDetail2 = new AddMBDetail2();
                            addMBDetail2.execute();
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs on back press and after a successful save; it replaces this screen with
     * ItemListUpdateMB under the Tag_ItemWiseList tag.
     */
    @Override
    public void doBack() {
        ItemListUpdateMB itemListUpdateMB = new ItemListUpdateMB();
        ((WorkActivity) getActivity()).backFragment(itemListUpdateMB, LocalDataBase.Tag_ItemWiseList);
    }

    /**
     * Writes the picked day into the date field in the pattern get_count_of_days reads.
     */
    private void updateLabel() {

        String myFormat = "dd/MM/yyyy";
        // Locale.US keeps the digits ASCII, so the text parses back under the dd/MM/yyyy pattern.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        jet_date_receit.setText(sdf.format(myCalendar.getTime()));

    }

    /**
     * Parses both dd/MM/yyyy strings, rebuilds each as local midnight from its year, month and
     * day, and divides the millisecond gap by one day. Submit passes the picked date as Date1 and
     * CurrentDate as Date2, so 0 means the same day. Example: day 9 and day 10 of one month give
     * 1.
     */
    public int get_count_of_days(String Date1, String Date2) {
        // Parsing uses the default locale, while updateLabel formats with Locale.US.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        Date d1 = null;
        Date d2 = null;
        Date cdate1 = null;

        try {
            // The catches below only read the stack trace and do not rethrow, so execution
            // continues after a parse failure.
            d1 = sdf.parse(Date1);
            d2 = sdf.parse(Date2);
            Date currentDate = new Date();
            cdate1 = sdf.parse(sdf.format(currentDate));


        } catch (NullPointerException e) {
            e.getStackTrace()[0].getLineNumber();
        } catch (IllegalStateException e) {
            e.getStackTrace()[0].getLineNumber();

        } catch (RuntimeException e) {
            e.getStackTrace()[0].getLineNumber();
        } catch (Exception e) {
            e.getStackTrace()[0].getLineNumber();
        }
        Calendar today = Calendar.getInstance();
        Calendar dob = Calendar.getInstance();
        int year1, month1, day1;
        if (d1.after(cdate1)) {
            dob.setTime(d1);
            year1 = dob.get(Calendar.YEAR);
            month1 = dob.get(Calendar.MONTH);
            day1 = dob.get(Calendar.DAY_OF_MONTH);
        } else {
            dob.setTime(d1);
            year1 = dob.get(Calendar.YEAR);
            month1 = dob.get(Calendar.MONTH);
            day1 = dob.get(Calendar.DAY_OF_MONTH);
        }
        int year2, month2, day2;
        // Date2 supplies the second year, month and day; Calendar.DATE is the same field as
        // DAY_OF_MONTH.
        today.setTime(d2);
        year2 = today.get(Calendar.YEAR);
        month2 = today.get(Calendar.MONTH);
        day2 = today.get(Calendar.DATE);

        Calendar startDate = Calendar.getInstance();

        Calendar endDate = Calendar.getInstance();

        // clear() drops every field, including hour and milliseconds, so both calendars sit at
        // local midnight before their days are set.
        startDate.clear();
        startDate.set(year1, month1, day1);
        endDate.clear();
        endDate.set(year2, month2, day2);

        // Both times share the default time zone, so the gap counts whole local days.
        long diff = endDate.getTimeInMillis() - startDate.getTimeInMillis();


        // whole days between the two dates, positive when Date2 is later
        dateDiff = (int) (diff / (24 * 60 * 60 * 1000f));
        String finalAge = String.valueOf(dateDiff);

        return dateDiff;
    }

    /**
     * Fetches the server's date from Url_GetSystemDate and sets the date field and CurrentDate
     * from it. ServerDate is written in doInBackground and read in onPostExecute.
     */
    private class GetCurrentDate extends AsyncTask<String, String, String> {
        /**
         * ArrArbitration, ArrCourCases, Result and emp are declared here; only JPRS, url, jsonStr
         * and emp are used.
         */
        JSONParser JPRS;
        JSONObject emp;
        String url, jsonStr, Result = null;
        ProgressDialog progressDialogqqqqq;
        JSONArray ArrArbitration, ArrCourCases;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is not cancelable, so it blocks the screen until onPostExecute dismisses
            // it.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            // The URL comes from a string resource and is passed through Url.GetUrl before use.
            url = AddMB.this.getString(R.string.Url_GetSystemDate);
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... arg0) {

            try {
                JPRS = new JSONParser();
                // The same service call, with mode 1, as GetAddedList; a failure leaves jsonStr
                // null.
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

            // With no response ServerDate stays as it was, and onPostExecute falls back to
            // PhoneDate.
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    // Only the "Todaydate" key is read; if it is missing, getString throws and the
                    // catch leaves ServerDate unchanged.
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
            // The result is always null; the outcome travels in ServerDate instead.
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

        }

        /**
         * This still overrides AsyncTask.onPostExecute because the signature matches, even without
         * the annotation.
         */
        protected void onPostExecute(String result) {
            progressDialogqqqqq.dismiss();
            // CurrentDate feeds get_count_of_days, which parses dd/MM/yyyy. PhoneDate is built in
            // that pattern, and the server value is used only when it parses in it.
            if (ServerDate != null && !ServerDate.equals("") && isDayMonthYear(ServerDate)) {
                // The field starts at today's date, so submit passes the date check unless the
                // user picks another day.
                jet_date_receit.setText(ServerDate);
                CurrentDate = ServerDate;
            } else {
                // Fallback when the server value is null, empty or not dd/MM/yyyy.
                jet_date_receit.setText(PhoneDate);
                CurrentDate = PhoneDate;
            }
        }
    }

    /**
     * Loads the existing entries for the work item. It rebuilds GModelMaterialList3, copies
     * RowData into the request fields, and, for a special category, fills both spinner lists. It
     * returns "true" when Result is present, "false" otherwise, and null on no response or any
     * exception.
     */
    private class GetAddedList extends AsyncTask<String, String, String> {

        /**
         * ArrayRow and Result are not read; ArrArbitration is reused for each array parsed.
         */
        JSONArray ArrayRow = null;
        JSONParser JPRS;
        JSONObject emp;
        String jsonStr;
        String url, Result = null;
        ProgressDialog progressDialogqqqqq;
        JSONArray ArrArbitration;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A second non-cancelable dialog, shown at the same time as GetCurrentDate's.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            url = AddMB.this.getString(R.string.Url_For_Added_MB_List);

            // Work id and item number from LocalDataBase are appended to the query string as they
            // are.
            url = url + "SubWorkId=" + LocalDataBase.Work_Id + "&";
            url = url + "txtItemNO=" + LocalDataBase.ItemNo;
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... arg0) {

            try {
                JPRS = new JSONParser();
                // Only NullPointerException is caught around the call; a null jsonStr skips the
                // parsing below.
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            // With no response the method returns null, and onPostExecute shows the server error
            // toast.
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    // getString throws on a missing key, which ends parsing through the catches
                    // and returns null.
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");

                    if (WebResponse != null) {
                        // Both shared lists are cleared before refilling, so stale rows from an
                        // earlier item never remain.
                        LocalDataBase.GModelMaterialList.clear();
                        LocalDataBase.GModelMaterialList3.clear();
                        // The same text is parsed again into a second object, which all later
                        // reads use.
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        // leng changes only when Result is "true"; otherwise it keeps its earlier
                        // value.
                        if (WebResponse.equals("true")) {
                            ArrArbitration = jsonObject.getJSONArray("ListOfExistingMB");
                            leng = ArrArbitration.length();
                        }
                        if (leng != 0) {
                            for (int count = 0; count < leng; count++) {
                                // Each row is read as strings; getString turns a JSON number into
                                // its text, such as "0.0".
                                JSONObject jsonn = ArrArbitration.getJSONObject(count);
                                WebMeasurmentDate = jsonn.getString("MBDate");
                                WebLocation = jsonn.getString("MBDescription");
                                WebUnit = jsonn.getString("Unit");
                                WebN1 = jsonn.getString("Number1");
                                WebN2 = jsonn.getString("Number2");
                                WebN3 = jsonn.getString("Number3");
                                WebLength = jsonn.getString("Length");
                                WebWidth = jsonn.getString("Width");
                                WebHeight = jsonn.getString("height");
                                WebQuantity = jsonn.getString("Quantity");
                                WebVerify = jsonn.getString("Verifyed");

                                // JSON null reads as the text "null", and together with "0" and
                                // "0.0" it becomes an empty string. Example: a row whose Number2
                                // is 0 shows a blank second number.
                                if (WebMeasurmentDate == null || WebMeasurmentDate.equals("null") || WebMeasurmentDate.equals("0") || WebMeasurmentDate.equals("0.0"))
                                    WebMeasurmentDate = "";
                                if (WebLocation == null || WebLocation.equals("null") || WebLocation.equals("0") || WebLocation.equals("0.0"))
                                    WebLocation = "";
                                if (WebUnit == null || WebUnit.equals("null") || WebUnit.equals("0") || WebUnit.equals("0.0"))
                                    WebUnit = "";
                                if (WebN1 == null || WebN1.equals("null") || WebN1.equals("0") || WebN1.equals("0.0"))
                                    WebN1 = "";
                                if (WebQuantity == null || WebQuantity.equals("null") || WebQuantity.equals("0") || WebQuantity.equals("0.0"))
                                    WebQuantity = "";
                                if (WebN2 == null || WebN2.equals("null") || WebN2.equals("0") || WebN2.equals("0.0"))
                                    WebN2 = "";
                                if (WebN3 == null || WebN3.equals("null") || WebN3.equals("0") || WebN3.equals("0.0"))
                                    WebN3 = "";
                                if (WebLength == null || WebLength.equals("null") || WebLength.equals("0") || WebLength.equals("0.0"))
                                    WebLength = "";
                                if (WebWidth == null || WebWidth.equals("null") || WebWidth.equals("0") || WebWidth.equals("0.0"))
                                    WebWidth = "";
                                if (WebHeight == null || WebHeight.equals("null") || WebHeight.equals("0") || WebHeight.equals("0.0"))
                                    WebHeight = "";
                                if (WebQuantity == null || WebQuantity.equals("null") || WebQuantity.equals("0") || WebQuantity.equals("0.0"))
                                    WebQuantity = "";
                                if (WebVerify == null || WebVerify.equals("null") || WebVerify.equals("0") || WebVerify.equals("0.0"))
                                    WebVerify = "";

                                // Row 0 supplies only the sanctioned and balance quantities; rows
                                // after it become list entries. Example: four rows give three
                                // entries and the link "View Existing Details(3)".
                                if (count > 0) {
                                    ModelAddedMBList addedMBList = new ModelAddedMBList();

                                    addedMBList.setMeasurmentDate(WebMeasurmentDate);
                                    addedMBList.setLocation(WebLocation);
                                    addedMBList.setNo1(WebN1);
                                    addedMBList.setNo2(WebN2);
                                    addedMBList.setSNo3(WebN3);
                                    addedMBList.setHeightt(WebHeight);
                                    addedMBList.setWidth(WebWidth);
                                    addedMBList.setLength(WebLength);
                                    addedMBList.setUnit(WebUnit);
                                    addedMBList.setView(WebVerify);
                                    addedMBList.setQuantity(WebQuantity);
                                    LocalDataBase.GModelMaterialList3.add(addedMBList);
                                } else {
                                    // SendBalanceQuan from row 0 is later replaced by RowData's
                                    // BalanceQuan when RowData is parsed.
                                    WebSancQuant = jsonn.getString("SanctionedQuantity");
                                    WebBalanceQuant = jsonn.getString("BalanceQuantity");
                                    SendBalanceQuan = WebBalanceQuant;
                                }
                            }

                            // RowData is read as text and parsed as its own object, so both a
                            // nested object and a JSON string holding an object work.
                            String rowx = jsonObject.getString("RowData");
                            JSONObject jsonxx1 = new JSONObject(rowx);
                            if (rowx != null && !rowx.equals("")) {
                                // A "null" LastUploadDate becomes empty; the request sends this
                                // value as LastUploadDate.
                                if (!jsonxx1.getString("LastUploadDate").equals("null"))
                                    SendLastUploadDate = jsonxx1.getString("LastUploadDate");
                                else
                                    SendLastUploadDate = "";
                                WebExcuteQuant = jsonxx1.getString("ExceutedQuantity");
                                // This value decides the form shown and the submit branch; "0"
                                // means the plain form.
                                SendSpecialCategoryId = jsonxx1.getString("SpecialCategoryId");
                                SendVSpecialCate = jsonxx1.getString("VSpecialCate");
                                SendBalanceQuansteal = jsonxx1.getString("BalanceQuansteal");
                                SendUnitKGM = jsonxx1.getString("UnitKGM");
                                SendBalanceQuan = jsonxx1.getString("BalanceQuan");
                                SendSubSpecialCategoryId = jsonxx1.getString("SubSpecialCategoryId");
                            }

                            // Spinner data is built only for a special category; a plain item
                            // leaves both lists empty.
                            if (!SendSpecialCategoryId.equals("0")) {
                                wastegeModel.clear();
                                specialCatModel.clear();

                                String specList = jsonObject.getString("SpecialCategoryItems");
                                String wastageL = jsonObject.getString("WastesList");

                                // If either array is JSON null, the method returns early with both
                                // lists empty and SendCategory and SendWastage still at their
                                // defaults.
                                if (specList.equals("null") || wastageL.equals("null"))
                                    return "true";

                                ArrArbitration = jsonObject.getJSONArray("SpecialCategoryItems");
                                leng = ArrArbitration.length();

                                // Each category's display name and id go into one ItemModel, in
                                // server order, so spinner positions match list indexes.
                                for (int w = 0; w < leng; w++) {
                                    JSONObject jsonn2 = ArrArbitration.getJSONObject(w);
                                    String SubSpecialCategory = jsonn2.getString("SubSpecialCategory");
                                    String SubSPId = jsonn2.getString("SubSPId");

                                    ItemModel specialCatModel2 = new ItemModel();
                                    specialCatModel2.setItemName(SubSpecialCategory);
                                    specialCatModel2.setItemID(SubSPId);
                                    specialCatModel.add(specialCatModel2);

                                    // The first category's id is taken as the default, so submit
                                    // has a value even if the spinner listener never fires.
                                    if (w == 0)
                                        SendCategory = SubSPId;
                                }

                                ArrArbitration = jsonObject.getJSONArray("WastesList");
                                leng = ArrArbitration.length();
                                for (int w = 0; w < leng; w++) {
                                    JSONObject jsonn2 = ArrArbitration.getJSONObject(w);
                                    String SubSpecialCategory = jsonn2.getString("Wastes");
                                    // The wastage name is shown and later parsed with
                                    // Float.parseFloat as the factor, so it must be numeric text;
                                    // the "Wastage" value is the id that is sent.
                                    String SubSPId = jsonn2.getString("Wastage");

                                    ItemModel specialCatModel2 = new ItemModel();
                                    specialCatModel2.setItemName(SubSpecialCategory);
                                    specialCatModel2.setItemID(SubSPId);
                                    wastegeModel.add(specialCatModel2);

                                    // The first wastage id is the default sent when no selection
                                    // event arrives.
                                    if (w == 0)
                                        SendWastage = SubSPId;
                                }
                            }
                        }
                        // "true" is returned whether or not any rows were found.
                        return "true";
                    } else {
                        return "false";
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
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * Runs after GetCurrentDate's onPostExecute when AsyncTask uses its serial executor; a
         * null result means no response or a parsing exception.
         */
        protected void onPostExecute(String result) {
            progressDialogqqqqq.dismiss();
            if (result == null) {
                Toast.makeText(getActivity(), "Server Error has occured", Toast.LENGTH_SHORT).show();
            } else {
                // WebResponse is non-null here, because a non-null result is only returned after
                // Result was read.
                if (WebResponse.equals("true")) {
                    ll_input_mb.setVisibility(View.VISIBLE);
                    jtv_link_list.setVisibility(View.VISIBLE);


                    // The count excludes row 0, since only later rows went into
                    // GModelMaterialList3.
                    String views = "View Existing Details(" + String.valueOf(LocalDataBase.GModelMaterialList3.size()) + ")";
                    int leng = views.length();
                    Spannable str = new SpannableString(views);
                    str.setSpan(new UnderlineSpan(), 0, leng, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    str.setSpan(new ForegroundColorSpan(Color.BLUE), 0, leng, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    jtv_link_list.setText(str);
                    jtv_link_list.setVisibility(View.VISIBLE);

                    // Shows the form that matches the submit branch: plain for "0",
                    // special-category otherwise.
                    if (SendSpecialCategoryId.equals("0")) {
                        ll_specialcat_1.setVisibility(View.VISIBLE);
                        ll_specialcat_2.setVisibility(View.GONE);
                    } else {
                        ll_specialcat_1.setVisibility(View.GONE);
                        ll_specialcat_2.setVisibility(View.VISIBLE);
                        // The adapters are attached only now, after the background thread has
                        // filled both lists.
                        sp_wastage_AMB.setAdapter(wastageAdapter);
                        sp_category_AMB.setAdapter(specialAdapter);
                        // Listeners are set after the adapters, so selection events index into the
                        // filled lists.
                        onItemSelected();
                    }
                    // Called again so the header shows WebMeasurmentDate from the last row.
                    setDefaultValues();
                    // With no entries beyond row 0 the link is hidden, after it was made visible
                    // above.
                    if (LocalDataBase.GModelMaterialList3.size() == 0) {
                        jtv_link_list.setVisibility(View.GONE);
                    }

                } else {
                    // The server refused entry, so the inputs are hidden and its Message is shown
                    // instead.
                    ll_input_mb.setVisibility(View.GONE);
                    tv_alert_inputmb_first.setVisibility(View.VISIBLE);
                    tv_alert_inputmb_first.setText(WebMessage);
                }
            }
        }
    }

    /**
     * Keeps SendCategory, SendWastage and wasteValue in step with the spinners; a wastage change
     * also recomputes the special-form quantity.
     */
    public void onItemSelected() {
        sp_category_AMB.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes specialCatModel because the spinner's adapter was built on
                // that same list.
                SendCategory = specialCatModel.get(i).getItemID();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        sp_wastage_AMB.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                SendWastage = wastegeModel.get(i).getItemID();
                String wastagee = wastegeModel.get(i).getItemName();
                // Float.parseFloat throws on a non-numeric name, and nothing here catches it.
                wasteValue = Float.parseFloat(wastagee);
                // Recomputes at once so et_quantity_AMB2 includes the new factor.
                gettingValues2();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Sends the plain-form entry. The body is built on the main thread in onPreExecute from the
     * Send fields, posted in doInBackground, and judged in onPostExecute by the reply's Result and
     * Message.
     */
    private class AddMBDetail extends AsyncTask<String, String, String> {

        JSONObject jsonObj = new JSONObject();
        /**
         * intime_response stays null when there is no reply or it cannot be parsed, which
         * onPostExecute reports with the generic crash message.
         */
        String url, Resulttttttt = null, intime_message = "", intime_response;
        ProgressDialog progressDialogqqqqq2;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq2 = new ProgressDialog(getActivity());
            // The dialog shown here replaces the one constructed on the line above.
            progressDialogqqqqq2 = ProgressDialog.show(getActivity(), "Please wait...", "Processing Request.....", false, false, null);
            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);
            progressDialogqqqqq2.show();

            // Both request tasks post to the Url_For_Add_MB endpoint.
            url = getString(R.string.Url_For_Add_MB);

            try {
                // App login, password and web service name come from string resources.
                jsonObj.put("AppLoginId", getString(R.string.AppLoginId));
                jsonObj.put("AppPassword", getString(R.string.AppPassword));
                jsonObj.put("WS_Name", getString(R.string.WSName));
                jsonObj.put("IMEI", LocalDataBase.ImeiNumber);
                // parseInt throws NumberFormatException on a non-numeric id; the catch below then
                // stops filling, so keys after it are left out of the body.
                jsonObj.put("CreateBy", Integer.parseInt(LocalDataBase.UserId));
                jsonObj.put("SubWorkId", Integer.parseInt(LocalDataBase.Work_Id));
                jsonObj.put("ItemNo", LocalDataBase.ItemNo);
                jsonObj.put("height", SendHeight);
                jsonObj.put("Length", SendLength);
                jsonObj.put("Width", SendWidth);
                jsonObj.put("UserType", LocalDataBase.UserType);
                jsonObj.put("CreateOfficeId", Integer.parseInt(LocalDataBase.OfficeId));
                jsonObj.put("No1", SendNumber1);
                jsonObj.put("No2", SendNumber2);
                jsonObj.put("No3", SendNumber3);
                jsonObj.put("Description", SendLocation);
                // SpecialCategoryId is taken from LocalDataBase.SpecialCategory, not from the
                // SendSpecialCategoryId field that chose the branch.
                jsonObj.put("SpecialCategoryId", Integer.parseInt(LocalDataBase.SpecialCategory));
                jsonObj.put("VSpecialCate", Integer.parseInt(SendVSpecialCate));
                jsonObj.put("LastUploadDate", SendLastUploadDate);
                // UploadDate is the picked date in dd/MM/yyyy, which the date check made equal to
                // CurrentDate.
                jsonObj.put("UploadDate", SendReceitDate);
                // Here SubSpecialCategoryId is the RowData value, or "0" when RowData was absent.
                jsonObj.put("SubSpecialCategoryId", SendSubSpecialCategoryId);
                jsonObj.put("BalanceQuansteal", SendBalanceQuansteal);
                jsonObj.put("BalanceQuan", SendBalanceQuan);
                // The plain request always sends Wastes as "0".
                jsonObj.put("Wastes", "0");
            } catch (NullPointerException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (IllegalStateException e) {
                e.getStackTrace()[0].getLineNumber();

            } catch (JSONException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (RuntimeException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (Exception e) {
                e.getStackTrace()[0].getLineNumber();
            }
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                try {
                    // The inner try keeps a failed post from skipping straight to the outer
                    // catches; Resulttttttt then stays null and nothing is parsed.
                    Resulttttttt = HttpPostCall.call2(url, jsonObj, getActivity());
                } catch (NullPointerException e) {
                    e.getStackTrace()[0].getLineNumber();
                } catch (RuntimeException e) {
                    e.getStackTrace()[0].getLineNumber();
                } catch (Exception e) {
                    e.getStackTrace()[0].getLineNumber();
                }
                if (Resulttttttt != null) {
                    JSONObject jsonObj2 = new JSONObject(Resulttttttt);
                    // Result and Message are both required; if either is missing, intime_response
                    // stays null.
                    intime_response = jsonObj2.getString("Result");
                    intime_message = jsonObj2.getString("Message");
                    System.out.println("response" + intime_response);
                }
            } catch (NullPointerException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (IllegalStateException e) {
                e.getStackTrace()[0].getLineNumber();

            } catch (JSONException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (RuntimeException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (Exception e) {
                e.getStackTrace()[0].getLineNumber();
            }
            // The result is always null; the outcome lives in intime_response and intime_message.
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * A "true" Result saves and goes back; "false" shows the server's message; anything else
         * shows the generic crash message.
         */
        protected void onPostExecute(String result) {

            progressDialogqqqqq2.dismiss();
            if (intime_response != null && intime_response.equals("true")) {
                Toast.makeText(getActivity(), Message.Succesfully_Updated, Toast.LENGTH_SHORT).show();
                // Leaving through doBack sends the user to the item list.
                doBack();
            } else if (intime_response != null && intime_response.equals("false")) {
                Toast.makeText(getActivity(), intime_message, Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes the item header from LocalDataBase and the last entry's date; it is called once in
     * onCreateView and again after GetAddedList succeeds.
     */
    public void setDefaultValues() {
        tv_balquant_AMB.setText(LocalDataBase.BalanceQuant);
        tv_sancquant_AMB.setText(LocalDataBase.SanctionedQuant);
        tv_updateDate_AMB.setText(WebMeasurmentDate);
        tv_desc_AMB.setText(LocalDataBase.ItemDesc);
        // Prefixes the item number with "Item No." and no separating space.
        tv_itemNo_AMB.setText("Item No." + LocalDataBase.ItemNo);
    }

    /**
     * Sends a special-category entry. Height, length and width are fixed at "1". SpecialCategoryId
     * is the item's, as in AddMBDetail; the chosen category goes as SubSpecialCategoryId and the
     * chosen wastage as "Wastes". It adds UnitKGM, which the plain request does not carry. No1 to
     * No3 come from et_no1-3.
     */
    private class AddMBDetail2 extends AsyncTask<String, String, String> {

        /**
         * Same fields as AddMBDetail: the body is built in onPreExecute and the outcome is kept in
         * intime_response and intime_message.
         */
        JSONObject jsonObj = new JSONObject();
        String url, Resulttttttt = null, intime_message = "", intime_response;
        ProgressDialog progressDialogqqqqq2;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq2 = new ProgressDialog(getActivity());
            progressDialogqqqqq2 = ProgressDialog.show(getActivity(), "Please wait...", "Processing Request.....", false, false, null);
            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);
            progressDialogqqqqq2.show();

            // Same endpoint as the plain request; the body differs only in its fixed sizes and
            // special-category keys.
            url = getString(R.string.Url_For_Add_MB);

            try {
                jsonObj.put("AppLoginId", getString(R.string.AppLoginId));
                jsonObj.put("AppPassword", getString(R.string.AppPassword));
                jsonObj.put("WS_Name", getString(R.string.WSName));
                jsonObj.put("IMEI", LocalDataBase.ImeiNumber);
                jsonObj.put("CreateBy", Integer.parseInt(LocalDataBase.UserId));
                jsonObj.put("SubWorkId", Integer.parseInt(LocalDataBase.Work_Id));
                jsonObj.put("ItemNo", LocalDataBase.ItemNo);
                jsonObj.put("height", "1");
                jsonObj.put("Length", "1");
                jsonObj.put("Width", "1");
                jsonObj.put("UserType", LocalDataBase.UserType);
                jsonObj.put("CreateOfficeId", Integer.parseInt(LocalDataBase.OfficeId));
                jsonObj.put("No1", SendNumber1);
                jsonObj.put("No2", SendNumber2);
                jsonObj.put("No3", SendNumber3);
                jsonObj.put("Description", SendLocation);
                // Like the plain request, parseInt failures here end filling early, leaving later
                // keys out.
                jsonObj.put("SpecialCategoryId", Integer.parseInt(LocalDataBase.SpecialCategory));
                jsonObj.put("VSpecialCate", Integer.parseInt(SendVSpecialCate));
                jsonObj.put("LastUploadDate", SendLastUploadDate);
                jsonObj.put("UploadDate", SendReceitDate);
                jsonObj.put("SubSpecialCategoryId", SendCategory);
                jsonObj.put("BalanceQuansteal", SendBalanceQuansteal);
                // UnitKGM comes from RowData and is empty when RowData was absent.
                jsonObj.put("UnitKGM", SendUnitKGM);
                jsonObj.put("BalanceQuan", SendBalanceQuan);
                jsonObj.put("Wastes", SendWastage);
            } catch (NullPointerException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (IllegalStateException e) {
                e.getStackTrace()[0].getLineNumber();

            } catch (JSONException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (RuntimeException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (Exception e) {
                e.getStackTrace()[0].getLineNumber();
            }
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                try {
                    // As in AddMBDetail, a failed post leaves Resulttttttt null and parsing is
                    // skipped.
                    Resulttttttt = HttpPostCall.call2(url, jsonObj, getActivity());
                } catch (NullPointerException e) {
                    e.getStackTrace()[0].getLineNumber();
                } catch (RuntimeException e) {
                    e.getStackTrace()[0].getLineNumber();
                } catch (Exception e) {
                    e.getStackTrace()[0].getLineNumber();
                }
                if (Resulttttttt != null) {
                    JSONObject jsonObj2 = new JSONObject(Resulttttttt);
                    intime_response = jsonObj2.getString("Result");
                    intime_message = jsonObj2.getString("Message");
                    System.out.println("response" + intime_response);
                }
            } catch (NullPointerException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (IllegalStateException e) {
                e.getStackTrace()[0].getLineNumber();

            } catch (JSONException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (RuntimeException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (Exception e) {
                e.getStackTrace()[0].getLineNumber();
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        protected void onPostExecute(String result) {

            progressDialogqqqqq2.dismiss();
            // Same three outcomes as AddMBDetail: success goes back through doBack, "false" shows
            // the server message, anything else shows the generic crash message.
            if (intime_response != null && intime_response.equals("true")) {
                Toast.makeText(getActivity(), Message.Succesfully_Updated, Toast.LENGTH_SHORT).show();
                doBack();
            } else if (intime_response != null && intime_response.equals("false")) {
                Toast.makeText(getActivity(), intime_message, Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
        }
    }
}
