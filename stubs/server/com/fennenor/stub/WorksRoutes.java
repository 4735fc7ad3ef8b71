// Part of the stand-in for the department's web services: works, QR, client works, PE/TS, DUAC, fire, other departments
// (tables of works.json; Offices of core.json for the office tree).
package com.fennenor.stub;

import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Predicate;

/** Works pendency, work lists and status updates, site photos, QR look-up, client (CSR) works, PE/TS, DUAC, fire, other departments. */
public class WorksRoutes implements Part {
    static final String[] CSR_KEYS = {"WorkId", "WorkName", "OfficeCode", "OfficeCodeNameE", "OfficeCodeNameH", "AAESAmount", "IndicativeCost",
            "AAESDate", "StartDate", "DateofCompletion", "ExptCompletiondate", "ActualComletionDate", "TenderAwardDate", "Amount", "Progress",
            "AmountE", "ProgressE", "AmountH", "ProgressH", "Months", "FinYear", "AsOnDate", "PresentPosition", "Bottleneck", "AsOnDateE",
            "BottleneckE", "AsOnDateH", "PresentPositionH", "PresentPositionE", "BottleneckH", "PhotoPath", "HistorySheet", "AsbtractCost",
            "BackgroundNote", "PeDetails", "SubWorkCount", "SubWorkID", "SubWorkName", "PEComponent", "RefFileNo", "RefFileDate", "WorkStatus",
            "TenderAmount", "StpStartDate", "StpCompletionDate", "ExpCompletionDate", "ActCompletionDate", "FinProgress", "PhyProgress", "MBC",
            "MBE", "MBH", "Bill", "MBDetails", "Remarks", "Amounts", "BranchType", "BillDetails", "TSAmount", "TSDate", "TenderAwaredDate",
            "ContractorName", "Address", "MonthsE", "MonthsH", "FinYearE", "FinYearH", "MileStone", "ProgressM"};
    static final String[] COMPLAINT_KEYS = {"ComplaintId", "ComplaintNo", "Status", "ComplaintDateNew", "Complainant", "EmailID", "ContactNo",
            "Comment", "ComplaintType", "ImagePath", "OfficeCode", "Source", "SourceId", "ComplaintDate", "ComplaintTypeId", "Address",
            "AssetName", "Reply", "ReplyDateO", "ReplyDate", "AssignDate"};
    static final String[] QR_KEYS = {"UsedType", "WorkId", "WorkName", "SubWorkId", "SubWorkName", "BuildingName", "BuildingId", "FlatsID",
            "RoadName", "RoadId", "PolesID", "FlyoverName", "FlyoverId", "FobName", "FOBId", "SubwayName", "SubwayId", "ComplaintTypeId"};

    public void register(Routes r, Db db) {
        // works: pendency, lists, present position, site photos
        r.register("Url_Division_Pendency", q -> divisionPendency(db, q.get("DivId")));
        r.register("Url_OfficeList", q -> officeList(db, q.get("AEZId")));
        r.register("Url_SubWorkList", q -> workList(db, q));
        r.register("Url_Work_Detail_SubWork", q -> workDetail(db, q.get("WorkId"), q.get("SubWorkId")));
        r.register("Url_Work_Detail", q -> workDetail(db, q.get("WorkId"), "0"));
        r.register("Url_Update_PP_BN", q -> updatePresentPosition(db, q));
        r.register("Url_Upload_Photo", q -> uploadPhoto(db, q));
        r.register("Url_SubWork_List", q -> Reply.ok("", "PhotoUploadPlanWorkLists",
                Reply.pick(rename(db.filter("Works", "WorkId", q.get("WorkId")), "SubworkId", "WorkId"), "WorkName", "WorkId")));
        r.register("api/BeforeLogin/GetWorkPhotoUpload", q -> photos(db, q.get("WorkId")));
        // QR codes and project tracking
        r.register("Url_GetQrWorkId", q -> qrCode(db, q.get("QRCodeUrl")));
        r.register("Url_Get_Project_WorkLsit", q -> projectWorks(db, q));
        // client (CSR) works
        r.register("Url_For_Client_count", q -> clientCount(db));
        r.register("Url_For_Client_WorkList", q -> clientWorkList(db, q));
        r.register("GetProjectsCSRAL", q -> csrReport(db, q.get("WID")));
        // GetPPHistory and GetCSRLinlDetails are the public pages' routes too (PublicRoutes, same tables, same replies).
        r.register("Url_For_Get_Comp_List", q -> csrComplaints(db, q));
        r.register("GetBranchList", q -> branchList(db, q.get("WID")));
        r.register("Url_For_SubmitComp", q -> submitComplaint(db, q));
        // PE / TS pendency
        r.register("GetPEPendency", q -> Reply.ok("", "PEPendencyList", List.of(Reply.row(
                "PendingSubmission", count(db, "PEWorks", q, "PEType", "1"), "PEApproval", count(db, "PEWorks", q, "PEType", "2"),
                "SentBack", count(db, "PEWorks", q, "PEType", "3")))));
        r.register("GetPEPendencyWorkList", q -> peWorkList(db, q, "PEWorks", "PEType", "PEWorkList"));
        r.register("GetTSPendency", q -> Reply.ok("", "TSPendencyList", List.of(Reply.row(
                "PendingSubmission", count(db, "TSWorks", q, "TSType", "1"), "TSPPApproval", count(db, "TSWorks", q, "TSType", "2"),
                "TSPPSentBack", count(db, "TSWorks", q, "TSType", "3")))));
        r.register("GetTSPendencyWorkList", q -> peWorkList(db, q, "TSWorks", "TSType", "TSWorkList"));
        // DUAC, fire NOC, other departments
        r.register("Url_Duac_Pendency", q -> duacPendency(db, q));
        r.register("Url_Duac_PendencyWork", q -> Reply.ok("", "WorkDUACList", pendingWorks(db, q, "DuacWorks", "DUACType", q.get("DUACType"))));
        r.register("Url_Fire_Pendency", q -> Reply.ok("", "FirePendencyLists", List.of(stageCounts(db, q, "FireWorks", null, "PendingFRLD"))));
        r.register("Url_Fire_PendencyWork", q -> Reply.ok("", "WorkFireList", pendingWorks(db, q, "FireWorks", null, null)));
        r.register("Url_Other_Department", q -> otherDepartments(db, q));
        r.register("Url_Other_DepartmentWork", q -> Reply.ok("", "WorkODList",
                Reply.pick(scoped(db, "ODWorks", q, r2 -> Db.eq(r2.get("DeptId"), q.get("DeptId"))), "WorkName", "Cost", "Status_Message", "OfficeName")));
    }

    static String today() {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }

    /** The office and every office under it (by ParentOfficeId). */
    static Set<String> tree(Db db, String officeId) {
        Set<String> out = new HashSet<>(List.of(officeId));
        for (boolean grew = true; grew; ) {
            grew = false;
            for (Map<String, Object> o : db.table("Offices"))
                if (out.contains(String.valueOf(o.get("ParentOfficeId"))) && out.add(String.valueOf(o.get("OfficeId")))) grew = true;
        }
        return out;
    }

    /**
     * Rows of the table in the asking office's tree (offices outside the zone/circle/division chain see all), of the designation
     * sent (DesignationId; "0", the app's own, is every designation), matching the test.
     */
    static List<Map<String, Object>> scoped(Db db, String table, Req q, Predicate<Map<String, Object>> test) {
        Set<String> offices = List.of("Z", "C", "D", "SD").contains(q.get("OfficeUserType")) || q.get("OfficeUserType").isEmpty()
                ? tree(db, q.get("OfficeId")) : null;
        String designation = q.get("DesignationId");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : db.table(table))
            if ((offices == null || offices.contains(String.valueOf(r.get("OfficeId")))) && test.test(r)
                    && (designation.isEmpty() || designation.equals("0") || Db.eq(r.get("DesignationId"), designation))) out.add(r);
        return out;
    }

    static String count(Db db, String table, Req q, String key, String value) {
        return String.valueOf(scoped(db, table, q, r -> Db.eq(r.get(key), value)).size());
    }

    static List<Map<String, Object>> rename(List<Map<String, Object>> rows, String from, String to) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            Map<String, Object> c = new LinkedHashMap<>(r);
            c.put(to, r.get(from));
            out.add(c);
        }
        return out;
    }

    // ---- works ----

    static boolean hasPhoto(Db db, Map<String, Object> w) {
        return !db.filter("WorkPhotos", "WorkId", w.get("WorkId"), "SubWorkID", w.get("SubworkId")).isEmpty();
    }

    /** Pending for the flag: CS = present position not yet updated, SP = no site photo, ME = expected completion date passed. */
    static boolean pending(Db db, Map<String, Object> w, String flag) {
        if (flag.equals("SP")) return !hasPhoto(db, w);
        if (flag.equals("ME")) return overdue(String.valueOf(w.get("ExptCompletiondate1")));
        return String.valueOf(w.getOrDefault("CSDate", "")).isEmpty();
    }

    static boolean overdue(String date) {
        try {
            return !date.isEmpty() && new SimpleDateFormat("dd/MM/yyyy").parse(date).before(new Date());
        } catch (java.text.ParseException e) {
            return false;
        }
    }

    static List<Map<String, Object>> works(Db db, Set<String> offices, String status) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> w : db.table("Works"))
            if (offices.contains(String.valueOf(w.get("OfficeId"))) && Db.eq(w.get("WorkStatus"), status)) out.add(w);
        return out;
    }

    static String countPending(Db db, List<Map<String, Object>> rows, String flag) {
        return String.valueOf(rows.stream().filter(w -> pending(db, w, flag)).count());
    }

    static Map<String, Object> counts(Db db, Set<String> offices) {
        List<Map<String, Object>> pr = works(db, offices, "Progress"), pl = works(db, offices, "Planning"), sn = works(db, offices, "Sanction");
        return Reply.row("Pro_Current", countPending(db, pr, "CS"), "PL_Current", countPending(db, pl, "CS"), "SN_Current", countPending(db, sn, "CS"),
                "Pro_Exp", countPending(db, pr, "ME"), "Pro_Photo", countPending(db, pr, "SP"),
                "ProgressTotal", String.valueOf(pr.size()), "PlanningTotal", String.valueOf(pl.size()), "SanctionTotal", String.valueOf(sn.size()));
    }

    static Object divisionPendency(Db db, String divId) {
        if (db.find("Offices", "OfficeId", divId) == null) return Reply.fail("No office " + divId);
        Map<String, Object> m = Reply.ok("");
        m.putAll(counts(db, tree(db, divId)));
        return m;
    }

    static Object officeList(Db db, String aezId) {
        Map<String, Object> parent = db.find("Offices", "OfficeId", aezId);
        if (parent == null) return Reply.fail("No office " + aezId);
        Map<String, Object> m = Reply.ok("");
        Map<String, Object> total = counts(db, tree(db, aezId));
        for (String k : new String[]{"ProgressTotal", "SanctionTotal", "PlanningTotal"}) m.put(k, total.get(k));
        List<Map<String, Object>> pro = new ArrayList<>(), sn = new ArrayList<>(), pl = new ArrayList<>();
        for (Map<String, Object> child : db.filter("Offices", "ParentOfficeId", aezId)) {
            Map<String, Object> c = counts(db, tree(db, String.valueOf(child.get("OfficeId"))));
            Object[] head = {"ParentId", aezId, "ParentName", parent.get("OfficeName"), "ChildId", child.get("OfficeId"),
                    "ChildName", child.get("OfficeName"), "OfficeUserType", child.get("OfficeUserType")};
            pro.add(with(head, "Pro_Current", c.get("Pro_Current"), "Pro_Photo", c.get("Pro_Photo")));
            sn.add(with(head, "SN_Current", c.get("SN_Current")));
            pl.add(with(head, "PL_Current", c.get("PL_Current")));
        }
        m.put("ProgresAEZPendencylist", pro);
        m.put("SanctionAEZPendencyList", sn);
        m.put("PlanningAEZPendencylist", pl);
        return m;
    }

    static Map<String, Object> with(Object[] head, Object... more) {
        Map<String, Object> r = Reply.row(head);
        r.putAll(Reply.row(more));
        return r;
    }

    /** WorkType 1 = all works of the status, 2 = those pending for the flag; grouped by sector; pagingNumber is the offset. */
    static Object workList(Db db, Req q) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> w : works(db, tree(db, q.get("DivId")), q.get("WorkStatus")))
            if (!q.get("WorkType").equals("2") || pending(db, w, q.get("Flag"))) rows.add(w);
        rows.sort(Comparator.comparing(w -> String.valueOf(w.get("SubSectorId"))));
        int from = Math.min(rows.size(), parse(q.get("pagingNumber"), 0)), size = parse(q.get("pageSize"), 10);
        return Reply.ok("", "GetWorkListForUpdateList", Reply.pick(rows.subList(from, Math.min(rows.size(), from + size)),
                "WorkName", "SubworkId", "SubSectorId", "SectorName", "WorkId", "Cost", "LastUpdateBy", "Flag"));
    }

    static int parse(String s, int otherwise) {
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return otherwise; }
    }

    static Map<String, Object> work(Db db, String workId, String subWorkId) {
        List<Map<String, Object>> rows = db.filter("Works", "WorkId", workId, "SubworkId", subWorkId.isEmpty() ? "0" : subWorkId);
        return rows.isEmpty() ? null : rows.get(0);
    }

    static Object workDetail(Db db, String workId, String subWorkId) {
        Map<String, Object> w = work(db, workId, subWorkId);
        if (w == null) return Reply.fail("Work not found");
        return Reply.ok("", "GetPresentPositionDetailsResultList", Reply.pick(List.of(w), "PresentPosition", "Bottleneck", "StartDate1",
                "ExptCompletiondate1", "ActualComletionDate1", "DateofCompletion1", "BranchType"));
    }

    static Object updatePresentPosition(Db db, Req q) {
        Map<String, Object> w = work(db, q.get("WorkId"), q.get("SubWorkId"));
        if (w == null) return Reply.fail("Work not found");
        if (q.get("PPComments").isEmpty()) return Reply.fail("Present position required");
        w.putAll(Reply.row("PresentPosition", q.get("PPComments"), "Bottleneck", q.get("BComment"), "CSDate", today(),
                "LastUpdateBy", q.get("OfficeCode") + " on " + today()));
        String[][] dates = {{"StartDate", "StartDate1"}, {"CompleteDate", "DateofCompletion1"}, {"ExpectedDate", "ExptCompletiondate1"}, {"ActualDate", "ActualComletionDate1"}};
        for (String[] d : dates) if (!q.get(d[0]).isEmpty()) w.put(d[1], q.get(d[0]));
        return Reply.ok("Present position updated successfully");
    }

    static Object uploadPhoto(Db db, Req q) throws Exception {
        if (q.get("FileName").isEmpty()) return Reply.fail("No photo");
        db.insert("WorkPhotos", "Id", Reply.row("WorkId", q.get("WorkId"), "SubWorkID", q.get("SubWorkID"), "PhotoPath", Photos.save(q.get("FileName"), "jpg"),
                "PhotoRemarks", q.get("PhotoRemarks"), "PhotoDate", q.get("PhotoDate"), "UploadDate", today(), "CreateBy", q.get("CreateBy"),
                "OfficeId", q.get("OfficeId"), "Latitude", q.get("Latitude"), "Longitude", q.get("Longitude"), "WorkType", q.get("WorkType")));
        return Reply.ok("Photo uploaded successfully");
    }

    /** Photos of a work or sub-work (PhotoType is not kept apart). */
    static Object photos(Db db, String workId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : db.table("WorkPhotos"))
            if (Db.eq(p.get("WorkId"), workId) || Db.eq(p.get("SubWorkID"), workId)) {
                Map<String, Object> c = new LinkedHashMap<>(p);
                c.put("GalleryPhotopath", p.get("PhotoPath"));
                c.put("CompressPhotopath", p.get("PhotoPath"));
                rows.add(c);
            }
        return Reply.ok("", "PhotoUploadDetailList", Reply.pick(rows, "Id", "UploadDate", "PhotoPath", "GalleryPhotopath", "CompressPhotopath", "PhotoRemarks", "PhotoDate"));
    }

    // ---- QR ----

    static Object qrCode(Db db, String code) {
        Map<String, Object> c = db.find("QrCodes", "QRCodeUrl", code);
        if (c == null) return Reply.fail("This QR code is not registered");
        Map<String, Object> m = Reply.ok("");
        m.putAll(Reply.pick(List.of(c), QR_KEYS).get(0));
        return m;
    }

    static Object projectWorks(Db db, Req q) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> w : db.table("Works")) {
            if (!q.get("WorkId").equals("0") && !q.get("WorkId").isEmpty() && !Db.eq(w.get("WorkId"), q.get("WorkId"))
                    && !Db.eq(w.get("SubworkId"), q.get("WorkId"))) continue;
            if (!String.valueOf(w.get("WorkName")).toLowerCase().contains(q.get("WName").toLowerCase())) continue;
            rows.add(Reply.row("WorkID", w.get("WorkId"), "SubWorkID", w.get("SubworkId"), "SubWorkName", w.get("WorkName"),
                    "ProjectTrackingDate", w.getOrDefault("CSDate", ""), "LastUpdateBy", w.get("LastUpdateBy"), "UpdateOfficeId", w.get("OfficeId"),
                    "LastPhysicalProgress", w.getOrDefault("LastPhysicalProgress", ""), "UptoPhysicalProgress", w.getOrDefault("UptoPhysicalProgress", ""),
                    "LastFinancialProgress", w.getOrDefault("LastFinancialProgress", ""), "UptoFinancialProgress", w.getOrDefault("UptoFinancialProgress", ""),
                    "WorkStatusId", Db.eq(w.get("WorkStatus"), "Progress") ? "1" : "2"));
        }
        rows.sort(Comparator.comparing(r -> String.valueOf(r.get("WorkStatusId"))));
        return Reply.ok("", "ProjectWorkLists", rows);
    }

    // ---- client (CSR) works ----

    static Object clientCount(Db db) {
        Map<String, Object> m = Reply.ok("");
        String[][] schemes = {{"1", "Pucca"}, {"3", "EOR"}, {"2", "SPS"}};
        String[][] types = {{"PR", "Progress"}, {"S", "Sanction"}, {"P", "Planning"}};
        for (String[] s : schemes) {
            Map<String, Object> c = new LinkedHashMap<>();
            for (String[] t : types) {
                int p = db.filter("ClientWorks", "SSID", s[0], "WorkType", t[0], "Pendency", "P").size();
                int u = db.filter("ClientWorks", "SSID", s[0], "WorkType", t[0], "Pendency", "U").size();
                c.put(t[1] + "_" + s[1] + "_P", String.valueOf(p));
                c.put(t[1] + "_" + s[1] + "_U", String.valueOf(u));
                c.put(t[1] + "_" + s[1] + "_T", String.valueOf(p + u));
            }
            c.put("Completed_" + s[1], String.valueOf(db.filter("ClientWorks", "SSID", s[0], "Pendency", "C").size()));
            m.put("EducationWorkCount" + s[1] + "List", List.of(c));
        }
        return m;
    }

    /** PendencyType P/U as stored, T both, "" completed works. */
    static Object clientWorkList(Db db, Req q) {
        List<Map<String, Object>> rows = new ArrayList<>();
        String p = q.get("PendencyType");
        for (Map<String, Object> w : db.filter("ClientWorks", "SSID", q.get("SSId"), "WorkType", q.get("WorkType"))) {
            String has = String.valueOf(w.get("Pendency"));
            if (p.equals("T") ? has.equals("C") : p.isEmpty() ? !has.equals("C") : !has.equals(p)) continue;
            Map<String, Object> c = new LinkedHashMap<>(w);
            c.put("WorkIdSchemeType", w.get("WorkId") + "/" + w.get("SchemeType"));
            rows.add(c);
        }
        return Reply.ok("", "WorkList", Reply.pick(rows, "WorkName", "WorkIdSchemeType", "SubWorkName", "SubWorkId"));
    }

    static Map<String, Object> clientWork(Db db, String id) {
        for (Map<String, Object> w : db.table("ClientWorks"))
            if (Db.eq(w.get("WorkId"), id) || Db.eq(w.get("SubWorkId"), id)) return w;
        return null;
    }

    static Object csrReport(Db db, String wid) {
        Map<String, Object> w = clientWork(db, wid);
        if (w == null) return Reply.fail("Work not found");
        Map<String, Object> m = Reply.ok("");
        Map<String, Object> c = new LinkedHashMap<>(w);
        if (Db.eq(w.get("SubWorkId"), wid)) {
            c.put("SubWorkID", wid);
        }
        m.putAll(Reply.pick(List.of(c), CSR_KEYS).get(0));
        List<Map<String, Object>> complaints = db.filter("ClientComplaints", "AssetID", wid);
        m.put("ComplaintReceived", String.valueOf(complaints.size()));
        m.put("ComplaintPending", String.valueOf(complaints.stream().filter(x -> Db.eq(x.get("Status"), "Pending")).count()));
        m.put("ComplaintClose", String.valueOf(complaints.stream().filter(x -> Db.eq(x.get("Status"), "Close")).count()));
        List<Map<String, Object>> subs = new ArrayList<>();
        for (Map<String, Object> s : db.filter("ClientWorks", "WorkId", w.get("WorkId")))
            if (!String.valueOf(s.get("SubWorkId")).isEmpty()) {
                Map<String, Object> r = new LinkedHashMap<>(s);
                r.put("SrNo", String.valueOf(subs.size() + 1));
                subs.add(r);
            }
        m.put("SubWorkCSRLists", Reply.pick(subs, "SrNo", "SubWorkName", "PEComponent", "TenderAmount", "StpStartDate", "StpCompletionDate",
                "ExpCompletionDate", "ActCompletionDate", "MBC", "Bill", "Remarks", "Amount", "Months", "FinYear", "Progress"));
        return m;
    }

    /** Status R = all received, P = pending, C = closed. */
    static Object csrComplaints(Db db, Req q) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : db.filter("ClientComplaints", "AssetID", q.get("AssetID")))
            if (q.get("Status").equals("R") || Db.eq(c.get("Status"), q.get("Status").equals("C") ? "Close" : "Pending")) rows.add(c);
        return Reply.ok("", "ComplaintReportForSchoolTypeList", Reply.pick(rows, COMPLAINT_KEYS));
    }

    static final String[][] BRANCHES = {{"1", "Civil"}, {"2", "Electrical"}, {"3", "Horticulture"}};

    static Object branchList(Db db, String wid) {
        Map<String, Object> w = clientWork(db, wid);
        if (w == null) return Reply.fail("Work not found");
        List<Map<String, Object>> b = new ArrayList<>();
        for (String[] x : BRANCHES) b.add(Reply.row("Id", x[0], "Name", x[1]));
        Map<String, Object> m = Reply.ok("", "BranchTypeList", b);
        m.put("ComplaintLocation", Db.eq(w.get("SubWorkId"), wid) ? w.get("SubWorkName") : w.get("WorkName"));
        return m;
    }

    static Object submitComplaint(Db db, Req q) throws Exception {
        Map<String, Object> w = clientWork(db, q.get("WorkId"));
        if (w == null) return Reply.fail("Work not found");
        if (q.get("Comments").isEmpty()) return Reply.fail("Description required");
        String id = db.nextId("ClientComplaints", "ComplaintId");
        String no = "CSR-" + new SimpleDateFormat("yyyy").format(new Date()) + "-" + String.format("%04d", Integer.parseInt(id));
        Map<String, Object> u = db.find("Users", "UserId", q.get("UserId"));
        String branch = "";
        for (String[] x : BRANCHES) if (x[0].equals(q.get("BranchType"))) branch = x[1];
        db.insert("ClientComplaints", Reply.row("ComplaintId", id, "ComplaintNo", no, "Status", "Pending", "AssetID", q.get("WorkId"),
                "type", q.get("ComplainType").equals("SubWork") ? "SubWork" : "Work", "ComplaintDateNew", today(), "ComplaintDate", today(),
                "Complainant", u == null ? "" : u.get("UserName"), "Comment", q.get("Comments"), "ComplaintType", branch,
                "ImagePath", q.get("Base64String").isEmpty() ? "" : Photos.save(q.get("Base64String"), "jpg"), "Source", "Client",
                "Address", q.get("Address"), "ComplaintLocation", q.get("ComplaintLocation"), "AssetName", Db.eq(w.get("SubWorkId"), q.get("WorkId")) ? w.get("SubWorkName") : w.get("WorkName")));
        Map<String, Object> m = Reply.ok("Complaint registered");
        m.put("ComplaintNo", no);
        return m;
    }

    // ---- PE / TS ----

    /** Rows of the asked type under an office heading (track_id 1) each; works with a date are track 3, without track 4. */
    static Object peWorkList(Db db, Req q, String table, String typeKey, String name) {
        String type = q.get(table.equals("PEWorks") ? "PEType" : "TSType");
        List<Map<String, Object>> works = scoped(db, table, q, r -> Db.eq(r.get(typeKey), type));
        works.sort(Comparator.comparing(r -> String.valueOf(r.get("OfficeId"))));
        List<Map<String, Object>> rows = new ArrayList<>();
        String office = null;
        for (Map<String, Object> w : works) {
            if (!Db.eq(w.get("OfficeId"), office)) {
                office = String.valueOf(w.get("OfficeId"));
                Map<String, Object> o = db.find("Offices", "OfficeId", office);
                rows.add(Reply.row("WorkName", o == null ? office : o.get("OfficeName"), "Cost", "", "LastUpdateBy", "", "track_id", "1"));
            }
            String date = String.valueOf(w.getOrDefault("LastUpdateBy", ""));
            rows.add(Reply.row("WorkName", w.get("WorkName"), "Cost", w.get("Cost"), "LastUpdateBy", date, "track_id", date.isEmpty() ? "4" : "3"));
        }
        int from = Math.min(rows.size(), parse(q.get("pagingNumber"), 0));
        return Reply.ok("", name, rows.subList(from, Math.min(rows.size(), from + parse(q.get("pageSize"), 10))));
    }

    // ---- DUAC, fire, other departments ----

    /** PendingType 1 with the contractor, 2 with the division, 3 with DUAC / FRLD, 4 NOC pending, 5 approved (as the screens' taps send it). */
    static Map<String, Object> stageCounts(Db db, Req q, String table, String duacType, String fourth) {
        String[] keys = {"PendingCon", "PendingDivision", fourth, "PendingNO", "Approved"};
        Map<String, Object> c = new LinkedHashMap<>();
        for (int i = 0; i < keys.length; i++) {
            String stage = String.valueOf(i + 1);
            c.put(keys[i], String.valueOf(scoped(db, table, q, r -> Db.eq(r.get("PendingType"), stage)
                    && (duacType == null || Db.eq(r.get("DUACType"), duacType))).size()));
        }
        return c;
    }

    static Object duacPendency(Db db, Req q) {
        Map<String, Object> m = Reply.ok("");
        String t = q.get("PendencyType");
        if (t.isEmpty()) {
            m.put("DUACFormalPendencyLists", List.of(stageCounts(db, q, "DuacWorks", "F", "PendingDUAC")));
            m.put("DUACCompletionPendencyLists", List.of(stageCounts(db, q, "DuacWorks", "C", "PendingDUAC")));
            return m;
        }
        // Each list counts the works of its stage: submission = with the contractor (1), forwarding = with the division (2),
        // pendency = submitted to DUAC (3 with DUAC, 4 sent back / NOC pending, 5 approved).
        String[][] lists = {{"DUACSubmitPendencyList", "1"}, {"DUACForwardPendencyList", "2"}, {"DUACPendencyDetailList", "345"}};
        for (String[] l : lists) {
            List<Map<String, Object>> rows = scoped(db, "DuacWorks", q, r -> Db.eq(r.get("DUACType"), t) && l[1].contains(String.valueOf(r.get("PendingType"))));
            m.put(l[0], List.of(Reply.row("TotalWork", String.valueOf(rows.size()),
                    "PendingForward", String.valueOf(rows.stream().filter(r -> List.of("1", "2").contains(String.valueOf(r.get("PendingType")))).count()),
                    "PendingSentBack", String.valueOf(rows.stream().filter(r -> Db.eq(r.get("PendingType"), "4")).count()),
                    "PendingApproval", String.valueOf(rows.stream().filter(r -> Db.eq(r.get("PendingType"), "3")).count()),
                    "TotalPendingWork", String.valueOf(rows.stream().filter(r -> !Db.eq(r.get("PendingType"), "5")).count()))));
        }
        return m;
    }

    static List<Map<String, Object>> pendingWorks(Db db, Req q, String table, String typeKey, String type) {
        return Reply.pick(scoped(db, table, q, r -> Db.eq(r.get("PendingType"), q.get("PendingType"))
                && (typeKey == null || Db.eq(r.get(typeKey), type))), "WorkName", "Cost", "Status_Message", "OfficeName");
    }

    static Object otherDepartments(Db db, Req q) {
        Map<String, Map<String, Object>> byDept = new LinkedHashMap<>();
        for (Map<String, Object> w : scoped(db, "ODWorks", q, r -> true)) {
            Map<String, Object> d = byDept.computeIfAbsent(String.valueOf(w.get("DeptId")),
                    k -> Reply.row("DepartmentName", w.get("DepartmentName"), "PendingCount", "0", "DeptId", k));
            d.put("PendingCount", String.valueOf(Integer.parseInt(String.valueOf(d.get("PendingCount"))) + 1));
        }
        return Reply.ok("", "ODPendencyLists", new ArrayList<>(byDept.values()));
    }
}
