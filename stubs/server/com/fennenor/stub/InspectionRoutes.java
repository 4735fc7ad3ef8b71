// Part of the stand-in for the department's web services: inspections, potholes (tables of inspection.json).
package com.fennenor.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** Uploaded inspections with their photos and routes, road checklists, potholes. */
public class InspectionRoutes implements Part {

    @SuppressWarnings("unchecked")
    public void register(Routes r, Db db) {
        // Url_Get_Inventory (types and items) is served by the inventory part, Url_GetSystemDate by the core.
        r.register("Url_Inspection_Upload", q -> upload(db, q));
        r.register("Url_Details_GetRoadList", q -> {
            Map<String, Object> m = Reply.ok("", "RoadLists", rename(db.table("InvRoads"), "RoadId", "RoadId", "RoadName", "RoadName"));
            m.put("RoadInsCheckLists", db.table("RoadInsCheckLists"));
            m.put("OfficerLists", rename(db.table("Users"), "UserId", "UserId", "UserName", "OfficerName", "OfficeId", "Officeid"));
            return m;
        });
        r.register("Url_Post_RoadDetails", q -> {
            Map<String, Object> row = new java.util.LinkedHashMap<>(q.p);
            for (String k : new String[]{"Base64string", "Base64string1", "Base64string2", "Base64string3", "Base64string4", "Base64string5"}) {
                row.remove(k);
                row.put(k.replace("Base64string", "Photo"), photo(q.get(k)));
            }
            row.remove("MultipleImg");
            row.keySet().removeIf(k -> k.startsWith("App") || k.equals("WSName"));
            Map<String, Object> ins = db.insert("RoadInspections", "RInspectionId", row);
            for (Object o : (List<Object>) Json.parse(q.get("MultipleImg").startsWith("[") ? q.get("MultipleImg") : "[]")) {
                Map<String, Object> p = (Map<String, Object>) o;
                db.insert("RoadInspectionPhotos", Reply.row("RInspectionId", ins.get("RInspectionId"), "PhotoPath", photo(String.valueOf(p.get("Base64string"))),
                        "LatLong", p.get("LatLong"), "GoogleAddress", p.get("GoogleAddress")));
            }
            return Reply.ok("Road inspection saved");
        });
        // UpdationType 1 reports a pothole, 2 records its repair.
        r.register("Url__PostPotHole", q -> {
            String now = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date());
            if (q.get("UpdationType").equals("2")) {
                int n = db.update("PotHoles", "PotHolesID", q.get("PotHolesID"), Reply.row("Status", "R", "DisposalOfficeid", q.get("DisposalOfficeid"),
                        "DisposalBy", q.get("DisposalBy"), "DisposalLatitude", q.get("Latitude"), "DisposalLongitude", q.get("Longitude"),
                        "DisposalRemarks", q.get("Remarks"), "DisposalDate", now, "DPhotoPath", photo(q.get("DisposalPhotoPath"))));
                return n == 0 ? Reply.fail("No such pothole") : Reply.ok("Repair updated");
            }
            db.insert("PotHoles", "PotHolesID", Reply.row("Officeid", q.get("Officeid"), "CreateBy", q.get("CreateBy"), "Latitude", q.get("Latitude"),
                    "Longitude", q.get("Longitude"), "Location", q.get("Location"), "Remarks", q.get("Remarks"), "UpdateDate", now,
                    "CPhotoPath", photo(q.get("PhotoPath")), "Status", "P"));
            return Reply.ok("Pothole reported");
        });
        r.register("Url__GetDetectionList", q -> Reply.ok("", "PotHoleList", db.filter("PotHoles", "Officeid", q.get("OfficeId"), "Status", "P")));
    }

    /** Stores the inspection, its photos (kept as files) and its route points. */
    @SuppressWarnings("unchecked")
    static Object upload(Db db, Req q) throws Exception {
        Map<String, Object> ins = db.insert("Inspections", "InspectionId", Reply.row("InspectionType", q.get("InspectionType"),
                "InspectionTypeId", q.get("InspectionTypeId"), "InspectionBy", q.get("InspectionBy"), "InspectionDetail", q.get("InspectionDetail"),
                "CreateOfficeId", q.get("CreateOfficeId")));
        for (Object o : (List<Object>) Json.parse(q.get("InspectionPhotoList").isEmpty() ? "[]" : q.get("InspectionPhotoList"))) {
            Map<String, Object> p = trimKeys((Map<String, Object>) o);
            db.insert("InspectionPhotos", Reply.row("InspectionId", ins.get("InspectionId"), "PhotoPath", photo(String.valueOf(p.get("Base64String"))),
                    "Latitude", p.get("Location_Latitude"), "Longitude", p.get("Location_Longitude"), "Comments", p.get("Comments")));
        }
        for (Object o : (List<Object>) Json.parse(q.get("InspectionRouteList").isEmpty() ? "[]" : q.get("InspectionRouteList"))) {
            Map<String, Object> p = (Map<String, Object>) o;
            db.insert("InspectionRoute", Reply.row("InspectionId", ins.get("InspectionId"), "Latitude", p.get("LocationPoint_Latitude"),
                    "Longitude", p.get("LocationPoint_Longitude")));
        }
        return Reply.ok("Inspection uploaded");
    }

    static String photo(String base64) throws Exception {
        return base64 == null || base64.length() < 8 ? "" : Photos.save(base64, "jpg"); // "", "null" or "_": none
    }

    static Map<String, Object> trimKeys(Map<String, Object> m) {
        Map<String, Object> out = new java.util.LinkedHashMap<>();
        m.forEach((k, v) -> out.put(k.trim(), v));
        return out;
    }

    /** The rows with only the given columns, each (from, to) pair renamed. */
    static List<Map<String, Object>> rename(List<Map<String, Object>> rows, String... fromTo) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            Map<String, Object> m = new java.util.LinkedHashMap<>();
            for (int i = 0; i < fromTo.length; i += 2) m.put(fromTo[i + 1], r.get(fromTo[i]));
            out.add(m);
        }
        return out;
    }
}
