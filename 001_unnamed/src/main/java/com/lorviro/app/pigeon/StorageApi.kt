/*
 * Answers a single argument-free Dart call with a path string returned by the implementation,
 * using the same channel naming, reply list and error wrapping as the other generated setUp
 * functions. A null api clears the handler.
 */
package com.lorviro.app.pigeon

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

@Suppress("UNCHECKED_CAST")
interface StorageApi {
  /** Android 获取额外存储路径 */
  fun getExternalStoragePath(): String

  companion object {
    /** The codec used by StorageApi. */
    val codec: MessageCodec<Any?> by lazy {
      StandardMessageCodec()
    }
    /** Sets up an instance of `StorageApi` to handle messages through the `binaryMessenger`. */
    @JvmOverloads
    fun setUp(binaryMessenger: BinaryMessenger, api: StorageApi?, messageChannelSuffix: String = "") {
      val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.nas.StorageApi.getExternalStoragePath$separatedMessageChannelSuffix", codec)
        if (api != null) {
          // The message is ignored because the call takes no arguments.
          channel.setMessageHandler { _, reply ->
            var wrapped: List<Any?>
            try {
              // On success the reply is a one-element list holding the path.
              wrapped = listOf<Any?>(api.getExternalStoragePath())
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
