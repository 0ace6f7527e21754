/*
 * Exposes device and environment checks to Weex scripts as a destroyable module. Each
 * script-callable method forwards straight to a static or singleton helper from the protector
 * library, and most return that helper's boolean unchanged. Methods that need a Context take it
 * from the module's bound Weex instance, so they depend on that instance being set. The emulator
 * check alone answers through a script callback rather than a return value.
 */
package com.braririo.uniplugin.uniplugin_easyprotector;

import com.lahm.library.EasyProtectorLib;
import com.lahm.library.EmulatorCheckCallback;
import com.lahm.library.SecurityCheckUtil;
import com.lahm.library.VirtualApkCheckUtil;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

public class easyProtector extends WXSDKEngine.DestroyableModule {

    /**
     * With uiThread set to false, Weex runs these methods on its JS thread instead of the UI
     * thread.
     */
    @JSMethod(uiThread =  false)
    public boolean  checkByPrivateFilePath(){
       return VirtualApkCheckUtil.getSingleInstance().checkByPrivateFilePath(this.mWXSDKInstance.getContext(),null);
    }

    @JSMethod(uiThread =  false)
    public boolean  checkByOriginApkPackageName(){
        return VirtualApkCheckUtil.getSingleInstance().checkByOriginApkPackageName(this.mWXSDKInstance.getContext(),null);
    }

    @JSMethod(uiThread =  false)
    public boolean  checkByMultiApkPackageName(){
        return VirtualApkCheckUtil.getSingleInstance().checkByMultiApkPackageName(null);
    }

    @JSMethod(uiThread =  false)
    public boolean  checkByHasSameUid(){
        return VirtualApkCheckUtil.getSingleInstance().checkByHasSameUid(null);
    }

    /**
     * Declared void, so the script gets no result from the port check.
     */
    @JSMethod(uiThread =  false)
    public void checkByPortListening(){
         VirtualApkCheckUtil.getSingleInstance().checkByPortListening("port",null);
    }

    @JSMethod(uiThread =  false)
    public boolean checkIsRunningInVirtualApk(){
        return EasyProtectorLib.checkIsRunningInVirtualApk("lss", null);
    }

    @JSMethod(uiThread =  false)
    public boolean checkIsRoot(){
        return EasyProtectorLib.checkIsRoot();
    }

    @JSMethod(uiThread =  false)
    public boolean checkIsDebug(){
        return EasyProtectorLib.checkIsDebug(this.mWXSDKInstance.getContext());
    }

    @JSMethod(uiThread =  false)
    public boolean checkIsUsbCharging(){
        return SecurityCheckUtil.getSingleInstance().checkIsUsbCharging(this.mWXSDKInstance.getContext());
    }

    @JSMethod(uiThread =  false)
    public boolean checkIsDebuggerConnected(){
        return SecurityCheckUtil.getSingleInstance().checkIsDebuggerConnected();
    }

    /**
     * Also void, so the tracing check's outcome never reaches the script.
     */
    @JSMethod(uiThread =  false)
    public void checkIsBeingTracedByC(){
          EasyProtectorLib.checkIsBeingTracedByC();
    }

    @JSMethod(uiThread =  false)
    public boolean checkIsXposedExist(){
       return EasyProtectorLib.checkIsXposedExist();
    }

    /**
     * The library reports by calling findEmulator with an info string, which is passed unchanged
     * to the script's callback.
     */
    @JSMethod(uiThread =  false)
    public void checkIsRunningInEmulator(final JSCallback callback){
       EasyProtectorLib.checkIsRunningInEmulator(this.mWXSDKInstance.getContext(), new EmulatorCheckCallback() {
          @Override
          public void findEmulator(final String emulatorInfo) {
              callback.invoke(emulatorInfo);
          }
       });
    }

    /**
     * Left empty because the module keeps no fields or resources of its own.
     */
    @Override
    public void destroy() {

    }
}
