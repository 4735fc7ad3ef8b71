/*
 * Shows the complaint home screen after login and fills it with pending-complaint counts fetched
 * from a web service. onCreateView reads the session values in LocalDataBase and picks a panel by
 * user type: "A" and "ES" users get assign and reply counts, and every other type gets own-office
 * and subordinate counts. The Volley reply arrives later on the main thread, stores the counts,
 * and rewrites the link texts and visibility. Each link sets LocalDataBase flags and then asks
 * WorkActivity to swap in the next fragment. Any failure shows a toast and returns to
 * HomeAfterLogin through doBack. Two AsyncTask classes hold SOAP versions of the same two queries
 * and write the same fields.
 */
package com.fennenor.AfterLogin.Complaint.common;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.fennenor.AfterLogin.Common.HomeAfterLogin;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.Complaint.admin_complaintadmin.OpenForEditComplaint;
import com.fennenor.AfterLogin.Complaint.admin_complaintadmin.PendingCompLists;
import com.fennenor.AfterLogin.Complaint.admin_complaintadmin.ReopenSearch;
import com.fennenor.AfterLogin.Complaint.pwdusers.OtherUserPendingList;
import com.fennenor.AfterLogin.Complaint.pwdusers.SubOrdinateOfficeList;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.CallService;
import com.fennenor.HelperClasses.XMLParser;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Implements WorkActivity's back-press listener so the back key runs doBack; the fragment
 * registers itself in onCreateView.
 */
public class ComplaintHome extends Fragment implements WorkActivity.OnBackPressedListener
{
	TextView Own,other,jtxtOffice,jtxtWelcome;
	TextView txtpendingComp,txtRepopenComp,jtxtAddComplaints,jtxtEditComplaint,jtxtpendingCompForAssign,jTVNOPenDing,jlnkForReplyDSZEPending,jtxtReplywithSubOrdinate;
	TextView jtv_welcome,jtv_logoutAL,jtv_designation_show,jtv_submitcomp_AL,jtv_submit_Complaint2,jtv_logout_AL2;
	HorizontalScrollView horscrolView;
	/**
	 * The link fields hold counts as the server sends them, as text, and the code compares them
	 * with the string "0" instead of parsing them. putOfficeId and UserType are copied from
	 * LocalDataBase and sent as request parameters.
	 */
	String linkOwnPendency,linkSubordinate,linkReplyPendency,linkAssignPendency,putOfficeId,UserName,OfficeName,UserType;
	SharedPreferences sharedPreferences;
	SharedPreferences sharedUserDetail;
	SharedPreferences.Editor editor;
	 /**
	  * stdesignation is filled from LocalDataBase.Designation in SetData.
	  */
	 String stdesignation2,stdesignation="";
	/**
	 * This is the application object cast to AppClass; the assign/reply request stores its counts
	 * through its SetValue.
	 */
	AppClass LocalOb;
	/**
	 * stOwnPendency and stSubPendency are copied from the link fields after a pending-for-reply
	 * response and go into the link texts.
	 */
	String stOwnPendency="",stSubPendency="",stPendingAssignCount="0",stPendRepcount="0";
	LinearLayout Ln_E_ES,Ln_Z_C_D_SD,jllOfficeName,jllFirstLinkReply,jllSecondLinkReply;
	ImageView ivMenuHomeAfterLogin;
	View menu1;
	/**
	 * This name is written to the crash preferences by pageNameAppCrash.
	 */
	String StPageName="ComplaintHome";
	
	/**
	 * Fragments need a public no-argument constructor so the system can re-create them.
	 */
	public ComplaintHome() {
	}
	 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 	
		{
			// The layout is inflated before any findViewById, because every lookup below searches
			// this returned view.
			View calendarView = inflater.inflate(R.layout.activity_home_after_login, container, false);
			// The page name is recorded first, so a crash later in setup is stored against this
			// screen.
			pageNameAppCrash();
			jTVNOPenDing=(TextView)calendarView.findViewById(R.id.TVNOPenDing);
			jtxtOffice=(TextView)calendarView.findViewById(R.id.txtOfficeLogin);
			jtxtWelcome=(TextView)calendarView.findViewById(R.id.txtWelcomeLogin);
			
			// Stays hidden until a pending-for-reply response reports "0" for both counts.
			jTVNOPenDing.setVisibility(View.GONE);
			// The cast needs the manifest's application class to be AppClass; any other class
			// throws ClassCastException here.
			LocalOb=(AppClass) getActivity().getApplicationContext();
			//Complaint
			txtpendingComp=(TextView)calendarView.findViewById(R.id.txtpendingComp);
			txtRepopenComp=(TextView)calendarView.findViewById(R.id.txtReOpenComp);
			jtxtAddComplaints=(TextView)calendarView.findViewById(R.id.txtAddComplaints);
			jtxtEditComplaint=(TextView)calendarView.findViewById(R.id.txtEditComplaint1);
			jtxtpendingCompForAssign=(TextView)calendarView.findViewById(R.id.txtpendingCompForAssign);
			
			//linearLayout
			Ln_E_ES=(LinearLayout)calendarView.findViewById(R.id.Ln_E_ES);
			Ln_Z_C_D_SD=(LinearLayout)calendarView.findViewById(R.id.Ln_Z_C_D_SD);
			jllOfficeName=(LinearLayout)calendarView.findViewById(R.id.llOfficeName);
			jtv_designation_show=(TextView)calendarView.findViewById(R.id.txt_designation_show);
			jtv_logoutAL=(TextView)calendarView.findViewById(R.id.txt_logoutAL);
			jtv_submitcomp_AL=(TextView)calendarView.findViewById(R.id.tv_submitcomp_AL);
			jtv_logout_AL2=(TextView)calendarView.findViewById(R.id.tv_Logout_AL2);
			// This uses the same id as jtxtAddComplaints, so both fields point to one view.
			jtv_submit_Complaint2=(TextView)calendarView.findViewById(R.id.txtAddComplaints);
			
			horscrolView = (HorizontalScrollView)calendarView.findViewById(R.id.HSV_1);
			horscrolView.setHorizontalScrollBarEnabled(false);
			// Registering here sends back presses to doBack for as long as this fragment is the
			// registered listener.
			WorkActivity wk = (WorkActivity) getActivity();
			wk.setOnBackPressedListener(ComplaintHome.this);
			
			
			 // The text slides from x offset +400 to -400 pixels over 12000 ms and restarts
			 // forever, so one right-to-left pass takes 12 seconds.
			 TranslateAnimation MyAnimation = new TranslateAnimation(400,-400,0,0);
			 MyAnimation.setDuration(12000);
			 MyAnimation.setRepeatMode(android.view.animation.Animation.RESTART);
			 MyAnimation.setRepeatCount(Animation.INFINITE);
			 jtxtWelcome.setAnimation(MyAnimation);
			
			jllFirstLinkReply=(LinearLayout)calendarView.findViewById(R.id.llFirstLinkReply);
			jllSecondLinkReply=(LinearLayout)calendarView.findViewById(R.id.llSecondLinkReply);
			
			jlnkForReplyDSZEPending=(TextView)calendarView.findViewById(R.id.lnkForReplyDSZEPending);
			jtxtReplywithSubOrdinate=(TextView)calendarView.findViewById(R.id.txtReplywithSubOrdinate);
			
			// "OD" users start with the subordinate link and the second submit link hidden. A
			// later response with a non-"0" subordinate count can make jtxtReplywithSubOrdinate
			// visible again.
			if(LocalDataBase.UserType.equals("OD"))
			{
				jtxtReplywithSubOrdinate.setVisibility(View.GONE);
				jtv_submitcomp_AL.setVisibility(View.GONE);
			}
			
			UserName=LocalDataBase.UserName;
			
			jtxtWelcome.setSelected(true);
			// SetData starts the network request. The reply is delivered on the main thread after
			// this method returns, so Onclick and BuildLinks are finished before any count text is
			// applied.
			SetData();
			Onclick();
			BuildLinks();
			
			return calendarView;
		}
	 /**
	  * Writes StPageName under the key LocalDataBase.PageName in the "Crash_Details" preferences.
	  * commit writes synchronously, so the value is on disk before the rest of setup runs. It also
	  * opens the "userDetail" preferences into a field.
	  */
	 public void pageNameAppCrash()
		{
			//to Store CrashData
			sharedPreferences = getActivity().getSharedPreferences("Crash_Details", getActivity().MODE_PRIVATE);
			sharedUserDetail = getActivity().getSharedPreferences("userDetail",getActivity().MODE_PRIVATE);
			editor = sharedPreferences.edit();
			editor.putString(LocalDataBase.PageName, StPageName);
			editor.commit();
		}
	 /**
	  * Copies the session values into fields before UserTypeSetting reads UserType. putOfficeId
	  * and UserType must be set here because the pending-for-reply request builds its URL from
	  * them.
	  */
	 public void SetData()
		{
		 UserType=LocalDataBase.UserType;	
		 
		 putOfficeId=LocalDataBase.OfficeId;
		 OfficeName=LocalDataBase.OfficeName;
		 stdesignation=LocalDataBase.Designation;
		 UserTypeSetting();
		}
	 /**
	  * Starts exactly one request per call, chosen by UserType, and shows the matching panel. For
	  * example, "ES" shows Ln_E_ES and fetches assign/reply counts, while "OD" shows Ln_Z_C_D_SD
	  * and fetches own/subordinate counts. A null UserType throws NullPointerException at the
	  * equals call.
	  */
	 public void UserTypeSetting()
		{
			if(UserType.equals("A") || UserType.equals("ES"))
			{
				Ln_E_ES.setVisibility(View.VISIBLE);
				Ln_Z_C_D_SD.setVisibility(View.GONE);
				CallWebserviceGetComplaintCountForAction();
			}
			else
			{// all other user types see the pending-for-reply links
				 Ln_E_ES.setVisibility(View.GONE);
				 Ln_Z_C_D_SD.setVisibility(View.VISIBLE);
				 CallWebserviceGetComplaintPendingForReplay();
			}
		}
	 /**
	  * Each listener writes any LocalDataBase flags first and then creates the target fragment and
	  * passes it to WorkActivity.changefragment with a tag. The flags therefore hold the new
	  * values by the time the next fragment is shown.
	  */
	 public void Onclick()
	 {
		 
		 jtxtpendingCompForAssign.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// Both this link and the pending-for-reply link open PendingCompLists. Only
				// Flag_Detail_Link ("PFA" here, "PFR" below) and the tag text differ.
				LocalDataBase.Flag_Detail_Link="PFA";
				LocalDataBase.Tag_Pending_Complaint_List="Pending For Assign";
				PendingCompLists jlistcom=new PendingCompLists();
				WorkActivity wk = (WorkActivity) getActivity();
				wk.changefragment(jlistcom, LocalDataBase.Tag_Pending_Complaint_List);
				
			}
		});
		 
		 
		 txtpendingComp.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) 
				{
					LocalDataBase.Flag_Detail_Link="PFR";
					LocalDataBase.Tag_Pending_Complaint_List="Pending For Reply";
					PendingCompLists jlistcom=new PendingCompLists();
					WorkActivity wk = (WorkActivity) getActivity();
					wk.changefragment(jlistcom, LocalDataBase.Tag_Pending_Complaint_List);
				}
			});
		 
		 
		 txtRepopenComp.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) 
				{
					// Sets the "RC" flag; unlike the pending lists, the tag comes from the
					// Tag_Reopen_Complaint constant and is not assigned here.
					LocalDataBase.Flag_Detail_Link="RC";
				
					ReopenSearch jteditcomp=new ReopenSearch();
					WorkActivity wk = (WorkActivity) getActivity();
					wk.changefragment(jteditcomp, LocalDataBase.Tag_Reopen_Complaint);
				}
			});
		 jtxtEditComplaint.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) 
				{
					// No flag is set before opening the edit screen.
					OpenForEditComplaint jteditcomp=new OpenForEditComplaint();
					WorkActivity wk = (WorkActivity) getActivity();
					wk.changefragment(jteditcomp, LocalDataBase.Tag_Edit_Complaint);
				}
			});
		 
		 
		 jlnkForReplyDSZEPending.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// Marks the own-office pending list as reached from this screen with "DIR" before
				// opening it.
				LocalDataBase.Flag_Come_From2="DIR";
				OtherUserPendingList jlistcom=new OtherUserPendingList();
				WorkActivity wk = (WorkActivity) getActivity();
				wk.changefragment(jlistcom, LocalDataBase.Tag_Complaint_List);
			}
		});
		 
		 
		 jtxtReplywithSubOrdinate.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// Clears GoFromPendency to an empty string before the subordinate office list
				// opens.
				LocalDataBase.GoFromPendency="";
				SubOrdinateOfficeList listsub=new SubOrdinateOfficeList();
				WorkActivity wk = (WorkActivity) getActivity();
				wk.changefragment(listsub, LocalDataBase.Tag_SubOffice_List);
			}
		});
		 
		 
		 // This link and jtv_submitcomp_AL below both open SubmitComplaint with the same tag.
		 jtxtAddComplaints.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				SubmitComplaint submitcomp=new SubmitComplaint();
				WorkActivity wk = (WorkActivity) getActivity();
				wk.changefragment(submitcomp, LocalDataBase.Tag_Submit_Comp);
			}
		});
		 
		 
		 jtv_submitcomp_AL.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) 
				{
					SubmitComplaint submitcomp=new SubmitComplaint();
					WorkActivity wk = (WorkActivity) getActivity();
					wk.changefragment(submitcomp, LocalDataBase.Tag_Submit_Comp);
				}
			});
	 }	
	 
	 /**
	  * The span end indexes are fixed character counts: "Re-Open Complaints" is 18, "Logout" 6,
	  * "Submit Complaint" 16 and "Edit Complaint" 14. If a text changes, its end index must change
	  * with it, because setSpan throws IndexOutOfBoundsException when the end is past the text
	  * length.
	  */
	 public void BuildLinks()
		{
			String putText12="Re-Open Complaints";
			Spannable spanText12 = Spannable.Factory.getInstance().newSpannable(putText12);
			spanText12.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 18,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanText12.setSpan(new UnderlineSpan(), 0, 18,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			txtRepopenComp.setText(spanText12);
			
			String putText13="Logout";
			Spannable spanText13 = Spannable.Factory.getInstance().newSpannable(putText13);
			spanText13.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanText13.setSpan(new UnderlineSpan(), 0, 6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			jtv_logoutAL.setText(spanText13);
			// The same Spannable is passed to both logout views.
			jtv_logout_AL2.setText(spanText13);
			
			//AddComplaint 
			String putText14="Submit Complaint";
			Spannable spanText14 = Spannable.Factory.getInstance().newSpannable(putText14);
			spanText14.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 16,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanText14.setSpan(new UnderlineSpan(), 0, 16,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			jtxtAddComplaints.setText(spanText14);
			jtv_submitcomp_AL.setText(spanText14);
			//EditComplaint 
			String putText15="Edit Complaint";
			Spannable spanText15 = Spannable.Factory.getInstance().newSpannable(putText15);
			spanText15.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 14,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanText15.setSpan(new UnderlineSpan(), 0, 14,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			jtxtEditComplaint.setText(spanText15);
		}
		
	//=================================================Volley=================================
	private static RequestQueue sQueue;
	/**
	 * Creates the queue on first use only. There is no locking; in this file it is only called
	 * from the main thread.
	 */
	private RequestQueue getQueue()
		{
			if (sQueue == null)
				sQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
			return sQueue;
		}
	/**
	 * Builds a GET URL by appending parameters to the base from R.string.url1. For example,
	 * OfficeId 12 and UserType D give
	 * "...WithoutTextJSON?OfficeId=12&UserType=D&AppLoginID=...&AppPassword=...&WSName=User_Login".
	 * The response fills the own and subordinate pendency links.
	 */
	private void GetComplaintPendingForReply() 
		{
			RequestQueue queue = getQueue();
			String Url=getString(R.string.url1)+"GetComplaintPendingForReplyWithoutTextJSON?";
			// Only the base URL is logged; the parameters are appended after this line.
			Log.d("ContentValues", "Url" + Url);
			Url=Url+"OfficeId="+putOfficeId+"&";
			Url=Url+"UserType="+UserType+"&";
			Url=Url+"AppLoginID=YOUR_APP_LOGIN_ID&";
			Url=Url+"AppPassword=YOUR_APP_PASSWORD&";
			Url=Url+"WSName=User_Login";
			
			// The dialog is shown before the request is queued, and the success and error
			// listeners both dismiss it.
			final ProgressDialog progressDialog = new ProgressDialog(
					getActivity());
			progressDialog.setMessage("Processing...");
			progressDialog.setTitle("Please wait");
			progressDialog.show();
			// Not cancelable, so the user cannot dismiss it and act on the screen while the
			// request runs.
			progressDialog.setCancelable(false);
			
			
			JsonObjectRequest jsObjRequest = new JsonObjectRequest
				(Request.Method.GET, Url, null, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) 
				{
					String result="";
					progressDialog.dismiss();
					try 
					{
					
					
						// getString throws JSONException if "Result" is missing. The outer catch
						// handles it with a toast and a return to the home screen.
						result =response.getString("Result");
						
						if (result.equals("true")) 
						{
							// Only the last element's values survive the loop. With an empty array
							// the link fields keep their old values, which are null on first load.
							// The equals calls below then throw NullPointerException, the inner
							// catch takes it, and the views stay unchanged.
							JSONArray jArray = response.getJSONArray("ComplaintList");
							for(int i=0;i<jArray.length();i++)
							{
								JSONObject object = jArray.getJSONObject(i);
								linkOwnPendency=object.getString("OwnPendency");
								linkSubordinate=object.getString("Subordinate");
								System.out.println("linkOwnPendency "+ linkOwnPendency);
								System.out.println("linkSubordinate " + linkSubordinate);
							}
					
							if (result != null) 
							{
								// Publishes the counts in LocalDataBase's static fields, so they
								// stay available after this fragment is gone.
								LocalDataBase.Key_LinkOwnPendancy=linkOwnPendency;
								LocalDataBase.Key_linkSubOrdinate=linkSubordinate;
								
								System.out.println("Link1" + linkOwnPendency);
								System.out.println("Link1" + linkSubordinate);
								
								stOwnPendency=linkOwnPendency;
								stSubPendency=linkSubordinate;
								try 
								{
									// Three cases. Own "0" with subordinate "0" hides both rows
									// and shows the no-pending text. Own "0" with subordinate "3"
									// hides the first row and its links. Own "5" shows the
									// own-office link. The subordinate check further down runs in
									// every case.
									if(linkOwnPendency.equals("0") && linkSubordinate.equals("0"))
									{//means no any pendancy
										{
											jllFirstLinkReply.setVisibility(View.GONE);
											jllSecondLinkReply.setVisibility(View.GONE);
											jTVNOPenDing.setVisibility(View.VISIBLE);
										}
									}
									else if(linkOwnPendency.equals("0"))
									{	
										System.out.println("In ! Check If pendancy");
										jllFirstLinkReply.setVisibility(View.GONE);
										jtxtReplywithSubOrdinate.setVisibility(View.GONE);
										jlnkForReplyDSZEPending.setVisibility(View.GONE);
										
									}
									else
									{
										System.out.println("In ! Check else pendacy");
										// With stOwnPendency "5" the text is "Own
										// Office\n5\nPending", length 10+1+1+1+7 = 20. The spans
										// cover the whole text, so colour and underline apply to
										// all three lines.
										String putText_DIA="Own Office"+"\n"+stOwnPendency+"\n"+"Pending";
										int Length_Off= putText_DIA.length();
										int length_dia_pen = putText_DIA.length();
										 Spannable spanText15 = Spannable.Factory.getInstance().newSpannable(putText_DIA);
										 spanText15.setSpan(new ForegroundColorSpan(Color.BLACK), 0, Length_Off,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										 spanText15.setSpan(new UnderlineSpan(), 0, Length_Off,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										 jlnkForReplyDSZEPending.setText(spanText15);
										 // The subordinate link is hidden here. The independent
										 // subordinate check below runs afterwards and may show it
										 // again, so the two blocks must stay in this order.
										 jtxtReplywithSubOrdinate.setVisibility(View.GONE);
										 jllFirstLinkReply.setVisibility(View.VISIBLE);
										 jlnkForReplyDSZEPending.setVisibility(View.VISIBLE);
									}
									
									// Decides the second row on its own, after the own-office
									// branch has set the first row.
									if(linkSubordinate.equals("0"))
									{
										System.out.println("In ! Check If subordinate");
										jllSecondLinkReply.setVisibility(View.GONE);
										jtxtReplywithSubOrdinate.setVisibility(View.GONE);
									}
									else
									{
										// With stSubPendency "12" the text is
										// "Subordinate\n12\nPending", length 11+1+2+1+7 = 23, and
										// the spans cover all of it.
										String putText_SUB="Subordinate"+"\n"+stSubPendency+"\n"+"Pending";
										int Length_Sup= putText_SUB.length();
										int length_sub_pen = putText_SUB.length();
										Spannable spanText16 = Spannable.Factory.getInstance().newSpannable(putText_SUB);
										spanText16.setSpan(new ForegroundColorSpan(Color.BLACK), 0, Length_Sup,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										spanText16.setSpan(new UnderlineSpan(), 0, Length_Sup,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										jtxtReplywithSubOrdinate.setText(spanText16);
										jllSecondLinkReply.setVisibility(View.VISIBLE);
										jtxtReplywithSubOrdinate.setVisibility(View.VISIBLE);
									}
								}catch (java.lang.NullPointerException ex) {
									int line = ex.getStackTrace()[0].getLineNumber();
								}catch (java.lang.IllegalStateException ex) {
									int line = ex.getStackTrace()[0].getLineNumber();
								}catch (java.lang.RuntimeException  ex) {
									int line = ex.getStackTrace()[0].getLineNumber();
								}catch (Exception ex) {
									int line = ex.getStackTrace()[0].getLineNumber();
								 }
									
							}
							else
							{
								// On this path, as on the JSON and network failures below, a toast
								// is shown and doBack returns to the home screen.
								Toast.makeText(getActivity(),"PWD Online unable to get DATA connection , try again.", Toast.LENGTH_SHORT).show();
								doBack();
							}
						}
						else
						{
							Toast.makeText(getActivity(),"PWD Online unable to get DATA connection , try again.", Toast.LENGTH_SHORT).show();
							doBack();
						}
					}
					catch (JSONException e1) 
					{
						// The dialog was already dismissed at the start of onResponse, so this
						// second dismiss has no further effect on screen.
						progressDialog.dismiss();
						Toast.makeText(getActivity(),"PWD Online unable to get DATA connection , try again.", Toast.LENGTH_SHORT).show();
						doBack();
						
					}

				}
			}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) 
			{
				// Called for network errors, timeouts and non-success HTTP responses; the user is
				// sent back to the home screen.
				progressDialog.dismiss();
				Toast.makeText(getActivity(),"PWD Online unable to get DATA connection , try again.", Toast.LENGTH_SHORT).show();
				doBack();
				
				
			}
			});
			// Each attempt gets a 90000 ms timeout and the default retry count. Volley grows the
			// timeout by timeout times multiplier, so 1.0 doubles it: 90 s on the first attempt,
			// then 180 s on the retry.
			jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(90000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
			queue.add(jsObjRequest);
			
		
		}
		/**
		 * Public entry point used by UserTypeSetting; it only forwards to the Volley request.
		 */
		public void CallWebserviceGetComplaintPendingForReplay()
		{
			
			GetComplaintPendingForReply();
			
		}
	
		/**
		 * Requests the assign and reply counts for "A" and "ES" users. Unlike the
		 * pending-for-reply request, it sends only the login parameters and no office or user
		 * type.
		 */
		private void GetComplaintCountForAction() 
		{
			RequestQueue queue = getQueue();
			String Url=getString(R.string.url1)+"GetComplaintCountForActionJSON?";
			Log.d("ContentValues", "Url" + Url);
			Url=Url+"AppLoginID=YOUR_APP_LOGIN_ID&";
			Url=Url+"AppPassword=YOUR_APP_PASSWORD&";
			Url=Url+"WSName=User_Login";
			
			final ProgressDialog progressDialog = new ProgressDialog(
					getActivity());
			progressDialog.setMessage("Processing...");
			progressDialog.setTitle("Please wait");
			progressDialog.show();
			progressDialog.setCancelable(false);
			
			
			JsonObjectRequest jsObjRequest = new JsonObjectRequest
				(Request.Method.GET, Url, null, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) 
				{
					String result="";
					progressDialog.dismiss();
					try 
					{
					
					
						result =response.getString("Result");
						
						if (result.equals("true")) 
						{
							JSONArray jArray = response.getJSONArray("ComplaintList");
							for(int i=0;i<jArray.length();i++)
							{
								JSONObject object = jArray.getJSONObject(i);
								// As in the other request, the last array element's counts are the
								// ones kept.
								linkAssignPendency=object.getString("PendingCount");
								linkReplyPendency=object.getString("ReplyCount");
								System.out.println("linkOwnPendency "+ linkAssignPendency);
								System.out.println("linkSubordinate " + linkReplyPendency);
							}

							// These counts are stored through AppClass.SetValue, while the
							// pending-for-reply request stores its counts in LocalDataBase static
							// fields.
							LocalOb.SetValue(LocalDataBase.Key_LinkAssignPendency, linkAssignPendency);
							LocalOb.SetValue(LocalDataBase.Key_LinkReplyPendency, linkReplyPendency);
						
							try 
							{
							
								//txtpendingCompForAssign
								String putText_DIA="Pending"+"\n"+linkAssignPendency+"\n"+"for Assign";
								int Length_Off= putText_DIA.length();
								int length_dia_pen = putText_DIA.length();
								 Spannable spanText15 = Spannable.Factory.getInstance().newSpannable(putText_DIA);
								spanText15.setSpan(new ForegroundColorSpan(Color.BLACK), 0, Length_Off,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								spanText15.setSpan(new UnderlineSpan(), 0, Length_Off,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								jtxtpendingCompForAssign.setText(spanText15);
								
								
								// With a count of "4" the text is "Pending\n4\nfor Reply", length
								// 7+1+1+1+9 = 19.
								String putText_SUB="Pending"+"\n"+linkReplyPendency+"\n"+"for Reply";
								int Length_Sup= putText_SUB.length();
								int length_sub_pen = putText_SUB.length();
								Spannable spanText16 = Spannable.Factory.getInstance().newSpannable(putText_SUB);
								spanText16.setSpan(new ForegroundColorSpan(Color.BLACK), 0, Length_Sup,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								spanText16.setSpan(new UnderlineSpan(), 0, Length_Sup,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								txtpendingComp.setText(spanText16);
							}catch (java.lang.NullPointerException ex) {
								int line = ex.getStackTrace()[0].getLineNumber();
								Toast.makeText(getActivity(),"Check Internet Connection",Toast.LENGTH_LONG).show();
								doBack();
							}
								
							}
							else
							{
								Toast.makeText(getActivity(),"PWD Online unable to get DATA connection , try again.", Toast.LENGTH_SHORT).show();
								doBack();
							}
						}
						catch (JSONException e1) 
						{
							progressDialog.dismiss();
							Toast.makeText(getActivity(),"PWD Online unable to get DATA connection , try again.", Toast.LENGTH_SHORT).show();
							doBack();
							
						}

				}
			}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) 
			{
				progressDialog.dismiss();
				Toast.makeText(getActivity(),"PWD Online unable to get DATA connection , try again.", Toast.LENGTH_SHORT).show();
				doBack();
				
				
			}
			});
			jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(90000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
			queue.add(jsObjRequest);
			
		
			}
		/**
		 * Public entry point used by UserTypeSetting for "A" and "ES" users.
		 */
		public void CallWebserviceGetComplaintCountForAction()
		{
			GetComplaintCountForAction();
			
		}
		/**
		 * Replaces this screen with a new HomeAfterLogin through WorkActivity.backFragment under
		 * Tag_Home. It runs for the back key and for every failure path in the request handlers.
		 */
		@Override
		public void doBack() {
			HomeAfterLogin jlogin=new HomeAfterLogin();
			WorkActivity wk = (WorkActivity) getActivity();
			wk.backFragment(jlogin, LocalDataBase.Tag_Home);
		}	
	
	
		//==============================================================================================================================
		private class SoapAccessGetComplaintCountForAction extends AsyncTask<String, Void, String> 
		{

			/**
			 * The dialog is created when the task is constructed, so the task must be built while
			 * the fragment is attached and getActivity returns an Activity.
			 */
			private ProgressDialog dialog = new ProgressDialog(getActivity());
			@Override
			protected void onPreExecute() 
			{
				dialog.setTitle("Please Wait...");
				dialog.setMessage("Processing.......");
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}

			@Override
			protected String doInBackground(String... parms) {
				String result = null;

				try {
					String url = getResources().getString(R.string.url);
					String xml = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><GetComplaintCountForAction       xmlns=\"https://pwd-service.example/\"><AppLoginID>YOUR_APP_LOGIN_ID </AppLoginID><AppPassword> YOUR_APP_PASSWORD</AppPassword></GetComplaintCountForAction      ></soap:Body></soap:Envelope>";
					xml = CallService.call(url, xml,"https://pwd-service.example/GetComplaintCountForAction");
					
					if (xml != null) 
					{
					    XMLParser xmlObj = new XMLParser();
						System.out.println("XMLSHIV"+ xml);
						Document doc = xmlObj.getDomElement(xml); // parse
						System.out.println("dom" + doc);
						NodeList welcomeName = doc.getElementsByTagName("Table");
						System.out.println("welcomeName" + welcomeName);
						// result becomes "" only after parsing has got this far. A null reply, or
						// an exception thrown before this line, leaves it null, which makes
						// onPostExecute show a toast and return to the home screen.
						result = "";
						for (int i = 0; i < welcomeName.getLength(); i++) 
						{
							Element el = (Element) welcomeName.item(i);
							linkAssignPendency=xmlObj.getValue(el,"PendingCount");
							linkReplyPendency=xmlObj.getValue(el,"ReplyCount");
							System.out.println("linkOwnPendency "+ linkAssignPendency);
							System.out.println("linkSubordinate " + linkReplyPendency);
						}

					}

				}  catch (java.lang.NullPointerException ex) {
					int line = ex.getStackTrace()[0].getLineNumber();
					}catch (java.lang.IllegalStateException ex) {
						int line = ex.getStackTrace()[0].getLineNumber();
					}catch (java.lang.RuntimeException  ex) {
						int line = ex.getStackTrace()[0].getLineNumber();
					}catch (Exception ex) {
						int line = ex.getStackTrace()[0].getLineNumber();
					 }

				return result;
			}

			@Override
			protected void onPostExecute(String sResponse) {

				if (dialog.isShowing())
					dialog.cancel();
				
				// An empty string counts as success here; the texts are then built from the fields
				// set in doInBackground.
				if (sResponse != null) 
				{
					LocalOb.SetValue(LocalDataBase.Key_LinkAssignPendency, linkAssignPendency);
					LocalOb.SetValue(LocalDataBase.Key_LinkReplyPendency, linkReplyPendency);
					
					try 
					{
							// Builds the same three-line texts as the Volley handler; for example,
							// "3" gives "Pending\n3\nfor Assign".
							String putText_DIA="Pending"+"\n"+linkAssignPendency+"\n"+"for Assign";
							int Length_Off= putText_DIA.length();
							int length_dia_pen = putText_DIA.length();
							 Spannable spanText15 = Spannable.Factory.getInstance().newSpannable(putText_DIA);
							spanText15.setSpan(new ForegroundColorSpan(Color.BLACK), 0, Length_Off,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							spanText15.setSpan(new UnderlineSpan(), 0, Length_Off,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							jtxtpendingCompForAssign.setText(spanText15);
							
							
							String putText_SUB="Pending"+"\n"+linkReplyPendency+"\n"+"for Reply";
							int Length_Sup= putText_SUB.length();
							int length_sub_pen = putText_SUB.length();
							Spannable spanText16 = Spannable.Factory.getInstance().newSpannable(putText_SUB);
							spanText16.setSpan(new ForegroundColorSpan(Color.BLACK), 0, Length_Sup,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							spanText16.setSpan(new UnderlineSpan(), 0, Length_Sup,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							txtpendingComp.setText(spanText16);
						
					}catch (java.lang.NullPointerException ex) {
						// Here every exception type shows a toast but stays on this screen; doBack
						// is called only in the null-response branch.
						int line = ex.getStackTrace()[0].getLineNumber();
						Toast.makeText(getActivity(),"Check Internet Connection",Toast.LENGTH_LONG).show();
					}catch (java.lang.IllegalStateException ex) {
						int line = ex.getStackTrace()[0].getLineNumber();
						Toast.makeText(getActivity(), "Check Internet Connection",Toast.LENGTH_LONG).show();
							
					}catch (java.lang.RuntimeException  ex) {
						int line = ex.getStackTrace()[0].getLineNumber();
						Toast.makeText(getActivity(), "Check Internet Connection",Toast.LENGTH_LONG).show();
							
					}catch (Exception ex) {
						int line = ex.getStackTrace()[0].getLineNumber();
						Toast.makeText(getActivity(), "Check Internet Connection",Toast.LENGTH_LONG).show();	
					 }
					
				} else {
					// A null result means the SOAP call returned nothing or failed before parsing
					// finished.
					Toast.makeText(getActivity(),
							"PWD Online unable to get DATA connection, try again",
							Toast.LENGTH_LONG).show();
					doBack();
				}

			}
		}
		//==========================================================================================================================
		private class SoapAccessGetComplaintPendingForReply extends AsyncTask<String, Void, String> 
		{

		@SuppressWarnings("unused")
		private ProgressDialog dialog = new ProgressDialog(getActivity());
		
		@Override
		protected void onPreExecute() 
		{
			dialog.setTitle("Please wait...");
			dialog.setMessage("Processing...........");
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}

		@Override
		protected String doInBackground(String... parms) {
			String result = "";
			XMLParser xmlObj;
			NodeList welcomeName;

			// a failure before the rows are read reports no data; one while reading them keeps the empty result
			try {
				String url = getResources().getString(R.string.url);
				// putOfficeId and UserType are placed between the element tags as-is. For example,
				// OfficeId 12 and UserType D produce
				// <OfficeId>12</OfficeId><UserType>D</UserType>.
				String xml = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><GetComplaintPendingForReplyWithoutText       xmlns=\"https://pwd-service.example/\"><OfficeId>"+putOfficeId+"</OfficeId><UserType>"+UserType+"</UserType><AppLoginID>YOUR_APP_LOGIN_ID</AppLoginID><AppPassword>YOUR_APP_PASSWORD</AppPassword></GetComplaintPendingForReplyWithoutText></soap:Body></soap:Envelope>";
				xml = CallService.call(url, xml,"https://pwd-service.example/GetComplaintPendingForReplyWithoutText");
				
				// A null reply ends the task with a null result, which onPostExecute turns into a
				// toast and a return to the home screen.
				if (xml == null) 
				{
					return null;
				}
				xmlObj = new XMLParser();
				System.out.println("XMLSHIV"+ xml);
				Document doc = xmlObj.getDomElement(xml); // parse
				System.out.println("dom" + doc);
				welcomeName = doc.getElementsByTagName("Table");
				System.out.println("welcomeName" + welcomeName);

			} catch (java.lang.NullPointerException ex) {
				dialog.dismiss();
				int line = ex.getStackTrace()[0].getLineNumber();
				return null;
				}catch (java.lang.IllegalStateException ex) {
					dialog.dismiss();
					int line = ex.getStackTrace()[0].getLineNumber();
					return null;
					}catch (java.lang.RuntimeException  ex) {
						dialog.dismiss();
						int line = ex.getStackTrace()[0].getLineNumber();
						return null;
					}catch (Exception ex) {
						dialog.dismiss();
						int line = ex.getStackTrace()[0].getLineNumber();
						return null;
					 }

			// welcomeName and xmlObj are always assigned here, because every earlier path that
			// skips them returns first.
			try {
					for (int i = 0; i < welcomeName.getLength(); i++) 
					{
						Element el = (Element) welcomeName.item(i);
						linkOwnPendency=xmlObj.getValue(el,"OwnPendency");
						linkSubordinate=xmlObj.getValue(el,"Subordinate");
						
						System.out.println("linkOwnPendency "+ linkOwnPendency);
						System.out.println("linkSubordinate " + linkSubordinate);
					}

			} catch (java.lang.NullPointerException ex) {
				dialog.dismiss();
				int line = ex.getStackTrace()[0].getLineNumber();
				}catch (java.lang.IllegalStateException ex) {
					dialog.dismiss();
					int line = ex.getStackTrace()[0].getLineNumber();
					}catch (java.lang.RuntimeException  ex) {
						dialog.dismiss();
						int line = ex.getStackTrace()[0].getLineNumber();
					}catch (Exception ex) {
						dialog.dismiss();
						int line = ex.getStackTrace()[0].getLineNumber();
					 }

			// Any failure in the row loop still returns "", so onPostExecute runs its success path
			// with whatever the link fields held.
			return result;
		}

		@Override
		protected void onPostExecute(String sResponse) {

			if (dialog.isShowing())
				dialog.cancel();

			if (sResponse != null) 
			{
				// Stores the counts in the same LocalDataBase fields as the Volley
				// pending-for-reply handler.
				LocalDataBase.Key_LinkOwnPendancy=linkOwnPendency;
				LocalDataBase.Key_linkSubOrdinate=linkSubordinate;
					
				System.out.println("Link1" + linkOwnPendency);
				System.out.println("Link1" + linkSubordinate);
				
				stOwnPendency=linkOwnPendency;
				stSubPendency=linkSubordinate;
				try 
				{
					// Same three-case layout logic as the Volley handler, with one difference: in
					// the zero/zero case this branch keeps jTVNOPenDing hidden, where the Volley
					// handler shows it.
					if(linkOwnPendency.equals("0") && linkSubordinate.equals("0"))
					{//means no any pendancy
						{
							jllFirstLinkReply.setVisibility(View.GONE);
							jllSecondLinkReply.setVisibility(View.GONE);
							jTVNOPenDing.setVisibility(View.GONE);
						}
					}
					else if(linkOwnPendency.equals("0"))
					{	
						System.out.println("In ! Check If pendancy");
						jllFirstLinkReply.setVisibility(View.GONE);
						jtxtReplywithSubOrdinate.setVisibility(View.GONE);
						jlnkForReplyDSZEPending.setVisibility(View.GONE);
						
					}
					else
					{
						System.out.println("In ! Check else pendacy");
						String putText_DIA="Own Office"+"\n"+stOwnPendency+"\n"+"Pending";
						int Length_Off= putText_DIA.length();
						int length_dia_pen = putText_DIA.length();
						 Spannable spanText15 = Spannable.Factory.getInstance().newSpannable(putText_DIA);
						 spanText15.setSpan(new ForegroundColorSpan(Color.BLACK), 0, Length_Off,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						 spanText15.setSpan(new UnderlineSpan(), 0, Length_Off,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						 jlnkForReplyDSZEPending.setText(spanText15);
						 jtxtReplywithSubOrdinate.setVisibility(View.GONE);
						 jllFirstLinkReply.setVisibility(View.VISIBLE);
						 jlnkForReplyDSZEPending.setVisibility(View.VISIBLE);
					}
					
					// Runs after the own-office branch, so it can show the subordinate link again
					// after the else branch above hid it.
					if(linkSubordinate.equals("0"))
					{
						System.out.println("In ! Check If subordinate");
						jllSecondLinkReply.setVisibility(View.GONE);
						jtxtReplywithSubOrdinate.setVisibility(View.GONE);
					}
					else
					{
						// With a subordinate count of "2" the text is "Subordinate\n2\nPending",
						// length 11+1+1+1+7 = 21.
						String putText_SUB="Subordinate"+"\n"+stSubPendency+"\n"+"Pending";
						int Length_Sup= putText_SUB.length();
						int length_sub_pen = putText_SUB.length();
						Spannable spanText16 = Spannable.Factory.getInstance().newSpannable(putText_SUB);
						spanText16.setSpan(new ForegroundColorSpan(Color.BLACK), 0, Length_Sup,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						spanText16.setSpan(new UnderlineSpan(), 0, Length_Sup,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						jtxtReplywithSubOrdinate.setText(spanText16);
						jllSecondLinkReply.setVisibility(View.VISIBLE);
						jtxtReplywithSubOrdinate.setVisibility(View.VISIBLE);
					}
				}catch (java.lang.NullPointerException ex) {
					int line = ex.getStackTrace()[0].getLineNumber();
				}catch (java.lang.IllegalStateException ex) {
					int line = ex.getStackTrace()[0].getLineNumber();
				}catch (java.lang.RuntimeException  ex) {
					int line = ex.getStackTrace()[0].getLineNumber();
				}catch (Exception ex) {
					int line = ex.getStackTrace()[0].getLineNumber();
				 }
					
			}
			else
			{
				// Reached only for a null result, that is, a failed or unparsable SOAP call; the
				// user is sent back to the home screen.
				Toast.makeText(getActivity(),"PWD Online unable to get DATA connection , try again.", Toast.LENGTH_SHORT).show();
				doBack();
			}
			
		}

	}
	
}
