// Stand-in for the Flutter Android embedding, which no registry serves: logging with a
// process-wide minimum level, written through android.util.Log.
package io.flutter;

public final class Log {
    public static final int VERBOSE = android.util.Log.VERBOSE;

    private static int logLevel = android.util.Log.DEBUG;

    private Log() {
    }

    /** Messages below level are dropped. */
    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void d(String tag, String message) {
        if (logLevel <= android.util.Log.DEBUG) {
            android.util.Log.d(tag, message);
        }
    }

    public static void w(String tag, String message) {
        if (logLevel <= android.util.Log.WARN) {
            android.util.Log.w(tag, message);
        }
    }

    public static void e(String tag, String message) {
        if (logLevel <= android.util.Log.ERROR) {
            android.util.Log.e(tag, message);
        }
    }

    public static void e(String tag, String message, Throwable throwable) {
        if (logLevel <= android.util.Log.ERROR) {
            android.util.Log.e(tag, message, throwable);
        }
    }
}
