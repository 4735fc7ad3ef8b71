// Part of the stand-in for the department's web services: VIP references and attendance
// (tables ConstituencyTypes, Constituencies, VipRefs, AttendanceTypes, Attendance of vip.json).
package com.fennenor.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** A reference is added, gets its letter, is assigned to an office, and is replied to (or passed on) there. */
public class VipRoutes implements Part {
    static final String[] REF = {"VIPId", "VIPNo", "DateNew", "Constituency", "Subject", "AddressTo", "OfficeCode"};

    public void register(Routes r, Db db) {
        r.register("Url_GetOfficeName", q -> Reply.ok("", "ConstituencyTypeList", db.table("ConstituencyTypes")));
        r.register("Url_AutoCompleteText", q -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : db.filter("Constituencies", "VIPId", q.get("VIPId")))
                if (c.get("Constituency").toString().toLowerCase().contains(q.get("searchtext").toLowerCase())) out.add(c);
            return Reply.ok("", "ConstituencyTypeList", out);
        });
        r.register("Url_AssignOfficeList", q -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : db.table("Offices"))
                if (o.get("OfficeName").toString().toLowerCase().contains(q.get("searchtext").toLowerCase()))
                    out.add(Reply.row("OfficeName", o.get("OfficeName"), "OfficeId", o.get("OfficeId")));
            return Reply.ok("", "PWDOfficeList", out);
        });
        r.register("Url_PendingforUpload", q -> {
            List<Map<String, Object>> upload = new ArrayList<>(), assign = new ArrayList<>();
            for (Map<String, Object> v : db.filter("VipRefs", "UserID", q.get("UserID"))) {
                if ("".equals(v.get("FilePath"))) upload.add(v);
                else if ("".equals(v.get("AssignOfficeId"))) assign.add(v);
            }
            Map<String, Object> m = Reply.ok("", "VIPReferenceUploadList", Reply.pick(upload, REF));
            m.put("VIPReferenceAssignList", Reply.pick(assign, REF));
            return m;
        });
        r.register("Url_EditVipReference", q -> {
            Map<String, Object> v = db.find("VipRefs", "VIPId", q.get("VIPID"));
            if (v == null) return Reply.fail("No reference with this id");
            return Reply.ok("", "VIPReferenceD", Reply.pick(List.of(v), "VIPId", "ConstituencyType", "ConstituencyId", "DlConstituencyName",
                    "LetterNo", "DateNew", "ConstituencyName", "Subject", "AddressTo", "Remarks", "FilePath").get(0));
        });
        r.register("Url_GetReplyPendency", q -> {
            int sub = 0;
            for (Map<String, Object> o : db.filter("Offices", "ParentOfficeId", q.get("OfficeId"))) sub += pendingReply(db, o.get("OfficeId")).size();
            return Reply.ok("", "VIPCountData", Reply.row("OwnReplyCount", String.valueOf(pendingReply(db, q.get("OfficeId")).size()),
                    "SReplyCount", String.valueOf(sub)));
        });
        r.register("Url_SubOfficeList", q -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : db.filter("Offices", "ParentOfficeId", q.get("OfficeId"))) {
                int n = pendingReply(db, o.get("OfficeId")).size();
                if (n > 0) out.add(Reply.row("PendingDetail", o.get("OfficeName") + " " + n + " Pending", "OfficeId", o.get("OfficeId")));
            }
            return Reply.ok("", "VIPSubOrdinateList", out);
        });
        r.register("Url_GetPendingForReply", q -> Reply.ok("", "VIPReferencePendingForReplyList", Reply.pick(pendingReply(db, q.get("OfficeId")), REF)));
        r.register("Url_AddReference", q -> post(db, q));

        // attendance
        r.register("Url_GetAttendanceType", q -> Reply.ok("", "GetAttendanceTypeList", db.table("AttendanceTypes")));
        r.register("Url_Post_UpdateAttendance", q -> {
            if (q.get("Base64String").isEmpty()) return Reply.fail("No photo");
            Map<String, Object> u = db.find("Users", "UserId", q.get("UserId")), o = db.find("Offices", "OfficeId", q.get("OfficeId"));
            Map<String, Object> t = db.find("AttendanceTypes", "AttTypeId", q.get("AttTypeId"));
            Date now = new Date();
            Map<String, Object> a = db.insert("Attendance", "AttendanceId", Reply.row("UserId", q.get("UserId"), "Username", u == null ? "" : u.get("UserName"),
                    "OfficeId", q.get("OfficeId"), "OfficeName", o == null ? "" : o.get("OfficeName"), "UserImage", Photos.save(q.get("Base64String"), "jpg"),
                    "Latitude", q.get("Latitude"), "Longitude", q.get("Longitude"), "GoogleAddress", q.get("GoogleAddress"),
                    "ManualAdress", q.get("ManualAddress"), "Remarks", q.get("Remarks"), "CreateDate", new SimpleDateFormat("dd-MM-yyyy").format(now),
                    "CompressPhotoName", "", "IntTime", new SimpleDateFormat("HH:mm").format(now), "AttType", t == null ? "" : t.get("AttType")));
            Map<String, Object> m = Reply.ok("", "GetAttendanceDetailList", List.of(a));
            m.put("Message", null); // the app reads a success as a null Message
            return m;
        });
        r.register("Url_Attendance_List", q -> Reply.ok("", "GetAttendanceDetailList", onDate(db.filter("Attendance", "UserId", q.get("UserId")), q)));
        r.register("Url_Attendance_List_Office", q -> Reply.ok("", "GetAttendanceDetailList", onDate(db.filter("Attendance", "OfficeId", q.get("OfficeId")), q)));
        r.register("Url_Attendance_List_Subordinate", q -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : db.filter("Offices", "ParentOfficeId", q.get("OfficeId"))) rows.addAll(db.filter("Attendance", "OfficeId", o.get("OfficeId")));
            return Reply.ok("", "GetAttendanceDetailList", onDate(rows, q));
        });
    }

    /** Rows of the asked date (dd-MM-yyyy or dd/MM/yyyy). */
    static List<Map<String, Object>> onDate(List<Map<String, Object>> rows, Req q) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : rows) if (Db.eq(a.get("CreateDate"), q.get("DateWise").replace('/', '-'))) out.add(a);
        return out;
    }

    static List<Map<String, Object>> pendingReply(Db db, Object officeId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> v : db.filter("VipRefs", "AssignOfficeId", officeId, "ReplyPath", "")) {
            Map<String, Object> o = db.find("Offices", "OfficeId", officeId);
            v.put("OfficeCode", o == null ? "" : o.get("OfficeCode"));
            out.add(v);
        }
        return out;
    }

    static Object post(Db db, Req q) throws Exception {
        String flag = q.get("FlagSubmutType"), id = q.get("VIPId");
        String file = q.get("Base64String").isEmpty() ? "" : Photos.save(q.get("Base64String"), q.get("FileExtension"));
        if (flag.equals("Add") && id.isEmpty()) {
            if (q.get("LetterNo").isEmpty()) return Reply.fail("Please enter letter no.");
            Map<String, Object> v = db.insert("VipRefs", "VIPId", fields(db, q));
            v.put("VIPNo", "VIP/" + v.get("VIPId"));
            v.put("UserID", q.get("UserID"));
            v.putAll(Reply.row("FilePath", "", "AssignOfficeId", "", "ReplyPath", ""));
            return Reply.ok("Reference " + v.get("VIPNo") + " added. Please upload its letter.");
        }
        Map<String, Object> v = db.find("VipRefs", "VIPId", id);
        if (v == null) return Reply.fail("No reference with this id");
        if (flag.equals("Update")) {
            v.putAll(fields(db, q));
            if (!file.isEmpty()) v.put("FilePath", file);
            return Reply.ok("Reference updated");
        }
        if (!q.get("OfficeID").isEmpty()) {
            v.put("AssignOfficeId", q.get("OfficeID"));
            return Reply.ok("Reference assigned");
        }
        if (file.isEmpty()) return Reply.fail("Please select a file");
        v.put(flag.equals("Reply") ? "ReplyPath" : "FilePath", file);
        return Reply.ok(flag.equals("Reply") ? "Reply uploaded" : "Letter uploaded");
    }

    static Map<String, Object> fields(Db db, Req q) {
        Map<String, Object> c = db.find("Constituencies", "Id", q.get("ConstituencyId"));
        String name = c == null ? q.get("ConstituencyName") : c.get("Constituency").toString();
        return Reply.row("ConstituencyType", q.get("ConstituencyType"), "ConstituencyId", q.get("ConstituencyId"), "ConstituencyName", q.get("ConstituencyName"),
                "DlConstituencyName", name, "Constituency", name, "LetterNo", q.get("LetterNo"), "DateNew", q.get("Date"),
                "Subject", q.get("Subject"), "AddressTo", q.get("AddressTo"), "Remarks", q.get("Remarks"), "CreateOfficeId", q.get("CreateOfficeId"));
    }
}
