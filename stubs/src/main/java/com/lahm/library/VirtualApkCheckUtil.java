// Replacement for the device-check library com.lahm.library, which no reachable registry serves:
// own code written from the easyProtector module's calls. Each check tells whether this app runs
// inside another one (a container or app cloner) and tells the callback, if any, when it does.
package com.lahm.library;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class VirtualApkCheckUtil {
    /** The single-instance listener that a message names is on loopback, at PORT_BASE + floorMod(hash, PORT_RANGE). */
    private static final int PORT_BASE = 20000;
    private static final int PORT_RANGE = 10000;
    private static final VirtualApkCheckUtil INSTANCE = new VirtualApkCheckUtil();

    /** The listeners that this copy of the app holds, by message. */
    private final Map<String, ServerSocket> mListeners = new HashMap<>();

    private VirtualApkCheckUtil() {
    }

    public static VirtualApkCheckUtil getSingleInstance() {
        return INSTANCE;
    }

    /** The app's files folder lies outside its own data folder, as a container's does. */
    public boolean checkByPrivateFilePath(Context context, VirtualCheckCallback callback) {
        String path = context.getFilesDir().getPath();
        String pkg = Pattern.quote(context.getPackageName());
        return found(!path.matches("/data/(data|user/\\d+)/" + pkg + "/.*"), callback);
    }

    /** The app's own package is not installed, or not under this process's uid. */
    public boolean checkByOriginApkPackageName(Context context, VirtualCheckCallback callback) {
        boolean suspect;
        try {
            suspect = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).uid != Process.myUid();
        } catch (PackageManager.NameNotFoundException e) {
            suspect = true;
        }
        return found(suspect, callback);
    }

    /** This process maps the APKs of more than one app (system ones aside). */
    public boolean checkByMultiApkPackageName(VirtualCheckCallback callback) {
        Set<String> apkDirs = new HashSet<>();
        for (String line : EasyProtectorLib.read("/proc/self/maps").split("\n")) {
            int path = line.indexOf('/');
            if (path >= 0 && line.endsWith(".apk") && !line.startsWith("/system/", path)) {
                apkDirs.add(line.substring(path, line.lastIndexOf('/')));
            }
        }
        return found(apkDirs.size() > 1, callback);
    }

    /** Other processes with this process's uid run other app packages. */
    public boolean checkByHasSameUid(VirtualCheckCallback callback) {
        String self = processPackage("self");
        Pattern ownUid = Pattern.compile("(?s).*\\nUid:\\s+" + Process.myUid() + "\\s.*");
        boolean suspect = false;
        String[] pids = new File("/proc").list();
        for (String pid : pids == null ? new String[0] : pids) {
            if (pid.matches("\\d+") && ownUid.matcher(EasyProtectorLib.read("/proc/" + pid + "/status")).matches()) {
                String pkg = processPackage(pid);
                suspect |= pkg.indexOf('.') > 0 && pkg.indexOf('/') < 0 && !pkg.equals(self);
            }
        }
        return found(suspect, callback);
    }

    /**
     * True when another copy of this app already holds the loopback listener that uniqueMsg names
     * (it answers with uniqueMsg). Otherwise this copy takes it and answers on it, and a repeat call
     * does not find itself.
     */
    public boolean checkByPortListening(String uniqueMsg, VirtualCheckCallback callback) {
        int port = PORT_BASE + Math.floorMod(uniqueMsg.hashCode(), PORT_RANGE);
        synchronized (mListeners) {
            if (mListeners.containsKey(uniqueMsg)) {
                return false;
            }
            try {
                ServerSocket listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
                mListeners.put(uniqueMsg, listener);
                Thread answer = new Thread(() -> answer(listener, uniqueMsg), "single-instance-" + port);
                answer.setDaemon(true);
                answer.start();
                return false;
            } catch (IOException taken) {
                return found(uniqueMsg.equals(ask(port)), callback);
            }
        }
    }

    private static void answer(ServerSocket listener, String uniqueMsg) {
        while (true) {
            try (Socket peer = listener.accept(); OutputStream out = peer.getOutputStream()) {
                out.write((uniqueMsg + "\n").getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** What the listener on the port answers, or null. */
    private static String ask(int port) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 500);
            socket.setSoTimeout(500);
            return new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
        } catch (IOException e) {
            return null;
        }
    }

    /** The package of a process: its name (the first word of its cmdline) up to any ':'. */
    private static String processPackage(String pid) {
        return EasyProtectorLib.read("/proc/" + pid + "/cmdline").split("[\\x00:]", 2)[0];
    }

    private static boolean found(boolean suspect, VirtualCheckCallback callback) {
        if (suspect && callback != null) {
            callback.findSuspect();
        }
        return suspect;
    }
}
