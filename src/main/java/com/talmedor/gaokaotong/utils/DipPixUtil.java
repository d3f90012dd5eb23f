/*
 * Converts dp to whole pixels with the screen density, and fetches the default display from the
 * window service.
 */
package com.talmedor.gaokaotong.utils;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

/**
 * dp to pixel conversion and the screen's display.
 */
public class DipPixUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5, cast to 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static Display getWindowDiaplay(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay();
    }
}
