/*
 * Sends calls from the host side to Flutter over per-method BasicMessageChannels and reports each
 * outcome through a Result callback. Each method builds a channel name from a fixed prefix, the
 * method name and an optional suffix, then opens a channel with the shared codec. It sends its
 * arguments wrapped in a list and inspects the reply. Channel names and argument order must match
 * what the receiving side expects.
 */
package com.lorviro.app.pigeon

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/**
 * Sends download related messages from the host to Flutter.
 */
class DownloadSendApi(private val binaryMessenger: BinaryMessenger, private val messageChannelSuffix: String = "") {
  companion object {
    /** The codec used by DownloadSendApi. */
    val codec: MessageCodec<Any?> by lazy {
      DownloadSendApiCodec
    }
  }
  fun addDownload(dataListArg: List<AddDownloadEntity?>, callback: (Result<Unit>) -> Unit)
{
    // With suffix "abc" the name ends in "addDownload.abc", while an empty suffix adds nothing, so
    // separate instances can be told apart by suffix.
    val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
    val channelName = "dev.flutter.pigeon.nas.DownloadSendApi.addDownload$separatedMessageChannelSuffix"
    val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
    channel.send(listOf(dataListArg)) {
      // A list reply with more than one element is read as code, message and details for a
      // DownloadError, and a shorter list counts as success. A non-list reply, including null,
      // becomes the error built by createConnectionError.
      if (it is List<*>) {
        if (it.size > 1) {
          callback(Result.failure(DownloadError(it[0] as String, it[1] as String, it[2] as String?)))
        } else {
          callback(Result.success(Unit))
        }
      } else {
        callback(Result.failure(createConnectionError(channelName)))
      } 
    }
  }
  fun photoDidSave(savePathArg: String, assetIdArg: String, callback: (Result<Unit>) -> Unit)
{
    val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
    val channelName = "dev.flutter.pigeon.nas.DownloadSendApi.photoDidSave$separatedMessageChannelSuffix"
    val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
    channel.send(listOf(savePathArg, assetIdArg)) {
      if (it is List<*>) {
        if (it.size > 1) {
          callback(Result.failure(DownloadError(it[0] as String, it[1] as String, it[2] as String?)))
        } else {
          callback(Result.success(Unit))
        }
      } else {
        callback(Result.failure(createConnectionError(channelName)))
      } 
    }
  }
}
