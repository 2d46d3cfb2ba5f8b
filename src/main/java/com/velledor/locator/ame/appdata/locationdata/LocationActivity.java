/*
 * Shows live coordinates and an address. onCreate wires the views and warns when both GPS and
 * network location are off. onResume subscribes to every enabled provider and shows any cached
 * fix, and onPause unsubscribes. onLocationChanged turns each fix into text and a geocoded
 * address. Updates are requested from the main thread, so they arrive on its looper and the views
 * can be set directly.
 */
package com.velledor.locator.ame.appdata.locationdata;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.velledor.locator.ame.R;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import app.location.dialogs.CancelDialogListener;
import app.location.dialogs.OpenLocationSettingsListener;

/**
 * Current location from the framework LocationManager: latitude, longitude and the Geocoder's
 * address, refreshed on every update while the screen is in front. With location off it offers
 * the system location settings.
 */
public class LocationActivity extends AppCompatActivity implements LocationListener {
    public ImageView backButton;
    public TextView titleText;
    public TextView latitudeText;
    public TextView longitudeText;
    public TextView addressText;
    public LocationManager locationManager;
    public Geocoder geocoder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);

        backButton = (ImageView) findViewById(R.id.ivback);
        titleText = (TextView) findViewById(R.id.tvtitle);
        titleText.setText("Location");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        latitudeText = (TextView) findViewById(R.id.tvLatitude);
        longitudeText = (TextView) findViewById(R.id.tvLongitude);
        addressText = (TextView) findViewById(R.id.tvAddress);

        geocoder = new Geocoder(this, Locale.getDefault());
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the prompt depends on this check. Coming back from the settings screen runs
        // onResume again, which registers whichever providers are enabled by then.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            showSettingsAlert();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listens to every enabled provider and shows the last fix one of them already has.
        try {
            // Only enabled providers are listed. Each one sends updates at most every 1000 ms with
            // no minimum distance.
            for (String provider : locationManager.getProviders(true)) {
                locationManager.requestLocationUpdates(provider, 1000, 0, this);
                // A cached fix fills the screen at once instead of waiting for the first update.
                // With several providers, the last non-null fix in the loop stays shown until an
                // update arrives.
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null) {
                    onLocationChanged(last);
                }
            }
        } catch (SecurityException e) {
            // Thrown when location permission is missing. No permission is requested on this
            // screen, so the coordinates stay empty.
            Toast.makeText(this, "Location permission is not granted", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes this listener from every provider at once, so no updates arrive while the screen
        // is hidden.
        locationManager.removeUpdates(this);
    }

    /**
     * Settings opens the system location settings; Cancel closes the dialog.
     */
    public void showSettingsAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Location is off");
        builder.setMessage("Turn on location in Settings to see where you are.");
        builder.setPositiveButton("Settings", new OpenLocationSettingsListener(this));
        builder.setNegativeButton("Cancel", new CancelDialogListener(this));
        builder.create().show();
    }

    @Override
    public void onLocationChanged(Location location) {
        double lat = location.getLatitude();
        double lon = location.getLongitude();
        latitudeText.setText(String.valueOf(lat));
        longitudeText.setText(String.valueOf(lon));
        try {
            // Asks for at most one address. The Geocoder can return an empty list or throw
            // IOException when no backend or network is available; the two fallbacks below cover
            // those cases.
            List<Address> addresses = geocoder.getFromLocation(lat, lon, 1);
            if (addresses != null && !addresses.isEmpty()) {
                // Only the first line of the address is shown.
                addressText.setText(addresses.get(0).getAddressLine(0));
            } else {
                addressText.setText("Address not found");
            }
        } catch (IOException e) {
            Log.e("LocationActivity", "Geocoder failed", e);
            addressText.setText("Address not available");
        }
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
    }

    @Override
    public void onProviderEnabled(String s) {
    }

    @Override
    public void onProviderDisabled(String s) {
    }
}
