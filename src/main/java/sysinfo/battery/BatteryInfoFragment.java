package sysinfo.battery;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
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
        // A null receiver only returns the last sticky BATTERY_CHANGED intent. Nothing is
        // registered, so the views are not refreshed later.
        this.batteryIntent = getActivity().registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        this.batteryLevelView = (TextView) inflate.findViewById(R.id.batt_level_value);
        this.statusView = (TextView) inflate.findViewById(R.id.batt_status_val);
        this.technologyView = (TextView) inflate.findViewById(R.id.batt_tech_val);
        this.voltageView = (TextView) inflate.findViewById(R.id.batt_voltage_val);
        this.temperatureView = (TextView) inflate.findViewById(R.id.batt_temp_val);
        this.healthView = (TextView) inflate.findViewById(R.id.batt_health_val);
        this.batteryProgress = (ProgressBar) inflate.findViewById(R.id.progressBar);
        this.uptimeView = (TextView) inflate.findViewById(R.id.system_up_time);
        TextView textView = this.batteryLevelView;
        if (textView != null) {
            float intExtra = (float) this.batteryIntent.getIntExtra("level", -1);
            float intExtra2 = (float) this.batteryIntent.getIntExtra("scale", -1);
            float f = 50.0f;
            // If either extra is missing, the fallback 50.0 is shown. Example: level 45, scale 100
            // shows "45.0".
            if (!(intExtra == -1.0f || intExtra2 == -1.0f)) {
                this.batteryProgress.setProgress((int) intExtra);
                f = (intExtra / intExtra2) * 100.0f;
            }
            textView.setText(String.valueOf(f));
        }
        TextView textView2 = this.statusView;
        if (textView2 != null) {
            int intExtra3 = this.batteryIntent.getIntExtra("plugged", -1);
            String str = "AC Charging";
            // These are the BatteryManager plug values: 1 AC, 2 USB, 4 wireless. Any other value,
            // including 0 and a missing extra (-1), means not charging.
            if (intExtra3 == 4) {
                str = "WIRELESS Charging";
            } else if (intExtra3 != 1) {
                if (intExtra3 != 2) {
                    str = "NOT Charging";
                } else {
                    str = "USB Charging";
                }
            }
            textView2.setText(str);
        }
        TextView textView3 = this.technologyView;
        if (textView3 != null) {
            textView3.setText(this.batteryIntent.getExtras().getString("technology"));
        }
        TextView textView4 = this.voltageView;
        if (textView4 != null) {
            textView4.setText(String.valueOf(this.batteryIntent.getIntExtra("voltage", -1)));
        }
        TextView textView5 = this.temperatureView;
        if (textView5 != null) {
            // The extra is in tenths of a degree Celsius, so 305 shows "30.5 *C". A missing extra
            // shows "-0.1 *C".
            textView5.setText(((float) this.batteryIntent.getIntExtra("temperature", -1)) / 10.0f + " *C");
        }
        TextView textView6 = this.healthView;
        if (textView6 != null) {
            // Codes follow the BatteryManager health constants. 1, which is also the default when
            // the extra is absent, and any unlisted code show "Unknown".
            int intExtra4 = this.batteryIntent.getIntExtra("health", 1);
            String str2 = "Unknown";
            if (intExtra4 == 2) {
                str2 = "Good";
            } else if (intExtra4 == 3) {
                str2 = "Over Heat";
            } else if (intExtra4 == 4) {
                str2 = "Dead";
            } else if (intExtra4 == 5) {
                str2 = "Over Voltage";
            } else if (intExtra4 == 6) {
                str2 = "Unspecified Failure";
            }
            textView6.setText(str2);
        }
        TextView textView7 = this.uptimeView;
        if (textView7 != null) {
            // Uptime split into days, hours, minutes and seconds
            long elapsedRealtime = SystemClock.elapsedRealtime();
            StringBuffer stringBuffer = new StringBuffer();
            // Comparisons are strict and leftover milliseconds are dropped. Example: 90061000 ms
            // gives "1 days 1 hours 1 min. 1 sec.". Exactly 86400000 ms gives "24 hours ", and
            // under one second gives empty text.
            if (elapsedRealtime > 86400000) {
                stringBuffer.append(elapsedRealtime / 86400000);
                stringBuffer.append(" days ");
                elapsedRealtime %= 86400000;
            }
            if (elapsedRealtime > 3600000) {
                stringBuffer.append(elapsedRealtime / 3600000);
                stringBuffer.append(" hours ");
                elapsedRealtime %= 3600000;
            }
            if (elapsedRealtime > 60000) {
                stringBuffer.append(elapsedRealtime / 60000);
                stringBuffer.append(" min. ");
                elapsedRealtime %= 60000;
            }
            if (elapsedRealtime > 1000) {
                stringBuffer.append(elapsedRealtime / 1000);
                stringBuffer.append(" sec.");
                long j = elapsedRealtime % 1000;
            }
            textView7.setText(stringBuffer.toString());
        }
        return inflate;
    }


}
