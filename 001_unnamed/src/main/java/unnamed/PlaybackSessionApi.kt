/*
 * Exposes a set of host-side playback session operations to Flutter over named message channels.
 * setUp binds one BasicMessageChannel per interface method. Each handler unpacks the incoming
 * argument list and calls the matching method on the given implementation. It then replies with a
 * one-element list holding the result, or null for methods without a result. Any Throwable from
 * the call is answered with whatever wrapError builds. Passing a null implementation removes every
 * handler instead, so calls from Flutter on these channels no longer reach this side.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/**
 * Every method here is reached only through the channel handlers that setUp registers. Arguments
 * and results must be types that the codec below can carry.
 */
interface PlaybackSessionApi {
    fun initialize(): PlaybackSessionCapabilities
    fun synchronize(message: PlaybackSyncMessage)
    fun registerParticipant(state: PlaybackParticipantState)
    fun unregisterParticipant(sessionId: Long, participantId: String, participantToken: String)
    fun requestActivation(state: PlaybackParticipantState): MessageTriple
    fun reportParticipantState(sessionId: Long, participantId: String, participantToken: String)
    fun reportUserStopped(message: MessageSeptet)
    fun reportRemoteUserPaused(sessionId: Long, participantId: String, participantToken: String)
    fun acknowledgeCommand(commandId: Long): CommandAckResult
    /**
     * The companion holds the shared codec and the registration routine, so callers never need an
     * instance to wire the channels.
     */
    companion object {
        /** The codec used by PlaybackSessionApi. */
        val codec: MessageCodec<Any?> by lazy {
            // Every channel registered in setUp uses this one codec object, created on first
            // access.
            PlaybackSessionApiCodec
        }
        /** Sets up an instance of `PlaybackSessionApi` to handle messages through the `binaryMessenger`. */
        @JvmOverloads
        fun setUp(binaryMessenger: BinaryMessenger, api: PlaybackSessionApi?, messageChannelSuffix: String = "") {
            // The suffix lets several instances share one messenger under different channel names.
            // An empty suffix adds nothing, while "tab" becomes ".tab", giving a name ending in
            // "initialize.tab".
            var separatedMessageChannelSuffix = messageChannelSuffix
            separatedMessageChannelSuffix = if (separatedMessageChannelSuffix.isNotEmpty()) ".$separatedMessageChannelSuffix" else ""
            run {
                // The channel name is a fixed prefix, the method name and the separated suffix, so
                // both sides must agree on all three.
                val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.trim_playback_session_plugin.HostPlaybackSessionApi.initialize$separatedMessageChannelSuffix", codec)
                // With a non-null api a handler is installed; with null the else branch clears any
                // handler left on this name.
                if (api != null) {
                    channel.setMessageHandler { _, reply ->
                        val wrapped: List<Any?> = try {
                            // The result is wrapped in a single-element list, so the reply always
                            // has the same shape, whether it carries a result or an error.
                            listOf(api.initialize())
                        } catch (exception: Throwable) {
                            // Catching Throwable rather than Exception means Errors from the
                            // implementation are also turned into an error reply instead of
                            // escaping the handler.
                            wrapError(exception)
                        }
                        reply.reply(wrapped)
                    }
                } else {
                    // Clearing the handler is how setUp(messenger, null) unbinds a previously
                    // registered implementation.
                    channel.setMessageHandler(null)
                }
            }
            run {
                val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.trim_playback_session_plugin.HostPlaybackSessionApi.synchronize$separatedMessageChannelSuffix", codec)
                if (api != null) {
                    channel.setMessageHandler { message, reply ->
                        val args = message as List<Any?>
                        val messageArg = args[0] as PlaybackSyncMessage
                        val wrapped: List<Any?> = try {
                            api.synchronize(messageArg)
                            // Methods without a result reply with a list holding null, which tells
                            // the caller the call completed.
                            listOf(null)
                        } catch (exception: Throwable) {
                            wrapError(exception)
                        }
                        reply.reply(wrapped)
                    }
                } else {
                    channel.setMessageHandler(null)
                }
            }
            run {
                val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.trim_playback_session_plugin.HostPlaybackSessionApi.registerParticipant$separatedMessageChannelSuffix", codec)
                if (api != null) {
                    channel.setMessageHandler { message, reply ->
                        val args = message as List<Any?>
                        val stateArg = args[0] as PlaybackParticipantState
                        val wrapped: List<Any?> = try {
                            api.registerParticipant(stateArg)
                            listOf(null)
                        } catch (exception: Throwable) {
                            wrapError(exception)
                        }
                        reply.reply(wrapped)
                    }
                } else {
                    channel.setMessageHandler(null)
                }
            }
            run {
                val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.trim_playback_session_plugin.HostPlaybackSessionApi.unregisterParticipant$separatedMessageChannelSuffix", codec)
                if (api != null) {
                    channel.setMessageHandler { message, reply ->
                        val args = message as List<Any?>
                        // A 64-bit id may arrive as Int when its value is small, so both forms are
                        // widened to Long. For example, Int 7 becomes 7L, and a Long passes
                        // through unchanged; any other type fails the cast.
                        val sessionIdArg = args[0].let { num -> if (num is Int) num.toLong() else num as Long }
                        // The participant id and token are taken in the same positions the
                        // interface declares, at indexes 1 and 2.
                        val participantIdArg = args[1] as String
                        val participantTokenArg = args[2] as String
                        val wrapped: List<Any?> = try {
                            api.unregisterParticipant(sessionIdArg, participantIdArg, participantTokenArg)
                            listOf(null)
                        } catch (exception: Throwable) {
                            wrapError(exception)
                        }
                        reply.reply(wrapped)
                    }
                } else {
                    channel.setMessageHandler(null)
                }
            }
            run {
                val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.trim_playback_session_plugin.HostPlaybackSessionApi.requestActivation$separatedMessageChannelSuffix", codec)
                if (api != null) {
                    channel.setMessageHandler { message, reply ->
                        val args = message as List<Any?>
                        val stateArg = args[0] as PlaybackParticipantState
                        val wrapped: List<Any?> = try {
                            // The MessageTriple returned by requestActivation is the only payload
                            // of the reply list.
                            listOf(api.requestActivation(stateArg))
                        } catch (exception: Throwable) {
                            wrapError(exception)
                        }
                        reply.reply(wrapped)
                    }
                } else {
                    channel.setMessageHandler(null)
                }
            }
            run {
                val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.trim_playback_session_plugin.HostPlaybackSessionApi.reportParticipantState$separatedMessageChannelSuffix", codec)
                if (api != null) {
                    channel.setMessageHandler { message, reply ->
                        val args = message as List<Any?>
                        // Same Int-or-Long widening as for unregisterParticipant, since the
                        // session id may be encoded either way.
                        val sessionIdArg = args[0].let { num -> if (num is Int) num.toLong() else num as Long }
                        val participantIdArg = args[1] as String
                        val participantTokenArg = args[2] as String
                        val wrapped: List<Any?> = try {
                            api.reportParticipantState(sessionIdArg, participantIdArg, participantTokenArg)
                            listOf(null)
                        } catch (exception: Throwable) {
                            wrapError(exception)
                        }
                        reply.reply(wrapped)
                    }
                } else {
                    channel.setMessageHandler(null)
                }
            }
            run {
                val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.trim_playback_session_plugin.HostPlaybackSessionApi.reportUserStopped$separatedMessageChannelSuffix", codec)
                if (api != null) {
                    channel.setMessageHandler { message, reply ->
                        val args = message as List<Any?>
                        // The whole report arrives as one MessageSeptet object in the first
                        // position, rather than as separate arguments.
                        val messageArg = args[0] as MessageSeptet
                        val wrapped: List<Any?> = try {
                            api.reportUserStopped(messageArg)
                            listOf(null)
                        } catch (exception: Throwable) {
                            wrapError(exception)
                        }
                        reply.reply(wrapped)
                    }
                } else {
                    channel.setMessageHandler(null)
                }
            }
            run {
                val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.trim_playback_session_plugin.HostPlaybackSessionApi.reportRemoteUserPaused$separatedMessageChannelSuffix", codec)
                if (api != null) {
                    channel.setMessageHandler { message, reply ->
                        val args = message as List<Any?>
                        // Same Int-or-Long widening of the session id as in the other
                        // session-scoped handlers.
                        val sessionIdArg = args[0].let { num -> if (num is Int) num.toLong() else num as Long }
                        val participantIdArg = args[1] as String
                        val participantTokenArg = args[2] as String
                        val wrapped: List<Any?> = try {
                            api.reportRemoteUserPaused(sessionIdArg, participantIdArg, participantTokenArg)
                            listOf(null)
                        } catch (exception: Throwable) {
                            wrapError(exception)
                        }
                        reply.reply(wrapped)
                    }
                } else {
                    channel.setMessageHandler(null)
                }
            }
            run {
                val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.trim_playback_session_plugin.HostPlaybackSessionApi.acknowledgeCommand$separatedMessageChannelSuffix", codec)
                if (api != null) {
                    channel.setMessageHandler { message, reply ->
                        val args = message as List<Any?>
                        // The command id is widened the same way, so an id of 42 sent as Int
                        // reaches acknowledgeCommand as 42L.
                        val commandIdArg = args[0].let { num -> if (num is Int) num.toLong() else num as Long }
                        val wrapped: List<Any?> = try {
                            // The CommandAckResult goes back to Flutter as the single element of
                            // the reply list.
                            listOf(api.acknowledgeCommand(commandIdArg))
                        } catch (exception: Throwable) {
                            wrapError(exception)
                        }
                        reply.reply(wrapped)
                    }
                } else {
                    channel.setMessageHandler(null)
                }
            }
        }
    }
}
