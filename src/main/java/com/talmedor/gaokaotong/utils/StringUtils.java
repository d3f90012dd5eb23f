package com.talmedor.gaokaotong.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Text checks and formatting shared by the screens.
 */
public class StringUtils {

    /**
     * A mainland mobile number: 11 digits starting with 13-19.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 6 to 16 letters or digits.
     */
    private static final Pattern PASSWORD_PATTERN = Pattern.compile("^[A-Za-z0-9]{6,16}$");

    /**
     * A missing value (null, empty, "null", "0" or "-1") is shown as "-"; anything else as is.
     */
    public static String getScoreText(String score) {
        if (TextUtils.isEmpty(score) || "null".equals(score) || "0".equals(score) || "-1".equals(score)) {
            return "-";
        }
        return score;
    }

    public static boolean isPassword(String password) {
        return password != null && PASSWORD_PATTERN.matcher(password).matches();
    }

    public static boolean isPhoneNum(String phone) {
        return phone != null && PHONE_PATTERN.matcher(phone).matches();
    }
}
