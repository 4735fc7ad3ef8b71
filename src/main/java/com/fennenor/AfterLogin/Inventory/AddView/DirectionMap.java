/*
 * Shows a driving route between two points on a Google map, reading the endpoints, their names and
 * an encoded route line from LocalDataBase statics. onCreate copies these into fields, and
 * AddPolyline decodes the line with PolyUtil into rectOptions. onMapReady then clears the map,
 * draws that line with start and end markers, and moves the camera. pageNameAppCrash records this
 * screen's name in shared preferences. The nested GetLocation task fetches a route from a
 * directions URL, writes the outer activity's route fields from its background thread, and on
 * success calls AddPolyline to redraw.
 */
package com.fennenor.AfterLogin.Inventory.AddView;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DirectionMap extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Holds the last point of the decoded route and stays null when the route has no points.
     * onMapReady uses it as the camera target.
     */
    LatLng polLatLng = null;
    PolylineOptions rectOptions;
    double polLng;
    String overViewPolyline;
    String bounds;
    String WebMessage = "";
    String DIRECTION_URL = "https://maps.googleapis.com/maps/api/directions/json?";
    /**
     * The key query parameter is these four strings joined in order.
     */
    String API_KEY = "YOUR_API_KEY", API_KEY2 = "", API_KEY3 = "", API_KEY4 = "";
    String startLocation, endLocation, startLocationName = "", endLocationName = "", Duration = "", Distance = "", ViaRoad = "";
    /**
     * Start and end coordinates used for the markers. onCreate seeds them from LocalDataBase, and
     * GetLocation overwrites them with the parsed leg.
     */
    double SLat, SLong, ELat, ELong;
    LatLng ComeLatLong, EndLatLong;
    String[] LatLong;
    TextView tv_location_on_map;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    SharedPreferences sharedUserDetail;
    String StPageName = "DirectionMap";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_on_map);

        tv_location_on_map = (TextView) findViewById(R.id.tv_location_on_map);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_view);
        // Each getMapAsync call leads to an onMapReady call, and each of those clears and redraws,
        // so the map shows only the latest route.
        mapFragment.getMapAsync(this);

        tv_location_on_map.setText(LocalDataBase.InventoryName);

        SLat = LocalDataBase.SLat;
        SLong = LocalDataBase.SLong;
        ELat = LocalDataBase.ELat;
        ELong = LocalDataBase.ELong;
        ComeLatLong = new LatLng(LocalDataBase.SLat, LocalDataBase.SLong);
        EndLatLong = new LatLng(LocalDataBase.ELat, LocalDataBase.ELong);
        overViewPolyline = LocalDataBase.PolyLine;
        AddPolyline();
        pageNameAppCrash();

    }

    public void pageNameAppCrash() {
        // Mode 0 is MODE_PRIVATE. The key is whatever LocalDataBase.PageName holds, so a later
        // write under the same key replaces this screen's name.
        sharedPreferences = this.getApplicationContext().getSharedPreferences("Crash_Details", 0);
        sharedUserDetail = this.getApplicationContext().getSharedPreferences("userDetail", 0);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }


    /**
     * Decodes overViewPolyline into PolylineOptions drawn blue at width 5. An empty string decodes
     * to no points, which leaves rectOptions empty and skips the second map request.
     */
    public void AddPolyline() {

        List<LatLng> polList = PolyUtil.decode(overViewPolyline);
        rectOptions = new PolylineOptions();

        if (polList.size() > 0) {
            ArrayList<LatLng> itemList = new ArrayList<LatLng>();

            // Copies each point and keeps the last one in polLatLng. For a route decoded to points
            // A, B and C, the camera target becomes C.
            for (int i = 0; i < polList.size(); i++) {
                double polLat = polList.get(i).latitude;
                polLng = polList.get(i).longitude;

                itemList.add(new LatLng(polLat, polLng));

                polLatLng = new LatLng(polLat, polLng);

            }
            rectOptions.addAll(itemList);
            rectOptions.width(5);
            rectOptions.color(Color.BLUE);

            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_view);
            // Requests onMapReady again so that a line rebuilt after onCreate, for example by
            // GetLocation, is drawn.
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Clearing first keeps repeated calls from stacking lines and markers.
        map.clear();
        LatLng origin = new LatLng(LocalDataBase.SLat, LocalDataBase.SLong);
        LatLng dest = new LatLng(LocalDataBase.ELat, LocalDataBase.ELong);

        // The bounds use the LocalDataBase coordinates, while the markers below use the coordinate
        // fields, which can differ after GetLocation has run. Only the bounds' centre is used, as
        // the fallback camera target.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(origin);
        builder.include(dest);
        LatLngBounds bounds = builder.build();

        // With no decoded points this adds an empty line, which draws nothing.
        map.addPolyline(rectOptions);

        MarkerOptions options = new MarkerOptions();
        MarkerOptions optionS = new MarkerOptions();

        optionS.position(new LatLng(SLat, SLong));
        optionS.title(LocalDataBase.StartLocName);

        map.addMarker(optionS);

        options.position(new LatLng(ELat, ELong));
        options.title(LocalDataBase.EndLocName);

        map.addMarker(options);

        // The camera centres on the polyline's last point at zoom 11, or on the start/end centre
        // when the route has no points.
        map.moveCamera(CameraUpdateFactory.newLatLng(polLatLng != null ? polLatLng : bounds.getCenter()));
        // zoomTo keeps the centre just set and only changes the zoom level.
        map.animateCamera(CameraUpdateFactory.zoomTo(11));
    }

    /**
     * The package-level GetLocation interface is named in full because, inside DirectionMap, the
     * simple name refers to this nested class itself. The outer fields this task writes are read
     * by onPostExecute and AddPolyline on the main thread.
     */
    public class GetLocation extends AsyncTask<String, String, String>
            implements com.fennenor.AfterLogin.Inventory.AddView.GetLocation {
        String url = "";
        JSONParser jsonParser;
        String WebResponse;
        JSONArray jsonArray = new JSONArray();
        JSONArray routeArray = new JSONArray(), legsArray = new JSONArray();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The origin, destination and key parameters are added to the base URL from resources.
            // StartPoint and EndPoint are appended as they are, then the whole string passes
            // through Url.GetUrl.
            url = getString(R.string.directions_url);
            url += "origin=" + LocalDataBase.StartPoint + "&";
            url += "destination=" + LocalDataBase.EndPoint + "&";

            url += "key=" + API_KEY + API_KEY2 + API_KEY3 + API_KEY4;
            url = Url.GetUrl(url);
        }


        @Override
        protected String doInBackground(String... strings) {

            jsonParser = new JSONParser();
            // A null response skips parsing and returns null, which onPostExecute shows as a short
            // generic toast.
            WebResponse = jsonParser.makeServiceCall(url, 1);

            if (WebResponse != null) {

                JSONObject jsonObject = new JSONObject();

                try {

                    // Removing every space leaves the encoded points unchanged, since that format
                    // uses only characters from '?' upward. It also joins words in text fields, so
                    // a distance text of "12 km" becomes "12km".
                    WebResponse = WebResponse.replace(" ", "");

                    // A response that parses as an array passes this check, but then fails new
                    // JSONObject below and ends with the generic message.
                    if (isJSONValid(WebResponse)) {

                        jsonObject = new JSONObject(WebResponse);

                        jsonArray = jsonObject.getJSONArray("geocoded_waypoints");

                        // Only the first waypoint's status is checked. A status other than OK, or
                        // an empty routes array, is reported as a wrong source or destination.
                        String geocoder_status = jsonArray.getJSONObject(0).getString("geocoder_status");

                        //=============== Routes ==========//
                        routeArray = jsonObject.getJSONArray("routes");

                        if (geocoder_status != null && geocoder_status.equals("OK") && routeArray.length() != 0) {
                            routeArray.length();
                            // Each route overwrites the same fields, so with several routes the
                            // last one's values remain. Only the first leg of each route is read.
                            for (int i = 0; i < routeArray.length(); i++) {
                                JSONObject jsonObject1 = routeArray.getJSONObject(i);
                                String bounds = jsonObject1.getString("bounds");

                                //=============== Legs ==========//
                                legsArray = jsonObject1.getJSONArray("legs");
                                String overviewPolylines = jsonObject1.getString("overview_polyline");

                                //=============== overview polylines ==========//
                                JSONObject polyline = new JSONObject(overviewPolylines);

                                overViewPolyline = polyline.getString("points");


                                JSONObject legsObj = legsArray.getJSONObject(0);
                                Distance = legsObj.getString("distance");
                                Duration = legsObj.getString("duration");

                                //=============== Distance ==========//
                                JSONObject distance = new JSONObject(Distance);
                                JSONObject duration = new JSONObject(Duration);

                                // The readable text of distance and duration replaces the raw JSON
                                // strings that these same fields held a moment earlier.
                                Distance = distance.getString("text");
                                Duration = duration.getString("text");

                                startLocation = legsObj.getString("start_location");
                                endLocation = legsObj.getString("end_location");

                                //=============== start_location ==========//
                                JSONObject start_location = new JSONObject(startLocation);
                                JSONObject end_location = new JSONObject(endLocation);

                                // These overwrite the outer coordinate fields, so the markers move
                                // to the route's own start and end.
                                SLat = start_location.getDouble("lat");
                                SLong = start_location.getDouble("lng");

                                //=============== end_location ==========//
                                ELat = end_location.getDouble("lat");
                                ELong = end_location.getDouble("lng");

                                //=============== summary ==========//
                                ViaRoad = jsonObject1.getString("summary");

                                endLocationName = legsObj.getString("end_address");
                                startLocationName = legsObj.getString("start_address");
                            }


                            return "true";
                        } else {
                            WebMessage = "Wrong Name of Source / Destination.";
                            return "false";
                        }


                    } else {
                        WebMessage = "Server not responding";
                        return "false";
                    }

                } catch (NullPointerException eException) {
                    eException.getStackTrace()[0].getLineNumber();
                    WebMessage = "Something went wrong";
                    return "false";
                } catch (IllegalStateException eException) {
                    eException.getStackTrace()[0].getLineNumber();
                    WebMessage = "Something went wrong";
                    return "false";
                } catch (JSONException eException) {
                    eException.getStackTrace()[0].getLineNumber();
                    WebMessage = "Something went wrong";
                    return "false";
                } catch (RuntimeException eException) {
                    eException.getStackTrace()[0].getLineNumber();
                    WebMessage = "Something went wrong";
                    return "false";
                } catch (Exception eException) {
                    eException.getStackTrace()[0].getLineNumber();
                    WebMessage = "Something went wrong";
                    return "false";
                }
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // null means there was no response at all, "false" means WebMessage holds the reason,
            // and "true" means the fields now hold a new route.
            if (s != null) {
                if (s.equals("true")) {
                    // ComeLatLong and EndLatLong are rebuilt from the parsed coordinates.
                    // AddPolyline then re-decodes overViewPolyline and asks the map to redraw.
                    ComeLatLong = new LatLng(SLat, SLong);
                    EndLatLong = new LatLng(ELat, ELong);
                    AddPolyline();
                } else {
                    Toast.makeText(DirectionMap.this, WebMessage, Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(DirectionMap.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Returns true when the text parses as either a JSON object or a JSON array.
         */
        public boolean isJSONValid(String test) {
            try {
                new JSONObject(test);
            } catch (JSONException ex) {
                // e.g. in case JSONArray is valid as well...
                try {
                    new JSONArray(test);
                } catch (JSONException ex1) {
                    return false;
                }
            }
            return true;
        }

        public void DrawPolyline() {

        }

        /**
         * A method to decode polyline points
         */


        private ArrayList<LatLng> decodePoly(String encoded) {

            // Each coordinate is a run of characters, each minus 63, giving 5 bits apiece, with
            // 0x20 set while more characters follow.
            Log.i("Location", "String received: " + encoded);
            ArrayList poly = new ArrayList();
            int index = 0, len = encoded.length();
            int lat = 0, lng = 0;

            while (index < len) {
                int b, shift = 0, result = 0;
                do {
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // The low bit carries the sign. For the single character '@', b is 1 and so is
                // result, and the odd value gives ~0, a delta of -1; for 'A', b is 2 and the delta
                // is +1.
                int dlat = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
                // Deltas accumulate, so each point is stored relative to the one before it.
                lat += dlat;

                shift = 0;
                result = 0;
                do {
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                int dlng = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
                lng += dlng;

                LatLng p = new LatLng((int) ((((double) lat / 1E5)) * 1E6),
                        (int) ((((double) lng / 1E5)) * 1E6));
                poly.add(p);

            }

            for (int i = 0; i < poly.size(); i++) {
                Log.i("Location", "Point sent: Latitude: " + ((LatLng) poly.get(i)).latitude + " Longitude: " + ((LatLng) poly.get(i)).longitude);
            }

            return poly;
        }
    }
}
