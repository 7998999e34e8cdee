/*
 * Binds the main activity's native calls from Dart to channels under the NativeCommonCallApi
 * prefix. In the other direction, it tells Dart when the vendor device token changes. setUp splits
 * the calls into two tables: six that return at once through handleFromDart, and four that reply
 * later through the callback that handleFromDartAsync passes in. OppoAuthPayload crosses the
 * channel as type byte 128; every other value uses the standard codec.
 */
package com.lorviro.app.pigeon

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

/** Flutter to host: the calls that need the main activity (vendor device token, Bluetooth, location, dialogs). */
interface NativeCommonCallApi {
    fun saveOPPODeviceAccessToken(payload: OppoAuthPayload, callback: (Result<Long?>) -> Unit)
    fun showOPPODeviceAuthPanel(accountKey: String?): Boolean
    fun startObserveOPPODeviceAccessToken(accountKey: String?)
    fun stopObserveOPPODeviceAccessToken(accountKey: String?)
    fun deletePPODeviceAccessToken(accountKey: String?): Long
    fun requestEnableBluetooth(): Boolean
    fun hadOPPODeviceAccessToken(accountKey: String?, callback: (Result<Boolean>) -> Unit)
    fun confirmEnableSyncDelete(callback: (Result<Boolean>) -> Unit)
    fun openLocationSettings(callback: (Result<Boolean>) -> Unit)
    fun isSupportColorOS(): Boolean

    companion object {
        val codec: MessageCodec<Any?> by lazy {
            PigeonTypesCodec(PigeonType(128, OppoAuthPayload::class.java, OppoAuthPayload::toList, OppoAuthPayload::fromList))
        }

        /** Sets up [api] on [binaryMessenger]; a null [api] removes the handlers. */
        fun setUp(binaryMessenger: BinaryMessenger, api: NativeCommonCallApi?) {
            val prefix = "dev.flutter.pigeon.nas.NativeCommonCallApi."
            // The Unit calls return null explicitly so the table's value type stays Any?. Their
            // Dart callers get a one-element list holding null, while the Boolean and Long results
            // go back as that single element.
            val calls: Map<String, (NativeCommonCallApi, List<Any?>) -> Any?> = mapOf(
                "showOPPODeviceAuthPanel" to { a, args -> a.showOPPODeviceAuthPanel(args[0] as String?) },
                "startObserveOPPODeviceAccessToken" to { a, args -> a.startObserveOPPODeviceAccessToken(args[0] as String?); null },
                "stopObserveOPPODeviceAccessToken" to { a, args -> a.stopObserveOPPODeviceAccessToken(args[0] as String?); null },
                "deletePPODeviceAccessToken" to { a, args -> a.deletePPODeviceAccessToken(args[0] as String?) },
                "requestEnableBluetooth" to { a, _ -> a.requestEnableBluetooth() },
                "isSupportColorOS" to { a, _ -> a.isSupportColorOS() },
            )
            // A null api still runs both loops, which clears all ten channels.
            for ((method, call) in calls) {
                handleFromDart(binaryMessenger, prefix + method, codec, api?.let { { args: List<Any?> -> call(it, args) } })
            }
            // Each async entry passes Dart's reply on to the api. Dart's call stays open until the
            // api invokes the reply, and a failed Result reaches Dart as the wrapped error list.
            val asyncCalls: Map<String, (NativeCommonCallApi, List<Any?>, (Result<Any?>) -> Unit) -> Unit> = mapOf(
                "saveOPPODeviceAccessToken" to { a, args, reply -> a.saveOPPODeviceAccessToken(args[0] as OppoAuthPayload, reply) },
                "hadOPPODeviceAccessToken" to { a, args, reply -> a.hadOPPODeviceAccessToken(args[0] as String?, reply) },
                "confirmEnableSyncDelete" to { a, _, reply -> a.confirmEnableSyncDelete(reply) },
                "openLocationSettings" to { a, _, reply -> a.openLocationSettings(reply) },
            )
            for ((method, call) in asyncCalls) {
                handleFromDartAsync(binaryMessenger, prefix + method, codec,
                    api?.let { { args: List<Any?>, reply: (Result<Any?>) -> Unit -> call(it, args, reply) } })
            }
        }
    }
}

/** Host to Flutter: the vendor device token changed. */
class NativeCommonCallFlutterApi(private val binaryMessenger: BinaryMessenger) {
    /**
     * Sends the token as a one-element list. The callback gets success with Unit when Dart
     * answers, the error Dart replied with, or a connection error when nothing listens.
     */
    fun onOPPODeviceAccessTokenChanged(tokenArg: String, callback: (Result<Unit>) -> Unit) {
        sendToDart(binaryMessenger, "dev.flutter.pigeon.nas.NativeCommonCallFlutterApi.onOPPODeviceAccessTokenChanged",
            StandardMessageCodec.INSTANCE, listOf(tokenArg)) { callback(it.map { }) }
    }
}
