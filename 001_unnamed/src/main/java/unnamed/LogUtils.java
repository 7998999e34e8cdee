/*
 * Wraps android.util.Log so that every log call, and every stack-trace formatting, runs under one
 * shared LOCK. The WithCause variants append the throwable's formatted trace to the message before
 * logging at error or warning level.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.net.UnknownHostException;

import org.checkerframework.dataflow.qual.Pure;

public final class LogUtils {
    public static final Object LOCK = new Object();

    @Pure
    public static String formatWithStack(String message, Throwable stackTraceSource) {
        String stackTrace = stackTraceToString(stackTraceSource);
        return !TextUtils.isEmpty(stackTrace) ? StringConcat2.append(message, "\n  ").append(stackTrace.replace("\n", "\n  ")).append('\n').toString() : message;
    }

    @Pure
    public static void debug(String module, String message) {
        synchronized (LOCK) {
            Log.d(module, message);
        }
    }

    @Pure
    public static void error(String module, String message) {
        synchronized (LOCK) {
            Log.e(module, message);
        }
    }

    @Pure
    public static void errorWithCause(String module, String message, Throwable stackTraceSource) {
        error(module, formatWithStack(message, stackTraceSource));
    }

    @Pure
    public static String stackTraceToString(Throwable tr) {
        synchronized (LOCK) {
            if (tr == null) {
                return null;
            }
            // Walks the cause chain; if any cause is an UnknownHostException, the whole trace is
            // replaced by one fixed line.
            Throwable cause = tr;
            boolean unknownHostException = false;
            while (true) {
                if (cause == null) {
                    break;
                } else if (!(cause instanceof UnknownHostException)) {
                    cause = cause.getCause();
                } else {
                    unknownHostException = true;
                    break;
                }
            }
            // Otherwise the full trace is trimmed and each tab becomes four spaces.
            return unknownHostException ? "UnknownHostException (no network)" : Log.getStackTraceString(tr).trim().replace("\t", "    ");
        }
    }

    @Pure
    public static void info(String module, String message) {
        synchronized (LOCK) {
            Log.i(module, message);
        }
    }

    @Pure
    public static void warn(String module, String message) {
        synchronized (LOCK) {
            Log.w(module, message);
        }
    }

    @Pure
    public static void warnWithCause(String module, String message, Exception stackTraceSource) {
        warn(module, formatWithStack(message, stackTraceSource));
    }
}
