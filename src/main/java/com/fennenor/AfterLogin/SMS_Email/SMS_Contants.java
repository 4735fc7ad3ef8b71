/*
 * Process-wide mutable static fields for SMS-related selections. Every string starts empty and the
 * flag starts false, and any class can read or overwrite them without synchronization.
 */
package com.fennenor.AfterLogin.SMS_Email;

public class SMS_Contants {
	public static Boolean sms_value = false;
	public static String SMSTypeNameId = "";
	public static String SMSTypeName = "";
	public static String Datesms = "";
	public static String SenderTypesmsName = "";
	public static String SenderTypesmsID = "";
	public static String SmsTypesms = "";
	public static String Type1 = "";
	public static String Type2 = "";
	public static String Type3 = "";
	public static String Type4 = "";
	public static String Type5 = "";
	public static String Type6 = "";
	public static String Type7 = "";
}
