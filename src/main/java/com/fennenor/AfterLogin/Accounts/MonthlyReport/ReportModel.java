/*
 * Holds one report row as positional string columns, Set1 to Set15, with getter and setter pairs
 * for Set1 to Set11. The row adapters read these columns both as cell text and as markers such as
 * "Total", "Remarks", "Grand Total" or "B" that pick a row's style.
 */
package com.fennenor.AfterLogin.Accounts.MonthlyReport;

public class ReportModel {

    /**
     * Every column starts null until its setter runs; the adapters call equals on several of them,
     * so whoever fills a row should set each used column to a string, even an empty one.
     */
    private String Set1;
    private String Set2;
    private String Set3;
    private String Set4;
    private String Set5;
    private String Set6;
    private String Set7;
    private String Set8;
    private String Set9;
    private String Set10;
    private String Set11;
    private String Set12;
    private String Set13;
    private String Set14;
    private String Set15;

    public String getSet1() {
        return Set1;
    }

    public void setSet1(String set1) {
        Set1 = set1;
    }

    public String getSet2() {
        return Set2;
    }

    public void setSet2(String set2) {
        Set2 = set2;
    }

    public String getSet3() {
        return Set3;
    }

    public void setSet3(String set3) {
        Set3 = set3;
    }

    public String getSet4() {
        return Set4;
    }

    public void setSet4(String set4) {
        Set4 = set4;
    }

    public String getSet5() {
        return Set5;
    }

    public void setSet5(String set5) {
        Set5 = set5;
    }

    public String getSet6() {
        return Set6;
    }

    public void setSet6(String set6) {
        Set6 = set6;
    }

    public String getSet7() {
        return Set7;
    }

    public void setSet7(String set7) {
        Set7 = set7;
    }

    public String getSet8() {
        return Set8;
    }

    public void setSet8(String set8) {
        Set8 = set8;
    }

    public String getSet9() {
        return Set9;
    }

    public void setSet9(String set9) {
        Set9 = set9;
    }

    public String getSet10() {
        return Set10;
    }

    public void setSet10(String set10) {
        Set10 = set10;
    }

    public String getSet11() {
        return Set11;
    }

    public void setSet11(String set11) {
        Set11 = set11;
    }
}
