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
      // Created lazily on first use and shared by every channel below.
      P2PConnectCodec
    }
    /** Sets up an instance of `P2PConnectApi` to handle messages through the `binaryMessenger`. */
    @Suppress("UNCHECKED_CAST")
    fun setUp(binaryMessenger: BinaryMessenger, api: P2PConnectApi?, messageChannelSuffix: String = "") {
      // An empty suffix keeps the base channel names. A suffix such as "a" appends ".a", so
      // several instances can register without clashing.
      val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
      // Each channel name must match the Dart side exactly. The plugin answers every call later, from its worker,
      // on the reply that the callback holds. A null api clears all five handlers.
      val handlers: List<Pair<String, (P2PConnectApi, List<Any?>, BasicMessageChannel.Reply<Any?>) -> Unit>> = listOf(
        "connectConfig" to { a, args, reply -> a.connectConfig(args[0] as P2PConnectConfig, ProtobufChannelCallback(reply)) },
        "startWithPort" to { a, args, reply -> a.startWithPort((args[0] as Number).toLong(), ReplyHolder(reply)) },
        "startWithSocket" to { a, args, reply -> a.startWithSocket(args[0] as String, ReplyHolder(reply)) },
        "connectStatus" to { a, _, reply -> a.connectStatus(ReplyHolder(reply)) },
        "stop" to { a, _, reply -> a.stop(ReplyHolder(reply)) },
      )
      for ((method, handle) in handlers) {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.nas.P2PConnectPlugin.$method$separatedMessageChannelSuffix", codec)
        channel.setMessageHandler(api?.let {
          BasicMessageChannel.MessageHandler<Any?> { message, reply ->
            try {
              handle(it, message as List<Any?>? ?: emptyList(), reply)
            } catch (exception: Throwable) {
              reply.reply(wrapError(exception))
            }
          }
        })
      }
    }
  }
}
