/*
 * Turns a throwable into a three-item list for debugging. API errors give code, message and data;
 * other throwables give class name, text, and cause with stack trace.
 */
package unnamed;

import android.util.Log;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ThrowableDetails {
    public static final List toDebugList(Throwable th) {
        if (th instanceof ApiException) {
            Object[] values = new Object[3];
            ApiException apiException = (ApiException) th;
            values[0] = apiException.getCode();
            values[1] = apiException.getMessage();
            values[2] = apiException.getData();
            return CollectionsKt.listOf(values);
        }
        // Both methods share this fallback, whose third item has the form Cause: <cause>,
        // Stacktrace: <trace>.
        return CollectionsKt.listOf(new String[]{th.getClass().getSimpleName(), th.toString(),
                "Cause: " + th.getCause() + ", Stacktrace: " + Log.getStackTraceString(th)});
    }

    public static final List toErrorDebugList(Throwable th) {
        if (th instanceof SuppressedDetailsException) {
            // This exception type gives three nulls, so the list still has three items.
            return CollectionsKt.listOf(null, null, null);
        }
        return CollectionsKt.listOf(new String[]{th.getClass().getSimpleName(), th.toString(),
                "Cause: " + th.getCause() + ", Stacktrace: " + Log.getStackTraceString(th)});
    }
}
