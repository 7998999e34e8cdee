/*
 * Prints the stack trace of a ForegroundServiceStartNotAllowedException to standard error and does
 * nothing more.
 */
package unnamed;

import android.app.ForegroundServiceStartNotAllowedException;

public final class ExceptionLogger {
    public static void logException(ForegroundServiceStartNotAllowedException exception) {
        exception.printStackTrace();
    }
}
