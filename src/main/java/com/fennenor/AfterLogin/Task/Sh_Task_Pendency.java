/*
 * Shows the signed-in user's task pendency: on creation it fetches per-category counts from a web
 * service and reveals a tappable link for each category whose count is not "0", and tapping a link
 * fetches that category's tasks into a list. PendencyType ties these steps together: each link
 * sets it to a code (1 assign, 2 reply, 4 action, 3 close, 5 and 6 for the two complete links),
 * GetPendencytaskList sends it to the server, and the row click handler reads it to choose the
 * next fragment. Both AsyncTasks write the shared WebResponse and WebMessage fields in the
 * background and read them back in onPostExecute. The list task refills modelOfficeLists, the same
 * list handed to the adapter. Back presses reach doBack, which steps from the list back to the
 * counts before leaving for the home screen.
 */
package com.fennenor.AfterLogin.Task;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.Adapters.Task.Sh_Adapter_Task_Pendency;
import com.fennenor.AfterLogin.Common.HomeAfterLogin;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.Task.Sh_Model_Task_Pendency;
import com.fennenor.R;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself in onCreateView as WorkActivity's back-press listener; doBack is the callback
 * it supplies.
 */
public class Sh_Task_Pendency extends Fragment implements WorkActivity.OnBackPressedListener {
	/**
	 * ImageView inside the dialog built by Image(); DownloadImage.onPostExecute writes the
	 * downloaded bitmap into it, so Image() must have run before that callback fires.
	 */
	ImageView ImageHere;
	View rootView;
	TextView tv_heading_task_pendency, tv_for_assign_task_pendency, tv_for_reply_task_pendency, tv_for_action_task_pendency,tv_task_list_type;
	TextView tv_fo_desposal_task_pendency, tv_fo_other_complete_task_pendency, tv_fo_self_complete_task_pendency;
	LinearLayout ll_upper_both_button_task_pendency, ll_btn_for_assign_task_pendency, ll_for_reply_task_pendency;
	LinearLayout ll_down_butn_task_pendency, ll_for_action_task_pendency, ll_for_desposal_task_pendency;
	LinearLayout ll_for_other_complete_task_pendency, ll_fo_self_complete_task_pendency,ll_pendency_count,ll_task_list;
	Sh_Adapter_Task_Pendency adapterOfficeList;
	LinearLayout goCT;
	ImageButton Back;
	/**
	 * WebResponse and WebMessage come from the JSON "Result" and "Message" keys, are written by
	 * both AsyncTasks and keep their values between requests; the Count fields hold the six counts
	 * as raw strings.
	 */
	String WebResponse, WebMessage, CountForAssign, CountForReply, CountForAction, CountForAssignCompleteTask,
			CountForMyCompleteTask, CountForClose;
	ListView lv_task;
	/**
	 * Rows of the current task list; created once in onCreateView, given to the adapter, then
	 * cleared and refilled by each GetPendencytaskList run.
	 */
	ArrayList<Sh_Model_Task_Pendency> modelOfficeLists;
	/**
	 * PendencyType is the category code sent with the list request and read by the row click
	 * handler; most of the other fields hold the selected row's values.
	 */
	String PendencyType, AssignPen, TaskTitlePen, TaskDescriptionPen, PriorityPen, ImagePen, LocationPen, LatLongPan,
			TaskIdPan, OfficeIdPan, UserIdPan, AssignNamePen, CreatedOn, CreatedBy, UpdateOnPen, UpdateByPen,
			ReplyOfficeNamePen, TaskReplyDescriptionPen, ReplyDatePen, ReplyByPen,TaskStatus,TaskID;
	String URL1;
	/**
	 * Last decoded task photo, set by DownloadImage.doInBackground and shown by Image().
	 */
	Bitmap bitmap;
	SharedPreferences sharedPreferences,sharedUserDetail;
	SharedPreferences.Editor editor;
	/**
	 * Page name saved for crash reports by pageNameAppCrash.
	 */
	String StPageName="Sh_Task_Pendency";
	AppClass LocalObj;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.sh_task_pendency, container, false);
		((WorkActivity) getActivity()).setOnBackPressedListener(this);
		// Application object cast to AppClass; used for the network check and for setLinkable on
		// the count texts.
		LocalObj=(AppClass)getActivity().getApplication();

		tv_heading_task_pendency = (TextView) rootView.findViewById(R.id.tv_heading_task_pendency);
		tv_for_assign_task_pendency = (TextView) rootView.findViewById(R.id.tv_for_assign_task_pendency);
		tv_for_reply_task_pendency = (TextView) rootView.findViewById(R.id.tv_for_reply_task_pendency);
		tv_for_action_task_pendency = (TextView) rootView.findViewById(R.id.tv_for_action_task_pendency);
		tv_fo_desposal_task_pendency = (TextView) rootView.findViewById(R.id.tv_fo_desposal_task_pendency);
		tv_fo_self_complete_task_pendency = (TextView) rootView.findViewById(R.id.tv_fo_self_complete_task_pendency);
		tv_fo_other_complete_task_pendency = (TextView) rootView.findViewById(R.id.tv_fo_other_complete_task_pendency);
		ll_upper_both_button_task_pendency = (LinearLayout) rootView.findViewById(R.id.ll_upper_both_button_task_pendency);
		ll_btn_for_assign_task_pendency = (LinearLayout) rootView.findViewById(R.id.ll_btn_for_assign_task_pendency);
		ll_for_reply_task_pendency = (LinearLayout) rootView.findViewById(R.id.ll_for_reply_task_pendency);
		ll_down_butn_task_pendency = (LinearLayout) rootView.findViewById(R.id.ll_down_butn_task_pendency);
		ll_for_action_task_pendency = (LinearLayout) rootView.findViewById(R.id.ll_for_action_task_pendency);
		ll_for_desposal_task_pendency = (LinearLayout) rootView.findViewById(R.id.ll_for_desposal_task_pendency);
		ll_for_other_complete_task_pendency = (LinearLayout) rootView.findViewById(R.id.ll_for_other_complete_task_pendency);
		ll_fo_self_complete_task_pendency = (LinearLayout) rootView.findViewById(R.id.ll_fo_self_complete_task_pendency);
		ll_pendency_count=(LinearLayout)rootView.findViewById(R.id.ll_pendency_count);

		// All category rows and the count block start hidden; GetCounofTask later shows the four
		// main categories whose count is not "0".
		ll_btn_for_assign_task_pendency.setVisibility(View.GONE);
		ll_for_reply_task_pendency.setVisibility(View.GONE);
		ll_for_action_task_pendency.setVisibility(View.GONE);
		ll_for_desposal_task_pendency.setVisibility(View.GONE);
		ll_fo_self_complete_task_pendency.setVisibility(View.GONE);
		ll_for_other_complete_task_pendency.setVisibility(View.GONE);
		ll_pendency_count.setVisibility(View.GONE);

		goCT=(LinearLayout)rootView.findViewById(R.id.goCT);
		// Opens the create-task fragment through WorkActivity.backFragment.
		goCT.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Sh_Create_Task sct=new Sh_Create_Task();
				((WorkActivity) getActivity()).backFragment(sct,"Create Task");
			}
		});

		Back = (ImageButton) rootView.findViewById(R.id.ib_closePen);

		ll_task_list = (LinearLayout) rootView.findViewById(R.id.ll_task_list);
		lv_task = (ListView) rootView.findViewById(R.id.lv_task);
		tv_task_list_type = (TextView) rootView.findViewById(R.id.tv_task_list_type);
		Resources res = getResources();
		modelOfficeLists = new ArrayList<>();
		// The adapter receives the same list object that GetPendencytaskList refills; it is
		// attached to lv_task only after a request returns rows.
		adapterOfficeList = new Sh_Adapter_Task_Pendency(getActivity(),
				R.layout.sh_row_task_pendency, modelOfficeLists, res);

		// Without a network only a toast appears and no count request starts, so every category
		// stays hidden.
		if (!LocalObj.isNetworkAvailable()) {
			Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
		} else {
			new GetCounofTask().execute();
		}

		// Each link sets its category code before starting a list request, because
		// GetPendencytaskList reads PendencyType when it builds its URL in onPreExecute.
		tv_for_assign_task_pendency.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PendencyType = "1";
				new GetPendencytaskList().execute();
			}
		});
		tv_for_reply_task_pendency.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PendencyType = "2";
				new GetPendencytaskList().execute();
			}
		});
		tv_for_action_task_pendency.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PendencyType = "4";
				new GetPendencytaskList().execute();
			}
		});
		// The close link uses code "3" and the action link above uses "4", so the codes do not
		// follow the on-screen order.
		tv_fo_desposal_task_pendency.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				PendencyType = "3";
				new GetPendencytaskList().execute();
			}
		});

		Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new instance of this fragment, so its onCreateView starts over: counts hidden
				// again and, when online, a fresh count request.
				Sh_Task_Pendency rm = new Sh_Task_Pendency();
				((WorkActivity) getActivity()).backFragment(rm, "Task Pendency");
			}
		});

		// Codes 5 and 6 belong to the two complete links; in the row click handler both open
		// Sh_Create_Task_for_Reply.
		tv_fo_self_complete_task_pendency.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PendencyType = "5";
				new GetPendencytaskList().execute();
			}
		});

		tv_fo_other_complete_task_pendency.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PendencyType = "6";
				new GetPendencytaskList().execute();
			}
		});

		lv_task.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

				// Branches on the clicked view's id: the photo view, the map view, or anything
				// else, which opens the task.
				int PenImage = view.getId();
				// Starts the photo download, then opens the dialog at once; the dialog first shows
				// whatever bitmap holds, and DownloadImage.onPostExecute, which runs on the UI
				// thread after this handler returns, puts in the new image.
				if (PenImage == R.id.ivPenImage) {
					URL1 = modelOfficeLists.get(i).getTaskPhoto();
					new DownloadImage().execute(URL1);
					Image("The Image is Below");
				} else if (PenImage == R.id.ivMap) {
					// LatLong is expected as "lat,long": "28.6,77.2" splits into two parts passed
					// as the Lat and Long string extras, while an empty value (JSON null becomes
					// "") splits into one part and only shows the toast.
					String[] latlong = (modelOfficeLists.get(i).getLatLong()).split(",");
					if (latlong.length < 2) {
						Toast.makeText(getActivity(), "Location not available", Toast.LENGTH_SHORT).show();
						return;
					}
					FragmentActivity activity = getActivity();
					Intent intent = new Intent(activity, New_map.class);
					intent.putExtra("Lat", latlong[0]);
					intent.putExtra("Long", latlong[1]);
					intent.putExtra("Loc", modelOfficeLists.get(i).getLocation());
					startActivity(intent);
				} else {
					// Copies each field of the chosen row into static LocalDataBase fields, then
					// opens the screen for the current PendencyType.
					TaskTitlePen = modelOfficeLists.get(i).getTaskTitle();
					LocalDataBase.TaskTitle_pan = TaskTitlePen;

					TaskDescriptionPen = modelOfficeLists.get(i).getTaskDescription();
					LocalDataBase.Description_pan = TaskDescriptionPen;

					PriorityPen = modelOfficeLists.get(i).getPriority();
					LocalDataBase.Priority_pan = PriorityPen;

					ImagePen = modelOfficeLists.get(i).getTaskPhoto();
					LocalDataBase.Image_pan = ImagePen;

					LocationPen = modelOfficeLists.get(i).getLocation();
					LocalDataBase.Location_pan = LocationPen;

					AssignPen = modelOfficeLists.get(i).getAssignTo();
					LocalDataBase.AssignTo_pan = AssignPen;

					AssignNamePen = modelOfficeLists.get(i).getAssignOfficeName();
					LocalDataBase.AssignName_pan = AssignNamePen;

					LatLongPan = modelOfficeLists.get(i).getLatLong();
					LocalDataBase.LatLong_pan = LatLongPan;

					OfficeIdPan = modelOfficeLists.get(i).getAssignOfficeId();
					LocalDataBase.OfficeId_Pan = OfficeIdPan;

					UserIdPan = modelOfficeLists.get(i).getAssignUserId();
					LocalDataBase.UserId_Pan = UserIdPan;

					TaskStatus = modelOfficeLists.get(i).getTaskStatus();
					LocalDataBase.TaskStatus_pan = TaskStatus;

					TaskIdPan = modelOfficeLists.get(i).getTaskId();
					LocalDataBase.TaskId_pan = TaskIdPan;

					CreatedOn = modelOfficeLists.get(i).getCreateDate();
					LocalDataBase.Createdon_pan = CreatedOn;

					CreatedBy = modelOfficeLists.get(i).getCreateByName();
					String Createdoffice = modelOfficeLists.get(i).getCreateOfficeName();

					// Joins creator name and office, e.g. "Clerk" and "Main Office" give "Clerk
					// (Main Office)".
					LocalDataBase.CreatedBy_pan = CreatedBy + " (" + Createdoffice + ")";

					// PendencyType holds the code of the last category link tapped, which is the
					// list now shown; code 2 opens no screen, and codes 5 and 6 open the same
					// reply screen under the same tag.
					if (PendencyType.equals("1")) {
						Sh_Create_task_for_Assign scp = new Sh_Create_task_for_Assign();
						((WorkActivity) getActivity()).changefragment(scp, "Task Pendency For Assign");
					} else if (PendencyType.equals("2")) {


					} else if (PendencyType.equals("4")) {
						Sh_Create_Task_for_Action sca = new Sh_Create_Task_for_Action();
						((WorkActivity) getActivity()).changefragment(sca, "Task Pendency For Action");
					} else if (PendencyType.equals("3")) {
						Sh_Create_Task_for_Close scp = new Sh_Create_Task_for_Close();
						((WorkActivity) getActivity()).changefragment(scp, "Task Pendency For Close");
					} else if (PendencyType.equals("5")) {
						Sh_Create_Task_for_Reply scp = new Sh_Create_Task_for_Reply();
						((WorkActivity) getActivity()).changefragment(scp, "Task Pendency For Reply");
					} else if (PendencyType.equals("6")) {
						Sh_Create_Task_for_Reply scp = new Sh_Create_Task_for_Reply();
						((WorkActivity) getActivity()).changefragment(scp, "Task Pendency For Reply");
					}
				}
			}
		});

		/**Save the Page Name is in the Shared Preference throughout App for Crash Report **/
		pageNameAppCrash();
		return rootView;
	}

	/**
	 * Saves StPageName under the LocalDataBase.PageName key in the private Crash_Details
	 * preferences; commit writes synchronously before returning. It also opens the userDetail
	 * preferences into sharedUserDetail.
	 */
	public void pageNameAppCrash() {

		sharedPreferences=getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
		sharedUserDetail=getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
		editor=sharedPreferences.edit();
		editor.putString(LocalDataBase.PageName,StPageName);
		editor.commit();
	}

	@Override
	public void doBack() {
		// A visible list means the user is inside a category, so back hides the list and shows the
		// counts again; only from the counts view does back go to HomeAfterLogin.
		if (lv_task.getVisibility() == View.VISIBLE) {
			ll_pendency_count.setVisibility(View.VISIBLE);
			ll_task_list.setVisibility(View.GONE);
			lv_task.setVisibility(View.GONE);
		} else {
			HomeAfterLogin lh = new HomeAfterLogin();
			((WorkActivity)getActivity()).backFragment(lh, LocalDataBase.Tag_Home);
		}
	}

	/**
	 * Shows a non-cancelable yes/no dialog with the given text; No dismisses it, Yes ends the
	 * whole process with System.exit(0).
	 */
	public void logout(String Message) {

		final Dialog dialogue = new Dialog(getActivity());
		dialogue.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogue.setContentView(R.layout.dialogue_yes_no);
		dialogue.setCancelable(false);
		dialogue.setCanceledOnTouchOutside(false);
		System.out.println("Message" + Message);
		TextView header = (TextView) dialogue.findViewById(R.id.dialog_header);
		TextView dialog_header_yes = (TextView) dialogue.findViewById(R.id.tv_yes);
		TextView dialog_header_no = (TextView) dialogue.findViewById(R.id.tv_no);
		header.setText(Message);
		dialog_header_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogue.dismiss();
			}
		});
		dialog_header_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.exit(0);
				dialogue.dismiss();

			}
		});
		dialogue.show();


	}

	/**
	 * Fetches the category counts: onPreExecute builds the URL on the UI thread, doInBackground
	 * parses on a worker thread into the shared count fields, and onPostExecute updates the views.
	 */
	public class GetCounofTask extends AsyncTask<String, String, String> {

		/**
		 * Created when the task object is constructed, so the fragment must be attached to an
		 * activity at that point.
		 */
		ProgressDialog progressDialog = new ProgressDialog(getActivity());
		JSONArray array = null;
		JSONObject jsonObject = null;
		String Result;
		String url;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.setTitle("Please wait");
			progressDialog.setMessage("Getting Count Details.......");
			progressDialog.setCancelable(false);
			progressDialog.show();

			// The query string carries the app credentials and service name from string resources
			// plus the office and user ids from LocalDataBase, and then goes through Url.GetUrl
			// before use.
			url = getString(R.string.Url_GetCounofTask);
			url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
			url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
			url = url + "WSName=" + getString(R.string.WSName) + "&";
			url = url + "OfficeId=" + LocalDataBase.OfficeId + "&";
			url = url + "Userid=" + LocalDataBase.UserId;

			url = Url.GetUrl(url);

		}

		@Override
		protected String doInBackground(String... params) {
			// doInBackground always returns null; onPostExecute reads the fields set here instead
			// of its parameter.
			Result = new JSONParser().makeServiceCall(url, 1);

			if (Result != null) {
				try {

					jsonObject = new JSONObject(Result);

					WebResponse = jsonObject.getString("Result");
					WebMessage = jsonObject.getString("Message");
					// Counts are read only when Result is "true"; a JSONException is printed and
					// leaves the fields as they were.
					if (WebResponse.equals("true")) {
						CountForAssign = jsonObject.getString("PendingForAssign");
						CountForReply = jsonObject.getString("WaitingForReply");
						CountForAction = jsonObject.getString("WaitingforAction");
						CountForClose = jsonObject.getString("WaitingForClose");
						CountForAssignCompleteTask = jsonObject.getString("AssignCompleteTask");
						CountForMyCompleteTask = jsonObject.getString("MyCompleteTask");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else if (Result == null) {
				// Toasts must be shown on the UI thread
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getActivity(), "Internet connection is very slow.", Toast.LENGTH_SHORT).show();
					}
				});
			}

			return null;
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			// The dialog is cancelled before any branch, so it closes on every outcome.
			progressDialog.cancel();
			// Result "true" updates the count links, "false" shows the server's Message, and
			// anything else, including a null WebResponse, shows "Server Error".
			if (WebResponse != null && WebResponse.equals("true")) {

				// Counts are compared as text with "0". Each non-zero category hides the
				// empty-state heading, shows its linked text and overwrites PendencyType, so after
				// the four checks it holds the code of the last non-zero one in the order 1, 2, 4,
				// 3; e.g. assign "2", reply "0", action "5", close "0" leaves "4".
				if (CountForAssign.equals("0")) {
					ll_btn_for_assign_task_pendency.setVisibility(View.GONE);
				} else {
					tv_heading_task_pendency.setVisibility(View.GONE);
					tv_for_assign_task_pendency.setVisibility(View.VISIBLE);
					tv_for_assign_task_pendency.setText(CountForAssign + " Task Pending for Assign");
					String Text=tv_for_assign_task_pendency.getText().toString();
					tv_for_assign_task_pendency.setText(LocalObj.setLinkable(Text));
					ll_btn_for_assign_task_pendency.setVisibility(View.VISIBLE);
					PendencyType = "1";
				}

				if (CountForReply.equals("0")) {
					ll_for_reply_task_pendency.setVisibility(View.GONE);
				} else {
					tv_heading_task_pendency.setVisibility(View.GONE);
					tv_for_reply_task_pendency.setVisibility(View.VISIBLE);
					tv_for_reply_task_pendency.setText(CountForReply + " Task Waiting for Reply");
					String Text=tv_for_reply_task_pendency.getText().toString();
					ll_for_reply_task_pendency.setVisibility(View.VISIBLE);
					tv_for_reply_task_pendency.setText(LocalObj.setLinkable(Text));

					PendencyType = "2";
				}

				if (CountForAction.equals("0")) {
					ll_for_action_task_pendency.setVisibility(View.GONE);
				} else {
					tv_heading_task_pendency.setVisibility(View.GONE);
					tv_for_action_task_pendency.setVisibility(View.VISIBLE);
					tv_for_action_task_pendency.setText(CountForAction+ " Task Pending for Action");
					String Text=tv_for_action_task_pendency.getText().toString();
					tv_for_action_task_pendency.setText(LocalObj.setLinkable(Text));

					PendencyType = "4";
					ll_for_action_task_pendency.setVisibility(View.VISIBLE);
				}

				if (CountForClose.equals("0")) {
					ll_for_desposal_task_pendency.setVisibility(View.GONE);
				} else {
					tv_heading_task_pendency.setVisibility(View.GONE);
					tv_fo_desposal_task_pendency.setVisibility(View.VISIBLE);
					tv_fo_desposal_task_pendency.setText(CountForClose + " Task Pending for Close");
					String Text=tv_fo_desposal_task_pendency.getText().toString();
					ll_for_desposal_task_pendency.setVisibility(View.VISIBLE);
					tv_fo_desposal_task_pendency.setText(LocalObj.setLinkable(Text));

					PendencyType = "3";
				}

				// Only when all four counts are "0" does the heading return with the count block
				// hidden; otherwise the block is shown.
				if (CountForAssign.equals("0") && CountForReply.equals("0") && CountForAction.equals("0") && CountForClose.equals("0") ) {
					tv_heading_task_pendency.setVisibility(View.VISIBLE);
					tv_for_assign_task_pendency.setVisibility(View.GONE);
					tv_for_reply_task_pendency.setVisibility(View.GONE);
					tv_for_action_task_pendency.setVisibility(View.GONE);
					tv_fo_desposal_task_pendency.setVisibility(View.GONE);
					ll_pendency_count.setVisibility(View.GONE);
				}
				else{
					ll_pendency_count.setVisibility(View.VISIBLE);
				}
			} else if (WebResponse != null && WebResponse.equals("false")) {
				Toast.makeText(getActivity(), WebMessage, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getActivity(), "Server Error", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Downloads one image URL on a worker thread into the shared bitmap field; any exception is
	 * printed and leaves bitmap null.
	 */
	private class DownloadImage extends AsyncTask<String, Void, Bitmap> {

		ProgressDialog mProgressDialog = new ProgressDialog(getActivity());

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Set progressdialog title
			mProgressDialog = new ProgressDialog(getActivity());
			mProgressDialog.setTitle("Please wait");

			// Set progressdialog message
			mProgressDialog.setMessage("Getting Image Detail.........");
			mProgressDialog.setIndeterminate(false);
			// Show progressdialog

			mProgressDialog.show();
		}

		@Override
		protected Bitmap doInBackground(String... URL) {

			String imageURL = URL[0];

			// Cleared first so a failed download returns null, not the previous photo.
			bitmap = null;
			try {
				// Download Image from URL
				InputStream input = new java.net.URL(imageURL).openStream();
				// Decode Bitmap
				bitmap = BitmapFactory.decodeStream(input);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// Set the bitmap into ImageView
			if (result != null) {
				// Only a successful decode replaces the dialog image; on failure the dialog keeps
				// what Image() showed.
				ImageHere.setImageBitmap(result);
			}
			// Close progressdialog
			mProgressDialog.dismiss();
		}
	}

	/**
	 * Builds a cancelable dialog with the given header, stores its ImageView in ImageHere for
	 * DownloadImage to fill, and shows the current bitmap.
	 */
	public void Image(String Message) {

		final Dialog dialogue = new Dialog(getActivity());
		dialogue.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogue.setContentView(R.layout.dialogue_imagehere);
		dialogue.setCancelable(true);
		dialogue.setCanceledOnTouchOutside(true);
		System.out.println("Message" + Message);
		TextView header = (TextView) dialogue.findViewById(R.id.dialog_header);
		ImageHere = (ImageView) dialogue.findViewById(R.id.Imagehere);
		header.setText(Message);
		ImageHere.setImageBitmap(bitmap);
		dialogue.show();

	}

	/**
	 * Fetches the task rows for the current PendencyType and shows them in lv_task.
	 */
	public class GetPendencytaskList extends AsyncTask<String, String, String> {

		ProgressDialog progressDialog = new ProgressDialog(getActivity());
		JSONArray array = null;
		JSONObject jsonObject = null;
		String Result;
		String url;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.setTitle("Please wait");
			progressDialog.setMessage("Getting Pendency Details.......");
			progressDialog.setCancelable(false);
			progressDialog.show();

			// Same parameters as the count request plus PendencyType.
			url = getString(R.string.GetPendencytaskList);
			url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
			url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
			url = url + "WSName=" + getString(R.string.WSName) + "&";
			url = url + "PendencyType=" + PendencyType + "&";
			// OfficeId and UserId must be integer strings here; parseInt throws
			// NumberFormatException otherwise, and it normalizes a value such as "007" to 7.
			url = url + "OfficeId=" + Integer.parseInt(LocalDataBase.OfficeId) + "&";
			url = url + "Userid=" + Integer.parseInt(LocalDataBase.UserId);
			url = Url.GetUrl(url);


		}

		@Override
		protected String doInBackground(String... params) {
			Result = new JSONParser().makeServiceCall(url, 1);

			if (Result != null) {
				try {

					jsonObject = new JSONObject(Result);

					WebResponse = jsonObject.getString("Result");
					WebMessage = jsonObject.getString("Message");
					// The list is cleared once a response parses and before Result is checked, so
					// a "false" reply leaves it empty.
					modelOfficeLists.clear();
					if (WebResponse.equals("true")) {

						array = jsonObject.getJSONArray("TaskMasterLists");

						for (int i = 0; i < array.length(); i++) {
							JSONObject object = array.getJSONObject(i);
							// org.json's getString returns the text "null" for a JSON null, so
							// each field is compared with "null" and replaced by an empty string;
							// a missing key throws JSONException and stops the loop, keeping the
							// rows added so far.
							String temp = "";
							String TaskId = object.getString("TaskId");
							if (TaskId.equals("null")) {
								TaskId = temp;
							}

							String TaskTitle = object.getString("TaskTitle");
							if (TaskTitle.equals("null")) {
								TaskTitle = temp;
							}

							String TaskDescription = object.getString("TaskDescription");
							if (TaskDescription.equals("null")) {
								TaskDescription = temp;
							}

							String Location = object.getString("Location");
							if (Location.equals("null")) {
								Location = temp;
							}

							String LatLong = object.getString("LatLong");
							if (LatLong.equals("null")) {
								LatLong = temp;
							}

							String TaskPhoto = object.getString("TaskPhoto");
							if (TaskPhoto.equals("null")) {
								TaskPhoto = temp;
							}

							String Priority = object.getString("Priority");
							if (Priority.equals("null")) {
								Priority = temp;
							}

							String AssignUserId = object.getString("AssignUserId");
							if (AssignUserId.equals("null")) {
								AssignUserId = temp;
							}

							String AssignOfficeId = object.getString("AssignOfficeId");
							if (AssignOfficeId.equals("null")) {
								AssignOfficeId = temp;
							}

							String AssignTo = object.getString("AssignTo");
							if (AssignTo.equals("null")) {
								AssignTo = temp;
							}

							String AssignOfficeName = object.getString("AssignOfficeName");
							if (AssignOfficeName.equals("null")) {
								AssignOfficeName = temp;
							}

							String TaskStatus = object.getString("TaskStatus");
							if (TaskStatus.equals("null")) {
								TaskStatus = temp;
							}

							String CreateByName = object.getString("CreateByName");
							if (CreateByName.equals("null")) {
								CreateByName = temp;
							}

							String CreateOfficeName = object.getString("CreateOfficeName");
							if (CreateOfficeName.equals("null")) {
								CreateOfficeName = temp;
							}

							String CreateBy = object.getString("CreateBy");
							if (CreateBy.equals("null")) {
								CreateBy = temp;
							}

							String CreateDate = object.getString("CreateDate");
							if (CreateDate.equals("null")) {
								CreateDate = temp;
							}

							Sh_Model_Task_Pendency mol = new Sh_Model_Task_Pendency();

							mol.setTaskId(TaskId);
							mol.setTaskTitle(TaskTitle);
							mol.setTaskDescription(TaskDescription);
							mol.setLocation(Location);
							mol.setLatLong(LatLong);
							mol.setTaskPhoto(TaskPhoto);
							mol.setPriority(Priority);
							mol.setAssignUserId(AssignUserId);
							mol.setAssignOfficeId(AssignOfficeId);
							mol.setAssignTo(AssignTo);
							mol.setAssignOfficeName(AssignOfficeName);
							mol.setTaskStatus(TaskStatus);
							mol.setCreateByName(CreateByName);
							mol.setCreateOfficeName(CreateOfficeName);
							mol.setCreateBy(CreateBy);
							mol.setCreateDate(CreateDate);

							modelOfficeLists.add(mol);

						}

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else if (Result == null) {
				// Toasts must be shown on the UI thread
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getActivity(), "Internet connection is very slow.", Toast.LENGTH_SHORT).show();
					}
				});
			}

			return null;
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			// Cancelled first so the dialog closes on every outcome.
			progressDialog.cancel();
			if (WebResponse != null && WebResponse.equals("true")) {
				// With Result "true" but no rows, the counts view stays and only "No Data Found"
				// appears.
				if (modelOfficeLists.size() != 0) {
					ll_pendency_count.setVisibility(View.GONE);
					ll_task_list.setVisibility(View.VISIBLE);
					lv_task.setVisibility(View.VISIBLE);
					// The adapter is attached here, after the list has been refilled.
					lv_task.setAdapter(adapterOfficeList);
				} else {
					Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
				}
			} else if (WebResponse != null && WebResponse.equals("false")) {
				Toast.makeText(getActivity(), WebMessage, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getActivity(), "Server Error", Toast.LENGTH_SHORT).show();
			}
		}
	}

}
