/*
 * Tests the ShanYanLoginManager module's JS methods against OneKeyLoginManager, then the parsing
 * rules of ConfigUtils. Each test starts with SIM operator 46000, which the manager maps to CMCC,
 * a module on a page of app A1 that has been initialised, and no open auth page. Callback keeps
 * single and kept-alive answers apart, and assertAnswer reads the code and result fields of a
 * JSONObject answer. The last tests call ConfigUtils.getUiConfig directly through uiConfig to pin
 * down how numbers, colours, flags, images, layouts and widget sizes are read.
 */
package com.chuanglan.shanyan_sdk;

import static com.chuanglan.shanyan_sdk.OneKeyLoginManager.CODE_FAILURE;
import static com.chuanglan.shanyan_sdk.OneKeyLoginManager.CODE_SUCCESS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Each JS method of the ShanYanLoginManager module, called as the host calls it, then the rules of ConfigUtils. */
@RunWith(RobolectricTestRunner.class)
public class ShanYanLoginManagerTest {
    /**
     * The page URL of app A1; init records the current page's URL as the module's base URL, as the
     * B2 case in initReportsItsStatusAndRecordsTheBundleUrl shows.
     */
    private static final String BUNDLE_URL = "file:///android_asset/apps/A1/www/index.html";
    /**
     * Option names grouped by the kind of value they take, so one loop per group can set them and
     * another can check them.
     */
    private static final String[] INT_OPTIONS = ("setNavTextSize setNavReturnBtnWidth setNavReturnBtnHeight"
            + " setNavReturnBtnOffsetRightX setNavReturnBtnOffsetX setNavReturnBtnOffsetY setLogoWidth setLogoHeight"
            + " setLogoOffsetY setLogoOffsetBottomY setLogoOffsetX setNumFieldOffsetY setNumFieldOffsetBottomY"
            + " setNumFieldWidth setNumFieldHeight setNumberSize setNumFieldOffsetX setLogBtnOffsetY setLogBtnOffsetBottomY"
            + " setLogBtnTextSize setLogBtnHeight setLogBtnWidth setLogBtnOffsetX setPrivacyTextSize setPrivacyOffsetBottomY"
            + " setPrivacyOffsetY setPrivacyOffsetX setSloganTextSize setSloganOffsetY setSloganOffsetBottomY setSloganOffsetX").split(" ");
    private static final String[] COLOUR_OPTIONS = ("setNavColor setNavTextColor setNumberColor setLogBtnTextColor"
            + " setSloganTextColor").split(" ");
    private static final String[] FLAG_OPTIONS = ("setFullScreen setNavReturnImgHidden setAuthNavHidden setAuthNavTransparent"
            + " setLogoHidden setPrivacySmhHidden setPrivacyOffsetGravityLeft setPrivacyState setCheckBoxHidden setSloganHidden").split(" ");
    private static final String[] TEXT_OPTIONS = "setAuthBgGifPath setAuthBgVideoPath setNavText setLogBtnText".split(" ");
    private static final String[] IMAGE_OPTIONS = ("setAuthBGImgPath setNavReturnImgPath setLogoImgPath setLogBtnImgPath"
            + " setUncheckedImgPath setCheckedImgPath").split(" ");

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The module works on this singleton, whose state outlives each test; that is why setUp closes
     * any page left open.
     */
    private final OneKeyLoginManager manager = OneKeyLoginManager.getInstance();
    private ShadowTelephonyManager telephony;
    private ShanYanLoginManager module;

    /** A script's callback: what it was told once, and what it was told with the callback kept alive. */
    private static class Callback implements JSCallback {
        final List<Object> invoked = new ArrayList<>();
        final List<Object> kept = new ArrayList<>();

        @Override
        public void invoke(Object data) {
            invoked.add(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            kept.add(data);
        }
    }

    /**
     * The cast fails the test if an answer is not a JSONObject; code is read as an int and result
     * compared as given.
     */
    private static void assertAnswer(Object answer, int code, Object result) {
        JSONObject jo = (JSONObject) answer;
        assertEquals(code, jo.getIntValue("code"));
        assertEquals(result, jo.get("result"));
    }

    /**
     * Builds a config straight from ConfigUtils with a throwaway callback, without the module, so
     * parsing rules can be checked on their own.
     */
    private static ShanYanUIConfig uiConfig(String json) {
        return ConfigUtils.getUiConfig(RuntimeEnvironment.getApplication(), JSON.parseObject(json), new Callback());
    }

    @Before
    public void setUp() {
        telephony = Shadows.shadowOf(app.getSystemService(TelephonyManager.class));
        telephony.setSimOperator("46000");
        module = new ShanYanLoginManager();
        module.mWXSDKInstance = new WXSDKInstance(app, BUNDLE_URL);
        // appid A1 makes init succeed, so tests start initialised; tests that need the other state
        // re-run init with an empty object.
        module.init(JSON.parseObject("{appid: 'A1'}"), new Callback());
        // Leaves the login listener null, so taps are ignored until a test opens a page.
        manager.finishAuthActivity();
    }

    @Test
    public void setDebugLogsAnswersWhileOn() {
        // While debug is on each answer is logged under the manager's tag; after it is turned off
        // the second startAuthentication adds nothing, giving exactly one line.
        module.setDebug(true);
        module.startAuthentication(new Callback());
        module.setDebug(Boolean.FALSE);
        module.startAuthentication(new Callback());
        assertEquals(1, ShadowLog.getLogsForTag("OneKeyLoginManager").size());
    }

    @Test
    public void initReportsItsStatusAndRecordsTheBundleUrl() {
        Callback init = new Callback();
        Callback status = new Callback();
        // A new page instance for app B2 before init shows that init takes the base URL from
        // whichever instance the module holds then.
        module.mWXSDKInstance = new WXSDKInstance(app, "file:///android_asset/apps/B2/www/index.html");
        module.init(JSON.parseObject("{appid: 'B2'}"), init);
        assertEquals("file:///android_asset/apps/B2/www/index.html", ShanYanLoginManager.baseUrl);
        module.getPreIntStatus(status);
        // An empty options object has no appid, so init fails with appId is empty and
        // getPreIntStatus turns from true to false.
        module.init(new JSONObject(), init);
        module.getPreIntStatus(status);

        assertAnswer(init.invoked.get(0), CODE_SUCCESS, "init ok");
        assertAnswer(init.invoked.get(1), CODE_FAILURE, "appId is empty");
        assertEquals(Arrays.asList(true, false), status.invoked);
    }

    @Test
    public void getPhoneInfoNeedsInitAndAKnownOperator() {
        Callback info = new Callback();
        module.getPhoneInfo(info);
        // An empty operator maps to UNKNOWN, which getPhoneInfo reports as a failure; after the
        // failing init, not initialised is reported before the operator is looked at.
        telephony.setSimOperator("");
        module.getPhoneInfo(info);
        module.init(new JSONObject(), new Callback());
        module.getPhoneInfo(info);

        assertAnswer(info.invoked.get(0), CODE_SUCCESS, "CMCC");
        assertAnswer(info.invoked.get(1), CODE_FAILURE, "unknown SIM operator");
        assertAnswer(info.invoked.get(2), CODE_FAILURE, "not initialised");
    }

    @Test
    public void setAuthThemeConfigAppliesEveryOption() {
        JSONObject ui = JSON.parseObject("{setLoadingView: 'shanyan_loading',"
                + " setAppPrivacyOne: {title: 'One', url: 'u1'}, setAppPrivacyTwo: {title: 'Two', url: 'u2'},"
                + " setAppPrivacyThree: {title: 'Three', url: 'u3'},"
                + " setAppPrivacyColor: {privacyBaseColor: '#000000', privacyColor: '#0000FF'},"
                + " setCheckBoxWH: {width: 20, height: 21}, setCheckBoxMargin: {marginLeft: 1, marginTop: 2, marginRight: 3, marginBottom: 4},"
                + " setPrivacyText: {privacyTextOne: 'a', privacyTextTwo: 'b', privacyTextThree: 'c', privacyTextFour: 'd', privacyTextFive: 'e'},"
                + " setDialogTheme: {width: 300, height: 400, marginLeft: 5, marginTop: 6, isBottom: 'true'}}");
        for (String option : INT_OPTIONS) {
            ui.put(option, 7);
        }
        for (String option : COLOUR_OPTIONS) {
            ui.put(option, "#112233");
        }
        for (String option : FLAG_OPTIONS) {
            ui.put(option, "true");
        }
        for (String option : TEXT_OPTIONS) {
            ui.put(option, "text");
        }
        for (String option : IMAGE_OPTIONS) {
            ui.put(option, "img/logo.png");
        }
        JSONObject options = new JSONObject();
        options.put("uiConfig", ui);
        module.setAuthThemeConfig(options, new Callback());
        ShanYanUIConfig config = manager.getAuthThemeConfig();

        // Each kind comes back in its parsed form: 7 stays 7, '#112233' has no alpha and becomes
        // the opaque 0xFF112233, 'true' becomes true and text stays text.
        for (String option : INT_OPTIONS) {
            assertEquals(option, 7, config.getValue(option));
        }
        for (String option : COLOUR_OPTIONS) {
            assertEquals(option, 0xFF112233, config.getValue(option));
        }
        for (String option : FLAG_OPTIONS) {
            assertEquals(option, true, config.getValue(option));
        }
        for (String option : TEXT_OPTIONS) {
            assertEquals(option, "text", config.getValue(option));
        }
        for (String option : IMAGE_OPTIONS) {
            // Each image path loads the same asset, which the test expects as a bitmap 16 pixels
            // wide.
            assertEquals(option, 16, ((BitmapDrawable) config.getValue(option)).getBitmap().getWidth());
        }
        // setLoadingView names a layout, which comes back inflated as a RelativeLayout.
        assertTrue(config.getValue("setLoadingView") instanceof RelativeLayout);
        assertEquals(Arrays.asList("One", "u1"), config.getValue("setAppPrivacyOne"));
        assertEquals(Arrays.asList("Two", "u2"), config.getValue("setAppPrivacyTwo"));
        assertEquals(Arrays.asList("Three", "u3"), config.getValue("setAppPrivacyThree"));
        // The pair keeps its order, base colour then link colour: #000000 as Color.BLACK and
        // #0000FF as Color.BLUE.
        assertEquals(Arrays.asList(Color.BLACK, Color.BLUE), config.getValue("setAppPrivacyColor"));
        assertEquals(Arrays.asList(20, 21), config.getValue("setCheckBoxWH"));
        assertEquals(Arrays.asList(1, 2, 3, 4), config.getValue("setCheckBoxMargin"));
        assertEquals(Arrays.asList("a", "b", "c", "d", "e"), config.getValue("setPrivacyText"));
        // The dialog list starts with true, then width, height, marginLeft, marginTop, and ends
        // with isBottom read from 'true'.
        assertEquals(Arrays.asList(true, 300, 400, 5, 6, true), config.getValue("setDialogTheme"));
    }

    @Test
    public void widgetsArePlacedAndEveryClickIsReported() {
        Callback clicks = new Callback();
        Callback login = new Callback();
        // widget2 has type Button and is not built, so only two widgets come back.
        module.setAuthThemeConfig(JSON.parseObject("{widgets: {"
                + "widget1: {type: 'TextView', widgetId: 'other', textContent: 'Other', textFont: '15.5',"
                + " textColor: '#FF0000', backgroundColor: '#00FF00', left: 0, top: 20, width: 100},"
                + "widget2: {type: 'Button', widgetId: 'skipped'},"
                + "widget3: {type: 'ImageView', widgetId: 'close', backgroundColor: '#0000FF', backgroundImgPath: 'img/logo.png',"
                + " right: 10, bottom: 5, isFinish: 'true'}}}"), clicks);
        List<ShanYanUIConfig.CustomView> widgets = manager.getAuthThemeConfig().getCustomViews();
        assertEquals(2, widgets.size());

        TextView text = (TextView) widgets.get(0).view;
        RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) text.getLayoutParams();
        assertEquals("Other", text.getText().toString());
        // textFont '15.5' is read as a fractional size, not cut to 15.
        assertEquals(15.5f, text.getTextSize(), 0.01f);
        assertEquals(Color.RED, text.getCurrentTextColor());
        assertEquals(Color.GREEN, ((ColorDrawable) text.getBackground()).getColor());
        // left 0 still aligns the view to the parent's left while the right rule stays unset, and
        // the missing height becomes WRAP_CONTENT.
        assertEquals(RelativeLayout.TRUE, textParams.getRules()[RelativeLayout.ALIGN_PARENT_LEFT]);
        assertEquals(0, textParams.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(20, textParams.topMargin);
        assertEquals(100, textParams.width);
        assertEquals(RelativeLayout.LayoutParams.WRAP_CONTENT, textParams.height);
        assertFalse(widgets.get(0).isFinish);

        ImageView image = (ImageView) widgets.get(1).view;
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
        // With both backgroundColor and backgroundImgPath given, the image ends up as the
        // background.
        assertTrue(image.getBackground() instanceof BitmapDrawable);
        assertEquals(10, imageParams.rightMargin);
        assertEquals(RelativeLayout.TRUE, imageParams.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertTrue(widgets.get(1).isFinish);

        // Widget clicks are wired only when a page opens: openLoginAuth sets a click listener on
        // every custom view of the kept config.
        module.openLoginAuth(false, new Callback(), login);
        text.performClick();
        text.performClick();
        // The image widget has isFinish, so its click closes the page; the login tap after it
        // finds no page and reports nothing, leaving login.kept empty.
        image.performClick();
        manager.clickLoginButton();

        // Widget clicks are kept-alive answers, one per click, each with code 0 and the widgetId
        // as result.
        assertEquals(3, clicks.kept.size());
        assertAnswer(clicks.kept.get(0), 0, "other");
        assertAnswer(clicks.kept.get(1), 0, "other");
        assertAnswer(clicks.kept.get(2), 0, "close");
        assertTrue(login.kept.isEmpty());
    }

    @Test
    public void openLoginAuthReportsPageStatusAndLoginResults() {
        Callback open = new Callback();
        Callback login = new Callback();
        // Opening after a failing init answers not initialised and records no page.
        module.init(new JSONObject(), new Callback());
        module.openLoginAuth(false, open, login);
        module.init(JSON.parseObject("{appid: 'A1'}"), new Callback());
        module.setAuthThemeConfig(JSON.parseObject("{uiConfig: {setPrivacyState: 'true'}}"), new Callback());
        // setPrivacyState true opens the page with terms accepted; isFinish true makes the first
        // login tap fail for no carrier network and close the page, so the second tap reports
        // nothing.
        module.openLoginAuth(true, open, login);
        manager.clickLoginButton();
        manager.clickLoginButton();
        // Reopening with isFinish false accepts the terms again from the config; the checkbox tap
        // unchecks them, so the login fails for privacy terms not accepted, and after
        // finishAuthActivity the last tap is ignored.
        module.openLoginAuth(false, open, login);
        manager.clickPrivacyCheckBox();
        manager.clickLoginButton();
        module.finishAuthActivity();
        manager.clickLoginButton();

        // Every answer in this flow is kept alive: three open statuses, one failure then two
        // successes, and two login results.
        assertTrue(open.invoked.isEmpty() && login.invoked.isEmpty());
        assertEquals(3, open.kept.size());
        assertAnswer(open.kept.get(0), CODE_FAILURE, "not initialised");
        assertAnswer(open.kept.get(1), CODE_SUCCESS, "auth page open");
        assertEquals(2, login.kept.size());
        assertAnswer(login.kept.get(0), CODE_FAILURE, "no carrier network");
        assertAnswer(login.kept.get(1), CODE_FAILURE, "privacy terms not accepted");
    }

    @Test
    public void startAuthenticationReportsWhyItFails() {
        Callback authentication = new Callback();
        // Once initialised, startAuthentication can only fail for want of a carrier network; after
        // an empty init it fails as not initialised.
        module.startAuthentication(authentication);
        module.init(new JSONObject(), new Callback());
        module.startAuthentication(authentication);

        assertAnswer(authentication.invoked.get(0), CODE_FAILURE, "no carrier network");
        assertAnswer(authentication.invoked.get(1), CODE_FAILURE, "not initialised");
    }

    @Test
    public void privacyListenerHearsEveryClick() {
        Callback privacy = new Callback();
        module.setOnClickPrivacyListener(privacy);
        // An empty theme has no setPrivacyState, so the page opens unchecked and the two taps
        // report true, then false.
        module.setAuthThemeConfig(new JSONObject(), new Callback());
        module.openLoginAuth(false, new Callback(), new Callback());
        manager.clickPrivacyCheckBox();
        manager.clickPrivacyCheckBox();

        assertEquals(2, privacy.kept.size());
        assertAnswer(privacy.kept.get(0), CODE_SUCCESS, "true");
        assertAnswer(privacy.kept.get(1), CODE_SUCCESS, "false");
        // Each privacy answer also carries the operator, CMCC for the 46000 SIM.
        assertEquals("CMCC", ((JSONObject) privacy.kept.get(1)).getString("operator"));
    }

    @Test
    public void getOperatorTypeNamesTheSimCarrier() {
        Callback operator = new Callback();
        // 46011 maps to CTCC and an empty operator to UNKNOWN; these answers are bare names, not
        // JSON objects.
        telephony.setSimOperator("46011");
        module.getOperatorType(operator);
        telephony.setSimOperator("");
        module.getOperatorType(operator);

        assertEquals(Arrays.asList("CTCC", "UNKNOWN"), operator.invoked);
    }

    @Test
    public void missingOrEmptyNumbersAreNotGivenAndOnlyTrueIsTrue() {
        // An empty string for a number and a missing option both give no value, while 0 is kept;
        // 'TRUE' counts as true and 'yes' as false; a checkbox size without height gets -1 for it.
        ShanYanUIConfig config = uiConfig("{uiConfig: {setLogoWidth: '', setNavTextSize: 0,"
                + " setLogoHidden: 'TRUE', setSloganHidden: 'yes', setCheckBoxWH: {width: 20}}}");

        assertNull(config.getValue("setLogoWidth"));
        assertNull(config.getValue("setLogoHeight"));
        assertEquals(0, config.getValue("setNavTextSize"));
        assertEquals(true, config.getValue("setLogoHidden"));
        assertEquals(false, config.getValue("setSloganHidden"));
        assertEquals(Arrays.asList(20, -1), config.getValue("setCheckBoxWH"));
    }

    @Test
    public void coloursAreParsed() {
        // An eight-digit #AARRGGBB keeps its alpha, colour names such as red are accepted, and a
        // malformed value such as #12 throws IllegalArgumentException instead of being skipped.
        assertEquals(0x80FF0000, uiConfig("{uiConfig: {setNavColor: '#80FF0000'}}").getValue("setNavColor"));
        assertEquals(Color.RED, uiConfig("{uiConfig: {setNavColor: 'red'}}").getValue("setNavColor"));
        try {
            uiConfig("{uiConfig: {setNavColor: '#12'}}");
            fail("an unparseable colour is accepted");
        } catch (IllegalArgumentException expected) {
            // thrown out of getUiConfig
        }
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void widgetSizesAreDpRoundedToPixels() {
        ShanYanUIConfig config = uiConfig("{widgets: {widget1: {type: 'ImageView', width: 10, height: 5}}}");
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) config.getCustomViews().get(0).view.getLayoutParams();

        assertEquals(15, params.width);
        assertEquals(8, params.height);
    }

    @Test
    public void missingImagesAndLayoutsGiveNone() {
        // A missing image file or an unknown layout name leaves the option without a value instead
        // of raising an error.
        ShanYanUIConfig config = uiConfig("{uiConfig: {setAuthBGImgPath: 'img/missing.png', setLogoImgPath: 'img/missing.png',"
                + " setLoadingView: 'missing_layout'}}");

        assertNull(config.getValue("setAuthBGImgPath"));
        assertNull(config.getValue("setLogoImgPath"));
        assertNull(config.getValue("setLoadingView"));
    }
}
