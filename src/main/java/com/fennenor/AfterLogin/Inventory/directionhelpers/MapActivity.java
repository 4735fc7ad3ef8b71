/*
 * Shows a start and an end point taken from LocalDataBase's static fields, asks the Google
 * Directions API for a route between them off the UI thread, and draws the route in red. Once the
 * map is ready, the network is up and location permission is held, a tap picks a via point.
 * Refresh then requests start→via; when that returns, RefreshPolyLine's callback chains to
 * Refresh1, which requests via→end. The steps share the fields S1/S2 (origin and destination
 * text), SLat..ELong, ELat1/ELong1 (the tapped point) and the CkickMap flag, which tells the
 * callback which segment has returned.
 */
package com.fennenor.AfterLogin.Inventory.directionhelpers;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.DirectionsApi;
import com.google.maps.DirectionsApiRequest;
import com.google.maps.GeoApiContext;
import com.google.maps.model.DirectionsLeg;
import com.google.maps.model.DirectionsResult;
import com.google.maps.model.DirectionsRoute;
import com.google.maps.model.DirectionsStep;
import com.google.maps.model.EncodedPolyline;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MapActivity extends AppCompatActivity implements OnMapReadyCallback {
    private GoogleMap mMap;
    TextView tvStart,tvEnd;
    Button getDirection;
    LatLng ComeLatLong,EndLatLong;
    double polLng;
    String E1,E2;
    private Polyline currentPolyline;
    double ComeLatitude,ComeLongitude,SLat,SLong,ELat,ELong;
    LinearLayout  llStart;
    LatLng polLatLng = null;
    private MarkerOptions place1, place2;
    /**
     * Origin and destination passed to every directions request. They start as intent extras and
     * are rebuilt as "lat,lng" text after a tap.
     */
    String S1,S2;
    ArrayList<LatLng> MarkerPoints;
    AppClass localObj;
    /**
     * 0 means no tap is in progress, or the second segment is pending. 1 means the start→via
     * segment is pending; taps are refused until the flag goes back to 0.
     */
    int CkickMap=0;
    /**
     * Shown from onMapReady and from a tap, and dismissed in the request callbacks. It cannot be
     * cancelled by the user.
     */
    ProgressDialog progressDialog;
    TextView tvVia;
    /**
     * The tapped point kept as text; Refresh and Refresh1 parse it back with Double.valueOf.
     */
    String ELat1="",ELong1="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only starts loading the map here; route drawing waits for onMapReady, which may arrive
        // after this method returns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_activity);
        localObj = (AppClass) getApplication();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);



        llStart = (LinearLayout)findViewById(R.id.llStart);
        tvStart =(TextView)findViewById(R.id.tvStart);
        tvEnd =(TextView)findViewById(R.id.tvEnd);
        tvVia =(TextView)findViewById(R.id.tvVia);
        tvVia.setVisibility(View.GONE);
        llStart.setVisibility(View.VISIBLE);


        MarkerPoints= new ArrayList<>();
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.mapV);
        mapFragment.getMapAsync(this);

        // Both branches read the same coordinates from LocalDataBase and differ only in which
        // intent extras fill S1 and S2: "SLatLong"/"ELatLong" when ComeFrom is "1", otherwise
        // "Lat"/"Long".
        if(LocalDataBase.ComeFrom.equals("1")){

            SLat=LocalDataBase.SLat;
            SLong=LocalDataBase.SLong;
            ELat=LocalDataBase.ELat;
            ELong=LocalDataBase.ELong;

            S1 = getIntent().getStringExtra("SLatLong");
            S2 = getIntent().getStringExtra("ELatLong");

            // Each getAddress call runs a Geocoder lookup and waits for the answer before the
            // label is set.
            String St=getAddress(SLat,SLong);
            String Et=getAddress(ELat,ELong);
            tvStart.setText("Start Point: "+St);
            tvEnd.setText("End Point: "+Et);

        }else{
            SLat=LocalDataBase.SLat;
            SLong=LocalDataBase.SLong;
            ELat=LocalDataBase.ELat;
            ELong=LocalDataBase.ELong;

            S1 = getIntent().getStringExtra("Lat");
            S2 = getIntent().getStringExtra("Long");

            String St=getAddress(SLat,SLong);
            String Et=getAddress(ELat,ELong);
            tvStart.setText("Start Point: "+St);
            tvEnd.setText("End Point: "+Et);

        }
        // CheckLocation uses mMap, which is set only once onMapReady runs, so onMapReady calls it
        // when the map has arrived, however long that takes. With no network, no tap listener is
        // installed.
        if (!localObj.isNetworkAvailable()) {
            Toast.makeText(MapActivity.this, "Unable to get location,Please check internet conection and try again..", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Returns the first address line of at most one Geocoder result. It returns the fixed text
     * "Unable to get Location." when the list is null or empty or the lookup throws IOException,
     * so callers always get a non-null string.
     */
    public String getAddress(double mLat,double mLong) {

        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        List<Address> addressList = null;
        try {
            // Get the address from location latitude and longitude
            addressList = geocoder.getFromLocation(mLat, mLong, 1);
            if (addressList == null || addressList.isEmpty()) {
                return "Unable to get Location.";
            }

            String address = addressList.get(0).getAddressLine(0);
            Log.v("IGA", "Address" + address);

            return address;
        } catch (IOException e) {
            e.printStackTrace();
            return "Unable to get Location.";
        }
    }
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // mMap must be set before CheckLocation, Refresh or any request callback runs, because
        // they all use it without a null check.
        mMap = googleMap;
        Log.d("mylog", "Added Markers");
        LatLng sydney = new LatLng(SLat, SLong);
        LatLng sydney1 = new LatLng(ELat, ELong);

        mMap.addMarker(new MarkerOptions().position(sydney).title("Start point"));
        mMap.addMarker(new MarkerOptions().position(sydney1).title("End point"));

        mMap.moveCamera(CameraUpdateFactory.newLatLng(sydney));
        // moveCamera centres on the start at once, then the zoom to 16 is animated.
        mMap.animateCamera(CameraUpdateFactory.zoomTo(16.0f));


        // The request runs off the UI thread, behind the dialog, and the route is drawn once it
        // returns.
        progressDialog.show();
        new AsyncTask<Void, Void, List<LatLng>>() {
            @Override
            protected List<LatLng> doInBackground(Void... params) {
                List<LatLng> polyline = new ArrayList<>();

                // S1 and S2 are read when the background work runs. Here they still hold the
                // values set in onCreate.
                DirectionsApiRequest req = DirectionsApi.getDirections(new GeoApiContext.Builder().apiKey("YOUR_API_KEY").build(),S1,S2);
                try {
                    DirectionsResult res = req.await();

                    //Loop through legs and steps to get encoded polylines of each step
                    if (res.routes != null && res.routes.length > 0) {
                        // Only the first route is used; any alternatives are ignored.
                        DirectionsRoute route = res.routes[0];

                        if (route.legs !=null) {
                            for(int i=0; i<route.legs.length; i++) {
                                DirectionsLeg leg = route.legs[i];
                                if (leg.steps != null) {
                                    for (int j=0; j<leg.steps.length;j++){
                                        DirectionsStep step = leg.steps[j];
                                        // When a step has sub-steps, their polylines are used
                                        // instead of the step's own, so a stretch is not added
                                        // twice. Points are appended leg by leg in order, giving
                                        // one continuous list.
                                        if (step.steps != null && step.steps.length >0) {
                                            for (int k=0; k<step.steps.length;k++){
                                                DirectionsStep step1 = step.steps[k];
                                                EncodedPolyline points1 = step1.polyline;
                                                if (points1 != null) {
                                                    //Decode polyline and add points to list of route coordinates
                                                    List<com.google.maps.model.LatLng> coords1 = points1.decodePath();
                                                    for (com.google.maps.model.LatLng coord1 : coords1) {
                                                        polyline.add(new LatLng(coord1.lat, coord1.lng));
                                                    }
                                                }
                                            }
                                        } else {
                                            EncodedPolyline points = step.polyline;
                                            if (points != null) {
                                                //Decode polyline and add points to list of route coordinates
                                                List<com.google.maps.model.LatLng> coords = points.decodePath();
                                                for (com.google.maps.model.LatLng coord : coords) {
                                                    polyline.add(new LatLng(coord.lat, coord.lng));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch(Exception ex) {
                }
                // Any failure in the request or decoding is swallowed, so the list may be partial
                // or empty. The callback still dismisses the dialog and moves the camera.
                return polyline;
            }

            @Override
            protected void onPostExecute(List<LatLng> polyline) {
                // A map closed while the request ran draws nothing.
                if (isDestroyed()) return;
                progressDialog.dismiss();

//Draw the polyline
                if (polyline.size() > 0) {
                    // An empty list draws nothing; at least one point is needed to add a polyline.
                    PolylineOptions opts = new PolylineOptions().addAll(polyline).color(Color.RED).width(8);
                    mMap.addPolyline(opts);
                }

                mMap.getUiSettings().setZoomControlsEnabled(true);
                // sydney here is the start point, so the view ends centred on the start at zoom
                // 16.
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney, 16));
            }
        }.execute();
        // The tap listener is installed only if the network is available at this moment.
        if (localObj.isNetworkAvailable()) CheckLocation();
    }

    /**
     * Enables the my-location layer and installs the tap handler that starts the via-point flow.
     * If neither fine nor coarse location permission is granted, it returns with neither in place.
     */
    public void CheckLocation() {

        if (ActivityCompat.checkSelfPermission(MapActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        try {
            mMap.setMyLocationEnabled(true);
            mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {

                    if (localObj.isNetworkAvailable()) {
                        // The flag makes a second tap during a pending request show a message
                        // instead of starting another request.
                        if (CkickMap == 0) {
                            MarkerOptions options = new MarkerOptions().position(latLng);
                            try {
                                progressDialog.show();
                                // Clearing removes the earlier markers and route lines before the
                                // two new segments are drawn.
                                mMap.clear();
                                CameraUpdate center = CameraUpdateFactory.newLatLngZoom(latLng, 15);

                                mMap.animateCamera(center);
                                ELat1 = String.valueOf(latLng.latitude);
                                ELong1 = String.valueOf(latLng.longitude);
                                // The flag must be set before Refresh, because RefreshPolyLine's
                                // callback reads it to tell that the start→via segment has
                                // returned.
                                CkickMap = 1;
                                Refresh();
                            } catch (Exception e) {
                                Toast.makeText(MapActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(MapActivity.this, "Please wait, We are processing you request.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(MapActivity.this, "Unable to get location,Please check internet conection and try again.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (IndexOutOfBoundsException e) {
            Toast.makeText(MapActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(MapActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Sets up the first segment: the origin is the start from LocalDataBase and the destination is
     * the tapped point. It also adds both markers, shows the tapped point in the via label, and
     * fires the request.
     */
    public void Refresh() {

        if(LocalDataBase.ComeFrom.equals("1")){
            SLat=LocalDataBase.SLat;
            SLong=LocalDataBase.SLong;

            LatLng sydney = new LatLng(SLat, SLong);
            MarkerOptions options7 = new MarkerOptions();
            options7.position(sydney).title(getAddress(SLat, SLong));
            mMap.addMarker(options7);

            // Overwrites ELat/ELong with the tapped point, so the end point from LocalDataBase is
            // read again later in Refresh1.
            ELat=Double.valueOf(ELat1);
            ELong=Double.valueOf(ELong1);

            LatLng sydney1 = new LatLng(ELat,ELong);

            MarkerOptions options11 = new MarkerOptions();
            options11.position(sydney1).title(getAddress(ELat, ELong)).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE));
            mMap.addMarker(options11);

            // For example, SLat 12.5 and SLong 77.25 give S1 = "12.5,77.25".
            S1=String.valueOf(SLat)+","+String.valueOf(SLong);
            S2 =String.valueOf(ELat)+","+String.valueOf(ELong);

            String St=getAddress(SLat,SLong);

            String Et=getAddress(ELat,ELong);

            tvStart.setText("Start Point: "+St);
            tvVia.setText("Via Point: "+Et);
        }else{

            SLat=LocalDataBase.SLat;
            SLong=LocalDataBase.SLong;

            LatLng sydney = new LatLng(SLat, SLong);
            MarkerOptions options7 = new MarkerOptions();
            options7.position(sydney).title(getAddress(SLat, SLong));
            mMap.addMarker(options7);

            ELat=Double.valueOf(ELat1);
            ELong=Double.valueOf(ELong1);

            LatLng sydney1 = new LatLng(ELat,ELong);

            MarkerOptions options11 = new MarkerOptions();
            options11.position(sydney1).title(getAddress(ELat, ELong)).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE));
            mMap.addMarker(options11);

            S1=String.valueOf(SLat)+","+String.valueOf(SLong);
            S2 =String.valueOf(ELat)+","+String.valueOf(ELong);

            String St=getAddress(SLat,SLong);

            String Et=getAddress(ELat,ELong);

            tvStart.setText("Start Point: "+St);
            tvVia.setText("Via Point: "+Et);
        }

        // Runs with CkickMap at 1, so its callback draws this segment and then continues with
        // Refresh1.
        RefreshPolyLine();

    }


    /**
     * Sets up the second segment: the origin is the tapped point and the destination is the end
     * from LocalDataBase. The via marker is orange, and the via and end labels are updated.
     */
    public void Refresh1() {

        if(LocalDataBase.ComeFrom.equals("1")){

            // SLat/SLong now hold the via point; RefreshPolyLine's callback later centres the
            // camera and places the "Via Point" marker there.
            SLat=Double.valueOf(ELat1);
            SLong=Double.valueOf(ELong1);

            LatLng sydney = new LatLng(SLat, SLong);
            MarkerOptions options7 = new MarkerOptions();
            options7.position(sydney).title(getAddress(SLat, SLong)).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE));
            mMap.addMarker(options7);

            ELat=LocalDataBase.ELat;
            ELong=LocalDataBase.ELong;

            LatLng sydney1 = new LatLng(ELat,ELong);

            MarkerOptions options11 = new MarkerOptions();
            options11.position(sydney1).title(getAddress(ELat, ELong));
            mMap.addMarker(options11);

            S1=String.valueOf(SLat)+","+String.valueOf(SLong);
            S2 =String.valueOf(ELat)+","+String.valueOf(ELong);

            String St=getAddress(SLat,SLong);

            String Et=getAddress(ELat,ELong);
            tvVia.setText("Via Point: "+St);
            tvEnd.setText("End Point: "+Et);
        }else{
            SLat=Double.valueOf(ELat1);
            SLong=Double.valueOf(ELong1);

            LatLng sydney = new LatLng(SLat, SLong);
            MarkerOptions options7 = new MarkerOptions();
            options7.position(sydney).title(getAddress(SLat, SLong)).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE));
            mMap.addMarker(options7);

            ELat=LocalDataBase.ELat;
            ELong=LocalDataBase.ELong;

            LatLng sydney1 = new LatLng(ELat,ELong);

            MarkerOptions options11 = new MarkerOptions();
            options11.position(sydney1).title(getAddress(ELat, ELong));
            mMap.addMarker(options11);

            S1=String.valueOf(SLat)+","+String.valueOf(SLong);
            S2 =String.valueOf(ELat)+","+String.valueOf(ELong);

            String St=getAddress(SLat,SLong);

            String Et=getAddress(ELat,ELong);
            tvVia.setText("Via Point: "+St);
            tvEnd.setText("End Point: "+Et);
        }
        // CkickMap was reset to 0 before this call, so this request's callback takes the second
        // branch and ends the flow.
        RefreshPolyLine();
    }


    public void RefreshPolyLine(){
        // The request runs off the UI thread, and the segment is drawn once it returns.
        new AsyncTask<Void, Void, List<LatLng>>() {
            @Override
            protected List<LatLng> doInBackground(Void... params) {
                List<LatLng> polyline = new ArrayList<>();

                // S1 and S2 are read here on the background thread, after Refresh or Refresh1 has
                // rebuilt them.
                DirectionsApiRequest req = DirectionsApi.getDirections(new GeoApiContext.Builder().apiKey("YOUR_API_KEY").build(),S1,S2);
                try {
                    DirectionsResult res = req.await();

                    //Loop through legs and steps to get encoded polylines of each step
                    if (res.routes != null && res.routes.length > 0) {
                        DirectionsRoute route = res.routes[0];

                        if (route.legs !=null) {
                            for(int i=0; i<route.legs.length; i++) {
                                DirectionsLeg leg = route.legs[i];
                                if (leg.steps != null) {
                                    for (int j=0; j<leg.steps.length;j++){
                                        DirectionsStep step = leg.steps[j];
                                        if (step.steps != null && step.steps.length >0) {
                                            for (int k=0; k<step.steps.length;k++){
                                                DirectionsStep step1 = step.steps[k];
                                                EncodedPolyline points1 = step1.polyline;
                                                if (points1 != null) {
                                                    //Decode polyline and add points to list of route coordinates
                                                    List<com.google.maps.model.LatLng> coords1 = points1.decodePath();
                                                    for (com.google.maps.model.LatLng coord1 : coords1) {
                                                        polyline.add(new LatLng(coord1.lat, coord1.lng));
                                                    }
                                                }
                                            }
                                        } else {
                                            EncodedPolyline points = step.polyline;
                                            if (points != null) {
                                                //Decode polyline and add points to list of route coordinates
                                                List<com.google.maps.model.LatLng> coords = points.decodePath();
                                                for (com.google.maps.model.LatLng coord : coords) {
                                                    polyline.add(new LatLng(coord.lat, coord.lng));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch(Exception ex) {
                }
                // As in onMapReady, errors are swallowed and the list may be partial or empty.
                return polyline;
            }

            @Override
            protected void onPostExecute(List<LatLng> polyline) {
                // A map closed while the request ran draws nothing.
                if (isDestroyed()) return;
                // The dialog, shown from the tap, closes once the second segment has returned.
                if (CkickMap == 0) progressDialog.dismiss();
                // First segment: it is drawn if non-empty, then the flag returns to 0 and Refresh1
                // requests via→end. The second request therefore starts only after the first has
                // finished, keeping the drawing order start→via→end.
                if(CkickMap==1) {

                    if (polyline.size() > 0) {
                        PolylineOptions opts = new PolylineOptions().addAll(polyline).color(Color.RED).width(8);
                        mMap.addPolyline(opts);
                    }

                    CkickMap = 0;
                    Refresh1();
                }else if (polyline.size() > 0) {
//Draw the polyline
                    PolylineOptions opts = new PolylineOptions().addAll(polyline).color(Color.RED).width(8);
                    mMap.addPolyline(opts);

                    LatLng sydney = new LatLng(SLat, SLong);
                    mMap.moveCamera(CameraUpdateFactory.newLatLng(sydney));
                    mMap.animateCamera(CameraUpdateFactory.zoomTo(15.0f));

                    MarkerOptions options11 = new MarkerOptions();
                    options11.position(sydney).title("Via Point").icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE));
                    // showInfoWindow opens the marker's "Via Point" title without a tap.
                    mMap.addMarker(options11).showInfoWindow();
                }
            }
        }.execute();
    }



}
