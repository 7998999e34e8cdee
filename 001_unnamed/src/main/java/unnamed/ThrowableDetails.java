package unnamed;

import android.util.Log;

import java.util.List;

public final class ThrowableDetails {
    /**
     * An ApiException gives [code, message, data]. Others give [simple name, toString, cause plus
     * stack trace].
     */
    public static final List toDebugList(Throwable th) {
        if (th instanceof ApiException) {
            Object[] values = new Object[3];
            ApiException apiException = (ApiException) th;
            values[0] = apiException.getCode();
            values[1] = apiException.getMessage();
            values[2] = apiException.getData();
            return ListUtil.listOf(values);
        }
        return ListUtil.listOf(new String[]{th.getClass().getSimpleName(), th.toString(),
                "Cause: " + th.getCause() + ", Stacktrace: " + Log.getStackTraceString(th)});
    }

    public static final List toErrorDebugList(Throwable th) {
        // Three nulls keep the list length at three while leaving out details.
        if (th instanceof SuppressedDetailsException) {
            return ListUtil.listOf(null, null, null);
        }
        return ListUtil.listOf(new String[]{th.getClass().getSimpleName(), th.toString(),
                "Cause: " + th.getCause() + ", Stacktrace: " + Log.getStackTraceString(th)});
    }
}
