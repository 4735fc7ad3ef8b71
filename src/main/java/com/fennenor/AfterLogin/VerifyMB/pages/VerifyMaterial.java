/*
 * Shows a material receipt record for the current work, lets the user review and edit it, and
 * sends it back to the server. On creation the fragment binds its views and starts two requests.
 * The category request fills the item-type spinner, attaches the spinner listeners and then loads
 * the saved record, whose normalized values fill the form. The date request sets the receipt date
 * and the reference date for the future-date check. Choosing a type fetches its sub-types, and
 * watchers on the dimension fields keep the quantity equal to their product. Submitting validates
 * the fields in a fixed order and sends a snapshot of them. The background tasks write results
 * into shared fragment fields, and their onPostExecute methods read those fields on the UI thread.
 */
package com.fennenor.AfterLogin.VerifyMB.pages;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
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
import com.fennenor.LocalDataBase.Message;
import com.fennenor.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements WorkActivity.OnBackPressedListener so that the hosting activity hands back presses to
 * doBack once onCreateView has registered this fragment.
 */
@SuppressLint("DefaultLocale")
@SuppressWarnings({ "deprecation", "static-access" })
public class VerifyMaterial extends Fragment implements WorkActivity.OnBackPressedListener 
{
	// Binds every view to a field, builds both spinner adapters around lists the fragment keeps,
	// and then starts the work. The tasks started in runService deliver their results in
	// onPostExecute, which runs on the UI thread after this method returns. So the text watchers
	// added afterwards are already attached when setValues fills the fields.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		
		View view=inflater.inflate(R.layout.verify_material_receipt, container,false);
		((WorkActivity) getActivity()).setOnBackPressedListener(this);
		jet_date_receit=(EditText)view.findViewById(R.id.et_date_receitED);
		jet_number1=(EditText)view.findViewById(R.id.et_number1ED);
		jet_number2=(EditText)view.findViewById(R.id.et_number2ED);
		jet_number3=(EditText)view.findViewById(R.id.et_number3ED);
		jet_length=(EditText)view.findViewById(R.id.et_lengthED);
		jet_width=(EditText)view.findViewById(R.id.et_widthED);
		jet_height=(EditText)view.findViewById(R.id.et_heightED);
		jet_quantity=(EditText)view.findViewById(R.id.et_quantityED);
		jet_unit=(EditText)view.findViewById(R.id.et_unitED);
		jsp_type_item=(Spinner)view.findViewById(R.id.sp_type_itemED);
		jsp_desc_item=(Spinner)view.findViewById(R.id.sp_desc_itemED);
		jtv_alert_item=(TextView)view.findViewById(R.id.tv_alert_itemED);
		jtv_alert_desc=(TextView)view.findViewById(R.id.tv_alert_descED);
		jtv_workName_receipt=(TextView)view.findViewById(R.id.tv_workName_receiptED);
		jtv_alert_Date=(TextView)view.findViewById(R.id.tv_alert_DateED);
		jtv_link_list=(TextView)view.findViewById(R.id.tv_lin_approved);
		tv_submit_add_material=(TextView)view.findViewById(R.id.tv_submit_add_materialED);
		jet_TQuantED=(EditText)view.findViewById(R.id.et_TQuant);
		jet_weightED=(EditText)view.findViewById(R.id.et_weightED);
		
		// Not focusable, so a tap reaches the click listener in onClicking and opens the date
		// picker instead of the keyboard.
		jet_date_receit.setFocusable(false);
		Calendar calendar=Calendar.getInstance();
		// Device date in the same dd/MM/yyyy pattern that get_count_of_days parses; GetCurrentDate
		// falls back to it and the submit check uses it until CurrentDate is set.
		SimpleDateFormat dateFormat=new SimpleDateFormat("dd/MM/yyyy");
		PhoneDate=dateFormat.format(calendar.getTime());
		// The date alert stays hidden until a date check fails, and the link stays hidden until a
		// material list with entries arrives.
		jtv_alert_Date.setVisibility(View.GONE);
		jtv_link_list.setVisibility(View.GONE);
		
		jtv_workName_receipt.setText(LocalDataBase.Work_Name);
		modelMeasureParent=new ArrayList<>();
		modelMeasureChild=new ArrayList<>();
		Resources resources=getResources();
		// Each adapter wraps the very list object that the tasks and listeners later clear and
		// refill, so spinner positions map straight onto list indexes.
		adapterMeasureChild=new AdaperForMeasurement(getActivity(), R.layout.row_single_item, modelMeasureChild, resources);
		adapterMeasureParent=new AdaperForMeasurement(getActivity(), R.layout.row_single_item, modelMeasureParent, resources);
		
		// Listeners are attached before the requests start, and the watchers after; both steps
		// finish before any task result reaches the UI thread.
		onClicking();
		runService();
		TextWathers();
		pageNameAppCrash();


		return view;

	}
	// Stores this screen's name under the LocalDataBase.PageName key in the "Crash_Details"
	// preferences; commit writes synchronously before returning.
	public void pageNameAppCrash()
	{
		sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
		sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
		editor=sharedPreferences.edit();
		editor.putString(LocalDataBase.PageName, StPageName);
		editor.commit();
	}
		// Value written by pageNameAppCrash as the current page name.
		private String StPageName = "VerifyMaterial";
		SharedPreferences sharedPreferences,sharedUserDetail;
		SharedPreferences.Editor editor;
	
	// Adds one watcher to each of the six dimension fields and one to the weight field. A
	// dimension watcher clears a value of zero or below and always recomputes the quantity.
	// Clearing calls setText(""), which runs the same watcher again with empty text. That text is
	// not a number, so the nested call only recomputes and nothing loops.
	public void TextWathers()
	{
		jet_height.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
			
				// Reads the field itself rather than the Editable argument; both hold the same
				// text inside afterTextChanged.
				String val=jet_height.getText().toString();
				// Text such as "" or "-" fails isNumber and is left as typed, while "-2" or "0"
				// parses and is cleared below.
				if(isNumber(val))
				{
					float value=Float.valueOf(val);
					// Same as value <= 0, so a typed "0" or "0.0" is removed at once.
					if(value==0 || value<0)
					{
						jet_height.setText("");
						gettingValues();
					}
					else
					{
						gettingValues();
					}
				}
				else
				{
					gettingValues();
				}
				}
		});
		jet_width.addTextChangedListener(new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		
		@Override
		public void afterTextChanged(Editable s) {
		
			String val=jet_width.getText().toString();
			if(isNumber(val))
			{
				float value=Float.valueOf(val);
				if(value==0 || value<0)
				{
					jet_width.setText("");
					gettingValues();
				}
				else
				{
					gettingValues();
				}
			}
			else
			{
				gettingValues();
			}
			}
	});
		jet_length.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
			
				String val=jet_length.getText().toString();
				if(isNumber(val))
				{
					float value=Float.valueOf(val);
					if(value==0 || value<0)
					{
						jet_length.setText("");
						gettingValues();
					}
					else
					{
						gettingValues();
					}
				}
				else
				{
					gettingValues();
				}
				}
		});
		jet_number1.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
			
				String val=jet_number1.getText().toString();
				if(isNumber(val))
				{
					float value=Float.valueOf(val);
					if(value==0 || value<0)
					{
						jet_number1.setText("");
						gettingValues();
					}
					else
					{
						gettingValues();
					}
				}
				else
				{
					gettingValues();
				}
			}
			});
		
		jet_number2.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
			
				String val=jet_number2.getText().toString();
				if(isNumber(val))
				{
					float value=Float.valueOf(val);
					if(value==0 || value<0)
					{
						jet_number2.setText("");
						gettingValues();
					}
					else
					{
						gettingValues();
					}
				}
				else
				{
					gettingValues();
				}
			}
			});
		
		jet_number3.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
			
				
				String val=jet_number3.getText().toString();
				if(isNumber(val))
				{
					float value=Float.valueOf(val);
					if(value==0 || value<0)
					{
						jet_number3.setText("");
						gettingValues();
					}
					else
					{
						gettingValues();
					}
				}
				else
				{
					gettingValues();
				}
			}
			});
		
		// Computes the total as weight × quantity; for example a weight of 2.5 and a quantity of
		// "12.0" give "30.0". The total is written only from this watcher, so it reflects the
		// quantity shown at the moment the weight was last edited.
		jet_weightED.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				String val=jet_weightED.getText().toString();
				if(isNumber(val))
				{
					float value=Float.valueOf(val);
					if(value==0 || value<0)
					{
						// A weight of zero or below clears the total but leaves the weight text as
						// it is, unlike the dimension watchers.
						jet_TQuantED.setText("");
					}
					else
					{
						// When the quantity is empty, the total keeps whatever it held before.
						if(!jet_quantity.getText().toString().equals(""))
						{
							float Quntity=Float.valueOf(jet_quantity.getText().toString());
							float TQun=value*Quntity;
							jet_TQuantED.setText(String.valueOf(TQun));
						}
					}
				}
				else
				{
					jet_TQuantED.setText("");
				}
			}
			});
	}
	
	// Recomputes the quantity field from the six dimension fields. A field that is blank or does
	// not parse counts as 1, so it drops out of the product. For example, length 2 and width 3
	// with the rest empty give 2×3×1×1×1×1 = 6.0, shown as "6.0".
	public void gettingValues()
	{
		
		String N1=jet_number1.getText().toString();
		String N2=jet_number2.getText().toString();
		String N3=jet_number3.getText().toString();
		String pL=jet_length.getText().toString();
		String pW=jet_width.getText().toString();
		String pH=jet_height.getText().toString();
		
		
		
		if(!isNumber(N1))
		{
			Number1Value=1;
		}
		else
		{
			Number1Value=Float.valueOf(N1);
		}
		if(!isNumber(N2))
		{
			Number2Value=1;
		}
		else
		{
			Number2Value=Float.valueOf(N2);
		}
		if(!isNumber(N3))
		{
			Number3Value=1;
		}
		else
		{
			Number3Value=Float.valueOf(N3);
		}
		
		if(!isNumber(pL))
		{
			LengthValue=1;
		}
		else
		{
			LengthValue=Float.valueOf(pL);
		}
		if(!isNumber(pW))
		{
			WidthValue=1;
		}
		else
		{
			WidthValue=Float.valueOf(pW);
		}
		if(!isNumber(pH))
		{
			HeightValue=1;
		}
		else
		{
			HeightValue=Float.valueOf(pH);
		}
		
		// When all six factors equal 1, whether typed or defaulted, nothing has been measured, so
		// the quantity is cleared instead of showing "1.0".
		if(HeightValue==1 && WidthValue==1 && LengthValue==1 && Number3Value==1 && Number2Value==1 && Number1Value==1)
		{
			jet_quantity.setText("");
		}
		else
		{
			// The product is built in double from the double fields, and String.valueOf always
			// shows at least one decimal, for example "6.0".
			double Quantiy=HeightValue;
			Quantiy=Quantiy*WidthValue;
			Quantiy=Quantiy*LengthValue;
			Quantiy=Quantiy*Number1Value;
			Quantiy=Quantiy*Number2Value;
			Quantiy=Quantiy*Number3Value;
			jet_quantity.setText(String.valueOf(Quantiy));
		}
		
		
	}
	// Starts both initial requests only when LocalDataBase reports a network; otherwise it shows a
	// toast, and the spinners and the server date stay unloaded. The two tasks run concurrently
	// and each shows its own progress dialog.
	@SuppressWarnings({ "deprecation", "static-access" })
	public void runService()
	{
		if(!LocalDataBase.isNetwork(getActivity()))
		{
			Toast.makeText(getActivity(), MessageString.CheckInternetConnect, Toast.LENGTH_SHORT).show();
		}
		else
		{
			new GetMeasureParent().execute();
			new GetCurrentDate().execute();
		}
	}
	
	
	@SuppressWarnings("deprecation")
	public void onClicking()
	{
		// The picked date is stored in myCalendar, so the dialog reopens at the last chosen day;
		// updateLabel then writes it into the date field.
		final DatePickerDialog.OnDateSetListener date=new DatePickerDialog.OnDateSetListener() {
			
			@Override
			public void onDateSet(DatePicker datePicker, int year, int month, int day) {
					myCalendar.set(Calendar.YEAR, year);
			        myCalendar.set(Calendar.MONTH, month);
			        myCalendar.set(Calendar.DAY_OF_MONTH, day);
			        updateLabel();
			}
		};
		jet_date_receit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The picker opens at myCalendar's current value, which is the creation time until
				// a date is picked.
				new DatePickerDialog(getActivity(), date, myCalendar
						.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
	                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
			}
		});
		
		// Copies every field into the Send* fields first, because GetUpdateReceipt builds its
		// request from them. It then runs the checks in order and stops at the first one that
		// fails, shows its error, and sends nothing.
		tv_submit_add_material.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SendReceitDate=jet_date_receit.getText().toString();
				SendNumber1=jet_number1.getText().toString();
				SendNumber2=jet_number2.getText().toString();
				SendNumber3=jet_number3.getText().toString();
				SendLength=jet_length.getText().toString();
				SendWidth=jet_width.getText().toString();
				SendHeight=jet_height.getText().toString();
				SendQuantity=jet_quantity.getText().toString();
				SendUnit=jet_unit.getText().toString();
				SendTQuantity=jet_TQuantED.getText().toString();
				SendWeight=jet_weightED.getText().toString();
		
			// Hides any earlier date alert so that only the failure from this attempt is shown.
			jtv_alert_Date.setVisibility(View.GONE);
			if(SendReceitDate.equals(""))
			{
				jet_date_receit.setError("");
				jet_date_receit.requestFocus();
			}
			else if(WebStartDate!=null && !WebStartDate.equals("") && get_count_of_days(WebStartDate, SendReceitDate)<0)
			{
				jtv_alert_Date.setVisibility(View.VISIBLE);
				jtv_alert_Date.setText("Date of Receipt of Tender should be greater than Start Date: "+WebStartDate);
			}
			else if(get_count_of_days(SendReceitDate, CurrentDate!=null?CurrentDate:PhoneDate)<0)
			{
				jtv_alert_Date.setVisibility(View.VISIBLE);
				jtv_alert_Date.setText("Future Date not Allowed.");
			}
				
			else if(SelectedItemType.equals("0"))
			{
				jsp_type_item.requestFocus();
				jtv_alert_item.setVisibility(View.VISIBLE);
			}
			else if(SelectedDesc.equals("0"))
			{
				jsp_desc_item.requestFocus();
				jtv_alert_desc.setVisibility(View.VISIBLE);
			}
			else if(SendNumber1.equals(""))
			{
				jet_number1.setError("Please enter Number 1");
				jet_number1.requestFocus();
			}
			else if(SendNumber2.equals(""))
			{
				jet_number2.setError("Please enter Number 2");
				jet_number2.requestFocus();
			}
			else if(SendNumber3.equals(""))
			{
				jet_number3.setError("Please enter Number 3");
				jet_number3.requestFocus();
			}
			else if(SendLength.equals(""))
			{
				jet_length.setError("Please enter Length");
				jet_length.requestFocus();
			}
			else if(SendWidth.equals(""))
			{
				jet_width.setError("Please enter Width");
				jet_width.requestFocus();
			}
			else if(SendHeight.equals(""))
			{
				jet_height.setError("Please enter Height");
				jet_height.requestFocus();
			}
			else if(SendUnit.equals(""))
			{
				jet_unit.setError("Please enter Unit");
				jet_unit.requestFocus();
			}
			else if(SendWeight.equals(""))
			{
				jet_weightED.setError("Please enter Weight");
				jet_weightED.requestFocus();
			}else if(SendTQuantity.equals(""))
			{
				jet_TQuantED.setError("Please weitht and quantity.");
				jet_unit.requestFocus();
			}
				
			
			else if(!LocalDataBase.isNetwork(getActivity()))
			{
				Toast.makeText(getActivity(), MessageString.CheckInternetConnect, Toast.LENGTH_SHORT).show();
			}
			else
			{
				new GetUpdateReceipt().execute();
			}
		}
		});
	}

	// Replaces this screen with ReceiptList through the activity's backFragment, using the receipt
	// work-list tag.
	@Override
	public void doBack() {
		ReceiptList fragment=new ReceiptList();
		((WorkActivity) getActivity()).backFragment(fragment, LocalDataBase.Tag_WorkList_For_Receipt);
	}
	
	// Calendar shared by the date listener, the picker's start value and updateLabel.
	final Calendar myCalendar = Calendar.getInstance();
	// Percent-encodes a user value for the query string, for example "kg m" to "kg+m" and "/" to
	// "%2F". UTF-8 is always supported on the platform, so the catch branch that returns the raw
	// text is only a fallback.
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
	// True for any text Float.valueOf accepts, such as "2", "2.5", "-3" or "1e2"; empty or
	// non-numeric text throws NumberFormatException and gives false.
	private static boolean isNumber(String value) {
		try {
			Float.valueOf(value);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
	// Formats the picked date as dd/MM/yyyy in Locale.US, matching the pattern get_count_of_days
	// parses.
	private void updateLabel() {
	    String myFormat = "dd/MM/yyyy";
	    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
	    jet_date_receit.setText(sdf.format(myCalendar.getTime()));
	}
	
	
	// verify start Date and ennter date
			public int get_count_of_days(String proveDate, String start_date) {
			    // Returns the whole number of days from proveDate to start_date, taken as the
			    // second date minus the first, with both in dd/MM/yyyy. For example, the 1st and
			    // the 4th of the same month give 3, and swapping the arguments gives -3.
			    SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy",Locale.getDefault());
			    Date date1=null,date2=null,todaysDate=null;
			    int Day1,Month1,Year1,Day2,Month2,Year2;

			    try {
			        date1 = myFormat.parse(proveDate);
			        date2 = myFormat.parse(start_date);
			        // Today's date is formatted and parsed again, which drops the time of day.
			        todaysDate=myFormat.parse(myFormat.format(new Date()));
			    } catch (ParseException e) {
			        e.printStackTrace();
			    }
			    if(date1.after(todaysDate))
			    {
			    	Calendar cal=Calendar.getInstance();
					cal.setTime(date1);
					  Year1=cal.get(cal.YEAR);
					  Month1=cal.get(cal.MONTH);
					  Day1=cal.get(cal.DAY_OF_MONTH);
				
			    	
			    }
			    else
			    {
			    	Calendar cal=Calendar.getInstance();
					cal.setTime(date1);
					  Year1=cal.get(cal.YEAR);
					  Month1=cal.get(cal.MONTH);
					  Day1=cal.get(cal.DAY_OF_MONTH);
			    }
			    	// Only the year, month and day of each date are taken further, so any time
			    	// part plays no role.
			    	Calendar cal2=Calendar.getInstance();
					cal2.setTime(date2);
					  Year2=cal2.get(cal2.YEAR);
					  Month2=cal2.get(cal2.MONTH);
					  Day2=cal2.get(cal2.DAY_OF_MONTH);

			    Calendar start=Calendar.getInstance();
			    Calendar end=Calendar.getInstance();
		        // clear() resets every calendar field, including the time fields, before set(), so
		        // both calendars sit at midnight and their difference is a multiple of whole days.
		        start.clear();
		        start.set(Year1,Month1,Day1);
		        end.clear();
		        end.set(Year2,Month2, Day2);
		        long diff = end.getTimeInMillis() - start.getTimeInMillis(); //result in millis
			    // Divides by the milliseconds in a day as a float; the cast to int truncates
			    // toward zero.
			    int daysCount=(int) (diff/(24*60*60*1000f));
			    // The result is also kept in dateDiff.
			    dateDiff=daysCount;
			    String.valueOf(daysCount);
			    return daysCount;
			}
	// Attaches the listeners for both spinners. It runs again each time an adapter is set, which
	// replaces the earlier listener. A spinner reports its current position once its adapter is
	// set, so setting the type adapter first selects position 0, the placeholder, which resets the
	// sub-type list.
	public void onItemSelected()
	{
		jsp_type_item
		.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent,
					View view, int position, long id) {
				// Position indexes modelMeasureParent directly, because adapterMeasureParent is
				// built on that same list.
				String Select=modelMeasureParent.get(position).getMeasureID();
				SelectedItemType=Select;
				// A real type fetches its sub-types and hides the type alert; GetMeasureChild
				// reads SelectedItemType when it builds its URL.
				if(!SelectedItemType.equals("0"))
				{
					new GetMeasureChild().execute();
					jtv_alert_item.setVisibility(View.GONE);
				}
				else
				{
					// For the placeholder type, the sub-type list is reduced to its own
					// placeholder row, and the adapter is set again so the spinner shows the
					// change.
					modelMeasureChild.clear();
					ModelMeasurement model=new ModelMeasurement();
					model.setMeasureID("0");
					model.setMeasureValue("----Select One----");
					modelMeasureChild.add(model);
					jsp_desc_item.setAdapter(adapterMeasureChild);
					
				}
				
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		
		jsp_desc_item
		.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent,
					View view, int position, long id) {
				// Records the chosen sub-type id; the alert is hidden only for a real choice, and
				// choosing the placeholder again leaves it as it is.
				String Select=modelMeasureChild.get(position).getMeasureID();
				SelectedDesc=Select;
				if(!SelectedDesc.equals("0"))
				{
					jtv_alert_desc.setVisibility(View.GONE);
					
				}
				
				
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
	}
	// Normalizes the values read from the saved record before they reach the form. With org.json,
	// getString on a JSON null returns the text "null", so that text counts as missing. Missing
	// dates and measures become "", and zero measures are also shown blank. Missing item ids
	// become "0" to match the placeholder rows.
	public void RefineValues()
	{

		 if(WebReceiptDate==null || WebReceiptDate.equals("null") || WebReceiptDate.equals(""))
		{
			WebReceiptDate="";
		}
		 // An empty item id also becomes "0", while an empty sub-item id is kept as "", which
		 // matches no sub-type row.
		 if(WebItemId==null || WebItemId.equals("null") || WebItemId.equals("0") || WebItemId.equals(""))
		 {
			 WebItemId="0";
		 }
		 if(WebSubItemId==null || WebSubItemId.equals("null") || WebSubItemId.equals("0"))
		 {
			 WebSubItemId="0";
		 }
		 if(WebNumber1==null || WebNumber1.equals("null") || WebNumber1.equals("0")|| WebNumber1.equals("0.0"))
		{
			WebNumber1="";
		}
		 if(WebNumber2==null || WebNumber2.equals("null") || WebNumber2.equals("0")|| WebNumber2.equals("0.0"))
		{
			WebNumber2="";
		}
		 if(WebNumber3==null || WebNumber3.equals("null") || WebNumber3.equals("0")|| WebNumber3.equals("0.0"))
		{
			WebNumber3="";
		}
		 if(WebLength==null || WebLength.equals("null") || WebLength.equals("0")|| WebLength.equals("0.0"))
		{
			WebLength="";
		}
		 if(WebWidth==null || WebWidth.equals("null") || WebWidth.equals("0")|| WebWidth.equals("0.0"))
		{
			WebWidth="";
		}
		 if(WebHeight==null || WebHeight.equals("null") || WebHeight.equals("0")|| WebHeight.equals("0.0"))
		{
			WebHeight="";
		}
		 if(WebQuantity==null || WebQuantity.equals("null") || WebQuantity.equals("0")|| WebQuantity.equals("0.0"))
		{
			WebQuantity="";
		}
		 if(WebUnit==null || WebUnit.equals("null") || WebUnit.equals("0")|| WebUnit.equals("0.0"))
		{
			WebUnit="";
		}
		 // Also catches the upper-case "NULL"; a blank start date makes the submit check skip the
		 // start-date comparison.
		 if(WebStartDate==null || WebStartDate.equals("null") || WebStartDate.equals("NULL"))
		{
			WebStartDate="";
		}
	}
	
	// Copies the normalized values into the form. Each setText fires the watchers, so the quantity
	// is recomputed after every dimension. The quantity is set after the dimensions, so the saved
	// quantity is what stays in the field.
	public void setValues()
	{
		
		jet_date_receit.setText(WebReceiptDate);
		jet_number1.setText(WebNumber1);
		jet_number2.setText(WebNumber2);
		jet_number3.setText(WebNumber3);
		jet_height.setText(WebHeight);
		jet_width.setText(WebWidth);
		jet_length.setText(WebLength);
		jet_quantity.setText(WebQuantity);
		jet_unit.setText(WebUnit);
		
		// Selects the saved type when its id is in the list. Selecting it fires the type listener,
		// which starts GetMeasureChild, and that task then selects the saved sub-type. Without a
		// match the spinner stays on the placeholder.
		for(int i=0;i<jsp_type_item.getCount();i++)
		{
			String pID=modelMeasureParent.get(i).getMeasureID();
			if(pID.equals(WebItemId))
			{
				jsp_type_item.setSelection(i);
			}
		}
		
		
		
		
	}
	
	
	
	
	
	// Fetches the item categories. The URL is built on the UI thread because getString needs the
	// attached fragment, and the response is parsed in the background into modelMeasureParent with
	// a placeholder row first. On return it sets the type adapter and listeners, then loads the
	// saved record.
	private class GetMeasureParent extends AsyncTask<String, String, String> {
	    
		@Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false,null);
            url=getString(R.string.Url_For_Material_Cat);
            // Each parameter is appended with a trailing "&", and the finished string goes through
            // Url.GetUrl before the request.
            url=url+"AppLoginId="+getString(R.string.AppLoginId)+"&";
            url=url+"AppPassword="+getString(R.string.AppPassword)+"&";
            url=url+"WSName="+getString(R.string.WSName)+"&";
            url=Url.GetUrl(url);
        }
 
        @Override
        protected String doInBackground(String... params) {
            try{
            jPRS = new JSONParser();
            jsonStr = jPRS.makeServiceCall(url, 1);
            }catch(NullPointerException e){e.printStackTrace();}
            if(jsonStr != null)
            {
            	modelMeasureParent.clear();
                try{
                    	emp = new JSONObject(jsonStr);
                        WebResponse= emp.getString("Result");
                        WebMessage= emp.getString("Message");
                        
                        	// Rows are read only when "Result" is the text "true"; any parse error
                        	// is swallowed, leaving the list in whatever state it had reached.
                        	if(WebResponse.equals("true"))
                        	{
                        		JSONObject jsonObject=new JSONObject(jsonStr);
                        		ArrArbitration=jsonObject.getJSONArray("CateList");
                        		leng=ArrArbitration.length();
                        		// The placeholder is added only when the server sends at least one
                        		// category, so an empty category list leaves modelMeasureParent
                        		// empty.
                        		if(leng != 0)
                        		{
                        			ModelMeasurement model=new ModelMeasurement();
                        			model.setMeasureID("0");
                        			model.setMeasureValue("----Select One----");
                        			modelMeasureParent.add(model);
                        			
                        			for(int d=0;d<leng;d++)
                                    { 
                        				JSONObject json= ArrArbitration.getJSONObject(d);
                                        WebValue=json.getString("Name");
                                        WebID=json.getString("Id");
                                        
                                        ModelMeasurement model1=new ModelMeasurement();
                                       
                                        model1.setMeasureID(WebID);
                                        model1.setMeasureValue(WebValue);
                                        modelMeasureParent.add(model1);
                                    }
                        		}
                        	}
                 }catch(Exception e){}
            }
 
            return null;
        }
 
        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq.dismiss();
           
                // Setting the adapter and loading the saved record only when categories exist
                // ensures that setValues has a list to match the saved item id against.
                if(modelMeasureParent.size()!=0)
                {
                	jsp_type_item.setAdapter(adapterMeasureParent);
                	onItemSelected();
                	new GetMaterailDetails().execute();
                }
                
            
        }
        @Override
        protected void onCancelled() {
 
        }
        JSONObject emp;
        JSONParser jPRS;
        ProgressDialog progressDialogqqqqq;
        String jsonStr,url;
        JSONArray ArrArbitration,ArrCourCases;
        String Result=null;
	}
	// Fetches the server's date and makes it both the shown receipt date and CurrentDate; on any
	// failure it uses the device date instead. GetMaterailDetails also writes the date field, and
	// whichever onPostExecute runs later decides what is shown.
	private class GetCurrentDate extends AsyncTask<String, String, String> {
	    
		@Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false,null);
            url=getString(R.string.Url_GetSystemDate);
           
            url=Url.GetUrl(url);
        }
 
        @Override
        protected String doInBackground(String... params) {
            try{
            jPRS = new JSONParser();
            jsonStr = jPRS.makeServiceCall(url, 1);
            }catch(NullPointerException e){e.printStackTrace();}
            if(jsonStr != null)
            {
                try{
                    	emp = new JSONObject(jsonStr);
                    	// The value must be in dd/MM/yyyy for the future-date check in
                    	// get_count_of_days to parse it.
                    	ServerDate=emp.getString("Todaydate");
                 }catch(Exception e){}
            }
 
            return null;
        }
 
        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq.dismiss();
            
            // An empty or missing server date falls back to PhoneDate, so CurrentDate is always
            // set once this task finishes.
            if(ServerDate !=null && !ServerDate.equals(""))
            {
            	 jet_date_receit.setText(ServerDate);
            	 CurrentDate=ServerDate;
            }
            else
            {
            	jet_date_receit.setText(PhoneDate);
            	CurrentDate=PhoneDate;
            }
        }
        @Override
        protected void onCancelled() {
 
        }
        JSONObject emp;
        JSONParser jPRS;
        ProgressDialog progressDialogqqqqq;
        String jsonStr,url;
       
	}
	

	// Fetches the materials recorded for the current work into the shared
	// LocalDataBase.GModelMaterialList. Each row is normalized the same way as RefineValues:
	// "null" text and zero values become "". On return it shows a link with the row count, or
	// hides the link when the list is empty.
	private class GetMaterialList extends AsyncTask<String, String, String> {
	    
		@Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false,null);
            url=getString(R.string.Url_For_MaterialList);
            url=url+"AppLoginId="+getString(R.string.AppLoginId)+"&";
            url=url+"AppPassword="+getString(R.string.AppPassword)+"&";
            url=url+"WSName="+getString(R.string.WSName)+"&";
            url=url+"SubWorkId="+LocalDataBase.Work_Id;
            url=Url.GetUrl(url);
        }
 
        @Override
        protected String doInBackground(String... params) {
            try{
            jPRS = new JSONParser();
            jsonStr = jPRS.makeServiceCall(url, 1);
            }catch(NullPointerException e){e.printStackTrace();}
            if(jsonStr != null)
            {
                try{
                    	emp = new JSONObject(jsonStr);
                        WebResponse= emp.getString("Result");
                        WebMessage= emp.getString("Message");
                        if(WebResponse != null)
                        {
                        	if(WebResponse.equals("true"))
                        	{
                        		// The shared list is emptied only after a "true" result, so a
                        		// failed request leaves the earlier rows in place.
                        		LocalDataBase.GModelMaterialList.clear();
                        		JSONObject jsonObject=new JSONObject(jsonStr);
                        		ArrArbitration=jsonObject.getJSONArray("MaterialOnSiteList");
                        		leng=ArrArbitration.length();
                        		if(leng != 0)
                        		{
                        			for(int d=0;d<leng;d++)
                                    { 
                        				JSONObject json= ArrArbitration.getJSONObject(d);
                                        WebDate=json.getString("ReceiptDateNew");
                        				
                                        WebDescription=json.getString("SubCategory");
                                        WebQuantity=json.getString("Quantity");  
                                        WebTQuantity=json.getString("TotalQuantity");
                                        WebTypeItem=json.getString("SCategory");
                        				WebUnit=json.getString("Unit");
                        				WebWeight=json.getString("WeightPerKg");
                        				
                        				WebApprove=json.getString("ApprovalBy");
                        				WebApproveDesg=json.getString("ApprovalByDesignation");
                        				WebApproveDate=json.getString("ApprovalDateNew");
                        				
                        				
                        				// The approval designation and date are blanked here but
                        				// stored after the other values.
                        				if(WebApproveDesg==null || WebApproveDesg.equals("null") || WebApproveDesg.equals("0")|| WebApproveDesg.equals("0.0"))
                            			{
                            				WebApproveDesg="";
                            			}
                        				if(WebApproveDate==null || WebApproveDate.equals("null") || WebApproveDate.equals("0")|| WebApproveDate.equals("0.0"))
                            			{
                            				WebApproveDate="";
                            			}
                            			if(WebDate==null || WebDate.equals("null") || WebDate.equals("0")|| WebDate.equals("0.0"))
                            			{
                            				WebDate="";
                            			}
                            			if(WebDescription==null || WebDescription.equals("null") || WebDescription.equals("0")|| WebDescription.equals("0.0"))
                            			{
                            				WebDescription="";
                            			}
                            			if(WebQuantity==null || WebQuantity.equals("null") || WebQuantity.equals("0")|| WebQuantity.equals("0.0"))
                            			{
                            				WebQuantity="";
                            			}
                            			if(WebTQuantity==null || WebTQuantity.equals("null") || WebTQuantity.equals("0")|| WebTQuantity.equals("0.0"))
                            			{
                            				WebTQuantity="";
                            			}
                            			if(WebTypeItem==null || WebTypeItem.equals("null") || WebTypeItem.equals("0")|| WebTypeItem.equals("0.0"))
                            			{
                            				WebTypeItem="";
                            			}
                            			if(WebUnit==null || WebUnit.equals("null") || WebUnit.equals("0")|| WebUnit.equals("0.0"))
                            			{
                            				WebUnit="";
                            			}
                            			if(WebWeight==null || WebWeight.equals("null") || WebWeight.equals("0")|| WebWeight.equals("0.0"))
                            			{
                            				WebWeight="";
                            			}
                            			if(WebApprove==null || WebApprove.equals("null") || WebApprove.equals("0")|| WebApprove.equals("0.0"))
                            			{
                            				WebApprove="";
                            			}
                            			
                                        ModelMaterialList model=new ModelMaterialList();
                                        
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
                        }
                 }catch(Exception e){}
            }
 
            return null;
        }
 
        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq.dismiss();
           
                if(LocalDataBase.GModelMaterialList.size()!=0)
                {
                	jtv_link_list.setVisibility(View.VISIBLE);
                	// Builds text such as "View Existing Details(3)" for three rows.
                	String ma="View Existing Details(";
                	ma=ma+String.valueOf(LocalDataBase.GModelMaterialList.size());
                	ma=ma+")";
                	int length=ma.length();
                	SpannableString spannableString=new SpannableString(ma);
                	// Both spans cover the full text, from 0 to its length, so the whole label
                	// looks like an underlined blue link.
                	spannableString.setSpan(new UnderlineSpan(), 0, length, spannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                	spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), 0, length, spannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                	jtv_link_list.setText(spannableString);
                	jtv_link_list.setVisibility(View.VISIBLE);
                }
                else
                {
                	jtv_link_list.setVisibility(View.GONE);
                }
            
        }
        @Override
        protected void onCancelled() {
 
        }
        JSONObject emp;
        JSONParser jPRS;
        ProgressDialog progressDialogqqqqq;
        String jsonStr,url;
        JSONArray ArrArbitration,ArrCourCases;
        String Result=null;
	}

	// Loads the saved record identified by the current work id and LocalDataBase.MOSID. Each array
	// element overwrites the same Web* fields and is normalized by RefineValues, so with two
	// elements the form gets the second one's values. On return, the result text decides between
	// filling the form, showing the server's message, or showing a connectivity message.
	private class GetMaterailDetails extends AsyncTask<String, String, String> {
	    
		@Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false,null);
            url=getString(R.string.Url_For_MaterialDetails);
            url=url+"AppLoginId="+getString(R.string.AppLoginId)+"&";
            url=url+"AppPassword="+getString(R.string.AppPassword)+"&";
            url=url+"WSName="+getString(R.string.WSName)+"&";
            url=url+"SubWorkId="+LocalDataBase.Work_Id+"&";
            url=url+"MOSId="+LocalDataBase.MOSID;
            url=Url.GetUrl(url);
        }
 
        @Override
        protected String doInBackground(String... params) {
            try{
            jPRS = new JSONParser();
            jsonStr = jPRS.makeServiceCall(url, 1);
            }catch(NullPointerException e){e.printStackTrace();}
            if(jsonStr != null)
            {
                try{
                    	emp = new JSONObject(jsonStr);
                        WebResponse= emp.getString("Result");
                        WebMessage= emp.getString("Message");
                        if(WebResponse != null)
                        {
                        	if(WebResponse.equals("true"))
                        	{
                        		// Empties the shared material list on a "true" result, before the
                        		// record rows are read.
                        		LocalDataBase.GModelMaterialList.clear();
                        		JSONObject jsonObject=new JSONObject(jsonStr);
                        		ArrArbitration=jsonObject.getJSONArray("MaterialOnSiteList");
                        		leng=ArrArbitration.length();
                        		if(leng != 0)
                        		{
                        			for(int d=0;d<leng;d++)
                                    { 
                        				JSONObject json= ArrArbitration.getJSONObject(d);
                                         
                        				WebReceiptDate=json.getString("ReceiptDateNew");
                        				WebItemId=json.getString("SPId");
                        				WebSubItemId=json.getString("SubSPId");  
                                        WebNumber1=json.getString("Number1");
                                        WebNumber2=json.getString("Number2");
                                        WebNumber3=json.getString("Number3");
                                        
                                        WebLength=json.getString("Length");
                                        WebWidth=json.getString("Width");
                                        
                                        WebHeight=json.getString("Height");
                                        WebQuantity=json.getString("Quantity");
                                        WebUnit=json.getString("Unit");
                                        WebStartDate=json.getString("StartDate");
                                       
                                        
                                        RefineValues();
                                    }
                        		}
                        	}
                        }
                 }catch(Exception e){}
            }
 
            return null;
        }
 
        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq.dismiss();
            
            	// A null result, left when the request or the JSON parsing failed before "Result"
            	// was read, leads to the generic internet message.
            	if(WebResponse != null && WebResponse.equals("true"))
            	{
            		setValues();
            	}
            	else if(WebResponse != null && WebResponse.equals("false"))
            	{
            		Toast.makeText(getActivity(), WebMessage, Toast.LENGTH_SHORT).show();
            	}
            	else
            	{
            		Toast.makeText(getActivity(), Message.Internet_Message,Toast.LENGTH_SHORT).show();
            	}
            
        }
        @Override
        protected void onCancelled() {
 
        }
        JSONObject emp;
        JSONParser jPRS;
        ProgressDialog progressDialogqqqqq;
        String jsonStr,url;
        JSONArray ArrArbitration,ArrCourCases;
        String Result=null;
	}
	
	

	// Sends the submitted snapshot as query parameters. Every value typed or picked by the user
	// goes through encodeParam, while ids taken from LocalDataBase are appended as they are.
	// Success or failure is reported with a toast.
	private class GetUpdateReceipt extends AsyncTask<String, String, String> {
	    
		@Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false,null);
            url=getString(R.string.Url_For_Material_Verify);
            url=url+"AppLoginId="+getString(R.string.AppLoginId)+"&";
            url=url+"AppPassword="+getString(R.string.AppPassword)+"&";
            url=url+"WSName="+getString(R.string.WSName)+"&";
            url=url+"UId="+LocalDataBase.UserId+"&";
            url=url+"SubWorkId="+LocalDataBase.Work_Id+"&";
            url=url+"SPId="+encodeParam(SelectedItemType)+"&";
            url=url+"SubSPId="+encodeParam(SelectedDesc)+"&";
            url=url+"N1="+encodeParam(SendNumber1)+"&";
            url=url+"N2="+encodeParam(SendNumber2)+"&";
            url=url+"N3="+encodeParam(SendNumber3)+"&";
            url=url+"L="+encodeParam(SendLength)+"&";
            url=url+"W="+encodeParam(SendWidth)+"&";
            url=url+"H="+encodeParam(SendHeight)+"&";
            url=url+"Unit="+encodeParam(SendUnit)+"&";
            url=url+"OfficeId="+LocalDataBase.OfficeId+"&";
            url=url+"ReceiptDate="+encodeParam(SendReceitDate)+"&";
            url=url+"IMEI="+LocalDataBase.ImeiNumber+"&";
            url=url+"WKG="+encodeParam(SendWeight)+"&";
            url=url+"TQun="+encodeParam(SendTQuantity)+"&";
            // Clears the result shared with the other tasks, so a "true" left by an earlier
            // request cannot be reported as success when this one fails.
            WebResponse=null;
            url=url+"MOSId="+LocalDataBase.MOSID;
            url=Url.GetUrl(url);
        }
 
        @Override
        protected String doInBackground(String... params) {
            try{
            jPRS = new JSONParser();
            jsonStr = jPRS.makeServiceCall(url, 1);
            }catch(NullPointerException e){e.printStackTrace();}
            if(jsonStr != null)
            {
                try{
                    	emp = new JSONObject(jsonStr);
                        WebResponse= emp.getString("Result");
                        WebMessage= emp.getString("Message");
                 }catch(Exception e){}
            }
 
            return null;
        }
 
        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq.dismiss();
            	// Only the text "true" counts as success; anything else shows the server's message
            	// field.
            	if(WebResponse != null && WebResponse.equals("true"))
            	{
            		Toast.makeText(getActivity(), "Successfully material appproved", Toast.LENGTH_SHORT).show();
            	}
            	else
            	{
            		Toast.makeText(getActivity(), WebMessage, Toast.LENGTH_SHORT).show();
            	}
            
        }
        @Override
        protected void onCancelled() {
 
        }
        JSONObject emp;
        JSONParser jPRS;
        ProgressDialog progressDialogqqqqq;
        String jsonStr,url;
        JSONArray ArrArbitration,ArrCourCases;
        String Result=null;
	}
	
	

	// Fetches the sub-types of the type that was selected when the task started, using CateId.
	// Rows are collected in this task's own list in the background and copied into the adapter's
	// list on the UI thread. The saved sub-type is then selected when it is present.
	private class GetMeasureChild extends AsyncTask<String, String, String> {
	    
		@Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false,null);
            url=getString(R.string.Url_For_Material_CatSub);
            url=url+"AppLoginId="+getString(R.string.AppLoginId)+"&";
            url=url+"AppPassword="+getString(R.string.AppPassword)+"&";
            url=url+"WSName="+getString(R.string.WSName)+"&";
            url=url+"CateId="+SelectedItemType;
            url=Url.GetUrl(url);
        }
 
        @Override
        protected String doInBackground(String... params) {
            try{
            jPRS = new JSONParser();
            jsonStr = jPRS.makeServiceCall(url, 1);
            }catch(NullPointerException e){e.printStackTrace();}
            if(jsonStr != null)
            {
                try{
                    	emp = new JSONObject(jsonStr);
                        WebResponse= emp.getString("Result");
                        WebMessage= emp.getString("Message");
                        
                        	// Rows are collected only for a "true" result, and a placeholder is
                        	// added only when at least one sub-type comes back.
                        	if(WebResponse.equals("true"))
                        	{
                        		JSONObject jsonObject=new JSONObject(jsonStr);
                        		ArrArbitration=jsonObject.getJSONArray("SubCateList");
                        		leng=ArrArbitration.length();
                        		if(leng != 0)
                        		{
                        			ModelMeasurement model=new ModelMeasurement();
                        			model.setMeasureID("0");
                        			model.setMeasureValue("----Select One----");
                        			rows.add(model);
                        			for(int d=0;d<leng;d++)
                                    { 
                        				JSONObject json= ArrArbitration.getJSONObject(d);
                                        WebID=json.getString("Id");
                                        WebValue=json.getString("Name");
                                        ModelMeasurement model1=new ModelMeasurement();
                                       
                                        model1.setMeasureID(WebID);
                                        model1.setMeasureValue(WebValue);
                                        rows.add(model1);
                                    }
                        		}
                        	}
                 }catch(Exception e){}
            }
 
            return null;
        }
 
        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq.dismiss();
            // The rows are read apart and put into the adapter's list here, on the UI thread, so
            // a second request for another category cannot change the list while it is shown.
            modelMeasureChild.clear();
            modelMeasureChild.addAll(rows);
                // With no rows, the list gets a single placeholder and SelectedDesc is reset to
                // "0", so the submit check asks for a sub-type.
                if(modelMeasureChild.size()==0)
                {
                	ModelMeasurement model=new ModelMeasurement();
                	model.setMeasureID("0");
                	model.setMeasureValue("----Select One----");
                	modelMeasureChild.add(model);
                	SelectedDesc="0";
                }
                if(modelMeasureChild.size()!=0)
                {
                	jsp_desc_item.setAdapter(adapterMeasureChild);
                	// Setting the adapter again and re-attaching both listeners lets the selection
                	// loop below update SelectedDesc through the sub-type listener.
                	onItemSelected();
                	// The saved sub item is selected once its list has arrived.
                	for(int i=0;i<jsp_desc_item.getCount();i++)
                	{
                		String mID=modelMeasureChild.get(i).getMeasureID();
                		if(mID.equals(WebSubItemId))
                		{
                			jsp_desc_item.setSelection(i);
                		}
                	}
                	
                }
                
            
        }
        @Override
        protected void onCancelled() {
 
        }
        JSONObject emp;
        JSONParser jPRS;
        ProgressDialog progressDialogqqqqq;
        String jsonStr,url;
        JSONArray ArrArbitration,ArrCourCases;
        String Result=null;
        /**
         * Created anew for each task instance, so two overlapping requests never write to the same
         * list.
         */
        ArrayList<ModelMeasurement> rows=new ArrayList<>();
	}
	/*Variable Declaration start*/
	EditText jet_date_receit,jet_number1,jet_number2,jet_number3,jet_length,jet_width,jet_height,jet_quantity,jet_unit,jet_TQuantED,jet_weightED;
	// Apart from the submit view, these labels are the work title and the alerts shown or hidden
	// by the validation and spinner listeners.
	TextView jtv_workName_receipt,jtv_alert_Date,jtv_alert_item,jtv_alert_desc,jtv_link_list,tv_submit_add_material;
	Spinner jsp_type_item,jsp_desc_item;
	// PhoneDate is the device date at creation, ServerDate is the raw server value, and
	// CurrentDate is whichever of the two the future-date check uses.
	String PhoneDate,ServerDate,CurrentDate;
	//Spinner Work start
			
			AdaperForMeasurement adapterMeasureParent,adapterMeasureChild;
			// Owned by the fragment and wrapped by the matching adapters; they are cleared and
			// refilled in place, never replaced.
			ArrayList<ModelMeasurement> modelMeasureParent,modelMeasureChild;
			
			// SelectedItemType starts at the placeholder id "0"; SelectedDesc is set only by the
			// sub-type listener or by GetMeasureChild.
			String SelectedItemType="0",SelectedDesc;
			// Row count of the last parsed array, shared by the tasks.
			int leng;
			// Written by the background tasks and read on the UI thread in onPostExecute,
			// RefineValues and setValues; WebResponse and WebMessage hold the latest request's
			// result.
			String WebWeight,WebApprove,WebApproveDesg,WebTQuantity,WebApproveDate,WebValue,WebDate,WebID,WebNumber2,WebNumber3,WebReceiptDate,WebItemId,WebSubItemId,WebNumber1,WebLength,WebWidth,WebHeight,WebQuantity,WebUnit,WebStartDate,WebTypeItem,WebDescription,WebResponse,WebMessage;
			// Factors of the quantity product in gettingValues, each 1 when its field is blank or
			// not a number.
			double Number1Value,Number2Value,Number3Value,LengthValue,WidthValue,HeightValue;
			
			 // Snapshot of the form taken at submit time; GetUpdateReceipt reads it when building
			 // its request.
			 String SendReceitDate,SendNumber1,SendNumber2,SendNumber3,SendLength,SendWidth,SendHeight,SendQuantity,SendUnit,SendWeight,SendTQuantity;
			//Spinner Work End
	/*Variable Declaration End*/
			
			//Date Difference
			int dateDiff;
}
