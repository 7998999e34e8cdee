package com.lorviro.app.pigeon

import android.util.Log
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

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

/**
 * Sends [args] to Dart on [channelName] and hands the answer to [callback]: the value, the error Dart replied, or a
 * connection error when nothing answers.
 */
fun sendToDart(
    messenger: BinaryMessenger,
    channelName: String,
    codec: MessageCodec<Any?>,
    args: List<Any?>,
    callback: (Result<Any?>) -> Unit,
) {
    BasicMessageChannel(messenger, channelName, codec).send(args) {
        if (it is List<*>) {
            if (it.size > 1) {
                callback(Result.failure(FlutterError(it[0] as String, it[1] as String?, it[2])))
            } else {
                callback(Result.success(it.getOrNull(0)))
            }
        } else {
            callback(Result.failure(createConnectionError(channelName)))
        }
    }
}

/** A pigeon data class on a channel: its type byte, and how it goes to and from its list form. */
class PigeonType<T : Any>(
    val code: Int,
    val kind: Class<T>,
    val toList: (T) -> List<Any?>,
    val fromList: (List<Any?>) -> T,
)

/** The standard codec plus [types], each written as its type byte and then its list form. */
class PigeonTypesCodec(private vararg val types: PigeonType<*>) : StandardMessageCodec() {
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        val pigeonType = types.firstOrNull { it.code.toByte() == type } ?: return super.readValueOfType(type, buffer)
        return (readValue(buffer) as? List<Any?>)?.let { pigeonType.fromList(it) }
    }

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        val pigeonType = types.firstOrNull { value != null && it.kind.isInstance(value) }
        if (pigeonType == null) {
            super.writeValue(stream, value)
            return
        }
        stream.write(pigeonType.code)
        @Suppress("UNCHECKED_CAST")
        writeValue(stream, (pigeonType as PigeonType<Any>).toList(value!!))
    }
}

/**
 * Sets [call] to answer Dart's messages on [channelName] (the message is the argument list) with its result, or
 * with its wrapped error; a null [call] removes the handler.
 */
fun handleFromDart(messenger: BinaryMessenger, channelName: String, codec: MessageCodec<Any?>, call: ((List<Any?>) -> Any?)?) {
    BasicMessageChannel(messenger, channelName, codec).setMessageHandler(call?.let {
        BasicMessageChannel.MessageHandler<Any?> { message, reply ->
            reply.reply(try { wrapResult(it(message as List<Any?>? ?: emptyList())) } catch (e: Throwable) { wrapError(e) })
        }
    })
}

/** As handleFromDart, for a call that answers later through the callback it is given. */
fun handleFromDartAsync(
    messenger: BinaryMessenger,
    channelName: String,
    codec: MessageCodec<Any?>,
    call: ((List<Any?>, (Result<Any?>) -> Unit) -> Unit)?,
) {
    BasicMessageChannel(messenger, channelName, codec).setMessageHandler(call?.let {
        BasicMessageChannel.MessageHandler<Any?> { message, reply ->
            it(message as List<Any?>? ?: emptyList()) { result ->
                val error = result.exceptionOrNull()
                reply.reply(if (error != null) wrapError(error) else wrapResult(result.getOrNull()))
            }
        }
    })
}
