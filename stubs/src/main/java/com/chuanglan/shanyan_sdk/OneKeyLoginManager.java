// Stand-in for the carrier one-key login SDK (com.chuanglan.shanyan_sdk), a sign-in service that no
// reachable registry serves and that is not rebuilt here. It reaches no carrier: each listener is
// answered from what this manager was given, and the auth page is only a state, whose own controls
// are tapped through clickPrivacyCheckBox and clickLoginButton.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.AuthenticationExecuteListener;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OnClickPrivacyListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {
    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_FAILURE = 1001;

    public static final String OPERATOR_CMCC = "CMCC";
    public static final String OPERATOR_CUCC = "CUCC";
    public static final String OPERATOR_CTCC = "CTCC";
    public static final String OPERATOR_UNKNOWN = "UNKNOWN";

    private static final String TAG = "OneKeyLoginManager";
    private static final String NOT_INITIALISED = "not initialised";
    private static final String NO_CARRIER_NETWORK = "no carrier network";
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private boolean mDebug;
    private Context mContext;
    private boolean mInitialised;
    private ShanYanUIConfig mConfig;
    private OnClickPrivacyListener mPrivacyListener;
    /** The open auth page: its login listener and isFinish; null while no page is open. */
    private OneKeyLoginListener mLoginListener;
    private boolean mFinishAfterLogin;
    private boolean mPrivacyChecked;

    private OneKeyLoginManager() {
    }

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    /** While on, each answer is also written to the log. */
    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    public void init(Context context, String appId, InitListener listener) {
        mContext = context;
        mInitialised = appId != null && !appId.isEmpty();
        String result = mInitialised ? "init ok" : "appId is empty";
        listener.getInitStatus(answer(mInitialised ? CODE_SUCCESS : CODE_FAILURE, result), result);
    }

    /** Whether the last init succeeded. */
    public boolean getPreIntStatus() {
        return mInitialised;
    }

    /** The SIM operator's carrier, by its mobile country and network code. */
    public String getOperatorType(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephony == null ? "" : String.valueOf(telephony.getSimOperator());
        switch (operator) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return OPERATOR_CMCC;
            case "46001": case "46006": case "46009":
                return OPERATOR_CUCC;
            case "46003": case "46005": case "46011":
                return OPERATOR_CTCC;
            default:
                return OPERATOR_UNKNOWN;
        }
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        if (!mInitialised) {
            listener.getPhoneInfoStatus(answer(CODE_FAILURE, NOT_INITIALISED), NOT_INITIALISED);
            return;
        }
        String operator = getOperatorType(mContext);
        if (OPERATOR_UNKNOWN.equals(operator)) {
            listener.getPhoneInfoStatus(answer(CODE_FAILURE, "unknown SIM operator"), "unknown SIM operator");
        } else {
            listener.getPhoneInfoStatus(answer(CODE_SUCCESS, operator), operator);
        }
    }

    public void setAuthThemeConfig(ShanYanUIConfig config) {
        mConfig = config;
    }

    /** The kept config: what the auth page would show. */
    public ShanYanUIConfig getAuthThemeConfig() {
        return mConfig;
    }

    /** Opens the auth page with the kept config: its custom views become clickable. */
    public void openLoginAuth(boolean isFinish, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        if (!mInitialised) {
            openListener.getOpenLoginAuthStatus(answer(CODE_FAILURE, NOT_INITIALISED), NOT_INITIALISED);
            return;
        }
        mLoginListener = loginListener;
        mFinishAfterLogin = isFinish;
        mPrivacyChecked = mConfig != null && Boolean.TRUE.equals(mConfig.getValue("setPrivacyState"));
        if (mConfig != null) {
            for (final ShanYanUIConfig.CustomView custom : mConfig.getCustomViews()) {
                custom.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        custom.listener.onClick(mContext, view);
                        if (custom.isFinish) {
                            finishAuthActivity();
                        }
                    }
                });
            }
        }
        openListener.getOpenLoginAuthStatus(answer(CODE_SUCCESS, "auth page open"), "auth page open");
    }

    public void finishAuthActivity() {
        mLoginListener = null;
    }

    /**
     * In this stub the call always fails, and init only chooses the reason. The real SDK asks the
     * carrier network to check the number and can succeed.
     */
    public void startAuthentication(AuthenticationExecuteListener listener) {
        String result = mInitialised ? NO_CARRIER_NETWORK : NOT_INITIALISED;
        listener.authenticationRespond(answer(CODE_FAILURE, result), result);
    }

    public void setOnClickPrivacyListener(OnClickPrivacyListener listener) {
        mPrivacyListener = listener;
    }

    /** A tap on the open auth page's privacy checkbox: toggles it and reports its state. */
    public void clickPrivacyCheckBox() {
        if (mLoginListener == null) {
            return;
        }
        mPrivacyChecked = !mPrivacyChecked;
        if (mPrivacyListener != null) {
            String checked = String.valueOf(mPrivacyChecked);
            mPrivacyListener.getOnClickPrivacyStatus(answer(CODE_SUCCESS, checked), checked, getOperatorType(mContext));
        }
    }

    /**
     * A tap on the open auth page's login button: the login fails, for want of accepted terms or
     * else of a carrier network, and the page closes if openLoginAuth asked so.
     */
    public void clickLoginButton() {
        OneKeyLoginListener listener = mLoginListener;
        if (listener == null) {
            return;
        }
        if (mFinishAfterLogin) {
            finishAuthActivity();
        }
        String result = mPrivacyChecked ? NO_CARRIER_NETWORK : "privacy terms not accepted";
        listener.getOneKeyLoginStatus(answer(CODE_FAILURE, result), result);
    }

    private int answer(int code, String result) {
        if (mDebug) {
            Log.d(TAG, code + " " + result);
        }
        return code;
    }
}
