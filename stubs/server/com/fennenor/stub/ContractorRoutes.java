// Part of the stand-in for the department's web services: contractors' material, manpower, measurement book and
// photos, and their verification (tables ConWorks, MaterialCats, MaterialSubCats, Materials, Labour, LabourReports,
// MBItems, MBEntries, ConPhotos of contractor.json). The contractor's office (ConId) and the verifying office
// (OfficeId or DivisionId of the work) share the same rows: what one side stores, the other side's lists show.
package com.fennenor.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ContractorRoutes implements Part {
    static final String[] WORK = {"WorkId", "WorkName", "DivisionName", "Cost", "TsNo"};

    public void register(Routes r, Db db) {
        // contractor's works: Flag M (material), L (labour), P (photos with their counts)
        r.register("Url_For_LabourWorkList", q -> {
            List<Map<String, Object>> works = Reply.pick(db.filter("ConWorks", "ConId", q.get("ConId")), WORK);
            if (q.get("Flag").equals("P")) for (Map<String, Object> w : works) {
                w.put("ApprovedPhoto", photos(db, w, "A").size() + "");
                w.put("RejectPhoto", photos(db, w, "R").size() + "");
                w.put("PendingPhoto", photos(db, w, "P").size() + "");
            }
            String name = switch (q.get("Flag")) { case "L" -> "GetSearchForLabourList"; case "P" -> "GetSearchForPhotoList";
                default -> "GetSearchForMaterialOnSiteList"; };
            return Reply.ok("", name, works);
        });
        r.register("Url_For_Work_List_Update_MB", q -> {
            List<Map<String, Object>> works = Reply.pick(db.filter("ConWorks", "ConId", q.get("ConId")), WORK);
            for (Map<String, Object> w : works)
                for (String k : new String[]{"track_id", "status", "PlanType", "T_Call", "T_Receipt", "T_Acceptance", "T_Award",
                        "T_UploadSOQ", "T_UploadMB", "T_UploadMainMB", "T_Verify"}) w.put(k, "");
            return Reply.ok("", "GetSearchRecordMBList", works);
        });

        // material received at site, and its approval
        r.register("Url_For_Material_Cat", q -> Reply.ok("", "CateList", Reply.pick(db.table("MaterialCats"), "Name", "Id")));
        r.register("Url_For_Material_CatSub", q -> Reply.ok("", "SubCateList",
                Reply.pick(db.filter("MaterialSubCats", "CateId", q.get("CateId")), "Id", "Name")));
        r.register("Url_For_MaterialList", q -> Reply.ok("", "MaterialOnSiteList", receipts(db, q.get("SubWorkId"))));
        r.register("Url_For_Material_Update", q -> {
            Map<String, Object> m = Reply.row("SubWorkId", q.get("SubWorkId"), "ConId", q.get("ConId"), "OfficeId", q.get("OfficeId"),
                    "ReceiptDate", q.get("ReceiptDate"), "WeightPerKg", "", "TotalQuantity", "", "ApprovalBy", null,
                    "ApprovalByDesignation", null, "ApprovalDateNew", null);
            measures(m, q);
            db.insert("Materials", "MOSId", m);
            return Reply.ok("Material added", "MaterialOnSiteList", receipts(db, q.get("SubWorkId")));
        });
        r.register("Url_For_WorkList_Material_Approve", q -> Reply.ok("", "GetSearchForMaterialOnSiteList",
                withTrack(verifierWorks(db, q.get("OfficeId")))));
        r.register("Url_For_ReceiptList_Approve", q -> Reply.ok("", "MaterialOnSiteList", receipts(db, q.get("SubWorkId"))));
        r.register("Url_For_MaterialDetails", q -> {
            Map<String, Object> m = db.find("Materials", "MOSId", q.get("MOSId"));
            if (m == null) return Reply.fail("No such receipt");
            Map<String, Object> w = db.find("ConWorks", "WorkId", m.get("SubWorkId"));
            return Reply.ok("", "MaterialOnSiteList", List.of(Reply.row("ReceiptDateNew", m.get("ReceiptDate"), "SPId", m.get("SPId"),
                    "SubSPId", m.get("SubSPId"), "Number1", m.get("N1"), "Number2", m.get("N2"), "Number3", m.get("N3"),
                    "Length", m.get("L"), "Width", m.get("W"), "Height", m.get("H"), "Quantity", quantity(m), "Unit", m.get("Unit"),
                    "StartDate", w == null ? "" : w.get("StartDate"))));
        });
        r.register("Url_For_Material_Verify", q -> {
            Map<String, Object> u = db.find("Users", "UserId", q.get("UId"));
            Map<String, Object> m = Reply.row("ReceiptDate", q.get("ReceiptDate"),
                    "WeightPerKg", q.get("WKG"), "TotalQuantity", q.get("TQun"), "ApprovalBy", u == null ? q.get("UId") : u.get("UserName"),
                    "ApprovalByDesignation", u == null ? "" : u.get("Designation"), "ApprovalDateNew", today());
            measures(m, q);
            return db.update("Materials", "MOSId", q.get("MOSId"), m) == 0 ? Reply.fail("No such receipt") : Reply.ok("Material approved");
        });

        // manpower deployment
        r.register("Url_For_Labour_Update", q -> {
            Map<String, Object> w = db.find("ConWorks", "WorkId", q.get("SubWorkIds"));
            if (w == null) return Reply.fail("No such work");
            String last = "";
            for (Map<String, Object> l : db.filter("LabourReports", "SubworkId", w.get("WorkId"))) last = String.valueOf(l.get("UploadDate"));
            Map<String, Object> row = Reply.row("SubworkId", w.get("WorkId"), "LabourId", "0", "WorkName", w.get("WorkName"),
                    "SubWorkName", w.get("SubWorkName"), "SameWork", "1", "AgreementNo", w.get("AgreementNo"),
                    "AgreementDate", w.get("AgreementDate"), "AgencyName", w.get("AgencyName"), "CurrentDate", today(),
                    "UploadDate", today(), "LastUpdateDate", last);
            String[] heads = {"Manpower deployed", "Accidents", "Female workers", "Minimum wages", "Remarks"};
            for (int i = 1; i <= 5; i++) { row.put("Sno" + i, i + ""); row.put("Description" + i, heads[i - 1]); }
            return Reply.ok("", "LabourLoadData", List.of(row));
        });
        r.register("Url_ManPower_Deployment", q -> Reply.ok("", "LabourList", Reply.pick(db.filter("Labour", "ConId", q.get("OfficeId")),
                "LabourName", "TypeOfManPower", "LabourId", "TypeOfManPowerId")));
        r.register("Url_For_UpdateLabour", q -> {
            Map<String, Object> row = new java.util.LinkedHashMap<>(q.p);
            row.remove("AppLoginId"); row.remove("AppPassword"); row.remove("WSName");
            db.insert("LabourReports", "ReportId", row);
            return Reply.ok("Succesfully Updated");
        });

        // measurement book
        r.register("Url_For_Item_List_Update_MB", q -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> i : db.filter("MBItems", "WorkId", q.get("WorkId"))) {
                double done = 0; String last = "";
                for (Map<String, Object> e : db.filter("MBEntries", "SubWorkId", i.get("WorkId"), "ItemNo", i.get("ItemNo"))) {
                    done += num(e.get("Quantity")); last = String.valueOf(e.get("UploadDate"));
                }
                out.add(Reply.row("Description", i.get("Description"), "ItemNo", i.get("ItemNo"), "SanctionedQuantity", i.get("SanctionedQuantity"),
                        "Unit", i.get("Unit"), "LastDateUpdate", last, "SubworkId", i.get("WorkId"), "ExecutedQuantity", fmt(done),
                        "BalanceQuantity", fmt(num(i.get("SanctionedQuantity")) - done), "SpecialCategory", i.get("SpecialCategory"),
                        "UptoDateQuantity", fmt(done)));
            }
            return Reply.ok("", "MBItemDetaillist", out);
        });
        r.register("Url_For_Added_MB_List", q -> {
            Map<String, Object> item = db.find("MBItems", "ItemNo", q.get("txtItemNO"));
            if (item == null || !Db.eq(item.get("WorkId"), q.get("SubWorkId"))) return Reply.fail("No such item");
            List<Map<String, Object>> entries = db.filter("MBEntries", "SubWorkId", q.get("SubWorkId"), "ItemNo", q.get("txtItemNO"));
            double done = 0; String last = "null";
            List<Map<String, Object>> rows = new ArrayList<>();
            // row 0 carries the item's sanctioned and balance quantities, the entries follow
            Map<String, Object> head = entry(Reply.row());
            rows.add(head);
            for (Map<String, Object> e : entries) { rows.add(entry(e)); done += num(e.get("Quantity")); last = String.valueOf(e.get("UploadDate")); }
            String balance = fmt(num(item.get("SanctionedQuantity")) - done);
            head.put("SanctionedQuantity", item.get("SanctionedQuantity"));
            head.put("BalanceQuantity", balance);
            Map<String, Object> m = Reply.ok("", "ListOfExistingMB", rows);
            m.put("RowData", Json.write(Reply.row("LastUploadDate", last, "ExceutedQuantity", fmt(done), "SpecialCategoryId",
                    item.get("SpecialCategory"), "VSpecialCate", item.get("VSpecialCate"), "BalanceQuansteal", balance, "UnitKGM", "0",
                    "BalanceQuan", balance, "SubSpecialCategoryId", "0")));
            m.put("SpecialCategoryItems", null);
            m.put("WastesList", null);
            return m;
        });
        r.register("Url_For_Add_MB", q -> {
            Map<String, Object> e = Reply.row("SubWorkId", q.get("SubWorkId"), "ItemNo", q.get("ItemNo"), "UploadDate", q.get("UploadDate"),
                    "Description", q.get("Description"), "Unit", unitOf(db, q), "No1", q.get("No1"), "No2", q.get("No2"), "No3", q.get("No3"),
                    "Length", q.get("Length"), "Width", q.get("Width"), "height", q.get("height"), "CreateBy", q.get("CreateBy"),
                    "CreateOfficeId", q.get("CreateOfficeId"), "Verifyed", "No");
            double p = 1;
            for (String k : new String[]{"No1", "No2", "No3", "Length", "Width", "height"}) if (!q.get(k).isEmpty()) p *= num(q.get(k));
            e.put("Quantity", fmt(p));
            db.insert("MBEntries", "MBId", e);
            return Reply.ok("MB added");
        });

        // contractor's photos: "I" inserts a pending photo, "U" sets the verifier's A(pproved)/R(ejected) on PhotoId
        r.register("Url_For_Upload_Contractor_Photo", q -> {
            if (q.get("UpdateStatus").equals("I")) {
                String url = Photos.save(q.get("Base64String"), "jpg");
                db.insert("ConPhotos", "ConPhotoId", Reply.row("SubWorkId", q.get("SubworkId"), "ActualPhotopath", url,
                        "GalleryPhotopath", url, "CompressPhotopath", url, "PhotoDateNew", q.get("UploadDate"),
                        "PhotoRemarks", q.get("Remarks"), "PhotoStatus", "P", "Latitude", q.get("Latitude"),
                        "Longitude", q.get("Longitude"), "Address", q.get("Address"), "UserID", q.get("UserID")));
            } else if (db.update("ConPhotos", "ConPhotoId", q.get("PhotoId"), Reply.row("PhotoStatus", q.get("PhotoStatus"),
                    "VerifiedBy", q.get("UserID"))) == 0) return Reply.fail("No such photo");
            return Reply.row("Result", "true", "Message", null);
        });
        r.register("Url_For_PhotoList_Contractor", q -> Reply.ok("", "VerifyPhotoList",
                photoRows(db.filter("ConPhotos", "SubWorkId", q.get("SubWorkiId"), "PhotoStatus", q.get("Status")))));
        r.register("Url_For_WorkList_Photo_Verify", q -> Reply.ok("", "GetConPhotoWorkList", verifierWorks(db, q.get("OfficeId"))));
        r.register("Url_For_PhotoList_Verify", q -> Reply.ok("", "VerifyPhotoList",
                photoRows(db.filter("ConPhotos", "SubWorkId", q.get("SubWorkiId"), "PhotoStatus", "P"))));
    }

    static String today() { return new SimpleDateFormat("dd/MM/yyyy").format(new Date()); }

    static double num(Object o) {
        try { return Double.parseDouble(String.valueOf(o).trim()); } catch (NumberFormatException e) { return 0; }
    }

    static String fmt(double d) { return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d); }

    /** The works a departmental office verifies: those of its sub-division or of its division. */
    static List<Map<String, Object>> verifierWorks(Db db, String officeId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> w : db.table("ConWorks"))
            if (Db.eq(w.get("OfficeId"), officeId) || Db.eq(w.get("DivisionId"), officeId)) out.add(w);
        return Reply.pick(out, WORK);
    }

    static List<Map<String, Object>> withTrack(List<Map<String, Object>> works) {
        for (Map<String, Object> w : works) w.put("track_id", "");
        return works;
    }

    static void measures(Map<String, Object> m, Req q) {
        for (String k : new String[]{"SPId", "SubSPId", "N1", "N2", "N3", "L", "W", "H", "Unit"}) m.put(k, q.get(k));
    }

    static String quantity(Map<String, Object> m) {
        double p = 1;
        for (String k : new String[]{"N1", "N2", "N3", "L", "W", "H"}) if (!String.valueOf(m.get(k)).isEmpty()) p *= num(m.get(k));
        return fmt(p);
    }

    /** A work's receipts as both sides list them; ApprovalBy stays null until the verifier approves. */
    static List<Map<String, Object>> receipts(Db db, String subWorkId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : db.filter("Materials", "SubWorkId", subWorkId)) {
            Map<String, Object> c = db.find("MaterialCats", "Id", m.get("SPId")), s = db.find("MaterialSubCats", "Id", m.get("SubSPId"));
            out.add(Reply.row("ReceiptDateNew", m.get("ReceiptDate"), "SCategory", c == null ? "" : c.get("Name"),
                    "SubCategory", s == null ? "" : s.get("Name"), "Quantity", quantity(m), "Unit", m.get("Unit"), "MOSId", m.get("MOSId"),
                    "SubWorkId", m.get("SubWorkId"), "TotalQuantity", m.get("TotalQuantity"), "WeightPerKg", m.get("WeightPerKg"),
                    "ApprovalBy", m.get("ApprovalBy"), "ApprovalByDesignation", m.get("ApprovalByDesignation"),
                    "ApprovalDateNew", m.get("ApprovalDateNew")));
        }
        return out;
    }

    static Map<String, Object> entry(Map<String, Object> e) {
        return Reply.row("MBDate", e.getOrDefault("UploadDate", ""), "MBDescription", e.getOrDefault("Description", ""),
                "Unit", e.getOrDefault("Unit", ""), "Number1", e.getOrDefault("No1", ""), "Number2", e.getOrDefault("No2", ""),
                "Number3", e.getOrDefault("No3", ""), "Length", e.getOrDefault("Length", ""), "Width", e.getOrDefault("Width", ""),
                "height", e.getOrDefault("height", ""), "Quantity", e.getOrDefault("Quantity", ""), "Verifyed", e.getOrDefault("Verifyed", ""));
    }

    static Object unitOf(Db db, Req q) {
        Map<String, Object> i = db.find("MBItems", "ItemNo", q.get("ItemNo"));
        return i == null ? "" : i.get("Unit");
    }

    static List<Map<String, Object>> photos(Db db, Map<String, Object> w, String status) {
        return db.filter("ConPhotos", "SubWorkId", w.get("WorkId"), "PhotoStatus", status);
    }

    static List<Map<String, Object>> photoRows(List<Map<String, Object>> rows) {
        return Reply.pick(rows, "ConPhotoId", "ActualPhotopath", "GalleryPhotopath", "CompressPhotopath", "PhotoDateNew",
                "PhotoRemarks", "PhotoStatus");
    }
}
