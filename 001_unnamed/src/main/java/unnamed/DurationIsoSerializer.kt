/*
 * kotlinx.serialization serializer that stores a Duration as its ISO-8601 string and parses it
 * back. For example, 90 seconds is written as PT1M30S.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlin.time.Duration

internal object DurationIsoSerializer : KSerializer<Duration> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("kotlin.time.Duration", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Duration) = encoder.encodeString(value.toIsoString())
    override fun deserialize(decoder: Decoder): Duration {
        val isoString = decoder.decodeString()
        // parseIsoString throws IllegalArgumentException on malformed text, so a bad value makes
        // decoding fail.
        return Duration.parseIsoString(isoString)
    }
}
