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
        r.register("GetHomePendencyCounts", q -> homeCounts(db, q.get("AEZCId")));
        r.register("api/AppIssue/PostAppIssue", q -> store(db, "AppIssues", q));
        r.register("Url_Installation", q -> store(db, "Installations", q));
    }

    /**
     * The home page's pendency of an office and of the offices below it: works whose present position
     * is not updated, complaints waiting for a reply, open court and arbitration cases, inventory items
     * waiting for their details.
     */
    static Map<String, Object> homeCounts(Db db, String office) {
        Map<String, Object> m = Reply.ok("");
        count(db, office, m, "OwnWorkPendency", "WorkPendency", "Works", w -> WorksRoutes.pending(db, w, "CS") ? w.get("OfficeId") : null);
        count(db, office, m, "ComplaintOwnPendency", "ComplaintSubordinate", "Complaints",
                c -> c.get("Status").equals("Assigned") || c.get("Status").equals("Re-Open") ? c.get("OfficeId") : null);
        m.put("LTOwnPendency", "0");
        m.put("LTSubordinate", "0");
        for (String t : new String[]{"ArbitrationCases", "CourtCases"}) {
            count(db, office, m, "LTOwnPendency", "LTSubordinate", t, c -> !c.get("Status").equals("Open") ? null
                    : LitigationRoutes.empty(c.get("SSubDivId")) ? c.get("SDivId") : c.get("SSubDivId"));
        }
        for (String[] t : InventoryRoutes.TYPES) {
            count(db, office, m, "InvOwnPendency", "InvSubordinate", t[1], i -> InventoryRoutes.pending(i, "Pending") ? i.get("OfficeId") : null);
        }
        return m;
    }

    /** Adds the rows of a table that the office holds (own) and that offices below it hold (subordinate). */
    static void count(Db db, String office, Map<String, Object> m, String own, String sub, String table,
                      java.util.function.Function<Map<String, Object>, Object> officeOf) {
        int o = Integer.parseInt(String.valueOf(m.getOrDefault(own, "0"))), s = Integer.parseInt(String.valueOf(m.getOrDefault(sub, "0")));
        for (Map<String, Object> row : db.table(table)) {
            Object at = officeOf.apply(row);
            if (at == null) continue;
            if (at.toString().equals(office)) o++;
            else if (LitigationRoutes.under(db, at.toString(), office)) s++;
        }
        m.put(own, String.valueOf(o));
        m.put(sub, String.valueOf(s));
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
