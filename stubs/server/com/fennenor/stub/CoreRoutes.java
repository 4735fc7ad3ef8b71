// Part of the stand-in for the department's web services: login, server date, office lists, crash reports and
// installations (tables Users, Offices of core.json).
package com.fennenor.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Login: checks the user's id and password, hands back the user and the office(s) the user works for. */
public class CoreRoutes implements Part {
    private static final String[] USER_FIELDS = {"UserId", "UserName", "Designation", "UserAddress", "MobileNo", "UserEmailID", "PIN", "IsExpired"};

    public void register(Routes r, Db db) {
        r.register("Url_PostUserLogin", q -> login(db, q));
        r.register("Url_GetSystemDate", q -> Reply.row("Result", "true", "Message", "",
                "Todaydate", new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date()),
                "TodaydateTime", new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new java.util.Date())));
        // The offices under one office (ParentId), for the office pickers.
        r.register("Url_All_Office_List", q -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : db.filter("Offices", "ParentOfficeId", q.get("ParentId")))
                rows.add(Reply.row("OfficeName", o.get("OfficeName"), "OfficeID", o.get("OfficeId"), "ParentID", o.get("ParentOfficeId")));
            return Reply.ok("", "ParentWiseOffIceList", rows);
        });
        r.register("api/AppIssue/PostAppIssue", q -> store(db, "AppIssues", q));
        r.register("Url_Installation", q -> store(db, "Installations", q));
    }

    /** Keeps the posted record (crash reports, installations). */
    static Map<String, Object> store(Db db, String table, Req q) {
        db.insert(table, new java.util.LinkedHashMap<>(q.p));
        return Reply.ok("Saved");
    }

    /** MessageCount "0" success, "1" unknown user id, "2" wrong password; Dual "2" when OfficeId lists several offices. */
    static Map<String, Object> login(Db db, Req q) {
        // The app types user ids in capitals (an AllCaps filter): ids match whatever their case.
        Map<String, Object> u = null;
        for (Map<String, Object> row : db.table("Users")) if (q.get("UserID").equalsIgnoreCase(String.valueOf(row.get("LoginId")))) u = row;
        if (u == null || !Db.eq(u.get("Password"), q.get("Password"))) {
            Map<String, Object> m = Reply.fail(u == null ? "Invalid User Id" : "Invalid Password");
            m.put("MessageCount", u == null ? "1" : "2");
            m.put("Dual", "0");
            return m;
        }
        u.put("TokenId", q.get("TokenId"));
        u.put("IMEI", q.get("IMEI"));
        Map<String, Object> m = Reply.ok("Login successful");
        m.put("MessageCount", "0");
        String[] ids = u.get("OfficeId").toString().split(",");
        m.put("Dual", ids.length > 1 ? "2" : "1");
        for (String k : USER_FIELDS) m.put(k, u.getOrDefault(k, ""));
        List<Map<String, Object>> offices = new ArrayList<>();
        for (String id : ids) {
            Map<String, Object> o = db.find("Offices", "OfficeId", id);
            offices.add(Reply.row("OfficeID", id, "BranchType", o.get("BranchType"), "OfficeName", o.get("OfficeName"),
                    "OfficeCode", o.get("OfficeCode"), "OfficeUserType", o.get("OfficeUserType")));
        }
        if (ids.length > 1) m.put("ListDulOffice", offices);
        else {
            Map<String, Object> o = offices.get(0);
            m.put("UserType", o.get("OfficeUserType"));
            m.put("OfficeId", ids[0]);
            for (String k : new String[]{"BranchType", "OfficeName", "OfficeCode"}) m.put(k, o.get(k));
        }
        return m;
    }
}
