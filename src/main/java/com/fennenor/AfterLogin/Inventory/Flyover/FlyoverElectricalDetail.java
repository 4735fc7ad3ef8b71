/*
 * Shows and edits the electrical light entries of one flyover. On creation it fetches the existing
 * entries from the server into modelElect. The user builds new light types in modelElectLocal, and
 * the screen posts additions, or one deletion at a time, back to the server. Background AsyncTasks
 * share the fragment's fields: StAddInList and StDeleteString are built on the UI thread, read
 * into the request body in onPreExecute and cleared in doInBackground. A successful add moves on
 * to the photo upload screen, while a successful delete refetches the list and reopens it.
 */
package com.fennenor.AfterLogin.Inventory.Flyover;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.Adapters.invent.AdapterAddLight;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.Inventory.common.WorkListInventory;
import com.fennenor.HelperClasses.HttpPostCall;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.inventory.ModelForAddLight;
import com.fennenor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself with WorkActivity as the back-press listener, so a back press calls doBack
 * instead of the default handling.
 */
public class FlyoverElectricalDetail extends Fragment implements
		WorkActivity.OnBackPressedListener {

	View rootView;
	SharedPreferences sharedPreferences, sharedUserDetail;
	SharedPreferences.Editor editor;
	/**
	 * Stored under LocalDataBase.PageName in the Crash_Details preferences by pageNameAppCrash.
	 */
	String StPageName = "FlyoverElectricalDetail";

	EditText jet_no_lite, jet_type_lite, jet_remark_elect;
	LinearLayout jll_list, jll_exist_count;
	ListView listView;
	TextView jtv_updt_elect, jtv_notupdt_elect, jtv_addList, jtv_exist_count,
			jtv_head_FS;
	/**
	 * Rows already on the server, filled by the fetch tasks and shown only in the existList popup
	 * through adapter.
	 */
	ArrayList<ModelForAddLight> modelElect;
	/**
	 * Rows entered on this screen and not yet sent; shown in listView through adapterLocal and
	 * turned into StAddInList by the update action.
	 */
	ArrayList<ModelForAddLight> modelElectLocal;
	AdapterAddLight adapter, adapterLocal;
	String Imei, stAddNoLight, stAddRemark, stAddyTypeLight;
	/**
	 * Overwritten for each parsed JSON row, so after a fetch WebBuildingElecId holds the last
	 * row's id; the add handler stamps that id on every new local row, and it is null if no row
	 * has been read yet.
	 */
	String WebBuildingElecId, WebBuildingId, WebLightType, WebLightNo,
			WebLightRemarks, WebResponse, WebMessage;
	Dialog dialogUpdate, dialoglist;

	/**
	 * StDeleteString holds ids each followed by "|"; StAddInList holds entries shaped
	 * "0,type,count,remark | ". An empty string means nothing is queued.
	 */
	String StDeleteString = "", StAddInList = "";

	@Override
	public View onCreateView(LayoutInflater flater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView = flater.inflate(R.layout.layout_fob_elect, container, false);

		((WorkActivity) getActivity()).setOnBackPressedListener(this);

		jet_no_lite = (EditText) rootView.findViewById(R.id.et_no_lite_FOB);
		jet_type_lite = (EditText) rootView.findViewById(R.id.et_type_lite_FOB);
		jll_list = (LinearLayout) rootView.findViewById(R.id.ll_light_list_FOB);
		listView = (ListView) rootView.findViewById(R.id.lv_addlight_FOB);
		jtv_updt_elect = (TextView) rootView
				.findViewById(R.id.tv_updt_elect_FOB);
		jtv_notupdt_elect = (TextView) rootView
				.findViewById(R.id.tv_notupdt_elect_FOB);
		jtv_addList = (TextView) rootView.findViewById(R.id.tv_add_elect_FOB);
		jet_remark_elect = (EditText) rootView
				.findViewById(R.id.et_remark_elect_FOB);
		jtv_exist_count = (TextView) rootView
				.findViewById(R.id.tv_exist_count_FOB);
		jll_exist_count = (LinearLayout) rootView
				.findViewById(R.id.ll_exist_count_FOB);
		jtv_head_FS = (TextView) rootView.findViewById(R.id.tv_head_FS);

		Imei = LocalDataBase.ImeiNumber;
		// The local list panel and the existing-count link stay hidden until there is a local row
		// or the fetch returns rows.
		jll_list.setVisibility(View.GONE);
		jll_exist_count.setVisibility(View.GONE);
		modelElect = new ArrayList<>();
		modelElectLocal = new ArrayList<>();

		jtv_head_FS.setText("Fly Over - Electrical Details");

		// Listeners only touch the adapters when clicked, so wiring them before the adapters are
		// created below is fine.
		onclicking();

		Resources res = getResources();
		// Two adapters over separate lists with the same row layout, so the local list and the
		// server popup render independently.
		adapter = new AdapterAddLight(getActivity(), R.layout.row_addlight,
				modelElect, res);
		adapterLocal = new AdapterAddLight(getActivity(), R.layout.row_addlight,
				modelElectLocal, res);

		// Starts the server fetch; its result arrives later in onPostExecute, after this method
		// has returned the view.
		RunService();
		ListClickEvents();
		pageNameAppCrash();

		return rootView;
	}

	// ////////[[[[[[[[[[[[[[LINES FOR APP CRASH]]]]]]]]]]]]]]]]]]]]]

	public void pageNameAppCrash() {
		sharedPreferences = getActivity().getSharedPreferences("Crash_Details",
				Context.MODE_PRIVATE);
		sharedUserDetail = getActivity().getSharedPreferences("userDetail",
				Context.MODE_PRIVATE);

		// commit writes synchronously, so the page name is on disk before this method returns.
		editor = sharedPreferences.edit();
		editor.putString(LocalDataBase.PageName, StPageName);
		editor.commit();
	}

	// ///////////[[[[[[[[[[[[[[CLICKINGS]]]]]]]]]]]]]]]]]]]]]]
	public void onclicking() {

		// Reads the three fields trimmed and rejects a light type already present among local
		// rows. The compare is exact and case-sensitive, so with "LED" queued, "LED" is refused
		// but "led" is accepted. The empty checks then run in the order count, remark, type.
		jtv_addList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				stAddNoLight = jet_no_lite.getText().toString().trim();
				stAddRemark = jet_remark_elect.getText().toString().trim();
				stAddyTypeLight = jet_type_lite.getText().toString().trim();

				String LTypeCheck = "0";
				if (modelElectLocal.size() != 0) {
					for (int i = 0; i < modelElectLocal.size(); i++) {
						String TypeOfLight = modelElectLocal.get(i)
								.getLightType().toString();
						if (TypeOfLight.equals(stAddyTypeLight)) {
							LTypeCheck = "1";
						}
					}
				}

				if (LTypeCheck.equals("1")) {
					Toast.makeText(getActivity(),
							"Light Type already exist", Toast.LENGTH_SHORT)
							.show();
				} else if (stAddNoLight.equals("")) {
					Toast.makeText(getActivity(),
							"Please enter no of light", Toast.LENGTH_SHORT)
							.show();
				} else if (stAddRemark.equals("")) {
					Toast.makeText(getActivity(),
							"Please enter remarks", Toast.LENGTH_SHORT)
							.show();
				} else if (stAddyTypeLight.equals("")) {
					Toast.makeText(getActivity(),
							"Please enter type of light", Toast.LENGTH_SHORT)
							.show();
				} else {
					ModelForAddLight model_apply = new ModelForAddLight();

					model_apply.setBuildingElecId(WebBuildingElecId);
					model_apply
							.setLightType(stAddyTypeLight);
					model_apply
							.setLightRemarks(stAddRemark);
					model_apply.setLightNo(stAddNoLight);

					modelElectLocal.add(model_apply);
					// Setting the adapter again makes the ListView rebind to the list that just
					// grew.
					listView.setAdapter(adapterLocal);
					jll_list.setVisibility(View.VISIBLE);

				}

			}
		});

		// The link is only visible after a fetch that returned at least one row.
		jtv_exist_count.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				existList();

			}
		});

		// Moves on without posting anything; queued local rows are not sent.
		jtv_notupdt_elect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				goForward();

			}
		});

		// Each local row adds one entry. For example, rows (LED, 4, ok) and (CFL, 2, new) give
		// "0,LED,4,ok | 0,CFL,2,new | ". Any id still queued in StDeleteString goes out in the
		// same request.
		jtv_updt_elect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				if (modelElectLocal.size() != 0) {

					for (int i = 0; i < modelElectLocal.size(); i++) {

						String TypeOfLight = modelElectLocal.get(i)
								.getLightType().toString().trim();
						String NoOfLight = modelElectLocal.get(i).getLightNo()
								.toString().trim();
						String Lightremark = modelElectLocal.get(i)
								.getLightRemarks().toString().trim();

						StAddInList = StAddInList
								+ "0"
								+ ","
								+ TypeOfLight + "," + NoOfLight
								+ "," + Lightremark + " | ";

					}

					// StAddInList is read in onPreExecute and cleared in doInBackground, so
					// tapping update again after a failure rebuilds it from modelElectLocal.
					new AddDetail().execute();

				} else {
					Toast.makeText(getActivity(),
							"Nothing to update", Toast.LENGTH_SHORT).show();
				}

			}
		});

		// New rows carry the last fetched server id and stay local until the update action posts
		// them.
		jtv_addList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				stAddNoLight = jet_no_lite.getText().toString().trim();
				stAddRemark = jet_remark_elect.getText().toString().trim();
				stAddyTypeLight = jet_type_lite.getText().toString().trim();

				String LTypeCheck = "0";
				if (modelElectLocal.size() != 0) {
					for (int i = 0; i < modelElectLocal.size(); i++) {
						String TypeOfLight = modelElectLocal.get(i)
								.getLightType().toString();
						if (TypeOfLight.equals(stAddyTypeLight)) {
							LTypeCheck = "1";
						}
					}
				}

				if (LTypeCheck.equals("1")) {
					Toast.makeText(getActivity(),
							"Light Type already exist", Toast.LENGTH_SHORT)
							.show();
				} else if (stAddNoLight.equals("")) {
					Toast.makeText(getActivity(),
							"Please enter no of light", Toast.LENGTH_SHORT)
							.show();
				} else if (stAddRemark.equals("")) {
					Toast.makeText(getActivity(),
							"Please enter remarks", Toast.LENGTH_SHORT)
							.show();
				} else if (stAddyTypeLight.equals("")) {
					Toast.makeText(getActivity(),
							"Please enter type of light", Toast.LENGTH_SHORT)
							.show();
				} else {
					ModelForAddLight model_apply = new ModelForAddLight();

					model_apply.setBuildingElecId(WebBuildingElecId);
					model_apply
							.setLightType(stAddyTypeLight);
					model_apply
							.setLightRemarks(stAddRemark);
					model_apply.setLightNo(stAddNoLight);

					modelElectLocal.add(model_apply);
					listView.setAdapter(adapterLocal);
					jll_list.setVisibility(View.VISIBLE);

				}

			}
		});

	}

	// ////////////////////[[[[[[[[[[[[[RUN SERVICE]]]]]]]]]]]]]]]]]]]]

	public void RunService() {

		// Without a network only a toast is shown; modelElect stays empty and the existing-count
		// link stays hidden.
		if (LocalDataBase.isNetwork(getActivity())) {

			new GetFobElectricalDetail().execute();

		} else {
			Toast.makeText(getActivity(), Message.Internet_Message,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void doBack() {
		// Swaps in a fresh inventory work list through the activity, under the inventory list tag.
		WorkListInventory wl = new WorkListInventory();
		((WorkActivity) getActivity()).backFragment(wl,
				LocalDataBase.Tag_Inventory_List);
	}

	// //////[[[[[[[[[[[[[[GO FORWARD]]]]]]]]]]]]]]]]]]

	public void goForward() {

		// Reached both by skipping and after a successful AddDetail; modelElectLocal is not
		// cleared on the way out.
		FlyoverPhotoUpload fu = new FlyoverPhotoUpload();
		((WorkActivity) getActivity()).changefragment(fu,
				LocalDataBase.Tag_Invent_Update_FlyOver);

	}

	// ////////////////////[[[[[[[[[[[LINES FOR MANAGE avilable Items]]]]]]]]]]]]]]]]]]]]]
	public void ListClickEvents() {
		// Tapping a local row opens a confirmation popup that removes it only from the local list.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {

				delLocalItems(pos);

			}
		});

	}

	/**
	 * pos is captured when the row is tapped and used unchanged when delete is pressed in the
	 * popup.
	 */
	public void delLocalItems(final int pos) {

		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.layout_pop_delete);
		// Neither back nor an outside touch closes this popup, so only its two buttons do.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		TextView jtv_del = (TextView) dialog.findViewById(R.id.tv_delete_pop);
		TextView jtv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel_pop);
		LinearLayout jll_upd = (LinearLayout) dialog.findViewById(R.id.ll_updt_remDt);
		// The shared popup layout has an update section that this screen does not use.
		jll_upd.setVisibility(View.GONE);

		jtv_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		jtv_del.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Removes the row only on the device; nothing is sent to the server.
				modelElectLocal.remove(pos);
				dialog.dismiss();

				// When the last row is removed the panel is hidden; otherwise resetting the
				// adapter redraws the shorter list.
				if (modelElectLocal.size() == 0) {
					jll_list.setVisibility(View.GONE);
				} else {
					listView.setAdapter(adapterLocal);
				}

			}
		});

		dialog.show();

	}

	// ////////////////////[[[[[[[[[[[LINES FOR View Exit List]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]
	public void existList() {

		// Kept in a field so DeleteDetail can dismiss this popup after a successful delete.
		dialoglist = new Dialog(getActivity());
		dialoglist.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialoglist.setContentView(R.layout.layout_pop_list);
		dialoglist.setCancelable(false);
		dialoglist.setCanceledOnTouchOutside(false);

		ListView lv_ext_list = (ListView) dialoglist
				.findViewById(R.id.lv_ext_list);

		TextView jtv_close = (TextView) dialoglist.findViewById(R.id.tv_close);
		TextView jtv_heading = (TextView) dialoglist
				.findViewById(R.id.tv_headerpop);

		// The popup shows whatever the most recent fetch left in modelElect.
		lv_ext_list.setAdapter(adapter);
		jtv_heading.setText("Type of light");

		jtv_close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialoglist.dismiss();
			}
		});

		lv_ext_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {

				// Reads the server id of the tapped row; the next line turns it into the delete
				// queue.
				String CheckAll = modelElect.get(pos).getBuildingElecId().toString();

				// the selected existing light is queued for deletion on the server
				StDeleteString = CheckAll + "|";

				// StDeleteString is assigned, not appended, so only one id is ever queued; for
				// example, id 17 gives "17|".
				delupdPop(StDeleteString);

			}
		});

		dialoglist.show();

	}

	/**
	 * Confirmation for a server-side delete. Back cancels it, which clears the queue through the
	 * cancel listener. The delete button starts DeleteDetail, which reads StDeleteString itself,
	 * so Str is not used.
	 */
	public void delupdPop(final String Str) {

		dialogUpdate = new Dialog(getActivity());
		dialogUpdate.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogUpdate.setContentView(R.layout.pop_delete);
		dialogUpdate.setCancelable(true);
		dialogUpdate.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface d) {
				// the light is no longer queued, so a later update does not delete it
				StDeleteString = "";
			}
		});
		dialogUpdate.setCanceledOnTouchOutside(false);

		TextView jtv_del = (TextView) dialogUpdate
				.findViewById(R.id.tv_delete_light);
		jtv_del.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// dismiss does not fire the cancel listener, so the queued id survives until
				// DeleteDetail reads it in onPreExecute.
				new DeleteDetail().execute();
				dialogUpdate.dismiss();

			}
		});

		dialogUpdate.show();
	}

	// /////////////////////////[[[[[[[[[[[[[GetFobElectricalDetail]]]]]]]]]]]]]]]]]]]]]]]
	private class GetFobElectricalDetail extends
			AsyncTask<String, String, String> {
		/**
		 * Task state stays local; the parsed rows and the Web* values are written to the
		 * fragment's fields.
		 */
		String jsonStr, url, Result = null;
		JSONParser JPRS;
		JSONObject emp;
		ProgressDialog progressDialogqqqqq;
		JSONArray ArrDetail;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The progress dialog cannot be cancelled, so the user waits until onPostExecute
			// dismisses it.
			progressDialogqqqqq = ProgressDialog.show(getActivity(),
					"Please wait...", "Processing...", false, false, null);

			// Builds a query string with the app credentials, the current FlyOverId and GetType=2,
			// then passes it through Url.GetUrl.
			url = getString(R.string.Url_FlyOver_Detail);
			url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
			url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
			url = url + "WSName=" + getString(R.string.WSName) + "&";
			url = url + "FlyOverId=" + LocalDataBase.FlyOverId + "&";
			url = url + "GetType=2";
			url = Url.GetUrl(url);

		}

		@Override
		protected String doInBackground(String... params) {

			try {
				JPRS = new JSONParser();
				jsonStr = JPRS.makeServiceCall(url, 1);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			if (jsonStr != null) {
				try {
					// Cleared only when a body arrived, so with no response the previous rows are
					// kept.
					modelElect.clear();
					emp = new JSONObject(jsonStr);
					// getString throws JSONException when a key is missing, and that case is
					// reported as "false".
					WebResponse = emp.getString("Result");
					WebMessage = emp.getString("Message");

					if (WebResponse.equals("true")) {
						emp = new JSONObject(jsonStr);
						ArrDetail = emp.getJSONArray("FlyOverDataInput2List");

						for (int i = 0; i < ArrDetail.length(); i++) {
							emp = ArrDetail.getJSONObject(i);

							// Each row overwrites these fields, so only the last row's values
							// remain once the loop ends.
							WebBuildingElecId = emp
									.getString("FlyoverElecId");
							WebBuildingId = emp.getString("FlyoverId");
							WebLightType = emp.getString("LightType");
							WebLightNo = emp.getString("LightNo");
							WebLightRemarks = emp.getString("LightRemarks");

							ModelForAddLight model_apply = new ModelForAddLight();

							model_apply.setLightNo(WebLightNo);
							model_apply.setLightRemarks(WebLightRemarks);
							model_apply.setLightType(WebLightType);
							model_apply
									.setBuildingElecId(WebBuildingElecId);

							modelElect.add(model_apply);
						}

					}
				} catch (JSONException e) {
					WebResponse = "false";
				}
			} else {
				WebResponse = "false";
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			progressDialogqqqqq.dismiss();

			if (WebResponse != null) {
				// A response of "true" with zero rows hides the link, just as a "false" response
				// does, but without the toast.
				if ((WebResponse != null) && (WebResponse.equals("true"))) {

					if (modelElect.size() != 0) {

						// With three rows the text is "View Existing Details(3)", underlined and
						// blue over its full length.
						String text = "View Existing Details("
								+ String.valueOf(modelElect.size()) + ")";
						int end = text.length();
						Spannable spantext = new SpannableString(text);
						spantext.setSpan(new UnderlineSpan(), 0, end,
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

						spantext.setSpan(new ForegroundColorSpan(Color.BLUE),
								0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						jtv_exist_count.setText(spantext);
						jtv_exist_count.setVisibility(View.VISIBLE);
						jll_exist_count.setVisibility(View.VISIBLE);

					} else {
						jtv_exist_count.setVisibility(View.GONE);
						jll_exist_count.setVisibility(View.GONE);
					}

				} else {
					Toast.makeText(getActivity(),
							"No Existing List is available",
							Toast.LENGTH_SHORT).show();
					jtv_exist_count.setVisibility(View.GONE);
					jll_exist_count.setVisibility(View.GONE);
				}

			} else {
				Toast.makeText(getActivity(),
						Message.App_Crash_Message, Toast.LENGTH_SHORT)
						.show();

			}

		}

		@Override
		protected void onCancelled() {
		}
	}

	// /////////////////////////[[[[[[[[[[[[[GetFobElectricalDetail2]]]]]]]]]]]]]]]]]]]]]]]
	private class GetFobElectricalDetail2 extends
			AsyncTask<String, String, String> {
		/**
		 * Same request and parsing as GetFobElectricalDetail, but run after a delete, and on
		 * success it reopens the list popup.
		 */
		String jsonStr, url, Result = null;
		JSONParser JPRS;
		JSONObject emp;
		ProgressDialog progressDialogqqqqq;
		JSONArray ArrDetail;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialogqqqqq = ProgressDialog.show(getActivity(),
					"Please wait...", "Processing...", false, false, null);

			url = getString(R.string.Url_FlyOver_Detail);
			url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
			url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
			url = url + "WSName=" + getString(R.string.WSName) + "&";
			url = url + "FlyOverId=" + LocalDataBase.FlyOverId + "&";
			url = url + "GetType=2";
			url = Url.GetUrl(url);

		}

		@Override
		protected String doInBackground(String... params) {

			try {
				JPRS = new JSONParser();
				jsonStr = JPRS.makeServiceCall(url, 1);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			if (jsonStr != null) {
				try {
					modelElect.clear();
					emp = new JSONObject(jsonStr);
					WebResponse = emp.getString("Result");
					WebMessage = emp.getString("Message");

					if (WebResponse.equals("true")) {
						emp = new JSONObject(jsonStr);
						ArrDetail = emp.getJSONArray("FlyOverDataInput2List");

						for (int i = 0; i < ArrDetail.length(); i++) {
							emp = ArrDetail.getJSONObject(i);

							WebBuildingElecId = emp
									.getString("FlyoverElecId");
							WebBuildingId = emp.getString("FlyoverId");
							WebLightType = emp.getString("LightType");
							WebLightNo = emp.getString("LightNo");
							WebLightRemarks = emp.getString("LightRemarks");

							ModelForAddLight model_apply = new ModelForAddLight();

							model_apply.setLightNo(WebLightNo);
							model_apply.setLightRemarks(WebLightRemarks);
							model_apply.setLightType(WebLightType);
							model_apply
									.setBuildingElecId(WebBuildingElecId);

							modelElect.add(model_apply);
						}

					}
				} catch (JSONException e) {
					WebResponse = "false";
				}
			} else {
				WebResponse = "false";
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			progressDialogqqqqq.dismiss();

			if (WebResponse != null) {
				if ((WebResponse != null) && (WebResponse.equals("true"))) {

					if (modelElect.size() != 0) {

						String text = "View Existing Details("
								+ String.valueOf(modelElect.size()) + ")";
						int end = text.length();
						Spannable spantext = new SpannableString(text);
						spantext.setSpan(new UnderlineSpan(), 0, end,
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

						spantext.setSpan(new ForegroundColorSpan(Color.BLUE),
								0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						jtv_exist_count.setText(spantext);
						jtv_exist_count.setVisibility(View.VISIBLE);
						jll_exist_count.setVisibility(View.VISIBLE);
						// Reopens the popup that DeleteDetail dismissed, now bound to the
						// refreshed modelElect.
						existList();
					} else {
						// Only the container is hidden here; jtv_exist_count keeps its earlier
						// visibility.
						jll_exist_count.setVisibility(View.GONE);
					}

				} else {
					Toast.makeText(getActivity(),
							"No Existing List is available",
							Toast.LENGTH_SHORT).show();
					jtv_exist_count.setVisibility(View.GONE);
					jll_exist_count.setVisibility(View.GONE);
				}

			} else {
				Toast.makeText(getActivity(),
						Message.App_Crash_Message, Toast.LENGTH_SHORT)
						.show();

			}

		}

		@Override
		protected void onCancelled() {
		}
	}

	// /////---------------Add Detail-------///////////////////////////////
	private class AddDetail extends AsyncTask<String, String, String> {
		/**
		 * Posts the queued additions, plus any queued deletion, as one JSON object wrapped in
		 * jarr.
		 */
		String jsonStr, url, Result = null;
		JSONParser JPRS;
		ProgressDialog progressDialogqqqqq2;
		JSONArray jarr = new JSONArray();
		JSONObject jsonObj = new JSONObject(), jsonObj1 = new JSONObject();
		String Resulttttttt = null, intime_response = "", intime_message = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialogqqqqq2 = new ProgressDialog(getActivity());
			progressDialogqqqqq2.setMessage("Please wait....");
			progressDialogqqqqq2.setCancelable(false);
			progressDialogqqqqq2.setCanceledOnTouchOutside(false);
			// The dialog cannot be cancelled, so the screen stays blocked until the post finishes.
			progressDialogqqqqq2.show();

			url = getString(R.string.Url_Fly_Post);

			try {
				// OfficeId, UserId and FlyOverId must be decimal integer strings for parseInt;
				// only JSONException is caught around these puts.
				jsonObj.put("DeleteLightList", StDeleteString);
				jsonObj.put("AddLightList", StAddInList);
				jsonObj.put("OfficeId", Integer.parseInt(LocalDataBase.OfficeId));
				jsonObj.put("UserID", Integer.parseInt(LocalDataBase.UserId));
				jsonObj.put("OfficeCode", LocalDataBase.OfficeCode);
				jsonObj.put("OfficeUserType", LocalDataBase.UserType);
				jsonObj.put("FlyOverId", Integer.parseInt(LocalDataBase.FlyOverId));
				jsonObj.put("AppLoginId", getString(R.string.AppLoginId));
				jsonObj.put("AppPassword", getString(R.string.AppPassword));
				jsonObj.put("WSName", getString(R.string.WSName));
				jsonObj.put("IMEI", Imei);
				jsonObj.put("UpdateStep", "2");

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Runs after the try, so the object is added to the array even if one of the puts
			// threw.
			jarr.put(jsonObj);
		}

		@Override
		protected String doInBackground(String... params) {

			try {

				// Both queues are emptied before the call, whatever its outcome, so a queued
				// delete is not sent a second time.
				StDeleteString = "";
				StAddInList = "";

				Resulttttttt = HttpPostCall.call(url, jarr, getActivity());

				if (Resulttttttt != null) {

					JSONObject jObject = new JSONObject(Resulttttttt);

					// Success needs Message to be JSON null, which getString returns as "null".
					// {"Result":"true","Message":null} gives "true", while
					// {"Result":"true","Message":"done"} gives "false". A missing key throws and
					// is reported as a crash message.
					intime_message = jObject.getString("Message");

					if ((intime_message != null)
							&& !(intime_message.equals("null"))) {
						intime_response = "false";
					} else {
						intime_response = jObject.getString("Result");
					}

				} else {
					intime_response = "false";
					intime_message = "Run time error";
				}

				System.out.println("response" + intime_response);

			} catch (JSONException e) {
				e.printStackTrace();
				// reported as a crash message in onPostExecute on the UI thread
				intime_response = null;
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			progressDialogqqqqq2.dismiss();

			// There are three outcomes: "true" shows success and moves on, any other string shows
			// a failure toast, and null shows the crash message.
			if (intime_response != null) {
				if (intime_response.equals("true")) {
					Toast.makeText(getActivity(),
							Message.Succesfully_Updated, Toast.LENGTH_SHORT)
							.show();
					// After a successful post the local list is left as it is when the screen
					// changes.
					goForward();
				} else {
					Toast.makeText(getActivity(),
							Message.NotSuccessfully_Updated,
							Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(getActivity(),
						Message.App_Crash_Message, Toast.LENGTH_SHORT)
						.show();
			}

		}

		@Override
		protected void onCancelled() {
		}
	}

	// /////---------------Delete Detail-------///////////////////////
	private class DeleteDetail extends AsyncTask<String, String, String> {
		/**
		 * Builds the same request body as AddDetail. Any additions still queued in StAddInList are
		 * posted along with the deletion.
		 */
		String jsonStr, url, Result = null;
		JSONParser JPRS;
		ProgressDialog progressDialogqqqqq2;
		JSONArray jarr = new JSONArray();
		JSONObject jsonObj = new JSONObject(), jsonObj1 = new JSONObject();
		String Resulttttttt = null, intime_response = "", intime_message = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialogqqqqq2 = new ProgressDialog(getActivity());
			progressDialogqqqqq2.setMessage("Please wait....");
			progressDialogqqqqq2.setCancelable(false);
			progressDialogqqqqq2.setCanceledOnTouchOutside(false);
			progressDialogqqqqq2.show();

			url = getString(R.string.Url_Fly_Post);
			try {
				jsonObj.put("DeleteLightList", StDeleteString);
				jsonObj.put("AddLightList", StAddInList);
				jsonObj.put("OfficeId", Integer.parseInt(LocalDataBase.OfficeId));
				jsonObj.put("UserID", Integer.parseInt(LocalDataBase.UserId));
				jsonObj.put("OfficeCode", LocalDataBase.OfficeCode);
				jsonObj.put("OfficeUserType", LocalDataBase.UserType);
				jsonObj.put("FlyOverId", Integer.parseInt(LocalDataBase.FlyOverId));
				jsonObj.put("AppLoginId", getString(R.string.AppLoginId));
				jsonObj.put("AppPassword", getString(R.string.AppPassword));
				jsonObj.put("WSName", getString(R.string.WSName));
				jsonObj.put("IMEI", Imei);
				jsonObj.put("UpdateStep", "2");

			} catch (JSONException e) {
				e.printStackTrace();
			}
			jarr.put(jsonObj);
		}

		@Override
		protected String doInBackground(String... params) {

			// Cleared outside the try, before the call, so a failed delete is not queued again.
			StDeleteString = "";
			StAddInList = "";

			try {

				Resulttttttt = HttpPostCall.call(url, jarr, getActivity());

				if (Resulttttttt != null) {

					JSONObject jObject = new JSONObject(Resulttttttt);

					intime_message = jObject.getString("Message");

					if ((intime_message != null)
							&& !(intime_message.equals("null"))) {
						intime_response = "false";
					} else {
						intime_response = jObject.getString("Result");
					}

				} else {
					intime_response = "false";
					intime_message = "Run time error";
				}

				System.out.println("response" + intime_response);

			} catch (JSONException e) {
				e.printStackTrace();
				// reported as a crash message in onPostExecute on the UI thread
				intime_response = null;
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			progressDialogqqqqq2.dismiss();

			if (intime_response != null) {
				if (intime_response.equals("true")) {
					Toast.makeText(getActivity(),
							Message.Succesfully_Updated, Toast.LENGTH_SHORT)
							.show();
					// Closes the list popup before GetFobElectricalDetail2 refetches the rows and
					// opens it again.
					dialoglist.dismiss();
					// The refetch also replaces modelElect and WebBuildingElecId, so rows added
					// locally after this are stamped with the new last id.
					new GetFobElectricalDetail2().execute();
				} else {
					Toast.makeText(getActivity(),
							Message.NotSuccessfully_Updated,
							Toast.LENGTH_SHORT).show();
				}

			} else {
				// A null response here means the reply could not be parsed as JSON or had no
				// Message key.
				Toast.makeText(getActivity(),
						Message.App_Crash_Message, Toast.LENGTH_SHORT)
						.show();
			}

		}

		@Override
		protected void onCancelled() {
		}
	}

}
