/*
 * Connects Flutter to a native P2P connection handler across five method channels. setUp builds
 * each channel name from a fixed prefix, the method name and an optional suffix, then installs a
 * handler. The handler unpacks the argument list, calls the matching P2PConnectApi method and
 * hands it a wrapper around reply for the answer. Passing a null api removes all five handlers
 * instead, so setUp can also unregister the plugin.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/** Generated interface from Pigeon that represents a handler of messages from Flutter. */
interface P2PConnectApi {
  fun connectConfig(config: P2PConnectConfig, callback: ConnectConfigCallback)
  fun startWithPort(port: Long, callback: StartWithPortCallback)
  fun startWithSocket(sock: String, callback: StartWithSocketCallback)
  fun connectStatus(callback: ConnectStatusCallback)
  fun stop(callback: StopCallback)

  companion object {
    /** The codec used by P2PConnectApi. */
    val codec: MessageCodec<Any?> by lazy {
      P2PConnectCodec
    }
    /** Sets up an instance of `P2PConnectApi` to handle messages through the `binaryMessenger`. */
    @Suppress("UNCHECKED_CAST")
    fun setUp(binaryMessenger: BinaryMessenger, api: P2PConnectApi?, messageChannelSuffix: String = "") {
      // For example, suffix "a" adds ".a" to each channel name, so two instances can share one
      // messenger, while an empty suffix adds nothing.
      val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.nas.P2PConnectPlugin.connectConfig$separatedMessageChannelSuffix", codec)
        // Messages arrive as a list holding the positional arguments; index 0 is the only argument
        // each method takes.
        if (api != null) {
          channel.setMessageHandler { message, reply ->
            val args = message as List<Any?>
            val configArg = args[0] as P2PConnectConfig
            // Only this handler catches exceptions thrown synchronously by the api call and
            // replies with the wrapError shape. In the other handlers, such an exception leaves
            // the handler instead.
            try {
              // The plugin's worker replies [null] once the config is applied. Failures use the
              // wrapError shape instead.
              api.connectConfig(configArg, ProtobufChannelCallback(reply))
            } catch (exception: Throwable) {
              reply.reply(wrapError(exception))
            }
          }
        } else {
          channel.setMessageHandler(null)
        }
      }
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.nas.P2PConnectPlugin.startWithPort$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler { message, reply ->
            val args = message as List<Any?>
            // The Flutter standard codec decodes integers that fit in 32 bits as Int and larger
            // ones as Long, so the value is read through Number before widening.
            val portArg = (args[0] as Number).toLong()
            api.startWithPort(portArg, ReplyHolder(reply))
          }
        } else {
          channel.setMessageHandler(null)
        }
      }
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.nas.P2PConnectPlugin.startWithSocket$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler { message, reply ->
            val args = message as List<Any?>
            api.startWithSocket(args[0] as String, ReplyHolder(reply))
          }
        } else {
          channel.setMessageHandler(null)
        }
      }
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.nas.P2PConnectPlugin.connectStatus$separatedMessageChannelSuffix", codec)
        if (api != null) {
          // connectStatus and stop take no arguments, so the incoming message is ignored.
          channel.setMessageHandler { _, reply ->
            api.connectStatus(ReplyHolder(reply))
          }
        } else {
          channel.setMessageHandler(null)
        }
      }
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.nas.P2PConnectPlugin.stop$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler { _, reply ->
            api.stop(ReplyHolder(reply))
          }
        } else {
          channel.setMessageHandler(null)
        }
      }
    }
  }
}
