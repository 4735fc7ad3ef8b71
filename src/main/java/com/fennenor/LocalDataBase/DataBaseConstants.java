/*
 * These are separate copies of ColorContants' four static strings, so reassigning a field in one
 * class leaves the other class unchanged.
 */
package com.fennenor.LocalDataBase;

public class DataBaseConstants {

    static public String TAB_LOGIN = "Login_Detail_PO";
    static public String Color_LGrey = "#D3D3D3";
    static public String Color_BRed = "#bb0a1e";
    static public String Color_DGreen = "#1B5E20";

}
