// A plain stand-in for the Bugly crash-reporting service (com.tencent.bugly.crashreport.CrashReport).
// The service is not rebuilt: initCrashReport only notes the call in the log.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i("CrashReport", "crash reporting stand-in: initCrashReport ignored (appId=" + appId + ")");
    }
}
