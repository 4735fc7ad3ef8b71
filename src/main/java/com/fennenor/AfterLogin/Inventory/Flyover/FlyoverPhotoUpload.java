/*
 * Lets the user pick or take a photo, set a date and a description, and upload them to a server as
 * a flyover photo record. onCreateView wires the view listeners and starts GetSystemDate, which
 * fills the date label with the server date or, failing that, the device date. Tapping the image
 * runs a permission chain (camera, then location, then storage) that ends in imageselect;
 * onActivityResult then builds two bitmaps, an 80x80 preview and a full-size userimagebmpfinal.
 * The update button checks the inputs and starts UploadPhotoForSubWay, which posts a JSON array
 * and, on a "true" result, offers NextPhoto to start again or go back.
 */
package com.fennenor.AfterLogin.Inventory.Flyover;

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
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the activity's back-press listener, registered in onCreateView, so a back press runs
 * doBack.
 */
public class FlyoverPhotoUpload extends Fragment  implements WorkActivity.OnBackPressedListener {
	EditText  jet_des;
	TextView jtv_update, jtv_dont_upd,jtv_rotate,jtv_cancel,jtv_date;
	String WebDate = "",formattedDate="";
	AppClass appClass;
	Matrix mat;
	View rootView;
	int pos, pos1;
	ImageView iv_upload;
	/**
	 * userimagebmp is only the 80x80 preview, and userimagebmpfinal is the bitmap that is encoded
	 * and uploaded; both are null until an image is chosen and again after cancel.
	 */
	Bitmap userimagebmp = null,userimagebmpfinal = null,bitmap, bMapRotate;
	/**
	 * Preview size in pixels; every preview bitmap is scaled to this, whatever the source shape.
	 */
	int width = 80, height = 80;
	SharedPreferences sharedPreferences, sharedUserDetail;
	SharedPreferences.Editor editor;

	ExifInterface exif;
	/**
	 * StImageString holds the Base64 JPEG of userimagebmpfinal from the last update tap, and the
	 * upload task reads it from here.
	 */
	String StImeI = "", StImageString = "", URL = "";
	String StDescription = "",StDate="",StPageName = "FlyoverPhotoUpload";
	String StepParameter,IDParameters;

	/**
	 * Wires the listeners before the date lookup starts, so the buttons work while the date is
	 * still loading.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.layout_acase_info5, container, false);
		((WorkActivity)getActivity()).setOnBackPressedListener(this);

		appClass = (AppClass) getActivity().getApplication();
		jtv_date=(TextView) rootView.findViewById(R.id.tv_date_acase_ason);
		jtv_rotate=(TextView) rootView.findViewById(R.id.tv_rotate_acase);
		jtv_cancel=(TextView) rootView.findViewById(R.id.tv_cancel_acase);
		jtv_update = (TextView) rootView.findViewById(R.id.tv_upd_close_case);
		jtv_dont_upd = (TextView) rootView.findViewById(R.id.tv_dont_upd_close);
		jet_des = (EditText) rootView.findViewById(R.id.ed_desc_info5);
		iv_upload = (ImageView) rootView.findViewById(R.id.iv_upload_acase);

		Calendar cal = Calendar.getInstance();
		System.out.println("Current time => " + cal.getTime());

		// Device date as day/month/four-digit year; it is shown when the network is down or the
		// server gives no date.
		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		formattedDate = df.format(cal.getTime());
		StImeI = LocalDataBase.ImeiNumber;


		jet_des.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {


			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// A description made of a single space is cleared at once. The setText call fires
				// this watcher again with "", which no longer matches, so it does not loop.
				if (jet_des.getText().toString().equals(" "))
					jet_des.setText("");
			}
		});

		Onclick();


		// Offline, the server date call is skipped and the local date is shown directly.
		if(!appClass.isNetworkAvailable()){
			Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
			jtv_date.setText(formattedDate);
		}
		else {
			new GetSystemDate().execute();
		}
		pageNameAppCrash();

		return rootView;
	}

	/**
	 * Records this page's name in the "Crash_Details" preferences under LocalDataBase.PageName;
	 * commit writes it synchronously before the method returns.
	 */
	public void pageNameAppCrash() {
		sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
		sharedUserDetail = getActivity().getSharedPreferences("userDetail", 0);
		editor = sharedPreferences.edit();
		editor.putString(LocalDataBase.PageName, StPageName);
		editor.commit();

	}
	public void Onclick() {

		jtv_update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Encoding happens before the checks, so StImageString is refreshed whenever an
				// image is present, even if a later check stops the upload.
				if(userimagebmpfinal!=null)
					StImageString = Base64.encodeToString(getBytesFromBitmap(userimagebmpfinal), Base64.NO_WRAP);

				StDate = jtv_date.getText().toString().trim();
				StDescription = jet_des.getText().toString().trim();
				// Checks run in this order: image, network, date, description. Only the first
				// failing one shows a toast, and the task starts only when all pass.
				if (userimagebmpfinal == null)
					Toast.makeText(getActivity(), Message.PleaseSelectImage, Toast.LENGTH_SHORT).show();

				else if (!appClass.isNetworkAvailable())
					Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
				else if (StDate.equals(""))
					Toast.makeText(getActivity(), Message.Select_Date, Toast.LENGTH_SHORT).show();
				else if (StDescription.equals(""))
					Toast.makeText(getActivity(), Message.EnterDes, Toast.LENGTH_SHORT).show();
				else{
					new UploadPhotoForSubWay().execute();
				}




			}
		});

		jtv_dont_upd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doBack();

			}
		});

		// Starts the permission chain: camera, then locationpermission, then storagePermission,
		// then imageselect. Each step moves on only when its permission is already granted.
		iv_upload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

					// If a rationale should be shown, the app settings screen is opened instead of
					// asking again, and the chain stops here.
					if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {

						Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getActivity().getPackageName()));
						i.addCategory(Intent.CATEGORY_DEFAULT);
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(i);
						Toast.makeText(getActivity(), Message.Unable_Camera, Toast.LENGTH_LONG).show();

					} else {// No explanation needed, we can request the permission.

						// Request code 1 matches case 1 in onRequestPermissionsResult, which
						// resumes the chain at locationpermission.
						ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 1);

					}
				} else
					locationpermission();

			}
		});


		jtv_rotate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rotate turns the preview and the uploaded bitmap, 90 degrees per tap, so four
				// taps make a full turn.
				if(userimagebmp==null)
					Toast.makeText(getActivity(), Message.Please_Select_Image_First, Toast.LENGTH_SHORT).show();
				else{

					// Each tap rotates by 90 degrees, so a w x h bitmap becomes h x w; for
					// example, a 300x400 final image becomes 400x300.
					bMapRotate=null;											//rotate image by 90 degree
					mat = new Matrix();
					mat.postRotate(90);
					bMapRotate = Bitmap.createBitmap(userimagebmp, 0, 0, userimagebmp.getWidth(), userimagebmp.getHeight(), mat, true);
					if(userimagebmpfinal!=null) {
						// The full-size upload bitmap is turned by the same matrix, so it stays in
						// step with the preview.
						userimagebmpfinal = Bitmap.createBitmap(userimagebmpfinal, 0, 0, userimagebmpfinal.getWidth(), userimagebmpfinal.getHeight(), mat, true);
					}
					userimagebmp.recycle();                           //recycle memory of userimagebmp and assign null   later do garbage collection
					userimagebmp = null;
					// The preview is rebuilt from the rotated 80x80 copy, so it stays 80x80 and
					// never regains resolution across taps.
					userimagebmp = Bitmap.createScaledBitmap(bMapRotate,width,height,true);
					iv_upload.setImageBitmap(userimagebmp);

				}
			}
		});

		jtv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing both bitmaps makes the update tap show PleaseSelectImage and the rotate
				// tap show Please_Select_Image_First until a new image is chosen.
				userimagebmp=null;
				userimagebmpfinal=null;
				Bitmap bitmap_default = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(), R.drawable.uploag_icon);
				iv_upload.setImageBitmap(bitmap_default);
				iv_upload.setImageResource(R.drawable.uploag_icon);
			}
		});

	}
	/**
	 * Second step of the chain; request code 2 resumes at storagePermission through
	 * onRequestPermissionsResult.
	 */
	public void locationpermission() {
		if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
				Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getActivity().getPackageName()));
				i.addCategory(Intent.CATEGORY_DEFAULT);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
				Toast.makeText(getActivity(), Message.Unable_Location, Toast.LENGTH_LONG).show();
			} else // No explanation needed, we can request the permission.
				ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 2);
		} else
			storagePermission();
	}

	/**
	 * Last permission step; when storage access is granted, or granted via request code 3, it
	 * opens the image source dialog.
	 */
	public void storagePermission() {
		if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getActivity().getPackageName()));
				i.addCategory(Intent.CATEGORY_DEFAULT);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
				Toast.makeText(getActivity(), Message.Unable_Storage, Toast.LENGTH_LONG).show();
			} else // No explanation needed, we can request the permission.
				ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
		} else
			imageselect();
	}
	/**
	 * Codes 1 to 3 map to camera, location and storage. A grant moves to the next step, and a
	 * denial shows a toast and ends the chain.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 1: {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Toast.makeText(getActivity(),Message.Grant_Camera, Toast.LENGTH_SHORT).show();
					locationpermission();
				} else {

					Toast.makeText(getActivity(), Message.Unable_Camera, Toast.LENGTH_LONG).show();
				}
			}
			break;
			case 2: {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Toast.makeText(getActivity(), Message.Grant_Location, Toast.LENGTH_SHORT).show();
					storagePermission();
				} else {

					Toast.makeText(getActivity(), Message.Unable_Location, Toast.LENGTH_LONG).show();
				}
			}
			break;
			case 3: { if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(getActivity(), Message.Grant_Storage, Toast.LENGTH_SHORT).show();
				imageselect();
			} else {

				Toast.makeText(getActivity(), Message.Unable_Storage, Toast.LENGTH_LONG).show();
			}
			}
			break;
		}
	}
	@Override
	public void doBack() {
		WorkListInventory inventoryList=new WorkListInventory();
		((WorkActivity) getActivity()).backFragment(inventoryList, LocalDataBase.Tag_Inventory_List);

	}
	public void goForward() {
		InventoryCount inventoryList=new InventoryCount();
		((WorkActivity) getActivity()).backFragment(inventoryList, LocalDataBase.Tag_Inventory);

	}
	
	/**
	 * Camera and gallery use activity request codes 1 and 2, which onActivityResult tells apart.
	 * These are separate from the permission request codes, which come back through another
	 * callback.
	 */
	public void imageselect(){
		AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
		alertDialog.setTitle("Select Image");
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,"Camera", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent i=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(i, 1);
				dialog.dismiss();
			}
		});

		alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				iv_upload.setImageResource(R.drawable.uploag_icon);
			}
		});

		alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,"Gallery", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent i = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, 2);
				dialog.dismiss();
			}
		});
		alertDialog.show();

	}

	/**
	 * Results other than RESULT_OK, such as a cancelled camera or picker, leave both bitmaps as
	 * they were.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent i) {
		super.onActivityResult(requestCode, resultCode, i);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {
				File mydir = new File(Environment.getExternalStorageDirectory().toString());
				try {
					// With no output Uri given, the camera app returns a small bitmap in the
					// "data" extra. A null extras bundle throws, and the outer catch drops it
					// silently, so nothing changes.
					bitmap = (Bitmap) i.getExtras().get("data");
					int image_width = bitmap.getWidth();
					int image_height = bitmap.getHeight();
					Bitmap scaleImage = bitmap;

					// In the camera branch the 80x80 preview and userimagebmpfinal, which is what
					// gets uploaded, are rotated, as in the gallery branch.
					if (image_width > image_height) {

						// Landscape shots (width greater than height) are turned 270 degrees into
						// portrait: a 400x300 capture becomes 300x400. Square or portrait shots
						// are kept as they are.
						bMapRotate = null;                                 //rotate image by 270 degree
						mat = new Matrix();
						mat.postRotate(270);
						// we create the rotated bitmap
						bMapRotate = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, true);
						// Scaling to the rotated bitmap's own width and height yields a same-size copy.
						userimagebmpfinal = Bitmap.createScaledBitmap(bMapRotate, image_height, image_width, true);
						userimagebmp = Bitmap.createScaledBitmap(bMapRotate, width, height, true);
						iv_upload.setImageBitmap(userimagebmp);
					} else {

						// Portrait or square: the upload bitmap is a same-size copy of the
						// capture, and the preview is an 80x80 copy.
						userimagebmpfinal = Bitmap.createScaledBitmap(scaleImage, image_width, image_height, true);
						userimagebmp = Bitmap.createScaledBitmap(bitmap, width, height, true);
						// bitmap is replaced by an 80x80 copy here, so the file written below
						// holds this small copy; in the landscape branch it holds the unrotated
						// capture.
						bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
						iv_upload.setImageBitmap(userimagebmp);
					}
					// Target is the "Phoenix/default" folder under external storage, with a
					// millisecond timestamp as the file name. Write errors are caught and ignored,
					// so the upload path does not depend on this file.
					String path = Environment.getExternalStorageDirectory() + File.separator + "Phoenix" + File.separator + "default";
					mydir.delete();
					File file = new File(path, String.valueOf(System.currentTimeMillis()) + ".jpg");

					FileOutputStream fos;
					try {
						fos = new FileOutputStream(file);

						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						fos.flush();
						fos.close();
					} catch (FileNotFoundException e) {

					} catch (IOException e) {

					}

				} catch (Exception e) {

				}
			} else if (requestCode == 2) {

				// The gallery result carries a content Uri rather than a bitmap.
				Uri selectedImage = i.getData();
				// The picked image is read through the content resolver; decoding gives null if it
				// cannot be read, which leads to the toast below.
				Bitmap scaleImage = null;
				try {
					InputStream inputStream = getActivity().getContentResolver().openInputStream(selectedImage);
					scaleImage = BitmapFactory.decodeStream(inputStream);
					inputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Set before the null check, so an unreadable pick leaves userimagebmpfinal null
				// and the update tap asks for an image again.
				userimagebmpfinal = scaleImage;

				if (scaleImage != null) {
					int image_width = scaleImage.getWidth();
					int image_height = scaleImage.getHeight();
					// Same-size copy; both branches below assign userimagebmpfinal again.
					userimagebmpfinal = Bitmap.createScaledBitmap(scaleImage, image_width, image_height, true);

					if (image_width > image_height) {

						bMapRotate = null;                                 //rotate image by 270 degree
						mat = new Matrix();
						mat.postRotate(270);
						// we create the rotated bitmap
						userimagebmpfinal = Bitmap.createScaledBitmap(scaleImage, image_width, image_height, true);
						bMapRotate = Bitmap.createBitmap(scaleImage, 0, 0, scaleImage.getWidth(), scaleImage.getHeight(), mat, true);
						// The source is no longer needed once the rotated copy exists; everything
						// after this reads only bMapRotate.
						scaleImage.recycle();

						// bMapRotate is image_height wide and image_width tall. This call keeps
						// that shape, so a 400x300 source rotates to 300x400 and is output at
						// 300x400.
						userimagebmpfinal = Bitmap.createScaledBitmap(bMapRotate, image_height, image_width, true);
						userimagebmp = Bitmap.createScaledBitmap(bMapRotate, width, height, true);
						iv_upload.setImageBitmap(userimagebmp);
					} else {
						userimagebmpfinal = Bitmap.createScaledBitmap(scaleImage, image_width, image_height, true);
						userimagebmp = Bitmap.createScaledBitmap(scaleImage, width, height, true);
						iv_upload.setImageBitmap(userimagebmp);

					}
				} else {
					Toast.makeText(getActivity(), Message.Unable_Access_Phone_Memory, Toast.LENGTH_SHORT).show();
				}
			}

		}

	}
	/**
	 * Compresses to JPEG at quality 85; the bytes go to Base64 with NO_WRAP, so the string has no
	 * line breaks.
	 */
	public byte[] getBytesFromBitmap(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
		return stream.toByteArray();
	}


	/**
	 * Fetches today's date from the server on a background thread. It stores the result in the
	 * fragment field WebDate, with "" meaning none was obtained, and onPostExecute shows it or the
	 * local date.
	 */
	private class GetSystemDate extends AsyncTask<String, String, String> {
		ProgressDialog progressDialogqqqqq;
		String Result = null, url;
		JSONParser JPRS;
		String jsonStr;
		JSONObject emp;

		JSONArray ArrayWorkList, ArrayProgress, ArraySanction;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Blocking dialog that cannot be cancelled; onPostExecute dismisses it in every case.
			progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
			url = getString(R.string.Url_GetSystemDate);
			url = Url.GetUrl(url);

		}

		@Override
		protected String doInBackground(String... params) {
			try {

				JPRS = new JSONParser();
				jsonStr = JPRS.makeServiceCall(url, 1);

			} catch (NullPointerException e) {
				e.printStackTrace();
				if (e.equals("null")) {
					Toast.makeText(getActivity().getApplicationContext(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
				}
			}
			// A null response, invalid JSON or a missing "Todaydate" key all leave WebDate empty,
			// which makes onPostExecute fall back to formattedDate.
			if (jsonStr != null) {
				try {
					emp = new JSONObject(jsonStr);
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
		protected void onCancelled() {
		}

		@Override
		protected void onPostExecute(final String response) {
			progressDialogqqqqq.dismiss();

			if (WebDate.equals("")) {
				jtv_date.setText(formattedDate);

			} else {
				jtv_date.setText(WebDate);
			}


		}
	}


	/**
	 * Sends the photo record. The payload is built in onPreExecute on the UI thread from the
	 * fragment's fields, the POST runs in doInBackground, and onPostExecute reads intime_response.
	 */
	private class UploadPhotoForSubWay extends AsyncTask<String, String, String> {
		ProgressDialog progressDialogqqqqq2;
		String Result = null, url;
		JSONArray jarr = new JSONArray();
		JSONObject jsonObj = new JSONObject();
		String Resulttttttt=null;
		JSONObject jsonObj1=new JSONObject();
		String intime_response = "";
		String intime_message="";
		JSONParser JPRS;
		String jsonStr;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialogqqqqq2= new ProgressDialog(getActivity());
			progressDialogqqqqq2.setMessage("Please wait....");
			progressDialogqqqqq2.setCancelable(false);
			progressDialogqqqqq2.setCanceledOnTouchOutside(false);
			progressDialogqqqqq2.show();
			url = getString(R.string.Url_Fly_Post);
			try {
				// Every "/" in the Base64 text becomes "_" before sending; "+" and "=" are left as
				// they are.
				StImageString=StImageString.replace("/","_");
				jsonObj.put("PhotoDate",StDate);
				jsonObj.put("PhotoRemarks",StDescription);
				jsonObj.put("Base64String",StImageString);
				// The ids are sent as numbers. A non-numeric id throws NumberFormatException,
				// which this catch, limited to JSONException, does not handle.
				jsonObj.put("FlyOverId",Integer.parseInt(LocalDataBase.FlyOverId));
				jsonObj.put("OfficeId",Integer.parseInt(LocalDataBase.OfficeId));
				jsonObj.put("UserID",Integer.parseInt(LocalDataBase.UserId));
				jsonObj.put("OfficeCode", LocalDataBase.OfficeCode);
				jsonObj.put("OfficeUserType", LocalDataBase.UserType);
				jsonObj.put("AppLoginId", getString(R.string.AppLoginId));
				jsonObj.put("AppPassword", getString(R.string.AppPassword));
				jsonObj.put("WSName", getString(R.string.WSName));
				jsonObj.put("IMEI", StImeI);
				jsonObj.put("UpdateStep","3");

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The server receives a JSON array holding this single object.
			jarr.put(jsonObj);
		}

		@Override
		protected String doInBackground(String... params) {

			try {


				// Posts the array and returns the response body, or null.
				Resulttttttt = HttpPostCall.call(url,jarr,getActivity());


				if (Resulttttttt!=null){
					jsonObj1 = new JSONObject(Resulttttttt);
					intime_message = jsonObj1.getString("Message");
					// An absent message arrives as JSON null, which getString turns into the text
					// "null". In that case the "Result" value decides success; any real message
					// means failure.
					if (intime_message == null || intime_message.equals("null"))
						intime_response = jsonObj1.getString("Result");
					else
						intime_response ="false";

				}
				else {
					// With no response, the message is set to "Run time error", but only
					// intime_response affects what the user sees.
					intime_response = "false";
					intime_message = "Run time error";
				}

				System.out.println("response"+ intime_response);
			} catch (JSONException e) {
				e.printStackTrace();

			}
			return null;
		}

		@Override
		protected void onCancelled() {}

		@Override
		protected void onPostExecute(final String response) {
			progressDialogqqqqq2.dismiss();
			// A missing "Message" or "Result" key throws JSONException in doInBackground, which
			// leaves intime_response as "". That counts as not "true", so the
			// NotSuccessfully_Updated toast is shown.
			if (intime_response!=null){
				if(intime_response.equals("true")){

					NextPhoto(Message.AskForAnotherPhoto);

					Toast.makeText(getActivity(), Message.Succesfully_Updated, Toast.LENGTH_SHORT).show();
				}
				else
					Toast.makeText(getActivity(), Message.NotSuccessfully_Updated, Toast.LENGTH_SHORT).show();

			}
			else
				Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Non-cancellable yes/no dialog shown after a successful upload, so the user must choose. Yes
	 * opens a fresh upload page, and no returns to the inventory list.
	 */
	public void NextPhoto(String message){

		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialogue_yes_no);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		System.out.println("Message"+message);
		TextView dialog_header = (TextView) dialog.findViewById(R.id.dialog_header);
		TextView dialog_header_2 = (TextView) dialog.findViewById(R.id.dialog_header_2);
		TextView jtv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
		TextView jtv_no = (TextView) dialog.findViewById(R.id.tv_no);
		LinearLayout ll_yes_no_header = (LinearLayout) dialog.findViewById(R.id.ll_yes_no_header);
		LinearLayout ll_header_yes_no = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);

		// The shared dialog layout has two header arrangements; this page uses the one that holds
		// dialog_header_2.
		ll_yes_no_header.setVisibility(View.GONE);
		ll_header_yes_no.setVisibility(View.VISIBLE);
		dialog_header_2.setText(message);

		jtv_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doBack();
				dialog.dismiss();

			}
		});
		jtv_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new fragment instance starts with empty fields and bitmaps, so the next photo
				// begins from a clean form and fetches the date again.
				FlyoverPhotoUpload  fr_photo=new FlyoverPhotoUpload();
				((WorkActivity) getActivity()).changefragmentwithoutanim(fr_photo, LocalDataBase.Tag_Invent_Update_FlyOver);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

}
