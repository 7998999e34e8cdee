/*
 * Declares the host side of a Flutter keep-alive API and binds it to two BasicMessageChannels, one
 * per method. setUp gives each channel a handler that calls into the given implementation. Passing
 * null removes both handlers, so calling setUp again swaps or detaches the host.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger

interface KeepAliveApi {
    fun startKeepAlive(request: KeepAliveRequest)
    fun cancelKeepAlive()

    companion object KeepAliveApiSetup {
        // Both channels share this codec, and the Dart side must encode messages the same way for
        // them to decode.
        private val codec: KeepAliveApiCodec by lazy { KeepAliveApiCodec }

        fun setUp(binaryMessenger: BinaryMessenger, api: KeepAliveApi?) {
            // An empty suffix leaves the channel names with no trailing segment.
            val messageChannelSuffix = ""
            val separatedMessageChannelSuffix =
                if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
            val startChannel = BasicMessageChannel<Any?>(
                binaryMessenger,
                "dev.flutter.pigeon.trim_base_plugin.HostKeepAliveApi.startKeepAlive$separatedMessageChannelSuffix",
                codec
            )
            if (api != null) {
                startChannel.setMessageHandler(StartKeepAliveHandler(api))
            } else {
                // Clearing the handler detaches any earlier implementation from this channel.
                startChannel.setMessageHandler(null)
            }
            val cancelChannel = BasicMessageChannel<Any?>(
                binaryMessenger,
                "dev.flutter.pigeon.trim_base_plugin.HostKeepAliveApi.cancelKeepAlive$separatedMessageChannelSuffix",
                codec
            )
            if (api != null) {
                cancelChannel.setMessageHandler(CancelKeepAliveHandler(api))
                return
            }
            cancelChannel.setMessageHandler(null)
        }
    }
}
