/*
 * Reads three hardware signals through independent static calls: the first CPU's maximum frequency
 * from sysfs, the battery's temperature and voltage from the sticky battery broadcast, and whether
 * a GPS location provider exists. Each probe returns a neutral value instead of throwing when its
 * source is missing: 0, an empty string or false. A caller can treat those values as absent.
 */
package com.solmera.oa.emulator;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.BatteryManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

/**
 * Device probes for the emulator check: a real phone has a CPU frequency table, a battery that
 * reports temperature and voltage, and a GPS provider.
 */
public class Check {

    private static final String CPU_MAX_FREQ = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";

    /**
     * The highest frequency of the first CPU in kHz, 0 when the kernel does not report one.
     */
    public static long getCpuMaxFrequency() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(CPU_MAX_FREQ));
            String line = reader.readLine();
            // An empty file yields 0, and text such as 1800000 parses to that many kHz; text that
            // is not a number falls to the catch and also gives 0.
            return line == null ? 0 : Long.parseLong(line.trim());
        } catch (IOException | NumberFormatException e) {
            return 0;
        } finally {
            // The reader is closed on every path, the returns inside try and catch included.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Battery temperature in degrees Celsius ("31.5"), "" when the battery reports none.
     */
    public static String getBatteryTemp(Context context) {
        Intent battery = batteryStatus(context);
        // Without the extra, the 0 default would read as a real 0.0, so its absence is reported as
        // an empty string instead.
        if (battery == null || !battery.hasExtra(BatteryManager.EXTRA_TEMPERATURE)) {
            return "";
        }
        // reported in tenths of a degree
        return String.valueOf(battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f);
    }

    /**
     * Battery voltage in volts ("3.85"), "" when the battery reports none.
     */
    public static String getBatteryVolt(Context context) {
        Intent battery = batteryStatus(context);
        if (battery == null || !battery.hasExtra(BatteryManager.EXTRA_VOLTAGE)) {
            return "";
        }
        // reported in millivolts
        return String.valueOf(battery.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) / 1000f);
    }

    public static boolean hasGPSDevice(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        List<String> providers = manager.getAllProviders();
        // Lists every provider the system knows, enabled or not, so this tests whether GPS is
        // present, not whether it is switched on.
        return providers != null && providers.contains(LocationManager.GPS_PROVIDER);
    }

    /**
     * The last battery broadcast, kept sticky by the system.
     */
    private static Intent batteryStatus(Context context) {
        // A null receiver registers nothing and only returns the current sticky intent, so there
        // is nothing to unregister; the result can be null.
        return context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }
}
