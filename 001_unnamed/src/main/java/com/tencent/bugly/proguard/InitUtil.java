/*
 * Static helpers for SDK startup. They check that BaseInfo holds an application instance and an
 * app id, key and version, and fill a missing version or build number from the application. They
 * also build a message listing the missing settings, and run work either through ThreadUtil or on
 * the calling thread.
 */
package com.tencent.bugly.proguard;

import android.os.SystemClock;
import android.text.TextUtils;

public final class InitUtil {
    private static boolean initDone = false;
    private static boolean useHandler = true;

    /**
     * Scales uptime milliseconds to microseconds, so the result keeps only millisecond precision;
     * e.g. 1234 ms gives 1234000.
     */
    public static long getUptimeMicros() {
        return SystemClock.uptimeMillis() * 1000L;
    }

    /**
     * Returns an empty string when every check passes; otherwise it joins one hint per failed
     * check, so a missing application and a missing version give two hints.
     */
    public static String getInitErrorMessage() {
        String initialize = "";
        if (BaseInfo.application == null) {
            initialize += "you should set PROPERTY_KEY_APP_INSTANCE. ";
        }
        AppInfo appInfo = BaseInfo.appConfig;
        if (TextUtils.isEmpty(appInfo.appId) ||
                TextUtils.isEmpty(appInfo.appKey)) {
            initialize += "you should set PROPERTY_KEY_APP_ID. ";
        }
        if (TextUtils.isEmpty(appInfo.appVersion)) {
            initialize += "we can not get your app version, you should set PROPERTY_KEY_APP_VERSION ";
        }
        return initialize;
    }

    /**
     * When useHandler is set, the runnable is queued through ThreadUtil with zero delay instead of
     * running on the calling thread.
     */
    public static void runOnHandler(Runnable runnable) {
        if (useHandler) {
            ThreadUtil.postDelayed(runnable, 0L);
        } else {
            runnable.run();
        }
    }

    /**
     * Returns false without touching appInfo when no application is set. Otherwise it fills
     * appVersion and buildNumber from the app only when they are empty, so values the caller set
     * win, and returns true only if id, key and version are all non-empty.
     */
    public static boolean ensureAppInfo() {
        if (BaseInfo.application == null) {
            return false;
        }
        AppInfo appInfo = BaseInfo.appConfig;
        if (TextUtils.isEmpty(appInfo.appVersion)) {
            appInfo.appVersion = AppVersionUtil.getAppVersion(BaseInfo.application.getApplicationContext());
        }
        if (TextUtils.isEmpty(appInfo.buildNumber)) {
            appInfo.buildNumber = AppVersionUtil.getBuildNumber(BaseInfo.application.getApplicationContext());
        }
        return !TextUtils.isEmpty(appInfo.appId) &&
                !TextUtils.isEmpty(appInfo.appKey) &&
                !TextUtils.isEmpty(appInfo.appVersion);
    }

    public static boolean isInitDone() {
        return initDone;
    }
}
