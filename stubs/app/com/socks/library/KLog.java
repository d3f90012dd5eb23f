// A small working replacement for the KLog logging library (com.socks.library.KLog): only the
// members this app calls, logging through android.util.Log.
package com.socks.library;

import android.util.Log;

public final class KLog {

    private static final String DEFAULT_TAG = "KLog";

    private static boolean showLog = true;

    private KLog() {
    }

    public static void init(boolean isShowLog) {
        showLog = isShowLog;
    }

    public static void i(Object msg) {
        if (showLog) {
            Log.i(DEFAULT_TAG, String.valueOf(msg));
        }
    }

    /**
     * The first argument is the tag; the other arguments are joined with spaces as the message.
     */
    public static void i(String tag, Object... msgs) {
        if (!showLog) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        if (msgs != null) {
            for (Object msg : msgs) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(String.valueOf(msg));
            }
        }
        Log.i(tag == null ? DEFAULT_TAG : tag, sb.toString());
    }
}
