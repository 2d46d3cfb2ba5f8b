/*
 * Shows a one-time snapshot of the battery state and the device uptime. onCreateView reads the
 * last sticky ACTION_BATTERY_CHANGED broadcast and writes its level, charging source, technology,
 * voltage, temperature and health into views found in the inflated layout. It then formats the
 * time since boot. A view missing from the layout is skipped, and nothing refreshes until the view
 * is created again, because no receiver is kept registered.
 */
package sysinfo.battery;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import android.support.v4.app.Fragment;

import com.velledor.locator.ame.R;

public class BatteryInfoFragment extends Fragment {

    public Intent batteryIntent;
    public TextView batteryLevelView;
    public ProgressBar batteryProgress;
    public TextView healthView;
    public TextView statusView;
    public TextView technologyView;
    public TextView temperatureView;
    public TextView uptimeView;
    public TextView voltageView;


    /**
     * Inflates the battery info layout and fills it from the last sticky battery broadcast.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = inflater.inflate(R.layout.fragment_system_info_two, viewGroup, false);
        // Registering a null receiver only returns the current sticky intent, so there is nothing
        // to unregister later.
        this.batteryIntent = getActivity().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        this.batteryLevelView = (TextView) inflate.findViewById(R.id.batt_level_value);
        this.statusView = (TextView) inflate.findViewById(R.id.batt_status_val);
        this.technologyView = (TextView) inflate.findViewById(R.id.batt_tech_val);
        this.voltageView = (TextView) inflate.findViewById(R.id.batt_voltage_val);
        this.temperatureView = (TextView) inflate.findViewById(R.id.batt_temp_val);
        this.healthView = (TextView) inflate.findViewById(R.id.batt_health_val);
        this.batteryProgress = (ProgressBar) inflate.findViewById(R.id.progressBar);
        this.uptimeView = (TextView) inflate.findViewById(R.id.system_up_time);
        if (batteryLevelView != null) {
            // Level and scale are held as floats so the division below is not integer division;
            // for example, level 45 and scale 100 give 45.0.
            float level = this.batteryIntent.getIntExtra("level", -1);
            float scale = this.batteryIntent.getIntExtra("scale", -1);
            float percent = 50.0f;
            // If either extra is missing (-1), the text shows the default 50.0 and the progress
            // bar is left untouched.
            if (!(level == -1.0f || scale == -1.0f)) {
                // The bar gets the raw level, not the percentage; the two agree only when the
                // scale is 100.
                this.batteryProgress.setProgress((int) level);
                percent = (level / scale) * 100.0f;
            }
            batteryLevelView.setText(String.valueOf(percent));
        }
        if (statusView != null) {
            int plugged = this.batteryIntent.getIntExtra("plugged", -1);
            // AC is the starting value and is kept only when plugged equals BATTERY_PLUGGED_AC;
            // the checks below replace it in every other case.
            String status = "AC Charging";
            // Any other value, including 0 and a missing extra (-1), means not charging.
            if (plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
                status = "WIRELESS Charging";
            } else if (plugged != BatteryManager.BATTERY_PLUGGED_AC) {
                if (plugged != BatteryManager.BATTERY_PLUGGED_USB) {
                    status = "NOT Charging";
                } else {
                    status = "USB Charging";
                }
            }
            statusView.setText(status);
        }
        if (technologyView != null) {
            technologyView.setText(this.batteryIntent.getExtras().getString("technology"));
        }
        if (voltageView != null) {
            // The raw integer is shown with no unit, and -1 appears when the extra is absent.
            voltageView.setText(String.valueOf(this.batteryIntent.getIntExtra("voltage", -1)));
        }
        if (temperatureView != null) {
            // The extra is in tenths of a degree Celsius: 315 shows as 31.5 *C, and a missing
            // extra shows -0.1 *C.
            temperatureView.setText(((float) this.batteryIntent.getIntExtra("temperature", -1)) / 10.0f + " *C");
        }
        if (healthView != null) {
            // Unknown health, which is also the default when the extra is absent, and any unlisted
            // code show "Unknown".
            int health = this.batteryIntent.getIntExtra("health", BatteryManager.BATTERY_HEALTH_UNKNOWN);
            String healthText = "Unknown";
            if (health == BatteryManager.BATTERY_HEALTH_GOOD) {
                healthText = "Good";
            } else if (health == BatteryManager.BATTERY_HEALTH_OVERHEAT) {
                healthText = "Over Heat";
            } else if (health == BatteryManager.BATTERY_HEALTH_DEAD) {
                healthText = "Dead";
            } else if (health == BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE) {
                healthText = "Over Voltage";
            } else if (health == BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE) {
                healthText = "Unspecified Failure";
            }
            healthView.setText(healthText);
        }
        if (uptimeView != null) {
            // Uptime split into days, hours, minutes and seconds
            long elapsedRealtime = SystemClock.elapsedRealtime();
            StringBuffer stringBuffer = new StringBuffer();
            // Each unit uses a strict greater-than and is skipped when zero. 90061000 ms gives "1
            // days 1 hours 1 min. 1 sec.", exactly 3600000 ms gives "60 min. ", and anything under
            // a second gives an empty string.
            if (elapsedRealtime > DateUtils.DAY_IN_MILLIS) {
                stringBuffer.append(elapsedRealtime / DateUtils.DAY_IN_MILLIS);
                stringBuffer.append(" days ");
                elapsedRealtime %= DateUtils.DAY_IN_MILLIS;
            }
            if (elapsedRealtime > DateUtils.HOUR_IN_MILLIS) {
                stringBuffer.append(elapsedRealtime / DateUtils.HOUR_IN_MILLIS);
                stringBuffer.append(" hours ");
                elapsedRealtime %= DateUtils.HOUR_IN_MILLIS;
            }
            if (elapsedRealtime > DateUtils.MINUTE_IN_MILLIS) {
                stringBuffer.append(elapsedRealtime / DateUtils.MINUTE_IN_MILLIS);
                stringBuffer.append(" min. ");
                elapsedRealtime %= DateUtils.MINUTE_IN_MILLIS;
            }
            // Seconds get no remainder step, so leftover milliseconds are dropped.
            if (elapsedRealtime > DateUtils.SECOND_IN_MILLIS) {
                stringBuffer.append(elapsedRealtime / DateUtils.SECOND_IN_MILLIS);
                stringBuffer.append(" sec.");
            }
            uptimeView.setText(stringBuffer.toString());
        }
        return inflate;
    }


}
