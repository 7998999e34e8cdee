/*
 * Sends GlobalEvent values from native code to Dart on one fixed channel name. Encoding goes
 * through GlobalEventBusReceiverCodec. Each onReceive call builds a fresh channel on the stored
 * messenger.
 */
package com.lorviro.app.pigeon

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/** Sends global events to the Flutter side. */
class GlobalEventBusReceiver(private val binaryMessenger: BinaryMessenger) {
  companion object {
    /** The codec used by GlobalEventBusReceiver. */
    val codec: MessageCodec<Any?> by lazy {
      GlobalEventBusReceiverCodec
    }
  }
  fun onReceive(eventArg: GlobalEvent, callback: () -> Unit) {
    val channelName = "dev.flutter.pigeon.GlobalEventBusReceiver.onReceive"
    val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
    // The callback runs when Dart's reply arrives, and the reply's content is never inspected.
    channel.send(listOf(eventArg)) {
      callback()
    }
  }
}
