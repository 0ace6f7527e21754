/*
 * Plays one session of the ShanYan login module as a host page would: a SIM operator set through
 * Robolectric, a page instance for app A1, init, the status and phone queries, a theme with two
 * custom widgets, then opening the auth page and tapping its controls. Every JS method answers
 * through a callback from print, which writes the method name and whether the answer came once or
 * kept alive. The config held by the OneKeyLoginManager singleton is read back and printed under
 * each setter name. Nothing is asserted; the printed lines are the record.
 */
package com.chuanglan.shanyan_sdk;

import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSON;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

/** The host's part: the module given a page of app A1, then each JS method called as a script would. */
@RunWith(RobolectricTestRunner.class)
public class ShanYanExample {

    /**
     * Labels each answer with the method name, so answers that arrive out of call order can still
     * be told apart in the output.
     */
    private static JSCallback print(final String method) {
        return new JSCallback() {
            @Override
            public void invoke(Object data) {
                System.out.println(method + ": " + data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                System.out.println(method + " (kept alive): " + data);
            }
        };
    }

    @Test
    public void callEveryMethod() {
        ShadowLog.stream = System.out; // the login SDK's debug log
        // a SIM of China Mobile
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimOperator("46000");
        ShanYanLoginManager module = new ShanYanLoginManager();
        // The second argument is the page's bundle URL, which init records as the module's base
        // URL.
        module.mWXSDKInstance = new WXSDKInstance(RuntimeEnvironment.getApplication(),
                "file:///android_asset/apps/A1/www/index.html");

        // Debug goes on first so that each answer from OneKeyLoginManager is also written to the
        // log, which ShadowLog sends to standard output.
        module.setDebug(true);
        // init must succeed before the queries and openLoginAuth; otherwise OneKeyLoginManager
        // answers them with not initialised.
        module.init(JSON.parseObject("{\"appid\": \"A1\"}"), print("init"));
        module.getPreIntStatus(print("getPreIntStatus"));
        module.getOperatorType(print("getOperatorType"));
        module.getPhoneInfo(print("getPhoneInfo"));
        module.setAuthThemeConfig(JSON.parseObject("{\"uiConfig\": {"
                + "\"setNavText\": \"One-key login\", \"setNavColor\": \"#1E88E5\", \"setNavTextSize\": 18,"
                + "\"setLogoImgPath\": \"img/logo.png\", \"setLogoWidth\": 80, \"setLogoHeight\": 80,"
                + "\"setLogBtnText\": \"Log in\", \"setLoadingView\": \"shanyan_loading\", \"setPrivacyState\": \"false\","
                + "\"setAppPrivacyOne\": {\"title\": \"Terms\", \"url\": \"https://example.com/terms\"},"
                + "\"setDialogTheme\": {\"width\": 300, \"height\": 400, \"marginLeft\": 0, \"marginTop\": 0, \"isBottom\": \"true\"}},"
                + "\"widgets\": {"
                + "\"widget1\": {\"type\": \"TextView\", \"widgetId\": \"otherLogin\", \"textContent\": \"Other ways\","
                + " \"textFont\": \"14\", \"textColor\": \"#333333\", \"top\": 300, \"width\": 120, \"height\": 40},"
                + "\"widget2\": {\"type\": \"ImageView\", \"widgetId\": \"close\", \"backgroundImgPath\": \"img/logo.png\","
                + " \"right\": 10, \"top\": 10, \"width\": 24, \"height\": 24, \"isFinish\": \"true\"}}}"),
                print("widget click"));
        // The parsed config lives in the OneKeyLoginManager singleton, where setAuthThemeConfig
        // left it, and getValue takes the same setter names the JSON used.
        ShanYanUIConfig config = OneKeyLoginManager.getInstance().getAuthThemeConfig();
        for (String setter : new String[]{"setNavText", "setNavColor", "setNavTextSize", "setLogoImgPath", "setLogoWidth",
                "setLogoHeight", "setLogBtnText", "setLoadingView", "setPrivacyState", "setAppPrivacyOne", "setDialogTheme"}) {
            System.out.println("config " + setter + ": " + config.getValue(setter));
        }
        for (ShanYanUIConfig.CustomView custom : config.getCustomViews()) {
            System.out.println("widget " + custom.view + ", closes the page: " + custom.isFinish);
        }

        module.setOnClickPrivacyListener(print("setOnClickPrivacyListener"));
        // isFinish false keeps the page open after a login tap, so the later taps still reach it.
        module.openLoginAuth(false, print("openLoginAuth"), print("oneKeyLogin"));
        // Each tap on the first widget reports a click; it has no isFinish, so the page stays
        // open.
        config.getCustomViews().get(0).view.performClick();
        config.getCustomViews().get(0).view.performClick();
        // With setPrivacyState false the first login tap fails for privacy terms not accepted;
        // after the checkbox tap accepts them, the second fails for no carrier network.
        OneKeyLoginManager.getInstance().clickLoginButton();
        OneKeyLoginManager.getInstance().clickPrivacyCheckBox();
        OneKeyLoginManager.getInstance().clickLoginButton();
        // The second widget has isFinish true, so its tap reports the click and then closes the
        // page.
        config.getCustomViews().get(1).view.performClick();
        module.startAuthentication(print("startAuthentication"));
        module.finishAuthActivity();
        module.setDebug(Boolean.FALSE);
        module.destroy();
    }
}
