/*
 * Packs the outcome of a call into a list: a success becomes a one-element list holding the
 * result, and a failure becomes three elements, which are a code, a message and details.
 */
package com.lorviro.app.pigeon;

import kotlin.collections.CollectionsKt;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TRIMP2PConnectPluginKt {

    @NonNull
    static final List<Object> wrapError(@NonNull Throwable exception) {
        if (exception instanceof FlutterError) {
            FlutterError error = (FlutterError) exception;
            return CollectionsKt.listOf(error.getCode(), ((FlutterError) exception).getMessage(), error.getDetails());
        } else {
            // Any other throwable uses its simple class name as the code (e.g.
            // IllegalStateException), its toString() as the message, and its cause plus stack
            // trace as the details; a throwable with no cause prints "Cause: null".
            return CollectionsKt.listOf(
                    exception.getClass().getSimpleName(),
                    exception.toString(),
                    "Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception)
            );
        }
    }

    @NonNull
    static final List<Object> wrapResult(@NonNull Object result) {
        return CollectionsKt.listOf(result);
    }
}
