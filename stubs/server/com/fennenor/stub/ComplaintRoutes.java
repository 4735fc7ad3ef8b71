// Part of the stand-in for the department's web services: complaints (tables Complaints, ComplaintComments,
// ComplaintPhotos, ComplaintTypes, ComplaintSources of complaint.json; Offices of core.json).
package com.fennenor.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Complaint life: submitted "Pending" (no office) → assigned to an office "Assigned" → replied "Closed" → maybe
 * "Re-Open" (back with the same office). Sent back to the control room: "Pending" again. Lists page by pagingNumber:
 * a 1-based first row for the admin lists (Pending_Complaint*), a 0-based offset for the office list.
 */
public class ComplaintRoutes implements Part {
    static final String P = "complaint/";

    public void register(Routes r, Db db) {
        r.register(P + "GetComplaintCountForActionJSON", q -> Reply.ok("", "ComplaintList",
                List.of(Reply.row("PendingCount", count(db, "Pending", null), "ReplyCount", count(db, "Assigned", null)))));
        r.register(P + "GetComplaintPendingForReplyWithoutTextJSON", q -> {
            int sub = 0;
            for (Map<String, Object> o : below(db, q.get("OfficeId"))) sub += count(db, "Assigned", o.get("OfficeId"));
            return Reply.ok("", "ComplaintList", List.of(Reply.row("OwnPendency", "" + count(db, "Assigned", q.get("OfficeId")), "Subordinate", "" + sub)));
        });
        r.register(P + "Pending_ComplaintJSON", q -> page(status(db, "Pending", null), q, 1));
        r.register(P + "Pending_Complaint_ReplyJSON", q -> page(status(db, "Assigned", null), q, 1));
        r.register(P + "GetPendingForReplyListJSON", q -> page(status(db, "Assigned", q.get("OfficeId")), q, 0));
        r.register(P + "ReOpenComplaintJSON", q -> Reply.ok("", "ComplaintList", db.filter("Complaints", "ID", q.get("ID").trim())));
        r.register(P + "GetComplaintDetailForEditJSON", q -> Reply.ok("", "ComplaintList", db.filter("Complaints", "ID", q.get("ComplaintID").trim())));
        r.register(P + "GetComplaintDetailJSON", q -> {
            Map<String, Object> m = Reply.ok("", "ComplaintList", db.filter("Complaints", "ID", q.get("ID")));
            m.put("CommentList", db.filter("ComplaintComments", "ComplaintID", q.get("ID")));
            return m;
        });
        r.register(P + "GetSubOrdinateOfficeListJSON", q -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : below(db, q.get("OfficeId"))) {
                int n = count(db, "Assigned", o.get("OfficeId"));
                if (n > 0) rows.add(Reply.row("SrNo", "" + (rows.size() + 1), "OfficeId", o.get("OfficeId"), "OfficeCode", o.get("OfficeCode"), "PendingComplint", "" + n));
            }
            return Reply.ok("", "ComplaintList", rows);
        });
        r.register(P + "GetAssignOfficeJSON", q -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : db.table("Offices"))
                if (List.of("AD", "Z", "C", "D", "SD").contains(o.get("OfficeUserType").toString())) rows.add(Reply.row("OfficeID", o.get("OfficeId"), "OfficeCode", o.get("OfficeCode")));
            return Reply.ok("", "ComplaintList", rows);
        });
        r.registerSoap("GetAssignOffice", q -> Reply.soapRows("GetAssignOffice", offices(db, q.get("Type").trim())));
        r.registerSoap("AssignToOtherOffice", q -> {
            Map<String, Object> o = db.find("Offices", "OfficeId", q.get("OfficeId"));
            if (o == null || !change(db, q.get("ComplaintID"), "Assigned", "OfficeId", o.get("OfficeId"), "OfficeCode", o.get("OfficeCode"), "AssignDate", today()))
                return Reply.soapResult("AssignToOtherOffice", "false");
            comment(db, q.get("ComplaintID"), q.get("AssignBy"), "Assigned to " + o.get("OfficeCode") + (q.get("Remarks").isEmpty() ? "" : ": " + q.get("Remarks")), "R");
            return Reply.soapResult("AssignToOtherOffice", "true");
        });
        r.register(P + "UpdateSendBackToControlRoomJSON", q -> {
            if (!change(db, q.get("ComplaintID"), "Pending", "OfficeId", "", "OfficeCode", "")) return Reply.fail("No such complaint");
            comment(db, q.get("ComplaintID"), q.get("ReplyBy"), "Sent back to control room", "R");
            return Reply.ok("Complaint sent back to control room");
        });
        r.register(P + "UpdateReplyJSON", q -> {
            if (!change(db, q.get("ID"), "Closed", "Reply", q.get("Reply"), "ReplyDate", today())) return Reply.fail("No such complaint");
            comment(db, q.get("ID"), q.get("ReplyBy"), q.get("Reply"), "R");
            return Reply.ok("Reply submitted successfully");
        });
        r.register(P + "UpdateReOpenComplaintJSON", q -> {
            if (!change(db, q.get("ID"), "Assigned", "Status", "Re-Open")) return Reply.fail("No such complaint");
            comment(db, q.get("ID"), q.get("ReplyBy"), q.get("Reply"), "RO");
            return Reply.ok("Complaint re-opened successfully");
        });
        r.registerSoap("UpdateReplyImageCPCB", q -> {
            Map<String, Object> c = db.find("Complaints", "ID", q.get("ID"));
            if (c == null) return Reply.soapResult("UpdateReplyImage", "false");
            db.insert("ComplaintPhotos", Reply.row("ComplaintNo", c.get("ComplaintNo"), "ComplaintImage", Photos.save(q.get("Image"), "jpg"),
                    "ImageType", "After Action", "PhotoDate", today()));
            c.put("AfterAction", "" + db.filter("ComplaintPhotos", "ComplaintNo", c.get("ComplaintNo")).size());
            return Reply.soapResult("UpdateReplyImage", "true");
        });
        r.register(P + "GetPhotoActionForCheckStatusJSON", q -> Reply.ok("", "ComplaintList", db.filter("ComplaintPhotos", "ComplaintNo", q.get("ComplaintNo"))));
        r.registerSoap("GetPhotoActionForCheckStatus", q -> Reply.soapRows("GetPhotoActionForCheckStatus", db.filter("ComplaintPhotos", "ComplaintNo", q.get("ComplaintNo"))));
        r.register(P + "GetComplaintTypeJSON", q -> {
            Map<String, Object> m = Reply.ok("", "ComplaintTypeList", db.table("ComplaintTypes"));
            m.put("SourceList", db.table("ComplaintSources"));
            return m;
        });
        r.register(P + "SubmitComplaintJSON", q -> {
            String id = db.nextId("Complaints", "ID");
            Map<String, Object> c = db.insert("Complaints", Reply.row("ID", id, "ComplaintNo", "C-" + (1000 + Integer.parseInt(id)), "Status", "Pending",
                    "Source", q.get("Source"), "ComplaintDateNew", today(), "ComplaintTypeId", q.get("ComplaintTypeId"), "ComplaintType", q.get("ComplaintType"),
                    "Address", q.get("Address"), "ContactNo", q.get("ContactNo"), "EmailID", q.get("EmailID"), "Comment", q.get("Comment"),
                    "Complainant", q.get("Complainant"), "OfficeId", "", "OfficeCode", "", "AssignDate", "", "ReplyDate", "", "Reply", "",
                    "BeforeAction", "0", "AfterAction", "0", "ImagePath", "", "AssetID", "0", "AssetName", ""));
            comment(db, id, q.get("UserId"), q.get("Comment"), "C");
            return Reply.ok("Complaint submitted successfully. Complaint No. " + c.get("ComplaintNo"));
        });
        r.register(P + "UpdateComplaintDetailJSON", q -> db.update("Complaints", "ID", q.get("ComplaintID"), Reply.row("Address", q.get("Address"),
                "Complainant", q.get("Complainant"), "ContactNo", q.get("ContactNo"), "EmailID", q.get("EmailID"), "Comment", q.get("Comment"))) == 0
                ? Reply.fail("No such complaint") : Reply.ok("Complaint updated successfully"));
        r.register("Url_ComplaintsQr", q -> {
            // The complaints of the scanned work or asset; a work's code carries no complaint type: an empty one is any type.
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : db.filter("Complaints", "AssetID", q.get("AssetID")))
                if (c.get("Status").equals("Closed") == q.get("Status").equals("Close")
                        && (q.get("ComplaintTypeId").isEmpty() || Db.eq(c.get("ComplaintTypeId"), q.get("ComplaintTypeId")))) rows.add(c);
            return Reply.ok("", "ComplaintLists", rows);
        });
    }

    static String today() {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }

    /** Complaints of this status ("Assigned" also takes "Re-Open"), of one office when officeId isn't null. */
    static List<Map<String, Object>> status(Db db, String status, Object officeId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : db.table("Complaints"))
            if ((c.get("Status").equals(status) || status.equals("Assigned") && c.get("Status").equals("Re-Open"))
                    && (officeId == null || Db.eq(c.get("OfficeId"), officeId))) rows.add(c);
        return rows;
    }

    static int count(Db db, String status, Object officeId) {
        return status(db, status, officeId).size();
    }

    /** The offices under this one, at any depth. */
    static List<Map<String, Object>> below(Db db, Object officeId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : db.filter("Offices", "ParentOfficeId", officeId)) {
            out.add(o);
            out.addAll(below(db, o.get("OfficeId")));
        }
        return out;
    }

    static List<Map<String, Object>> offices(Db db, String type) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : db.filter("Offices", "OfficeUserType", type)) rows.add(Reply.row("OfficeID", o.get("OfficeId"), "OfficeCode", o.get("OfficeCode")));
        return rows;
    }

    /** One page of rows with TOTALRECORDS and S_No; first is the 1-based first row or the 0-based offset. */
    static Map<String, Object> page(List<Map<String, Object>> all, Req q, int first) {
        int from = Integer.parseInt(q.get("pagingNumber").trim()) - first, size = Integer.parseInt(q.get("pageSize").trim());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = Math.max(from, 0); i < Math.min(all.size(), from + size); i++) {
            Map<String, Object> row = new java.util.LinkedHashMap<>(all.get(i));
            row.put("TOTALRECORDS", "" + all.size());
            row.put("S_No", "" + (i + 1));
            rows.add(row);
        }
        return Reply.ok("", "ComplaintList", rows);
    }

    static boolean change(Db db, String id, String status, Object... more) {
        Map<String, Object> ch = Reply.row(more);
        ch.putIfAbsent("Status", status);
        return db.update("Complaints", "ID", id.trim(), ch) > 0;
    }

    static void comment(Db db, String id, String userId, String text, String flag) {
        Map<String, Object> u = db.find("Users", "UserId", userId);
        db.insert("ComplaintComments", Reply.row("ComplaintID", id.trim(), "Name", u == null ? "" : u.get("UserName"), "Date", today(), "Comment", text, "Flag", flag));
    }
}
