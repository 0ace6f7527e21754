// Replacement for the device-check library com.lahm.library, which no reachable registry serves:
// own code written from the easyProtector module's calls.
package com.lahm.library;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Debug;

public class SecurityCheckUtil {
    private static final SecurityCheckUtil INSTANCE = new SecurityCheckUtil();

    private SecurityCheckUtil() {
    }

    public static SecurityCheckUtil getSingleInstance() {
        return INSTANCE;
    }

    /** True when the sticky battery broadcast says the device is plugged into USB. */
    public boolean checkIsUsbCharging(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery != null
                && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) == BatteryManager.BATTERY_PLUGGED_USB;
    }

    public boolean checkIsDebuggerConnected() {
        return Debug.isDebuggerConnected();
    }
}
