/*
 * Serves as the app's Application subclass and also as a shared helper. onCreate stores the
 * instance in a static field so static code can reach a Context. Static fields (MatchId, flags, a
 * log path) are shared process-wide. The instance methods cover default SharedPreferences,
 * connectivity, GPS, battery level, compass direction and great-circle distance. writeToFile
 * appends timestamped lines to a log file, using GetDate for the stamp.
 */
package com.fennenor.HelperClasses;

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
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class Localgetset extends Application {

	
	
	/**
	 * Relative path of the append-only log file used by writeToFile and DeleteLogFile.
	 */
	public static String WebServiceDebugFile="sdcard/V4RideLog.txt";
	private static Localgetset mApp = null; 
	public static String HttpResponse="HttpResponse";
	public static String HttpUrl="HttpUrl";
	
	
	
	public static final int CodeVehicleDelete=5;
	public static String DeleteVehicleId;
	
	
	public static final int NotificationUpgradeCall=6;
	
	/**
	 * A single static list shared by every caller. The instance methods MatchIDAdd, MatchIdNull
	 * and MatchIdSize all act on this same list.
	 */
	public static List<String> MatchId = new ArrayList<String>();
	
	public static boolean InternetFlag=false;
	
	
	public static String CurrentLocation = "";
	

	
	static String blank = "";

	public static String zero = "0";

	
	//Debug mode
	Boolean Debug =false;
	

	
	
	
	
	boolean CurrentLocationWithGpsStaus = false;

	boolean AvailableDriverAscynStatus = false;

	boolean AvailablePassAscynStatus = false;

	
	// checkAvailableDriver
	Runnable AvailableDeriverServicetask;

	
	/**
	 * Created when the instance is built, giving a one-thread scheduler that stays alive until
	 * someone shuts it down.
	 */
	public ScheduledExecutorService AvailableDriverServiceSchedule = Executors
			.newSingleThreadScheduledExecutor();
	


	ProgressDialog progressDialog;


	PowerManager pm;
	Socket socket;

	PowerManager.WakeLock wl;
	PrintWriter oos;



	
	
	
	
	public static void writeToFile(String data, String Source)
	{// Source is not used
		
		System.out.println("V4Ride Log: "+data);
		
		// GetDate returns null if formatting fails, and the line is then prefixed with "null".
		data=GetDate()+ " "  +data + "\n";
		
		
        try { 
        	File file=new File(WebServiceDebugFile);
            // The true flag opens the file in append mode, so each call adds to the end. Write
            // errors are printed and swallowed, so logging never throws to the caller.
            FileOutputStream fOut = new FileOutputStream(file,true);
             fOut.write(data.getBytes());
             fOut.close(); 
        }catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
        
	}
	
	

	
	
	 public static void DeleteLogFile()
		{
		 File file=new File(WebServiceDebugFile);
		   // The result of delete() is ignored, so a missing file gives no signal.
		   boolean deleted = file.delete();
		}
		
	
	


	
	private PendingIntent pendingIntent;

	private PendingIntent pendingIntent_data_send;
	
	
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Must run before context() is used, because static callers reach the app only through
		// this field.
		mApp = this;
	}

	public static Context context() {
		// Throws NullPointerException if called before onCreate has set mApp.
		return mApp.getApplicationContext();
	}

	public void MatchIDAdd(String Value) {
		MatchId.add(Value);

	}

	public void MatchIdNull() {
		MatchId.clear();
	}

	public int MatchIdSize() {
		return MatchId.size();
	}

	public void SetAvailableDriverAscynStatus(boolean AvailableDriverAscynStatus) {
		this.AvailableDriverAscynStatus = AvailableDriverAscynStatus;
	}

	public boolean getAvailableDriverAscynStatus() {
		return this.AvailableDriverAscynStatus;
	}

	public void SetAvailablePassAscynStatus(boolean AvailablePassAscynStatus) {
		this.AvailablePassAscynStatus = AvailablePassAscynStatus;
	}

	public boolean getAvailablePassAscynStatus() {
		return this.AvailablePassAscynStatus;
	}



	public void SetCurrentLocationWithGpsStaus(
			boolean CurrentLocationWithGpsStaus) {

		this.CurrentLocationWithGpsStaus = CurrentLocationWithGpsStaus;
	}

	boolean GetCurrentLocationWithGpsStaus() {

		return this.CurrentLocationWithGpsStaus;

	}


	//Set Debug Mode
		public void SetDebug(Boolean DebugFlag) {

			
			this.Debug =DebugFlag;

		}

		
		public Boolean getDebug() {
			return Debug;
		}
	
	public boolean IsGps()
	{
		boolean IsGps=false;
		try {
			LocationManager lm = null;
			lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			// If the location service lookup or the provider check throws, the exception is
			// swallowed and false is returned.
			IsGps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception ex) {
		}

		return IsGps;
	}
	
	
	public boolean CheckInternet(Context c)
	{			return isNetworkAvailable();

	}
	
	public boolean isNetworkAvailable()

	  {// Using ConnectivityManager to check for Network Connection

		   // Tries Wi-Fi first, then mobile, then the active network. Returns true as soon as any
		   // one reports connected.
		   ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

		   NetworkInfo wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		   if (wifiNetwork != null && wifiNetwork.isConnected()) {

			    return true;

		   }

		   NetworkInfo mobileNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		   if (mobileNetwork != null && mobileNetwork.isConnected()) {

			   return true;

		   }

		   NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

		   if (activeNetwork != null && activeNetwork.isConnected()) {

			   return true;

		   }

		   return false;

	  }
	  
	  
	
	public  static String GetDate()
	{
		String Date=null;
		try {
			 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date = sdf.format(new Date());
		} catch (Exception e) {
			
		}
		return Date;
	}
	

	public double GetBatteryInfo()
	{
		double BatteryPct=-1;
		try {
		// Registering a null receiver returns the sticky battery intent without subscribing to
		// updates.
		Intent batteryIntent = getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		double scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		if(level>= 0 && scale > 0)
		{
	            // scale is a double, so this is floating-point division. For example, level 3 and
	            // scale 4 give 300 / 4.0 = 75.0. If either extra is missing, the result stays -1.
	            BatteryPct = ((level *100) / scale);
		}
		} catch (Exception e) {}
        return BatteryPct;
	}
	

	public void ShowToast(String Msg) {
		// Uses the application as context, so the toast needs no activity.
		Toast.makeText(this, Msg, Toast.LENGTH_LONG).show();
	}

	public static void EmailLogFile(String Remarks)
	{

	
	    try {
	        Localgetset mail = (Localgetset) Localgetset.context();
	    } catch (Exception e) {
	        Log.e("SendMail", e.getMessage(), e);
	    }
	
	}

	
	public String getDirectionArrow(Location Mylocation) {
		String Direction=null;
		try {
		// With no bearing this returns "DNF". A null location throws inside the try and returns
		// null.
		if (!Mylocation.hasBearing())
			return "DNF";
		double dir = Mylocation.getBearing();
		// N, E, S and W each cover 22.5 degrees, while the diagonals each cover 67.5. For example,
		// 90 gives "E" and 350 gives "N".
		if (dir > 348.75 || dir <= 11.25)
			Direction= "N";
		else if (dir > 11.25 && dir <= 78.75)
			Direction= "NE";
		else if (dir > 78.75 && dir <= 101.25)
			Direction= "E";
		else if (dir > 101.25 && dir <= 168.75)
			Direction= "SE";
		else if (dir > 168.75 && dir <= 191.25)
			Direction= "S";
		else if (dir > 191.25 && dir <= 258.75)
			Direction= "SW";
		else if (dir > 258.75 && dir <= 281.25)
			Direction= "W";
		else if (dir > 281.25 && dir <= 348.75)
			Direction= "NW";
		else
			Direction= "DNF";
		} catch (Exception e)
		{
			Direction=null;
		}
		return Direction;
	}

	
	

	

	public double distance(double lat1, double lon1, double lat2, double lon2)
	{
		double dist=0;
		try {
	    double theta = lon1 - lon2;
	    // Spherical law of cosines. The result is the cosine of the central angle between the two
	    // points.
	    dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
	    // Clamping to [-1, 1] keeps rounding error from making acos return NaN for identical or
	    // opposite points.
	    dist = Math.acos(Math.max(-1.0, Math.min(1.0, dist)));
	    dist = rad2deg(dist);
	    	
	    	
	    //Metres
	    dist = dist * 60 * 1852;
		} catch (Exception e) {
			System.out.println("V4Ride Log: "+"Distance Function Catch");
			
		}
	    
	    return (dist);
	    
	    
	}

	public static boolean iSBlank(String value) {

		boolean result = true;

		// Returns false for "" and true for any other string. A null value throws
		// NullPointerException.
		if (value.equalsIgnoreCase(blank))
			result = false;
		return result;
	}

	
	public static String getTrue() {
		return "True";
	}

	public static String getFalse() {
		return "False";
	}

	
	//Get Shard preferences
	public String GetValue(String Key) {

		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());

		// Reads the app's default SharedPreferences and returns "" when the key is absent.
		return sharedPreferences.getString(Key, "");
	}
	
	//Set Shard preferences
	public void SetValue(String Key, String Value) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(Key, Value);
		// commit() writes synchronously before returning, so a following GetValue sees the new
		// value.
		editor.commit();

	}

	
	




	

	
	public String getSharedPreferences(String CheckOfflineSharedPreferenceName) {
	
		return null;
	}

	

	public void AvailableDriverStart(){}
	
	
	

	// A dialog needs an activity's window, which the application has not.
	public void alert_mag(Activity activity, String msg) {

		// The "Ok" listener does nothing, and AlertDialog dismisses itself when any of its buttons
		// is pressed.
		AlertDialog.Builder alertbox = new AlertDialog.Builder(activity);
		// set the message to display
		alertbox.setMessage(msg);
		// add a positive button to the alert box and assign a click listener
		alertbox.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {

					// click listener on the alert box
					public void onClick(DialogInterface arg0, int arg1) {
						// the button was clicked
					}
				});

		alertbox.show();

	}
	
	
	public static void ReadLogFile()
	{
		
	}
	
	
	 private double deg2rad(double deg) {
		    return (deg * Math.PI / 180.0);
		    }

		    private double rad2deg(double rad) {
		    return (rad * 180.0 / Math.PI);
		    }
}
