/*
 * Keeps the app's offline data in one SQLite database with five tables: login details, work photo
 * records, notification ids, inspections and notifications. The helper creates every table from
 * the Cr_* strings on first open. When the version passed to super changes, it drops all of them
 * and recreates them. Each table has its own save, read and delete methods. Saves insert one row
 * from ContentValues, reads return a raw Cursor, and deletes remove one row by its autoincrement
 * key or every row. Each method opens the database itself, so calls need no set order.
 */
package com.fennenor.LocalDataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyLocalDataBase extends SQLiteOpenHelper {
	//db version remain 3
	private static final String DATABASE_NAME = "FenneNor_Data";
	private static final String DB_TABLE_Login = "Login_Detail_PO";
	private static final String DB_TABLE_Work_Detail = "Work_Detail_PO";
	private static final String DB_TABLE_Not_Id = "Not_Id";
	private static final String DB_TABLE_Inspection = "tbl_inspection";
	public static final String DB_TABLE_Notification = "tbl_notification";

	public MyLocalDataBase(Context context) {
		// Version 3; raising this number makes Android call onUpgrade on the next open, which
		// empties every table.
		super(context, DATABASE_NAME, null, 3);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file does not exist yet; the Cr_* strings are defined
		// further down, but as static constants they are ready before any instance exists.
		db.execSQL(Cr_Login_PO);
		db.execSQL(Cr_Work_PO);
		db.execSQL(Cr_Not_Table);
		db.execSQL(Cr_Inspection_Table);
		db.execSQL(Cr_Notification_Table);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change discards all stored rows in all five tables instead of migrating
		// them; this drop list must name every table that onCreate creates, or the recreate fails
		// on an existing table.
		db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_Login);
		db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_Work_Detail);
		db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_Not_Id);
		db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_Inspection);
		db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_Notification);
		onCreate(db);
	}

	//************************* Notification Table ***************************//
	public static final String Cr_Notification_Table = "create table "
			+ DB_TABLE_Notification + " ("
			+ "_idnot2 INTEGER PRIMARY KEY AUTOINCREMENT," + "title TEXT,"
			+ "body TEXT," + "day TEXT," + "month TEXT," + "type TEXT,"
			+ "officeid TEXT" + ");";

	public void saveNotDetail(String title, String body, String day,
			String month, String type, String officeid) {
		SQLiteDatabase db = this.getWritableDatabase();
		// The 2 is only an initial capacity hint; the map grows to hold all six values.
		ContentValues cv = new ContentValues(2);
		cv.put("title", title);
		cv.put("body", body);
		cv.put("day", day);
		cv.put("month", month);
		cv.put("type", type);
		cv.put("officeid", officeid);
		// "title" is used only if cv were empty, which never happens here because all six keys are
		// always put, even with null values.
		db.insert(DB_TABLE_Notification, "title", cv);
	}

	/**
	 * Returns every notification row with no ordering clause; the caller owns the cursor and must
	 * close it.
	 */
	public Cursor getNotDetail() {
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "select * from " + DB_TABLE_Notification;
		return db.rawQuery(query, null);
	}

	public void deleteNotDetail(String id) {
		SQLiteDatabase db = null;
		try {

			// The id "0" means clear the whole table; autoincrement keys start at 1, so it never
			// selects a single row. A null id throws here, and the exception is printed by the
			// catch below.
			if (id.equals("0")) {
				db = this.getWritableDatabase();
				String delQuery = "delete from " + DB_TABLE_Notification;
				db.execSQL(delQuery);
			} else {
				db = this.getWritableDatabase();
				db.delete(DB_TABLE_Notification, "_idnot2" + "=?", new String[]{String.valueOf(id)});
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ************************* Login Table ***************************//
	public static final String Cr_Login_PO = "create table " + DB_TABLE_Login
			+ " (" + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "loginId_PO TEXT," + "loginPass_PO TEXT," + "check_PO TEXT,"
			+ "name_PO TEXT," + "mobileNo_PO TEXT," + "email_PO TEXT,"
			+ "address_PO TEXT" + ");";

	public void SaveLogin_Detail_PO(String loginId_PO, String loginPass_PO,
									String check_PO, String name_PO, String mobileNo_PO, String email_PO,
									String address_PO) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues(7);
		cv.put("loginId_PO", loginId_PO);
		cv.put("loginPass_PO", loginPass_PO);
		cv.put("check_PO", check_PO);
		cv.put("name_PO", name_PO);
		cv.put("mobileNo_PO", mobileNo_PO);
		cv.put("email_PO", email_PO);
		cv.put("address_PO", address_PO);
		db.insert(DB_TABLE_Login, "loginId_PO", cv);
	}

	/**
	 * Returns all login rows with no filter; the caller must close the cursor.
	 */
	public Cursor GetLogin_Detail_PO(String id) {
		SQLiteDatabase db = this.getReadableDatabase();
		String query;
		query = "select * from " + DB_TABLE_Login;
		return db.rawQuery(query, null);
	}

	public void Delete(String s) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Clears every login row.
		String delQuery = "delete from " + DB_TABLE_Login;
		db.execSQL(delQuery);
	}

	public void Deleteit(String s) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Clears the notification table, not the login table, with the same effect as
		// deleteNotDetail("0").
		String delQuery = "delete from " + DB_TABLE_Notification;
		db.execSQL(delQuery);
	}

	// ************************ WORK DETAIL Table**********************
	public static final String Cr_Work_PO = "create table "
			+ DB_TABLE_Work_Detail + " (" + "_id_SW INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "WorkId_SW TEXT,"
			+ "SubWorkID_SW TEXT,"
			+ "FileName_SW TEXT,"
			+ "PhotoRemarks_SW TEXT,"
			+ "PhotoDate_SW TEXT,"
			+ "UserType_SW TEXT,"
			+ "CreateBy_SW TEXT,"
			+ "OfficeCode_SW TEXT,"
			+ "WorkType_SW TEXT,"
			+ "OfficeId_SW TEXT,"
			+ "Latitude_SW TEXT,"
			+ "Longitude_SW TEXT,"
			+ "GoogleAddress_SW TEXT,"
			+ "subWorkName TEXT,"
			+ "mainWorkName TEXT,"
			+ "thum TEXT"
			+ ");";

	public void SaveWork_Detail_PO(String workId, String subWorkId,
								   String fileName, String photoRemarks, String photoDate,
								   String userType, String createdBy, String officeCode,
								   String worktype, String officeId, String latitude,
								   String longitude, String address, String subWorkName_PO,
								   String mainWorkName_PO, String imgGet) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Sixteen values, one for each non-key column of the work table.
		ContentValues cv = new ContentValues(16);
		cv.put("WorkId_SW", workId);
		cv.put("SubWorkID_SW", subWorkId);
		cv.put("FileName_SW", fileName);
		cv.put("PhotoRemarks_SW", photoRemarks);
		cv.put("PhotoDate_SW", photoDate);
		cv.put("UserType_SW", userType);
		cv.put("CreateBy_SW", createdBy);
		cv.put("OfficeCode_SW", officeCode);
		cv.put("WorkType_SW", worktype);
		cv.put("OfficeId_SW", officeId);
		cv.put("Latitude_SW", latitude);
		cv.put("Longitude_SW", longitude);
		cv.put("GoogleAddress_SW", address);
		cv.put("subWorkName", subWorkName_PO);
		cv.put("mainWorkName", mainWorkName_PO);
		cv.put("thum", imgGet);
		db.insert(DB_TABLE_Work_Detail, "WorkId", cv);

	}

	public Cursor GetWork_Detail_PO(String _idWD) {
		SQLiteDatabase db = this.getReadableDatabase();
		String query;
		String[] args;
		// An empty id returns all rows; otherwise the id is bound as a parameter, e.g. "5" returns
		// only the row whose _id_SW is 5. A null id throws NullPointerException here, and nothing
		// in this method catches it.
		if (!_idWD.equals("")) {
			query = "select * from " + DB_TABLE_Work_Detail + " where _id_SW=?";
			args = new String[]{_idWD};
		} else {
			query = "select * from " + DB_TABLE_Work_Detail;
			args = null;
		}
		return db.rawQuery(query, args);
	}

	public void DeleteWorkDetail(String id) {
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			// An id that matches no row is not an error; delete removes zero rows.
			db.delete(DB_TABLE_Work_Detail, "_id_SW" + "=?", new String[]{String.valueOf(id)});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//******************* Not_Id table********************************
	public static final String Cr_Not_Table = "create table " + DB_TABLE_Not_Id
			+ " ("
			+ "_idnot INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "not_id TEXT"
			+ ");";

	public void saveNotId(int not_id) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues(1);
		// The int goes into a TEXT column, so SQLite stores it as text, e.g. 42 is stored as "42".
		cv.put("not_id", not_id);
		db.insert(DB_TABLE_Not_Id, "not_id", cv);
	}

	public Cursor getNotId() {
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "select * from " + DB_TABLE_Not_Id;
		return db.rawQuery(query, null);
	}
	public void deleteNotId() {
		SQLiteDatabase db = this.getWritableDatabase();
		// Clears all stored notification ids.
		String delQuery = "delete from " + DB_TABLE_Not_Id;
		db.execSQL(delQuery);
	}

	//*******************Inspection table*************************
	public static final String Cr_Inspection_Table = "create table "
			+ DB_TABLE_Inspection + " ("
			+ "_idins INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "comment TEXT,"
			+ "lat TEXT,"
			+ "long TEXT,"
			+ "imei TEXT,"
			+ "file TEXT,"
			+ "datetime TEXT,"
			+ "officeid TEXT,"
			+ "imginspection TEXT,"
			+ "inspectioType TEXT" + ");";

	public void saveInspec(String comment, String lat, String log, String imei,
			String file, String datetime, String officeid, String img, String ty,String wrkId) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues(10);
		cv.put("comment", comment);
		cv.put("lat", lat);
		cv.put("long", log);
		cv.put("imei", imei);
		cv.put("file", file);
		cv.put("datetime", datetime);
		cv.put("officeid", officeid);
		cv.put("imginspection", img);
		// Type and work id are joined into one key, e.g. ty "A" and wrkId "12" are stored as
		// "A_12"; getInspec and deleteInspecData match that exact combined string. A null part
		// becomes the text "null".
		cv.put("inspectioType", ty +"_"+wrkId);
		db.insert(DB_TABLE_Inspection, "comment", cv);
	}

	public Cursor getInspec(String inspecTyp) {
		SQLiteDatabase db = this.getReadableDatabase();
		// Returns only inspections whose combined type key equals inspecTyp exactly, so callers
		// must pass the joined form.
		String query = "select * from " + DB_TABLE_Inspection + " where inspectioType=?";
		return db.rawQuery(query, new String[]{String.valueOf(inspecTyp)});
	}
	public void deleteInspecData(String inspecTyp){
		SQLiteDatabase db = this.getReadableDatabase();
		// Removes every inspection that shares the combined key, which may be many rows;
		// deleteInspec removes one row by its _idins key instead.
		db.delete(DB_TABLE_Inspection, "inspectioType=?", new String[]{String.valueOf(inspecTyp)});
	}
	public void deleteInspec(String id) {
		SQLiteDatabase db = null;
		try {

			db = this.getWritableDatabase();
			db.delete(DB_TABLE_Inspection, "_idins" + "=?", new String[]{String.valueOf(id)});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
