/*
 * Builds one ledger-style report row per ReportModel, and the tenth value chooses the row type.
 * getView and getDropDownView both delegate to getCustomView, which inflates a fresh row and then
 * fills it in two passes. The first pass copies three amount columns and hides all four divider
 * views. The second pass switches on the row type and restores only the dividers and styling that
 * type needs. Each call reassigns the view references held in instance fields, so they only
 * describe the row built last.
 */
package com.fennenor.AfterLogin.Accounts.MonthlyReport.Adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenor.AfterLogin.Accounts.MonthlyReport.ReportModel;
import com.fennenor.R;

import java.util.ArrayList;

public class AdapterForm80 extends ArrayAdapter<String>{
	private Context activity;
	private ArrayList data;
	public Resources res;
	ReportModel tempValues = null;
	LayoutInflater inflater;
	
	TextView tv_A1,tv_A2,tv_A3,tv_A4,tv_B1,tv_B2,tv_B3,tv_B4,tv_C1,tv_C2,tv_C3,tv_C4,tv_D1,tv_D2,tv_D3,tv_D4;
	LinearLayout LL_A1,LLTotal,LLTotallast,LLB1,LLtv_A1;
	View v_A1,v_A11,v_A12,v_A13,v_A14,v_A2,v_A3,v_A4;

	public AdapterForm80(Context context, int textViewResourceId, ArrayList objects, Resources resLocal) {
		super(context, textViewResourceId, objects);
		/******** Take passed values ************/
		activity = context;
		data = objects;
		res = resLocal;
		/***********  Layout inflator to call external xml layout () ***********/
		inflater = ( LayoutInflater ) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	// This funtion called for each row ( Called data.size() times )
	public View getCustomView(int position, View convertView, ViewGroup parent) {
		View v = inflater.inflate(R.layout.layout_form80, parent, false);
		/***** Get each Model object from Arraylist * ********/
		tempValues = null;
		tempValues = (ReportModel) data.get(position);
		
		//TextView
		LLtv_A1 = (LinearLayout)v.findViewById(R.id.LLtv_A1);
		tv_A1 = (TextView)v.findViewById(R.id.tv_A1);
		tv_A2 = (TextView)v.findViewById(R.id.tv_A2);
		tv_A3 = (TextView)v.findViewById(R.id.tv_A3);
		tv_A4 = (TextView)v.findViewById(R.id.tv_A4);
		
		v_A1 = v.findViewById(R.id.v_A1);
		v_A2 = v.findViewById(R.id.v_A2);
		v_A3 = v.findViewById(R.id.v_A3);
		v_A4 = v.findViewById(R.id.v_A4);
		// These field names are shifted by one against their ids: v_A11 holds v_A0, v_A12 holds
		// v_A11, and so on.
		v_A11 = v.findViewById(R.id.v_A0);
		v_A12 = v.findViewById(R.id.v_A11);
		v_A13 = v.findViewById(R.id.v_A12);
		v_A14 = v.findViewById(R.id.v_A13);
		
		tv_B1 = (TextView)v.findViewById(R.id.tv_B1);
		tv_B2 = (TextView)v.findViewById(R.id.tv_B2);
		tv_B3 = (TextView)v.findViewById(R.id.tv_B3);
		tv_B4 = (TextView)v.findViewById(R.id.tv_B4);
		
		tv_C1 = (TextView)v.findViewById(R.id.tv_C1);
		tv_C2 = (TextView)v.findViewById(R.id.tv_C2);
		tv_C3 = (TextView)v.findViewById(R.id.tv_C3);
		tv_C4 = (TextView)v.findViewById(R.id.tv_C4);
		
		tv_D1 = (TextView)v.findViewById(R.id.tv_D1);
		tv_D2 = (TextView)v.findViewById(R.id.tv_D2);
		tv_D3 = (TextView)v.findViewById(R.id.tv_D3);
		tv_D4 = (TextView)v.findViewById(R.id.tv_D4);
		
		//Layout
		LLB1 = (LinearLayout)v.findViewById(R.id.LL_B1);
		LL_A1 = (LinearLayout)v.findViewById(R.id.LL_A1);
		LLTotal = (LinearLayout)v.findViewById(R.id.LLTotal);
		LLTotallast = (LinearLayout)v.findViewById(R.id.LLTotallast);
		
		
		//Text Set
		if(!tempValues.getSet6().equals("null") && !tempValues.getSet6().equals("")){
			tv_A2.setText(tempValues.getSet6());
		}else{
			tv_A2.setText("");
		}
		
		if(!tempValues.getSet7().equals("null") && !tempValues.getSet7().equals("")){
			tv_A3.setText(tempValues.getSet7());
		}else{
			tv_A3.setText("");
		}
		
		if(!tempValues.getSet8().equals("null") && !tempValues.getSet8().equals("")){
			tv_A4.setText(tempValues.getSet8());
		}else{
			tv_A4.setText("");
		}
		
		// All four dividers start hidden, and each row type below turns back on the ones it uses;
		// a type outside "1" to "5" keeps them all hidden and leaves tv_A1 as inflated.
		v_A1.setVisibility(View.GONE);
		v_A2.setVisibility(View.GONE);
		v_A3.setVisibility(View.GONE);
		v_A4.setVisibility(View.GONE);
		
		// Type "1", a section title: the second value is underlined across its full length,
		// centred and bolded.
		if(tempValues.getSet10().equals("1")){
			v_A3.setVisibility(View.VISIBLE);
			v_A4.setVisibility(View.VISIBLE);
			
			String underlineText = new String(tempValues.getSet2());
			SpannableString content = new SpannableString(underlineText);
			content.setSpan(new UnderlineSpan(), 0, underlineText.length(), 0);
			tv_A1.setText(content);
			tv_A1.setGravity(Gravity.CENTER_HORIZONTAL);
			tv_A1.setTypeface(Typeface.DEFAULT_BOLD);
		}else if(tempValues.getSet10().equals("2")){
			tv_A1.setText(tempValues.getSet2());
			tv_A1.setGravity(Gravity.LEFT);
		}else if(tempValues.getSet10().equals("3")){
			v_A3.setVisibility(View.VISIBLE);
			v_A4.setVisibility(View.VISIBLE);
			tv_A1.setText(tempValues.getSet2());
			tv_A1.setGravity(Gravity.RIGHT);
			tv_A1.setTypeface(Typeface.DEFAULT_BOLD);
		}else if(tempValues.getSet10().equals("4")){
			v_A1.setVisibility(View.VISIBLE);
			v_A2.setVisibility(View.VISIBLE);
			v_A3.setVisibility(View.VISIBLE);
			v_A4.setVisibility(View.VISIBLE);
			tv_A1.setText("");
			tv_A2.setText("Total");
			tv_A2.setGravity(Gravity.CENTER);
			tv_A2.setTypeface(Typeface.DEFAULT_BOLD);
		}else if(tempValues.getSet10().equals("5")){
			v_A1.setVisibility(View.VISIBLE);
			v_A2.setVisibility(View.VISIBLE);
			v_A3.setVisibility(View.VISIBLE);
			v_A4.setVisibility(View.VISIBLE);
			v_A11.setVisibility(View.VISIBLE);
			String combineString = "<b>Opening Balance     :   </b> "+tempValues.getSet4()+"<br/><b>Closing Balance     :   </b> "+tempValues.getSet5()+"<br/>";
					// Html.fromHtml bolds the labels and turns each br tag into a line break; the
					// inserted values go in unescaped.
					tv_A1.setText(Html.fromHtml(combineString));
					tv_A2.setText("");
					tv_A1.setGravity(Gravity.LEFT);
					v_A12.setVisibility(View.GONE);
					v_A13.setVisibility(View.GONE);
					v_A14.setVisibility(View.GONE);
		}
		
		return v;
	}
}
