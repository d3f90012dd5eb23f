/*
 * Reads the year from a Calendar in the device's default time zone.
 */
package com.talmedor.gaokaotong.utils;

import java.util.Calendar;

public class DateUtils {

    /**
     * The current year, e.g. 2024.
     */
    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }
}
