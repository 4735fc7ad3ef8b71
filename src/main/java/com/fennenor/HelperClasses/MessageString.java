/*
 * Holds the app's user-facing message texts as public static strings, plus one shared Boolean
 * flag. Every member is non-final, so any code can reassign it at run time. Many error texts start
 * with a space, so they are meant to follow other text such as an icon label or a prefix without a
 * gap.
 */
package com.fennenor.HelperClasses;

public class MessageString {

	
	
	public static String SearchSaveDestination="Type your destination";
	public static String ValidationProfileError=" Complete your profile";
	
	public static String RequestSendPassToDriver="Request Sent To Driver  Wait..";
	public  static String Driver="Pass request for des";
	/**
	 * Ends with ": ", so callers append a value, such as a countdown, directly after it.
	 */
	public static String DriverResponseWait="Waiting for Driver's response (Max Time 1 Min) : ";
	public static String ClickOnMap="Click on map and select your destination";
	
	public static String SaveDestination = "Destination saved successfully";
	public static String RouteSave = "Route saved successfully";
	public static String LogOutMsg = "Thank You for using V4RIDE.";
	public static String MsgSend = "Msg Send Successfully";
	
	public static String PicUpload=" Upload Pic";
	public static String PicUploadError="Pic Upload Error!!";
	
	public static String SelectGenderType="Select Gender Type";
	public static String SelectOccupation="Select Occupation";
	
	public static String SelectGenderTypeError=" Select Gender Type";
	
	
	public static String FavAddHeader="To :";
	
	public static String MobileNumberLengthError=" Enter 10 digits of Mobile number";
	public  static String  MobileNumberinputError=" Enter your Mobile number";
	/**
	 * The trailing spaces are part of the string and take up width wherever it is shown.
	 */
	public static String ConfirmMobileNumber=" Reconfirm your number            ";
	public static String InputError=" Enter Text In EditBox";
	
	public static String MobileNumberNotExistInDataBase="New to V4RIDE! Press Ok to register";
	
	/**
	 * A mutable Boolean shared across the app, unlike the text members around it. It starts false,
	 * and any class can read or flip it.
	 */
	public  static  Boolean IsSeen=false;
	
	/**
	 * This message and Passwordlength both state a range of 4 to 12 characters. If the allowed
	 * length changes, both texts need the same update.
	 */
	public static String ConfirmPasswordlength=" Enter Minimum 4 and maximum 12 Character Confirm Password";
	public static String Passwordlength=" Enter Minimum 4 and Maximum 12 Character Password";
	
	public static String PasswordnotMatch="Password Mismatch,  Retry";
	public static String EnterText=" Enter Text";
	public static String EnterConfirmPassword=" Enter Confirm Password";
	public static String EnterPassword=" Enter Password";
	public static String EnterDob=" Enter  Birth  Date";
	public static String ValidEmail=" Enter Valid EmailID";
	public static String EnterEmail=" Enter EmailID";
	public static String ValidName=" Enter Valid Name";
	public static String EnterName=" Enter Name";
	public static String EnterLastName=" Enter Last Name";
	
	
	public static String EnterFavRouteName=" Enter Fav Route Name";
	public static String EnterUserType=" Enter User Registration Type";
	
	
	
     public static String SMSProcessInProgress="SMS authentication in process. It can take Few Seconds.  wait....";
     public static String SMSProcessFailed="SMS Process Failed";
	
	
	public static String AddressError=" Enter Address";
	public static String Search="Searching...";
	public static String AddressNotFound="Address Not Found";
	public static String ConnectWithServer="Connecting With Server...";
	public static String Wait=" Wait...";
	public static String PleaseWait=" Please Wait...";
	public static String ProfileData="Fetching Your Profile Data....";

	public static String RouteNotFound="Route Not Found";
	
	//Registration Msg
	
	public static String InsertSimCard=" Insert sim card to continue (In dual sim handset, kindly use sim slot 1)";
	public static String MobileNumberNotExistInDataBaseTittle="V4RIDE";
	public static String TTSEngineMissing="TTS Engine missing!!  install TTS Code";
	
	
	

	public static String SamePicPathError=" Select another Pic";
	
	//Alert tittle and dialog msg and EditBox hint
	public static String DialogTittle="";
	public static String AlertTittle="";
	public static String RouteNameEditBoxhint="Save your Route";
	public static String RouteNameSaveDailogTittle="";
	
	//MISMATCH SERIAL KEY MSG
	public  static String MismatchSerialNumber="Sim / Mobile changed. Pls. Re-install the App";
	public  static String CheckInternetConnect=" Check Your Internet Connection";
	public static String SomeThingWrong=" Retry. Internet connection slow";
	
	
	
	public static String AddVehicle_SelectVehicleType="Select Vehicle Type";
	public static String AddVehicle_TwoWheeler="Two Wheeler";
	public static String AddVehicle_FourWheeler="Four Wheeler";
	public static String AddVehcielError=" Enter your Vehicle detail.";
	
	
	public static String Registration_Passenger="Passenger";
	public static String Registration_Driver="Driver (If you have vehicle)";
	public static String Registration_SelectRegistrationType="Select Registration Type";
	
	
	/**
	 * The verification wait period and the contact address appear only inside this text, so
	 * changing either means editing this string.
	 */
	public static String ValidationNotVerifyByAdmin="User Verification pending. May take upto 3 days. support@app.example.";
	public static String ProfileUpdate="Your General Profile Updated Successfully";
	
	public static  String PromoCode="Enter promo code";
	
	
	public static String WebErrorSelectPassRoute=" Select Pass Route";
	public static String WebErrorSelectDriverRoute=" Select Driver Route";
	
	
	
	public static String DriverMsg1="Passenger going to destination is one km away ";
	/**
	 * Shorter wording of DriverMsg1, used for the closer-range alert.
	 */
	public static String DriverMsg2="Pass going to des is near by  slow down ";
	
	
	
	public static String EnableGpsMsg=" Enable GPS";
	public static String EnableGpsAndNetworkMsg="Please enable GPS to detect your location";
	public static String ConnectWithGps="We are trying to access your location, you must be in open sky to enable us to find your location.";
	
	public static String DataUploadError="Data Upload Error!!";
	
	public static String PassSidePoolCloseMsg="Close your current pool?";
	
	/**
	 * The 60-second figure in this text only describes the wait; nothing in this class enforces a
	 * timeout.
	 */
	public static String GetLocOnPassPoolClose="Finding your Location... (Max Time 60 sec)";
}
