/*
 * Static helpers for file-descriptor leak monitoring: a lazily cached output file under the base
 * path, plus enablement and a limit read from config item 151, with debug mode overriding both.
 */
package com.tencent.bugly.proguard;

import android.text.TextUtils;

import java.io.File;

public final class FdLeakUtil {

    private static File cacheFile;

    public static File getFdLeakFile() {
        String path = PathProvider.getBasePath();
        // The file is built only once, and this returns null while the base path is empty.
        if (cacheFile == null && !TextUtils.isEmpty(path)) {
            cacheFile = new File(path, "fd_leak");
        }
        return cacheFile;
    }

    public static boolean isFdLeakEnabled() {
        if (SdkFlags.isDebugMode()) {
            return true;
        }
        // Outside debug mode, bit 0 of flags must also be set: flags 3 enables monitoring, flags 2
        // does not.
        return AppState.isEnabled() && (getFdLeakConfig().flags & 1) != 0;
    }

    public static int getMaxFdCount() {
        if (SdkFlags.isDebugMode()) {
            return 400;
        }
        return getFdLeakConfig().maxFdCount;
    }

    private static ConfigItem getConfigItem() {
        return ConfigCenter.getInstance().getConfig(151);
    }

    public static FdLeakConfig getFdLeakConfig() {
        return (FdLeakConfig) getConfigItem().config;
    }
}
