/*
 * Builds one report row per ReportModel in the list and picks the row's style from marker values
 * in its fields. getView and getDropDownView both go through getCustomView, so list rows and
 * dropdown rows are drawn the same way. The view references are instance fields that each call
 * reassigns, so they only describe the row built last. A row becomes a heading, a detail line, a
 * total line or an empty row, depending on whether the fourth or fifth value equals "B".
 */
package com.fennenor.AfterLogin.Accounts.MonthlyReport.Adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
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

public class AdapterForm74 extends ArrayAdapter<String>{
	private Context activity;
	private ArrayList data;
	public Resources res;
	ReportModel tempValues = null;
	LayoutInflater inflater;
	
	TextView T1,T2,T3,T4,T5,T6,T7,T8;
	View V1,V2,V3,V4,V5,V6,V7,V8,VTop,VDown;
	LinearLayout LLRowParent;
	
	public AdapterForm74(Context context, int textViewResourceId, ArrayList objects, Resources resLocal) {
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
		// A new row is inflated on every call and convertView is not reused, so nothing carries
		// over between rows.
		View v = inflater.inflate(R.layout.layout_form64, parent, false);
		/***** Get each Model object from Arraylist * ********/
		tempValues = null;
		tempValues = (ReportModel) data.get(position);
		
		T1 = (TextView) v.findViewById(R.id.T1);
		T2 = (TextView) v.findViewById(R.id.T2);
		T3 = (TextView) v.findViewById(R.id.T3);
		T4 = (TextView) v.findViewById(R.id.T4);
		T5 = (TextView) v.findViewById(R.id.T5);
		T6 = (TextView) v.findViewById(R.id.T6);
		T7 = (TextView) v.findViewById(R.id.T7);
		T8 = (TextView) v.findViewById(R.id.T8);

		V1 = v.findViewById(R.id.V1);
		V2 = v.findViewById(R.id.V2);
		V3 = v.findViewById(R.id.V3);
		V4 = v.findViewById(R.id.V4);
		V5 = v.findViewById(R.id.V5);
		V6 = v.findViewById(R.id.V6);
		V7 = v.findViewById(R.id.V7);
		V8 = v.findViewById(R.id.V8);
		
		VTop = v.findViewById(R.id.VTop);
		VDown = v.findViewById(R.id.VDown);
		
		LLRowParent = (LinearLayout) v.findViewById(R.id.LLRowParent);
		
		VTop.setVisibility(View.GONE);
		VDown.setVisibility(View.GONE);
		
		// Default narrow padding; only the detail branch replaces it, with a 20-pixel left indent.
		T3.setPadding(2, 0, 2, 0);
		
		///Form74 Page
		if(tempValues.getSet4().equals("B") && tempValues.getSet1() != null && !tempValues.getSet1().equals("null")){
			
			T3.setText(tempValues.getSet1());
			T4.setText("");
			T5.setText("");
			T6.setText("");
			T7.setText("");
			T8.setText("");
			
			T3.setTypeface(Typeface.DEFAULT_BOLD);
			
		}else if(!tempValues.getSet4().equals("B") && !tempValues.getSet5().equals("B")){
			T3.setText(tempValues.getSet1());
			T4.setText(tempValues.getSet2());
			T5.setText(tempValues.getSet3());
			T6.setText(tempValues.getSet4());
			T7.setText(tempValues.getSet5());
			T8.setText(tempValues.getSet6());
			T3.setPadding(20, 0, 0, 0);
		}else if(tempValues.getSet5().equals("B")){
			
			T3.setText(tempValues.getSet1());
			
			if(tempValues.getSet2().equals("0")){
				T4.setText("");
			}else{
				T4.setText(tempValues.getSet2());
			}
			
			if(tempValues.getSet3().equals("0")){
				T5.setText("");
			}else{
				T5.setText(tempValues.getSet3());
			}
			
			if(tempValues.getSet4().equals("0")){
				T6.setText("");
			}else{
				T6.setText(tempValues.getSet4());
			}
			
			T7.setText("");
			T8.setText(tempValues.getSet6());
			
			VTop.setVisibility(View.VISIBLE);
			VDown.setVisibility(View.VISIBLE);
			
			//Styling Setting
			T3.setGravity(Gravity.CENTER);
			T3.setTypeface(Typeface.DEFAULT_BOLD);
			T4.setTypeface(Typeface.DEFAULT_BOLD);
			T5.setTypeface(Typeface.DEFAULT_BOLD);
			T6.setTypeface(Typeface.DEFAULT_BOLD);
			
		}else{
			LLRowParent.setVisibility(View.GONE);
		}
		
		return v;
	}
}
