/*
 * Calls handlers on the Dart side through one BasicMessageChannel per method. Each call builds the
 * channel name from a fixed prefix, the method name and an optional suffix, then sends the
 * arguments as a list. It decodes the reply: a list longer than one is an error triple, a
 * one-element list carries the result, and any non-list reply is reported as a connection error.
 */
package com.lorviro.app.pigeon

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

/**
 * 视频播放的页面
 */
class PlatformVideoPlayerHandler(
  private val binaryMessenger: BinaryMessenger,
  private val messageChannelSuffix: String = ""
  ) {
  companion object {
    /** The codec used by PlatformVideoPlayerHandler. */
    val codec: MessageCodec<Any?> by lazy {
      StandardMessageCodec()
    }
  }
    fun fetchFileHTTPUrl(pathArg: String, nameArg: String, callback: (Result<String?>) -> Unit) {
      // An empty suffix adds nothing, and the suffix "a" appends ".a".
      val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
      val channelName = "dev.flutter.pigeon.nas.PlatformVideoPlayerHandler.fetchFileHTTPUrl$separatedMessageChannelSuffix"
      val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
      channel.send(listOf(pathArg, nameArg)) {
        if (it is List<*>) {
          if (it.size > 1) {
            // The error triple is code, message and optional details.
            callback(Result.failure(PlatformRouterError(it[0] as String, it[1] as String, it[2] as String?)))
          } else {
            // The value is cast without a check and may be null.
            val output = it[0] as String?
            callback(Result.success(output))
          }
        } else {
          // This branch includes a null reply.
          callback(Result.failure(createConnectionError(channelName)))
        }
      }
    }
  fun updateShowCastButton(isShowCastButtonArg: Boolean, callback: (Result<Unit>) -> Unit) {
    val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
    val channelName = "dev.flutter.pigeon.nas.PlatformVideoPlayerHandler.updateShowCastButton$separatedMessageChannelSuffix"
    val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
    channel.send(listOf(isShowCastButtonArg)) {
      if (it is List<*>) {
        if (it.size > 1) {
          callback(Result.failure(PlatformRouterError(it[0] as String, it[1] as String, it[2] as String?)))
        } else {
          // The reply's contents are ignored here.
          callback(Result.success(Unit))
        }
      } else {
        callback(Result.failure(createConnectionError(channelName)))
      }
    }
  }

}
