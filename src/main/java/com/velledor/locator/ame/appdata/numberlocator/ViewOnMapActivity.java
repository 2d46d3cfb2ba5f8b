package com.velledor.locator.ame.appdata.numberlocator;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v7.app.AppCompatActivity;

import app.numbersearch.handlers.ViewOnMapListener;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.velledor.locator.ame.R;

import d.d.b.a.a.b0.b.l0;
import d.d.b.a.d.b_2;
import d.d.b.a.d.m.d_2;
import d.d.b.a.g.f.g;
import d.d.b.a.i.a_2;
import d.d.b.a.i.c_2;
import d.d.b.a.i.e_2;
import d.d.b.a.i.i;
import d.d.b.a.i.j;

/**
 * Shows one location, passed in as string extras, as a titled marker on a map. The back arrow
 * returns to the previous screen.
 */
public class ViewOnMapActivity extends AppCompatActivity implements c_2, d_2.b_2, d_2.c_2 {
    public TextView tvTitle;
    public ImageView ivBack;
    public Intent i;

    public String lat, lang,area;


    public a_2 map;

    public com.google.android.gms.location.LocationRequest mLocationRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewonmap);

        ivBack = (ImageView) findViewById(R.id.ivback);
        tvTitle = (TextView) findViewById(R.id.tvtitle);

        try {

            // A missing "lat" or "lng" extra leaves the field null. Parsing it in h then throws,
            // and h's outer catch skips the marker and the listener.
            i = getIntent();
            lat = i.getStringExtra("lat");
            lang = i.getStringExtra("lng");
            area = i.getStringExtra("area");
        } catch (Exception e) {
            e.printStackTrace();
        }


        SupportMapFragment mapFragment = (SupportMapFragment) n()
                .b(R.id.map);

        l0.f("getMapAsync must be called on the main thread.");
        // Hand the callback to the map delegate if it exists, otherwise queue it
        SupportMapFragment.b_2 fragmentDelegate = mapFragment.W;
        d.d.b.a.e.c_2 createdDelegate = fragmentDelegate.a;
        if (createdDelegate != null) {
            SupportMapFragment.a_2 mapDelegate = (SupportMapFragment.a_2) createdDelegate;
            try {
                mapDelegate.b.o5(new i(this));
            } catch (RemoteException e) {
                // RemoteException is rethrown unchecked, and nothing in onCreate catches it.
                throw new d.d.b.a.i.g.d_2(e);
            }
        } else {
            fragmentDelegate.h.add(this);
        }

        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

    }

    /**
     * Runs with the ready map. Any exception in here, such as a coordinate that will not parse, is
     * printed and leaves the map without a marker or listener.
     */
    @Override
    public void h(a_2 map) {

        this.map = map;

        final a_2 mgoogleMap = map;

        final String latitude = lat;
        final String longitude = lang;
        final String title = area;
        try {

            ConnectivityManager cm =
                    (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null &&
                    activeNetwork.isConnectedOrConnecting();

            // Being offline only shows a toast and does not return, so the marker is still placed.
            if (!isConnected) {
                Toast.makeText(this, "Please connect your internet to view the Maps ", Toast.LENGTH_LONG).show();
            }

            // A value like "12.97" parses; a null or non-numeric string throws and ends this
            // method at the outer catch.
            double currentLatitude = Double.parseDouble(latitude);
            double currentLongitude = Double.parseDouble(longitude);

            // Create the map's controller on first use
            e_2 mapController;
            try {
                // Created once and cached on the map object, so later calls reuse the same
                // controller.
                if (map.b == null) {
                    map.b = new e_2(map.a.k2());
                }
                mapController = map.b;
            } catch (RemoteException e) {
                throw new d.d.b.a.i.g.d_2(e);
            }

            try {
                mapController.a.H7(true);
            } catch (RemoteException e) {
                throw new d.d.b.a.i.g.d_2(e);
            }
            d.d.b.a.i.g.b_2 lastMark = null;

            // Setting latitude and longitude for the marker
            LatLng latLng = new LatLng(currentLatitude, currentLongitude);

            // adding marker
            d.d.b.a.i.g.c_2 markerOptions = new d.d.b.a.i.g.c_2();
            markerOptions.b_4 = latLng;
            markerOptions.c = title;

            g m = null;
            try {
                m = map.a.J7(markerOptions);
                // A null result leaves lastMark null, and the listener receives it as is.
                lastMark = m != null ? new d.d.b.a.i.g.b_2(m) : null;

            } catch (RemoteException e) {
                throw new d.d.b.a.i.g.d_2(e);
            }

            ViewOnMapListener listener = new ViewOnMapListener(this,lastMark,mgoogleMap, latLng);

            try {
                map.a.G3(new j(listener));

            } catch (RemoteException e) {
                throw new d.d.b.a.i.g.d_2(e);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call builds a new request, replacing any earlier one in mLocationRequest.
     */
    @Override
    public void Q0(Bundle bundle) {

        mLocationRequest = new com.google.android.gms.location.LocationRequest();
        mLocationRequest.b(1000);
        mLocationRequest.i(1000);
        // Fastest interval is set directly on the request
        mLocationRequest.e = true;
        mLocationRequest.d_4 = 1000;
        mLocationRequest.f(102);

    }

    @Override
    public void c0(int i) {

    }

    @Override
    public void A0(b_2 connectionResult) {

    }


}
