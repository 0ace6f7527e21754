package com.chuanglan.shanyan_sdk;

public class AppStringUtils {

    /**
     * null and "" are empty; anything else, blanks too, is not.
     */
    public static boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }
}
