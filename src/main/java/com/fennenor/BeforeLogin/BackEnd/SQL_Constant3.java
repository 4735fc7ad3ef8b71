/*
 * Names the PWD_Online database and its Message_Box table, and holds the SQL that creates the
 * table with an autoincrement id and six text columns.
 */
package com.fennenor.BeforeLogin.BackEnd;

public class SQL_Constant3 {

    public static final String DATABASE_NAME="PWD_Online";
    public static final String Tbl_Name_Message_Box="Message_Box";

    public static final String Cr_Message_Box = "create table " + Tbl_Name_Message_Box + " (id INTEGER PRIMARY KEY AUTOINCREMENT,Message TEXT,IsRestriction TEXT,MessageId TEXT,VersionNo TEXT,Validity_Date TEXT,CheckBox TEXT);";
}
