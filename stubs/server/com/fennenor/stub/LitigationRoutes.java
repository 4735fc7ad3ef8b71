// Part of the stand-in for the department's web services: litigation (arbitration and court cases, litigation.json).
package com.fennenor.stub;

import java.util.*;

/**
 * Case counts and lists per office (a case belongs to its sub-division, else its division, and counts for every
 * office above it), office-wise pendency, and the five steps of the arbitration and court case updates.
 * A case is pending under a flag when the matching detail is missing (see ARB_PENDING / COURT_PENDING).
 */
public class LitigationRoutes implements Part {
    /** Flags 2.. of CaseList (flag 1 is "any of these"); the reply keys of Url_LT_Count in the same order. */
    static final String[] ARB_PENDING = {"Next hearing date not given", "Arbitrator not appointed", "Advocate not appointed",
            "Statement of facts not submitted", "Counter statement of facts not submitted", "Award not published", "Award not accepted"};
    static final String[] ARB_KEYS = {"TotalPendency", "TotalNP", "TotalA", "TotalAD", "TotalSF", "TotalCF", "TotalAP", "TotalAA"};
    static final String[] COURT_PENDING = {"Next hearing date not given", "Reply not filed", "Advocate not appointed", "Present position not reported"};
    static final String[] COURT_KEYS = {"TotalPandency", "TotalNP", "TotalR", "TotalA", "TotalPR"};

    public void register(Routes r, Db db) {
        r.register("Url_LT_Count", q -> count(db, q));
        r.register("Url_OfficeList_Lit", q -> officeList(db, q));
        r.register("Url_CaseList_All", q -> caseList(db, q.get("UpdateType"), q.get("DivId"), 0));
        r.register("Url_CaseList_Pen", q -> caseList(db, q.get("UpdateType"), q.get("DivId"), Integer.parseInt(q.get("Flag"))));
        r.register("Url_CaseDetail_Pen", q -> detail(db, "A", q.get("ArbiId"), q.get("GetType")));
        r.register("Url_CourCase_Detail", q -> detail(db, "C", q.get("CourtCaseId"), q.get("GetType")));
        r.register("Url_PostDetail_Arb", q -> save(db, "A", q));
        r.register("Url_PostDetail_CourtCae", q -> save(db, "C", q));
    }

    static String table(String type) { return type.equals("A") ? "ArbitrationCases" : "CourtCases"; }

    static String idKey(String type) { return type.equals("A") ? "ArbiComplusoryId" : "CourtCaseId"; }

    static String name(Db db, String office) {
        Map<String, Object> o = db.find("Offices", "OfficeId", office);
        return o == null ? "" : String.valueOf(o.get("OfficeName"));
    }

    /** True when office is ancestor itself or lies below it. */
    static boolean under(Db db, String office, String ancestor) {
        for (int n = 0; office != null && n < 20; n++) {
            if (office.equals(ancestor)) return true;
            Map<String, Object> o = db.find("Offices", "OfficeId", office);
            office = o == null ? null : String.valueOf(o.get("ParentOfficeId"));
        }
        return false;
    }

    static List<Map<String, Object>> children(Db db, String parent) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : db.filter("Offices", "ParentOfficeId", parent))
            out.add(Reply.row("OfficeName", o.get("OfficeName"), "OfficeID", o.get("OfficeId"), "ParentID", parent, "OfficeUserType", o.get("OfficeUserType")));
        return out;
    }

    /** The open cases of a type whose office lies at or below office. */
    static List<Map<String, Object>> open(Db db, String type, String office) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : db.filter(table(type), "Status", "Open")) {
            String sub = String.valueOf(c.getOrDefault("SSubDivId", "0"));
            if (under(db, sub.isEmpty() || sub.equals("0") ? String.valueOf(c.get("SDivId")) : sub, office)) out.add(c);
        }
        return out;
    }

    static boolean empty(Object v) { return v == null || String.valueOf(v).isEmpty() || String.valueOf(v).equals("0"); }

    /** What is still missing for a case, one entry per flag from 2 on (null where nothing is missing). */
    static String[] pending(Db db, String type, Map<String, Object> c) {
        String id = String.valueOf(c.get(idKey(type)));
        boolean noAdvocate = db.filter("CaseAdvocates", "CaseType", type, "CaseId", id).isEmpty();
        boolean[] miss = type.equals("A")
                ? new boolean[]{empty(c.get("NextHearingDate")), db.filter("CaseArbitrators", "CaseId", id).isEmpty(), noAdvocate,
                empty(c.get("FactSubmitedDate")), empty(c.get("CounterFactSubmitDate")), empty(c.get("AwardPuslishedDate")), empty(c.get("DateOfAcceptation"))}
                : new boolean[]{empty(c.get("NextHearingDate")), !"Y".equals(c.get("IsReplyDate")), noAdvocate,
                db.filter("CasePhotos", "CaseType", "C", "CaseId", id).isEmpty()};
        String[] names = type.equals("A") ? ARB_PENDING : COURT_PENDING, out = new String[miss.length];
        for (int i = 0; i < miss.length; i++) out[i] = miss[i] ? names[i] : null;
        return out;
    }

    /** Whether a case is pending under flag (1: anything missing). */
    static boolean isPending(String[] p, int flag) {
        if (flag == 1) return Arrays.stream(p).anyMatch(Objects::nonNull);
        return p[flag - 2] != null;
    }

    static List<Map<String, Object>> counts(Db db, String type, String office) {
        List<Map<String, Object>> cases = open(db, type, office);
        if (cases.isEmpty()) return new ArrayList<>();
        String[] keys = type.equals("A") ? ARB_KEYS : COURT_KEYS;
        Map<String, Object> m = Reply.row("TotalOpen", String.valueOf(cases.size()));
        for (int f = 1; f <= keys.length; f++) {
            int n = 0;
            for (Map<String, Object> c : cases) if (isPending(pending(db, type, c), f)) n++;
            m.put(keys[f - 1], String.valueOf(n));
        }
        return new ArrayList<>(List.of(m));
    }

    static Object count(Db db, Req q) {
        Map<String, Object> m = Reply.ok("");
        m.put("ListCountArbitrationCase", counts(db, "A", q.get("DivId")));
        m.put("ListCountCourtCase", counts(db, "C", q.get("DivId")));
        return m;
    }

    /** The offices just below OfficeId that hold open cases, with their counts, one list per case type. */
    static Object officeList(Db db, Req q) {
        Map<String, Object> m = Reply.ok("");
        String parent = q.get("OfficeId");
        for (String type : new String[]{"A", "C"}) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> child : children(db, parent)) {
                List<Map<String, Object>> c = counts(db, type, String.valueOf(child.get("OfficeID")));
                if (c.isEmpty()) continue;
                rows.add(Reply.row("ParentId", parent, "ParentName", name(db, parent), "ChildId", child.get("OfficeID"),
                        "ChildName", child.get("OfficeName"), "OfficeUserType", child.get("OfficeUserType"),
                        type.equals("A") ? "TotalPendency" : "TotalPandency", c.get(0).get(type.equals("A") ? "TotalPendency" : "TotalPandency"),
                        "TotalOpen", c.get(0).get("TotalOpen")));
            }
            m.put(type.equals("A") ? "AEZArbitrationLists" : "AEZCourtaseLists", rows);
        }
        return m;
    }

    /** All open cases of the office (flag 0) or those pending under flag, with what is missing as their remark. */
    static Object caseList(Db db, String type, String office, int flag) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : open(db, type, office)) {
            String[] p = pending(db, type, c);
            if (flag != 0 && !isPending(p, flag)) continue;
            String remark = String.join(", ", Arrays.stream(p).filter(Objects::nonNull).toList());
            Map<String, Object> r = Reply.row("CaseNo", c.get("CaseNo"), "LastUpdateBy", c.getOrDefault("LastUpdateBy", ""), idKey(type), c.get(idKey(type)));
            if (type.equals("A")) r.put("WorkName", c.get("MainWorkName"));
            else r.put("CaseTitle", c.get("CaseTitle"));
            if (flag != 0) r.put(type.equals("A") ? "Remarks" : "SpecialRemark", remark);
            rows.add(r);
        }
        String list = type.equals("A") ? (flag == 0 ? "ListArbitrationDetails" : "ListArbitrationDetailsnew")
                : (flag == 0 ? "ListCourtCaseDetails" : "ListCourtCaseReportNew");
        return Reply.ok("", list, rows);
    }

    static List<Map<String, Object>> advocates(Db db, String type, String id) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> a : db.filter("CaseAdvocates", "CaseType", type, "CaseId", id)) {
            Map<String, Object> adv = db.find("Advocates", "AdvocateId", a.get("AdvocateId"));
            Map<String, Object> src = db.find("ApproveAuthorities", "ApproveAuthId", a.get("SourceId"));
            rows.add(Reply.row("AdvocateName", adv.get("AdvocateName"), "AdvocateId", a.get("AdvocateId"), "SourceName", src == null ? "" : src.get("ApproveAuthName"),
                    "SourceId", a.get("SourceId"), "Address", adv.get("Address"), "AppointmentDate", a.get("AppointmentDate"), "ContactNo", adv.get("ContactNo")));
        }
        return rows;
    }

    /** GetType 1: the case with its office names and pick lists; 2: the case; 3: arbitrators or parties; 4: advocates. */
    static Object detail(Db db, String type, String id, String getType) {
        Map<String, Object> c = db.find(table(type), idKey(type), id);
        if (c == null) return Reply.fail("No such case");
        Map<String, Object> m = Reply.ok("");
        String caseList = type.equals("A") ? "ListArbitrationCaseDetail1" : "ListEditModifyCourtCase";
        Map<String, Object> row = new LinkedHashMap<>(c);
        row.put("ZoneName", name(db, String.valueOf(c.get("SZoneId"))));
        row.put("CircleName", name(db, String.valueOf(c.get("SCircleId"))));
        row.put("DivName", name(db, String.valueOf(c.get("SDivId"))));
        row.put("SubDivName", name(db, String.valueOf(c.get("SSubDivId"))));
        Map<String, Object> con = db.find("LitContractors", "ConId", c.get("ConID"));
        if (type.equals("A")) row.put("ConName", con == null ? "" : con.get("ConName"));
        switch (getType) {
            case "1":
                m.put(caseList, List.of(row));
                List<Map<String, Object>> subs = new ArrayList<>();
                for (Map<String, Object> o : children(db, String.valueOf(c.get("SDivId"))))
                    subs.add(Reply.row("Officename", o.get("OfficeName"), "OfficeId", o.get("OfficeID")));
                m.put("SubDivisionLists", subs);
                if (type.equals("A")) {
                    m.put("ApproveAuthorityLists", db.table("ApproveAuthorities"));
                    m.put("ListConMaster", db.table("LitContractors"));
                } else {
                    m.put("ListOfCourtName", db.table("Courts"));
                    m.put("ListNatureOfDispute", db.table("DisputeNatures"));
                }
                break;
            case "2":
                m.put(caseList, List.of(row));
                break;
            case "3":
                if (type.equals("A")) {
                    List<Map<String, Object>> rows = new ArrayList<>();
                    for (Map<String, Object> a : db.filter("CaseArbitrators", "CaseId", id)) {
                        Map<String, Object> adv = db.find("Advocates", "AdvocateId", a.get("ArbitratorId"));
                        Map<String, Object> auth = db.find("ApproveAuthorities", "ApproveAuthId", a.get("ApproveAuthId"));
                        rows.add(Reply.row("ArbitratorName", adv.get("AdvocateName"), "ArbitratorId", a.get("ArbitratorId"), "ApproveAuthName", auth.get("ApproveAuthName"),
                                "ApproveAuthId", a.get("ApproveAuthId"), "Address", adv.get("Address"), "AppointmentDate", a.get("AppointmentDate"), "ContactNo", adv.get("ContactNo")));
                    }
                    m.put("ArbitratorLists", rows);
                    m.put("ApproveAuthorityLists", db.table("ApproveAuthorities"));
                    m.put("AdvocateMasterLists", db.table("Advocates"));
                } else {
                    m.put("ListPartiesDetail", db.filter("CaseParties", "CourtCaseId", id));
                    m.put("ListParties", db.table("PartyTypes"));
                }
                break;
            default:
                m.put("AdvocateLists", advocates(db, type, id));
                m.put("ApproveAuthorityLists", db.table("ApproveAuthorities"));
                m.put("AdvocateMasterLists", db.table("Advocates"));
        }
        return m;
    }

    /** Replaces a case's rows in a link table by the "a,b,c|..." list sent (columns named by cols), less the deleted ids. */
    static void replaceRows(Db db, String table, Map<String, Object> key, String list, String[] cols) {
        db.table(table).removeIf(r -> key.entrySet().stream().allMatch(e -> Db.eq(r.get(e.getKey()), e.getValue())));
        for (String item : list.split("\\|")) {
            if (item.isBlank()) continue;
            String[] v = item.split(",", -1);
            Map<String, Object> r = new LinkedHashMap<>(key);
            for (int i = 0; i < cols.length && i < v.length; i++) r.put(cols[i], v[i]);
            db.insert(table, r);
        }
    }

    /** The steps' saves: each stores what it sends so the next load shows it. Success carries a null Message. */
    static Object save(Db db, String type, Req q) throws Exception {
        String id = q.get(idKey(type));
        Map<String, Object> c = db.find(table(type), idKey(type), id);
        if (c == null) return Reply.fail("No such case");
        Map<String, Object> user = db.find("Users", "UserId", q.get("UserID"));
        Map<String, Object> ch = new LinkedHashMap<>();
        ch.put("LastUpdateBy", user == null ? "" : user.get("UserName"));
        String step = q.get("UpdateStep");
        if (step.equals("1")) {
            for (String k : new String[]{"CaseNo", "ClaimantName", "AgreementNo", "CompletedDate", "IsWorkCompleted", "ActualCompletedDate",
                    "FactSubmitedDate", "CounterFactSubmitDate", "AwardPuslishedDate", "InterestAwardedRate", "InterestDate", "InterestUptoDate",
                    "DateOfAcceptation", "SpecialPoint", "ConID", "BriefPartiOfCase", "IsPertainAnyWork", "WorkId", "MainWorkName", "SpecialRemark",
                    "DisputeId", "CourtId", "CourtRoomNo", "CaseOpenDate", "IsReplyDate"})
                if (q.p.containsKey(k)) ch.put(k, q.get(k));
            for (String k : new String[]{"ClaimsNo", "TotalClaimsAmt", "TenderAmt", "CounterClaimAmt", "AmountAwarded", "InterestAmt"})
                if (q.p.containsKey(k + "S")) ch.put(k, q.get(k + "S"));
            for (String k : new String[]{"Zone", "Circle", "Div", "SubDiv"}) ch.put("S" + k + "Id", q.get(k + "Id"));
            if (type.equals("A")) {
                ch.put("WorkID", q.get("WorkID"));
                ch.put("MainWorkName", q.get("WorkName"));
                ch.put("AwardAcceptedBy", q.get("ApproveAuthId"));
            }
        } else if (step.equals("2")) {
            ch.put("NextHearingDate", q.get("NexthearingDate"));
            ch.put(type.equals("A") ? "Remarks" : "SpecialRemark", q.get("PresentPosition"));
            ch.put("CaseClosingDate", q.get("CaseCloseDate"));
            if (!q.get("CaseCloseDate").isEmpty()) ch.put("Status", "Closed");
        } else if (step.equals("3") && type.equals("A")) {
            replaceRows(db, "CaseArbitrators", Reply.row("CaseId", id), q.get("ArbitratorListIds"), new String[]{"ArbitratorId", "ApproveAuthId", "AppointmentDate"});
        } else if (step.equals("3")) {
            replaceRows(db, "CaseParties", Reply.row("CourtCaseId", id), q.get("PartiesListIds"),
                    new String[]{"PartiesId", "PartiesName1", "Address", "PhoneNo", "MobileNo", "EmailId"});
            for (Map<String, Object> p : db.filter("CaseParties", "CourtCaseId", id)) {
                Map<String, Object> t = db.find("PartyTypes", "Id", p.get("PartiesId"));
                p.put("PartiesName", t == null ? "" : t.get("Name"));
            }
        } else if (step.equals("4")) {
            replaceRows(db, "CaseAdvocates", Reply.row("CaseType", type, "CaseId", id), q.get("AdvocateListIds"), new String[]{"AdvocateId", "SourceId", "AppointmentDate"});
        } else if (step.equals("5")) {
            db.insert("CasePhotos", Reply.row("CaseType", type, "CaseId", id, "PhotoAsonDate", q.get("PhotoAsonDate"),
                    "Description", q.get(type.equals("A") ? "SpecialPoint" : "PresentPosition"), "PhotoUrl", Photos.save(q.get("Base64String"), "jpg")));
        } else return Reply.fail("Unknown step");
        db.update(table(type), idKey(type), id, ch);
        return Reply.row("Result", "true", "Message", null);
    }
}
