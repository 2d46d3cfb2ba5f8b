/*
 * Shows a compass over a live camera preview. The surface callbacks open the default back camera,
 * rotate its preview for portrait and start it, and stop and release it when the surface goes
 * away. Orientation sensor events set the heading text and rotate the compass image. camera is
 * shared by the surface callbacks and the permission callback and is null whenever no camera is
 * open. The sensor listener is registered in onStart and onResume and removed in onPause and
 * onStop.
 */
package com.velledor.locator.ame.appdata.compassdata;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v7.app.AppCompatActivity;

import com.velledor.locator.ame.R;

public class CameraModeActivity extends AppCompatActivity implements SurfaceHolder.Callback, SensorEventListener {
    /**
     * Null until surfaceCreated opens the camera, and set back to null in surfaceDestroyed.
     */
    public Camera camera;
    public ImageView compassImage;
    /**
     * Holds the last rotation target (the negated heading) so the next animation starts where the
     * previous one ended.
     */
    public float currentDegree = 0.0f;
    public RelativeLayout previewLayout;
    public SurfaceHolder surfaceHolder;
    public SurfaceView surfaceView;
    public TextView headingText;
    public SensorManager sensorManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass_camera_mode);

        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        previewLayout = (RelativeLayout) findViewById(R.id.relt);
        this.surfaceHolder = this.surfaceView.getHolder();
        this.surfaceHolder.addCallback(this);
        // Old API levels require push buffers for a camera preview. Newer ones ignore it.
        this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        compassImage = (ImageView) findViewById(R.id.imageViewCompass);

        headingText = (TextView) findViewById(R.id.tvHeading);

        PackageManager manager = this.getPackageManager();
        // Only warns; the activity stays open and the sensor lookup below still runs.
        if (!manager.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)) {
            Log.d("COMPASS_SENSOR", "Device has no compass");
            Toast.makeText(this, "Couldn't support your device, You have no Compass Sensors", Toast.LENGTH_SHORT).show();
        }
        if (Build.VERSION.SDK_INT >= 23) {

            // Missing any one of the three triggers a request for all of them. Once answered,
            // onRequestPermissionsResult opens the camera that the surface could not open.
            if (checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED || checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED || checkSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                // onRequestPermissionsResult does not check request code 11 or the grant results;
                // any answer leads to another attempt to open the camera.
                requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.CAMERA", "android.permission.ACCESS_COARSE_LOCATION"}, 11);
            }
        }
        //sensor
        this.sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Restarts the preview on a size or format change by stopping it, attaching the holder
        // again and starting it; if camera is null the calls throw NullPointerException, which
        // these catch blocks absorb.
        if (this.surfaceHolder.getSurface() != null) {
            try {
                this.camera.stopPreview();
            } catch (Exception e) {
            }
            try {
                this.camera.setPreviewDisplay(this.surfaceHolder);
                this.camera.startPreview();
            } catch (Exception e2) {
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // This can run before the camera permission is granted. Camera.open then throws,
            // camera stays null until onRequestPermissionsResult, and surfaceDestroyed handles
            // that.
            this.camera = Camera.open();
            // Turns the preview 90 degrees clockwise, which suits a portrait layout with a typical
            // back camera.
            this.camera.setDisplayOrientation(90);
            // Writes back the camera's current parameters unchanged.
            this.camera.setParameters(this.camera.getParameters());
            try {
                this.camera.setPreviewDisplay(this.surfaceHolder);
                this.camera.startPreview();
            } catch (Exception e) {
                System.err.println(e);
            }
        } catch (RuntimeException e2) {
            System.err.println(e2);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera may have failed to open, e.g. without the camera permission
        if (this.camera == null) {
            return;
        }
        // The preview is stopped before release, and the field is cleared so later callbacks see
        // no open camera.
        this.camera.stopPreview();
        this.camera.release();
        this.camera = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // unregisterListener with only the listener removes it from every sensor, so registrations
        // from both onStart and onResume end here.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (this.camera == null) {
            // Opens the camera again only if an earlier attempt left camera null, so an already
            // open camera is not opened a second time.
            surfaceCreated(this.surfaceHolder);
        }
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

        // Each direction covers a 45-degree band centred on its bearing, and rounding to whole
        // degrees puts every reading in exactly one band: 350 or 10 gives N, 45 gives NE, 100
        // gives E. The text reads like " 350.0°N".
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

        // The image turns opposite to the heading, around its centre, so its north mark points
        // north; going from heading 350 to 10 animates from -350 to -10 degrees.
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
     * Accuracy changes are ignored; readings are shown whatever their accuracy.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }
    @Override
    public void onStart() {
        super.onStart();
        Log.d("CompassActivity", "start compass");
        // Also registers on start; with the onResume call, both happen each time the activity
        // returns to the foreground.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("CompassActivity", "stop compass");
        sensorManager.unregisterListener(this);
    }
}
