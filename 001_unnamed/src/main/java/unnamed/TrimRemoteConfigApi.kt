/*
 * Declares the remote-config operations Dart can call and wires each one to its own
 * BasicMessageChannel. setUp builds six channels named after the methods, all sharing one lazily
 * created codec, and installs a handler object built from the given plugin on each. Passing null
 * removes every handler, which is how the binding is torn down.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/** Plugin 端提供给 Dart 的接口 */
interface TrimRemoteConfigApi {
    fun getAllConfig(): Map<String?, Any?>
    fun getConfig(key: String): Any?
    fun fetchConfig()
    fun setBaseUrl(baseUrl: String): Unit
    fun setMoudle(moudle: String): Unit
    fun setFetchInterval(intervalSeconds: Long): Unit
    companion object {
        /** The codec used by TrimRemoteConfigApi. */
        val codec: MessageCodec<Any?> by lazy {
            // Created on first access, then reused by every channel.
            TrimRemoteConfigCodec()
        }
        /** Sets up an instance of `TrimRemoteConfigApi` to handle messages through the `binaryMessenger`. */
        @Suppress("UNCHECKED_CAST")
        fun setUp(binaryMessenger: BinaryMessenger, api: TrimRemoteConfigPlugin?) {
            val separatedMessageChannelSuffix: String = ""
            // The channel name must match the one the Dart side sends to, or its calls go
            // unanswered.
            val getAllConfigChannel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.trim_remote_config.TrimRemoteConfig.getAllConfig$separatedMessageChannelSuffix", codec)
            if (api != null) {
                // Each handler class wraps the same api instance, and a new one is made on every
                // setUp call.
                getAllConfigChannel.setMessageHandler(AlbumSelectHandler(api))
            } else {
                // A null handler unregisters the channel, so messages on it get no handler.
                getAllConfigChannel.setMessageHandler(null)
            }
            val getConfigChannel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.trim_remote_config.TrimRemoteConfig.getConfig$separatedMessageChannelSuffix", codec)
            if (api != null) {
                getConfigChannel.setMessageHandler(CallMessageHandler(api))
            } else {
                getConfigChannel.setMessageHandler(null)
            }
            val fetchConfigChannel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.trim_remote_config.TrimRemoteConfig.fetchConfig$separatedMessageChannelSuffix", codec)
            if (api != null) {
                fetchConfigChannel.setMessageHandler(SyncMessageHandler(api))
            } else {
                fetchConfigChannel.setMessageHandler(null)
            }
            val setBaseUrlChannel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.trim_remote_config.TrimRemoteConfig.setBaseUrl$separatedMessageChannelSuffix", codec)
            if (api != null) {
                setBaseUrlChannel.setMessageHandler(SetBaseUrlMessageHandler(api))
            } else {
                setBaseUrlChannel.setMessageHandler(null)
            }
            val setMoudleChannel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.trim_remote_config.TrimRemoteConfig.setMoudle$separatedMessageChannelSuffix", codec)
            if (api != null) {
                setMoudleChannel.setMessageHandler(StringCallHandler(api))
            } else {
                setMoudleChannel.setMessageHandler(null)
            }
            val setFetchIntervalChannel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.trim_remote_config.TrimRemoteConfig.setFetchInterval$separatedMessageChannelSuffix", codec)
            if (api != null) {
                setFetchIntervalChannel.setMessageHandler(TaskIdMessageHandler(api))
            } else {
                setFetchIntervalChannel.setMessageHandler(null)
            }
        }
    }
}
