/*
 * Sends a raw URI to the Dart side over a message channel and reports the returned string, or an
 * error, through a Result callback.
 */
package com.lorviro.app.pigeon

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

class SchemeActionPigeonApi(private val binaryMessenger: BinaryMessenger, private val messageChannelSuffix: String = "") {
  companion object {
    /** The codec used by SchemeActionPigeonApi. */
    val codec: MessageCodec<Any?> by lazy {
      StandardMessageCodec()
    }
  }
  fun schemeRoute(rawUriArg: String, callback: (Result<String>) -> Unit)
  {
    // A suffix "main" yields ".main" appended to the channel name; an empty suffix adds nothing.
    val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
    val channelName = "dev.flutter.pigeon.nas.SchemeActionPigeonApi.schemeRoute$separatedMessageChannelSuffix"
    val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
    channel.send(listOf(rawUriArg)) {
      if (it is List<*>) {
        // More than one entry means an error of code, message and details; one entry holds the
        // value.
        if (it.size > 1) {
          callback(Result.failure(SchemeActionFlutterError(it[0] as String, it[1] as String, it[2] as String?)))
        } else if (it[0] == null) {
          callback(Result.failure(SchemeActionFlutterError("null-error", "Flutter api returned null value for non-null return value.", "")))
        } else {
          val output = it[0] as String
          callback(Result.success(output))
        }
      } else {
        // Any reply that is not a list counts as a connection failure.
        callback(Result.failure(createConnectionError(channelName)))
      } 
    }
  }
}
