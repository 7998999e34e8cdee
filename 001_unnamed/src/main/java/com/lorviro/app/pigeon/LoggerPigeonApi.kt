/*
 * Binds one channel per log level, named by the level's letter under the LoggerPigeonApi prefix.
 * Each line of the Dart log goes to the matching api method with the standard codec.
 */
package com.lorviro.app.pigeon

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

/** Flutter to host: a line of the Dart log at one of five levels. */
interface LoggerPigeonApi {
    fun d(tag: String, logContent: String)
    fun e(tag: String, logContent: String, extra: String?)
    fun i(tag: String, logContent: String)
    fun v(tag: String, logContent: String)
    fun w(tag: String, logContent: String)

    companion object {
        val codec: MessageCodec<Any?> by lazy { StandardMessageCodec() }

        /** Sets up [api] on [binaryMessenger]; a null [api] removes the handlers. */
        fun setUp(binaryMessenger: BinaryMessenger, api: LoggerPigeonApi?) {
            // Only e takes a third argument. getOrNull lets a two-element message through with a
            // null extra instead of failing on the index.
            val levels: Map<String, (LoggerPigeonApi, List<Any?>) -> Unit> = mapOf(
                "d" to { a, args -> a.d(args[0] as String, args[1] as String) },
                "e" to { a, args -> a.e(args[0] as String, args[1] as String, args.getOrNull(2) as String?) },
                "i" to { a, args -> a.i(args[0] as String, args[1] as String) },
                "v" to { a, args -> a.v(args[0] as String, args[1] as String) },
                "w" to { a, args -> a.w(args[0] as String, args[1] as String) },
            )
            // Every handler replies with a one-element list holding null once the api returns. A
            // cast failure on a missing tag or text comes back to Dart as a wrapped error.
            for ((level, log) in levels) {
                handleFromDart(binaryMessenger, "dev.flutter.pigeon.nas.LoggerPigeonApi.$level", codec,
                    api?.let { { args: List<Any?> -> log(it, args); null } })
            }
        }
    }
}
