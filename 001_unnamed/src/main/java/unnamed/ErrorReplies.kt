@file:JvmName("ErrorReplies")

package unnamed

import com.lorviro.app.pigeon.wrapError as pigeonWrapError

/*
 * The pigeon reply helpers for the generated files of this package (the same rules as in com.lorviro.app.pigeon);
 * Java callers reach them as ErrorReplies.
 */

fun wrapResult(result: Any?): List<Any?> = listOf(result)

fun wrapError(exception: Throwable): List<Any?> = pigeonWrapError(exception)

@JvmName("wrapThrowable")
fun Throwable.wrapError(): List<Any?> = pigeonWrapError(this)

fun createConnectionError(channelName: String): FlutterError = FlutterMessengerApi.createConnectionError(channelName)
