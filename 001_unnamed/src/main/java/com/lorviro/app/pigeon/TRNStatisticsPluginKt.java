/*
 * Puts a result into a one-element list and an exception into a three-element list of code,
 * message and details.
 */
package com.lorviro.app.pigeon;

import android.util.Log;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TRNStatisticsPluginKt {
  static final List<Object> wrapError(Throwable exception) {
    if (exception instanceof FlutterError) {
      FlutterError error = (FlutterError) exception;
      return CollectionsKt.listOf(new Object[] {error.getCode(), error.getMessage(), error.getDetails()});
    }
    // Throwables that are not FlutterError use the class name, the toString text, and the cause
    // with the stack trace as details.
    return CollectionsKt.listOf(new String[] {exception.getClass().getSimpleName(), exception.toString(),
        "Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception)});
  }

  private static final List<Object> wrapResult(Object result) {
    return CollectionsKt.listOf(result);
  }
}
