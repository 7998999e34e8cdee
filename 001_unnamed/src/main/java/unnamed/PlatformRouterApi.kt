/*
 * Declares the six routing calls Flutter can send to the host and wires each one to its own
 * BasicMessageChannel. setUp builds every channel name from a fixed prefix, the method name and an
 * optional suffix, and all channels share one lazily created codec. With a non-null engineBinding,
 * each channel gets an adapter that hands incoming messages to it. With null, each handler is
 * cleared, so calling setUp with null tears the bindings down.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import kotlin.Lazy

/** Generated interface from Pigeon that represents a handler of messages from Flutter. */
interface PlatformRouterApi {
  /**
   * Each call below is reached only through an adapter registered in setUp; the interface itself
   * does no messaging.
   */
  fun push(settings: PlatformRouteSettings)
  fun pop(settings: PlatformRouteSettings)
  fun popAll()
  fun willPopCallback(settings: PlatformRouteSettings)
  fun didShowRoute(settings: PlatformRouteSettings)
  fun didUpdateRouteSettings(settings: PlatformRouteSettings, previousSettings: Any?)

  companion object {
    // lazy defers touching ExtendedMessageCodec until codec is first read, and the default lazy
    // mode is synchronized, so every reader gets the same instance.
    private val codecDelegate: Lazy<MessageCodec<Any?>> = lazy { ExtendedMessageCodec }
    /** The codec used by PlatformRouterApi. */
    val codec: MessageCodec<Any?> by codecDelegate
    /**
     * Sets up `engineBinding` to handle PlatformRouter messages through the `binaryMessenger`.
     */
    @JvmOverloads
    fun setUp(binaryMessenger: BinaryMessenger, engineBinding: PlatformRouterApi?, messageChannelSuffix: String = "") {
      // For example, the suffix "a" gives names ending in "push.a", while an empty suffix leaves
      // the base names unchanged, so several engines can be set up on distinct suffixes.
      val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
      run {
        val pushChannel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.trim_common_plugin.PlatformRouter.push$separatedMessageChannelSuffix", codec)
        if (engineBinding != null) {
          pushChannel.setMessageHandler(PushHandlerAdapter(engineBinding)
          )
        } else {
          // Passing null unregisters any handler set earlier for this channel name on this
          // messenger.
          pushChannel.setMessageHandler(null)
        }
      }
      run {
        val popChannel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.trim_common_plugin.PlatformRouter.pop$separatedMessageChannelSuffix", codec)
        if (engineBinding != null) {
          popChannel.setMessageHandler(PopHandlerAdapter(engineBinding)
          )
        } else {
          popChannel.setMessageHandler(null)
        }
      }
      run {
        val popAllChannel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.trim_common_plugin.PlatformRouter.popAll$separatedMessageChannelSuffix", codec)
        if (engineBinding != null) {
          popAllChannel.setMessageHandler(PopAllRouteHandler(engineBinding)
          )
        } else {
          popAllChannel.setMessageHandler(null)
        }
      }
      run {
        val didShowRouteChannel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.trim_common_plugin.PlatformRouter.didShowRoute$separatedMessageChannelSuffix", codec)
        if (engineBinding != null) {
          didShowRouteChannel.setMessageHandler(PlatformRouteMessageHandler(engineBinding)
          )
        } else {
          didShowRouteChannel.setMessageHandler(null)
        }
      }
      run {
        val didUpdateRouteSettingsChannel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.trim_common_plugin.PlatformRouter.didUpdateRouteSettings$separatedMessageChannelSuffix", codec)
        if (engineBinding != null) {
          didUpdateRouteSettingsChannel.setMessageHandler(RouteSettingsMessageHandler(engineBinding)
          )
        } else {
          didUpdateRouteSettingsChannel.setMessageHandler(null)
        }
      }
      run {
        val willPopCallbackChannel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.trim_common_plugin.PlatformRouter.willPopCallback$separatedMessageChannelSuffix", codec)
        if (engineBinding != null) {
          willPopCallbackChannel.setMessageHandler(DidUpdateSettingsAdapter(engineBinding)
          )
        } else {
          willPopCallbackChannel.setMessageHandler(null)
        }
      }
    }
  }
}
