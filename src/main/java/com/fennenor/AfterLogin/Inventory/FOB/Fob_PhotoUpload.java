/*
 * Lets a user attach one photo with a date and remark and post it to a server, then offers to
 * start over for another photo. On creation the date label is filled by GetSystemDate, or with the
 * device date in dd/MM/yyyy when offline. Tapping the image runs a chain of camera, location and
 * storage permission checks before offering camera or gallery. onActivityResult fills two shared
 * bitmaps: an 80x80 preview and a larger copy, which the update button JPEG-encodes to Base64 for
 * UploadPhotoForRoad to send. A "true" result opens NextPhoto, which either reloads a fresh
 * instance of this fragment or returns to WorkListInventory.
 */
package com.fennenor.AfterLogin.Inventory.FOB;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.Inventory.common.InventoryCount;
import com.fennenor.AfterLogin.Inventory.common.WorkListInventory;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.HttpPostCall;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the back-press listener interface so WorkActivity can route its back action to doBack
 * once onCreateView registers this fragment.
 */
public class Fob_PhotoUpload extends Fragment implements
		WorkActivity.OnBackPressedListener {

	String IDParameters;
	String StepParameter;

	TextView jtv_date, jtv_rotate, jtv_cancel, jtv_update, jtv_dont_upd;
	EditText jet_des;

	ImageView iv_upload;

	Bitmap bMapRotate;
	Matrix mat;
	/**
	 * Device date in dd/MM/yyyy, set in onCreateView; it fills the date label when offline or when
	 * the server date is empty.
	 */
	String formattedDate = "";
	/**
	 * Device id from TelephonyManager, or LocalDataBase.ImeiNumber when that id is null or reading
	 * it throws SecurityException; sent as the IMEI field.
	 */
	String StImeI = "";
	String StDate = "";
	String StDescription = "";
	String StImageString = "";

	String URL = "";

	SharedPreferences sharedPreferences;
	SharedPreferences sharedUserDetail;
	SharedPreferences.Editor editor;

	AppClass appClass;
	View rootView;
	String WebDate = "";
	ExifInterface exif;
	int pos, pos1;

	String StPageName = "Fob_PhotoUpload";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.layout_acase_info5, container,
				false);

		((WorkActivity) getActivity()).setOnBackPressedListener(this);
		appClass = ((AppClass) getActivity().getApplication());

		jtv_date = (TextView) rootView.findViewById(R.id.tv_date_acase_ason);
		jtv_rotate = (TextView) rootView.findViewById(R.id.tv_rotate_acase);
		jtv_cancel = (TextView) rootView.findViewById(R.id.tv_cancel_acase);
		jtv_update = (TextView) rootView.findViewById(R.id.tv_upd_close_case);
		jtv_dont_upd = (TextView) rootView.findViewById(R.id.tv_dont_upd_close);

		jet_des = (EditText) rootView.findViewById(R.id.ed_desc_info5);

		iv_upload = (ImageView) rootView.findViewById(R.id.iv_upload_acase);

		Calendar c = Calendar.getInstance();
		System.out.println("Current time => " + c.getTime());

		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");

		formattedDate = df.format(c.getTime());
		// A null TelephonyManager or a null device id both fall through to the stored fallback on
		// the next lines.
		TelephonyManager telephonyManager = (TelephonyManager) getActivity()
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			String deviceId = telephonyManager != null ? telephonyManager
					.getDeviceId() : null;
			StImeI = deviceId != null ? deviceId : LocalDataBase.ImeiNumber;
		} catch (SecurityException e) {
			StImeI = LocalDataBase.ImeiNumber;
		}

		// Only afterTextChanged acts; a description of a single space becomes empty, so the later
		// empty-description check still catches it.
		jet_des.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// A lone leading space is cleared
				if (jet_des.getText().toString().equals(" ")) {
					jet_des.setText("");
				}
			}
		});

		// Listeners are wired before the date is known, so the update button can be pressed while
		// the label is still blank; that case is caught by the empty-date check.
		Onclick();
		// Offline, the device date is shown at once; online, GetSystemDate fills the label when it
		// finishes and falls back to the device date itself.
		if (!appClass.isNetworkAvailable()) {
			Toast.makeText(getActivity(), Message.Internet_Message,
					Toast.LENGTH_SHORT).show();

			jtv_date.setText(formattedDate);

		} else {

			new GetSystemDate().execute();
		}

		pageNameAppCrash();
		return rootView;
	}

	/**
	 * Records this page's name under LocalDataBase.PageName in the "Crash_Details" preferences;
	 * commit writes synchronously before onCreateView returns.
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

	/**
	 * Wires the five controls: upload, skip, image picker, rotate and cancel.
	 */
	public void Onclick() {
		jtv_update.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Encoding runs before validation, so StImageString is rebuilt from the current
				// full-size bitmap on every press that has an image.
				if (userimagebmpfinal != null) {
					StImageString = android.util.Base64.encodeToString(
							getBytesFromBitmap(userimagebmpfinal),
							Base64.NO_WRAP);
				}
				StDate = jtv_date.getText().toString().trim();
				StDescription = jet_des.getText().toString().trim();
				// Checks run in a fixed order: image, then network, then date, then description;
				// the first failure shows its toast and nothing is sent.
				if (userimagebmpfinal == null) {
					Toast.makeText(getActivity(), Message.PleaseSelectImage,
							Toast.LENGTH_SHORT).show();
				} else {

					if (!appClass.isNetworkAvailable()) {
						Toast.makeText(getActivity(),
								Message.Internet_Message, Toast.LENGTH_SHORT)
								.show();
					} else {

						if (StDate.equals("")) {
							Toast.makeText(getActivity(), Message.Select_Date,
									Toast.LENGTH_SHORT).show();
						} else {
							if (StDescription.equals("")) {
								Toast.makeText(getActivity(), Message.EnterDes,
										Toast.LENGTH_SHORT).show();
							} else {
								// All inputs are read into fields first, because the task's
								// onPreExecute builds the request from StDate, StDescription and
								// StImageString.
								new UploadPhotoForRoad().execute();
							}
						}
					}
				}

			}
		});
		// Leaves without uploading, the same way as the back action.
		jtv_dont_upd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doBack();
			}
		});

		// First link of the permission chain: camera, then locationpermission, then
		// storagePermission, then imageselect. Each step continues only when its permission is
		// already held, or later from onRequestPermissionsResult.
		iv_upload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (ContextCompat.checkSelfPermission(getActivity(),
						Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

					// When a rationale is due, the app settings page opens instead of asking
					// again, and the chain stops here.
					if (ActivityCompat.shouldShowRequestPermissionRationale(
							getActivity(), Manifest.permission.CAMERA)) {

						Intent intent = new Intent(
								Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
								Uri.parse("package:"
										+ getActivity().getPackageName()));
						intent.addCategory(Intent.CATEGORY_DEFAULT);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						Toast.makeText(getActivity(), Message.Unable_Camera,
								Toast.LENGTH_LONG).show();

					} else {

						// Request code 1 ties this request to the camera case in
						// onRequestPermissionsResult.
						ActivityCompat
								.requestPermissions(
										getActivity(),
										new String[] { Manifest.permission.CAMERA },
										1);
					}
				} else {
					locationpermission();
				}

			}
		});

		jtv_rotate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Rotation changes the 80x80 preview and userimagebmpfinal, which is what gets
				// uploaded.
				if (userimagebmp != null) {

					bMapRotate = null;
					mat = new Matrix();

					// Each press turns the image a further 90 degrees clockwise; four presses
					// bring it back to where it started.
					mat.postRotate(90);
					bMapRotate = Bitmap.createBitmap(userimagebmp, 0, 0,
							userimagebmp.getWidth(), userimagebmp.getHeight(),
							mat, true);
					if (userimagebmpfinal != null) {
						// The larger copy is rotated with the same matrix so that the upload
						// matches the preview; a 120x160 copy becomes 160x120.
						userimagebmpfinal = Bitmap.createBitmap(userimagebmpfinal, 0, 0, userimagebmpfinal.getWidth(), userimagebmpfinal.getHeight(), mat, true);
					}
					userimagebmp.recycle();
					userimagebmp = null;

					// The rotated preview is scaled back to the 80x80 width and height fields, so
					// the preview size never drifts.
					userimagebmp = Bitmap.createScaledBitmap(bMapRotate,
							width, height, true);
					iv_upload.setImageBitmap(userimagebmp);

				} else {
					Toast.makeText(getActivity(),
							Message.Please_Select_Image_First,
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Clears both bitmaps and restores the placeholder icon; with userimagebmpfinal null, the
		// update button then asks for an image again.
		jtv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				userimagebmp = null;
				userimagebmpfinal = null;
				Bitmap bitmap = BitmapFactory.decodeResource(getActivity()
						.getApplicationContext().getResources(),
						R.drawable.uploag_icon);
				iv_upload.setImageBitmap(bitmap);
				iv_upload.setImageResource(R.drawable.uploag_icon);
			}
		});
	}

	/**
	 * Second link of the chain: with location granted it moves on to storage; otherwise it either
	 * opens settings or requests with code 2.
	 */
	public void locationpermission() {
		if (ContextCompat.checkSelfPermission(getActivity(),
				Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

			if (ActivityCompat.shouldShowRequestPermissionRationale(
					getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
				Intent intent = new Intent(
						Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
						Uri.parse("package:" + getActivity().getPackageName()));
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				Toast.makeText(getActivity(), Message.Unable_Location,
						Toast.LENGTH_LONG).show();

			} else {
				ActivityCompat.requestPermissions(getActivity(), new String[] {
						Manifest.permission.ACCESS_FINE_LOCATION,
						Manifest.permission.ACCESS_FINE_LOCATION }, 2);
			}

		}

		else {
			storagePermission();
		}
	}

	/**
	 * Third link: with storage granted it opens the picker dialog; otherwise it either opens
	 * settings or requests write and read access with code 3.
	 */
	public void storagePermission() {
		if (ContextCompat.checkSelfPermission(getActivity(),
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

			if (ActivityCompat.shouldShowRequestPermissionRationale(
					getActivity(),
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				Intent intent = new Intent(
						Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
						Uri.parse("package:" + getActivity().getPackageName()));
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				Toast.makeText(getActivity(), Message.Unable_Storage,
						Toast.LENGTH_LONG).show();

			} else {
				ActivityCompat.requestPermissions(getActivity(),
						new String[] {
								Manifest.permission.WRITE_EXTERNAL_STORAGE,
								Manifest.permission.READ_EXTERNAL_STORAGE }, 3);
			}

		}

		else {
			imageselect();
		}
	}

	/**
	 * Codes 1, 2 and 3 match the camera, location and storage requests; a grant moves on to the
	 * next link, and a denial or an empty result array ends the chain with a toast.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		switch (requestCode) {
		case 1: {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(getActivity(), Message.Grant_Camera,
						Toast.LENGTH_SHORT).show();
				locationpermission();
			} else {
				Toast.makeText(getActivity(), Message.Unable_Camera,
						Toast.LENGTH_LONG).show();
			}
			return;
		}

		case 2: {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(getActivity(), Message.Grant_Location,
						Toast.LENGTH_SHORT).show();
				storagePermission();
			} else {
				Toast.makeText(getActivity(), Message.Unable_Location,
						Toast.LENGTH_LONG).show();
			}
			return;
		}

		case 3: {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(getActivity(), Message.Grant_Storage,
						Toast.LENGTH_SHORT).show();
				imageselect();
			} else {
				Toast.makeText(getActivity(), Message.Unable_Storage,
						Toast.LENGTH_LONG).show();
			}
			return;
		}

		}
	}

	/**
	 * Replaces this screen with a new WorkListInventory under LocalDataBase.Tag_Inventory_List;
	 * used by the skip button, the back action and the dialog's No button.
	 */
	@Override
	public void doBack() {
		WorkListInventory workListInventory = new WorkListInventory();
		((WorkActivity) getActivity()).backFragment(workListInventory,
				LocalDataBase.Tag_Inventory_List);
	}

	/**
	 * Replaces this screen with a new InventoryCount under LocalDataBase.Tag_Inventory.
	 */
	public void goForward() {
		InventoryCount inventoryCount = new InventoryCount();
		((WorkActivity) getActivity()).backFragment(inventoryCount,
				LocalDataBase.Tag_Inventory);
	}

	/**
	 * Preview size in pixels; onActivityResult reaches these through this.width and this.height,
	 * because its local width and height shadow them.
	 */
	int width = 80, height = 80;
	Bitmap bitmap, userimagebmp = null, userimagebmpfinal = null;

	/**
	 * Offers Camera (result code 1), Gallery (result code 2) or Cancel; these codes are separate
	 * from the permission request codes.
	 */
	public void imageselect() {
		AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
				.create();

		// Setting Dialog Title
		alertDialog.setTitle("Select Image");
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Camera",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent cameraIntent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// The capture intent carries no output file, so the result comes back as a
						// small bitmap in the "data" extra.
						startActivityForResult(cameraIntent, 1);
						dialog.dismiss();
					}
				});

		alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						iv_upload.setImageResource(R.drawable.uploag_icon);
					}
				});

		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Gallery",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						Intent intent = new Intent(Intent.ACTION_PICK,
								android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(intent, 2);
						dialog.dismiss();
					}
				});

		alertDialog.show();
	}

	// For Camera and Gallery Image.
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			final Intent imageReturnedIntent) {
		// Only RESULT_OK is handled; a cancelled capture or pick leaves the previous bitmaps and
		// preview unchanged.
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {

				File f = new File(Environment.getExternalStorageDirectory()
						.toString());
				try {

					// Any failure in this branch, such as missing extras, is swallowed by the
					// outer catch and leaves the earlier image in place.
					bitmap = (Bitmap) imageReturnedIntent.getExtras().get(
							"data");

					// These locals hold the captured size, while this.width and this.height stay
					// at 80.
					int width = bitmap.getWidth();
					int height = bitmap.getHeight();

					// A landscape image gets its preview and its uploaded copy turned 270
					// degrees, as in the gallery branch.
					if (width > height) {

						bMapRotate = null;
						mat = new Matrix();

						// A landscape capture is turned 270 degrees. For a 160x120 capture,
						// bMapRotate is 120x160, and scaling to (height, width) keeps the
						// full-size copy at 120x160.
						mat.postRotate(270);
						bMapRotate = Bitmap.createBitmap(bitmap, 0, 0, bitmap
								.getWidth(), bitmap.getHeight(), mat, true);
						userimagebmpfinal = Bitmap.createScaledBitmap(bMapRotate,
								height, width, true);
						userimagebmp = Bitmap.createScaledBitmap(bMapRotate,
								this.width, this.height, true);
						iv_upload.setImageBitmap(userimagebmp);
					} else {

						// A portrait or square capture keeps its own size for the upload copy.
						userimagebmpfinal = Bitmap.createScaledBitmap(bitmap,
								width, height, true);
						userimagebmp = Bitmap.createScaledBitmap(bitmap,
								this.width, this.height, true);
						// Only in this branch is bitmap itself shrunk to 80x80, so the file
						// written below is the 80x80 image here and the unrotated capture in the
						// landscape branch.
						bitmap = Bitmap.createScaledBitmap(bitmap, this.width,
								this.height, true);
						iv_upload.setImageBitmap(userimagebmp);
					}

					// The copy goes into Phoenix/default under the external storage root, named by
					// the current time in milliseconds plus ".jpg".
					String sImageDirectoryPath = Environment
							.getExternalStorageDirectory()
							+ File.separator
							+ "Phoenix"
							+ File.separator
							+ "default";

					f.delete();
					OutputStream fOut = null;
					File file = new File(sImageDirectoryPath, String
							.valueOf(System.currentTimeMillis()) + ".jpg");
					try {
						fOut = new FileOutputStream(file);

						// Written at JPEG quality 100; an IOException, including a missing
						// directory, only skips the saved copy.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
						fOut.flush();
						fOut.close();

					} catch (IOException e) {
						// Saving the copy is best-effort
					}

				} catch (Exception e) {
					// Failures while reading the captured image are ignored
				}

			} else if (requestCode == 2) {

				// The gallery image is decoded at full resolution from the content resolver; if
				// opening or decoding fails, thumbnail stays null and the toast below is shown.
				Uri selectedImage = imageReturnedIntent.getData();
				Bitmap thumbnail = null;
				try {
					InputStream inputStream = getActivity().getContentResolver().openInputStream(selectedImage);
					thumbnail = BitmapFactory.decodeStream(inputStream);
					inputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// When decoding failed this sets userimagebmpfinal to null, so any earlier photo
				// can no longer be uploaded.
				userimagebmpfinal = thumbnail;

				if (thumbnail != null) {
					int width = thumbnail.getWidth();
					int height = thumbnail.getHeight();
					userimagebmpfinal = Bitmap.createScaledBitmap(thumbnail,
							width, height, true);

					// Same orientation rule as the camera branch: a 4000x3000 image becomes a
					// 3000x4000 upload copy with an 80x80 preview.
					if (width > height) {

						bMapRotate = null;
						mat = new Matrix();

						mat.postRotate(270);
						userimagebmpfinal = Bitmap.createScaledBitmap(
								thumbnail, width, height, true);
						bMapRotate = Bitmap.createBitmap(thumbnail, 0, 0,
								thumbnail.getWidth(), thumbnail.getHeight(),
								mat, true);
						// The source is recycled only after bMapRotate has been made from it; the
						// lines that follow read only bMapRotate.
						thumbnail.recycle();
						userimagebmpfinal = Bitmap.createScaledBitmap(
								bMapRotate, height, width, true);
						userimagebmp = Bitmap.createScaledBitmap(bMapRotate,
								this.width, this.height, true);
						iv_upload.setImageBitmap(userimagebmp);
					} else {
						userimagebmpfinal = Bitmap.createScaledBitmap(
								thumbnail, width, height, true);
						userimagebmp = Bitmap.createScaledBitmap(thumbnail,
								this.width, this.height, true);
						iv_upload.setImageBitmap(userimagebmp);
					}
				} else {

					// A null decode result is reported as a phone-memory access problem.
					Toast.makeText(getActivity(),
							Message.Unable_Access_Phone_Memory,
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Compresses at JPEG quality 85; the update button Base64-encodes the result with NO_WRAP, so
	 * the string has no line breaks.
	 */
	public byte[] getBytesFromBitmap(Bitmap imagebitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		imagebitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
		return stream.toByteArray();
	}

	/**
	 * Posts one JSON object wrapped in an array to the FOB post URL and shows a result toast on
	 * the main thread.
	 */
	private class UploadPhotoForRoad extends AsyncTask<String, String, String> {

		JSONParser JPRS;

		String url;

		String Result = null;

		String jsonStr;
		ProgressDialog progressDialogqqqqq2;

		JSONArray jarr = new JSONArray();
		JSONObject jsonObj = new JSONObject();
		JSONObject jsonObj1 = new JSONObject();

		String Resulttttttt = null;

		String intime_message = "";
		String intime_response = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The dialog cannot be cancelled by the user, so the screen stays blocked until
			// onPostExecute dismisses it.
			progressDialogqqqqq2 = new ProgressDialog(getActivity());
			progressDialogqqqqq2.setMessage("Please wait....");
			progressDialogqqqqq2.setCancelable(false);
			progressDialogqqqqq2.setCanceledOnTouchOutside(false);
			progressDialogqqqqq2.show();

			url = getString(R.string.Url_FOB_Post);

			try {
				// Every "/" in the Base64 text is replaced with "_" before the text is placed in
				// the request.
				StImageString = StImageString.replace("/", "_");
				jsonObj.put("PhotoDate", StDate);
				jsonObj.put("PhotoRemarks", StDescription);
				jsonObj.put("Base64String", StImageString);
				// FOBid, OfficeId and UserID are parsed to integers; a non-numeric value throws
				// NumberFormatException, which the JSONException catch below does not handle.
				jsonObj.put("FOBid", Integer.parseInt(LocalDataBase.FOBId));
				jsonObj.put("OfficeId",
						Integer.parseInt(LocalDataBase.OfficeId));
				jsonObj.put("UserID", Integer.parseInt(LocalDataBase.UserId));
				jsonObj.put("OfficeCode", LocalDataBase.OfficeCode);
				jsonObj.put("OfficeUserType", LocalDataBase.UserType);
				jsonObj.put("AppLoginId", getString(R.string.AppLoginId));
				jsonObj.put("AppPassword", getString(R.string.AppPassword));
				jsonObj.put("WSName", getString(R.string.WSName));
				jsonObj.put("IMEI", StImeI);
				// UpdateStep is always sent as "3".
				jsonObj.put("UpdateStep", "3");

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The object is added even if a put failed, so the request then carries whichever
			// fields were set before the exception.
			jarr.put(jsonObj);

		}

		@Override
		protected String doInBackground(String... arg0) {

			try {
				// Runs the blocking HTTP call off the main thread; a null reply is treated as a
				// failed upload.
				Resulttttttt = HttpPostCall.call(url, jarr,
						Fob_PhotoUpload.this.getActivity());

				if (Resulttttttt != null) {
					JSONObject json = new JSONObject(Resulttttttt);
					// Only a Message of JSON null or the text "null" lets the Result field decide
					// the outcome; any other message counts as a failure.
					intime_message = json.getString("Message");
					if (intime_message == null
							|| intime_message.equals("null")) {
						intime_response = json.getString("Result");
					} else {

						intime_response = "false";
					}
				} else {
					intime_response = "false";

					intime_message = "Run time error";

				}
				System.out.println("response" + intime_response);

			} catch (JSONException e) {

				// A missing key or an unparsable reply lands here.
				e.printStackTrace();
				// onPostExecute shows the crash message on the main thread
				intime_response = null;
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			progressDialogqqqqq2.dismiss();

			// Three outcomes: null means a parse error, "true" means success, and any other value
			// means the update was not accepted.
			if (intime_response != null) {
				if (intime_response.equals("true")) {

					NextPhoto(Message.AskForAnotherPhoto);

					Toast.makeText(getActivity(), Message.Succesfully_Updated,
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getActivity(),
							Message.NotSuccessfully_Updated, Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Toast.makeText(getActivity(), Message.App_Crash_Message,
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onCancelled() {

		}

	}

	/**
	 * Shows a yes/no dialog that cannot be cancelled, using the second header layout to carry the
	 * message.
	 */
	public void NextPhoto(String message) {
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialogue_yes_no);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		System.out.println("Message" + message);

		final TextView dialog_header = (TextView) dialog
				.findViewById(R.id.dialog_header);

		final TextView dialog_header_2 = (TextView) dialog
				.findViewById(R.id.dialog_header_2);
		final TextView dialog_yes = (TextView) dialog.findViewById(R.id.tv_yes);
		final TextView dialog_no = (TextView) dialog.findViewById(R.id.tv_no);
		LinearLayout lv = (LinearLayout) dialog
				.findViewById(R.id.ll_yes_no_header);
		LinearLayout lv_2 = (LinearLayout) dialog
				.findViewById(R.id.ll_header_yes_no);

		// Shows the second header layout and hides the first, so the message appears in
		// dialog_header_2.
		lv.setVisibility(View.GONE);
		lv_2.setVisibility(View.VISIBLE);

		dialog_header_2.setText(message);

		// No leaves the flow through doBack before closing the dialog.
		dialog_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doBack();
				dialog.dismiss();
			}
		});

		dialog_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Yes opens a fresh instance, so every field, bitmap and description starts empty
				// for the next photo.
				Fob_PhotoUpload fobPhotoUpload = new Fob_PhotoUpload();
				((WorkActivity) getActivity()).changefragmentwithoutanim(
						fobPhotoUpload, LocalDataBase.Tag_Invent_Update_Fob);
				dialog.dismiss();
			}
		});

		dialog.show();

	}

	/**
	 * Fetches the server's current date so the photo date does not depend on the device clock; any
	 * failure falls back to formattedDate.
	 */
	private class GetSystemDate extends AsyncTask<String, String, String> {

		JSONParser JPRS;

		String url;

		String Result = null;

		String jsonStr;
		ProgressDialog progressDialogqqqqq;

		JSONArray ArrayWorkList;
		JSONArray ArrayProgress;
		JSONArray ArraySanction;
		JSONObject emp;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Shown with no option to cancel and dismissed in onPostExecute.
			progressDialogqqqqq = ProgressDialog.show(getActivity(),
					"Please wait...", "Processing...", false, false, null);

			url = getString(R.string.Url_GetSystemDate);

			// The base URL string from resources is passed through Url.GetUrl before it is used.
			url = Url.GetUrl(url);
		}

		@Override
		protected String doInBackground(String... arg0) {

			try {
				JPRS = new JSONParser();
				int method = 1;
				// Method code 1 is passed to makeServiceCall as-is; a null reply leaves jsonStr
				// null and takes the empty-date path.
				jsonStr = JPRS.makeServiceCall(url, method);
			} catch (NullPointerException ex) {
				ex.printStackTrace();
				if (ex.equals("null")) {
					Toast.makeText(getActivity().getApplicationContext(),
							Message.App_Crash_Message, Toast.LENGTH_SHORT)
							.show();
				}

			}

			if (jsonStr != null) {
				try {
					emp = new JSONObject(jsonStr);

					// The date is taken verbatim from the "Todaydate" key; a missing key or bad
					// JSON sets WebDate to empty.
					WebDate = emp.getString("Todaydate");

				} catch (JSONException e) {
					WebDate = "";

				}
			} else {

				WebDate = "";
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			progressDialogqqqqq.dismiss();
			// An empty WebDate means the fetch failed, so the label shows the device date instead.
			if (!WebDate.equals("")) {

				jtv_date.setText(WebDate);

			} else {
				jtv_date.setText(formattedDate);
			}

		}

		@Override
		protected void onCancelled() {

		}
	}

}
