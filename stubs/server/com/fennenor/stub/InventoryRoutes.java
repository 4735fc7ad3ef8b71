// Part of the stand-in for the department's web services: inventory (roads, buildings, flyovers, FOBs, subways).
package com.fennenor.stub;

import java.util.*;

/**
 * Inventory items (tables InvRoads, InvBuildings, InvFlyovers, InvFobs, InvSubways of inventory.json) with their
 * pendency ("Updated" not "Y") and photo pendency (no "Photo"), the update wizards' reads and saves, lights,
 * water-logging spots, photos, item locations, and a straight-line
 * stand-in for Google's directions service.
 */
public class InventoryRoutes implements Part {
    // code, table, id column, name column, pending list, detail path, save path, photo path, lights list, light id and item id keys, type name, count prefix
    static final String[][] TYPES = {
            {"R", "InvRoads", "RoadId", "RoadName", "InvRoadLists", "Url_Road_Detail", "Url_PostPhoto_Invent_Road", "Url_PostPhoto_Invent_Road", "", "", "", "Road", "R"},
            {"B", "InvBuildings", "BuildingId", "BuildingName", "InvBuildingLists", "Url_Building_Detail", "Url_PostPhoto_Invent_Build", "Url_PostPhoto_Invent_Build", "GetBuildingInput4List", "BuildingElecId", "BuildingId", "Building", "B"},
            {"F", "InvFlyovers", "FlyoverId", "FlyoverName", "InvFlyoverLists", "Url_FlyOver_Detail", "Url_Fly_Post", "Url_PostPhoto_Invent_FlyOver", "FlyOverDataInput2List", "FlyoverElecId", "FlyoverId", "Flyover", "F"},
            {"FOB", "InvFobs", "FobId", "FobName", "InvFobLists", "Url_FOB_Detail", "Url_FOB_Post", "Url_PostPhoto_Invent_FOB", "FOBInput2List", "FOBElecId", "FOBId", "FOB", "FOB"},
            {"S", "InvSubways", "SubwayId", "SubwayName", "InvSubwayLists", "Url_SUB_Detail", "Url_SUB_Post", "Url_PostPhoto_Invent_SubWay", "SubwayInput2List", "SubwayElecId", "SubwayId", "Subway", "S"},
    };
    static final String[] CHILD_NAMES = {"Road", "Building", "Fly Over", "FOB", "SubWay"};
    static final Set<String> COMMON = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
    static {
        COMMON.addAll(List.of("OfficeId", "UserID", "OfficeCode", "OfficeUserType", "AppLoginId", "AppPassword", "WSName", "IMEI", "UpdateStep", "GetType", "DivId", "BranchType"));
    }

    public void register(Routes r, Db db) {
        r.register("Url_Invt_Count", q -> q.get("InvType").isEmpty() ? counts(db, q) : pendingList(db, q));
        r.register("Url_OfficeList_Invent", q -> officeList(db, q));
        for (String[] t : TYPES) {
            r.register(t[5], q -> detail(db, t, q));
            r.register(t[6], q -> save(db, t, q));
            if (!t[7].equals(t[6])) r.register(t[7], q -> save(db, t, q));
        }
        r.register("Url_Get_Inventory", q -> inventory(db, q));
        r.register("Url_Post_Invent_Loc", q -> saveLocation(db, q));
        r.register("maps/api/directions/json", InventoryRoutes::directions);
    }

    // ---- items, offices, pendency

    static String[] type(String codeOrName) {
        for (String[] t : TYPES) if (t[0].equalsIgnoreCase(codeOrName) || t[11].equalsIgnoreCase(codeOrName)) return t;
        return null;
    }

    /** The office and every office under it. */
    static Set<String> subtree(Db db, String officeId) {
        Set<String> ids = new HashSet<>(List.of(officeId));
        for (boolean grew = true; grew; ) {
            grew = false;
            for (Map<String, Object> o : db.table("Offices"))
                if (ids.contains(String.valueOf(o.get("ParentOfficeId"))) && ids.add(String.valueOf(o.get("OfficeId")))) grew = true;
        }
        return ids;
    }

    static boolean pending(Map<String, Object> item, String pendencyType) {
        if (pendencyType.equals("Pending")) return !"Y".equals(item.get("Updated"));
        if (pendencyType.equals("Photo")) return String.valueOf(item.getOrDefault("Photo", "")).isEmpty();
        return true;
    }

    static List<Map<String, Object>> items(Db db, String[] t, String officeId, String pendencyType) {
        Set<String> offices = subtree(db, officeId);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> i : db.table(t[1]))
            if (offices.contains(String.valueOf(i.get("OfficeId"))) && pending(i, pendencyType)) out.add(i);
        return out;
    }

    /** Pending items of every type under the office: the home screen's inventory tile (InvOwnPendency). */
    public static int pendingCount(Db db, String officeId) {
        int n = 0;
        for (String[] t : TYPES) n += items(db, t, officeId, "Pending").size();
        return n;
    }

    static Object counts(Db db, Req q) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String[] t : TYPES) {
            row.put(t[12] + "Total", String.valueOf(items(db, t, q.get("DivId"), "").size()));
            row.put(t[12] + "Pendency", String.valueOf(items(db, t, q.get("DivId"), "Pending").size()));
            row.put(t[12] + "photo", String.valueOf(items(db, t, q.get("DivId"), "Photo").size()));
        }
        return Reply.ok("", "InvPendencyList", List.of(row));
    }

    static Object pendingList(Db db, Req q) {
        String[] t = type(q.get("InvType"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> i : items(db, t, q.get("DivId"), q.get("PendencyType"))) rows.add(fields(db, t[4], i));
        return rows.isEmpty() ? Reply.fail("No pendency") : Reply.ok("", t[4], rows);
    }

    /** Rows per child office of AEZId: an office holding items (D/SD) gives one row per type, any other one its total. */
    static Object officeList(Db db, Req q) {
        Map<String, Object> parent = db.find("Offices", "OfficeId", q.get("AEZId"));
        List<Map<String, Object>> pen = new ArrayList<>(), photo = new ArrayList<>();
        int totalPen = 0, totalPhoto = 0;
        for (Map<String, Object> o : db.filter("Offices", "ParentOfficeId", q.get("AEZId"))) {
            String id = String.valueOf(o.get("OfficeId")), type = String.valueOf(o.get("OfficeUserType"));
            boolean leaf = type.equals("D") || type.equals("SD");
            int sumPen = 0, sumPhoto = 0;
            for (int k = 0; k < TYPES.length; k++) {
                int p = items(db, TYPES[k], id, "Pending").size(), ph = items(db, TYPES[k], id, "Photo").size();
                sumPen += p;
                sumPhoto += ph;
                if (leaf) {
                    pen.add(Reply.row("ParentId", id, "ParentName", o.get("OfficeName"), "ChildName", CHILD_NAMES[k], "OfficeUserType", type, "BranchType", o.get("BranchType"), "PendencyCount", String.valueOf(p)));
                    photo.add(Reply.row("ParentId", id, "ParentName", o.get("OfficeName"), "ChildName", CHILD_NAMES[k], "OfficeUserType", type, "BranchType", o.get("BranchType"), "PendencyCount", String.valueOf(ph)));
                }
            }
            if (!leaf) {
                pen.add(Reply.row("ParentId", id, "ParentName", parent.get("OfficeName"), "ChildName", o.get("OfficeName"), "OfficeUserType", type, "BranchType", o.get("BranchType"), "PendencyCount", String.valueOf(sumPen)));
                photo.add(Reply.row("ParentId", id, "ParentName", parent.get("OfficeName"), "ChildName", o.get("OfficeName"), "OfficeUserType", type, "BranchType", o.get("BranchType"), "PendencyCount", String.valueOf(sumPhoto)));
            }
            totalPen += sumPen;
            totalPhoto += sumPhoto;
        }
        Map<String, Object> m = Reply.ok("", "InvAEZPendencyList", pen);
        m.put("InvAEZPhotoPendencyList", photo);
        m.put("TotalPendecy", String.valueOf(totalPen));
        m.put("TotalPhotoPendecy", String.valueOf(totalPhoto));
        return m;
    }

    // ---- wizard reads and saves

    /** A value of the row whatever the case of its key, or null. */
    static Object get(Map<String, Object> row, String key) {
        for (Map.Entry<String, Object> e : row.entrySet()) if (e.getKey().equalsIgnoreCase(key)) return e.getValue();
        return null;
    }

    /** The list row that InvFields names (keys "Key" or "Key=default"), filled from the item. */
    static Map<String, Object> fields(Db db, String list, Map<String, Object> item) {
        Map<String, Object> row = new LinkedHashMap<>();
        Map<String, Object> spec = db.find("InvFields", "List", list);
        for (String k : String.valueOf(spec.get("Keys")).split("\\s+")) {
            String[] kd = k.split("=", 2);
            Object v = get(item, kd[0]);
            row.put(kd[0], v == null || v.toString().isEmpty() && kd.length > 1 ? (kd.length > 1 ? kd[1] : "") : v);
        }
        return row;
    }

    static Object detail(Db db, String[] t, Req q) {
        Map<String, Object> item = db.find(t[1], t[2], q.get(t[2]));
        if (item == null) return Reply.fail("No such " + t[11]);
        Map<String, Object> m = Reply.ok("");
        for (Map<String, Object> spec : db.filter("InvFields", "Path", t[5])) m.put((String) spec.get("List"), List.of(fields(db, (String) spec.get("List"), item)));
        for (Map<String, Object> l : db.table("InvLookups")) {
            @SuppressWarnings("unchecked") List<Object> rows = (List<Object>) m.computeIfAbsent((String) l.get("List"), k -> new ArrayList<>());
            rows.add(l);
        }
        List<Map<String, Object>> roads = new ArrayList<>();
        for (Map<String, Object> r : items(db, TYPES[0], String.valueOf(item.get("OfficeId")), ""))
            roads.add(Reply.row("RoadName", r.get("RoadName"), "RoadId", r.get("RoadId"), "Name", r.get("RoadName"), "Id", r.get("RoadId")));
        m.put("ListRoadList", roads);
        m.put("RoadList", roads);
        if (!t[8].isEmpty()) {
            List<Map<String, Object>> lights = new ArrayList<>();
            for (Map<String, Object> l : db.filter("InvLights", "Type", t[0], "ItemId", item.get(t[2])))
                lights.add(Reply.row(t[9], l.get("LightId"), t[10], l.get("ItemId"), "LightType", l.get("LightType"), "LightNo", l.get("LightNo"), "LightRemarks", l.get("LightRemarks")));
            m.put(t[8], lights);
        }
        if (t[0].equals("R")) m.put("WaterLoggInDetailList", db.filter("InvWaterLogs", "RoadId", item.get("RoadId")));
        return m;
    }

    static Object save(Db db, String[] t, Req q) throws Exception {
        Map<String, Object> item = db.find(t[1], t[2], q.get(t[2]));
        if (item == null) return Reply.fail("No such " + t[11]);
        if (!q.get("Base64String").isEmpty()) {
            String url = Photos.save(q.get("Base64String"), "jpg");
            db.insert("InvPhotos", "PhotoId", Reply.row("Type", t[0], "ItemId", item.get(t[2]), "PhotoDate", q.get("PhotoDate"), "PhotoRemarks", q.get("PhotoRemarks"), "Photo", url, "UserID", q.get("UserID")));
            item.put("Photo", url);
        } else if (q.p.containsKey("AddLightList") || q.p.containsKey("DeleteLightList")) {
            for (String l : q.get("AddLightList").split("\\|")) {
                String[] f = l.split(",", -1);
                if (f.length >= 4) db.insert("InvLights", "LightId", Reply.row("Type", t[0], "ItemId", item.get(t[2]), "LightType", f[1].trim(), "LightNo", f[2].trim(), "LightRemarks", f[3].trim()));
            }
            for (String id : q.get("DeleteLightList").split("\\|")) db.table("InvLights").removeIf(l -> Db.eq(l.get("LightId"), id.trim()) && Db.eq(l.get("Type"), t[0]));
        } else if (q.p.containsKey("AddDeleteWaterLoggin")) {
            for (String w : q.get("AddDeleteWaterLoggin").split("\\|")) {
                String[] f = w.split(",", -1);
                if (f.length < 6) continue;
                if (f[5].trim().equals("I"))
                    db.insert("InvWaterLogs", "WaterLoggnId", Reply.row("RoadId", item.get("RoadId"), "WaterLocation", f[1], "Remarks", f[2], "WaterLoggedDate", f[3], "RemoveDate", "", "Flag", "E"));
                else db.update("InvWaterLogs", "WaterLoggnId", f[0].trim(), Reply.row("RemoveDate", f[4], "Flag", "R"));
            }
        } else {
            for (Map.Entry<String, String> e : q.p.entrySet()) {
                if (COMMON.contains(e.getKey()) || e.getKey().equalsIgnoreCase(t[2])) continue;
                String key = e.getKey();
                for (String k : item.keySet()) if (k.equalsIgnoreCase(key)) key = k;
                String v = e.getValue();
                if (key.equals("WaterLogin")) v = v.equals("Y") ? "Yes" : v.equals("N") ? "No" : v; // read back in words
                item.put(key, v);
            }
            if (q.get("UpdateStep").equals("1")) item.put("Updated", "Y");
        }
        Map<String, Object> u = db.find("Users", "UserId", q.get("UserID"));
        item.put("LastUpdateBy", u == null ? q.get("UserID") : u.get("UserName"));
        Map<String, Object> m = Reply.ok("");
        m.put("Message", null);
        return m;
    }

    // ---- item locations and routes

    static Object inventory(Db db, Req q) {
        if (q.get("InvFlag").isEmpty()) {
            List<Map<String, Object>> types = new ArrayList<>();
            for (String[] t : TYPES) if (!items(db, t, q.get("OfficeId"), "").isEmpty()) types.add(Reply.row("InventoryName", t[11]));
            return Reply.ok("", "InvRoadLists", types);
        }
        String[] t = type(q.get("InvFlag"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> i : items(db, t, q.get("OfficeId"), "")) {
            if (!q.get("InvId").isEmpty() && !q.get("InvId").equals("0") && !Db.eq(i.get(t[2]), q.get("InvId"))) continue;
            String s = String.valueOf(i.getOrDefault("StartLatLong", "")), e = String.valueOf(i.getOrDefault("EndLatLong", ""));
            // set points as bits: start 1, end 2
            String flag = t[0].equals("B") ? (s.isEmpty() ? "0" : "1") : !s.isEmpty() && !e.isEmpty() ? "3" : !s.isEmpty() ? "1" : !e.isEmpty() ? "2" : "0";
            rows.add(Reply.row("InvId", i.get(t[2]), "InventoryName", i.get(t[3]), "StartLatLong", s, "EndLatLong", e, "PolyLinekey", i.getOrDefault("PolyLinekey", ""), "Flag", flag));
        }
        return Reply.ok("", "InventoryLists", rows);
    }

    static Object saveLocation(Db db, Req q) {
        String[] t = type(q.get("InvFlag"));
        Map<String, Object> item = t == null ? null : db.find(t[1], t[2], q.get("InvId"));
        if (item == null) return Reply.fail("No such inventory");
        for (String k : new String[]{"StartLatLong", "EndLatLong", "PolyLinekey"})
            item.put(k, q.get(k).equals("null") ? "" : q.get(k));
        return Reply.ok("Location updated successfully");
    }

    /** Google's directions reply for one straight route between origin and destination ("lat,lng"), with the keys that DirectionMap and InventoryList read. */
    static Object directions(Req q) {
        // Only origin and destination are read, and each only as "lat,lng". Google's directions
        // service also accepts place names or addresses there, and it honours parameters such as
        // mode and waypoints, which this stub ignores.
        double[] a = latLng(q.get("origin")), b = latLng(q.get("destination"));
        if (a == null || b == null) return Reply.row("geocoded_waypoints", List.of(Reply.row("geocoder_status", "ZERO_RESULTS")), "routes", List.of());
        // The distance is the straight line between the two points on a flat projection: degrees
        // are multiplied by 111.32 km, and the longitude difference is first scaled by the cosine
        // of the origin's latitude. Google's service measures along the roads of the route it
        // finds. For example, two points 0.1° of latitude apart give 11.1 km here.
        double km = Math.hypot(a[0] - b[0], (a[1] - b[1]) * Math.cos(Math.toRadians(a[0]))) * 111.32;
        // The duration is fixed at two minutes per km, with a minimum of 1, so 11.132 km gives "22
        // mins". Google's service gives a travel-time estimate for the route instead.
        Map<String, Object> leg = Reply.row("distance", Reply.row("text", String.format(Locale.US, "%.1f km", km)),
                "duration", Reply.row("text", Math.max(1, Math.round(km * 2)) + " mins"), "start_location", point(a), "end_location", point(b),
                "start_address", q.get("origin"), "end_address", q.get("destination"));
        // The route has one leg with no steps, a polyline of just the two end points, and a fixed
        // summary. Google's reply follows the roads, lists steps in each leg, and names the main
        // roads in its summary.
        Map<String, Object> route = Reply.row("bounds", Reply.row("northeast", point(new double[]{Math.max(a[0], b[0]), Math.max(a[1], b[1])}),
                        "southwest", point(new double[]{Math.min(a[0], b[0]), Math.min(a[1], b[1])})),
                "legs", List.of(leg), "overview_polyline", Reply.row("points", encode(a, b)), "summary", "Straight route");
        Map<String, Object> ok = Reply.row("geocoder_status", "OK");
        return Reply.row("geocoded_waypoints", List.of(ok, ok), "routes", List.of(route));
    }

    static double[] latLng(String s) {
        try {
            String[] p = s.split(",");
            return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
        } catch (RuntimeException e) {
            return null;
        }
    }

    static Map<String, Object> point(double[] p) {
        return Reply.row("lat", p[0], "lng", p[1]);
    }

    /** Google's encoded polyline of the given points. */
    static String encode(double[]... points) {
        StringBuilder sb = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            for (long v : new long[]{lat - lastLat, lng - lastLng}) {
                v = v < 0 ? ~(v << 1) : v << 1;
                for (; v >= 0x20; v >>= 5) sb.append((char) ((0x20 | (v & 0x1f)) + 63));
                sb.append((char) (v + 63));
            }
            lastLat = lat;
            lastLng = lng;
        }
        return sb.toString();
    }
}
