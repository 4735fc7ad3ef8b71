// Part of the stand-in for the department's web services: the public pages (pop-up notices, version
// check, office directory, orders and circulars, photo gallery, project reports, help desk) and the
// office details after login. Starting records in public.json; offices and users from core.json.
package com.fennenor.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class PublicRoutes implements Part {
    static final String[] OFFICE = {"OfficeCode", "UserName", "OfficeAddress", "OfficeEmailId", "OfficeFax", "MobileNo", "OfficePhone",
            "OfficeUserType", "Office_ID", "MultipleUserCount", "UserId", "OfficeLocation_Lat", "OfficeLocation_Long"};
    static final String[] LOCATION = {"OfficeEmailId", "OfficeName", "OfficePhoneNo1", "OfficePhoneNo2", "OfficePhoneNo3", "OfficeFaxNo1",
            "OfficeFaxNo2", "OfficeFaxNo3", "OfficeAddress", "OfficeLocation", "OfficeLocation_Lat", "OfficeLocation_Long"};
    static final String[] CSR = {"WorkId", "WorkName", "OfficeCode", "OfficeCodeNameE", "OfficeCodeNameH", "AAESAmount", "IndicativeCost",
            "AAESDate", "StartDate", "DateofCompletion", "ExptCompletiondate", "ActualComletionDate", "Amount", "Progress", "AmountE",
            "ProgressE", "AmountH", "ProgressH", "Months", "FinYear", "FinYearE", "FinYearH", "MonthsE", "MonthsH", "AsOnDate",
            "PresentPosition", "Bottleneck", "AsOnDateE", "BottleneckE", "AsOnDateH", "PresentPositionH", "PresentPositionE", "BottleneckH",
            "PhotoPath", "HistorySheet", "AsbtractCost", "BackgroundNote", "PeDetails", "SubWorkCount", "SubWorkID", "SubWorkName",
            "PEComponent", "RefFileNo", "RefFileDate", "WorkStatus", "Address", "Amounts", "BillDetails", "BranchType", "ContractorName",
            "FinProgress", "MBDetails", "MBE", "MBH", "MileStone", "PhyProgress", "ProgressM", "TSAmount", "TSDate", "TenderAmount",
            "TenderAwardDate", "TenderAwaredDate", "SrNo", "StpStartDate", "StpCompletionDate", "ExpCompletionDate", "ActCompletionDate",
            "MBC", "Bill", "Remarks"};
    // Office levels for the directory's "upto" choice: 1 zone, 2 circle, 3 division, 4 sub-division.
    static final List<String> LEVELS = Arrays.asList("Z", "C", "D", "SD");

    public void register(Routes r, Db db) {
        // Pop-up notices and the version check (HomeBeforeLogin, POPUPMessageService); the date also for MonthlyReport.
        r.register("api/Common/GetCurrentDateTime", q -> Reply.row("TodayDate", new SimpleDateFormat("dd/MM/yyyy").format(new Date())));
        r.register("api/Common/GetLatestAPK_ForMessage", q -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : db.filter("AppMessages", "AppId", q.get("AppId"), "VersionNo", q.get("VersionNo")))
                if (num(m.get("MessageId")) > num(q.get("MessageId"))) out.add(m);
            return Reply.ok(out.size() + " messages", "APKForMessageData_Details",
                    Reply.pick(out, "Message", "IsRestriction", "MessageId", "VersionNo", "Validity_Date"));
        });
        r.register("api/Common/GetLatestAPK_Check", q -> {
            Map<String, Object> apk = db.find("ApkVersions", "AppId", q.get("AppId"));
            if (apk != null && newer(String.valueOf(apk.get("ApkVersion")), q.get("ApkVersion")))
                return Reply.ok("A new version " + apk.get("ApkVersion") + " of the app is available.");
            return Reply.fail("You have the latest version.");
        });
        // Office directory: search, children of an office, one office's details.
        r.register("Api_Url_Search_OfficeAddress", q -> {
            List<Map<String, Object>> out = new ArrayList<>();
            int upto = (int) num(q.get("Upto"));
            for (Map<String, Object> o : db.table("Offices")) {
                String type = String.valueOf(o.get("OfficeUserType"));
                if (q.get("OfficeUserType").equals("S") != type.equals("S")) continue;
                if (upto > 0 && LEVELS.contains(type) && LEVELS.indexOf(type) >= upto) continue;
                Map<String, Object> row = office(db, o, null);
                if (has(row.get("OfficeCode"), q.get("OfficeCode")) && has(o.get("OfficeName"), q.get("OfficeName"))
                        && has(row.get("UserName"), q.get("UserName")) && has(row.get("OfficeAddress"), q.get("OfficeAddress"))) out.add(row);
            }
            return Reply.ok(out.size() + " offices", "GetOfficeListUserType", out);
        });
        r.register("Api_Url", q -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : db.filter("Offices", "ParentOfficeId", q.get("OfficeId"))) out.add(office(db, o, null));
            return Reply.ok(out.size() + " offices", "GetSecEngineeringList", out);
        });
        r.register("Phone_Url", q -> {
            Map<String, Object> o = db.find("Offices", "OfficeId", q.get("OfficeId"));
            if (o == null) return Reply.fail("No such office");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> u : users(db, q.get("OfficeId")))
                if (q.get("UserId").isEmpty() || q.get("UserId").equals("0") || Db.eq(u.get("UserId"), q.get("UserId"))) out.add(office(db, o, u));
            if (out.isEmpty()) out.add(office(db, o, null));
            return Reply.ok("", "GetSecEngineeringList", out);
        });
        // Office details after login: PostType "2" reads, "1" saves (the directory shows the change).
        r.register("Url_OfficeLocation", q -> {
            Map<String, Object> o = db.find("Offices", "OfficeId", q.get("OfficeId"));
            if (o == null) return Reply.fail("No such office");
            Map<String, Object> a = address(db, q.get("OfficeId"));
            if (q.get("PostType").equals("1")) {
                for (String k : LOCATION) if (q.p.containsKey(k)) a.put(k, q.get(k));
                a.put("UpdateBy", q.get("UpdateBy"));
                o.put("OfficeName", q.get("OfficeName"));
                return Reply.ok("Office details saved successfully.");
            }
            // An absent coordinate is null, as a JSON service answers it (the screen reads it as 0.0: no map).
            Map<String, Object> m = Reply.ok("");
            for (String k : LOCATION) m.put(k, a.getOrDefault(k, k.startsWith("OfficeLocation_") ? null : ""));
            m.put("OfficeName", o.get("OfficeName"));
            return m;
        });
        r.register("Url_HelpDesk", q -> Reply.ok("", "HelpDeskList", db.table("HelpDesk")));
        // Orders and circulars: types, then a page (offset pagingNumber, pageSize rows; 0 = all) of the matches, newest first.
        r.register("URL_Circular_Get", q -> Reply.ok("", "OrdrTypeList", db.table("OrderTypes")));
        r.register("URL_Circular_List", q -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : db.table("Circulars")) {
                String type = q.get("OrderTypeId");
                if ((type.isEmpty() || type.equals("0") || Db.eq(c.get("OrderTypeId"), type))
                        && has(c.get("CircularSubject"), q.get("Subject")) && has(c.get("RefrenceNo"), q.get("RefNo"))) out.add(0, c);
            }
            int from = Math.min((int) num(q.get("pagingNumber")), out.size()), size = (int) num(q.get("pageSize"));
            out = out.subList(from, size > 0 ? Math.min(out.size(), from + size) : out.size());
            return Reply.ok(out.size() + " found", "CircularOfficeOrderList", out);
        });
        // Photo gallery.
        r.register("Url_For_ViewType", q -> Reply.ok("", "ViewTypeList", db.table("ViewTypes")));
        r.register("GaleryPhoto_URL", q -> {
            Map<String, Object> c = Reply.row("PhotoType", q.get("PhotoType"), "ViewType", q.get("ViewType"));
            if (!q.get("WorkId").equals("0")) c.put("WorkId", q.get("WorkId"));
            return Reply.ok("", "GetPhotoList", db.filter("GalleryPhotos", c));
        });
        // Project reports: counts by status and amount slab, works of a slab, one work, its history, links and photos.
        r.register("GetProjectsCountList", q -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> s : db.table("ProjectStatus")) {
                Map<String, Object> row = Reply.row("Id", s.get("Id"), "PStatus", s.get("PStatus"));
                long[] count = new long[6];
                double[] amount = new double[6];
                for (Map<String, Object> w : works(db, q.get("SectorId"), q.get("SubSectorId"), "", s.get("Id"))) {
                    double a = amount(w, q.get("ReportType"));
                    int slab = slab(a);
                    count[slab]++; amount[slab] += a; count[0]++; amount[0] += a;
                }
                String[] names = {"AllWork", "Less1", "Between1to5", "Between5to25", "Between25to100", "Greater100"};
                for (int i = 0; i < 6; i++) { row.put(names[i] + "Count", String.valueOf(count[i])); row.put(names[i] + "Amount", String.valueOf(amount[i])); }
                out.add(row);
            }
            return Reply.ok("", "GetProjectCountList", out);
        });
        r.register("GetProjectsWorkList", q -> workList(db, q, ""));
        r.register("GetProjectsWorkListSchool", q -> workList(db, q, q.get("SubSubSectorId")));
        r.register("GetProjectsCSR", q -> {
            Map<String, Object> w = db.find("Projects", "WorkId", q.get("Subworkid"));
            if (w == null) return Reply.fail("No such work");
            Map<String, Object> m = Reply.ok("");
            for (String k : CSR) m.put(k, w.getOrDefault(k, ""));
            List<Map<String, Object>> subs = db.filter("Projects", "ParentWorkId", q.get("Subworkid"));
            m.put("SubWorkCount", String.valueOf(subs.size()));
            m.put("SubWorkCSRLists", Reply.pick(subs, CSR));
            return m;
        });
        r.register("GetPPHistory", q -> Reply.ok("", "GetPresentPositionList", db.filter("PresentPositions", "WorkId", q.get("WorkId"))));
        r.register("GetCSRLinlDetails", q -> {
            String type = q.get("Type");
            if (type.equals("A")) return Reply.ok("", "GetAbstractOfCostList", db.filter("AbstractCost", "WorkId", q.get("WorkId")));
            if (type.equals("H") || type.equals("B"))
                return Reply.ok("", "BillorMBReportList", Reply.pick(db.filter("Projects", "WorkId", q.get("WorkId")), "WorkName", "HistorySheet", "BackgroundNote"));
            return Reply.ok("", "BillorMBReportList", db.filter("BillMB", "WorkId", q.get("WorkId"), "Type", type));
        });
        r.register("Url_For_PhotoUploaded", q -> Reply.ok("", "PhotoUploadDetailList", db.filter("ProjectPhotos", "WorkId", q.get("WorkId"), "PhotoType", q.get("PhotoType"))));
    }

    /** A directory row: the office, its address record and one of its users (the first when none is given). */
    static Map<String, Object> office(Db db, Map<String, Object> o, Map<String, Object> user) {
        List<Map<String, Object>> users = users(db, String.valueOf(o.get("OfficeId")));
        Map<String, Object> u = user != null ? user : users.isEmpty() ? Reply.row() : users.get(0);
        Map<String, Object> a = address(db, String.valueOf(o.get("OfficeId")));
        return Reply.row("OfficeCode", o.get("OfficeCode"), "UserName", u.getOrDefault("UserName", ""),
                "OfficeAddress", a.getOrDefault("OfficeAddress", ""), "OfficeEmailId", a.getOrDefault("OfficeEmailId", ""),
                "OfficeFax", a.getOrDefault("OfficeFaxNo1", ""), "MobileNo", u.getOrDefault("MobileNo", ""),
                "OfficePhone", a.getOrDefault("OfficePhoneNo1", ""), "OfficeUserType", o.get("OfficeUserType"), "Office_ID", o.get("OfficeId"),
                "MultipleUserCount", String.valueOf(users.size()), "UserId", u.getOrDefault("UserId", ""),
                "OfficeLocation_Lat", a.getOrDefault("OfficeLocation_Lat", ""), "OfficeLocation_Long", a.getOrDefault("OfficeLocation_Long", ""),
                "OfficeName", o.get("OfficeName"));
    }

    static List<Map<String, Object>> users(Db db, String officeId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : db.table("Users"))
            if (Arrays.asList(String.valueOf(u.get("OfficeId")).split(",")).contains(officeId)) out.add(u);
        return out;
    }

    /** The office's address record, made when missing. */
    static Map<String, Object> address(Db db, String officeId) {
        Map<String, Object> a = db.find("OfficeAddress", "OfficeId", officeId);
        return a != null ? a : db.insert("OfficeAddress", Reply.row("OfficeId", officeId));
    }

    static List<Map<String, Object>> works(Db db, String sector, String subSector, String subSubSector, Object status) {
        Map<String, Object> c = Reply.row("ParentWorkId", "0", "SectorId", sector, "StatusId", status);
        if (!subSector.isEmpty() && !subSector.equals("0")) c.put("SubSectorId", subSector);
        if (!subSubSector.isEmpty() && !subSubSector.equals("0")) c.put("SubSubSectorId", subSubSector);
        return db.filter("Projects", c);
    }

    /** Works of one status (ReportType) and amount slab (AmountType 1..5 from under 1 crore up) under HeaderType's amount. */
    static Map<String, Object> workList(Db db, Req q, String subSubSector) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> w : works(db, q.get("SubSectorId"), "", subSubSector, q.get("ReportType"))) {
            if (slab(amount(w, q.get("HeaderType"))) != num(q.get("AmountType"))) continue;
            out.add(Reply.row("WorkName", w.get("WorkName"), "WorkId", w.get("WorkId"), "SubWorkName", w.get("WorkName"), "SubWorkId", w.get("WorkId")));
        }
        return Reply.ok(out.size() + " works", "BriefReportModelList", out);
    }

    /** Amount in lakh: agreement amount for report type "2", sanctioned amount otherwise. */
    static double amount(Map<String, Object> w, String reportType) {
        return num(w.get(reportType.equals("2") ? "AgreementAmount" : "SanctionAmount"));
    }

    static int slab(double lakh) {
        return lakh < 100 ? 1 : lakh < 500 ? 2 : lakh < 2500 ? 3 : lakh < 10000 ? 4 : 5;
    }

    static double num(Object v) {
        try { return Double.parseDouble(String.valueOf(v).trim()); } catch (NumberFormatException e) { return 0; }
    }

    static boolean has(Object value, String part) {
        return part.isEmpty() || String.valueOf(value).toLowerCase().contains(part.toLowerCase());
    }

    static boolean newer(String latest, String have) {
        String[] a = latest.split("\\."), b = have.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            double x = i < a.length ? num(a[i]) : 0, y = i < b.length ? num(b[i]) : 0;
            if (x != y) return x > y;
        }
        return false;
    }
}
