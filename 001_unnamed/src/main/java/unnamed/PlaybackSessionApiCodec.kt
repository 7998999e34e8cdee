/*
 * Extends Flutter's standard message codec with six playback-session message classes so they can
 * cross the platform channel. Each class is written as a one-byte tag from 128 to 133, followed by
 * its fields as a plain list, and readValueOfType turns a tag plus its list back into the object.
 * Field positions must match on both sides: writeValue fixes the order, and the reader indexes the
 * list by the same positions. Tags it does not know are left to the standard codec.
 */
package unnamed

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

object PlaybackSessionApiCodec : StandardMessageCodec() {

    /**
     * The tag arrives as a signed byte, so the tags 128 to 133 written by writeValue show up here
     * as -128 to -123. If the value after the tag is not a list, the safe cast yields null and the
     * method returns null instead of an object.
     */
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        return when (type) {
            (-128).toByte() ->
                (readValue(buffer) as? List<Any?>)?.let {
                    // The third field is widened to Long because the standard codec can hand back
                    // a small number as Int rather than Long.
                    MessageTriple(
                        it[0] as String?,
                        it[1] as String?,
                        it[2].let { v -> if (v is Int) v.toLong() else v as Long? },
                    )
                }
            (-127).toByte() ->
                (readValue(buffer) as? List<Any?>)?.let {
                    // Indexes 0 to 5 follow the order writeValue uses for
                    // PlaybackCommandAckMessage: commandId, eventSequence, engineEpoch, accepted,
                    // isPlaying, errorCode.
                    PlaybackCommandAckMessage(
                        it[0] as String?,
                        it[1].let { v -> if (v is Int) v.toLong() else v as Long? },
                        it[2] as String?,
                        it[3] as Boolean?,
                        it[4] as Boolean?,
                        it[5] as String?,
                    )
                }
            (-126).toByte() ->
                (readValue(buffer) as? List<Any?>)?.let {
                    // Both numeric fields, generation at index 1 and sequence at index 6, get the
                    // same Int-to-Long widening.
                    MessageSeptet(
                        it[0] as String?,
                        it[1].let { v -> if (v is Int) v.toLong() else v as Long? },
                        it[2] as String?,
                        it[3] as Boolean?,
                        it[4] as Boolean?,
                        it[5] as Boolean?,
                        it[6].let { v -> if (v is Int) v.toLong() else v as Long? },
                    )
                }
            (-125).toByte() ->
                (readValue(buffer) as? List<Any?>)?.let {
                    PlaybackParticipantState(
                        it[0] as String?,
                        it[1].let { v -> if (v is Int) v.toLong() else v as Long? },
                        it[2] as String?,
                        it[3] as Boolean?,
                        it[4] as Boolean?,
                        it[5] as String?,
                    )
                }
            (-124).toByte() ->
                (readValue(buffer) as? List<Any?>)?.let {
                    // Apart from the leading string, every field is a Boolean, so no widening is
                    // needed.
                    PlaybackSessionCapabilities(
                        it[0] as String?,
                        it[1] as Boolean?,
                        it[2] as Boolean?,
                        it[3] as Boolean?,
                        it[4] as Boolean?,
                        it[5] as Boolean?,
                        it[6] as Boolean?,
                    )
                }
            (-123).toByte() ->
                (readValue(buffer) as? List<Any?>)?.let {
                    // MessageWrapper builds itself from the list, so its fromList must follow the
                    // same seven-field order that writeValue uses.
                    MessageWrapper.fromList(it)
                }
            else -> super.readValueOfType(type, buffer)
        }
    }
    /**
     * The custom types are matched before the fallback; anything else, including the lists built
     * here, goes to the standard codec.
     */
    override fun writeValue(stream: ByteArrayOutputStream, value: Any?)   {
        when (value) {
            is MessageTriple -> {
                // write keeps only the low eight bits, so 128 becomes the byte 0x80, which reads
                // back as (-128).toByte().
                stream.write(128)
                // The list is written through this same writeValue, so the standard codec encodes
                // it as a list and each element passes back through this override.
                writeValue(stream, listOf(value.first,
                            value.second,
                            value.third,))
            }
            is PlaybackCommandAckMessage -> {
                stream.write(129)
                writeValue(stream, listOf(value.commandId,
                            value.eventSequence,
                            value.engineEpoch,
                            value.accepted,
                            value.isPlaying,
                            value.errorCode,))
            }
            is MessageSeptet -> {
                stream.write(130)
                writeValue(stream, listOf(value.participantId,
                            value.generation,
                            value.engineEpoch,
                            value.isPlaying,
                            value.userWantsPlayback,
                            value.sessionActive,
                            value.sequence,))
            }
            is PlaybackParticipantState -> {
                stream.write(131)
                writeValue(stream, listOf(value.participantId,
                            value.generation,
                            value.engineEpoch,
                            value.isPlaying,
                            value.userWantsPlayback,
                            value.mediaContextId,))
            }
            is PlaybackSessionCapabilities -> {
                stream.write(132)
                writeValue(stream, listOf(value.operatingMode,
                            value.coordinatesPlaybackOwnership,
                            value.managesSystemInterruptions,
                            value.managesSessionActivation,
                            value.managesOutputRoutes,
                            value.emitsCoordinatorCommands,
                            value.supportsForegroundInterruptionRecovery,))
            }
            is MessageWrapper -> {
                stream.write(133)
                writeValue(stream, listOf(value.eventSequence,
                            value.acknowledgedEventSequence,
                            value.ownerParticipantId,
                            value.ownerGeneration,
                            value.activeLeaseId,
                            value.pendingInterruptionTicketId,
                            value.pendingRouteTransitionTicketId,))
            }
            else -> super.writeValue(stream, value)
        }
    }
}
