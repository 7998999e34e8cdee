/*
 * Exposes two Dart-callable event reporting calls on a BinaryMessenger, each on its own
 * BasicMessageChannel using StandardMessageCodec. An incoming message is a list of the event id
 * and an optional parameter map. The handler casts these, calls the implementation, and replies
 * with a one-element list. That element is null on success, or the reply is the result of
 * wrapError when the call throws. Passing a null api clears both handlers, so calling setUp with
 * null unregisters them.
 */
package com.lorviro.app.pigeon

import android.content.pm.PackageManager
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

/** 埋点打印的api */
@Suppress("UNCHECKED_CAST")
interface StatisticsApi {
  /** 上报一条普通事件 */
  @Throws(PackageManager.NameNotFoundException::class)
  fun reportNormal(eventId: String, params: Map<String, String>?)
  /** 上报一条重要事件 */
  @Throws(PackageManager.NameNotFoundException::class)
  fun reportHigh(eventId: String, params: Map<String, String>?)

  companion object {
    /** The codec used by StatisticsApi. */
    val codec: MessageCodec<Any?> by lazy {
      StandardMessageCodec()
    }
    /** Sets up an instance of `StatisticsApi` to handle messages through the `binaryMessenger`. */
    @JvmOverloads
    fun setUp(binaryMessenger: BinaryMessenger, api: StatisticsApi?, messageChannelSuffix: String = "") {
      // Example: suffix "x" gives the channel name "...reportNormal.x", while an empty suffix
      // keeps the bare name. This lets separate instances share one messenger under distinct
      // suffixes.
      val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.nas.StatisticsApi.reportNormal$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler { message, reply ->
            val args = message as List<Any?>
            // The argument order must match the list the Dart side sends: index 0 is the event id
            // and index 1 is the nullable map.
            val eventIdArg = args[0] as String
            val paramsArg = args[1] as Map<String, String>?
            var wrapped: List<Any?>
            // Every Throwable is caught, including the declared NameNotFoundException, so failures
            // reach Dart as an error reply instead of escaping the handler.
            try {
              api.reportNormal(eventIdArg, paramsArg)
              wrapped = listOf<Any?>(null)
            } catch (exception: Throwable) {
              wrapped = wrapError(exception)
            }
            reply.reply(wrapped)
          }
        } else {
          // With no handler set, messages sent on this channel are not answered by this api.
          channel.setMessageHandler(null)
        }
      }
      // The same pattern is applied to the reportHigh channel, whose name differs only in the
      // method segment.
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.nas.StatisticsApi.reportHigh$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler { message, reply ->
            val args = message as List<Any?>
            val eventIdArg = args[0] as String
            val paramsArg = args[1] as Map<String, String>?
            var wrapped: List<Any?>
            try {
              api.reportHigh(eventIdArg, paramsArg)
              wrapped = listOf<Any?>(null)
            } catch (exception: Throwable) {
              wrapped = wrapError(exception)
            }
            reply.reply(wrapped)
          }
        } else {
          channel.setMessageHandler(null)
        }
      }
    }
  }
}
