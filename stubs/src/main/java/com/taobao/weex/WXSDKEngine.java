// Stand-in for the Weex host (com.taobao.weex), which no reachable registry serves: only what the
// plug-in modules use, so that they compile and run on a host that sets mWXSDKInstance.
package com.taobao.weex;

public class WXSDKEngine {

    /** A module that the host creates for a page, hands that page's instance and destroys with it. */
    public abstract static class DestroyableModule {
        /**
         * Weex declares this field in WXModule, which DestroyableModule extends.
         */
        public WXSDKInstance mWXSDKInstance;

        public abstract void destroy();
    }
}
