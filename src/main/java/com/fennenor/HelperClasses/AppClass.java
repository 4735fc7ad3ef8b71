/*
 * Installs a process-wide handler at startup that records each uncaught exception's text and a
 * crash flag in the "Crash_Details" preferences, opens a crash screen and ends the process;
 * UpdateCrashReport() later posts the stored cause to a web service and wipes those preferences
 * when the server answers "true". A static reference to the single application instance lets
 * static helpers reach a context through context(). The rest are independent helpers: input
 * checks, network, GPS, camera and battery queries, bearing and distance math, day counting,
 * preference access, image shrinking and rotation, and JSON/Base64 packing of image records. The
 * two AsyncTasks write through the same editor field as the crash handler, so whatever they store
 * lands in the crash preference file.
 */
package com.fennenor.HelperClasses;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Camera;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.Models.inspection.ModelImageRoad;
import com.fennenor.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppClass extends Application
{
	public static String CurrentLocation = "";
	public static String LocalCircularUrl = "pwd_circular";
	/**
	 * Directory in which isFileExist looks up a file name.
	 */
	public static String LocalCircularUrlGet = "/sdcard/pwd_circular";
	//DEBUG VARIABLES
	public static String WebServiceDebugFile = "sdcard/V4RideLog.txt";
	/**
	 * Compared case-insensitively by iSBlank.
	 */
	static String blank = "";
	public static String zero = "0";
	/**
	 * Static, so every caller shares one list; MatchIDAdd, MatchIdNull and MatchIdSize add to it,
	 * clear it and count it.
	 */
	public static List<String> MatchId = new ArrayList<String>();
	public static boolean InternetFlag = false;
	Runnable AvailableDeriverServicetask;
	PrintWriter oos;
	private PendingIntent pendingIntent;
	private PendingIntent pendingIntent_data_send;
	PowerManager pm;
	ProgressDialog progressDialog;
	Socket socket;
	PowerManager.WakeLock wl;
	boolean AvailableDriverAscynStatus = false;
	boolean AvailablePassAscynStatus = false;
	public ScheduledExecutorService AvailableDriverServiceSchedule = Executors.newSingleThreadScheduledExecutor();
	/* Crash Logs */
	SharedPreferences sharedPreferences;
	SharedPreferences sharedUserDetail;
	SharedPreferences.Editor editor;
	/**
	 * Assigned in onCreate; context() hands static helpers this instance's application context.
	 */
	private static AppClass mApp = null;

	/**
	 * Opens the crash preferences and editor before installing the handler, because
	 * handleUncaughtException writes through both fields; the default handler covers every thread
	 * that has no handler of its own.
	 */
	@Override
	public void onCreate()
	{
		super.onCreate();
		sharedPreferences = getApplicationContext().getSharedPreferences("Crash_Details", 0);
		editor = sharedPreferences.edit();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler()
		{
			@Override
			public void uncaughtException(Thread paramThread, Throwable paramThrowable)
			{
				handleUncaughtException(paramThread, paramThrowable);
			}
		});
		mApp = this;
	}

	/**
	 * Filled by UpdateCrashReport() just before the task starts and read by its onPreExecute into
	 * the report body.
	 */
	int sdkVersion = 0;
	String ModelNo = "";

	/**
	 * Clears Is_Crash before sending; the task puts it back to true if the upload fails, or wipes
	 * the whole crash file if it succeeds. Reopens the editor on Crash_Details and loads
	 * "userDetail", which the task reads for a fallback phone number. Call from the main thread,
	 * as AsyncTask requires.
	 */
	public void UpdateCrashReport()
	{
		sharedPreferences = getApplicationContext().getSharedPreferences("Crash_Details", 0);
		sharedUserDetail = getApplicationContext().getSharedPreferences("userDetail", 0);
		editor = sharedPreferences.edit();
		editor.putBoolean(LocalDataBase.Is_Crash, false);
		editor.commit();
		try
		{
			sdkVersion = Build.VERSION.SDK_INT;
			ModelNo = Build.MODEL;
		}
		catch (Exception e)
		{
			// On failure the report still goes out, with 0 and an empty model.
			sdkVersion = 0;
			ModelNo = "";
		}

		new UpdateCrashReport().execute();
	}

	/**
	 * Builds one JSON object, wraps it in a one-element array, posts it with HttpPostCall.call in
	 * the background and keeps the reply's "Result" field in WebResponse for onPostExecute.
	 */
	class UpdateCrashReport extends AsyncTask<String, Void, String>
	{
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		String Result, WebResponse;

		String url = "";

		protected void onPreExecute()
		{
			super.onPreExecute();
			// The endpoint is the base address from a string resource plus the API path and its
			// login query parameters.
			url = getString(R.string.url_crash_report) + "/api/AppIssue/PostAppIssue?AppLoginId=YOUR_APP_LOGIN_ID"
					+ "&AppPassword=YOUR_APP_PASSWORD&WSName=PostAppIssue";

			try
			{
				// Formats the send time as year/month/day, an underscore, then
				// hours:minutes:seconds.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd_HH:mm:ss");
				String datetime = sdf.format(new Date());

				jsonObject.put("Id", 0);
				// The stored cause may hold several exceptions joined with "__" by
				// handleUncaughtException; all of them go out in one description.
				jsonObject.put("IssueDescription",
						sharedPreferences.getString(LocalDataBase.Crash_Cause, "") + " Came on Date n Time :- " + datetime
								+ " This error of  :- " + getResources().getString(R.string.Error_During));
				jsonObject.put("DeviceID", LocalDataBase.ImeiNumber);
				jsonObject.put("AppName", "PWD Online");
				// Prefers the number in LocalDataBase.Mobile; when that is empty, falls back to
				// the saved "MobileNo", or ten zeros if none was saved.
				if (!LocalDataBase.Mobile.equals(""))
					jsonObject.put("PhoneNo", LocalDataBase.Mobile);
				else
					jsonObject.put("PhoneNo", sharedUserDetail.getString("MobileNo", "0000000000"));
				jsonObject.put("UpdateRemark", "");
				jsonObject.put("Status", 0);
				jsonObject.put("PageName", sharedPreferences.getString(LocalDataBase.PageName, ""));
				jsonObject.put("Version", getResources().getString(R.string.Version));
				jsonObject.put("AndroidVersionNo", String.valueOf(sdkVersion));
				jsonObject.put("MobileModel", ModelNo);
				jsonObject.put("UpdateBy", "");

			}
			catch (JSONException e1)
			{
				e1.printStackTrace();
			}

			// A JSONException above skips the remaining fields, but the partly filled object is
			// still sent.
			jsonArray.put(jsonObject);
		};

		@Override
		protected String doInBackground(String... arg0)
		{
			// A null or non-JSON reply sets Result to null, which onPostExecute treats as a failed
			// upload.
			Result = HttpPostCall.call(url, jsonArray, getApplicationContext());

			if (Result != null && isJSONValid(Result))
			{
				try
				{
					JSONObject jsonObject = new JSONObject(Result);

					// getString throws when "Result" is missing; WebResponse then stays null and
					// the upload counts as failed.
					WebResponse = jsonObject.getString("Result");

				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			else
				Result = null;

			// The outcome travels in the Result and WebResponse fields, not in the return value.
			return null;

		}

		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			// Only the exact string "true" counts as success; clear() then removes every key in
			// Crash_Details, including the cause, page name and flag.
			if (Result != null && WebResponse != null && WebResponse.equals("true"))
			{
				editor.clear();
				editor.commit();
			}
			else
			{
				// Keeps the stored cause and marks the crash as pending again.
				editor.putBoolean(LocalDataBase.Is_Crash, true);
				editor.commit();
			}
		}
	}

	/**
	 * Posts the push token and IMEI to the installation endpoint and stores the reply in
	 * Preference_Is_Install through the shared editor, that is, in the Crash_Details file.
	 */
	public class PostInsatallationDetail extends AsyncTask<String, String, String>
	{
		String Result;
		String WebMessage;
		String WebResponse;
		String url;
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			url = getString(R.string.Url_Installation);
			try
			{
				jsonObject.put("UserID", "PWD Online");
				jsonObject.put("TokenId", LocalDataBase.TokenId);
				jsonObject.put("SenderType", "A");
				jsonObject.put("AppLoginId", "AppLoginId");
				jsonObject.put("AppPassword", "AppPassword");
				jsonObject.put("WSName", "WSName");
				jsonObject.put("IMEI", LocalDataBase.ImeiNumber);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			jsonArray.put(jsonObject);
		}

		@Override
		protected String doInBackground(String... arg0)
		{
			Result = HttpPostCall.call(url, jsonArray, getApplicationContext());
			// No isJSONValid check here: a non-JSON reply throws inside the try, leaves
			// WebResponse null, and nothing is stored.
			if (Result != null)
			{
				try
				{
					JSONObject jsonObject = new JSONObject(Result);
					WebResponse = jsonObject.getString("Result");
					WebMessage = jsonObject.getString("Message");
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			if (Result != null)
			{
				if (WebResponse != null && WebResponse.equals("true"))
				{
					editor.putBoolean(LocalDataBase.Preference_Is_Install, true);
					editor.commit();
				}
				else if (WebResponse != null && WebResponse.equals("false"))
				{
					// This value is only staged in the editor; it reaches storage with the
					// editor's next commit.
					editor.putBoolean(LocalDataBase.Preference_Is_Install, false);
				}
			}
		}
	}

	private void handleUncaughtException(Thread paramThread, Throwable paramThrowable)
	{
		// Get Cause from Exeption
		String CrashCouse = paramThrowable.toString();
		// Appends to any cause not yet uploaded: a stored "A" followed by a crash "B" gives
		// "A__B".
		String CrashCouseLocal = sharedPreferences.getString(LocalDataBase.Crash_Cause, null);

		if (CrashCouseLocal != null)
		{
			editor.putString(LocalDataBase.Crash_Cause, CrashCouseLocal + "__" + CrashCouse);
		}
		else
		{
			editor.putString(LocalDataBase.Crash_Cause, CrashCouse);
		}

		// Set Is Crash True
		editor.putBoolean(LocalDataBase.Is_Crash, true);
		// commit() writes synchronously, so the cause and flag are on disk before the process is
		// killed below.
		editor.commit();

		Intent intent = new Intent(getApplicationContext(), AppCrashActivity.class);
		// NEW_TASK is required when starting from the application context; with CLEAR_TASK the
		// crash screen replaces whatever task was showing.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		// The crashed thread can't go on: ending the process lets Android start the crash screen
		// in a fresh one.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(10);
	}

	// CONTEXT
	public static Context context()
	{
		// Throws NullPointerException if called before onCreate has set mApp.
		return mApp.getApplicationContext();
	}

	// Check Given Object is JSON Data or Not
	public boolean isJSONValid(String jsonInString)
	{

		// Tries an object first, then an array: "{}" and "[1,2]" give true, "abc" fails both
		// parses and gives false.
		try
		{
			JSONObject jsonObject = new JSONObject(jsonInString);
		}
		catch (JSONException ex)
		{
			try
			{
				JSONArray jsonArray = new JSONArray(jsonInString);
			}
			catch (JSONException ex1)
			{
				return false;
			}
		}
		return true;
	}

	// Set Spannable On Text
	public Spannable setLinkable(String InputText)
	{

		// Todo check null
		Spannable span = new SpannableString(InputText);
		// 0xFF0000FF is opaque blue in ARGB; both spans cover the whole text, and the exclusive
		// flags keep text inserted at either end unstyled.
		span.setSpan(new ForegroundColorSpan(0xFF0000FF), 0, InputText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new UnderlineSpan(), 0, InputText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return span;
	}

	//Hide Keyboard Force
	public void hideKeyboard(View view)
	{
			// The view supplies the window token of the window whose soft keyboard is closed.
			InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	// VALIDATE NUMBER
	public static String isvalidnumber(String mobile)
	{
		// Returns "0" for an empty string, otherwise "True" or "False" from getTrue/getFalse. Only
		// the length and first character are examined: "9876543210" gives "True", "5876543210"
		// gives "False" for its first digit, and "98765" gives "False" for its length.
		String response = "0";

		if (!mobile.equals(""))
		{
			int lenght = mobile.length();
			char first = mobile.charAt(0);
			if (lenght == 10 && (first != '1' && first != '2' && first != '3' && first != '4' && first != '5' && first != '6'))
			{
				response = getTrue();
			}
			else
			{
				response = getFalse();
			}
		}
		return response;
	}

	// VALIDATA EMAIL
	public static final boolean isValidEmail(CharSequence target)
	{
		// null gives false; otherwise the whole input must match Android's built-in email pattern.
		if (target == null)
		{
			return false;
		}
		else
		{
			return Patterns.EMAIL_ADDRESS.matcher(target).matches();
		}
	}

	// GET TRUE AND FALSE
	public static String getFalse()
	{
		// isvalidnumber returns these strings, so callers compare text with this exact
		// capitalisation.
		return "False";
	}

	public static String getTrue()
	{
		return "True";
	}

	// GET IMAGE FROM LOCAL PATH
	public Bitmap getBitmap(String Url)
	{
		// Looks in a fixed directory under the given name; decodeFile yields null for a missing or
		// unreadable file, and an exception also ends in null.
		Bitmap bitmap = null;
		try
		{
			File yourDir = new File("/sdcard/com.pwd.sewa/compImages/" + Url);
			bitmap = BitmapFactory.decodeFile(yourDir.getAbsolutePath());

			if (bitmap == null)
			{
				bitmap = null;
			}
			else
			{
				bitmap = bitmap;
			}
		}
		catch (Exception e)
		{
			bitmap = null;
		}

		return bitmap;
	}

	// GET CURRENT LOCATION
	public String GetCurrentAddres(Context context)
	{
		// Reverse-geocodes the GPSTracker position and joins the first result's first three
		// address lines with ", ". When the lookup throws, the lines not yet read stay empty but
		// the joins still run: a result with a single line "A" fails on the second and returns "A,
		// ", and a lookup that fails outright returns ", ". With location off it shows the
		// settings alert and returns null.
		double latitude = 0.0;
		double longitude = 0.0;
		String getAddres = null;
		String mainaddres = "", addres1 = "", addres2 = "";
		GPSTracker gps = new GPSTracker(context);

		gps = new GPSTracker(context);

		// check if GPS enabled
		if (gps.canGetLocation())
		{
			latitude = gps.getLatitude();
			longitude = gps.getLongitude();

			Geocoder geocoder = new Geocoder(context);
			List<Address> addresses = null;
			Address obj = null;
			try
			{
				addresses = geocoder.getFromLocation(latitude, longitude, 1);
				obj = addresses.get(0);
				getAddres = obj.toString();
				mainaddres = obj.getAddressLine(0).toString();
				if (mainaddres == null)
				{
					mainaddres = "";
				}
				addres1 = obj.getAddressLine(1).toString();
				if (addres1 == null)
				{
					addres1 = "";
				}
				else
				{
					addres1 = ", " + addres1;
				}

				addres2 = obj.getAddressLine(2).toString();
				if (addres2 == null)
				{
					addres2 = "";
				}
				else
				{
					addres2 = ", " + addres2;
				}
			}
			catch (Exception e)
			{
				getAddres = MessageString.SearchSaveDestination;
			}
			mainaddres = mainaddres.concat(addres1);
			mainaddres = mainaddres + ", ";
			mainaddres = mainaddres.concat(addres2);
		}
		else
		{
			// can't get location
			// GPS or Network is not enabled
			// Ask user to enable GPS/network in settings
			gps.showSettingsAlert();
			mainaddres = null;
		}

		return mainaddres;
	}

	// CHECK PASSWORD STRENGTH
	public final String checkPasswordStrength(String password)
	{
		// Returns "0" for an empty password; otherwise the code of the first branch below that
		// matches, or "" if none does.
		String PassStrength = "0";// Empty Password
		if (!password.equals(""))
		{

			String number = "[0-9]";
			String lowercase = "[a-zA-z]";
			String special_character = "[!@#$%&*()_+=|<>?{}\\[\\]~-]";
			String len = ".{8}";
			String respose = "";

			Pattern pNumber = Pattern.compile(number);
			Pattern pLower = Pattern.compile(lowercase);
			Pattern pSpecial = Pattern.compile(special_character);
			Pattern pLen = Pattern.compile(len);

			Matcher mLower = pLower.matcher(password);
			Matcher mNumber = pNumber.matcher(password);
			Matcher mSpecial = pSpecial.matcher(password);
			Matcher mLen = pLen.matcher(password);

			int count = 0;
			// Counts the characters among the password's bytes in the default charset that are
			// ASCII digits; the second branch needs this count to be zero.
			for (byte b : password.getBytes())
			{
				if (Character.isDigit((char) b))
					++count;
				System.out.println("asdf" + count);
			}

			// Each find() call continues from where the same matcher stopped. Traces: "12345"
			// gives "1"; "abcdef" skips the first branch because no digit is found and gives "2";
			// "abc123" fails the first branch on 'a', finds 'b' in the second but the count is 3,
			// finds '2' in the third, and ends with "".
			if (mNumber.find() && !mLower.find())
			{
				respose = "1";// Digits without letters
			}
			else if (mLower.find() && count == 0)
			{
				respose = "2";// Letters without digits
			}
			else if (!mNumber.find() && !mLower.find() && !mSpecial.find())
			{
				respose = "0";// No digits, letters or special characters
			}

			PassStrength = respose;
		}
		System.out.println("response" + PassStrength);
		return PassStrength;
	}

	// GET IMAGE NAME
	public final String getImageName(String gallery_uri)
	{

		// Returns the first run of fifteen consecutive digits, or "" for an empty or digit-poor
		// input; a longer run yields its first fifteen, so "img_1234567890123456.jpg" gives
		// "123456789012345".
		String img_name = "";
		if (!gallery_uri.equals(""))
		{

			String imgName = "[0-9]{15}";

			Pattern pImgName = Pattern.compile(imgName);
			Matcher mImgName = pImgName.matcher(gallery_uri);

			while (mImgName.find())
			{

				img_name = mImgName.group(0);

				return img_name;
			}
		}

		System.out.println("response");
		return img_name;

	}

	// OTP VARIFICATION
	public final String OtpValidation(String message)
	{

		// Concatenates every digit in the message in order, so "Your code is 48 21" gives "4821";
		// an empty message returns the text "Empty message".
		String OTP = "";
		if (!message.equals(""))
		{

			String number = "[0-9]";

			Pattern pNumber = Pattern.compile(number);

			Matcher mNumber = pNumber.matcher(message);

			StringBuilder builder = new StringBuilder();
			while (mNumber.find())
			{

				String match = mNumber.group();
				builder.append(match);
			}

			OTP = builder.toString();
			System.out.println("OTP" + OTP);
		}
		else
		{
			OTP = "Empty message";
		}

		System.out.println("response" + OTP);
		return OTP;
	}

	// WRITE LOG FILE
	public static void writeToFile(String log, String tag)
	{
		// Opens the file in append mode, so each call adds one line prefixed with GetDate(); the
		// file is created if absent.
		System.out.println("V4Ride Log: " + log);
		log = GetDate() + " " + log + "\n";
		FileOutputStream fos = null;
		File file = null;
		try
		{
			file = new File(WebServiceDebugFile);
			fos = new FileOutputStream(file, true);
			fos.write(log.getBytes());
			fos.close();
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	// DELETE LOG FILE
	public static void DeleteLogFile()
	{
		// Removes the file writeToFile appends to; the next writeToFile call creates it again.
		File file = null;
		file = new File(WebServiceDebugFile);
		file.delete();
	}

	// SEND LOG MAIL
	public static void EmailLogFile(String account)
	{
		try
		{
			AppClass mAppclass = (AppClass) context();
		}
		catch (Exception e)
		{
			Log.e("SendMail", e.getMessage(), e);
		}

	}

	public String getSharedPreferences(String arg0)
	{
		return null;
	}

	// CHECK IS FILE EXIST OR NOT ON LOCAL STORAGE
	public boolean isFileExist(String FileName)
	{

		boolean exist = false;
		// Looks up the name inside LocalCircularUrlGet.
		File file = new File(LocalCircularUrlGet, FileName);
		if (file.exists())
		{
			exist = true;
		}
		else
		{
			exist = false;
		}

		return exist;

	}

	// OPEN PDF OR FILE
	public void viewFile(String FileName, Context mContext)
	{
		// Asks the package manager for an app that can view PDFs first, because startActivity with
		// no handler throws; with none it shows a toast instead. The intent lacks NEW_TASK, so
		// mContext has to be an Activity.
		PackageManager packageManager = getPackageManager();
		File file = new File(FileName);
		Intent testIntent = new Intent(Intent.ACTION_VIEW);
		testIntent.setDataAndType(Uri.fromFile(file), "application/pdf");
		List<ResolveInfo> list = packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);

		if (list.size() > 0)
		{
			testIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mContext.startActivity(testIntent);
		}
		else
		{
			Toast.makeText(getApplicationContext(), "Your device not don't have pdf viewer.", Toast.LENGTH_LONG).show();

		}

	}

	// VIEW FILE
	public void viewFile2(String FileName, Context mContext)
	{
		// Behaves as viewFile, differing only in the toast text.
		PackageManager packageManager = getPackageManager();
		File file = new File(FileName);
		Intent testIntent = new Intent(Intent.ACTION_VIEW);
		testIntent.setDataAndType(Uri.fromFile(file), "application/pdf");
		List<ResolveInfo> list = packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);

		if (list.size() > 0)
		{
			testIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mContext.startActivity(testIntent);
		}
		else
		{
			Toast.makeText(getApplicationContext(), "Your device don't have pdf viewer.", Toast.LENGTH_LONG).show();
		}
	}

	// Add MatchId
	public void MatchIDAdd(String Id)
	{
		// Duplicates are kept, and MatchIdSize counts each copy.
		MatchId.add(Id);
	}

	// Add MatchId null
	public void MatchIdNull()
	{
		MatchId.clear();
	}

	public int MatchIdSize()
	{
		return MatchId.size();
	}

	public void AvailableDriverStart()
	{
	}

	
	// chech front camera exist or not
	public boolean IsFrontExist()
	{
		// Stops at the first front-facing camera; a device with no cameras gives false.
		boolean header = false;
		int noOfCameras = Camera.getNumberOfCameras();
		for (int i = 0; i < noOfCameras; i++)
		{
			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
			Camera.getCameraInfo(i, cameraInfo);
			if (Camera.CameraInfo.CAMERA_FACING_FRONT == cameraInfo.facing)
			{
				header = true;
				break;
			}
			else
			{
				header = false;
			}

		}
		return header;
	}

	// Set Available Driver Service Status
	public void SetAvailableDriverAscynStatus(boolean status)
	{
		// These flags live on the application instance and start out false again whenever the
		// process restarts.
		AvailableDriverAscynStatus = status;
	}

	// Get Available Driver Service Status
	public boolean getAvailableDriverAscynStatus()
	{
		return AvailableDriverAscynStatus;
	}

	// Set Available Pass Service Status
	public void SetAvailablePassAscynStatus(boolean status)
	{
		AvailablePassAscynStatus = status;
	}

	// Get Available Pass Service Status
	public boolean getAvailablePassAscynStatus()
	{
		return AvailablePassAscynStatus;
	}

	// Service CurrentLocationWithGps
	boolean CurrentLocationWithGpsStaus = false;

	public void SetCurrentLocationWithGpsStaus(boolean status)
	{
		CurrentLocationWithGpsStaus = status;
	}

	// Get CurrentLocationWithGps Status
	boolean GetCurrentLocationWithGpsStaus()
	{
		return CurrentLocationWithGpsStaus;
	}

	// Set Debug Value
	Boolean Debug = false;

	public void SetDebug(Boolean Status)
	{
		Debug = Status;
	}

	// Get Debug Value
	public Boolean getDebug()
	{
		return Debug;
	}

	// GPS IS ON OR OFF
	public boolean IsGps()
	{
		// Checks the GPS provider only, not network location; any exception counts as off.
		boolean GPSString = false;
		try
		{
			LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			GPSString = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		}
		catch (Exception E)
		{
			GPSString = false;
		}
		return GPSString;
	}

	// CHECK INTERNET
	public boolean CheckInternet(Context mContext)
	{

		// Delegates to isNetworkAvailable.
		boolean Internet = false;
		Internet = isNetworkAvailable();
		return Internet;

	}

	// To Check Internet
	public boolean isNetworkAvailable()
	{
		// Checks Wi-Fi, then mobile data, then the active network; the first one found connected
		// returns true, and false only when all three are absent or disconnected.
		boolean MobileDataNotConnect = false;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (mobile != null && mobile.isConnected())
		{
			MobileDataNotConnect = true;

			return MobileDataNotConnect;
		}

		NetworkInfo NoNMob = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (NoNMob != null && NoNMob.isConnected())
		{
			MobileDataNotConnect = true;
			return MobileDataNotConnect;
		}

		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnected())
		{
			MobileDataNotConnect = true;
			return MobileDataNotConnect;
		}

		return MobileDataNotConnect;
	}

	/**
	 * Local-time "yyyy-MM-dd HH:mm:ss", used by writeToFile as the line prefix.
	 */
	public static String GetDate()
	{
		String LastReadingDate = null;
		try
		{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			LastReadingDate = sdf.format(new Date());
		}
		catch (Exception E)
		{
			
		}

		return LastReadingDate;
	}

	// get battery
	public double GetBatteryInfo()
	{
		double batteryPercentage = -1;
		try
		{
			// Registering a null receiver registers nothing; it just returns the sticky
			// battery-changed broadcast.
			Intent batteryIntent = getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

			int level = batteryIntent.getIntExtra("level", -1);

			double scale = batteryIntent.getIntExtra("scale", -1);
			if (level >= 0 && scale > 0)
			{
				// scale is a double, so the division keeps fractions: level 3 of scale 4 gives
				// 75.0. A missing extra leaves -1.
				batteryPercentage = (level * 100) / scale;
			}
		}
		catch (Exception E)
		{
			batteryPercentage = -1;
		}
		return batteryPercentage;
	}

	// Get Guide Direction
	public String getDirectionArrow(Location location)
	{
		// Returns "DNF" when the fix has no bearing and null if location is null, as the
		// NullPointerException lands in the catch.
		String bearingArrow = "DNF";
		try
		{
			if (!location.hasBearing())
			{
				return bearingArrow;
			}
			double bearing = location.getBearing();
			// North, east, south and west each cover 22.5 degrees and the diagonals 67.5 degrees:
			// 350 gives "N", 45 gives "NE", 90 gives "E".
			if (bearing > 348.75 || bearing <= 11.25)
			{
				bearingArrow = "N";
			}
			else if (bearing > 11.25 && bearing <= 78.75)
			{
				bearingArrow = "NE";
			}
			else if (bearing > 78.75 && bearing <= 101.25)
			{
				bearingArrow = "E";
			}
			else if (bearing > 101.25 && bearing <= 168.75)
			{
				bearingArrow = "SE";
			}
			else if (bearing > 168.75 && bearing <= 191.25)
			{
				bearingArrow = "S";
			}
			else if (bearing > 191.25 && bearing <= 258.75)
			{
				bearingArrow = "SW";
			}
			else if (bearing > 258.75 && bearing <= 281.25)
			{
				bearingArrow = "W";
			}
			else if (bearing > 281.25 && bearing <= 348.75)
			{
				bearingArrow = "NW";
			}
		}
		catch (Exception E)
		{
			bearingArrow = null;
		}
		return bearingArrow;
	}

	public double distance(double lat1, double lon1, double lat2, double lon2)
	{
		double distance = 0;
		try
		{
			double theta = lon1 - lon2;
			// Spherical law of cosines, giving the cosine of the central angle between the two
			// points.
			distance = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2))
					+ Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
			// Clamping to [-1, 1] keeps acos from returning NaN when rounding pushes the value
			// just past 1 for nearly identical points.
			distance = Math.acos(Math.max(-1.0, Math.min(1.0, distance)));
			distance = rad2deg(distance);
			// Degrees of arc times 60 nautical miles per degree times 1852 metres per nautical
			// mile gives metres: one degree of latitude apart gives 111120.
			distance = distance * 60l * 1852l;
		}
		catch (Exception E)
		{
			System.out.println("V4Ride Log: Distance Function Catch");
		}
		return distance;
	}

	private double deg2rad(double deg)
	{
		return (deg * Math.PI / 180.0);
	}

	private double rad2deg(double rad)
	{
		return (rad * 180.0 / Math.PI);
	}

	public static boolean iSBlank(String str)
	{
		// true means the string is non-empty: "" gives false, " " gives true; null throws.
		if (str.equalsIgnoreCase(blank))
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	// Get Value
	public String GetValue(String Key)
	{
		// Reads the default preferences, a separate file from Crash_Details and userDetail; a
		// missing key gives "".
		SharedPreferences GetValue = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		return GetValue.getString(Key, "");
	}

	// Set Value
	public void SetValue(String key, String Data)
	{

		SharedPreferences SetValue = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		SharedPreferences.Editor editor = SetValue.edit();
		editor.putString(key, Data);
		// commit() writes synchronously, so the value is on disk when SetValue returns.
		editor.commit();

	}

	// Alert Mag: a dialog needs an activity's window, which the application has not
	public void alert_mag(Activity activity, String msg)
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);

		dialog.setMessage(msg);
		// The listener does nothing; the dialog's button dismisses it by itself.
		dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialoginterface, int i)
			{
			}
		});

		dialog.show();
	}

	// Get Days between 2 Dates
	public int get_count_of_days(String Createdtime, String Endtime)
	{
		// Counts days from the start date to the end date, both "dd/MM/yyyy": day 1 to day 11 of
		// one month gives 10, and swapping them gives -10.
		SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

		Date createdconvertedDate = null, expireCnvertedDate = null, todayWithZeroTime = null;
		try
		{

			createdconvertedDate = myFormat.parse(Createdtime);
			expireCnvertedDate = myFormat.parse(Endtime);

			String date = myFormat.format(new Date());

			todayWithZeroTime = myFormat.parse(date);
		}
		catch (ParseException e)
		{
			// A date in another form than dd/MM/yyyy gives -1, as an end before the start does, so
			// a caller refuses it instead of crashing on the null date.
			e.printStackTrace();
			return -1;
		}

		int c_year = 0, c_month = 0, c_day = 0;
		// Both branches take the year, month and day of the start date.
		if (createdconvertedDate.after(todayWithZeroTime))
		{
			Calendar c_cal = Calendar.getInstance();
			c_cal.setTime(createdconvertedDate);
			c_year = c_cal.get(Calendar.YEAR);
			c_month = c_cal.get(Calendar.MONTH);
			c_day = c_cal.get(Calendar.DAY_OF_MONTH);
		}
		else
		{
			Calendar c_cal = Calendar.getInstance();
			c_cal.setTime(createdconvertedDate);
			c_year = c_cal.get(Calendar.YEAR);
			c_month = c_cal.get(Calendar.MONTH);
			c_day = c_cal.get(Calendar.DAY_OF_MONTH);
		}
		Calendar c_cal = Calendar.getInstance();
		c_cal.setTime(expireCnvertedDate);
		int e_year = c_cal.get(Calendar.YEAR);
		int e_month = c_cal.get(Calendar.MONTH);
		int e_day = c_cal.get(Calendar.DAY_OF_MONTH);

		Calendar thatDay = Calendar.getInstance();
		Calendar eDate = Calendar.getInstance();

		// clear() drops the current time of day, so both calendars hold midnight of their dates
		// before subtraction.
		thatDay.clear();
		eDate.clear();

		thatDay.set(c_year, c_month, c_day);
		eDate.set(e_year, e_month, e_day);

		long MillisecondTime = eDate.getTimeInMillis() - thatDay.getTimeInMillis();
		// Float division then an int cast, which truncates toward zero.
		int day = (int) (MillisecondTime / (float) (1000 * 60 * 60 * 24));
		String Days = String.valueOf(day);

		return day;

	}

	public boolean Is_Numeric(String str)
	{
		// matches() needs the whole string: "12" and "12.5" pass, "-3", ".5" and "12." fail.
		if (str.matches("\\d+(?:\\.\\d+)?"))
		{return true;}
		else
		{return false;}
	}

	// Compress Image
	public String compressImage(String gallery_uri)
	{

		// Fits the image inside 612 x 816 keeping its aspect ratio, draws it at that exact size,
		// applies the EXIF rotation, writes a quality-80 JPEG to a new file and returns that
		// file's path. A 3264 x 2448 photo has ratio 1.33, above 0.75, so width becomes 612 and
		// height 0.1875 x 2448 = 459.
		String filePath = getRealPathFromURI(gallery_uri);
		Bitmap scaledBitmap = null;
		String imgPath = "";
		int actualHeight = 0, actualWidth = 0, orientation = 0;
		float maxHeight = 816.0f, maxWidth = 612.0f;
		float imgRatio = 0.0F;
		float maxRatio = maxWidth / maxHeight;

		// width and height values are set maintaining the aspect ratio of the
		// image

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, decodeFile returns no bitmap but fills outWidth and
		// outHeight, so the size is known without loading pixels.
		Bitmap bmp = BitmapFactory.decodeFile(filePath, options);
		actualHeight = options.outHeight;
		actualWidth = options.outWidth;
		imgRatio = (float) actualWidth / actualHeight;

		if (actualHeight > maxHeight || actualWidth > maxWidth)
		{
			if (imgRatio < maxRatio)
			{
				imgRatio = maxHeight / actualHeight;
				actualWidth = (int) (imgRatio * actualWidth);
				actualHeight = (int) maxHeight;
			}
			else if (imgRatio > maxRatio)
			{
				imgRatio = maxWidth / actualWidth;
				actualHeight = (int) (imgRatio * actualHeight);
				actualWidth = (int) maxWidth;
			}
			else
			{
				actualHeight = (int) maxHeight;
				actualWidth = (int) maxWidth;

			}
		}

		// setting inSampleSize value allows to load a scaled down version of the original image

		options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);

		// inJustDecodeBounds set to false to load the actual bitmap
		options.inJustDecodeBounds = false;

		// this options allow android to claim the bitmap memory if it runs low on memory
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[16 * 1024];

		try
		{
			// load the bitmap from its path
			bmp = BitmapFactory.decodeFile(filePath, options);

		}
		catch (OutOfMemoryError exception)
		{
			exception.printStackTrace();
		}
		try
		{
			scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
		}
		catch (OutOfMemoryError exception)
		{
			exception.printStackTrace();
		}
		// After the real decode, outWidth and outHeight hold the subsampled size, so these ratios
		// stretch the decoded bitmap exactly onto the target size.
		float ratioX = actualWidth / (float) options.outWidth;
		float ratioY = actualHeight / (float) options.outHeight;
		float middleX = actualWidth / 2.0f;
		float middleY = actualHeight / 2.0f;

		Matrix scaleMatrix = new Matrix();
		scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

		Canvas canvas = new Canvas(scaledBitmap);
		canvas.setMatrix(scaleMatrix);
		// Places the decoded bitmap's centre on the canvas centre; the matrix scales around that
		// same point, so the image fills the canvas.
		canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

		// check the rotation of the image and display it properly
		ExifInterface exif;
		try
		{
			exif = new ExifInterface(filePath);

			// EXIF orientations 6, 3 and 8 become 90, 180 and 270 degree rotations; any other
			// value keeps the identity matrix. A quarter turn swaps the output's width and height.
			orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
			Log.d("EXIF", "Exif: " + orientation);
			Matrix matrix = new Matrix();
			if (orientation == 6)
			{
				matrix.postRotate(90);
				Log.d("EXIF", "Exif: " + orientation);
			}
			else if (orientation == 3)
			{
				matrix.postRotate(180);
				Log.d("EXIF", "Exif: " + orientation);
			}
			else if (orientation == 8)
			{
				matrix.postRotate(270);
				Log.d("EXIF", "Exif: " + orientation);
			}
			scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);

		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		FileOutputStream out = null;
		String filename = getFilename();

		try
		{
			out = new FileOutputStream(filename);

			// write the compressed bitmap at the destination specified by filename.

			scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);

		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}

		return filename;

	}

	public String getFilename()
	{
		// Creates MyFolder/Images under external storage when missing and names the file after the
		// current time in milliseconds.
		File file = new File(Environment.getExternalStorageDirectory().getPath(), "MyFolder/Images");
		if (!file.exists())
		{
			file.mkdirs();
		}
		return (file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg");

	}

	public String getRealPathFromURI(String contentURI)
	{
		// For a content URI, returns the MediaStore DATA column of the first row; when the
		// resolver gives no cursor, the URI's own path is used.
		Uri contentUri = Uri.parse(contentURI);
		Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
		if (cursor == null)
		{
			return contentUri.getPath();
		}
		else
		{
			cursor.moveToFirst();
			int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
			return cursor.getString(index);
		}
	}

	/**
	 * Picks the smaller of the rounded height and width ratios, then raises the factor until the
	 * decoded pixel count is at most twice the requested count. For 3264 x 2448 into 612 x 459
	 * both ratios round to 5, and 7990272 / 25 = 319610 is already under 561816, so 5 is returned.
	 */
	public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
	{
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth)
		{

			// Calculate ratios of height and width to requested height and width
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		final float totalPixels = width * height;

		// Anything more than 2x the requested pixels we'll sample down further

		final float totalReqPixelsCap = reqWidth * reqHeight * 2;

		while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap)
		{
			inSampleSize++;
		}

		return inSampleSize;
	}

	// ArrayList Convert Into JsonArray into string
	public String GetJSONString(ArrayList<ModelImageRoad> List)
	{
		// One object per record with image name, thumbnail name and location under LocalDataBase
		// keys plus "LatLong", returned as JSON text.
		JSONArray RideArray = new JSONArray();
		for (int i = 0; i < List.size(); i++)
		{
			JSONObject Result = new JSONObject();
			try
			{
				String LatLong = List.get(i).getLatLong();

				Result.put(LocalDataBase.ImageName, List.get(i).getImageName());
				Result.put(LocalDataBase.ThumName, List.get(i).getThumName());
				Result.put(LocalDataBase.ImageLocation, List.get(i).getImageLocation());
				Result.put("LatLong", List.get(i).getLatLong());
				RideArray.put(Result);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}

		}

		return RideArray.toString();

	}

	// ArrayList Convert Into JsonArray
	public JSONArray GetJSONString2(ArrayList<ModelImageRoad> List)
	{
		// Re-reads each image through SavingImages, encodes it as JPEG quality 85 and Base64
		// without line breaks, then replaces "/" with "_", so a receiver has to turn "_" back into
		// "/" before decoding.
		JSONArray RideArray = new JSONArray();
		for (int i = 0; i < List.size(); i++)
		{
			JSONObject Result = new JSONObject();
			try
			{
				Result.put("Base64string", Base64.encodeToString(getBytesFromBitmap(SavingImages.getBitmap(List.get(i).getImageName(),
						SavingImages.RoadImageGetPath)), Base64.NO_WRAP).replace("/", "_"));
				Result.put("LatLong", List.get(i).getLatLong());
				Result.put("GoogleAddress", List.get(i).getImageLocation());
				RideArray.put(Result);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}

		}

		return RideArray;

	}

	public byte[] getBytesFromBitmap(Bitmap bitmap)
	{
		// Compresses in memory at JPEG quality 85 and returns the encoded bytes.
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
		return stream.toByteArray();
	}

	// Get Divice Id Of Phine
	public String GetDeviceId(Context mContext)
	{

		// Without the phone-state permission it returns null after either opening this app's
		// settings page or requesting READ_PHONE_STATE with request code 1; the grant arrives in
		// the activity's onRequestPermissionsResult, so the caller has to call again. mContext is
		// cast to Activity.
		String IMEI = null;

		if (ContextCompat.checkSelfPermission(context(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
		{
			if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE))
			{
				Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
						Uri.parse("package:" + context().getPackageName()));
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				// NEW_TASK is needed because this starts from the application context, not an
				// activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
			else
			{
				ActivityCompat.requestPermissions((Activity) mContext, new String[] { Manifest.permission.READ_PHONE_STATE }, 1);
			}

		}
		else
		{
			TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
			IMEI = tm.getDeviceId();

		}

		return IMEI;
	}

	// READ LOG FILE
	public static void ReadLogFile()
	{
	}
}
