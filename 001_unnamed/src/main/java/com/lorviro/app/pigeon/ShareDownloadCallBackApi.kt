/*
 * Lets the Dart side push download progress and download results to native code. setUp registers
 * one message handler per method, each on a channel named after that method. Each handler decodes
 * the argument list, calls the matching method of the given implementation and replies. Passing a
 * null implementation removes both handlers, so calling setUp again with null stops delivery.
 */
package com.lorviro.app.pigeon

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/**
 * 下载协议
 */
interface ShareDownloadCallBackApi {
  fun onDownloadProgress(completeSize: Long?)
  fun onDownloadListener(data: ShareDownloadCallBackEntity)

  companion object {
    /** The codec used by ShareDownloadCallBackApi. */
    val codec: MessageCodec<Any?> by lazy {
      ShareDownloadCallBackApiCodec
    }
    
    /** Sets up an instance of `ShareDownloadCallBackApi` to handle messages from the `binaryMessenger`. */
    fun setUp(binaryMessenger: BinaryMessenger, api: ShareDownloadCallBackApi?, messageChannelSuffix: String = "") {
      val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.nas.ShareDownloadCallBackApi.onDownloadListener$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler { message, reply ->
              onDownloadListenerMessage(api, message, reply)
          }
        } else {
          channel.setMessageHandler(null)
        }
      }
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.nas.ShareDownloadCallBackApi.onDownloadProgress$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler { message, reply ->
              onDownloadProgressMessage(api, message, reply)
          }
        } else {
          channel.setMessageHandler(null)
        }
      }
    }
  }
}
private fun onDownloadProgressMessage(api: ShareDownloadCallBackApi, message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
  val args = message as List<Any?>
  // The first argument may arrive as Int or Long; Int 512 becomes 512L, and null stays null.
  val sizeArg = args[0].let { if (it is Int) it.toLong() else it as Long? }
  val wrapped: List<Any?> = try {
    api.onDownloadProgress(sizeArg)
    // A one-entry list holding null tells the caller the call succeeded with no value; a thrown
    // exception is replied instead as the list produced by wrapError.
    listOf(null)
  } catch (exception: Throwable) {
    exception.wrapError()
  }
  reply.reply(wrapped)
}
private fun onDownloadListenerMessage(api: ShareDownloadCallBackApi, message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
  val args = message as List<Any?>
  // The entity is already rebuilt here by ShareDownloadCallBackApiCodec, because this channel uses
  // that codec.
  val dataArg = args[0] as ShareDownloadCallBackEntity
  val wrapped: List<Any?> = try {
    api.onDownloadListener(dataArg)
    listOf(null)
  } catch (exception: Throwable) {
    exception.wrapError()
  }
  reply.reply(wrapped)
}
