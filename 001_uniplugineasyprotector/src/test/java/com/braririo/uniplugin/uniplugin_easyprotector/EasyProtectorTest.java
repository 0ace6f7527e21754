/*
 * Tests each easyProtector check against device state that Robolectric lets a test set: the files
 * folder, the process uid, build tags, application flags, sticky battery broadcasts and build
 * properties. setUp gives each test a fresh module whose page instance sits on a ContextWrapper of
 * the application, and moduleOn builds extra modules when a test needs another context. The
 * port-based checks are verified from outside: ask connects to the loopback port that portOf
 * computes and reads back the line sent there. A ServerSocket opened by the test plays another
 * running copy of the app.
 */
package com.braririo.uniplugin.uniplugin_easyprotector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.BatteryManager;
import android.os.Process;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowProcess;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/** Each check of the easyProtector module, called as the host calls it, on device state set through Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class EasyProtectorTest {
    private Application app;
    private easyProtector module;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Wrapping the application lets a test swap in a single override, such as getFilesDir,
        // while everything else still comes from Robolectric.
        module = moduleOn(new ContextWrapper(app));
    }

    /**
     * Builds a module the way the host does before any JS call, with its page instance on the
     * given context, so the checks read that context.
     */
    private static easyProtector moduleOn(ContextWrapper context) {
        easyProtector module = new easyProtector();
        module.mWXSDKInstance = new WXSDKInstance(context, null);
        return module;
    }

    /** The single-instance listener that a message names, as the device-check replacement places it. */
    private static int portOf(String uniqueMsg) {
        // floorMod keeps the remainder in 0..9999 even when hashCode is negative, so the port
        // falls in 20000..29999; a hash of -3 gives 9997 and port 29997.
        return 20000 + Math.floorMod(uniqueMsg.hashCode(), 10000);
    }

    /**
     * Returns the first line sent by whatever listens on the loopback port; the tests expect it to
     * be the message that named the port, and the socket closes on return.
     */
    private static String ask(int port) throws Exception {
        try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), port)) {
            return new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
        }
    }

    @Test
    public void virtualAppChecks() throws Exception {
        // the files folder inside the app's own data folder, or (Robolectric's) outside it
        final File ownFiles = new File("/data/user/0/" + app.getPackageName() + "/files");
        // The anonymous wrapper overrides only getFilesDir, so the same check sees both paths: the
        // app's own folder gives false, and the shared module, on Robolectric's default folder,
        // gives true.
        assertFalse(moduleOn(new ContextWrapper(app) {
            @Override
            public File getFilesDir() {
                return ownFiles;
            }
        }).checkByPrivateFilePath());
        assertTrue(module.checkByPrivateFilePath());

        assertFalse(module.checkByOriginApkPackageName());
        // Moving the shadowed process uid by one turns checkByOriginApkPackageName from false to
        // true, so this check depends on the uid.
        ShadowProcess.setUid(Process.myUid() + 1);
        assertTrue(module.checkByOriginApkPackageName());

        // The test expects both checks to be false in the plain Robolectric setup.
        assertFalse(module.checkByMultiApkPackageName());
        assertFalse(module.checkByHasSameUid());

        // this copy takes the listener that "port" names and answers on it
        module.checkByPortListening();
        // Calling twice shows that a repeated call is tolerated while this copy already holds the
        // listener.
        module.checkByPortListening();
        assertEquals("port", ask(portOf("port")));

        // another copy already holds the listener that "lss" names
        try (ServerSocket other = new ServerSocket(portOf("lss"), 50, InetAddress.getLoopbackAddress())) {
            // The thread accepts one connection and writes "lss" with a newline, the same message
            // the check listens for, and the test expects checkIsRunningInVirtualApk to report
            // true on hearing it.
            Thread answer = new Thread(() -> {
                try (Socket peer = other.accept(); OutputStream out = peer.getOutputStream()) {
                    out.write("lss\n".getBytes());
                } catch (Exception ignored) {
                    // closed
                }
            });
            // Started before the check so an accept is already waiting; the try block closes the
            // server socket afterwards, and an accept that fails then ends in the empty catch.
            answer.start();
            assertTrue(module.checkIsRunningInVirtualApk());
        }
        // once it is gone, this copy takes it and does not find itself
        assertFalse(module.checkIsRunningInVirtualApk());
        // A second call after taking the listener still returns false, and ask then reads "lss"
        // back from this module's own listener.
        assertFalse(module.checkIsRunningInVirtualApk());
        assertEquals("lss", ask(portOf("lss")));
    }

    @Test
    public void root() {
        // Build tags alone decide this check here: release-keys gives false, test-keys gives true.
        ShadowBuild.setTags("release-keys");
        assertFalse(module.checkIsRoot());
        ShadowBuild.setTags("test-keys");
        assertTrue(module.checkIsRoot());
    }

    @Test
    public void debugging() {
        assertFalse(module.checkIsDebug());
        // The flag is set on the application's live ApplicationInfo, and the test expects
        // checkIsDebug to see it at once.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(module.checkIsDebug());
        // No debugger is attached under Robolectric, so this is false; checkIsBeingTracedByC
        // returns nothing and is called only so that a throw would fail the test.
        assertFalse(module.checkIsDebuggerConnected());
        module.checkIsBeingTracedByC();
    }

    @Test
    public void usbCharging() {
        assertFalse(module.checkIsUsbCharging());
        // Sticky broadcasts are kept, so the check sees the latest: AC plugged is not USB
        // charging, USB plugged is.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        assertFalse(module.checkIsUsbCharging());
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
        assertTrue(module.checkIsUsbCharging());
    }

    @Test
    public void xposed() {
        // The test environment is expected to report false.
        assertFalse(module.checkIsXposedExist());
    }

    @Test
    public void emulator() {
        final List<Object> answers = new ArrayList<>();
        // Answers are collected in call order; a kept-alive answer fails the test, so the emulator
        // check must answer once per call.
        JSCallback callback = new JSCallback() {
            @Override
            public void invoke(Object data) {
                answers.add(data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                throw new AssertionError("kept alive");
            }
        };
        // The first set of build values describes a phone; before the second call the fingerprint,
        // model, hardware and product change to emulator values while manufacturer and brand stay,
        // so only those four fields differ.
        ShadowBuild.setFingerprint("google/oriole/oriole:14/UQ1A.240205.004/11269751:user/release-keys");
        ShadowBuild.setModel("Pixel 6");
        ShadowBuild.setManufacturer("Google");
        ShadowBuild.setHardware("oriole");
        ShadowBuild.setProduct("oriole");
        ShadowBuild.setBrand("google");
        module.checkIsRunningInEmulator(callback);
        ShadowBuild.setFingerprint("google/sdk_gphone64_arm64/emu64a:14/UE1A.230829.036/10807785:userdebug/dev-keys");
        ShadowBuild.setModel("sdk_gphone64_arm64");
        ShadowBuild.setHardware("ranchu");
        ShadowBuild.setProduct("sdk_gphone64_arm64");
        module.checkIsRunningInEmulator(callback);

        // One answer per call: the first contains the model and ends with emulator=false, the
        // second ends with emulator=true.
        assertEquals(2, answers.size());
        assertTrue(answers.get(0).toString(), answers.get(0).toString().contains("model=Pixel 6"));
        assertTrue(answers.get(0).toString().endsWith("emulator=false"));
        assertTrue(answers.get(1).toString().endsWith("emulator=true"));
    }
}
