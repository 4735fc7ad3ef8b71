// Part of the stand-in for the department's web services: the monthly account reports (accounts.json).
package com.fennenor.stub;

import java.text.SimpleDateFormat;
import java.util.*;

/**
 * The accounts screens put their values in the path (".../{AppLoginId}/{AppPassword}/{WSName}/Div/FinYear/FinMonth"),
 * and routes match whole paths, so each route is registered for every office, year (three back, one ahead) and month.
 * Report rows (table AccountEntries, column Form = 80, 46A, 54 or 64) are filtered by office, year, month (and major head).
 */
public class AccountsRoutes implements Part {
    /** The redacted credentials as strings.xml holds them (AppLoginId, AppPassword, WSName). */
    static final String CRED = "YOUR_APP_LOGIN_ID/YOUR_APP_PASSWORD/YOUR_WS_NAME";
    static final String BRACES = "{AppLoginId}/{AppPassword}/{WSName}";

    public void register(Routes r, Db db) {
        r.register("api/Common/GetCurrentDateTime", q -> Reply.row("Result", "true", "Message", "",
                "TodayDate", new SimpleDateFormat("dd/MM/yyyy").format(new Date())));
        r.register("GetOfficeList_A/" + CRED, q -> {
            Map<String, Object> m = Reply.ok("");
            String[][] lists = {{"ZoneList", "Z"}, {"CircleList", "C"}, {"DivList", "D"}, {"SubDivList", "SD"}};
            for (String[] l : lists) m.put(l[0], offices(db, "OfficeUserType", l[1]));
            return m;
        });
        r.register("api/Account", q -> report(db, "80", q.get("OfficeId"), q.get("FinYear"), q.get("FinMonth"), null));
        int year = Calendar.getInstance().get(Calendar.YEAR);
        List<String> ids = new ArrayList<>(List.of("0"));
        for (Map<String, Object> o : db.table("Offices")) ids.add(String.valueOf(o.get("OfficeId")));
        for (String id : ids) {
            for (String type : new String[]{"Z", "C", "D"}) {
                String t = type;
                r.register("AccountGetOfficeListForBudget_A/" + CRED + "/" + id + "/" + type, q -> Reply.ok("", "ParentWiseOffIceList",
                        offices(db, "ParentOfficeId", id, "OfficeUserType", t)));
            }
            for (int y = year - 3; y <= year + 1; y++) for (int mo = 1; mo <= 12; mo++) {
                String fy = String.valueOf(y), fm = String.format("%02d", mo), tail = id + "/" + fy + "/" + fm;
                for (String head : new String[]{"ScheduleofWorksExpenditureMajorHead_UM/", "GetForm74ReportMajorHead_UM/"})
                    r.register(head + CRED + "/" + tail, q -> Reply.ok("", "BudgetMajorHeadList", majorHeads(db, id, fy, fm)));
                both(r, "api/Account/Form46A/" + BRACES + "/" + tail, q -> report(db, "46A", id, fy, fm, null));
                both(r, "api/Account/Form54/" + BRACES + "/" + tail, q -> report(db, "54", id, fy, fm, null));
                for (Map<String, Object> h : majorHeads(db, id, fy, fm)) {
                    String mh = String.valueOf(h.get("MajorHeadId"));
                    both(r, "api/Account/ScheduleofWorksExpenditure_UM/" + BRACES + "/" + tail + "/" + mh, q -> report(db, "64", id, fy, fm, mh));
                }
            }
        }
    }

    /** The paths holding the code's {AppLoginId}-style placeholders, as sent and percent-encoded. */
    static void both(Routes r, String path, Routes.Handler h) {
        r.register(path, h);
        r.register(path.replace("{", "%7B").replace("}", "%7D"), h);
    }

    static List<Map<String, Object>> offices(Db db, Object... keyValues) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : db.filter("Offices", keyValues))
            out.add(Reply.row("OfficeName", o.get("OfficeName"), "OfficeID", o.get("OfficeId"), "ParentID", o.get("ParentOfficeId")));
        return out;
    }

    /** The major heads that Form 64 rows of the office, year and month carry. */
    static List<Map<String, Object>> majorHeads(Db db, String office, String fy, String fm) {
        Map<Object, Map<String, Object>> heads = new LinkedHashMap<>();
        for (Map<String, Object> e : db.filter("AccountEntries", "Form", "64", "OfficeId", office, "FinYear", fy, "FinMonth", fm))
            heads.putIfAbsent(e.get("MajorHeadId"), Reply.row("MajorHead", e.get("SelectedMajorHead"), "MajorHeadId", e.get("MajorHeadId")));
        return new ArrayList<>(heads.values());
    }

    static Object report(Db db, String form, String office, String fy, String fm, String majorHead) {
        Map<String, Object> c = new LinkedHashMap<>(Map.of("Form", form, "OfficeId", office, "FinYear", fy, "FinMonth", fm));
        if (majorHead != null) c.put("MajorHeadId", majorHead);
        List<Map<String, Object>> rows = db.filter("AccountEntries", c);
        Map<String, Object> o = db.find("Offices", "OfficeId", office);
        Map<String, Object> m = Reply.ok(rows.isEmpty() ? "No record found." : "");
        m.put("SelectedOfficeName", o == null ? "" : o.get("OfficeName"));
        if (majorHead != null) m.put("SelectedMajorHead", rows.isEmpty() ? "" : rows.get(0).get("SelectedMajorHead"));
        m.put(form.equals("46A") ? "Form46AList" : form.equals("54") ? "GetForm54ReportList" : "BudgetExpList", rows);
        return m;
    }
}
