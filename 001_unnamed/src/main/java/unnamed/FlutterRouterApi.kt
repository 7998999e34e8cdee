/*
 * Sends a pop-route request to Flutter over a BasicMessageChannel, with the route uuid as a
 * one-element list, and turns the reply into a Result for the callback.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

class FlutterRouterApi(val binaryMessenger: BinaryMessenger) {
    fun popRoute(callback: (Result<Unit>) -> Unit, routeUuidArg: String) {
        val channelName = "dev.flutter.pigeon.trim_common_plugin.PlatformFlutterRouter.popFlutterRoute" + ""
        BasicMessageChannel(binaryMessenger, channelName, codec).send(listOf(routeUuidArg)) {
            if (it is List<*>) {
                // A reply list longer than one element is an error made of code, message and
                // details; a non-list reply, null included, becomes a connection error.
                if (it.size > 1) {
                    callback(Result.failure(FlutterError(it[0] as String, it[1] as String, it[2] as String?)))
                } else {
                    callback(Result.success(Unit))
                }
            } else {
                callback(Result.failure(FlutterMessengerApi.createConnectionError(channelName)))
            }
        }
    }

    companion object {
        /** The codec used by PlatformFlutterRouter. */
        val codec: MessageCodec<Any?> by lazy {
            ExtendedMessageCodec
        }
    }
}
