/*
 * Static wrappers around Crashlytics: one tags reports with a user name and identifier, one adds a
 * log line, and one forces a test crash.
 */
package com.zalbetra.mblink;

import com.crashlytics.android.Crashlytics;

public class FabricHelper {
    public final static String TAG = "FabricHelper";

    public static void SendCrashlyticsUserInfo(String useridx, String devicekey) {
        Crashlytics.setUserName(useridx);
        Crashlytics.setUserIdentifier(devicekey);
    }

    public static void SendCrashlyticsLog(String logMsg) {
        Crashlytics.log(logMsg);
    }

    public static void SendCrashlyticsTest() {
        Crashlytics.getInstance().crash();
    }
}
