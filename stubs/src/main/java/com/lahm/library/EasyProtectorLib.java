// Replacement for the device-check library com.lahm.library, which no reachable registry serves:
// own code written from the easyProtector module's calls. Each check looks at the device and the
// process that it runs in.
package com.lahm.library;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class EasyProtectorLib {
    private static final String[] SU_DIRS = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/",
            "/vendor/bin/", "/su/bin/"};
    private static final String[] XPOSED_CLASSES = {"de.robv.android.xposed.XposedBridge",
            "de.robv.android.xposed.XposedHelpers"};

    /** True when another copy of this app holds the loopback listener that uniqueMsg names. */
    public static boolean checkIsRunningInVirtualApk(String uniqueMsg, VirtualCheckCallback callback) {
        return VirtualApkCheckUtil.getSingleInstance().checkByPortListening(uniqueMsg, callback);
    }

    /** An su binary in a system binary folder, or a build signed with test keys. */
    public static boolean checkIsRoot() {
        for (String dir : SU_DIRS) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return Build.TAGS != null && Build.TAGS.contains("test-keys");
    }

    public static boolean checkIsDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** A tracer (ptrace) attached to this process, read from the TracerPid line of /proc/self/status. */
    public static boolean checkIsBeingTracedByC() {
        for (String line : read("/proc/self/status").split("\n")) {
            if (line.startsWith("TracerPid:")) {
                return !"0".equals(line.substring("TracerPid:".length()).trim());
            }
        }
        return false;
    }

    /** The Xposed framework's classes can be loaded in this process. */
    public static boolean checkIsXposedExist() {
        for (String name : XPOSED_CLASSES) {
            try {
                ClassLoader.getSystemClassLoader().loadClass(name);
                return true;
            } catch (ClassNotFoundException e) {
                // not this one
            }
        }
        return false;
    }

    /**
     * Looks for an emulator's marks in the Build fields. The callback, if any, is told on every
     * call what was read and the verdict.
     */
    public static boolean checkIsRunningInEmulator(Context context, EmulatorCheckCallback callback) {
        boolean emulator = Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for") || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("ranchu")
                || Build.HARDWARE.contains("vbox") || Build.PRODUCT.startsWith("sdk")
                || Build.PRODUCT.contains("_sdk") || Build.PRODUCT.contains("vbox")
                || Build.BRAND.startsWith("generic");
        if (callback != null) {
            callback.findEmulator("fingerprint=" + Build.FINGERPRINT + ", model=" + Build.MODEL
                    + ", manufacturer=" + Build.MANUFACTURER + ", hardware=" + Build.HARDWARE
                    + ", product=" + Build.PRODUCT + ", brand=" + Build.BRAND + ", emulator=" + emulator);
        }
        return emulator;
    }

    /** The whole file, or "" when it cannot be read. */
    static String read(String path) {
        try {
            return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.ISO_8859_1);
        } catch (IOException e) {
            return "";
        }
    }
}
