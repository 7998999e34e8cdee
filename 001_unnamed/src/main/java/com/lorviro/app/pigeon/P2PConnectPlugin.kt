/*
 * Defines the five native calls that the Flutter side uses to configure, start, poll and stop a
 * P2P connection, and binds each call to its own message channel. setUp registers one handler per
 * method under a channel name made from the method name plus an optional suffix. Each handler
 * unpacks its arguments from the incoming list and calls the plugin with a callback. When that
 * callback fires, the handler replies with the wrapped result or error. Passing null clears every
 * handler, so setUp must run again with a plugin before messages are served.
 */
package com.lorviro.app.pigeon

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/**
 * Pigeon generated interface
 * P2P连接插件
 */
interface P2PConnectPlugin {
  /**
   * The caller gets a reply only when the callback is invoked, so every implementation must call
   * it to answer, either at once or later from asynchronous work.
   */
  fun connectConfig(config: P2PConnectConfig, callback: (Result<Unit>) -> Unit)
  fun startWithPort(port: Long, callback: (Result<Long>) -> Unit)
  fun startWithSocket(socketPath: String, callback: (Result<Long>) -> Unit)
  fun connectStatus(callback: (Result<Long>) -> Unit)
  fun stop(callback: (Result<Unit>) -> Unit)
  companion object {
    /** The codec used by P2PConnectPlugin. */
    val codec: MessageCodec<Any?> by lazy {
      // Handlers use this codec so that a P2PConnectConfig argument is decoded from its custom
      // type tag rather than arriving as a raw list.
      P2PConnectPluginCodec
    }
    
      /**
       * Sets up an instance of `P2PConnectPlugin` to handle messages through the `binaryMessenger`.
       * Passing a `null` `plugin` argument will remove the handlers.
       */
      fun setUp(binaryMessenger: BinaryMessenger, plugin: P2PConnectPlugin?, messageChannelSuffix: String = "") {
        // An empty suffix leaves channel names unchanged, while suffix "a" makes them end in ".a",
        // so distinct suffixes give distinct channels.
        val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
        run {
          // The name must match the one the Dart side sends on exactly; each run block keeps its
          // own channel variable.
          val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.nas.P2PConnectPlugin.connectConfig$separatedMessageChannelSuffix", codec)
          if (plugin != null) {
            channel.setMessageHandler { message, reply ->
              val args = message as List<Any?>
              // The codec has already rebuilt the config from its type tag, so this cast throws if
              // the first argument is missing or of another type.
              val configArg = args[0] as P2PConnectConfig
              var wrapped: List<Any?>
              
                // The reply is deferred until the plugin calls back; a Unit success is sent as
                // wrapResult(null) because there is no value to return.
                plugin.connectConfig(configArg) { result: Result<Unit> ->
                  val error = result.exceptionOrNull()
                  if (error != null) {
                    wrapped = wrapError(error)
                    reply.reply(wrapped)
                  } else {
                    wrapped = wrapResult(null)
                    reply.reply(wrapped)
                  }
                }
              
            }
          } else {
            // A null plugin removes the handler, and the channel then stops being served until
            // setUp is called again.
            channel.setMessageHandler(null)
          }
        }
        run {
          val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.nas.P2PConnectPlugin.startWithPort$separatedMessageChannelSuffix", codec)
          if (plugin != null) {
            channel.setMessageHandler { message, reply ->
              val args = message as List<Any?>
              // Unlike the optional config port, this port is required; Int or Long both become
              // Long, so 5000 becomes 5000L.
              val localPortArg = args[0].let { if (it is Int) it.toLong() else it as Long }
              var wrapped: List<Any?>
              
                plugin.startWithPort(localPortArg) { result: Result<Long> ->
                  val error = result.exceptionOrNull()
                  if (error != null) {
                    wrapped = wrapError(error)
                    reply.reply(wrapped)
                  } else {
                    // The error check has already failed here, so data is the Long that
                    // startWithPort reported.
                    val data = result.getOrNull()
                    wrapped = wrapResult(data)
                    reply.reply(wrapped)
                  }
                }
              
            }
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.nas.P2PConnectPlugin.startWithSocket$separatedMessageChannelSuffix", codec)
          if (plugin != null) {
            channel.setMessageHandler { message, reply ->
              val args = message as List<Any?>
              val socketPathArg = args[0] as String
              var wrapped: List<Any?>
              
                plugin.startWithSocket(socketPathArg) { result: Result<Long> ->
                  val error = result.exceptionOrNull()
                  if (error != null) {
                    wrapped = wrapError(error)
                    reply.reply(wrapped)
                  } else {
                    val data = result.getOrNull()
                    wrapped = wrapResult(data)
                    reply.reply(wrapped)
                  }
                }
              
            }
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.nas.P2PConnectPlugin.connectStatus$separatedMessageChannelSuffix", codec)
          if (plugin != null) {
            // This call takes no arguments, so the incoming message is ignored.
            channel.setMessageHandler { _, reply ->
              var wrapped: List<Any?>
              
                plugin.connectStatus { result: Result<Long> ->
                  val error = result.exceptionOrNull()
                  if (error != null) {
                    wrapped = wrapError(error)
                    reply.reply(wrapped)
                  } else {
                    val data = result.getOrNull()
                    wrapped = wrapResult(data)
                    reply.reply(wrapped)
                  }
                }
              
            }
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.nas.P2PConnectPlugin.stop$separatedMessageChannelSuffix", codec)
          if (plugin != null) {
            channel.setMessageHandler { _, reply ->
              var wrapped: List<Any?>
              
                // Stop follows the same deferred-reply pattern as connectConfig and sends no value
                // on success.
                plugin.stop { result: Result<Unit> ->
                  val error = result.exceptionOrNull()
                  if (error != null) {
                    wrapped = wrapError(error)
                    reply.reply(wrapped)
                  } else {
                    wrapped = wrapResult(null)
                    reply.reply(wrapped)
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
