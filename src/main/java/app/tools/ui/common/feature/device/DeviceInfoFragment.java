/*
 * Shows a one-time snapshot of device details in a fragment. When the view is created it looks up
 * the text views and fills each one: CPU core count and maximum frequency from sysfs, CPU ABIs
 * from Build, and operator, country, phone type, roaming, IPv4 address and the wlan0 hardware
 * address. The only live value is the service state. An inner PhoneStateListener is registered in
 * onCreateView and removed in onDestroyView, and it updates serviceStateView and serviceStateText
 * as the telephony service reports changes. getIpAddress and getMacAddress walk the system's
 * network interfaces and fall back to an empty string when nothing matches or an exception occurs.
 */
package app.tools.ui.common.feature.device;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v4.app.Fragment;

import com.velledor.locator.ame.R;

import java.io.File;
import java.io.FilenameFilter;
import java.io.RandomAccessFile;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.regex.Pattern;

/**
 * Views are looked up again on each view creation, and every write below checks its view for null,
 * so a layout without one of these ids just skips that value.
 */
public class DeviceInfoFragment extends Fragment {
    public TelephonyManager telephony;

    public TextView operatorView;
    public TextView countryView;

    public TextView maxFreqView;
    public TextView roamingView;
    public TextView coreCountView;
    public TextView networkTypeView;
    public TextView ipView;
    public TextView wifiAddView;
    public TextView abiView;
    public TextView serviceStateView;
    /**
     * Holds the label of the last reported state; the listener sets it even when serviceStateView
     * is null.
     */
    public String serviceStateText;
    /**
     * Kept in a field so that onDestroyView unregisters the same instance that onCreateView
     * registered.
     */
    public ServiceStateListener serviceStateListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewGroup = inflater.inflate(R.layout.fragment_device_info_one, container, false);
        coreCountView = (TextView) viewGroup.findViewById(R.id.core);
        maxFreqView = (TextView) viewGroup.findViewById(R.id.max_frequency);

        abiView = (TextView) viewGroup.findViewById(R.id.instruction_set);
        networkTypeView = (TextView) viewGroup.findViewById(R.id.network_type);
        ipView = (TextView) viewGroup.findViewById(R.id.ip_add);
        wifiAddView = (TextView) viewGroup.findViewById(R.id.wifi_add);
        operatorView = (TextView) viewGroup.findViewById(R.id.operator);
        countryView = (TextView) viewGroup.findViewById(R.id.country);
        roamingView = (TextView) viewGroup.findViewById(R.id.roaming);
        serviceStateView = (TextView) viewGroup.findViewById(R.id.service_state);


        // Requires the fragment to be attached, since getActivity() supplies the service;
        // onDestroyView reuses this manager.
        telephony = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        serviceStateListener = new ServiceStateListener();
        // The listener writes into this fragment's fields. It is registered on every view
        // creation and removed in onDestroyView.
        telephony.listen(serviceStateListener, PhoneStateListener.LISTEN_SERVICE_STATE);

        // Counts entries named cpu followed by digits, so cpu0 to cpu7 give 8. If listing fails,
        // listFiles returns null and reading its length throws, so the count stays at 1.
        if (coreCountView != null) {
            int count = 1;
            try {
                File[] cpuInfo = new File("/sys/devices/system/cpu/").listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        // The digits-only pattern excludes entries such as cpufreq or cpuidle,
                        // which share the cpu prefix.
                        return Pattern.matches("cpu[0-9]+", name);
                    }
                });
                count =  cpuInfo.length;

            } catch (Exception ignored) {
            }
            coreCountView.setText(String.valueOf(count));
        }
        if (abiView != null) {
            String abiString = Build.CPU_ABI;
            // The second ABI is appended only when it is set and is not the literal "unknown",
            // e.g. "armeabi-v7a, armeabi".
            if (Build.CPU_ABI2 != null && !Build.CPU_ABI2.equals("unknown")) {
                abiString += ", " + Build.CPU_ABI2;
            }
            abiView.setText(abiString);
        }

        String maxFreq = null;
        try {
            // The file holds the frequency in kHz. If it cannot be opened, only the frequency is
            // left empty.
            RandomAccessFile randomAccessFile = new RandomAccessFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq", "r");

            // Only the first line is read, and it is later shown verbatim with a " kHz" suffix.
            maxFreq = randomAccessFile.readLine();
            randomAccessFile.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // All telephony reads share one try block, so an exception from any of them stops the
        // remaining views from being filled, while views filled earlier keep their text.
        try {

            if (operatorView != null) {
                // An empty operator name is shown as "No Sim Card".
                if (!telephony.getNetworkOperatorName().equals("")) {
                    operatorView.setText(telephony.getNetworkOperatorName());
                } else {
                    operatorView.setText("No Sim Card");
                }
            }

            if (countryView != null) {
                // An empty ISO code falls back to a fixed country label.
                if (!telephony.getNetworkCountryIso().equals("")) {
                    countryView.setText(telephony.getNetworkCountryIso());
                } else {
                    countryView.setText("India");
                }
            }

            if (maxFreqView != null && maxFreq != null) {
                maxFreqView.setText(maxFreq + " kHz");
            }

            if (networkTypeView != null) {
                String str = "";
                // Phone types other than NONE, GSM and CDMA leave the text empty.
                switch (telephony.getPhoneType()) {
                    case TelephonyManager.PHONE_TYPE_NONE:
                        str = "NONE";
                        break;
                    case TelephonyManager.PHONE_TYPE_GSM:
                        str = "GSM";
                        break;
                    case TelephonyManager.PHONE_TYPE_CDMA:
                        str = "CDMA";
                        break;
                }
                networkTypeView.setText(str);
            }

            if (roamingView != null) {
                roamingView.setText(telephony.isNetworkRoaming() ? "In Roaming" : "Not Roaming");
            }


            if (ipView != null) {
                ipView.setText(getIpAddress());

            }

            if (wifiAddView != null) {
                // Only the interface named wlan0 is reported.
                wifiAddView.setText(getMacAddress("wlan0"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return viewGroup;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // LISTEN_NONE stops callbacks for the listener registered in onCreateView, so each view
        // creation has at most one active registration.
        telephony.listen(serviceStateListener, PhoneStateListener.LISTEN_NONE);
    }


    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order, so with several
     * active interfaces the result depends on that order. Returns an empty string when none is
     * found or when enumeration throws.
     */
    public String getIpAddress() {
        try {
            for (Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces(); networkInterfaces.hasMoreElements(); ) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                for (Enumeration<InetAddress> addresses = networkInterface.getInetAddresses(); addresses.hasMoreElements(); ) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && (address instanceof Inet4Address)) {
                        // Return IPv4 address
                        String ipAddress = address.getHostAddress();
                        int endIndex = ipAddress.indexOf('%');
                        return (endIndex >= 0) ? ipAddress.substring(0, endIndex) : ipAddress;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * With a non-null name, only the interface with that name (ignoring case) is used; with null,
     * the first enumerated interface is used. Returns "No H/W" when that interface has no hardware
     * address, and an empty string when no interface matches or enumeration throws.
     */
    public String getMacAddress(String interfaceName) {
        try {
            for (Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces(); networkInterfaces.hasMoreElements(); ) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                if (interfaceName != null) {
                    if (!networkInterface.getName().equalsIgnoreCase(interfaceName)) continue;
                }
                byte[] mac = networkInterface.getHardwareAddress();
                if (mac == null) return "No H/W";
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < mac.length; i++) {
                    // Each byte becomes two uppercase hex digits plus a colon, so bytes 0x02 and
                    // 0x1A give "02:1A:" before the trailing colon is removed.
                    sb.append(String.format("%02X:", mac[i]));
                }
                // An empty address array appends nothing, so the result is an empty string.
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                return sb.toString();
            }
        } catch (Exception ex) {
        }
        return "";
    }


    /**
     * An inner class, so it can write the enclosing fragment's fields. Each known state maps to
     * its constant's name, and any other value maps to "Unknown".
     */
    public class ServiceStateListener extends PhoneStateListener {

        @Override
        public void onServiceStateChanged(ServiceState state) {

            super.onServiceStateChanged(state);
            // The text field is set even when the view is null, so the last state stays readable.
            switch (state.getState()) {
                case ServiceState.STATE_IN_SERVICE:
                    serviceStateText = "STATE_IN_SERVICE";
                    if (serviceStateView != null) {
                        serviceStateView.setText("STATE_IN_SERVICE");
                    }
                    break;

                case ServiceState.STATE_OUT_OF_SERVICE:
                    serviceStateText = "STATE_OUT_OF_SERVICE";
                    if (serviceStateView != null) {
                        serviceStateView.setText("STATE_OUT_OF_SERVICE");
                    }
                    break;
                case ServiceState.STATE_EMERGENCY_ONLY:
                    serviceStateText = "STATE_EMERGENCY_ONLY";
                    if (serviceStateView != null) {
                        serviceStateView.setText("STATE_EMERGENCY_ONLY");
                    }
                    break;

                case ServiceState.STATE_POWER_OFF:
                    serviceStateText = "STATE_POWER_OFF";
                    if (serviceStateView != null) {
                        serviceStateView.setText("STATE_POWER_OFF");
                    }
                    break;
                default:
                    serviceStateText = "Unknown";
                    if (serviceStateView != null) {
                        serviceStateView.setText("Unknown");
                    }
                    break;

            }

        }

    }

}
