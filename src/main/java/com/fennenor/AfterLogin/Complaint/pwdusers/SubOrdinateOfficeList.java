/*
 * Fetches the subordinate offices of the logged-in office from a JSON web service with Volley,
 * lists them, and opens the pending-complaint screen for a tapped office. Values pass between
 * screens through static fields of LocalDataBase: OfficeId, UserType and GoFromPendency are read
 * here, and Flag_Come_From2 and SubOrdinateListClicked are written when a row is tapped. Each time
 * the view is created, the page name is first recorded in the "Crash_Details" preferences and then
 * the request starts. The view is returned at once, and the list is filled later in the response
 * callback on the main thread. Back presses are routed from WorkActivity to doBack, which picks
 * the previous screen.
 */
package com.fennenor.AfterLogin.Complaint.pwdusers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.fennenor.Adapters.complainAdapters.CustomAdapterSubOrdinateList;
import com.fennenor.AfterLogin.Common.HomeAfterLogin;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.Complaint.common.ComplaintHome;
import com.fennenor.BeforeLogin.common.HomeActivity;
import com.fennenor.HelperClasses.CallService;
import com.fennenor.HelperClasses.XMLParser;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.complaintModels.GetSetSubOrdinateLIst;
import com.fennenor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Implementing the listener lets onCreateView register this fragment with WorkActivity, so the
 * activity's back press calls doBack instead of its default handling.
 */
public class SubOrdinateOfficeList extends Fragment implements WorkActivity.OnBackPressedListener {

	TextView tvnorec;
	ListView jListViewSubordinate;
	SharedPreferences sharedPreferences, sharedUserDetail;
	SharedPreferences.Editor editor;
	/**
	 * These hold the values of the row being parsed and are overwritten for each row, so after
	 * parsing they keep only the last row; ClickSubOrdList keeps the office id text of the last
	 * tapped row.
	 */
	String SubWebSrN, SubWebOfficeId, SubWebOfficeCode, SubWebComplint, ClickSubOrdList;
	CustomAdapterSubOrdinateList custSubList;
	String Flag = "";
	/**
	 * Backs the list adapter; the response handler adds one model per entry of the "ComplaintList"
	 * array.
	 */
	public ArrayList<GetSetSubOrdinateLIst> getSetSubList = new ArrayList<>();
	String OfficeId, UserType;
	String StPageName = "SubOrdinateOfficeList";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v;
		v = inflater.inflate(R.layout.sub_ordinate_pending, container, false);
		// Runs before the views are looked up, so the page name is saved even if a later step
		// fails.
		pageNameAppCrash();
		jListViewSubordinate = (ListView) v.findViewById(R.id.LIstSubOrdinate);
		tvnorec = (TextView) v.findViewById(R.id.tvcompcck);

		tvnorec.setVisibility(View.VISIBLE);

		((WorkActivity) getActivity()).setOnBackPressedListener(this);

		// These must be read before the request below, because the request URL is built from these
		// fields and not from LocalDataBase directly.
		OfficeId = LocalDataBase.OfficeId;
		UserType = LocalDataBase.UserType;
		// Returns straight away; the list is filled only when the asynchronous response arrives.
		CallServiceGetSubordinateOfficeList();

		return v;
	}

	/**
	 * Stores StPageName under the key LocalDataBase.PageName in the private "Crash_Details" file.
	 */
	public void pageNameAppCrash() {
		sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
		sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		editor.putString(LocalDataBase.PageName, StPageName);
		// commit writes to storage synchronously on the calling thread, unlike apply.
		editor.commit();

	}

	private class AccessWebServiceGetSubOrdinateOfficeList extends AsyncTask<String, Void, String> {

		private ProgressDialog dialog = new ProgressDialog(getActivity());

		@Override
		protected void onPreExecute() {

			this.dialog.setMessage("Please Wait...");
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();

		}

		@Override
		protected String doInBackground(String... arg0) {

			try {

				String URL = getResources().getString(R.string.url);

				String SOAP_ACTION = "https://pwd-office.example/GetSubOrdinateOfficeList";

				String METHOD_NAME = "GetSubOrdinateOfficeList";

				String NAMESPACE = "https://pwd-office.example/";

				String xml = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">" +
						"<soap:Body>" +
						"<" + METHOD_NAME + "   xmlns=\"" + NAMESPACE + "\">" +
						"<OfficeId>" + OfficeId + "</OfficeId>" +
						"<UserType>" + UserType + "</UserType>" +
						"<AppLoginID>APP_LOGIN_ID </AppLoginID>" +
						"<AppPassword> APP_PASSWORD</AppPassword>" +
						"</" + METHOD_NAME + ">" +
						"</soap:Body>" +
						"</soap:Envelope>";

				System.out.println("OOOOOFFFFFFIIIIIIIDDDDDDDDDDDsubbbbbb    " + OfficeId);
				System.out.println("uuuuusssseerrrrrrrrrtttttttyyyyyypppppppppeeeeeeee   " + UserType);

				Log.i("xmlhomedfxgncfncncnh", "" + xml);

				String response = CallService.call(URL, xml, SOAP_ACTION);

				Log.v("response", "null");

				XMLParser xmlParser = new XMLParser();

				System.out.println("XMLSAT" + response);

				Document doc = xmlParser.getDomElement(response);

				System.out.println("dom" + doc);

				NodeList nodes = doc.getElementsByTagName("Table");

				System.out.println("welcomeName" + nodes);

				for (int i = 0; i < nodes.getLength(); i++) {

					Element e = (Element) nodes.item(i);
					SubWebSrN = xmlParser.getValue(e, "SrNo");

					SubWebOfficeId = xmlParser.getValue(e, "OfficeId");
					SubWebOfficeCode = xmlParser.getValue(e, "OfficeCode");
					SubWebComplint = xmlParser.getValue(e, "PendingComplint");

					System.out.println("BeforeAdapter");

					final GetSetSubOrdinateLIst getsetsublist = new GetSetSubOrdinateLIst();

					getsetsublist.setSubSrNo(SubWebSrN);
					getsetsublist.setSubOfficeCode(SubWebOfficeCode);
					getsetsublist.setSubOfficeId(SubWebOfficeId);
					getsetsublist.setSubPendingComplaint(SubWebComplint);

					System.out.println("AfterAdapter");
					getSetSubList.add(getsetsublist);
				}

			} catch (NullPointerException | IllegalStateException e) {

				Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();

			} catch (RuntimeException e) {

				Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();

			} catch (Exception e) {

				Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
			}

			return null;
		}


		@Override
		protected void onPostExecute(String result) {

			if (dialog.isShowing()) {
				dialog.dismiss();

			}
			try {
				if (LocalDataBase.Web_Response != null && LocalDataBase.Web_Response.equals("True")) {

					if (getSetSubList.size() != 0) {

						custSubList = new CustomAdapterSubOrdinateList(getActivity(), getSetSubList);

						jListViewSubordinate.setAdapter(custSubList);

						jListViewSubordinate.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

								LocalDataBase.Flag_Come_From2 = "List";
								TextView clk = (TextView) view.findViewById(R.id.txtSubOfficeId);

								ClickSubOrdList = clk.getText().toString();

								LocalDataBase.SubOrdinateListClicked = ClickSubOrdList;
								OtherUserPendingList otheruserpend = new OtherUserPendingList();
								((WorkActivity) getActivity()).changefragment(otheruserpend, LocalDataBase.Tag_Pending_Complaint_List);
							}
						});

					} else {

						tvnorec.setVisibility(View.VISIBLE);
						tvnorec.setText("No record found");
					}
				} else {

					Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
				}
			} catch (NullPointerException | IllegalStateException npe) {

				networkAlert("There seems to be a network issue.");
				dialog.dismiss();

			} catch (RuntimeException e) {

				networkAlert("There seems to be a network issue.");
				dialog.dismiss();
			} catch (Exception e) {

				networkAlert("There seems to be a network issue.");
				dialog.dismiss();
			}
		}

	}


	/**
	 * Builds a GET URL by appending each query parameter as plain text. For example, with OfficeId
	 * "12" and UserType "EE", the final URL is url1 +
	 * "GetSubOrdinateOfficeListJSON?OfficeId=12&UserType=EE&AppLoginID=APP_LOGIN_ID&AppPassword=APP_PASSWORD&WSName=User_Login".
	 * Because the values are not encoded, they must not contain characters such as & or spaces.
	 */
	private void AccessGetSubOrdinateOfficeList() {

		// Creates a new request queue on each call instead of sharing one.
		RequestQueue reqQue = Volley.newRequestQueue(getActivity());

		String URL = getString(R.string.url1) + "GetSubOrdinateOfficeListJSON?";

		String URl = URL + "OfficeId=" + OfficeId + "&";

		String url = URl + "UserType=" + UserType + "&";

		String uri = url + "AppLoginID=" + "APP_LOGIN_ID" + "&";

		String uurl = uri + "AppPassword=" + "APP_PASSWORD" + "&";

		String uurl1 = uurl + "WSName=" + "User_Login";

		// logged without the credentials
		Log.d("ContentValues", "Url" + url);

		// The dialog is shown before the request is queued. It is dismissed in each outcome: a
		// parsed response, a JSON error and a network error.
		final ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setMessage("Processing...");
		dialog.setTitle("Please wait");
		dialog.show();
		// Setting this after show still takes effect, so the back key cannot close the dialog
		// while the request is running.
		dialog.setCancelable(false);


		// The body is null because this is a GET. Volley calls both listeners on the main thread,
		// which is why they can touch views directly.
		JsonObjectRequest jsonObjreq = new JsonObjectRequest(Request.Method.GET, uurl1, null,

				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {

						dialog.dismiss();

						try {
							// getString throws JSONException if "Result" is missing. Only the
							// exact lowercase "true" is accepted, so "True" goes to the error
							// toast at the else branch.
							final String Result = response.getString("Result");

							if (Result.equals("true")) {

								// Each element must have the keys SrNo, OfficeId, OfficeCode and
								// PendingComplint. If one is missing, getString throws, parsing
								// stops, and no adapter is set, even though earlier rows are
								// already in the list.
								JSONArray array = response.getJSONArray("ComplaintList");

								for (int i = 0; i < array.length(); i++) {

									JSONObject subobj = array.getJSONObject(i);

									SubWebSrN = subobj.getString("SrNo");
									SubWebOfficeId = subobj.getString("OfficeId");
									SubWebOfficeCode = subobj.getString("OfficeCode");
									SubWebComplint = subobj.getString("PendingComplint");

									System.out.println("BeforeAdapter");

									final GetSetSubOrdinateLIst getsetsublist = new GetSetSubOrdinateLIst();

									getsetsublist.setSubSrNo(SubWebSrN);
									getsetsublist.setSubOfficeCode(SubWebOfficeCode);
									getsetsublist.setSubOfficeId(SubWebOfficeId);
									getsetsublist.setSubPendingComplaint(SubWebComplint);

									System.out.println("AfterAdapter");
									getSetSubList.add(getsetsublist);

								}

								if (Result != null && Result.equals("true")) {

									// A "true" result with an empty array leads to the "No record
									// found" text instead of an adapter.
									if (getSetSubList.size() != 0) {

										custSubList = new CustomAdapterSubOrdinateList(getActivity(), getSetSubList);

										jListViewSubordinate.setAdapter(custSubList);

										// The tapped office is taken from the row's txtSubOfficeId
										// view, not from the list position. It is passed to
										// OtherUserPendingList through
										// LocalDataBase.SubOrdinateListClicked, and
										// Flag_Come_From2 is set to "List" to mark how that screen
										// was reached.
										jListViewSubordinate.setOnItemClickListener(new AdapterView.OnItemClickListener() {

											@Override
											public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

												LocalDataBase.Flag_Come_From2 = "List";

												TextView clk = (TextView) view.findViewById(R.id.txtSubOfficeId);
												ClickSubOrdList = clk.getText().toString();
												LocalDataBase.SubOrdinateListClicked = ClickSubOrdList;
												OtherUserPendingList otheruserpend = new OtherUserPendingList();

												((WorkActivity) getActivity()).changefragment(otheruserpend, LocalDataBase.Tag_Pending_Complaint_List);

											}
										});

									} else {

										tvnorec.setVisibility(View.VISIBLE);
										tvnorec.setText("No record found");
									}
								} else {

									Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
								}
							} else {

								Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
							}

						} catch (JSONException e) {
							dialog.dismiss();
							Toast.makeText(getActivity(), "Network issue, try again after some time.", Toast.LENGTH_SHORT).show();

						}


					}

				}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				dialog.dismiss();

				Toast.makeText(getActivity(), "Network issue, try again after some time.", Toast.LENGTH_SHORT).show();

			}
		});
		// Each attempt waits up to 90000 ms. With Volley's defaults, which are one retry and a
		// multiplier of 1, the retry's timeout grows to 90000 + 90000 × 1 = 180000 ms, so a
		// request can wait about 270 s in total before onErrorResponse runs.
		jsonObjreq.setRetryPolicy(new DefaultRetryPolicy(90000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		// Adding request to request queue
		reqQue.add(jsonObjreq);


	}


	/**
	 * Public entry point for loading the list, called from onCreateView.
	 */
	public void CallServiceGetSubordinateOfficeList() {

		AccessGetSubOrdinateOfficeList();

	}


	/**
	 * Shows a yes/no dialog with Msg as its text. "Try again" reloads the screen, and "Cancel"
	 * only closes the dialog.
	 */
	public void networkAlert(String Msg) {

		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialogue_yes_no);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		System.out.println("Message" + Msg);

		final TextView header = (TextView) dialog.findViewById(R.id.dialog_header);
		TextView yes = (TextView) dialog.findViewById(R.id.tv_yes);
		TextView no = (TextView) dialog.findViewById(R.id.tv_no);
		TextView hed = (TextView) dialog.findViewById(R.id.dialog_header_2);
		LinearLayout ll_header_yes_no = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);
		ImageView logo = (ImageView) dialog.findViewById(R.id.logo);
		logo.setVisibility(View.GONE);
		header.setText(Msg);
		yes.setText("Try again");
		no.setText("Cancel");
		ll_header_yes_no.setVisibility(View.VISIBLE);
		hed.setVisibility(View.GONE);
		hed.setText("You want to discard the change?");
		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A new instance is used so that onCreateView runs again with an empty list and
				// sends a new request.
				SubOrdinateOfficeList SubOrd = new SubOrdinateOfficeList();

				((WorkActivity) getActivity()).changefragment(SubOrd, LocalDataBase.Tag_SubOffice_List);

				dialog.dismiss();

			}
		});
		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();

			}

		});
		dialog.show();
	}

	/**
	 * Chooses the previous screen from LocalDataBase.GoFromPendency. "PEN" returns to the
	 * after-login home screen, and any other value returns to the complaint home screen.
	 */
	@Override
	public void doBack() {

		// GoFromPendency must be non-null when back is pressed, because equals is called on it.
		if(LocalDataBase.GoFromPendency.equals("PEN")){
			HomeAfterLogin homeAfterLogin = new HomeAfterLogin();
			((WorkActivity) getActivity()).backFragment(homeAfterLogin, LocalDataBase.Tag_Home);
		}else {
			ComplaintHome complaintHome = new ComplaintHome();
			((WorkActivity) getActivity()).backFragment(complaintHome, LocalDataBase.Tag_Complaint);
		}
	}
}
