/*
 * Routes five Flutter log levels to a native LogApi. setUp creates one BasicMessageChannel per
 * level, each named by its level letter plus an optional suffix, and all of them share one
 * StandardMessageCodec. Each handler reads a [tag, message] list and calls the matching method. It
 * replies [null] on success or wrapError's list on any Throwable. A null api removes all five
 * handlers, so setUp can also detach an implementation.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

/**
 * Interface for managing logging for various levels of severity.
 */
interface LogApi {
    /**
     * Each method is reached only through the channel ending in its own letter (e, d, v, i or w),
     * with arguments taken from the Dart side's list.
     */
    fun e(tag: String, message: String)
    fun d(tag: String, message: String)
    fun v(tag: String, message: String)
    fun i(tag: String, message: String)
    fun w(tag: String, message: String)

    companion object LogApiSetup {
        /** The codec used by LogApi. */
        val codec: MessageCodec<Any?> by lazy {
            // Built on first use and then reused for all channels; the Dart side has to encode
            // with the same standard codec.
            StandardMessageCodec()
        }

        /**
         * Sets up an instance of `LogApi` to handle messages through the `binaryMessenger`.
         */
        @JvmOverloads
        fun setUp(binaryMessenger: BinaryMessenger, api: LogApi?, messageChannelSuffix: String = "") {
            // An empty suffix adds nothing. A suffix of "main" turns the name ending in .v into
            // one ending in .v.main.
            val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
            // Each run block keeps its channel and handler local, so the five registrations can
            // reuse the same names.
            run {
                val channel = BasicMessageChannel<Any?>(
                    binaryMessenger,
                    "dev.flutter.pigeon.trim_common_plugin.TrimLogPigeonApi.v$separatedMessageChannelSuffix",
                    codec
                )
                // A handler is installed only for a non-null api; otherwise any handler on this
                // name is cleared.
                if (api != null) {
                    channel.setMessageHandler { message, reply ->

                        val args = message as List<Any?>
                        // These casts sit outside the try, so a list that is too short or holds
                        // non-strings throws here and never reaches wrapError.
                        val tagArg = args[0] as String
                        val messageArg = args[1] as String
                        var wrapped: List<Any?>
                        try {
                            // The v channel calls v. The methods return nothing, so success is
                            // signalled by the list [null].
                            api.v(tagArg, messageArg)
                            wrapped = listOf<Any?>(null)
                        } catch (exception: Throwable) {
                            wrapped = wrapError(exception)
                        }
                        // Exactly one reply is sent per message, whether the log call succeeded or
                        // failed.
                        reply.reply(wrapped)
                    }
                } else {
                    channel.setMessageHandler(null)
                }
            }
            // Same steps as the v block, bound to the d channel and api.d.
            run {
                val channel = BasicMessageChannel<Any?>(
                    binaryMessenger,
                    "dev.flutter.pigeon.trim_common_plugin.TrimLogPigeonApi.d$separatedMessageChannelSuffix",
                    codec
                )
                if (api != null) {
                    channel.setMessageHandler { message, reply ->

                        val args = message as List<Any?>
                        val tagArg = args[0] as String
                        val messageArg = args[1] as String
                        var wrapped: List<Any?>
                        try {
                            api.d(tagArg, messageArg)
                            wrapped = listOf<Any?>(null)
                        } catch (exception: Throwable) {
                            wrapped = wrapError(exception)
                        }
                        reply.reply(wrapped)
                    }
                } else {
                    channel.setMessageHandler(null)
                }
            }
            // Same steps again for i and api.i.
            run {
                val channel =
                    BasicMessageChannel<Any?>(
                        binaryMessenger,
                        "dev.flutter.pigeon.trim_common_plugin.TrimLogPigeonApi.i$separatedMessageChannelSuffix",
                        codec
                    )
                if (api != null) {
                    channel.setMessageHandler { message, reply ->

                        val args = message as List<Any?>
                        val tagArg = args[0] as String
                        val messageArg = args[1] as String
                        var wrapped: List<Any?>
                        try {
                            api.i(tagArg, messageArg)
                            wrapped = listOf<Any?>(null)
                        } catch (exception: Throwable) {
                            wrapped = wrapError(exception)
                        }
                        reply.reply(wrapped)
                    }
                } else {
                    channel.setMessageHandler(null)
                }
            }
            // Same steps for w and api.w.
            run {
                val channel =
                    BasicMessageChannel<Any?>(
                        binaryMessenger,
                        "dev.flutter.pigeon.trim_common_plugin.TrimLogPigeonApi.w$separatedMessageChannelSuffix",
                        codec
                    )
                if (api != null) {
                    channel.setMessageHandler { message, reply ->

                        val args = message as List<Any?>
                        val tagArg = args[0] as String
                        val messageArg = args[1] as String
                        var wrapped: List<Any?>
                        try {
                            api.w(tagArg, messageArg)
                            wrapped = listOf<Any?>(null)
                        } catch (exception: Throwable) {
                            wrapped = wrapError(exception)
                        }
                        reply.reply(wrapped)
                    }
                } else {
                    channel.setMessageHandler(null)
                }
            }
            // Last registration, for e; after setUp returns, all five names are either bound to
            // api or cleared.
            run {
                val channel =
                    BasicMessageChannel<Any?>(
                        binaryMessenger,
                        "dev.flutter.pigeon.trim_common_plugin.TrimLogPigeonApi.e$separatedMessageChannelSuffix",
                        codec
                    )
                if (api != null) {
                    channel.setMessageHandler { message, reply ->

                        val args = message as List<Any?>
                        val tagArg = args[0] as String
                        val messageArg = args[1] as String
                        var wrapped: List<Any?>
                        try {
                            api.e(tagArg, messageArg)
                            wrapped = listOf<Any?>(null)
                        } catch (exception: Throwable) {
                            wrapped = wrapError(exception)
                        }
                        reply.reply(wrapped)
                    }
                } else {
                    // With a null api this clears the e channel, like the four before it.
                    channel.setMessageHandler(null)
                }
            }
        }
    }
}
