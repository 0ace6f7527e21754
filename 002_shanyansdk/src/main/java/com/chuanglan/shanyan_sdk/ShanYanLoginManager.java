/*
 * Exposes one-key phone login to Weex JavaScript. Each @JSMethod runs on the UI thread and
 * forwards to the OneKeyLoginManager singleton. Most listener results are wrapped in a JSONObject
 * with "code" and "result" keys and sent to the JS callback supplied with that call. The only
 * state held here is the static baseUrl, which init sets. The singleton carries all login state
 * between calls.
 */
package com.chuanglan.shanyan_sdk;

import com.alibaba.fastjson.JSONObject;
import com.chuanglan.shanyan_sdk.listener.AuthenticationExecuteListener;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OnClickPrivacyListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

public class ShanYanLoginManager extends WXSDKEngine.DestroyableModule {

    /**
     * Boolean overload at the bottom of the class forwards to the same singleton setter, so both
     * variants have identical effect.
     */
    @JSMethod(uiThread = true)
    public void setDebug(boolean debug) {
        OneKeyLoginManager.getInstance().setDebug(debug);
    }

    /**
     * Static, so it is shared by every module instance; it holds the bundle URL of whichever Weex
     * instance called init last and stays null until init runs.
     */
    public static String baseUrl = null;

    /**
     * SDK初始化
     *
     * @param options      包含 appid 的参数
     * @param initCallback 过程中的回调
     */
    @JSMethod(uiThread = true)
    public void init(JSONObject options,final JSCallback initCallback) {
        // fastjson getString yields null when "appid" is absent, and that null is passed on
        // unchanged; a null options object would throw here instead.
        String appid = options.getString("appid");
        baseUrl = mWXSDKInstance.getBundleUrl();
        // The application context is handed over, which outlives the individual Weex page that
        // made the call.
        OneKeyLoginManager.getInstance().init(mWXSDKInstance.getContext().getApplicationContext(),appid, new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                JSONObject jo = new JSONObject();
                jo.put("code", code);
                jo.put("result", result);
                // Plain invoke lets Weex release the callback after one call, so init reports
                // exactly one status to JS.
                initCallback.invoke(jo);
            }
        });
    }


    /**
     * 获取手机号信息
     *
     * @param phoneInfoCallback 过程中的回调
     */

    @JSMethod(uiThread = true)
    public void getPhoneInfo(final JSCallback phoneInfoCallback) {
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int code, String result) {
                JSONObject jo = new JSONObject();
                jo.put("code", code);
                jo.put("result", result);
                phoneInfoCallback.invoke(jo);
            }
        });
    }

    /**
     * 设置授权页
     *
     * @param customViewCallback 过程中的回调
     */

    @JSMethod(uiThread = true)
    public void setAuthThemeConfig(final JSONObject options,final JSCallback customViewCallback) {
        // The callback is not invoked here; it is passed into ConfigUtils together with the
        // options, which together build the auth-page UI config.
        OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getUiConfig(mWXSDKInstance.getContext().getApplicationContext(),options,customViewCallback));
    }

    /**
     * 请求授权
     *
     * @param openLoginAuthCallback        过程中的回调
     * @param oneKeyLoginCallback          过程中的回调
     *
     */

    @JSMethod(uiThread = true)
    public void openLoginAuth(final Boolean isFinish,final JSCallback openLoginAuthCallback, final JSCallback oneKeyLoginCallback) {
        // Two separate listeners are registered: one for opening the auth page and one for the
        // later login result.
        OneKeyLoginManager.getInstance().openLoginAuth(isFinish,new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int result, String msg) {
                JSONObject jo = new JSONObject();
                jo.put("code", result);
                jo.put("result", msg);
                // invokeAndKeepAlive keeps the JS callback registered, so the page can report more
                // than once without JS re-registering.
                openLoginAuthCallback.invokeAndKeepAlive(jo);
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                JSONObject jo = new JSONObject();
                jo.put("code", code);
                jo.put("result", result);
                // Kept alive for the same reason, since login results arrive after user actions on
                // the page.
                oneKeyLoginCallback.invokeAndKeepAlive(jo);
            }
        });
    }

    /**
     * 接口请求授权
     *
     * @param authenticationRespondListener        过程中的回调
     *
     */

    @JSMethod(uiThread = true)
    public void startAuthentication(final JSCallback authenticationRespondListener) {
        // The single result is delivered once through invoke; data goes out under the "result"
        // key.
        OneKeyLoginManager.getInstance().startAuthentication(new AuthenticationExecuteListener() {
            @Override
            public void authenticationRespond(int code, String data) {
                JSONObject jo = new JSONObject();
                jo.put("code", code);
                jo.put("result", data);
                authenticationRespondListener.invoke(jo);
            }
        });
    }

    /**
     * 获取隐私条款checkbox点击状态
     */

    @JSMethod(uiThread = true)
    public void setOnClickPrivacyListener(final JSCallback privacyClickCallback) {
        OneKeyLoginManager.getInstance().setOnClickPrivacyListener(new OnClickPrivacyListener() {
            @Override
            public void getOnClickPrivacyStatus(int code, String result, String operator) {
                JSONObject jo = new JSONObject();
                jo.put("code", code);
                jo.put("result", result);
                // Unlike the other listeners, this one adds a third "operator" key to the payload.
                jo.put("operator", operator);
                // Kept alive because the privacy checkbox can be clicked repeatedly while the page
                // is open.
                privacyClickCallback.invokeAndKeepAlive(jo);
            }
        });
    }

    /**
     * 隐藏授权页
     */

    @JSMethod(uiThread = true)
    public void finishAuthActivity() {
        OneKeyLoginManager.getInstance().finishAuthActivity();
    }

    @JSMethod(uiThread = true)
    public void setDebug(Boolean isDebug) {
        OneKeyLoginManager.getInstance().setDebug(isDebug);
    }

    /**
     * 判断初始化 用于判断初始化是否成功
     */
    @JSMethod(uiThread = true)
    public void getPreIntStatus(JSCallback preIntStatusListener) {
        boolean initStatus = OneKeyLoginManager.getInstance().getPreIntStatus();
        // The raw boolean is sent to JS, not a code/result object.
        preIntStatusListener.invoke(initStatus);
    }


    /**
     * 获取网络运营商类型
     */
    @JSMethod(uiThread = true)
    public void getOperatorType(JSCallback getOperatorTypeListener) {
        // Same application context as init; the operator type string is passed to JS as is.
        String operatorType = OneKeyLoginManager.getInstance().getOperatorType(mWXSDKInstance.getContext().getApplicationContext());
        getOperatorTypeListener.invoke(operatorType);
    }


    /**
     * Nothing is released here, so baseUrl and the singleton's listeners persist after the module
     * is destroyed.
     */
    @Override
    public void destroy() {
    }
}
