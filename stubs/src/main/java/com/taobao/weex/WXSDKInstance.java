// Stand-in for the Weex host (com.taobao.weex), which no reachable registry serves: the page
// instance that the host hands to each module.
package com.taobao.weex;

import android.content.Context;

public class WXSDKInstance {
    private final Context mContext;
    private final String mBundleUrl;

    public WXSDKInstance(Context context, String bundleUrl) {
        mContext = context;
        mBundleUrl = bundleUrl;
    }

    public Context getContext() {
        return mContext;
    }

    /** The URL of the page's JavaScript bundle, e.g. file:///android_asset/apps/A1/www/index.html */
    public String getBundleUrl() {
        return mBundleUrl;
    }
}
