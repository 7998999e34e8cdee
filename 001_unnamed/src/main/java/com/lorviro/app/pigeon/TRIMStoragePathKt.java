/*
 * Wraps a result in a one-item list and turns an exception into a three-item list of code, message
 * and details.
 */
package com.lorviro.app.pigeon;

import android.util.Log;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TRIMStoragePathKt {
  static final List<Object> wrapError(Throwable exception) {
    if (exception instanceof FlutterError) {
      FlutterError error = (FlutterError) exception;
      return CollectionsKt.listOf(new Object[] {error.getCode(), error.getMessage(), error.getDetails()});
    }
    // For other throwables, the code is the simple class name, and the details combine the cause
    // with the full stack trace.
    return CollectionsKt.listOf(new String[] {exception.getClass().getSimpleName(), exception.toString(),
        "Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception)});
  }

  private static final List<Object> wrapResult(Object result) {
    return CollectionsKt.listOf(result);
  }
}
