/*
 * Builds list replies: a result becomes a one-item list, and an exception becomes a code, message
 * and details list, with PlatformRouterError fields used as they are; also builds the error for a
 * failed channel connection.
 */
package com.lorviro.app.pigeon;

import android.util.Log;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PlatformRouterKt {
  static final List<Object> wrapError(Throwable exception) {
    if (exception instanceof PlatformRouterError) {
      PlatformRouterError error = (PlatformRouterError) exception;
      return CollectionsKt.listOf(new Object[] {error.getCode(), error.getMessage(), error.getDetails()});
    }
    return CollectionsKt.listOf(new String[] {exception.getClass().getSimpleName(), exception.toString(),
        "Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception)});
  }

  /**
   * For channel "x" the message reads "Unable to establish connection on channel: 'x'.", with code
   * channel-error and empty details.
   */
  static final PlatformRouterError createConnectionError(String channelName) {
    return new PlatformRouterError("channel-error",
        "Unable to establish connection on channel: '" + channelName + "'.", "");
  }

  private static final List<Object> wrapResult(Object result) {
    return CollectionsKt.listOf(result);
  }
}
