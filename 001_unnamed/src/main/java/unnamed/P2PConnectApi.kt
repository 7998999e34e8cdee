package unnamed

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/** Generated interface from Pigeon that represents a handler of messages from Flutter. */
interface P2PConnectApi {
  fun connectConfig(config: ConnectConfigMessage)
  fun startWithPort(config: P2PConnectConfig, callback: (Result<Boolean>) -> Unit)
  fun startWithSocket(callback: (Result<Long>) -> Unit)
  fun connectStatus(runId: String?, callback: (Result<ConnectStatusResult?>) -> Unit)
  fun stop(timeoutMs: Long, callback: (Result<Boolean>) -> Unit)

  companion object {
    /** The codec used by P2PConnectApi. */
    val codec: MessageCodec<Any?> by lazy {
      // Created lazily on first use and shared by every channel below.
      P2PConnectCodec()
    }
    /** Sets up an instance of `P2PConnectApi` to handle messages through the `binaryMessenger`. */
    @Suppress("UNCHECKED_CAST")
    fun setUp(binaryMessenger: BinaryMessenger, api: P2PConnectApi?, messageChannelSuffix: String = "") {
      // An empty suffix keeps the base channel names. A suffix such as "a" appends ".a", so
      // several instances can register without clashing.
      val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
      run {
        // Each channel name must match the Dart side exactly. If one is renamed, that call no
        // longer reaches this handler.
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.nas.P2PConnectPlugin.connectConfig$separatedMessageChannelSuffix", codec)
        // A null api clears all five handlers, which detaches this instance from the messenger.
        if (api != null) {
          channel.setMessageHandler { message, reply ->
            val args = message as List<Any?>
            val configArg = args[0] as ConnectConfigMessage
            var wrapped: List<Any?>
            try {
              api.connectConfig(configArg)
              // A Unit method replies with a one-element list containing null on success. Failures
              // use the wrapError shape instead.
              wrapped = listOf<Any?>(null)
            } catch (exception: Throwable) {
              wrapped = MessagePigeonUtils.wrapError(exception)
            }
            reply.reply(wrapped)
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
            val configArg = args[0] as P2PConnectConfig
            // The reply is sent from the callback, so the implementation may finish
            // asynchronously. Invoke the callback once, because each message expects a single
            // reply.
            api.startWithPort(configArg) { result: Result<Boolean> ->
              val error = result.exceptionOrNull()
              if (error != null) {
                reply.reply(MessagePigeonUtils.wrapError(error))
              } else {
                val data = result.getOrNull()
                reply.reply(MessagePigeonUtils.wrapResult(data))
              }
            }
          }
        } else {
          channel.setMessageHandler(null)
        }
      }
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.nas.P2PConnectPlugin.startWithSocket$separatedMessageChannelSuffix", codec)
        if (api != null) {
          // This method takes no arguments, so the incoming message is ignored.
          channel.setMessageHandler { _, reply ->
            api.startWithSocket() { result: Result<Long> ->
              val error = result.exceptionOrNull()
              if (error != null) {
                reply.reply(MessagePigeonUtils.wrapError(error))
              } else {
                val data = result.getOrNull()
                reply.reply(MessagePigeonUtils.wrapResult(data))
              }
            }
          }
        } else {
          channel.setMessageHandler(null)
        }
      }
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.nas.P2PConnectPlugin.connectStatus$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler { message, reply ->
            val args = message as List<Any?>
            // A null runId is passed through to the implementation as is.
            val runIdArg = args[0] as String?
            api.connectStatus(runIdArg) { result: Result<ConnectStatusResult?> ->
              val error = result.exceptionOrNull()
              if (error != null) {
                reply.reply(MessagePigeonUtils.wrapError(error))
              } else {
                val data = result.getOrNull()
                reply.reply(MessagePigeonUtils.wrapResult(data))
              }
            }
          }
        } else {
          channel.setMessageHandler(null)
        }
      }
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.nas.P2PConnectPlugin.stop$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler { message, reply ->
            val args = message as List<Any?>
            val timeoutMsArg = args[0] as Long
            api.stop(timeoutMsArg) { result: Result<Boolean> ->
              val error = result.exceptionOrNull()
              if (error != null) {
                reply.reply(MessagePigeonUtils.wrapError(error))
              } else {
                val data = result.getOrNull()
                reply.reply(MessagePigeonUtils.wrapResult(data))
              }
            }
          }
        } else {
          channel.setMessageHandler(null)
        }
      }
    }
  }
}
