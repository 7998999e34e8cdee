/*
 * Sends the refused status code and the response headers to Dart, and reports the new token, or an
 * error, to the caller's callback.
 */
package com.lorviro.app.pigeon

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec
import unnamed.FlutterMessengerApi

/**
 * Asks the Dart side for a new login token after the NAS refused one (HTTP status and response headers); the
 * answer is the new token.
 */
class LoginTokenPlugin(private val binaryMessenger: BinaryMessenger, private val messageChannelSuffix: String = "") {
  companion object {
    val codec: MessageCodec<Any?> by lazy {
      StandardMessageCodec.INSTANCE
    }
  }

  fun refreshLoginToken(statusCodeArg: Int, responseHeadersArg: Map<String, List<String>>, callback: (Result<String?>) -> Unit) {
    // A non-empty suffix, say "a", makes the channel name end in "refreshLoginToken.a". An empty
    // suffix keeps the bare name.
    val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
    val channelName = "dev.flutter.pigeon.nas.LoginTokenPlugin.refreshLoginToken$separatedMessageChannelSuffix"
    val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
    channel.send(listOf(statusCodeArg, responseHeadersArg)) {
      // A list with more than one element is Dart's error, read as code, message and details. A
      // single element is the token, which may be null. Anything else, such as a null reply when
      // no handler listens, becomes a connection error.
      if (it is List<*>) {
        if (it.size > 1) {
          callback(Result.failure(FlutterError(it[0] as String, it[1] as String, it[2] as String?)))
        } else {
          callback(Result.success(it.firstOrNull() as String?))
        }
      } else {
        callback(Result.failure(FlutterMessengerApi.createConnectionError(channelName)))
      }
    }
  }
}
