// Stand-in for the carrier one-key login SDK (com.chuanglan.shanyan_sdk), a sign-in service that no
// reachable registry serves: the auth page's config. Each setter keeps what it is given under its own
// name, so that what the page would show can be read back.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShanYanUIConfig {
    private final Map<String, Object> mValues;
    private final List<CustomView> mCustomViews;

    private ShanYanUIConfig(Builder builder) {
        mValues = new HashMap<>(builder.mValues);
        mCustomViews = new ArrayList<>(builder.mCustomViews);
    }

    /** What the Builder's setter of that name was given: its value, a List of its values, or null if it was not called. */
    public Object getValue(String setter) {
        return mValues.get(setter);
    }

    public List<CustomView> getCustomViews() {
        return Collections.unmodifiableList(mCustomViews);
    }

    /** A widget added to the auth page. */
    public static class CustomView {
        public final View view;
        /** Whether a click on the view closes the auth page. */
        public final boolean isFinish;
        public final boolean flag;
        public final ShanYanCustomInterface listener;

        CustomView(View view, boolean isFinish, boolean flag, ShanYanCustomInterface listener) {
            this.view = view;
            this.isFinish = isFinish;
            this.flag = flag;
            this.listener = listener;
        }
    }

    public static class Builder {
        private final Map<String, Object> mValues = new HashMap<>();
        private final List<CustomView> mCustomViews = new ArrayList<>();

        private Builder put(String setter, Object... values) {
            mValues.put(setter, values.length == 1 ? values[0] : Arrays.asList(values));
            return this;
        }

        public Builder setLoadingView(View view) {
            return put("setLoadingView", view);
        }

        public Builder setAuthBGImgPath(Drawable drawable) {
            return put("setAuthBGImgPath", drawable);
        }

        public Builder setNavReturnImgPath(Drawable drawable) {
            return put("setNavReturnImgPath", drawable);
        }

        public Builder setLogoImgPath(Drawable drawable) {
            return put("setLogoImgPath", drawable);
        }

        public Builder setLogBtnImgPath(Drawable drawable) {
            return put("setLogBtnImgPath", drawable);
        }

        public Builder setUncheckedImgPath(Drawable drawable) {
            return put("setUncheckedImgPath", drawable);
        }

        public Builder setCheckedImgPath(Drawable drawable) {
            return put("setCheckedImgPath", drawable);
        }

        public Builder setAuthBgGifPath(String text) {
            return put("setAuthBgGifPath", text);
        }

        public Builder setAuthBgVideoPath(String text) {
            return put("setAuthBgVideoPath", text);
        }

        public Builder setNavText(String text) {
            return put("setNavText", text);
        }

        public Builder setLogBtnText(String text) {
            return put("setLogBtnText", text);
        }

        public Builder setFullScreen(boolean flag) {
            return put("setFullScreen", flag);
        }

        public Builder setNavReturnImgHidden(boolean flag) {
            return put("setNavReturnImgHidden", flag);
        }

        public Builder setAuthNavHidden(boolean flag) {
            return put("setAuthNavHidden", flag);
        }

        public Builder setAuthNavTransparent(boolean flag) {
            return put("setAuthNavTransparent", flag);
        }

        public Builder setLogoHidden(boolean flag) {
            return put("setLogoHidden", flag);
        }

        public Builder setPrivacySmhHidden(boolean flag) {
            return put("setPrivacySmhHidden", flag);
        }

        public Builder setPrivacyOffsetGravityLeft(boolean flag) {
            return put("setPrivacyOffsetGravityLeft", flag);
        }

        public Builder setPrivacyState(boolean flag) {
            return put("setPrivacyState", flag);
        }

        public Builder setCheckBoxHidden(boolean flag) {
            return put("setCheckBoxHidden", flag);
        }

        public Builder setSloganHidden(boolean flag) {
            return put("setSloganHidden", flag);
        }

        public Builder setNavColor(int color) {
            return put("setNavColor", color);
        }

        public Builder setNavTextColor(int color) {
            return put("setNavTextColor", color);
        }

        public Builder setNumberColor(int color) {
            return put("setNumberColor", color);
        }

        public Builder setLogBtnTextColor(int color) {
            return put("setLogBtnTextColor", color);
        }

        public Builder setSloganTextColor(int color) {
            return put("setSloganTextColor", color);
        }

        public Builder setNavTextSize(int value) {
            return put("setNavTextSize", value);
        }

        public Builder setNavReturnBtnWidth(int value) {
            return put("setNavReturnBtnWidth", value);
        }

        public Builder setNavReturnBtnHeight(int value) {
            return put("setNavReturnBtnHeight", value);
        }

        public Builder setNavReturnBtnOffsetRightX(int value) {
            return put("setNavReturnBtnOffsetRightX", value);
        }

        public Builder setNavReturnBtnOffsetX(int value) {
            return put("setNavReturnBtnOffsetX", value);
        }

        public Builder setNavReturnBtnOffsetY(int value) {
            return put("setNavReturnBtnOffsetY", value);
        }

        public Builder setLogoWidth(int value) {
            return put("setLogoWidth", value);
        }

        public Builder setLogoHeight(int value) {
            return put("setLogoHeight", value);
        }

        public Builder setLogoOffsetY(int value) {
            return put("setLogoOffsetY", value);
        }

        public Builder setLogoOffsetBottomY(int value) {
            return put("setLogoOffsetBottomY", value);
        }

        public Builder setLogoOffsetX(int value) {
            return put("setLogoOffsetX", value);
        }

        public Builder setNumFieldOffsetY(int value) {
            return put("setNumFieldOffsetY", value);
        }

        public Builder setNumFieldOffsetBottomY(int value) {
            return put("setNumFieldOffsetBottomY", value);
        }

        public Builder setNumFieldWidth(int value) {
            return put("setNumFieldWidth", value);
        }

        public Builder setNumFieldHeight(int value) {
            return put("setNumFieldHeight", value);
        }

        public Builder setNumberSize(int value) {
            return put("setNumberSize", value);
        }

        public Builder setNumFieldOffsetX(int value) {
            return put("setNumFieldOffsetX", value);
        }

        public Builder setLogBtnOffsetY(int value) {
            return put("setLogBtnOffsetY", value);
        }

        public Builder setLogBtnOffsetBottomY(int value) {
            return put("setLogBtnOffsetBottomY", value);
        }

        public Builder setLogBtnTextSize(int value) {
            return put("setLogBtnTextSize", value);
        }

        public Builder setLogBtnHeight(int value) {
            return put("setLogBtnHeight", value);
        }

        public Builder setLogBtnWidth(int value) {
            return put("setLogBtnWidth", value);
        }

        public Builder setLogBtnOffsetX(int value) {
            return put("setLogBtnOffsetX", value);
        }

        public Builder setPrivacyTextSize(int value) {
            return put("setPrivacyTextSize", value);
        }

        public Builder setPrivacyOffsetBottomY(int value) {
            return put("setPrivacyOffsetBottomY", value);
        }

        public Builder setPrivacyOffsetY(int value) {
            return put("setPrivacyOffsetY", value);
        }

        public Builder setPrivacyOffsetX(int value) {
            return put("setPrivacyOffsetX", value);
        }

        public Builder setSloganTextSize(int value) {
            return put("setSloganTextSize", value);
        }

        public Builder setSloganOffsetY(int value) {
            return put("setSloganOffsetY", value);
        }

        public Builder setSloganOffsetBottomY(int value) {
            return put("setSloganOffsetBottomY", value);
        }

        public Builder setSloganOffsetX(int value) {
            return put("setSloganOffsetX", value);
        }

        public Builder setAppPrivacyOne(String name, String url) {
            return put("setAppPrivacyOne", name, url);
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            return put("setAppPrivacyTwo", name, url);
        }

        public Builder setAppPrivacyThree(String name, String url) {
            return put("setAppPrivacyThree", name, url);
        }

        public Builder setAppPrivacyColor(int baseColor, int privacyColor) {
            return put("setAppPrivacyColor", baseColor, privacyColor);
        }

        public Builder setCheckBoxWH(int width, int height) {
            return put("setCheckBoxWH", width, height);
        }

        public Builder setCheckBoxMargin(int left, int top, int right, int bottom) {
            return put("setCheckBoxMargin", left, top, right, bottom);
        }

        public Builder setPrivacyText(String textOne, String textTwo, String textThree, String textFour, String textFive) {
            return put("setPrivacyText", textOne, textTwo, textThree, textFour, textFive);
        }

        public Builder setDialogTheme(boolean isDialog, int width, int height, int offsetX, int offsetY, boolean isBottom) {
            return put("setDialogTheme", isDialog, width, height, offsetX, offsetY, isBottom);
        }
        public Builder addCustomView(View view, boolean isFinish, boolean flag, ShanYanCustomInterface listener) {
            mCustomViews.add(new CustomView(view, isFinish, flag, listener));
            return this;
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(this);
        }
    }
}
