/*
 * Reports an exception back through a Flutter MethodChannel result as an error with code
 * UNEXPECTED_ERROR, message Unexpected error and the full stack trace text as details.
 */
package unnamed;

import android.util.Log;

import io.flutter.plugin.common.MethodChannel;

public final class ErrorReplyRunnable implements Runnable {
   public final MethodChannel.Result result;
   public final Exception exception;

   public ErrorReplyRunnable(MethodChannel.Result result, Exception exception) {
      this.result = result;
      this.exception = exception;
   }

   @Override
   public final void run() {
      String stacktrace = Log.getStackTraceString(this.exception);
      result.error("UNEXPECTED_ERROR", "Unexpected error", stacktrace);
   }
}
