/*
 * Declares the one call Dart can make into native code, onAddedSubtitleFromNas. setUp registers a
 * handler that decodes the model and invokes the api. The handler then replies with either an
 * empty success result or a wrapped error.
 */
package com.lorviro.app.pigeon

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/** Pigeon handler of messages from Flutter. */
interface AddSubtitlePermApi {
  fun onAddedSubtitleFromNas(model: AddSubtitleCreatePigeonModel)
  companion object {
    /** The codec used by AddSubtitlePermApi. */
    val codec: MessageCodec<Any?> by lazy {
      AddSubtitlePermApiCodec
    }
    /** Sets up an instance of `AddSubtitlePermApi` to handle messages from the Dart side of the app. */
    fun setUp(binaryMessenger: BinaryMessenger, api: AddSubtitlePermApi?, messageChannelSuffix: String = "") {
      // A suffix such as "a" yields a channel name ending in ".onAddedSubtitleFromNas.a", so
      // several instances can register side by side. An empty suffix keeps the base name.
      val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
      val channel = BasicMessageChannel<Any?>(
          binaryMessenger,
          "dev.flutter.pigeon.nas.AddSubtitlePermApi.onAddedSubtitleFromNas" + separatedMessageChannelSuffix,
          codec)
      if (api != null) {
        channel.setMessageHandler { message, reply ->
          val args = message as List<Any?>
          // The codec has already turned tag-128 data into the model, so the first argument is
          // cast directly.
          val modelArg = args[0] as AddSubtitleCreatePigeonModel
          var wrapped: List<Any?>
          try {
            api.onAddedSubtitleFromNas(modelArg)
            // Success is signalled as a one-element list holding null. Any Throwable is caught and
            // passed to wrapError instead of escaping the handler.
            wrapped = listOf<Any?>(null)
          } catch (exception: Throwable) {
            wrapped = wrapError(exception)
          }
          reply.reply(wrapped)
        }
      } else {
        // Passing a null api removes any handler previously registered on this channel name.
        channel.setMessageHandler(null)
      }
    }
  }
}
