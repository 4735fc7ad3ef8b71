/*
 * Lets the user capture or pick a photo, preview it at 80x80, rotate it, add a description and
 * post it as a Base64 JPEG in a JSON array together with ids held in LocalDataBase. Tapping the
 * image runs a chain of permission checks (camera, then location, then storage) that ends in a
 * camera/gallery chooser, and onActivityResult fills the preview and upload bitmaps that the
 * rotate, cancel and update buttons then work on. The date field starts with the server date from
 * GetSystemDate, or the device date when offline or when the server gives none. UploadPhotoForRoad
 * sends the data, and on success NextPhoto asks whether to open a fresh copy of this screen or
 * return to the inventory list.
 */
package com.fennenor.AfterLogin.Inventory.Building;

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
 * Registers itself with WorkActivity as the back-press listener, so doBack runs when the user goes
 * back from this screen.
 */
public class PhotoUploadBuilding extends Fragment implements WorkActivity.OnBackPressedListener {
View rootView;
TextView jtv_date,jtv_rotate,jtv_cancel,jtv_update,jtv_dont_upd;
AppClass appClass;
EditText jet_des;
/**
 * userimagebmp is only the 80x80 preview shown in iv_upload. userimagebmpfinal is the bitmap that
 * gets encoded and uploaded. Rotating turns both the preview and the uploaded image.
 */
Bitmap userimagebmp=null,userimagebmpfinal=null,bMapRotate,bitmap;
/**
 * Size of the preview bitmap in pixels. The rotate and pick paths always rescale the preview to
 * this size.
 */
int width=80,height=80;
ImageView iv_upload;
/**
 * StDate and StDescription are read from the form only when update is tapped. StImageString holds
 * the encoded upload image between onClick and the upload task's onPreExecute.
 */
String WebDate="",formattedDate="",StImeI="",StDate="",StDescription="",StImageString="",URL="";
Matrix mat;
int pos, pos1;
ExifInterface exif;
SharedPreferences sharedPreferences;
SharedPreferences sharedUserDetail;
SharedPreferences.Editor editor;
String StPageName="PhotoUploadBuilding",StepParameter,IDParameters;


/**
 * Wires the views and click handlers, sets up the description watcher, then fills the date field.
 * The field is filled at once when offline, otherwise only after GetSystemDate finishes.
 */
@Override
public View onCreateView( LayoutInflater inflater,  ViewGroup container,Bundle savedInstanceState) {
	rootView = inflater.inflate(R.layout.layout_acase_info5, container, false);
	(( WorkActivity) getActivity()).setOnBackPressedListener(this);
	appClass = (AppClass) getActivity().getApplication();

	jtv_date= (TextView) rootView.findViewById(R.id.tv_date_acase_ason);
	jtv_rotate=(TextView)rootView.findViewById(R.id.tv_rotate_acase);
	jtv_cancel=(TextView)rootView.findViewById(R.id.tv_cancel_acase);
	jtv_update=(TextView)rootView.findViewById(R.id.tv_upd_close_case);
	jtv_dont_upd=(TextView)rootView.findViewById(R.id.tv_dont_upd_close);
	jet_des=(EditText)rootView.findViewById(R.id.ed_desc_info5);

	iv_upload=(ImageView)rootView.findViewById(R.id.iv_upload_acase);

	// Device date in dd/MM/yyyy form, e.g. "05/03/2021". It is shown when there is no network or
	// when the server date comes back empty.
	Calendar c = Calendar.getInstance();
	System.out.println("Current time => " + c.getTime());
	SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
	formattedDate = df.format(c.getTime());
	StImeI= LocalDataBase.ImeiNumber;

	// If the whole description is a single space, it is cleared. The setText call fires this
	// watcher again with "", which does not match, so it does not loop.
	jet_des.addTextChangedListener(new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {

			if (jet_des.getText().toString().equals(" ")) {
				jet_des.setText("");
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}
	});
	// Handlers are attached before the date request starts, so the buttons work while the date is
	// still loading.
	Onclick();
	GetUrl();

	if (!appClass.isNetworkAvailable()) {
		Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
		jtv_date.setText(formattedDate);
	} else {
		new GetSystemDate().execute();
	}

	pageNameAppCrash();
	return rootView;
}
/**
 * Stores this page's name under LocalDataBase.PageName in the "Crash_Details" preferences. commit
 * writes it synchronously before onCreateView returns.
 */
public void pageNameAppCrash(){
	//PageName
	sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
	sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
	editor = sharedPreferences.edit();
	editor.putString(LocalDataBase.PageName, StPageName);
	editor.commit();
}
/**
 * Picks the photo endpoint from LocalDataBase.InventType. For "R" or any unlisted type, URL keeps
 * its initial "".
 */
public void GetUrl(){
	if (LocalDataBase.InventType.equals("R")) {

	} else if (LocalDataBase.InventType.equals("B")) {
		URL=getString(R.string.Url_PostPhoto_Invent_Build);
	} else if (LocalDataBase.InventType.equals("F")) {
		URL=getString(R.string.Url_PostPhoto_Invent_FlyOver);
	} else if (LocalDataBase.InventType.equals("FOB")) {
		URL=getString(R.string.Url_PostPhoto_Invent_FOB);
	} else if (LocalDataBase.InventType.equals("S")) {
		URL=getString(R.string.Url_PostPhoto_Invent_SubWay);
	}
}
/**
 * Attaches the handlers for update, don't-update, image tap, rotate and cancel. They share the
 * bitmap fields filled by onActivityResult.
 */
public void Onclick() {

	jtv_update.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// Encodes the full-size bitmap, not the preview, as JPEG quality 85 with NO_WRAP, so
			// the Base64 text has no line breaks.
			if(userimagebmpfinal!=null){
				StImageString= Base64.encodeToString(getBytesFromBitmap(userimagebmpfinal), Base64.NO_WRAP);
			}

			StDate=jtv_date.getText().toString().trim();
			StDescription=jet_des.getText().toString().trim();


			// The checks run in order: image, then network, then date, then description. Only the
			// first failing check shows a toast, and the upload starts only when all four pass.
			if(userimagebmpfinal==null){
				Toast.makeText(getActivity(), Message.PleaseSelectImage, Toast.LENGTH_SHORT).show();
			}
			else if (!appClass.isNetworkAvailable()) {
				Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
			}
			else if(StDate.equals("")){
				Toast.makeText(getActivity(), Message.Select_Date, Toast.LENGTH_SHORT).show();
			}
			else if(StDescription.equals("")){
				Toast.makeText(getActivity(), Message.EnterDes, Toast.LENGTH_SHORT).show();
			}
			else {
				new UploadPhotoForRoad().execute();
			}
		}
	});

	jtv_dont_upd.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			doBack();
		}

	});


	// First link of the permission chain. With camera access already granted it moves on to
	// location, then storage, and only then opens the chooser. A missing permission is requested
	// with code 1.
	iv_upload.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			if (ContextCompat.checkSelfPermission(getActivity(),
					Manifest.permission.CAMERA)
					!= PackageManager.PERMISSION_GRANTED) {
				// When Android says a rationale should be shown, the app settings page is opened
				// instead of asking again, and a toast explains that the camera is unavailable.
				if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
						Manifest.permission.CAMERA)) {

					Intent intent = new Intent(
							Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
							Uri.parse("package:" + getActivity().getPackageName()));
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					Toast.makeText(getActivity(), Message.Unable_Camera, Toast.LENGTH_LONG).show();

				} else {
					ActivityCompat.requestPermissions(getActivity(),
							new String[]{Manifest.permission.CAMERA},
							1);

				}
			}
			else {
				locationpermission();
			}
		}

	});



	// Each tap turns the image a further 90 degrees. The preview is rebuilt from the rotated 80x80
	// bitmap and the upload bitmap is rotated on its own, so the two stay in step.
	jtv_rotate.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			if(userimagebmp==null)
			{
				Toast.makeText(getActivity(),Message.Please_Select_Image_First,Toast.LENGTH_SHORT).show();
			}
			else {
				bMapRotate=null;
				mat = new Matrix();
				mat.postRotate(90);
				bMapRotate = Bitmap.createBitmap(userimagebmp, 0, 0, userimagebmp.getWidth(), userimagebmp.getHeight(), mat, true);//rotating bitmap
				if(userimagebmpfinal!=null) {
					// Rotating swaps the upload bitmap's sides, e.g. 640x480 becomes 480x640, so
					// repeated taps keep full resolution.
					userimagebmpfinal = Bitmap.createBitmap(userimagebmpfinal, 0, 0, userimagebmpfinal.getWidth(), userimagebmpfinal.getHeight(), mat, true);
				}
				userimagebmp.recycle();//destroying previous bitmap to free some memory
				userimagebmp = null;
				// Rotating an 80x80 square keeps it 80x80. This scale keeps the preview at the
				// fixed size regardless.
				userimagebmp = Bitmap.createScaledBitmap(bMapRotate, width, height, true);
				iv_upload.setImageBitmap(userimagebmp);
			}


		}
	});



	// Clearing both bitmaps makes a later update tap show the select-image toast, and makes a
	// rotate tap show the select-first toast.
	jtv_cancel.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			userimagebmp=null;
			userimagebmpfinal=null;
			Bitmap bit= BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(), R.drawable.uploag_icon);
			iv_upload.setImageBitmap(bit);
			iv_upload.setImageResource(R.drawable.uploag_icon);

		}
	});

}
/**
 * Second link of the chain. It follows the same pattern as the camera check: go to storage if
 * granted, open settings if a rationale is due, otherwise request with code 2.
 */
public void locationpermission() {
	if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

		if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION)) {

			Intent intent = new Intent(
					Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
					Uri.parse("package:" + getActivity().getPackageName()));
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			Toast.makeText(getActivity(), Message.Unable_Location, Toast.LENGTH_LONG).show();

		} else {
			// The array names fine location twice. The result handler looks only at
			// grantResults[0].
			ActivityCompat.requestPermissions(getActivity(),
					new String[]{ android.Manifest.permission.ACCESS_FINE_LOCATION,
							android.Manifest.permission.ACCESS_FINE_LOCATION,
					},
					2);

		}
	}
	else {
		storagePermission();
	}

}
/**
 * Last link of the chain. When write access is granted it opens the image chooser directly,
 * otherwise it requests write and read storage with code 3.
 */
public void storagePermission() {
	if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

		if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

			Intent intent = new Intent(
					Settings.ACTION_APPLICATION_DETAILS_SETTINGS,Uri.parse("package:" + getActivity().getPackageName()));
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			Toast.makeText(getActivity(), Message.Unable_Storage, Toast.LENGTH_LONG).show();

		} else {
			ActivityCompat.requestPermissions(getActivity(),
					new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
							android.Manifest.permission.READ_EXTERNAL_STORAGE},
					3);

		}
	}
	else {
	imageselect();
	}
}

/**
 * For codes 1 to 3 used by the chain, a grant moves on to the next step (location, storage,
 * chooser), and a denial only shows a toast. Only the first result in each array is checked.
 */
@Override
public void onRequestPermissionsResult(int requestCode,  String permissions[],  int[] grantResults) {
	switch (requestCode) {
		case 1:
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(getActivity(), Message.Grant_Camera, Toast.LENGTH_SHORT).show();
				locationpermission();
			} else {
				Toast.makeText(getActivity(), Message.Unable_Camera, Toast.LENGTH_LONG).show();
			}
			return;

		case 2:
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(getActivity(), Message.Grant_Location, Toast.LENGTH_SHORT).show();
				storagePermission();
			}
			else {
				Toast.makeText(getActivity(), Message.Unable_Location, Toast.LENGTH_LONG).show();
			}
			return;
		case 3:
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(getActivity(),Message.Grant_Storage , Toast.LENGTH_SHORT).show();
				imageselect();
			} else {
				Toast.makeText(getActivity(), Message.Unable_Storage, Toast.LENGTH_LONG).show();

			}
			return;
	}
}

/**
 * Goes back to the inventory work list through WorkActivity.backFragment, both from the
 * don't-update button and from the "no" answer in NextPhoto.
 */
@Override
public void doBack() {
	WorkListInventory construc_Declar=new WorkListInventory();
	((WorkActivity) getActivity()).backFragment(construc_Declar, LocalDataBase.Tag_Inventory_List);

}

public void goForward() {
	InventoryCount inventoryCount = new InventoryCount();
	((WorkActivity) getActivity()).backFragment(inventoryCount, LocalDataBase.Tag_Inventory);

}


/**
 * Camera starts ACTION_IMAGE_CAPTURE with request code 1 and Gallery starts ACTION_PICK on
 * external images with code 2. onActivityResult tells the sources apart by these codes. Cancel
 * only restores the upload icon.
 */
public void imageselect(){
	final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
	alert.setTitle("Select Image");

	alert.setButton(AlertDialog.BUTTON_POSITIVE, "Camera", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(intent, 1);
			dialog.dismiss();
		}});

	alert.setButton(AlertDialog.BUTTON_NEUTRAL, "Cancel", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			iv_upload.setImageResource(R.drawable.uploag_icon);
		}});

	alert.setButton(AlertDialog.BUTTON_NEGATIVE, "Gallery", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(gallery, 2);
			dialog.dismiss();
		}});
	alert.show();
}

/**
 * Ignores any result other than RESULT_OK, so backing out of the camera or gallery keeps the
 * current image. Both branches set userimagebmpfinal for upload and userimagebmp for the 80x80
 * preview.
 */
@Override
public void onActivityResult(int requestCode, int resultCode, Intent intent) {
	super.onActivityResult(requestCode, resultCode, intent);

	if (resultCode == Activity.RESULT_OK) {
		if (requestCode == 1) {
			File file = new File(android.os.Environment.getExternalStorageDirectory().toString());

			try {

				// With no output file given, ACTION_IMAGE_CAPTURE returns a small bitmap in the
				// "data" extra. If that extra is missing, the outer catch leaves the current image
				// in place.
				bitmap = (Bitmap) intent.getExtras().get("data");
				int srcWidth = bitmap.getWidth();
				int srcHeight = bitmap.getHeight();
				Bitmap source = bitmap;

				// A landscape capture gets a preview and an upload bitmap rotated by 270 degrees
				// to portrait, as in the gallery branch. A scale to the same width and height
				// just makes a copy.
				if(srcWidth>srcHeight){

					bMapRotate=null;
					mat = new Matrix();
					mat.postRotate(270);
					bMapRotate = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, true);//rotating bitmap image
					// The rotated bitmap has swapped sides, e.g. a 160x120 capture rotates to
					// 120x160. Passing srcHeight and srcWidth here therefore keeps its size
					// unchanged.
					userimagebmpfinal=Bitmap.createScaledBitmap(bMapRotate,srcHeight,srcWidth, true);
					userimagebmp = Bitmap.createScaledBitmap(bMapRotate,width,height, true);
					iv_upload.setImageBitmap(userimagebmp);

				}
				else
				{
					userimagebmpfinal=Bitmap.createScaledBitmap(source,srcWidth,srcHeight, true);
					userimagebmp = Bitmap.createScaledBitmap(bitmap, width, height, true);
					bitmap= Bitmap.createScaledBitmap(bitmap, width, height, true);
					iv_upload.setImageBitmap(userimagebmp);
				}

				// Writes a JPEG at quality 100 named after the current milliseconds, e.g.
				// 1700000000000.jpg, into the Phoenix/default folder on external storage.
				String path1=Environment.getExternalStorageDirectory()+ File.separator + "Phoenix" + File.separator+"default";
				file.delete();
				File file1 = new File(path1,  (String.valueOf(System.currentTimeMillis()) + ".jpg"));
				try {
					OutputStream fOutputStream = new FileOutputStream(file1);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOutputStream);
					fOutputStream.flush();
					fOutputStream.close();
				} catch (IOException e) {
					// saving a local copy is optional
				}
			} catch (Exception e) {
				// capture result unusable; keep the current image
			}
		} else if (requestCode == 2) {
			// Gallery picks are read through the content resolver and then decoded. If
			// decoding gives null, a toast is shown and no image is kept.
			Uri uri = intent.getData();

			Bitmap thumbnail = null;
			try {
				InputStream inputStream = getActivity().getContentResolver().openInputStream(uri);
				thumbnail = BitmapFactory.decodeStream(inputStream);
				inputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			userimagebmpfinal=thumbnail;

			if(userimagebmpfinal!=null){

				int srcWidth = userimagebmpfinal.getWidth();
				int srcHeight = userimagebmpfinal.getHeight();
				// A landscape pick is rotated by 270 degrees, exactly as in the camera branch.
				// Portrait picks keep their decoded size.
				userimagebmpfinal=Bitmap.createScaledBitmap(userimagebmpfinal,srcWidth,srcHeight, true);

				if(srcWidth>srcHeight){
					bMapRotate=null;
					mat = new Matrix();
					mat.postRotate(270);
					userimagebmpfinal=Bitmap.createScaledBitmap(thumbnail,srcWidth,srcHeight, true);
					// The decoded bitmap is recycled only after both the rotated copy and the
					// scaled copy have been taken from it.
					bMapRotate = Bitmap.createBitmap(thumbnail, 0, 0, thumbnail.getWidth(), thumbnail.getHeight(), mat, true);//rotating bitmap image
					thumbnail.recycle();
					userimagebmpfinal=Bitmap.createScaledBitmap(bMapRotate,srcHeight,srcWidth, true);
					userimagebmp = Bitmap.createScaledBitmap(bMapRotate, width, height, true);
					iv_upload.setImageBitmap(userimagebmp);
				}
				else
				{
					userimagebmpfinal=Bitmap.createScaledBitmap(thumbnail,srcWidth,srcHeight, true);
					userimagebmp = Bitmap.createScaledBitmap(thumbnail, width, height, true);
					iv_upload.setImageBitmap(userimagebmp);
				}
			}
			else
			{
				Toast.makeText(getActivity(),Message.Unable_Access_Phone_Memory,Toast.LENGTH_SHORT).show();
			}
		}
	}
}
/**
 * Compresses the whole bitmap into memory as JPEG quality 85 and returns the bytes. The update
 * handler Base64-encodes them.
 */
public byte[] getBytesFromBitmap(Bitmap bitmap) {
	ByteArrayOutputStream stream = new ByteArrayOutputStream();
	bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
	return stream.toByteArray();
}


/**
 * Fetches the server's date on a background thread and writes it into WebDate. A non-cancelable
 * progress dialog blocks the form until onPostExecute dismisses it.
 */
private class GetSystemDate extends AsyncTask<String, String, String> {
	JSONParser JPRS;
	String jsonStr;
	String url;
	private JSONArray ArraySanction, ArrayWorkList, ArrayProgress;
	String Result = null;
	private JSONObject emp;
	ProgressDialog progressDialogqqqqq;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...",
				"Processing...", false, false, null);

		// The raw resource value is passed through Url.GetUrl before use.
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

		// A null response, or a reply without a "Todaydate" string, leaves WebDate as "". That
		// falls back to the device date in onPostExecute.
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
	protected void onPostExecute(String Result) {
		progressDialogqqqqq.dismiss();
		// The text shown here is later read back as StDate, so the upload uses the server date
		// whenever one was received.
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
/**
 * Posts the photo record and reads the outcome into intime_response: "true" for success, another
 * string for a refusal, or null when the reply cannot be parsed.
 */
private class UploadPhotoForRoad  extends AsyncTask<String, String, String> {
	JSONParser JPRS;
	String jsonStr;
	String url;
	ProgressDialog progressDialogqqqqq2;
	String Result = null;
	JSONArray jarr=new JSONArray();
	JSONObject jsonObj=new JSONObject();
	JSONObject jsonObj1=new JSONObject();

	String Resulttttttt = null;
	String intime_response="",intime_message="";

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		progressDialogqqqqq2 = new ProgressDialog(getActivity());
		progressDialogqqqqq2.setMessage("Please wait....");
		progressDialogqqqqq2.setCancelable(false);
		progressDialogqqqqq2.setCanceledOnTouchOutside(false);
		progressDialogqqqqq2.show();

		// The endpoint comes straight from the resource here; the URL field is not read.
		url=getString(R.string.Url_PostPhoto_Invent_Build);

		try {
			// The Base64 text has each '/' turned into '_' before sending, e.g. "ab/c+" is sent as
			// "ab_c+".
			StImageString=StImageString.replace("/", "_");
			jsonObj.put("PhotoDate",StDate);
			jsonObj.put("PhotoRemarks",StDescription);
			jsonObj.put("Base64String",StImageString);
			// Integer.parseInt needs the id strings to be numeric. The catch below covers only
			// JSONException.
			jsonObj.put("BuildingId",Integer.parseInt(LocalDataBase.BuildingId));
			jsonObj.put("OfficeId",Integer.parseInt(LocalDataBase.OfficeId));
			jsonObj.put("UserID", Integer.parseInt(LocalDataBase.UserId));
			jsonObj.put("OfficeCode", LocalDataBase.OfficeCode);
			jsonObj.put("OfficeUserType", LocalDataBase.UserType);
			jsonObj.put("AppLoginId", getString(R.string.AppLoginId));
			jsonObj.put("AppPassword", getString(R.string.AppPassword));
			jsonObj.put("WSName", getString(R.string.WSName));
			jsonObj.put("IMEI", StImeI);
			jsonObj.put("UpdateStep", "3");
		}catch (JSONException e) {
			e.printStackTrace();
		}

		// The server receives a one-element JSON array holding this object.
		jarr.put(jsonObj);
	}

	@Override
	protected String doInBackground(String... params) {
		// A "Message" value other than the text "null" counts as a refusal. Only when Message is
		// null or "null" is "Result" read as the outcome. A missing key throws JSONException,
		// which sets the response to null.
		try {
			Resulttttttt = HttpPostCall.call(url, jarr,getActivity());
			if (Resulttttttt != null) {
				JSONObject emp = new JSONObject(Resulttttttt);
				intime_message = emp.getString("Message");
				if(intime_message!=null && !intime_message.equals("null")){
					intime_response = "false";
				}
				else
				{
					intime_response=emp.getString("Result");
				}
			} else {
				intime_response = "false";
				intime_message = "Run time error";
			}

			System.out.println("response" + intime_response);

		} catch (JSONException e) {
			e.printStackTrace();
			intime_response = null;
		}

		return null;
	}

	@Override
	protected void onPostExecute(String Result)
	{
		progressDialogqqqqq2.dismiss();

		// A null response shows the crash message, "true" opens the next-photo prompt with a
		// success toast, and anything else shows the not-updated toast.
		if(intime_response!=null){

			if(intime_response.equals("true")){
				NextPhoto(Message.AskForAnotherPhoto);
				Toast.makeText(getActivity(),Message.Succesfully_Updated,Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(getActivity(),Message.NotSuccessfully_Updated,Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
		}
	}


	@Override
	protected void onCancelled() {
	}
}
/**
 * Shows a yes/no dialog with the given text in the second header layout. The dialog cannot be
 * dismissed by back or by an outside touch, so the user must tap one of the two answers.
 */
public void NextPhoto(String message){
	final Dialog dialog = new Dialog(getActivity());
	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	dialog.setContentView(R.layout.dialogue_yes_no);
	dialog.setCancelable(false);
	dialog.setCanceledOnTouchOutside(false);
	System.out.println("Message" + message);
	TextView dialog_header= (TextView) dialog.findViewById(R.id.dialog_header);
	TextView dialog_header_2= (TextView) dialog.findViewById(R.id.dialog_header_2);
	TextView tv_yes_img = (TextView) dialog.findViewById(R.id.tv_yes);
	TextView tv_no_img = (TextView) dialog.findViewById(R.id.tv_no);
	LinearLayout ll_yes_no_header =(LinearLayout) dialog.findViewById(R.id.ll_yes_no_header);
	LinearLayout ll_header_yes_no =(LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);
	ll_yes_no_header.setVisibility(View.GONE);
	ll_header_yes_no.setVisibility(View.VISIBLE);
	dialog_header_2.setText(message);

	tv_no_img.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			doBack();

			dialog.dismiss();
		}
	});

	tv_yes_img.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// "Yes" replaces this screen with a new, empty instance, so the form, bitmaps and date
			// all start over.
			PhotoUploadBuilding photoUploadBuilding=new PhotoUploadBuilding();
			((WorkActivity) getActivity()).changefragmentwithoutanim(photoUploadBuilding, LocalDataBase.Tag_Invent_Photo);
			dialog.dismiss();
		}
	});
	dialog.show();
}
}
