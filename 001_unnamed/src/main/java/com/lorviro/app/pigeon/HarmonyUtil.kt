/*
 * Binds the two vendor OS queries from Dart to channels with the plain standard codec. Both answer
 * later, through the callback that handleFromDartAsync supplies, so the api can reply after the
 * handler has returned.
 */
package com.lorviro.app.pigeon

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

/** Flutter to host: the vendor OS checks. */
interface HarmonyUtil {
    fun harmonyOSVersion(callback: (Result<String>) -> Unit)
    fun isHarmonyOS(callback: (Result<Boolean>) -> Unit)

    companion object {
        val codec: MessageCodec<Any?> by lazy { StandardMessageCodec() }

        /** Sets up [api] on [binaryMessenger]; a null [api] removes the handlers. */
        fun setUp(binaryMessenger: BinaryMessenger, api: HarmonyUtil?) {
            // Neither call reads the argument list, so whatever Dart sends is ignored.
            handleFromDartAsync(binaryMessenger, "dev.flutter.pigeon.nas.HarmonyUtil.harmonyOSVersion", codec,
                api?.let { { _: List<Any?>, reply: (Result<Any?>) -> Unit -> it.harmonyOSVersion(reply) } })
            handleFromDartAsync(binaryMessenger, "dev.flutter.pigeon.nas.HarmonyUtil.isHarmonyOS", codec,
                api?.let { { _: List<Any?>, reply: (Result<Any?>) -> Unit -> it.isHarmonyOS(reply) } })
        }
    }
}
