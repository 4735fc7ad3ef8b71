/*
 * Converts a Directions-style JSON response into lists of points. parse walks routes, then legs,
 * then steps, and hands each step's encoded "points" string to decodePoly. Every decoded
 * coordinate is stored as a map holding "lat" and "lng" as strings, so each inner list follows the
 * path in input order.
 */
package com.fennenor.AfterLogin.Inventory.directionhelpers;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataParser {

    /**
     * A JSONException prints its stack trace, and any other exception is dropped with no trace.
     * Either way, whatever was collected before the failure is returned, and that is an empty list
     * when "routes" is missing.
     */
    public List<List<HashMap<String, String>>> parse(JSONObject JObject) {
        List<List<HashMap<String, String>>> routes = new ArrayList<>();
        JSONArray routesArr;
        JSONArray legsArr;
        JSONArray stepsArr;
        JSONObject polyLineObj;
        String polyLine = "";
        List<LatLng> listPolylines;

        try {
            routesArr = JObject.getJSONArray("routes");

            for (int i = 0; i < routesArr.length(); i++) {
                legsArr = ((JSONObject) routesArr.get(i)).getJSONArray("legs");
                List<HashMap<String, String>> path = new ArrayList<>();

                for (int j = 0; j < legsArr.length(); j++) {
                    stepsArr = ((JSONObject) legsArr.get(j)).getJSONArray("steps");

                    for (int k = 0; k < stepsArr.length(); k++) {
                        polyLineObj = (JSONObject) ((JSONObject) stepsArr.get(k)).get("polyline");
                        polyLine = (String) polyLineObj.get("points");
                        listPolylines = decodePoly(polyLine);

                        for (int l = 0; l < listPolylines.size(); l++) {
                            HashMap<String, String> hm = new HashMap<>();
                            hm.put("lat", Double.toString((listPolylines.get(l)).latitude));
                            hm.put("lng", Double.toString((listPolylines.get(l)).longitude));
                            path.add(hm);
                        }
                    }

                    routes.add(path);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        return routes;
    }

    // Decodes a Google encoded polyline string into a list of coordinates
    private List<LatLng> decodePoly(String encodedPoly) {
        // Each encoded value is a run of 5-bit chunks, lowest chunk first, and values alternate
        // between latitude and longitude. Each value is a difference from the previous point, so
        // lat and lng keep running totals across iterations; the integers are degrees times
        // 100000.
        List<LatLng> polyLinesList = new ArrayList<>();
        int len = encodedPoly.length();
        int index = 0, lat = 0, lng = 0;

        while (index < len) {
            int b;
            int shift = 0;
            int result = 0;

            do {
                // Subtracting 63 gives the chunk, and a chunk of 0x20 or more means another chunk
                // follows. For example 'A' (65) gives b = 2, which has no continuation bit, so
                // result = 2.
                b = encodedPoly.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);

            int dLat;
            // The low bit marks a negative delta. Result 2 gives dLat 1, result 1 gives ~0 = -1,
            // and result 0 gives 0.
            if ((result & 1) != 0) {
                dLat = ~(result >> 1);
            } else {
                dLat = result >> 1;
            }
            lat += dLat;
            shift = 0;

            result = 0;
            do {
                b = encodedPoly.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);

            int dLng;
            if ((result & 1) != 0) {
                dLng = ~(result >> 1);
            } else {
                dLng = result >> 1;
            }
            lng += dLng;

            // A running lat of 1 becomes 0.00001 degrees.
            LatLng p = new LatLng((double) lat / 1E5, (double) lng / 1E5);
            polyLinesList.add(p);

        }

        return polyLinesList;
    }

}
