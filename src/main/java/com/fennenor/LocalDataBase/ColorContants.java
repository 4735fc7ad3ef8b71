/*
 * Four reassignable static strings shared process-wide: one text value and three #RRGGBB color
 * codes.
 */
package com.fennenor.LocalDataBase;

public class ColorContants {

    static public String TAB_LOGIN = "Login_Detail_PO";
    static public String Color_LGrey = "#D3D3D3";
    static public String Color_BRed = "#bb0a1e";
    static public String Color_DGreen = "#1B5E20";

}
