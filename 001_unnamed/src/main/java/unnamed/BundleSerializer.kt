/*
 * Lets kotlinx.serialization carry an Android Bundle as one value inside the Bundle-backed encoder
 * and decoder. It reads or writes the Bundle directly against the codec's source bundle and
 * current key, without walking any fields. Any other kind of encoder or decoder is rejected with
 * IllegalArgumentException.
 */
package unnamed

import android.os.Bundle
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object BundleSerializer : KSerializer<Bundle> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("androidx.savedstate.SavedState") { }

    override fun deserialize(decoder: Decoder): Bundle = when (decoder) {
        !is DecoderImpl -> throw IllegalArgumentException(
            unexpectedDecoder(
                serialName = descriptor.serialName,
                actualDecoder = decoder,
            )
        )
        else -> {
            val self = (decoder as DecoderImpl)
            val bundle = self.source
            val currentKey = self.currentKey
            when {
                // An empty key means the Bundle is the root value, so the source bundle itself is
                // returned rather than a nested entry.
                currentKey == "" -> bundle
                else -> BundleHelper.decodeKey(bundle, currentKey)
            }
        }
    }

    override fun serialize(encoder: Encoder, value: Bundle) {
        when (encoder) {
            !is BundleEncoder -> throw IllegalArgumentException(
                unexpectedEncoder(
                    serialName = descriptor.serialName,
                    actualEncoder = encoder,
                )
            )

            else -> {
                val self = (encoder as BundleEncoder)
                val bundle = self.source
                val currentKey = self.currentKey
                when {
                    // At the root, the value's entries are merged into the source bundle with
                    // putAll, which replaces any entries that have the same keys.
                    currentKey == "" -> bundle.putAll(value)
                    else -> LifecycleListeners.putNested(currentKey, bundle, value)
                }
            }
        }
    }
}
