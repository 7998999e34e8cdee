/*
 * Reads and writes CharSequence values directly against the coder's key/value source, using the
 * entry under the coder's current key. Only DecoderImpl and BundleEncoder are supported, and any
 * other decoder or encoder fails with IllegalArgumentException.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CharSequenceSerializer : KSerializer<CharSequence> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("kotlin.CharSequence")
    override fun deserialize(decoder: Decoder): CharSequence {
        // A null entry is not returned. BundleHelper.missingKey handles that case and receives the
        // key that was not found.
        return when (decoder) {
            is DecoderImpl -> decoder.source.getCharSequence(decoder.currentKey)
                ?: BundleHelper.missingKey(decoder.currentKey)
            else -> throw IllegalArgumentException(unsupportedMessage(descriptor.serialName, decoder))
        }
    }

    override fun serialize(encoder: Encoder, value: CharSequence) {
        when (encoder) {
            is BundleEncoder -> encoder.source.putCharSequence(encoder.currentKey, value)
            else -> throw IllegalArgumentException(unsupportedEncoderMessage(descriptor.serialName, encoder))
        }
    }
}
