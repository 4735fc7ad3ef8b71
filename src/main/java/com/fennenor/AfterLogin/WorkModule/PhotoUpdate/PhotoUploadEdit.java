/*
 * Loads one saved draft photo entry into an edit form, then lets the user upload it to a web
 * service or save it again locally through a draft action that starts hidden. onCreateView binds
 * the views and checks the network. WorkCountService then reads the draft row for
 * LocalDataBase.Work_Data_Id into fields, decodes its thumbnail and fills the form through
 * DefaultSettings. A new camera or picked image arrives in onActivityResult, which sets the
 * full-size userimagebmpfinal and the 80x80 preview userimagebmp. Upload builds a JSON array from
 * the same fields for UpdateWorkPhoto, and only a "true" result deletes the draft row before going
 * back to Draft_Images.
 */
package com.fennenor.AfterLogin.WorkModule.PhotoUpdate;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Address;
import android.location.Geocoder;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.Adapters.workAdapter.AdapterForSubWorkList;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.WorkModule.Common.WorkList;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.GPSTracker;
import com.fennenor.HelperClasses.HttpPostCall;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.MessageString;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.LocalDataBase.MyLocalDataBase;
import com.fennenor.Models.workModule.ModelForWorkList;
import com.fennenor.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class PhotoUploadEdit extends Fragment implements WorkActivity.OnBackPressedListener {
	/**
	 * Written to the "Crash_Details" preferences by pageNameAppCrash so the current screen is
	 * recorded.
	 */
	String StPageName = "PhotoUploadEdit";
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	SharedPreferences sharedUserDetail;

	// Button
	ImageView jiv_upload_image1;
	TextView jtv_rotate_image1, jtv_cancel_image1, jtv_upload1, jtv_draft1;
	String SubWorkName = "", MainWorkName = "";
	String WorkType = "";
	TextView jtv_workname_UP,jtv_retry;
	EditText jet_date_photo;
	EditText jet_remarks_1;
	String formattedDate = "";
	GPSTracker gps;
	double latitude;
	double longitude;

	// Values
	//Submit type of image
	static String imgString = "", imgString2 = "";
	/**
	 * These strings, like imgString and imgString2, are static, so every instance of this fragment
	 * shares them. They survive the Retry button's replacement instance until WorkCountService or
	 * a click handler overwrites them.
	 */
	static String StRemarks = "", StDate = "";
	Spinner jsp_subwork_1;
	//Submit type of image

	// Get Address
	Address startAddress = null;
	String LocationName;
	String Address1, Address2, Address3;
	String FinalAddress;
	String GoLatitude = "", Golongitude = "";
	String AddressComp = "", AddressComp2 = "";
	GPSTracker gps2;

	// Get Image Path
	ExifInterface exif;
	Bitmap bMapRotate;
	Matrix mat;
	Bitmap bitmap;
	Bitmap userimagebmp = null, userimagebmpfinal = null;

	/**
	 * Preview size in pixels. Both onActivityResult paths scale userimagebmp to width x height
	 * whatever the source aspect ratio, and SaveImage writes that preview as the thumbnail.
	 */
	int width = 80;
	int height = 80;

	// Localdatabase
	String WorkName = "", TrackId = "", Cost = "", LastUpdated = "", StOfficeCode = "", StOfficeId = "", StUserId = "",
			StWorkId = "";
	MyLocalDataBase myLocalDataBase;

	// Offline Calling
	AppClass appClass;
	AdapterForSubWorkList adapterForWorkList;

	// get Work Name Start
	ArrayList<ModelForWorkList> modelForWorkLists;
	int pos, pos1;
	String SubWorkId = "", stUserType = "";
	String WebResponse = "", WebMessage = "", WEBWorkName = "", WEBWorkId = "";
	int intMainWorkId, intUserId, intSubWorkId;
	// get Work Name End

	// No Internet
	LinearLayout jll_parent, jll_nointernet;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_photo_update, container, false);

		appClass = new AppClass();
		jiv_upload_image1 = (ImageView) view.findViewById(R.id.iv_upload_image1);
		jet_remarks_1 = (EditText) view.findViewById(R.id.et_remarks_1);
		jet_date_photo = (EditText) view.findViewById(R.id.et_date_photo);
		jtv_rotate_image1 = (TextView) view.findViewById(R.id.tv_rotate_image1);
		jtv_cancel_image1 = (TextView) view.findViewById(R.id.tv_cancel_image1);
		jtv_upload1 = (TextView) view.findViewById(R.id.tv_upload1);
		jtv_draft1 = (TextView) view.findViewById(R.id.tv_draft1);
		jsp_subwork_1 = (Spinner) view.findViewById(R.id.sp_subwork_1);
		jtv_workname_UP = (TextView) view.findViewById(R.id.tv_workname_UP);

		// No Internet
		jtv_retry = (TextView) view.findViewById(R.id.tv_retry_PU);
		jll_parent = (LinearLayout) view.findViewById(R.id.ll_parent_EP);
		jll_nointernet = (LinearLayout) view.findViewById(R.id.ll_no_network);
		// Both panels start hidden. runService shows the no-network panel and WorkCountService
		// shows the form, so a draft whose thumbnail cannot be decoded leaves both panels hidden.
		jll_parent.setVisibility(View.GONE);
		jll_nointernet.setVisibility(View.GONE);

		myLocalDataBase = new MyLocalDataBase(getActivity());
		modelForWorkLists = new ArrayList<ModelForWorkList>();
		jtv_draft1.setVisibility(View.GONE);

		jtv_cancel_image1.setVisibility(View.INVISIBLE);
		jtv_rotate_image1.setVisibility(View.INVISIBLE);
		Calendar calendar = Calendar.getInstance();
		System.out.println("Current time => " + calendar.getTime());
		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		// The dd/MM/yyyy pattern gives a two-digit day and month and a four-digit year. The result
		// is only written into the date field when imageselect takes a camera photo.
		formattedDate = df.format(calendar.getTime());
		setHasOptionsMenu(true);

		// Hardware Event Call Start

		((WorkActivity) getActivity()).setOnBackPressedListener(this);

		// Hardware Event Call Stop
		Onclick();

		// The storage permission is checked only below API 29. If a rationale is due, the user is
		// sent to this app's details screen with a toast. Otherwise read and write storage are
		// both requested with request code 3.
		if ((android.os.Build.VERSION.SDK_INT < 29)) {
			int permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
					Manifest.permission.WRITE_EXTERNAL_STORAGE);

			if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
				if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
						Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
							Uri.parse("package:" + getActivity().getPackageName()));
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					Toast.makeText(getActivity(), Message.Unable_Storage, Toast.LENGTH_LONG).show();
				} else {
					// No explanation needed, we can request the permission.
					ActivityCompat.requestPermissions(getActivity(),
							new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,  Manifest.permission.READ_EXTERNAL_STORAGE},
							3);
				}

			}
		}
		// Runs after the views and listeners are bound, because runService toggles the panels and
		// WorkCountService fills the form.
		pageNameAppCrash();
		runService();
		return view;
	}
	/**
	 * Stores this screen's name under LocalDataBase.PageName. commit writes synchronously before
	 * returning. It also opens the "userDetail" preferences into sharedUserDetail.
	 */
	public void pageNameAppCrash() {
		sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
		sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);

		editor = sharedPreferences.edit();
		editor.putString(LocalDataBase.PageName, StPageName);
		editor.commit();
	}

	//Run service
	public void runService() {
		// Only network availability decides the path, even though WorkCountService reads the local
		// database. Offline shows the no-network panel, whose Retry button reloads this fragment.
		if (LocalDataBase.isNetwork(getActivity()) == false) {

			jll_parent.setVisibility(View.GONE);
			jll_nointernet.setVisibility(View.VISIBLE);
		}
		else
		{

			new WorkCountService().execute();
		}

	}
	/**
	 * Reads the draft row off the UI thread behind a progress dialog that cannot be cancelled,
	 * then shows the form in onPostExecute.
	 */
	private class WorkCountService extends AsyncTask<String, String, String> {

		ProgressDialog progressDialogqqqqq;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialogqqqqq =  ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);

		}

		@Override
		protected String doInBackground(String... param) {

			try {
				// Columns 1 to 16 are read in the same field order that the draft click passes to
				// SaveWork_Detail_PO, and column 0 is not read. With several matching rows each
				// pass overwrites the fields, so the last row wins. With no rows, isAfterLast is
				// already true, so the loop is skipped.
				Cursor GetWorkCursor = myLocalDataBase.GetWork_Detail_PO(LocalDataBase.Work_Data_Id);
				GetWorkCursor.moveToFirst();
				modelForWorkLists.clear();

				while (!GetWorkCursor.isAfterLast()) {
					StWorkId = GetWorkCursor.getString(1);
					SubWorkId = GetWorkCursor.getString(2);
					String thumbnameImageName = GetWorkCursor.getString(3);
					StRemarks = GetWorkCursor.getString(4);
					StDate = GetWorkCursor.getString(5);
					stUserType = GetWorkCursor.getString(6);
					StUserId = GetWorkCursor.getString(7);
					StOfficeCode = GetWorkCursor.getString(8);
					WorkType = GetWorkCursor.getString(9);
					StOfficeId = GetWorkCursor.getString(10);
					GoLatitude = GetWorkCursor.getString(11);
					Golongitude = GetWorkCursor.getString(12);
					AddressComp = GetWorkCursor.getString(13);
					SubWorkName = GetWorkCursor.getString(14);
					MainWorkName = GetWorkCursor.getString(15);
					imgString = GetWorkCursor.getString(16);
					// Column 3 holds only a file name. getBitmap looks it up in the thumbnail
					// folder and gives null if it cannot decode it.
					userimagebmp = getBitmap(thumbnameImageName);
					GetWorkCursor.moveToNext();
				}

			} catch (Exception e) {
				// Any exception, including one from a null cursor, returns "error", and
				// onPostExecute shows the phone-memory toast. Fields read before the failure keep
				// their new values.
				return "error";

			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			progressDialogqqqqq.dismiss();
			if (result != null) {
				Toast.makeText(getActivity(), Message.Unable_Access_Phone_Memory, Toast.LENGTH_SHORT).show();
			}


			// The form appears only when a thumbnail was decoded, even after an otherwise
			// successful read.
			if (userimagebmp != null) {



				DefaultSettings();
				jll_parent.setVisibility(View.VISIBLE);
				jll_nointernet.setVisibility(View.GONE);
			}


		}

		@Override
		protected void onCancelled() {

		}
	}

	//Click Event
	public void Onclick() {

		jtv_retry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// A fresh instance repeats onCreateView, including the network check and the
				// database read.
				PhotoUploadEdit ndf = new PhotoUploadEdit();
				((WorkActivity) getActivity()).backFragment(ndf, "Edit Photo Detail");
			}
		});

		jtv_draft1.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View arg0) {
				// Draft save reads the form and encodes the current full-size image. It then
				// validates image, sub-work and remarks in that order, so only the first failing
				// check is reported.
				StRemarks = jet_remarks_1.getText().toString();
				StDate = jet_date_photo.getText().toString();
				if (userimagebmpfinal != null) {
					// NO_WRAP leaves out line breaks, so the Base64 text stays one value.
					// imgString2 receives a second, separate encoding of the same bitmap.
					imgString = Base64.encodeToString(getBytesFromBitmap(userimagebmpfinal), Base64.NO_WRAP);
					imgString2 = Base64.encodeToString(getBytesFromBitmap(userimagebmpfinal), Base64.NO_WRAP);
				}


				// Unlike the upload path, a stored imgString is not enough here: a new bitmap must
				// have been chosen in this screen.
				if (userimagebmpfinal == null) {
					Toast.makeText(getActivity(), Message.PleaseSelectImage, Toast.LENGTH_SHORT).show();
				} else if (jsp_subwork_1.getSelectedItemPosition() == 0) {
					Toast.makeText(getActivity(), Message.PleaseSelectSubWork, Toast.LENGTH_SHORT).show();
				} else if (StRemarks.equals("")) {
					Toast.makeText(getActivity(), Message.Enter_Remarks, Toast.LENGTH_SHORT).show();
				} else {
					try {
						// SaveImage writes the full image to siteImages and the preview to
						// thumbnail under the same random name. Only that name and the Base64 copy
						// in imgString go into the database.
						String DraftPhotoname = SaveImage(userimagebmpfinal);

						if (DraftPhotoname.equals("Fail")) {
							Toast.makeText(getActivity(), Message.Unable_Access_Phone_Memory, Toast.LENGTH_SHORT).show();
						} else {
							// The argument order matches the columns WorkCountService reads back.
							// The literal "P" sits in the slot that is read back as WorkType.
							myLocalDataBase.SaveWork_Detail_PO(StWorkId, SubWorkId, DraftPhotoname, StRemarks, StDate,
									stUserType, StUserId, StOfficeCode, "P", StOfficeId, GoLatitude, Golongitude,
									AddressComp, SubWorkName, MainWorkName, imgString);

						}
						// The screen goes back to Draft_Images even after the "Fail" toast. Only
						// an exception skips navigation.
						doBack();

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		});

		jtv_upload1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// On upload, a previously stored imgString counts as an image. A draft loaded from
				// the database can therefore be re-sent without choosing a new photo.
				StRemarks = jet_remarks_1.getText().toString();
				StDate = jet_date_photo.getText().toString();
				if (userimagebmpfinal != null) {
					imgString = Base64.encodeToString(getBytesFromBitmap(userimagebmpfinal), Base64.NO_WRAP);
				}

				// Example: a draft loaded with a non-empty imgString and no new photo passes this
				// check. Choosing Camera or Cancel in imageselect empties imgString, and then a
				// new bitmap is required.
				if (userimagebmpfinal == null && imgString.equals("")) {
					Toast.makeText(getActivity(), Message.PleaseSelectImage, Toast.LENGTH_SHORT).show();
				} else if (jsp_subwork_1.getSelectedItemPosition() == 0) {
					Toast.makeText(getActivity(), Message.PleaseSelectSubWork, Toast.LENGTH_SHORT).show();
				} else if (StRemarks.equals("")) {
					Toast.makeText(getActivity(), Message.Enter_Remarks, Toast.LENGTH_SHORT).show();
				} else {
					// UpdateWorkPhoto captures every field into its JSON in onPreExecute, on the
					// UI thread, before the request starts.
					new UpdateWorkPhoto().execute();
				}
			}
		});

	}
	//Default Settings
	public void DefaultSettings() {

		// Turning off focus and long press keeps the keyboard from editing the date. The value
		// comes from the draft row or from imageselect.
		jet_date_photo.setFocusable(false);
		jet_date_photo.setLongClickable(false);
		// The heading shows the sub-work name read from the draft row, not MainWorkName.
		jtv_workname_UP.setText(SubWorkName);
		jiv_upload_image1.setImageBitmap(userimagebmp);
		jet_date_photo.setText(StDate);
		jet_remarks_1.setText(StRemarks);

	}
	//Open Camera
	public void imageselect() {
		// Offers Camera or Cancel. Camera needs a location first: without one, the GPS settings
		// alert appears and no camera is started.
		AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
		alertDialog.setTitle("Select Image");

		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Camera",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Clearing the stored Base64 means a later upload needs the new bitmap,
						// because the draft's encoding no longer counts.
						imgString = "";
						// To Get Current location

						gps = new GPSTracker(getActivity());
						if (gps.canGetLocation()) {
							latitude = gps.getLatitude();
							longitude = gps.getLongitude();

							jet_date_photo.setText(formattedDate);

							Geocoder coder = new Geocoder(getActivity());

							try {
								// If there is no result, an exception lands in the catch.
								// FinalAddress then keeps its previous value, which is null the
								// first time. Missing address lines are left out.
								startAddress = coder.getFromLocation(latitude, longitude, 1).get(0);
								System.out.println("STARTADDRESS" + startAddress);
								LocationName = startAddress.toString();

								Address1 = startAddress.getAddressLine(0).toString();
								Address2 = startAddress.getAddressLine(1) != null ? ", " + startAddress.getAddressLine(1) : "";
								Address3 = startAddress.getAddressLine(2) != null ? startAddress.getAddressLine(2) : "";
								FinalAddress = Address1.concat(Address2).concat(Address3)
										.concat(startAddress.getAddressLine(3) != null ? " " + startAddress.getAddressLine(3) : "");

							} catch (Exception e) {
								LocationName = MessageString.SearchSaveDestination;
							}
							// Copied even when geocoding failed, so AddressComp may hold the
							// previous address or null. It is later sent as GoogleAddress.
							AddressComp = FinalAddress;

							// Kept as strings because the upload JSON sends Latitude and Longitude
							// as text.
							GoLatitude = String.valueOf(latitude);
							Golongitude = String.valueOf(longitude);
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							// The camera writes to temp.jpg in the external storage root, and
							// request code 1 in onActivityResult looks for exactly that name.
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
							startActivityForResult(intent, 1);
							dialog.dismiss();
						} else {
							gps.showSettingsAlert();
						}
					}
				});

		alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Cancel empties imgString and puts back the upload icon, but it leaves
				// userimagebmpfinal as it was.
				imgString = "";
				dialog.dismiss();
				jiv_upload_image1.setImageResource(R.drawable.uploag_icon);
			}
		});
		alertDialog.show();
	}
	//Image Rotate
	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any result other than RESULT_OK, such as a cancelled camera, changes nothing.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {

				// Scans the storage root for temp.jpg. If the file is absent, f stays the root
				// directory and decoding yields null. The outer catch then ends the method
				// silently with the old image kept.
				File f = new File(Environment.getExternalStorageDirectory().toString());
				for (File temp : f.listFiles()) {
					if (temp.getName().equals("temp.jpg")) {
						f = temp;
						break;
					}
				}
				try {
					exif = new ExifInterface(f.getAbsolutePath());

					BitmapFactory.Options options = new BitmapFactory.Options();
					bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), options);
					int w = bitmap.getWidth();
					int h = bitmap.getHeight();
					// Landscape shots (wider than tall) are rotated 270 degrees for the preview
					// and for userimagebmpfinal, as in the gallery path. For example, a 4000x3000
					// photo gives a 3000x4000 upload image and an 80x80 preview made from the
					// rotated 3000x4000 copy.
					if (w > h) {
						bMapRotate = null;
						mat = new Matrix();
						mat.postRotate(270);
						bMapRotate = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat,
								true);

						userimagebmpfinal = Bitmap.createScaledBitmap(bMapRotate, bMapRotate.getWidth(), bMapRotate.getHeight(), true);

						userimagebmp = Bitmap.createScaledBitmap(bMapRotate, width, height, true);
						jiv_upload_image1.setImageBitmap(userimagebmp);
					} else {
						userimagebmpfinal = Bitmap.createScaledBitmap(bitmap, w, h, true);

						userimagebmp = Bitmap.createScaledBitmap(bitmap, width, height, true);
						bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
						jiv_upload_image1.setImageBitmap(userimagebmp);
					}

					// Also writes a JPEG copy of bitmap, named by the current time in
					// milliseconds, into Phoenix/default. In the portrait branch bitmap was
					// already reduced to 80x80. In the landscape branch it is the unrotated
					// original. Write errors are ignored.
					String path = Environment.getExternalStorageDirectory() + File.separator + "Phoenix"
							+ File.separator + "default";
					// temp.jpg is deleted before the copy is written, because the copy comes from
					// the in-memory bitmap, not from the file.
					f.delete();
					OutputStream outFile = null;

					File file = new File(path, String.valueOf(System.currentTimeMillis()) + ".jpg");
					try {
						outFile = new FileOutputStream(file);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outFile);
						outFile.flush();
						outFile.close();
					} catch (IOException e) {
					}
				} catch (Exception exp) {

				}

			} else if (requestCode == 2) {

				// Request code 2 reads the picked content URI through the content resolver.
				Uri selectedImageUri = data.getData();
				Bitmap bitmap = null;
				try {
					InputStream inputStream = getActivity().getContentResolver().openInputStream(selectedImageUri);
					bitmap = BitmapFactory.decodeStream(inputStream);
					inputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A stream that cannot be opened or decoded leaves userimagebmpfinal null, which
				// gives the phone-memory toast below.
				userimagebmpfinal = bitmap;
				if (userimagebmpfinal != null) {
					int w01 = bitmap.getWidth();
					int h01 = bitmap.getHeight();

					userimagebmpfinal = Bitmap.createScaledBitmap(bitmap, w01, h01, true);
					if (w01 > h01) {
						bMapRotate = null;
						mat = new Matrix();
						mat.postRotate(270);
						userimagebmpfinal = Bitmap.createScaledBitmap(bitmap, w01, h01, true);
						bMapRotate = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat,
								true);
						// The source is recycled only after the rotated copy exists. From here on,
						// only bMapRotate is read. As in the camera path, the upload image here
						// is the rotated one.
						bitmap.recycle();
						userimagebmpfinal = Bitmap.createScaledBitmap(bMapRotate, bMapRotate.getWidth(), bMapRotate.getHeight(), true);
						userimagebmp = Bitmap.createScaledBitmap(bMapRotate, width, height, true);

						jiv_upload_image1.setImageBitmap(userimagebmp);
					} else {
						// Portrait or square picks keep their size and orientation. Only the
						// preview is squeezed to 80x80.
						userimagebmpfinal = Bitmap.createScaledBitmap(bitmap, w01, h01, true);
						userimagebmp = Bitmap.createScaledBitmap(bitmap, width, height, true);
						jiv_upload_image1.setImageBitmap(userimagebmp);
					}
				} else {
					Toast.makeText(getActivity(), Message.Unable_Access_Phone_Memory, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Compresses at JPEG quality 85 into memory. Both click handlers call it, so each tap
	 * re-encodes the full-size bitmap.
	 */
	public byte[] getBytesFromBitmap(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
		return stream.toByteArray();
	}

	//Header & Header Back Button Action
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		inflater.inflate(R.menu.work, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The toolbar back action goes to WorkList, while doBack, registered as the activity's
		// back listener in onCreateView, goes to Draft_Images.
		switch (item.getItemId()) {
			case R.id.action_back:

				WorkList fragment = new WorkList();
				((WorkActivity) getActivity()).backFragment(fragment, LocalDataBase.Tag_WorkList);
				return true;

			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	//Back Button action
	@Override
	public void doBack() {
		// Also called after a draft save and after every upload outcome, so each of these ends on
		// Draft_Images.
		Draft_Images mFragment = new Draft_Images();
		((WorkActivity) getActivity()).backFragment(mFragment, LocalDataBase.Tag_DraftImages);

	}
	//Public Photo Save in particular Folder
	private String SaveImage(Bitmap finalBitmap) {
		String Destination;

		String root = Environment.getExternalStorageDirectory().toString();

		// Files go to com.fenneNor/siteImages under the external storage root. mkdirs leaves an
		// existing folder as it is.
		Destination = root + "/com.fenneNor/siteImages/";

		File myDir = new File(Destination);
		myDir.mkdirs();
		Random generator = new Random();
		// A random name already in use is drawn again, so no existing file is overwritten.
		String fileName = generator.nextInt(10000) + ".jpg";

		File file = new File(myDir, fileName);
		// Names are drawn from 0 to 9999.jpg. If all 10000 names are taken, this loop does not
		// end.
		while (file.exists()) {
			fileName = generator.nextInt(10000) + ".jpg";
			file = new File(myDir, fileName);
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
			// The thumbnail is the 80x80 userimagebmp, not finalBitmap. It shares fileName so
			// getBitmap can find it from the name stored in the row.
			SaveThumbnail(userimagebmp, fileName);
		} catch (Exception e) {
			e.printStackTrace();
			fileName = "Fail";
		}
		// Returns the bare name, such as "4821.jpg", or "Fail" if writing the full image threw.
		return fileName;
	}
	/**
	 * Writes the given bitmap at JPEG quality 90 into com.fenneNor/thumbnail under the caller's
	 * name, deleting any file of that name first. Returns the name or "Fail".
	 */
	public String SaveThumbnail(Bitmap finalBitmap, String imageName) {
		String Destination;

		String root = Environment.getExternalStorageDirectory().toString();

		Destination = root + "/com.fenneNor/thumbnail/";

		File myDir = new File(Destination);
		myDir.mkdirs();
		Random generator = new Random();
		int n = 10000;
		n = generator.nextInt(n);

		String fileName = imageName;

		File file = new File(myDir, fileName);
		if (file.exists()) {
			file.delete();
		}

		try {
			FileOutputStream out = new FileOutputStream(file);
			finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			fileName = "Fail";
		}
		return fileName;
	}
	/**
	 * Reads from a fixed /sdcard path rather than getExternalStorageDirectory, so it finds
	 * SaveThumbnail's files only where the two point to the same place. A missing or unreadable
	 * file gives null.
	 */
	public Bitmap getBitmap(String imagePath) {
		Bitmap b = null;
		try {

			File f = new File("/sdcard/com.fenneNor/thumbnail/" + imagePath);
			b = BitmapFactory.decodeFile(f.getAbsolutePath());
		} catch (Exception e) {
		}
		return b;
	}
	// Update Web Start
	private class UpdateWorkPhoto extends AsyncTask<String, String, String> {

		/**
		 * onPreExecute builds a one-element JSON array on the UI thread. doInBackground posts it
		 * and reads Result and Message, and onPostExecute acts on Result.
		 */
		ProgressDialog progressDialogqqqqq2;
		String url;
		JSONParser JPRS;
		String Result = null, jsonStr;
		JSONArray jarr = new JSONArray();
		JSONObject jsonObj = new JSONObject();
		JSONObject jsonObj1 = new JSONObject();
		String Resulttttttt = null;
		String intime_response = "", intime_message = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialogqqqqq2 = new ProgressDialog(getActivity());
			progressDialogqqqqq2.setMessage("Please wait....");
			progressDialogqqqqq2.setCancelable(false); // disable dismiss by
			// tapping outside of the dialog
			progressDialogqqqqq2.setCanceledOnTouchOutside(false);
			progressDialogqqqqq2.show();

			url = getString(R.string.Url_Upload_Photo);
			// JSON Post Data Start
			try {

				// "image" gets the Base64 text unchanged. FileName then gets the same text with
				// every "/" turned into "_", so "ab/cd+=" becomes "ab_cd+=". The replace reassigns
				// the static imgString, so later reads see the altered text.
				jsonObj.put("image", imgString);
				imgString = imgString.replace("/", "_");

				// StWorkId and StOfficeId must hold integer text. Otherwise parseInt throws
				// NumberFormatException, which the JSONException catch does not handle.
				jsonObj.put("WorkId", Integer.parseInt(StWorkId));
				// The draft's own sub-work id (read with the draft row).
				jsonObj.put("SubWorkID", SubWorkId);
				jsonObj.put("FileName", imgString);
				jsonObj.put("Message", "A");
				jsonObj.put("PhotoRemarks", StRemarks);
				jsonObj.put("PhotoDate", StDate);
				jsonObj.put("UserType", stUserType);
				jsonObj.put("CreateBy", StUserId);
				jsonObj.put("OfficeCode", StOfficeCode);
				jsonObj.put("WorkType", WorkType);
				jsonObj.put("OfficeId", Integer.parseInt(StOfficeId));
				jsonObj.put("Latitude", GoLatitude);
				jsonObj.put("Longitude", Golongitude);
				jsonObj.put("GoogleAddress", AddressComp);
				jsonObj.put("AppLoginId", "AppId");
				jsonObj.put("AppPassword", "AppPassword");
				jsonObj.put("WSName", "WSName");

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The object is added even if a put failed, so it may be sent with only the keys set
			// before the failure.
			jarr.put(jsonObj);
		}

		@Override
		protected String doInBackground(String... arg0) {

			try {
				// A null reply or invalid JSON ends in the catch and leaves intime_response as "".
				// onPostExecute then takes the failure branch.
				Resulttttttt = HttpPostCall.call(url, jarr, getActivity());
				JSONObject jObject = new JSONObject(Resulttttttt);


				intime_response = jObject.getString("Result");
				intime_message = jObject.getString("Message");

				System.out.println("response" + intime_response);

			} catch (JSONException | NullPointerException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			progressDialogqqqqq2.dismiss();

			// Only "true" deletes the draft row. Every other outcome shows the failure toast and
			// goes back, so the draft stays available for another try.
			if (intime_response.equals("true")) {
				Toast.makeText(getActivity(), Message.Successfully_Uploaded_Photo, Toast.LENGTH_SHORT).show();
				myLocalDataBase.DeleteWorkDetail(LocalDataBase.Work_Data_Id);
				doBack();

			} else if (intime_response.equals("false")) {
				Toast.makeText(getActivity(), Message.NotSuccessfully_Uploaded_Photo, Toast.LENGTH_SHORT).show();
				doBack();

			} else if (intime_response.equals("null") || (intime_response.equals(null))) {
				Toast.makeText(getActivity(), Message.NotSuccessfully_Uploaded_Photo, Toast.LENGTH_SHORT).show();
				doBack();

			} else {
				Toast.makeText(getActivity(), Message.NotSuccessfully_Uploaded_Photo, Toast.LENGTH_SHORT).show();
				doBack();
			}

		}

		@Override
		protected void onCancelled() {

		}
	}
	// Update Web Stop

	// Get Sub Work Start
	private class GetSubWorkList extends AsyncTask<String, String, String> {

		/**
		 * Fetches the sub-works of LocalDataBase.Work_Id and binds them to jsp_subwork_1, with a
		 * placeholder first.
		 */
		ProgressDialog progressDialogqqqqq;
		String url;

		JSONParser JPRS;
		String Result = null, jsonStr;

		JSONArray ArraySanction, ArrayProgress, ArrayWorkList;
		JSONObject emp;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Display progress dialog
			progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false,
					null);
			url = getString(R.string.Url_SubWork_List);

			// The query parameters are appended as raw text, ending with WorkId. The whole string
			// then passes through Url.GetUrl.
			url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
			url += "AppPassword=" + getString(R.string.AppPassword) + "&";
			url += "WSName=" + getString(R.string.WSName) + "&";
			url += "WorkId=" + LocalDataBase.Work_Id;

			url = Url.GetUrl(url);
		}

		@Override
		protected String doInBackground(String... arg0) {

			// Creating service handler class instance
			try {

				JPRS = new JSONParser();

				// makeServiceCall is given mode 1. A null result skips all parsing below.
				jsonStr = JPRS.makeServiceCall(url, 1);

			} catch (NullPointerException e) {
				e.printStackTrace();
				if (e.equals("null")) {
					Toast.makeText(getActivity().getApplicationContext(), Message.App_Crash_Message, Toast.LENGTH_SHORT)
							.show();
				}

			}

			if (jsonStr != null) {

				try {

					emp = new JSONObject(jsonStr);

					WebResponse = emp.getString("Result");
					WebMessage = emp.getString("Message");

					// The list is rebuilt only when Result is "true". Otherwise modelForWorkLists
					// keeps its earlier entries.
					if (WebResponse.equals("true")) {
						modelForWorkLists.clear();


						JSONObject Wobj = new JSONObject(jsonStr);
						// Getting JSON Array node
						ArrayWorkList = Wobj.getJSONArray("PhotoUploadPlanWorkLists");
						int count = ArrayWorkList.length();

						// Position 0 is a placeholder with id "0", which both click handlers
						// reject. A reply with 3 sub-works gives 4 entries.
						ModelForWorkList model = new ModelForWorkList();

						model.setSubWorkName("---Select One---");
						model.setWorkId("0");

						modelForWorkLists.add(model);

						for (int i = 0; i < count; i++) {
							JSONObject objects = ArrayWorkList.getJSONObject(i);
							WEBWorkName = objects.getString("WorkName");
							WEBWorkId = objects.getString("WorkId");

							ModelForWorkList modelallwork = new ModelForWorkList();

							modelallwork.setSubWorkName(WEBWorkName);

							modelallwork.setWorkId(WEBWorkId);
							modelForWorkLists.add(modelallwork);
						}

					}
				} catch (JSONException e) {
				}

			}
			return null;

		}

		@SuppressWarnings("null")
		@Override
		protected void onPostExecute(String result) {

			progressDialogqqqqq.dismiss();

			// WebResponse starts as "", so a failed request leaves the spinner untouched. After a
			// "true" reply the size is at least 1, because the placeholder is always added.
			if (WebResponse.equals("true")) {
				if (modelForWorkLists.size() != 0) {

					Resources res = getResources();
					adapterForWorkList = new AdapterForSubWorkList(getActivity(), R.layout.spinner_rowslist,
							modelForWorkLists, res);
					jsp_subwork_1.setAdapter(adapterForWorkList);
					jsp_subwork_1.setVisibility(View.VISIBLE);
					jsp_subwork_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

							// A selection replaces the SubWorkId and SubWorkName read from the
							// draft row, and the upload sends the new id as SubWorkID. Picking the
							// placeholder sets them to "0" and "---Select One---".
							SubWorkId = modelForWorkLists.get(position).getWorkId();
							SubWorkName = modelForWorkLists.get(position).getSubWorkName();
							// Throws NumberFormatException if the server sent a non-numeric
							// WorkId.
							intSubWorkId = Integer.parseInt(SubWorkId);

						}

						@Override
						public void onNothingSelected(AdapterView<?> adapterView) {
						}
					});

				} else {
					jsp_subwork_1.setVisibility(View.GONE);
				}
			}
		}

		@Override
		protected void onCancelled() {

		}
	}
	// Get Sub Work End
}
