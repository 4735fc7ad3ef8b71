// Part of the stand-in for the department's web services: the monthly account reports (accounts.json).
package com.fennenor.stub;

import java.util.*;
import java.util.function.Function;

/**
 * The accounts screens put their values in the path (".../{AppLoginId}/{AppPassword}/{WSName}/Div/FinYear/FinMonth"),
 * so these routes match the path's start and read the values after the credentials.
 * Report rows (table AccountEntries, column Form = 80, 46A, 54, 64 or 74) are filtered by office, year, month (and major head).
 */
public class AccountsRoutes implements Part {
    /** The redacted credentials as strings.xml holds them (AppLoginId, AppPassword, WSName). */
    static final String CRED = "YOUR_APP_LOGIN_ID/YOUR_APP_PASSWORD/YOUR_WS_NAME";
    static final String BRACES = "{AppLoginId}/{AppPassword}/{WSName}";

    public void register(Routes r, Db db) {
        r.register("GetOfficeList_A/" + CRED, q -> {
            Map<String, Object> m = Reply.ok("");
            String[][] lists = {{"ZoneList", "Z"}, {"CircleList", "C"}, {"DivList", "D"}, {"SubDivList", "SD"}};
            for (String[] l : lists) m.put(l[0], offices(db, "OfficeUserType", l[1]));
            return m;
        });
        r.register("api/Account", q -> report(db, "80", q.get("OfficeId"), q.get("FinYear"), q.get("FinMonth"), null));
        tail(r, "AccountGetOfficeListForBudget_A/", a -> Reply.ok("", "ParentWiseOffIceList",
                offices(db, "ParentOfficeId", a[0], "OfficeUserType", a[1])));
        for (String[] head : new String[][]{{"ScheduleofWorksExpenditureMajorHead_UM/", "64"}, {"GetForm74ReportMajorHead_UM/", "74"}})
            tail(r, head[0], a -> Reply.ok("", "BudgetMajorHeadList", majorHeads(db, head[1], a[0], a[1], a[2])));
        tail(r, "api/Account/Form46A/", a -> report(db, "46A", a[0], a[1], a[2], null));
        tail(r, "api/Account/Form54/", a -> report(db, "54", a[0], a[1], a[2], null));
        tail(r, "api/Account/ScheduleofWorksExpenditure_UM/", a -> report(db, "64", a[0], a[1], a[2], a[3]));
        tail(r, "api/Account/Form74Report_UM/", a -> report(db, "74", a[0], a[1], a[2], a[3]));
    }

    /** A prefix route given the path's segments after the credentials (as strings.xml holds them, or {AppLoginId}-style). */
    static void tail(Routes r, String prefix, Function<String[], Object> f) {
        r.registerPrefix(prefix, q -> {
            String rest = q.path.substring(prefix.length()).replace("%7B", "{").replace("%7D", "}");
            for (String c : new String[]{CRED, BRACES}) if (rest.startsWith(c + "/")) return f.apply(rest.substring(c.length() + 1).split("/"));
            return Reply.json(404, Reply.fail("No route"));
        });
    }

    static List<Map<String, Object>> offices(Db db, Object... keyValues) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : db.filter("Offices", keyValues))
            out.add(Reply.row("OfficeName", o.get("OfficeName"), "OfficeID", o.get("OfficeId"), "ParentID", o.get("ParentOfficeId")));
        return out;
    }

    /** accounts.json keeps its rows in the financial year that is running, "CURRENT" (it starts in April). */
    static String stored(String fy) {
        Calendar now = Calendar.getInstance();
        int start = now.get(Calendar.MONTH) < Calendar.APRIL ? now.get(Calendar.YEAR) - 1 : now.get(Calendar.YEAR);
        return fy.equals(String.valueOf(start)) ? "CURRENT" : fy;
    }

    /** The major heads that the form's (64 or 74) rows of the office, year and month carry. */
    static List<Map<String, Object>> majorHeads(Db db, String form, String office, String fy, String fm) {
        Map<Object, Map<String, Object>> heads = new LinkedHashMap<>();
        for (Map<String, Object> e : db.filter("AccountEntries", "Form", form, "OfficeId", office, "FinYear", stored(fy), "FinMonth", fm))
            heads.putIfAbsent(e.get("MajorHeadId"), Reply.row("MajorHead", e.get("SelectedMajorHead"), "MajorHeadId", e.get("MajorHeadId")));
        return new ArrayList<>(heads.values());
    }

    static Object report(Db db, String form, String office, String fy, String fm, String majorHead) {
        Map<String, Object> c = new LinkedHashMap<>(Map.of("Form", form, "OfficeId", office, "FinYear", stored(fy), "FinMonth", fm));
        if (majorHead != null) c.put("MajorHeadId", majorHead);
        List<Map<String, Object>> rows = db.filter("AccountEntries", c);
        Map<String, Object> o = db.find("Offices", "OfficeId", office);
        Map<String, Object> m = Reply.ok(rows.isEmpty() ? "No record found." : "");
        m.put("SelectedOfficeName", o == null ? "" : o.get("OfficeName"));
        if (majorHead != null) m.put("SelectedMajorHead", rows.isEmpty() ? "" : rows.get(0).get("SelectedMajorHead"));
        m.put(form.equals("46A") ? "Form46AList" : form.equals("54") ? "GetForm54ReportList" : form.equals("74") ? "Form74ReportList" : "BudgetExpList", rows);
        return m;
    }
}
