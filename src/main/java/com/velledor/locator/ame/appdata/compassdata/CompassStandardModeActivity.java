/*
 * Shows a standard compass driven by the orientation sensor: each event sets the heading text and
 * rotates the compass image from its last angle to the new one. The listener is registered in
 * onResume and removed in onPause, so events arrive only while the activity is in the foreground.
 * It also implements LocationListener, but nothing in this file registers it with a
 * LocationManager; the status, enable and disable callbacks only log.
 */
package com.velledor.locator.ame.appdata.compassdata;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v7.app.AppCompatActivity;

import com.velledor.locator.ame.R;

public class CompassStandardModeActivity extends AppCompatActivity implements SensorEventListener, LocationListener {
    public ImageView compassImage;
    /**
     * Last rotation target, the negated heading, so each animation begins where the previous one
     * left off.
     */
    public float currentDegree = 0.0f;
    public TextView headingText;
    public SensorManager sensorManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass_standard_mode);

        compassImage = (ImageView) findViewById(R.id.imageViewCompass);
        // TextView that will tell the user what degree is he heading
        headingText = (TextView) findViewById(R.id.tvHeading);

        // Warn when the device has no compass sensor
        PackageManager manager = this.getPackageManager();
        // Only warns; the activity still runs and registers for the sensor in onResume.
        if (!manager.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)) {
            Log.d("COMPASS_SENSOR", "Device has no compass");
            Toast.makeText(this, "Couldn't support your device, You have no Compass Sensors", Toast.LENGTH_SHORT).show();
        }

        // Obtained once here; onResume and onPause always follow onCreate, so the field is set
        // before they use it.
        this.sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes this listener from every sensor, so no events arrive while paused.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register this class as a listener for the orientation sensor
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Get the degrees from the orientation sensor
        float degree = Math.round(event.values[0]);

        // Rounded whole degrees each fall in one 45-degree band: 0 to 22 and 338 to 360 give N, 23
        // to 67 give NE, and so on, so 200 gives S and 300 gives NW.
        String direction="";

        // Check direction from the degrees
        if(degree<23||degree>337)
            direction = "N";
        else if(degree>22&&degree<68)
            direction = "NE";
        else if(degree>67&&degree<113)
            direction = "E";
        else if(degree>112&&degree<158)
            direction = "SE";
        else if(degree>157&&degree<203)
            direction = "S";
        else if(degree>202&&degree<248)
            direction = "SW";
        else if(degree>247&&degree<293)
            direction = "W";
        else if(degree>292&&degree<338)
            direction = "NW";

        // Set the degrees and heading in the textView
        headingText.setText(" "+Float.toString(degree)+(char) 0x00B0+direction);

        // The rotation runs about the image centre from the previous angle to the negated heading;
        // a heading of 90 turns the image to -90 so its north mark points north.
        RotateAnimation ra = new RotateAnimation(
                currentDegree,-degree,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        // Duration of the animation : 210 ms
        ra.setDuration(210);

        // Keep the final rotation after the animation ends
        ra.setFillAfter(true);

        // Start animating the compass image
        compassImage.startAnimation(ra);

        // Set the current degree as the new degree
        currentDegree = -degree;
    }

    /**
     * Accuracy changes are not used.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void onLocationChanged(Location location) {
        double lon = location.getLongitude();
        double lat = location.getLatitude();
        throw new NullPointerException();
    }

    /**
     * These three callbacks only log under the tag Latitude and keep no state.
     */
    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
        Log.d("Latitude","status");
    }

    @Override
    public void onProviderEnabled(String s) {
        Log.d("Latitude","enable");
    }

    @Override
    public void onProviderDisabled(String s) {
        Log.d("Latitude","disable");
    }
}
