/*
 * Turns a fastjson configuration object into a ShanYanUIConfig for the authorization page.
 * getUiConfig hands the "uiConfig" section to setAuthLayoutView, which copies each recognised key
 * onto a ShanYanUIConfig.Builder. It then walks the "widgets" section and builds a TextView or
 * ImageView for each entry, with a click listener that reports the widget's id through the given
 * JSCallback. The key* helpers map missing values to null or -1, and each setter fires only when a
 * value is present. Image paths are resolved by toDrawable against an asset folder cut from
 * ShanYanLoginManager.baseUrl.
 */
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.taobao.weex.bridge.JSCallback;

import java.io.InputStream;

/**
 * Apart from imgUrl, which toDrawable overwrites, the static fields are only read, as key names
 * inside nested JSON objects.
 */
public class ConfigUtils {
    /**
     * Log tag, used only for the unsupported-widget message in getUiConfig.
     */
    private static final String TAG = "|shanyan_ui-app" + "======|";
    /**
     * Written by every toDrawable call with the asset path it is about to open, and read only by
     * that same call.
     */
    private static String imgUrl; //(本地app默认路径) apps/{appid}/www/ + 自定义路径

    /**
     * Keys read from each setAppPrivacyOne/Two/Three object: the agreement's name and its link.
     */
    private static String PrivacyTitle = "title" ;
    private static String PrivacyUrl = "url";

    /**
     * Keys inside setAppPrivacyColor; the base color becomes the first builder argument and the
     * privacy color the second.
     */
    private static String PrivacyColor = "privacyColor";
    private static String PrivacyBaseColor = "privacyBaseColor" ;
    /**
     * Keys for the five text pieces of the setPrivacyText object, passed to the builder in this
     * order.
     */
    private static String PrivacyTextOne = "privacyTextOne";
    private static String PrivacyTextTwo = "privacyTextTwo" ;
    private static String PrivacyTextThree = "privacyTextThree" ;
    private static String PrivacyTextFour = "privacyTextFour" ;
    private static String PrivacyTextFive = "privacyTextFive" ;

    /**
     * Size and margin keys shared by setCheckBoxWH, setCheckBoxMargin and setDialogTheme; any
     * missing one reads as -1 through keyForInt.
     */
    private static String Width = "width" ;
    private static String Height = "height" ;
    private static String MarginLeft = "marginLeft";
    private static String MarginTop = "marginTop" ;
    private static String MarginRight = "marginRight";
    private static String MarginBottom = "marginBottom";
    /**
     * Flag key inside setDialogTheme; anything but a case-insensitive "true", including absence,
     * reads as false.
     */
    private static String IsBottom = "isBottom";
    /**
     * Key in each widget entry that selects TextView or ImageView in getUiConfig.
     */
    private static String Type = "type";

    /**
     * 对uiConfig对象进行组装
     *
     * @param jsonObject
     * @return
     */
    public static ShanYanUIConfig getUiConfig(final Context context, JSONObject jsonObject,final JSCallback customViewCallback) {
        // fastjson's getJSONObject yields null for an absent key, so either section may be
        // missing; the null checks below then skip that part and the builder keeps its defaults.
        JSONObject uiConfig = jsonObject.getJSONObject("uiConfig");
        JSONObject widgetList = jsonObject.getJSONObject("widgets");

        // Shared by setAuthLayoutView and both widget helpers, which only add to it; none of their
        // settings reach the returned config until build() runs.
        ShanYanUIConfig.Builder builder = new ShanYanUIConfig.Builder();

        //设置授权页界面
        if (null != uiConfig) {
            setAuthLayoutView(context, uiConfig, builder);
        }

        //添加控件
        if (null != widgetList) {
            // Entries are looked up by name, not iterated: a widgets object of size 2 is read as
            // "widget1" and "widget2", so keys are expected to be numbered from 1 without gaps,
            // and other key names are never visited.
            for (int i = 1; i <= widgetList.size(); i++) {
                JSONObject custom = widgetList.getJSONObject("widget" + i);
                // The type match below is exact and case-sensitive.
                String type = custom.getString(Type);
                if ("TextView".equals(type)) {
                    //自定义TextView
                    addCustomTextWidgets(context, custom, builder,customViewCallback);
                } else if ("ImageView".equals(type)) {
                    //自定义ImageView
                    addCustomImageWidgets(context, custom, builder,customViewCallback);
                }else {
                    // An unknown or missing type is only logged; that entry is skipped and the
                    // remaining widgets are still added.
                    Log.e(TAG, "don't support widgetType-->" + type);
                }
            }
        }
        // A config is returned even when both sections are absent, carrying only the builder's
        // defaults.
        return builder.build();
    }

    /**
     * 自定义控件-TextView
     *
     * @param context
     * @param widget
     * @param builder
     */
    private static void addCustomTextWidgets(final Context context, JSONObject widget, ShanYanUIConfig.Builder builder,final JSCallback customViewCallback) {
        // widgetId is captured by the click listener below and sent back unchanged, or null when
        // the key is absent. Position and size values are -1 when absent, which the >= 0 checks
        // treat as unset.
        final String widgetId = keyForString(widget, "widgetId") ;
        int left = keyForInt(widget, "left");
        int top = keyForInt(widget, "top");
        int right = keyForInt(widget, "right");
        int bottom = keyForInt(widget, "bottom");
        int width = keyForInt(widget, "width");
        int height = keyForInt(widget, "height");
        String textContent = keyForString(widget, "textContent");
        String font = keyForString(widget, "textFont");
        String textColor = keyForString(widget, "textColor");
        String backgroundColor = keyForString(widget, "backgroundColor");
        String backgroundImgPath = keyForString(widget, "backgroundImgPath");
        // toBoolean maps a missing key to false, so isFinish defaults to false.
        boolean isFinish = toBoolean(keyForString(widget, "isFinish"));

        //初始化TextView
        TextView customView = new TextView(context);
        // A missing textContent gives null, which TextView shows as empty text.
        customView.setText(textContent);
        if (AppStringUtils.isNotEmpty(textColor)) {
            // Color strings go through Color.parseColor, so they take forms such as "#RRGGBB"; an
            // unparsable value throws and aborts building the whole config.
            customView.setTextColor(toColor(textColor));
        }
        if (AppStringUtils.isNotEmpty(font)) {
            // textFont holds a number such as "14" or "14.5"; a non-numeric string throws
            // NumberFormatException here. Negative sizes are ignored, and
            // TextView.setTextSize(float) reads the value in sp.
            double fontSize = Double.parseDouble(font);
            if (fontSize >= 0) {
                customView.setTextSize((float) fontSize);
            }
        }
        if (AppStringUtils.isNotEmpty(backgroundColor)) {
            customView.setBackgroundColor(toColor(backgroundColor));
        }
        // A missing or unreadable image makes toDrawable return null, so this step is skipped.
        // When an image loads, it replaces the background color set just above because
        // setBackground runs later. toDrawable is called twice, opening and decoding the asset
        // each time.
        if (null != toDrawable(backgroundImgPath,context)) {
            customView.setBackground(toDrawable(backgroundImgPath,context));
        }
        // Centers the text within the view's own bounds, which matters once width or height are
        // fixed below.
        customView.setGravity(Gravity.CENTER);
        //初始化LayoutParams
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        //设置LayoutParams params
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // CENTER_HORIZONTAL is added before these checks, so a widget with neither left nor right
        // stays horizontally centered. Each side value >= 0 becomes a margin converted by dp2Pix
        // and pins the view to that parent edge; for example left 16 at density 2.0 gives
        // leftMargin 32 plus ALIGN_PARENT_LEFT.
        if (left >= 0) {
            layoutParams.leftMargin = dp2Pix(context, left);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        // Top gets no alignment rule because RelativeLayout already places children at the top
        // edge, so the margin alone offsets the view downward.
        if (top >= 0) {
            layoutParams.topMargin = dp2Pix(context, top);
        }
        if (right >= 0) {
            layoutParams.rightMargin = dp2Pix(context, right);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        // With bottom set, the view is pinned to the parent's bottom edge and this margin counts
        // up from there.
        if (bottom >= 0) {
            layoutParams.bottomMargin = dp2Pix(context, bottom);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        // Width and height replace WRAP_CONTENT only when given; for example width 100 at density
        // 3.0 becomes 300 pixels.
        if (width >= 0) {
            layoutParams.width = dp2Pix(context, width);
        }
        if (height >= 0) {
            layoutParams.height = dp2Pix(context, height);
        }
        customView.setLayoutParams(layoutParams);

        // Registers the view with the builder together with isFinish and a listener; the listener
        // captures widgetId and customViewCallback, so each widget reports its own id.
        builder.addCustomView(customView, isFinish, false,
                new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        //点击回调
                        JSONObject result = new JSONObject();
                        // Each click sends {"code": 0, "result": widgetId} to the script side.
                        result.put("code", 0);
                        result.put("result", widgetId);
                        // invokeAndKeepAlive, unlike a one-shot invoke, leaves the Weex callback
                        // usable, so every later click on any custom widget reaches the same
                        // script function.
                        customViewCallback.invokeAndKeepAlive(result);
                    }
                });
    }

    /**
     * 自定义控件-ImageView
     *
     * @param context
     * @param widget
     * @param builder
     */
    private static void addCustomImageWidgets(Context context, JSONObject widget, ShanYanUIConfig.Builder builder,final JSCallback customViewCallback) {
        // Reads the same id, position, size, background and isFinish keys as the TextView variant,
        // but no text keys.
        final String widgetId = keyForString(widget, "widgetId") ;
        int left = keyForInt(widget, "left");
        int top = keyForInt(widget, "top");
        int right = keyForInt(widget, "right");
        int bottom = keyForInt(widget, "bottom");
        int width = keyForInt(widget, "width");
        int height = keyForInt(widget, "height");
        String backgroundColor = keyForString(widget, "backgroundColor");
        String backgroundImgPath = keyForString(widget, "backgroundImgPath");
        boolean isFinish = toBoolean(keyForString(widget, "isFinish"));

        //初始化ImageView
        ImageView customView = new ImageView(context);
        // The picture comes only from the background; the ImageView gets no separate image source.
        if (AppStringUtils.isNotEmpty(backgroundColor)) {
            customView.setBackgroundColor(toColor(backgroundColor));
        }
        // Same order as for text widgets: an image from backgroundImgPath replaces the color set
        // just before.
        if (null != toDrawable(backgroundImgPath,context)) {
            customView.setBackground(toDrawable(backgroundImgPath,context));
        }


        //初始化LayoutParams
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        //设置LayoutParams params
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Margins, edge rules and size follow the same rules as addCustomTextWidgets, with every
        // dp value converted by dp2Pix.
        if (left >= 0) {
            layoutParams.leftMargin = dp2Pix(context, left);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        if (top >= 0) {
            layoutParams.topMargin = dp2Pix(context, top);
        }
        if (right >= 0) {
            layoutParams.rightMargin = dp2Pix(context, right);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        if (bottom >= 0) {
            layoutParams.bottomMargin = dp2Pix(context, bottom);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        if (width >= 0) {
            layoutParams.width = dp2Pix(context, width);
        }
        if (height >= 0) {
            layoutParams.height = dp2Pix(context, height);
        }
        customView.setLayoutParams(layoutParams);

        // Clicks are reported exactly as for text widgets, with code 0 and this widget's id.
        builder.addCustomView(customView, isFinish, false,
                new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        //点击回调
                        JSONObject result = new JSONObject();
                        result.put("code", 0);
                        result.put("result", widgetId);
                        customViewCallback.invokeAndKeepAlive(result);
                    }
                });
    }

    /**
     * Loads an image file from the app's assets and wraps it as a BitmapDrawable, or returns null
     * when any step throws.
     */
    private static Drawable toDrawable(String path, Context context) {
        Bitmap bitmap = null;
        Drawable drawable = null ;
        try {
            // The asset folder is the slice of baseUrl from "apps/" up to and including "www/"
            // (the +4 is the length of "www/"), with path appended; with baseUrl ending in
            // apps/A1/www/index.html and path img/bg.png, the asset opened is
            // apps/A1/www/img/bg.png. If "apps/" is absent, indexOf returns -1, substring throws,
            // and the catch below yields null.
            imgUrl = ShanYanLoginManager.baseUrl.substring(ShanYanLoginManager.baseUrl.indexOf("apps/"), ShanYanLoginManager.baseUrl.indexOf("www/") + 4) + path;
            AssetManager am = context.getAssets();
            // try-with-resources closes the asset stream even when decoding throws.
            try (InputStream stream = am.open(imgUrl)) {
                bitmap = BitmapFactory.decodeStream(stream);
            }
            // Passing Resources lets the drawable take the display's density into account.
            drawable = new BitmapDrawable(context.getResources(), bitmap);
        }catch (Exception e){
            // Every failure, including an asset that can't be opened, is only printed; callers
            // receive null.
            e.printStackTrace();
        }
        return drawable ;
    }

    /**
     * 设置授权页ui
     *
     * @param context
     * @param shanYanUIConfig
     * @param builder
     */
    private static void setAuthLayoutView(Context context, JSONObject shanYanUIConfig, ShanYanUIConfig.Builder builder) {
        // All keys are read first and applied afterwards. Strings stay null when absent, ints
        // become -1 when absent or empty, and nested objects stay null; the checks below test
        // exactly these values so that unset options leave builder defaults untouched.
        String setAuthBGImgPath = keyForString(shanYanUIConfig, "setAuthBGImgPath");
        String setAuthBgGifPath = keyForString(shanYanUIConfig, "setAuthBgGifPath");
        String setAuthBgVideoPath = keyForString(shanYanUIConfig, "setAuthBgVideoPath");
        String setFullScreen = keyForString(shanYanUIConfig, "setFullScreen");

        String setNavColor = keyForString(shanYanUIConfig, "setNavColor");
        String setNavText = keyForString(shanYanUIConfig, "setNavText");
        String setNavTextColor = keyForString(shanYanUIConfig, "setNavTextColor");
        int setNavTextSize = keyForInt(shanYanUIConfig, "setNavTextSize");
        String setNavReturnImgPath = keyForString(shanYanUIConfig, "setNavReturnImgPath");
        String setNavReturnImgHidden = keyForString(shanYanUIConfig, "setNavReturnImgHidden");
        int setNavReturnBtnWidth = keyForInt(shanYanUIConfig, "setNavReturnBtnWidth");
        int setNavReturnBtnHeight = keyForInt(shanYanUIConfig, "setNavReturnBtnHeight");
        int setNavReturnBtnOffsetRightX = keyForInt(shanYanUIConfig, "setNavReturnBtnOffsetRightX");
        int setNavReturnBtnOffsetX = keyForInt(shanYanUIConfig, "setNavReturnBtnOffsetX");
        int setNavReturnBtnOffsetY = keyForInt(shanYanUIConfig, "setNavReturnBtnOffsetY");
        String setAuthNavHidden = keyForString(shanYanUIConfig, "setAuthNavHidden");
        String setAuthNavTransparent = keyForString(shanYanUIConfig, "setAuthNavTransparent");

        String setLogoImgPath = keyForString(shanYanUIConfig, "setLogoImgPath");
        int setLogoWidth = keyForInt(shanYanUIConfig, "setLogoWidth");
        int setLogoHeight = keyForInt(shanYanUIConfig, "setLogoHeight");
        int setLogoOffsetY = keyForInt(shanYanUIConfig, "setLogoOffsetY");
        int setLogoOffsetBottomY = keyForInt(shanYanUIConfig, "setLogoOffsetBottomY");
        String setLogoHidden = keyForString(shanYanUIConfig, "setLogoHidden");
        int setLogoOffsetX = keyForInt(shanYanUIConfig, "setLogoOffsetX");

        String setNumberColor = keyForString(shanYanUIConfig, "setNumberColor");
        int setNumFieldOffsetY = keyForInt(shanYanUIConfig, "setNumFieldOffsetY");
        int setNumFieldOffsetBottomY = keyForInt(shanYanUIConfig, "setNumFieldOffsetBottomY");
        int setNumFieldWidth = keyForInt(shanYanUIConfig, "setNumFieldWidth");
        int setNumFieldHeight = keyForInt(shanYanUIConfig, "setNumFieldHeight");
        int setNumberSize = keyForInt(shanYanUIConfig, "setNumberSize");
        int setNumFieldOffsetX = keyForInt(shanYanUIConfig, "setNumFieldOffsetX");

        String setLogBtnText = keyForString(shanYanUIConfig, "setLogBtnText");
        String setLogBtnTextColor = keyForString(shanYanUIConfig, "setLogBtnTextColor");
        String setLogBtnImgPath = keyForString(shanYanUIConfig, "setLogBtnImgPath");
        int setLogBtnOffsetY = keyForInt(shanYanUIConfig, "setLogBtnOffsetY");
        int setLogBtnOffsetBottomY = keyForInt(shanYanUIConfig, "setLogBtnOffsetBottomY");
        int setLogBtnTextSize = keyForInt(shanYanUIConfig, "setLogBtnTextSize");
        int setLogBtnHeight = keyForInt(shanYanUIConfig, "setLogBtnHeight");
        int setLogBtnWidth = keyForInt(shanYanUIConfig, "setLogBtnWidth");
        int setLogBtnOffsetX = keyForInt(shanYanUIConfig, "setLogBtnOffsetX");

        JSONObject setAppPrivacyOne = keyForJSONObject(shanYanUIConfig, "setAppPrivacyOne");
        JSONObject setAppPrivacyTwo = keyForJSONObject(shanYanUIConfig, "setAppPrivacyTwo");
        JSONObject setAppPrivacyThree = keyForJSONObject(shanYanUIConfig, "setAppPrivacyThree");

        String setPrivacySmhHidden = keyForString(shanYanUIConfig, "setPrivacySmhHidden");
        int setPrivacyTextSize = keyForInt(shanYanUIConfig, "setPrivacyTextSize");
        JSONObject setAppPrivacyColor = keyForJSONObject(shanYanUIConfig, "setAppPrivacyColor");

        int setPrivacyOffsetBottomY = keyForInt(shanYanUIConfig, "setPrivacyOffsetBottomY");
        int setPrivacyOffsetY = keyForInt(shanYanUIConfig, "setPrivacyOffsetY");
        int setPrivacyOffsetX = keyForInt(shanYanUIConfig, "setPrivacyOffsetX");
        String setPrivacyOffsetGravityLeft = keyForString(shanYanUIConfig, "setPrivacyOffsetGravityLeft");
        String setPrivacyState = keyForString(shanYanUIConfig, "setPrivacyState");

        String setUncheckedImgPath = keyForString(shanYanUIConfig, "setUncheckedImgPath");
        String setCheckedImgPath = keyForString(shanYanUIConfig, "setCheckedImgPath");
        String setCheckBoxHidden = keyForString(shanYanUIConfig, "setCheckBoxHidden");
        JSONObject setCheckBoxWH = keyForJSONObject(shanYanUIConfig, "setCheckBoxWH");
        JSONObject setCheckBoxMargin = keyForJSONObject(shanYanUIConfig, "setCheckBoxMargin");

        JSONObject setPrivacyText = keyForJSONObject(shanYanUIConfig, "setPrivacyText");

        String setSloganTextColor = keyForString(shanYanUIConfig, "setSloganTextColor");
        int setSloganTextSize = keyForInt(shanYanUIConfig, "setSloganTextSize");
        int setSloganOffsetY = keyForInt(shanYanUIConfig, "setSloganOffsetY");
        String setSloganHidden = keyForString(shanYanUIConfig, "setSloganHidden");
        int setSloganOffsetBottomY = keyForInt(shanYanUIConfig, "setSloganOffsetBottomY");
        int setSloganOffsetX = keyForInt(shanYanUIConfig, "setSloganOffsetX");
        String setLoadingView = keyForString(shanYanUIConfig, "setLoadingView");
        JSONObject setDialogTheme = keyForJSONObject(shanYanUIConfig, "setDialogTheme");

        //授权页loading
        if (-1 != getLayoutId(context, setLoadingView)) {
            // setLoadingView names a layout resource; getLayoutId gives -1 when it is absent or
            // unknown, and the block is skipped. The inflated root is cast to RelativeLayout, so
            // the layout's root element has to be one. Inflating with a null parent drops the
            // root's own layout params, hence the explicit MATCH_PARENT params.
            RelativeLayout.LayoutParams loadingLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            RelativeLayout loadingView = (RelativeLayout) LayoutInflater.from(context).inflate(getLayoutId(context, setLoadingView), null);
            loadingView.setLayoutParams(loadingLayoutParams);
            builder.setLoadingView(loadingView);
        }
        // 授权页背景图片
        if (null != toDrawable(setAuthBGImgPath, context)) {
            // This image setting is guarded by toDrawable itself, so an unreadable background
            // image is skipped; the asset is decoded twice.
            builder.setAuthBGImgPath(toDrawable(setAuthBGImgPath, context));
        }
        // 背景gif设置，传递背景gif图的名字
        if (AppStringUtils.isNotEmpty(setAuthBgGifPath)) {
            // GIF and video paths are passed through as raw strings, not resolved against the
            // asset folder.
            builder.setAuthBgGifPath(setAuthBgGifPath);
        }
        // 背景视频设置
        if (AppStringUtils.isNotEmpty(setAuthBgVideoPath)) {
            builder.setAuthBgVideoPath(setAuthBgVideoPath);
        }
        // 全屏设置
        if (AppStringUtils.isNotEmpty(setFullScreen)) {
            // Any non-empty value other than a case-insensitive "true" sets full screen to false
            // rather than keeping the default.
            builder.setFullScreen(toBoolean(setFullScreen));
        }

        //*************** 设置导航栏样式*****************
        // 导航栏颜色
        if (AppStringUtils.isNotEmpty(setNavColor)) {
            builder.setNavColor(toColor(setNavColor));
        }
        // 导航栏标题文字
        if (AppStringUtils.isNotEmpty(setNavText)) {
            builder.setNavText(setNavText);
        }

        // 导航栏标题字体颜色
        if (AppStringUtils.isNotEmpty(setNavTextColor)) {
            builder.setNavTextColor(toColor(setNavTextColor));
        }
        // 导航栏标题字体大小
        if (-1 != setNavTextSize) {
            // Numeric settings are passed as given, with no dp2Pix conversion, unlike the custom
            // widget geometry. An explicit -1 in the JSON is indistinguishable from an absent key
            // and is ignored.
            builder.setNavTextSize(setNavTextSize);
        }
        // 导航栏返回按钮图片
        if (AppStringUtils.isNotEmpty(setNavReturnImgPath)) {
            // Only the path's non-emptiness is checked here; toDrawable resolves it against the
            // same asset folder as the background image.
            builder.setNavReturnImgPath(toDrawable(setNavReturnImgPath,context));

        }
        // 导航栏返回按钮的显示与隐藏
        if (AppStringUtils.isNotEmpty(setNavReturnImgHidden)) {
            builder.setNavReturnImgHidden(toBoolean(setNavReturnImgHidden));
        }

        // 导航栏返回按钮宽度
        if (-1 != setNavReturnBtnWidth) {
            builder.setNavReturnBtnWidth(setNavReturnBtnWidth);
        }
        // 导航栏返回按钮高度
        if (-1 != setNavReturnBtnHeight) {
            builder.setNavReturnBtnHeight(setNavReturnBtnHeight);
        }
        // 导航栏返回按钮右偏移
        if (-1 != setNavReturnBtnOffsetRightX) {
            builder.setNavReturnBtnOffsetRightX(setNavReturnBtnOffsetRightX);
        }
        // 导航栏返回按钮X偏移
        if (-1 != setNavReturnBtnOffsetX) {
            builder.setNavReturnBtnOffsetX(setNavReturnBtnOffsetX);
        }
        // 导航栏返回按钮Y偏移
        if (-1 != setNavReturnBtnOffsetY) {
            builder.setNavReturnBtnOffsetY(setNavReturnBtnOffsetY);
        }
        // 导航栏隐藏
        if (AppStringUtils.isNotEmpty(setAuthNavHidden)) {
            builder.setAuthNavHidden(toBoolean(setAuthNavHidden));
        }
        // 导航栏透明设置
        if (AppStringUtils.isNotEmpty(setAuthNavTransparent)) {
            builder.setAuthNavTransparent(toBoolean(setAuthNavTransparent));
        }

        //************** 设置logo样式 *******************
        // 设置logo图片
        if (AppStringUtils.isNotEmpty(setLogoImgPath)) {
            builder.setLogoImgPath(toDrawable(setLogoImgPath,context));
        }
        // 设置logo宽度
        if (-1 != setLogoWidth) {
            builder.setLogoWidth(setLogoWidth);
        }
        // 设置logo高度
        if (-1 != setLogoHeight) {
            builder.setLogoHeight(setLogoHeight);
        }
        // 设置logo Y轴偏移
        if (-1 != setLogoOffsetY) {
            builder.setLogoOffsetY(setLogoOffsetY);
        }
        //设置logo 距底部Y轴偏移量
        if (-1 != setLogoOffsetBottomY) {
            builder.setLogoOffsetBottomY(setLogoOffsetBottomY);
        }
        // 隐藏logo
        if (AppStringUtils.isNotEmpty(setLogoHidden)) {
            builder.setLogoHidden(toBoolean(setLogoHidden));
        }
        // 设置logo X轴偏移量
        if (-1 != setLogoOffsetX) {
            builder.setLogoOffsetX(setLogoOffsetX);
        }

        //****** 设置校验手机号码框*********
        // 校验手机号码字体颜色
        if (AppStringUtils.isNotEmpty(setNumberColor)) {
            builder.setNumberColor(toColor(setNumberColor));
        }
        // 校验手机号Y轴偏移
        if (-1 != setNumFieldOffsetY) {
            builder.setNumFieldOffsetY(setNumFieldOffsetY);
        }
        // 设置校验手机号距底部Y轴偏移量
        if (-1 != setNumFieldOffsetBottomY) {
            builder.setNumFieldOffsetBottomY(setNumFieldOffsetBottomY);
        }
        // 设置校验手机号栏的宽度
        if (-1 != setNumFieldWidth) {
            builder.setNumFieldWidth(setNumFieldWidth);
        }
        // 设置校验手机号栏的高度
        if (-1 != setNumFieldHeight) {
            builder.setNumFieldHeight(setNumFieldHeight);
        }
        // 校验手机号码字体大小
        if (-1 != setNumberSize) {
            builder.setNumberSize(setNumberSize);
        }
        // 校验手机号X轴偏移量
        if (-1 != setNumFieldOffsetX) {
            builder.setNumFieldOffsetX(setNumFieldOffsetX);
        }

        //设置登录按钮样式
        // 设置登录按钮文字
        if (AppStringUtils.isNotEmpty(setLogBtnText)) {
            builder.setLogBtnText(setLogBtnText);
        }
        // 设置登录按钮文字颜色
        if (AppStringUtils.isNotEmpty(setLogBtnTextColor)) {
            builder.setLogBtnTextColor(toColor(setLogBtnTextColor));
        }
        // 设置登录按钮背景图片
        if (AppStringUtils.isNotEmpty(setLogBtnImgPath)) {
            builder.setLogBtnImgPath(toDrawable(setLogBtnImgPath,context));
        }
        // 登录按钮Y轴偏移量
        if (-1 != setLogBtnOffsetY) {
            builder.setLogBtnOffsetY(setLogBtnOffsetY);
        }
        // 设置登录按钮距底部Y轴偏移量
        if (-1 != setLogBtnOffsetBottomY) {
            builder.setLogBtnOffsetBottomY(setLogBtnOffsetBottomY);
        }
        // 登录按钮字体大小
        if (-1 != setLogBtnTextSize) {
            builder.setLogBtnTextSize(setLogBtnTextSize);
        }
        // 登录按钮高度
        if (-1 != setLogBtnHeight) {
            builder.setLogBtnHeight(setLogBtnHeight);
        }
        // 登录按钮宽度
        if (-1 != setLogBtnWidth) {
            builder.setLogBtnWidth(setLogBtnWidth);
        }
        // 登录按钮X轴偏移量
        if (-1 != setLogBtnOffsetX) {
            builder.setLogBtnOffsetX(setLogBtnOffsetX);
        }

        //***************  设置协议 *******************

        if (null != setAppPrivacyOne) {
            // A present privacy object passes its "title" and "url" values; a key missing inside
            // it gives null for that argument.
            builder.setAppPrivacyOne(keyForString(setAppPrivacyOne, PrivacyTitle), keyForString(setAppPrivacyOne, PrivacyUrl));
        }
        //APP隐私协议二名称以及链接
        if (null != setAppPrivacyTwo) {
            builder.setAppPrivacyTwo(keyForString(setAppPrivacyTwo, PrivacyTitle), keyForString(setAppPrivacyTwo, PrivacyUrl));
        }
        //APP隐私协议三名称以及链接
        if (null != setAppPrivacyThree) {
            builder.setAppPrivacyThree(keyForString(setAppPrivacyThree, PrivacyTitle), keyForString(setAppPrivacyThree, PrivacyUrl));
        }
        // 协议名称书名号是否隐藏
        if (AppStringUtils.isNotEmpty(setPrivacySmhHidden)) {
            builder.setPrivacySmhHidden(toBoolean(setPrivacySmhHidden));
        }
        // 协议处文字大小
        if (-1 != setPrivacyTextSize) {
            builder.setPrivacyTextSize(setPrivacyTextSize);
        }
        // 协议文字颜色设置
        if (null != setAppPrivacyColor) {
            // Both color keys are parsed with Color.parseColor; base color is the first argument
            // and privacyColor the second.
            builder.setAppPrivacyColor(toColor(keyForString(setAppPrivacyColor, PrivacyBaseColor)), toColor(keyForString(setAppPrivacyColor, PrivacyColor)));
        }

        // 协议处距底部Y轴偏移量
        if (-1 != setPrivacyOffsetBottomY) {
            builder.setPrivacyOffsetBottomY(setPrivacyOffsetBottomY);
        }
        // 协议处Y轴偏移量
        if (-1 != setPrivacyOffsetY) {
            builder.setPrivacyOffsetY(setPrivacyOffsetY);
        }
        // 协议处X轴偏移量
        if (-1 != setPrivacyOffsetX) {
            builder.setPrivacyOffsetX(setPrivacyOffsetX);
        }
        // 协议处是否居左
        if (AppStringUtils.isNotEmpty(setPrivacyOffsetGravityLeft)) {
            builder.setPrivacyOffsetGravityLeft(toBoolean(setPrivacyOffsetGravityLeft));
        }
        if (AppStringUtils.isNotEmpty(setPrivacyState)) {
            builder.setPrivacyState(toBoolean(setPrivacyState));
        }


        //*********** 隐私协议多选框样式****************
        // 勾选协议未选中状态图片
        if (AppStringUtils.isNotEmpty(setUncheckedImgPath)) {
            builder.setUncheckedImgPath(toDrawable(setUncheckedImgPath,context));
        }
        // 勾选协议选中状态图片
        if (AppStringUtils.isNotEmpty(setCheckedImgPath)) {
            builder.setCheckedImgPath(toDrawable(setCheckedImgPath,context));
        }

        // 设置协议勾选框的显示与隐藏
        if (AppStringUtils.isNotEmpty(setCheckBoxHidden)) {
            builder.setCheckBoxHidden(toBoolean(setCheckBoxHidden));
        }

        if (null != setCheckBoxWH) {
            // A present setCheckBoxWH object passes width and height as read, so a missing one
            // arrives as -1.
            builder.setCheckBoxWH(keyForInt(setCheckBoxWH, Width), keyForInt(setCheckBoxWH, Height));
        }
        if (null !=setCheckBoxMargin ){
            // Margins are passed in left, top, right, bottom order; each missing one arrives as
            // -1.
            builder.setCheckBoxMargin(keyForInt(setCheckBoxMargin,MarginLeft),keyForInt(setCheckBoxMargin,MarginTop),keyForInt(setCheckBoxMargin,MarginRight),keyForInt(setCheckBoxMargin,MarginBottom));
        }


        if (null != setPrivacyText) {
            // The five text pieces are passed in order one to five; absent ones are null.
            builder.setPrivacyText(keyForString(setPrivacyText, PrivacyTextOne), keyForString(setPrivacyText, PrivacyTextTwo), keyForString(setPrivacyText, PrivacyTextThree), keyForString(setPrivacyText, PrivacyTextFour), keyForString(setPrivacyText, PrivacyTextFive));
        }

        //**************** 设置slogan样式*****************************
        // 设置Slogan字体颜色
        if (AppStringUtils.isNotEmpty(setSloganTextColor)) {
            builder.setSloganTextColor(toColor(setSloganTextColor));
        }
        // 设置Slogan字体大小
        if (-1 != setSloganTextSize) {
            builder.setSloganTextSize(setSloganTextSize);
        }
        // 设置Slogan Y轴偏移量
        if (-1 != setSloganOffsetY) {
            builder.setSloganOffsetY(setSloganOffsetY);
        }
        // 隐藏Slogan
        if (AppStringUtils.isNotEmpty(setSloganHidden)) {
            builder.setSloganHidden(toBoolean(setSloganHidden));
        }
        // 设置Slogan 距底部Y轴偏移量
        if (-1 != setSloganOffsetBottomY) {
            builder.setSloganOffsetBottomY(setSloganOffsetBottomY);
        }
        // 设置Slogan X轴偏移量
        if (-1 != setSloganOffsetX) {
            builder.setSloganOffsetX(setSloganOffsetX);
        }

        //*********** 是否开启弹窗 ****************
        // 设置弹窗样式
        if (null != setDialogTheme) {
            // The mere presence of setDialogTheme turns dialog mode on through the leading true;
            // width, height, marginLeft and marginTop are read with keyForInt, and isBottom
            // defaults to false.
            builder.setDialogTheme(true, keyForInt(setDialogTheme, Width), keyForInt(setDialogTheme, Height), keyForInt(setDialogTheme, MarginLeft), keyForInt(setDialogTheme, MarginTop), toBoolean(keyForString(setDialogTheme, IsBottom)));
        }
    }

    /**
     * 字符串转boolean
     *
     * @param str
     * @return
     */
    private static boolean toBoolean(String str) {
        // Boolean.parseBoolean returns true only for "true" in any letter case; null, "1" or "yes"
        // give false.
        return Boolean.parseBoolean(str);
    }

    /**
     * 自定义 颜色
     *
     * @param colorStr
     * @return
     */
    private static int toColor(String colorStr) {
        // Accepts forms such as "#RRGGBB" and "#AARRGGBB" plus a few color names; anything else
        // makes Color.parseColor throw IllegalArgumentException, which is not caught here.
        return Color.parseColor(colorStr);
    }

     /**
     * dip to pix
     *
     * @param context
     * @param dip
     * @return
     */
    private static  int dp2Pix(Context context, float dip) {
        int pix;
        try {
            float density = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before the cast rounds to the nearest pixel for positive values: 7 dp at
            // density 1.5 is 10.5, plus 0.5 gives 11.0, cast to 11.
            pix = (int) (dip * density + 0.5f);
        } catch (Exception e) {
            // If the display metrics can't be read, the dp value is used as pixels, truncated
            // toward zero.
            pix = (int) dip;
        }
        return pix;
    }

    /**
     * json 取String
     *
     * @param para
     * @param key
     * @return
     */
    private static String keyForString(JSONObject para, String key) {
        if (para != null && para.containsKey(key)) {
            // fastjson's getString returns the value's text form, so numbers and booleans stored
            // unquoted also come back as strings.
            return para.getString(key);
        }
        return null;
    }

    /**
     * json 取int
     *
     * @param para
     * @param key
     * @return
     */
    private static int keyForInt(JSONObject para, String key) {
        // Going through getString lets both 20 and "20" parse to 20. Absent keys and empty strings
        // give -1, the value every caller treats as unset; a non-integer such as "12.5" makes
        // parseInt throw NumberFormatException.
        if (para != null && para.containsKey(key) && AppStringUtils.isNotEmpty(para.getString(key))) {
            return Integer.parseInt(para.getString(key));
        }
        return -1;
    }

    /**
     * Returns the nested object under key, or null when para is null or the key is absent.
     */
    private static JSONObject keyForJSONObject(JSONObject para, String key) {
        if (para != null && para.containsKey(key)) {
            return para.getJSONObject(key);
        }
        return null;
    }

    /**
     * Returns -1 for a null name, null Resources or a name with no layout in this package (for
     * which getIdentifier gives 0). Otherwise it returns the layout's id.
     */
    private static int getLayoutId(Context context, String layoutname) {
        if (null == layoutname) {
            return -1;
        }
        Resources resources = context.getResources();
        if (resources != null) {
            // The lookup is scoped to this app's package, so a layout file loading.xml under
            // res/layout is found by the name "loading".
            int resID = resources.getIdentifier(layoutname, "layout", context.getPackageName());
            return resID != 0 ? resID : -1;
        }
        return -1;
    }


}
