/*
 * Shows one place, passed in as the string extras "lat", "lng" and "area", as a titled marker on a
 * Google map. onCreate reads the extras into fields and asks the map fragment for its map. The map
 * then calls onMapReady, which parses the coordinates, adds the marker, and hands the marker, map
 * and position to a ViewOnMapListener that runs once the map has finished loading. The Google API
 * client callbacks only build a location request with one-second intervals.
 */
package com.velledor.locator.ame.appdata.numberlocator;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v7.app.AppCompatActivity;

import app.numbersearch.handlers.ViewOnMapListener;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.velledor.locator.ame.R;

public class ViewOnMapActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    public TextView tvTitle;
    public ImageView ivBack;
    public Intent i;

    /**
     * These extras stay raw strings until onMapReady parses them, and area is used unchanged as
     * the marker title.
     */
    public String lat, lng, area;


    public GoogleMap map;

    public com.google.android.gms.location.LocationRequest mLocationRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewonmap);

        ivBack = (ImageView) findViewById(R.id.ivback);
        tvTitle = (TextView) findViewById(R.id.tvtitle);

        try {

            // A missing "lat" or "lng" extra leaves the field null. Parsing it in onMapReady then
            // throws, and its outer catch skips the marker and the listener.
            i = getIntent();
            lat = i.getStringExtra("lat");
            lng = i.getStringExtra("lng");
            area = i.getStringExtra("area");
        } catch (Exception e) {
            e.printStackTrace();
        }


        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        // The map arrives later through onMapReady on this activity, so the fields set above are
        // already filled when it runs.
        mapFragment.getMapAsync(this);

        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The back icon acts like the system back key, which finishes this activity.
                onBackPressed();

            }
        });

    }

    @Override
    public void onMapReady(GoogleMap map) {

        this.map = map;

        final GoogleMap mgoogleMap = map;

        final String latitude = lat;
        final String longitude = lng;
        final String title = area;
        try {

            ConnectivityManager cm =
                    (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null &&
                    activeNetwork.isConnectedOrConnecting();

            // Without a connection the user is only warned, and the code goes on to add the marker
            // anyway.
            if (!isConnected) {
                Toast.makeText(this, "Please connect your internet to view the Maps ", Toast.LENGTH_LONG).show();
            }

            // A non-numeric value such as "12,97" throws NumberFormatException here and, like a
            // missing value, lands in the catch below with no marker added.
            double currentLatitude = Double.parseDouble(latitude);
            double currentLongitude = Double.parseDouble(longitude);

            map.getUiSettings().setZoomControlsEnabled(true);
            Marker lastMark = null;

            // Setting latitude and longitude for the marker
            LatLng latLng = new LatLng(currentLatitude, currentLongitude);

            // adding marker
            MarkerOptions markerOptions = new MarkerOptions().position(latLng).title(title);

            lastMark = map.addMarker(markerOptions);

            // The listener is built from the marker just added, the map and the marker's position,
            // and it is registered to run once the map has finished rendering.
            ViewOnMapListener listener = new ViewOnMapListener(this,lastMark,mgoogleMap, latLng);

            map.setOnMapLoadedCallback(listener);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {

        mLocationRequest = new com.google.android.gms.location.LocationRequest();
        // Both the normal and the fastest update interval are 1000 ms, and balanced-power priority
        // trades location precision for battery use.
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }


}
