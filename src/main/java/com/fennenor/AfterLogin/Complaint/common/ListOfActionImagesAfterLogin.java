/*
 * Shows, in a grid, the images recorded for one complaint, fetched as JSON through Volley using
 * the complaint id in LocalDataBase.CompId. onCreateView checks the network, reads the id and the
 * back-navigation flag, queues the request and builds the adapter over CustomListViewValueArrGrid.
 * The response listener fills that list and attaches the adapter only when the list is non-empty
 * and LocalDataBase.Web_Response is "True". Tapping a cell stores its URL in LocalDataBase and
 * opens ShowAllImage, and doBack picks the screen to return to from LocalDataBase.Flag_Come_From.
 * A SOAP-based AsyncTask fills the same list in the same way from XML "Table" rows.
 */
package com.fennenor.AfterLogin.Complaint.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.fennenor.Adapters.complainAdapters.CustomAdapterImageLIst1;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.Complaint.admin_complaintadmin.PendingCompLists;
import com.fennenor.AfterLogin.Complaint.admin_complaintadmin.ReopenSearch;
import com.fennenor.AfterLogin.Complaint.pwdusers.OtherUserPendingList;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.CallService;
import com.fennenor.HelperClasses.XMLParser;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.common.ImageListViewable;
import com.fennenor.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ListOfActionImagesAfterLogin extends Fragment implements
		WorkActivity.OnBackPressedListener {
	String CompID,flagtoreturn;
	String StPageName = "ListOfActionImagesAfterLogin";
	/**
	 * Backing list for adapterImageGrid; the adapter is built over this same instance, so rows
	 * added in the response listener appear once the adapter is set on the grid.
	 */
	public ArrayList<ImageListViewable> CustomListViewValueArrGrid = new ArrayList<ImageListViewable>();
	GridView listofImages;
	SharedPreferences sharedUserDetail;
	SharedPreferences.Editor editor;
	AppClass localObj;
	SharedPreferences sharedPreferences;
	ImageView jivlistofactionmenu;
	String value;
	CustomAdapterImageLIst1 adapterImageGrid;
	ArrayList<HashMap<String, String>> myComplist;
	private ProgressDialog progressDialog;
	private static final String TAG = "Download Task";
	private String downloadUrl = "", downloadFileName = "";

	int Globalposition = 0;

	String FileName = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = inflater.inflate(R.layout.list_of_action_img, container,
				false);

		listofImages = (GridView) view.findViewById(R.id.listofActionImages);

		localObj = (AppClass) getActivity().getApplication();

		// Records this page's name in the crash preferences before the network check and setup
		// run.
		pageNameAppCrash();
		// Without a connection no request is made and the grid stays empty.
		if (!localObj.isNetworkAvailable()) {
			Toast.makeText(getActivity(),
					"PWD Online unable to get DATA connection, Try again again.",
					Toast.LENGTH_SHORT).show();
		} else {
			try{
				// Both values come from static LocalDataBase fields that must be set before this
				// fragment is shown; CompID goes into the request URL.
				flagtoreturn=LocalDataBase.Flag_Detail_Link;
				CompID=LocalDataBase.CompId;
			listofImages.setTextFilterEnabled(true);
			((WorkActivity) getActivity()).setOnBackPressedListener(this);

			// The request is queued and answered later on the main thread, so the adapter created
			// just below already exists when the listener sets it on the grid.
			accessWebServiceGetPhotoActionForCheckStatus();
			Resources res = getResources();
			adapterImageGrid = new CustomAdapterImageLIst1(getActivity(),
					R.layout.image_list_formate1, CustomListViewValueArrGrid,
					res);

			myComplist = new ArrayList<HashMap<String, String>>();

			// set Listener

			listofImages
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Get selected text
							value = ((TextView) view
									.findViewById(R.id.tvReplayImgListFoemateURL))
									.getText().toString();

							// The URL is read from a text view inside the tapped cell; CompImg is
							// cleared, and the URL is stored in CompImg2 and Image_URL for
							// ShowAllImage. Because Image_URL stays set, a later fetch on this
							// screen appends it as an extra cell.
							LocalDataBase.CompImg = "";
							LocalDataBase.CompImg2 = value;
							LocalDataBase.Image_URL = value;

							ShowAllImage FLD = new ShowAllImage();
							((WorkActivity) getActivity())
									.changefragment(
											FLD,
											LocalDataBase.Tag_CompleteImage);

						}
					});
			}catch(Exception e){
				// Any exception during setup, including a ClassCastException when the host
				// activity is not a WorkActivity, shows a toast and navigates back through doBack.
				Toast.makeText(getActivity(), "Something went wrong. try again.",
						Toast.LENGTH_SHORT).show();
				doBack();
			}
		}

		return view;
	}

	/**
	 * Saves StPageName under LocalDataBase.PageName in the Crash_Details preferences; commit
	 * writes synchronously. It also loads the userDetail preferences into sharedUserDetail.
	 */
	public void pageNameAppCrash() {
		sharedPreferences = getActivity().getSharedPreferences("Crash_Details",
				Context.MODE_PRIVATE);
		sharedUserDetail = getActivity().getSharedPreferences("userDetail",
				Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();

		editor.putString(LocalDataBase.PageName, StPageName);
		editor.commit();
	}

	private void GetPhotoActionForCheckStatus() {
		// A new request queue is created on each call.
		RequestQueue queue = Volley.newRequestQueue(getActivity());

		String uri = getString(R.string.url1);
		String url = uri + "GetPhotoActionForCheckStatusJSON?";
		
		// For CompID 123 the query becomes
		// ComplaintNo=123&AppLoginID=...&AppPassword=...&WSName=User_Login, appended to url1
		// followed by GetPhotoActionForCheckStatusJSON?.
		url = url + "ComplaintNo=" + CompID + "&";
		url = url + "AppLoginID=YOUR_APP_LOGIN_ID&";
		url = url + "AppPassword=YOUR_APP_PASSWORD&";
		url = url + "WSName=User_Login";

		// the password is masked before logging
		Log.d(TAG, "Url" + url.replaceAll("AppPassword=[^&]*", "AppPassword=***"));
		// The dialog cannot be cancelled, and both listeners dismiss it, so the screen is blocked
		// until a response or an error arrives.
		final ProgressDialog progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage("Processing...");
		progressDialog.setTitle("Please wait");
		progressDialog.show();
		progressDialog.setCancelable(false);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.GET, url, null,

				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						progressDialog.dismiss();
						try {
							// Both keys are read first, so a missing key throws a JSONException
							// and ends in the catch block even when Result is false.
							String Result = response.getString("Result");
							JSONArray complist = response
									.getJSONArray("ComplaintList");

							if (Result.equals("true")) {
									// Web_Response is the flag checked below before the adapter is
									// attached.
									LocalDataBase.Web_Response = "True";
									for (int i = 0; i < complist.length(); i++) {
										JSONObject e = complist.getJSONObject(i);
										// Each row passes through the static CompImg, CompImg_Type
										// and CompImg_Date fields, so after the loop they hold the
										// last row's values.
										LocalDataBase.CompImg = e
												.getString("ComplaintImage");
										LocalDataBase.CompImg_Type = e
												.getString("ImageType");
										LocalDataBase.CompImg_Date = e
												.getString("PhotoDate");
										ImageListViewable CustomData = new ImageListViewable();
										CustomData
												.setComplaintImage(LocalDataBase.CompImg);
										
										
										CustomData
												.setComplainPhotoDate(LocalDataBase.CompImg_Date);
										CustomData
												.setComplainImageType(LocalDataBase.CompImg_Type);
										CustomData
												.setAllImage(LocalDataBase.CompImg);

										
										CustomListViewValueArrGrid
												.add(CustomData);

										System.out
												.println("schedfin "
														+ CustomData);
										System.out
												.println("CustomListViewValueArrRepotTable "
														+ CustomListViewValueArrGrid
																.size());
									}
									
									// When Image_URL is non-empty, it is appended as one more cell
									// labelled Complaint Image with an empty date; for example, 3
									// JSON rows plus a stored URL give 4 cells.
									if (!LocalDataBase.Image_URL.equals("")) {
										LocalDataBase.CompImg = LocalDataBase.Image_URL;

										ImageListViewable CustomData = new ImageListViewable();
										CustomData
												.setComplaintImage(LocalDataBase.CompImg);
										
										
										CustomData
												.setComplainPhotoDate("");
										CustomData
												.setComplainImageType("Complaint Image");
										CustomData
												.setAllImage(LocalDataBase.CompImg);

										
										CustomListViewValueArrGrid
												.add(CustomData);
									}

							} else if (Result.equals("false")) {
								// Mapping false to Error sends it to the error toast below. Any
								// other Result value leaves the list unchanged and falls through
								// to the Web_Response check.
								Result = "Error";

							}
							if (Result.equals("Error")) {
								Toast.makeText(getActivity(),
										Message.App_Crash_Message,
										Toast.LENGTH_SHORT).show();
							} else if (LocalDataBase.Web_Response != null
									&& LocalDataBase.Web_Response
											.equals("True")
									&& CustomListViewValueArrGrid.size() != 0) {
								// The adapter is attached only when rows exist; an empty list with
								// Result true shows the same error toast as a failure.
								listofImages.setAdapter(adapterImageGrid);

							} else {
								Toast.makeText(getActivity(),
										Message.App_Crash_Message,
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							progressDialog.dismiss();
							Toast.makeText(
									getActivity(),
									"Network issue, try again after some time.",
									Toast.LENGTH_SHORT).show();
						}
					}
				}

				,

				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						progressDialog.dismiss();
						Toast.makeText(getActivity(), "Network issue, try again after some time.",
								Toast.LENGTH_SHORT).show();
					}

				});
		// DefaultRetryPolicy(90000, 1, 1) means a 90 s first timeout, one retry and a backoff
		// multiplier of 1, so the retry waits 90000 + 90000 * 1 = 180000 ms.
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 1, 1));
		// Adding request to request queue
		queue.add(jsonObjectRequest);
	}

	/**
	 * Entry point called from onCreateView; it delegates to the Volley request.
	 */
	public void accessWebServiceGetPhotoActionForCheckStatus() {
		GetPhotoActionForCheckStatus();
	}

	@Override
	public void doBack() {
		// Flag_Come_From selects the return screen: LIST and LISTOUP open the two pending lists,
		// ReOpen opens the reopen search, and any other value opens the complaint detail.
		if (LocalDataBase.Flag_Come_From.equals("LIST")) {
			PendingCompLists first = new PendingCompLists();
			((WorkActivity) getActivity())
					.changefragmentwithoutanim(first, LocalDataBase.Tag_Pending_Complaint_List);
		} else if(LocalDataBase.Flag_Come_From.equals("ReOpen")){
			ReopenSearch Sec = new ReopenSearch();
			((WorkActivity) getActivity())
					.changefragmentwithoutanim(Sec, LocalDataBase.Tag_Reopen_Complaint);
			
		}else if(LocalDataBase.Flag_Come_From.equals("LISTOUP")){
				OtherUserPendingList fvh = new OtherUserPendingList();
				((WorkActivity) getActivity())
						.changefragmentwithoutanim(fvh, LocalDataBase.Tag_Pending_Complaint_List);

		}else
		{
			DetailAssignReply Sec = new DetailAssignReply();
			((WorkActivity) getActivity())
					.changefragmentwithoutanim(Sec, LocalDataBase.Tag_Complaint_Detail);
		}

	}

	/**
	 * Fetches the same image list over SOAP, fills CustomListViewValueArrGrid in doInBackground,
	 * then in onPostExecute attaches the adapter under the same conditions as the Volley listener.
	 */
	private class WebserviceGetPhotoActionForCheckStatus extends
			AsyncTask<String, Void, String> {

		// before making http calls

		private ProgressDialog dialog = new ProgressDialog(getActivity());

		@Override
		protected void onPreExecute() {

			dialog.setMessage("Please Wait...");
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			System.out.println("on post is runn");

		}

		protected String doInBackground(String... urls) {
			String LeadName = null;
			// Result starts as Error and becomes empty only after a non-null response has been
			// parsed, so a null reply or any exception reports Error.
			String url = "", Result = "Error";
			try {
				// Create Request to server and get response

				url = getResources().getString(R.string.url);

				String requestString = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
						+ "<soap:Body>"
						+ "<GetPhotoActionForCheckStatus xmlns=\"https://pwd.example/\">"
						+ "<ComplaintNo>" + CompID + "</ComplaintNo>"
						+ "<AppLoginID>YOUR_APP_LOGIN_ID </AppLoginID>"
						+ "<AppPassword> YOUR_APP_PASSWORD</AppPassword>"
						+ "<WSName>GetPhotoActionForCheckStatus</WSName>"
						+ "</GetPhotoActionForCheckStatus>"
						+ "</soap:Body>"
						+ "</soap:Envelope>";
				
				
				// the password is masked before logging
				Log.i("xml", "" + requestString.replaceAll("<AppPassword>.*?</AppPassword>", "<AppPassword>***</AppPassword>"));
				String Credentials = CallService
						.call(url,
								requestString,
								"https://pwd.example/GetPhotoActionForCheckStatus");

				if (Credentials != null) {
					XMLParser xmlParser = new XMLParser();
					System.out.println("XMLSHIV" + Credentials);
					Document doc = xmlParser.getDomElement(Credentials);
					System.out.println("dom" + doc);
					NodeList welcomeName = doc
							.getElementsByTagName("Table");
					System.out.println("welcomeName" + welcomeName);
					for (int i = 0; i < welcomeName.getLength(); i++) {
						Element e = (Element) welcomeName.item(i);
												
																				
						LocalDataBase.CompImg = xmlParser.getValue(e, "ComplaintImage");
						LocalDataBase.CompImg_Type = xmlParser.getValue(e, "ImageType");
						LocalDataBase.CompImg_Date = xmlParser.getValue(e, "PhotoDate");
						
						ImageListViewable CustomData = new ImageListViewable();
						CustomData
								.setComplaintImage(LocalDataBase.CompImg);
						
						CustomData
								.setComplainPhotoDate(LocalDataBase.CompImg_Date);
						CustomData
								.setComplainImageType(LocalDataBase.CompImg_Type);
						CustomData
								.setAllImage(LocalDataBase.CompImg);

						CustomListViewValueArrGrid
								.add(CustomData);

						System.out
								.println("schedfin "
										+ CustomData);
						System.out
								.println("CustomListViewValueArrRepotTable "
										+ CustomListViewValueArrGrid
												.size());
					}
					// As in the JSON path, a non-empty Image_URL adds one extra Complaint Image
					// cell after the parsed rows.
					if (!LocalDataBase.Image_URL.equals("")) {
						LocalDataBase.CompImg = LocalDataBase.Image_URL;

						ImageListViewable CustomData = new ImageListViewable();
						CustomData
								.setComplaintImage(LocalDataBase.CompImg);
						
						
						CustomData
								.setComplainPhotoDate("");
						CustomData
								.setComplainImageType("Complaint Image");
						CustomData
								.setAllImage(LocalDataBase.CompImg);

						
						CustomListViewValueArrGrid
								.add(CustomData);
					}
				
					System.out.println("complaint ids " + LeadName);
					System.out.println("node length " + welcomeName.getLength());
					System.out.println("Do in background is runn");
					Result = "";
				}

				}

			catch (NullPointerException e) {
				dialog.dismiss();
				Result = "Error";
				e.getStackTrace()[0].getLineNumber();
			} catch (IllegalStateException e) {
				dialog.dismiss();
				Result = "Error";
				e.getStackTrace()[0].getLineNumber();
			} catch (RuntimeException e) {
				dialog.dismiss();
				Result = "Error";
				e.getStackTrace()[0].getLineNumber();
			} catch (Exception e) {
				dialog.dismiss();
				Result = "Error";
				e.getStackTrace()[0].getLineNumber();
			}

			return Result;

		}

		protected void onPostExecute(String webresponse) {
			// onPostExecute runs on the main thread, so the toast and setAdapter happen there; an
			// empty webresponse means parsing finished.
			if (webresponse.equals("Error")) {
				Toast.makeText(getActivity(), Message.App_Crash_Message,
						Toast.LENGTH_SHORT).show();
			} else if (LocalDataBase.Web_Response != null
					&& LocalDataBase.Web_Response.equals("True")
					&& CustomListViewValueArrGrid.size() != 0) {
				listofImages.setAdapter(adapterImageGrid);

			} else {
				Toast.makeText(getActivity(), Message.App_Crash_Message,
						Toast.LENGTH_SHORT).show();
			}

			System.out.println("webresponse2 " + webresponse);

			// A catch block in doInBackground may already have dismissed the dialog, hence the
			// check before dismissing it.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}
	
	
}
