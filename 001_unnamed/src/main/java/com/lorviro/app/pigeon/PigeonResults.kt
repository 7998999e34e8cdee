package com.lorviro.app.pigeon

import android.util.Log

/*
 * The reply helpers of the generated pigeon files. Each generated file holds its own copy; the decompiled
 * *Kt.java facades in this package keep them as package statics, which the Kotlin files cannot call.
 */

/** A success value travels as a one-element list. */
fun wrapResult(result: Any?): List<Any?> = listOf(result)

/** An error travels as code, message and details; any other throwable as its class name, its text and its cause. */
fun wrapError(exception: Throwable): List<Any?> = when (exception) {
    is FlutterError -> listOf(exception.code, exception.message, exception.details)
    is PlatformRouterError -> listOf(exception.code, exception.message, exception.details)
    else -> listOf(
        exception.javaClass.simpleName,
        exception.toString(),
        "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
    )
}

@JvmName("wrapThrowable")
fun Throwable.wrapError(): List<Any?> = wrapError(this)

/** The error of a host-to-Dart call that nothing answers. */
fun createConnectionError(channelName: String): FlutterError =
    FlutterError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")
