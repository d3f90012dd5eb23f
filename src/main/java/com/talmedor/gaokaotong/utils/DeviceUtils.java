/*
 * Reads the width in pixels from the display metrics of the context's resources.
 */
package com.talmedor.gaokaotong.utils;

import android.content.Context;

public class DeviceUtils {

    /**
     * Screen width in pixels.
     */
    public static int getWith(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
