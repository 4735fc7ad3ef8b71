/*
 * An Application subclass that holds process-wide state: static fields, a static handle to the
 * running instance for context(), and several status flags with setters and getters. It also
 * offers helpers for an append-only debug log, network, GPS and battery queries, turning a bearing
 * into a compass point, two great-circle distance formulas, default shared preferences, and toasts
 * and dialogs. Static members work without an instance. Instance methods need the application
 * object that Android creates.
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

public class global extends Application{
	 
	/**
	 * The empty string that iSBlank compares against.
	 */
	static String blank="";
	public static String zero="0";
	public static String HttpUrl="HttpUrl";
	public static String HttpResponse="HttpResponse";
	public static String DeleteVehicleId;
	/**
	 * A relative path, so it resolves against the process working directory rather than the
	 * external storage directory.
	 */
	public static String WebServiceDebugFile="sdcard/VenueBookingPWDDElhi.txt";
	public static String CurrentLocation="";
	/**
	 * One static list shared by every caller; MatchIDAdd, MatchIdNull and MatchIdSize all act on
	 * it. ArrayList is unsynchronized, so callers on different threads must coordinate.
	 */
	public static List<String> MatchId = new ArrayList<String>();
	private static global mApp = null;
	public static boolean InternetFlag = false;
	
	@Override
	public void onCreate() {
		super.onCreate();
		// context() depends on this assignment, so calling it before onCreate throws a
		// NullPointerException.
		mApp = this;
	}
	
	static public String getFalse(){
		return "False";
	}
	public static String getTrue()
	{
		return "True";
	}
	public static void DeleteLogFile()
	{
		File file= new File(WebServiceDebugFile);
		file.delete();	
	}

	/**
	 * Every call prints the message, prefixes it with GetDate's timestamp, and appends one line by
	 * opening the file in append mode and closing it again. Open or write errors are printed and
	 * the message is dropped.
	 */
	public static void writeToFile(String logmsg,String localip){
			String LOG_GROUP="V4Ride";
			System.out.println(LOG_GROUP+" Log: "+logmsg);
			logmsg = GetDate()+" "+logmsg+"\n";
			try {
				FileOutputStream fr = null;
				File file= new File(WebServiceDebugFile);
				fr = new FileOutputStream(file,true);
				byte[] buff=logmsg.getBytes();
				fr.write(buff);
				fr.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		
	}
	
	public static void ReadLogFile(){
	}
	public static Context context() {
	       return mApp.getApplicationContext();
	}	
		
	public void MatchIDAdd(String ID)
	{
		MatchId.add(ID);
	}
	
	public void MatchIdNull()
	{
		MatchId.clear();
	}
	
	public int MatchIdSize()
	{
		return MatchId.size();
	}
	
	/**
	 * Static and shared like MatchId; nothing shown here reads or fills it.
	 */
	public static ArrayList<Integer> EnableDisable = new ArrayList<Integer>();
	
	/**
	 * These flags start false and change only through the setters below. They are plain fields, so
	 * a write on one thread is not guaranteed visible to another.
	 */
	boolean CurrentLocationWithGpsStaus=false;
	boolean AvailableDriverAscynStatus=false;
	boolean AvailableDriverPoolStatus=false;
	boolean AvailablePassAscynStatus=false;
	boolean AvailablePassAscynStatus3=false;
	boolean AvailablePassAscynStatus2=false;
	
	
	PowerManager pm;
	PowerManager.WakeLock wl;
	Runnable AvailableDeriverServicetask;
			
	/**
	 * Each executor runs its tasks one at a time on a single thread, created when the application
	 * object is constructed.
	 */
	public ScheduledExecutorService AvailableDriverServiceSchedule = Executors.newSingleThreadScheduledExecutor();
	final ScheduledExecutorService WifiServiceSchedule = Executors.newSingleThreadScheduledExecutor();
	
	public static final int CodeVehicleDelete=5;
	
	public static final int NotificationUpgradeCall=6;
	
	
	Socket socket;
	PrintWriter oos;
	ProgressDialog progressDialog;
	
	public void SetAvailableDriverAscynStatus(boolean AvailableDriverAscynStatus1)
	{
		AvailableDriverAscynStatus=AvailableDriverAscynStatus1;
	}
	
	public boolean getAvailableDriverAscynStatus()
	{
		return AvailableDriverAscynStatus;
	}
	
	public void SetAvailableDriverPoolStatus(boolean AvailableDriverPoolStatus1)
	{
		AvailableDriverPoolStatus=AvailableDriverPoolStatus1;
	}
	
	public boolean getAvailableDriverPoolStatus()
	{
		return AvailableDriverPoolStatus;
	}
	
	public void SetAvailablePassAscynStatus(boolean AvailablePassAscynStatus1)
	{
		AvailablePassAscynStatus=AvailablePassAscynStatus1;
	}
	
	public boolean getAvailablePassAscynStatus()
	{
		return AvailablePassAscynStatus;
	}
	
	public void SetAvailablePassAscynStatus3(boolean AvailablePassAscynStatus13)
	{
		AvailablePassAscynStatus3=AvailablePassAscynStatus13;
	}
	
	public boolean getAvailablePassAscynStatus3()
	{
		return AvailablePassAscynStatus3;
	}
	
	public void SetAvailablePassAscynStatus2(boolean AvailablePassAscynStatus12)
	{
		AvailablePassAscynStatus2=AvailablePassAscynStatus12;
	}
	
	public boolean getAvailablePassAscynStatus2()
	{
		return AvailablePassAscynStatus2;
	}
	
	public void SetCurrentLocationWithGpsStaus(boolean CurrentLocationWithGpsStaus1)
	{
		CurrentLocationWithGpsStaus=CurrentLocationWithGpsStaus1;
	}
	
	boolean GetCurrentLocationWithGpsStaus()
	{
		 return CurrentLocationWithGpsStaus;
	}
	
	  public void SetDebug(Boolean Debug1)
         {  
              Debug=Debug1;
          }  
           
          public Boolean getDebug()
          {  
              return Debug;
          }
          
          /**
           * A boxed Boolean, so SetDebug(null) is accepted and getDebug then returns null.
           */
          Boolean Debug = false; 
          
          
          
          /**
           * Any exception, such as a missing location service, is swallowed and reported as GPS
           * disabled.
           */
          public boolean IsGps()
          {
        	  boolean gps_enabled=false;
  				try {
  					LocationManager locationManager=(LocationManager)getSystemService(Context.LOCATION_SERVICE);
  					gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);  					
  				} catch(Exception ex) {}   				
        	  return gps_enabled;
          }
          
          /**
           * Same three-step check as the receiver's isNetworkAvailable: Wi-Fi, then mobile, then
           * the active network.
           */
          public boolean isNetworkAvailable() {
              ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
              // Network is present and connected
               NetworkInfo network = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

               if (network != null && network.isConnected()) {
                   return true;
               } else {

                   network = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                   if (network != null && network.isConnected()) {
                      return true;
                   } else {
                       network = cm.getActiveNetworkInfo();

                       if (network != null && network.isConnected()) {
                           return true;

                       } else {
                           return false;
                       }
                   }

               }
           }
          
           /**
            * Formats the current time in the default time zone as year-month-day
            * hour:minute:second, using a 24-hour clock. A new formatter is made each call, so no
            * formatter instance is shared between threads. Returns null if formatting throws.
            */
           public static String GetDate()
           {	
        	   String CurrentDateTime = null;
        	   try {
    				SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    				Date now = new Date();
    				CurrentDateTime = sdfDate.format(now);
    			} catch (Exception e) {}
        	    return CurrentDateTime;
           }
           
          
          
          /**
           * Registering a null receiver returns the last sticky battery intent without
           * subscribing. Because the scale is a double, the division is floating point: level 45
           * with scale 100 gives 45.0, and level 1 with scale 3 gives 33.33. Returns -1 when
           * either extra is missing or any step throws.
           */
          public double GetBatteryInfo()
          {
        	  
        	  double BatteryLevelPercent =-1;
        	  try {
        			Intent batteryStatus = getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        			int BatteryLevel = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        			double BatteryMaxLevel = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        			if(BatteryLevel>=0 && BatteryMaxLevel>0)
        			{
        			 BatteryLevelPercent = (BatteryLevel * 100/BatteryMaxLevel); 
        			}
        	   } catch (Exception e) {}
        	   return BatteryLevelPercent;
          }
          
          /**
           * Returns "DNF" when the location has no bearing, and null when an exception occurs, for
           * example from a null location. N, E, S and W each cover 22.5 degrees, while the
           * diagonals each cover 67.5. So 45 gives "NE", 90 gives "E", 350 gives "N", and exactly
           * 11.25 still gives "N".
           */
          public String getDirectionArrow(Location location)
          {
        	  String GoingDirection = "DNF";
        	  try {
        		  
        		 if(!location.hasBearing())
        		 {
        			 return "DNF"; 
        		 }
        		 double  DirectionDegree= location.getBearing();
        		 if((DirectionDegree) > 348.75|| (DirectionDegree) <= 11.25){
                     GoingDirection = "N";
                 }else if((DirectionDegree) > 11.25 && (DirectionDegree) <= 78.75){
                     GoingDirection = "NE";
                 }else if((DirectionDegree) > 78.75 && (DirectionDegree) <= 101.25){
                     GoingDirection = "E";
                 }else if((DirectionDegree) > 101.25 && (DirectionDegree) <= 168.75){
                     GoingDirection = "SE";
                 }else if((DirectionDegree) > 168.75 && (DirectionDegree) <= 191.25){
                     GoingDirection = "S";
                 }else if((DirectionDegree) > 191.25 && (DirectionDegree) <= 258.75){
                     GoingDirection = "SW";
                 }else if((DirectionDegree) > 258.75 && (DirectionDegree) <= 281.25){
                     GoingDirection = "W";
                 }else if((DirectionDegree) > 281.25 && (DirectionDegree) <= 348.75){
                     GoingDirection = "NW";
                 }  
        	  } catch (Exception e) {
        		  GoingDirection = null;
        	  }
        	  return GoingDirection;
          }
         private double deg2rad(double deg) {
             return (deg * Math.PI / 180.0);
          }
         
         private double rad2deg(double rad) {
             return (rad * 180 / Math.PI);
          }
         
         
         /**
          * Spherical law of cosines with the first pair as the earlier point. The cosine is
          * clamped to the range -1 to 1 so rounding cannot push acos into NaN. The angle, in
          * degrees, times 60 gives nautical miles, and times 1852 gives meters. Two points one
          * degree of latitude apart on one meridian give 60 times 1852, or 111120 meters. An
          * exception leaves the result at 0.
          */
         public double distance(double LatitudeLast,double LongitudeLast,double latitude, double longitude)
         {
        	 double DistanceInMeterGoogle =0D;	 
        	 
        	 try {
        		 double theta = LongitudeLast - longitude;	         
        		 DistanceInMeterGoogle = Math.sin(deg2rad(LatitudeLast)) * Math.sin(deg2rad(latitude)) + 
        				Math.cos(deg2rad(LatitudeLast)) * Math.cos(deg2rad(latitude)) * 
        				Math.cos(deg2rad(theta));
        		 DistanceInMeterGoogle = Math.acos(Math.min(1.0, Math.max(-1.0, DistanceInMeterGoogle)));
        		 DistanceInMeterGoogle = rad2deg(DistanceInMeterGoogle);
        		 DistanceInMeterGoogle = DistanceInMeterGoogle * 60 * 1852;
        	} catch (Exception e) {
        		System.out.println("V4Ride Log: Distance Function Catch");	
        	}
         
	         return DistanceInMeterGoogle;
         }
         
         /**
          * Returns false for the empty string and true for anything else, ignoring case. A null
          * argument throws a NullPointerException.
          */
         public static boolean iSBlank(String result)
 		{
 			if(result.equalsIgnoreCase(blank))
 			{
 				return false;
 			}
 			else
 			{
 				return true;
 			}
 		}
         
           /**
            * Reads from the default shared preferences and returns the empty string when the key
            * is absent.
            */
           public String GetSharedPreferences(String key)
           {
        	   String Value="";
        	   Value = PreferenceManager.getDefaultSharedPreferences (getBaseContext()).getString (key,"") ; 
        	   return Value;
           }
           
           /**
            * commit writes synchronously and reports success as a boolean, which is dropped here.
            */
           public void SetSharedPreferences(String key, String Value)
           {
        	   SharedPreferences shr=PreferenceManager.getDefaultSharedPreferences (getBaseContext());
        	   SharedPreferences.Editor editor = shr.edit();    
        	   editor.putString(key, Value);
        	   editor.commit(); 
           }
         
          public void DataSendOnWebService(String data)
          {
          }
          
          public String getSharedPreferences(String key)
          {
        	  return null;
          }
          
          
          /**
           * Haversine formula on a sphere of radius 3958.75 miles, converted at 1609 meters per
           * mile. One degree of latitude gives about 69.09 miles, or about 111170 meters. That is
           * a little more than distance() returns for the same points, so the two methods should
           * not be mixed in one comparison.
           */
          public static double distBetween(double lat1, double lng1, double lat2, double lng2) { 
        	   double earthRadius2 = 3958.75; 
        	    double dLat = Math.toRadians(lat2-lat1); 
        	    double dLng = Math.toRadians(lng2-lng1); 
        	    double a = Math.sin(dLat/2) * Math.sin(dLat/2) + 
        	               Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * 
        	               Math.sin(dLng/2) * Math.sin(dLng/2); 
        	    double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a)); 
        	    double dist = earthRadius2 * c;

        	    double meterConversion = 1609;

        	    return dist * meterConversion;
        	}
          
          public void ShowToast(String Msg)
          {
          	// Uses the application as the context. Toast needs a thread with a Looper, normally
          	// the main thread.
          	Toast.makeText(this, Msg, Toast.LENGTH_LONG).show();
          }
         
         
		 // A dialog needs an activity's window, which the application has not.
		 public void alert_mag(Activity activity, String Msg)
	          {
	              // The Ok listener does nothing, but an AlertDialog button still dismisses the
	              // dialog by default. The dialog also stays cancelable by back press.
	              AlertDialog.Builder alt = new AlertDialog.Builder(activity);
	              alt.setMessage(Msg);
	              alt.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	                  public void onClick(DialogInterface dialog,int which) {
	                  }
	              });

	              AlertDialog alert = alt.create();
	              alert.show();
	          }
		 private PendingIntent pendingIntent;
		 private PendingIntent pendingIntent_data_send;

}
