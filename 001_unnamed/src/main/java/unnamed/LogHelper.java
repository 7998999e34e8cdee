/*
 * Small helpers for logging through android.util.Log and for building cancellation exceptions.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.CancellationException;

public final class LogHelper {
    /**
     * The given throwable becomes the cause, so the original failure stays visible in the stack
     * trace.
     */
    public static final CancellationException toCancellationException(String str, Throwable th) {
        CancellationException cancellationException = new CancellationException(str);
        cancellationException.initCause(th);
        return cancellationException;
    }

    public void println(int i, String str, String str2) {
        // Throws NullPointerException on a null message before anything is logged; a null tag is
        // replaced with "NO_TAG".
        str2.getClass();
        Log.println(i, str == null ? "NO_TAG" : str, str2);
    }

    /** Logs msg followed by value under tag, at debug level. */
    public static void debugValue(int value, String msg, String tag) {
        android.util.Log.d(tag, msg + value);
    }
}
