/*
 * Opens the PWD_Online database at version 1 and manages its Message_Box table. onCreate builds
 * the table from the SQL in SQL_Constant3. The other methods insert a message row, return all rows
 * newest first, delete rows, and update rows. Each call gets the database from the helper, which
 * opens it on first use.
 */
package com.fennenor.BeforeLogin.BackEnd;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQL_DataBaseClass4 extends SQLiteOpenHelper {

    private static final String DataBaseName = "PWD_Online";
    private static final int DataBaseVersion = 1;


    public SQL_DataBaseClass4(Context context) {
        super(context, DataBaseName, null, DataBaseVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_Constant3.Cr_Message_Box);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + SQL_Constant3.Tbl_Name_Message_Box);

    }

    //Message_Box
    //Insert
    public boolean  sampleSavingMB(String message ,String isRestriction,String messageId,String versionNo,String validityDate,String checkBox){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentvalue = new ContentValues(5);
        contentvalue.put("Message",message);
        contentvalue.put("IsRestriction",isRestriction);
        contentvalue.put("MessageId",messageId);
        contentvalue.put("VersionNo",versionNo);
        contentvalue.put("Validity_Date",validityDate);
        contentvalue.put("CheckBox",checkBox);

        long id = db.insert(SQL_Constant3.Tbl_Name_Message_Box, null, contentvalue);

        // insert returns -1 on failure, so false means the row was not written.
        return id != -1;
    }

    //Get Data
    public Cursor sampleGettingMB(){
        SQLiteDatabase db = this.getReadableDatabase();
        // Newest rows come first because ids grow with each insert; the caller owns the returned
        // cursor and must close it.
        return db.rawQuery("select * from "+ SQL_Constant3.Tbl_Name_Message_Box+" order by id desc",null);
    }
    //Delete all rows of the given table
    public void sampleDeletingMB(String google){
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row but keeps the table; with AUTOINCREMENT, SQLite does not reuse old
        // ids, so new rows keep counting upward.
        db.execSQL("delete from " + google );
    }

    //Delete Row
    public void deleteMB(String Google) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from " + SQL_Constant3.Tbl_Name_Message_Box + " where Google=?", new Object[]{Google});
    }



    public void UpdateRowMB(String field, String value, String field2, String value2){

        SQLiteDatabase db = this.getWritableDatabase();
        // Column names are joined into the SQL text and only the two values are bound; for
        // example, ("CheckBox","No","MessageId","5") sets CheckBox to "No" in every row whose
        // MessageId is "5".
        db.execSQL("UPDATE " + SQL_Constant3.Tbl_Name_Message_Box + " SET "+field+"=? WHERE " + field2 + "=?", new Object[]{value, value2});

    }

}
