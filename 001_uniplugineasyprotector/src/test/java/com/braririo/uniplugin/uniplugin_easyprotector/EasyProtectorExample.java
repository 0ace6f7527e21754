/*
 * Runs every check of the easyProtector module once on a Robolectric application and prints each
 * result, so the output shows what a script would receive; nothing is asserted. The page instance
 * must be set on the module before any check runs, and destroy comes last. The two checks that
 * return nothing are followed by a fixed line instead of a value. The emulator check reports only
 * through a callback, which prints both single and kept-alive answers.
 */
package com.braririo.uniplugin.uniplugin_easyprotector;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The host's part: the module given a page instance, then each JS method called as a script would. */
@RunWith(RobolectricTestRunner.class)
public class EasyProtectorExample {

    @Test
    public void callEveryMethod() {
        easyProtector module = new easyProtector();
        // The module is given a page instance built on the Robolectric application, with null as
        // the second argument, before any of its methods is called.
        module.mWXSDKInstance = new WXSDKInstance(RuntimeEnvironment.getApplication(), null);

        System.out.println("checkByPrivateFilePath: " + module.checkByPrivateFilePath());
        System.out.println("checkByOriginApkPackageName: " + module.checkByOriginApkPackageName());
        System.out.println("checkByMultiApkPackageName: " + module.checkByMultiApkPackageName());
        System.out.println("checkByHasSameUid: " + module.checkByHasSameUid());
        module.checkByPortListening();
        System.out.println("checkByPortListening: (no result to the script)");
        System.out.println("checkIsRunningInVirtualApk: " + module.checkIsRunningInVirtualApk());
        System.out.println("checkIsRoot: " + module.checkIsRoot());
        System.out.println("checkIsDebug: " + module.checkIsDebug());
        System.out.println("checkIsUsbCharging: " + module.checkIsUsbCharging());
        System.out.println("checkIsDebuggerConnected: " + module.checkIsDebuggerConnected());
        module.checkIsBeingTracedByC();
        System.out.println("checkIsBeingTracedByC: (no result to the script)");
        System.out.println("checkIsXposedExist: " + module.checkIsXposedExist());
        // The emulator result comes back only through this callback, so which of the two methods
        // the module calls decides the printed label.
        module.checkIsRunningInEmulator(new JSCallback() {
            @Override
            public void invoke(Object data) {
                System.out.println("checkIsRunningInEmulator: " + data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                System.out.println("checkIsRunningInEmulator (kept alive): " + data);
            }
        });
        // destroy is called once, after every check, including the one answered through the
        // callback.
        module.destroy();
    }
}
