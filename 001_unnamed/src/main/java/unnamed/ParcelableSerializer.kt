/*
 * Works only with the bundle-backed encoder and decoder. Each direction checks the type with
 * require, so any other format gets an IllegalArgumentException whose message names the
 * descriptor's serial name.
 */
package unnamed

import android.os.Parcelable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes a [Parcelable] value directly into the backing bundle under the current key.
 */
abstract class ParcelableSerializer<T: Parcelable>: DualSource<T> {
    final override val descriptor: SerialDescriptor =
        DescriptorBuilder.buildClassDescriptor("android.os.Parcelable", arrayOf(), ItemKindFunction(2))

    final override fun serialize(encoder: Encoder, value: T) {
        require(encoder is BundleEncoder) { SerializerErrors.encoderMessage(descriptor.serialName, encoder) }
        encoder.bundle.putParcelable(encoder.key, value)
    }
    final override fun deserialize(decoder: Decoder): T {
        require(decoder is DecoderImpl) { SerializerErrors.decoderMessage(descriptor.serialName, decoder) }
        val key = decoder.key
        // A missing or null entry is handed to BundleErrors.keyNotFound. The read asks only for
        // Parcelable, so the cast to T is unchecked and a wrongly typed entry fails only where the
        // caller uses it.
        val parcelable = ParcelableReader.read(decoder.bundle, key, Parcelable::class.java)
            ?: BundleErrors.keyNotFound(key)
        @Suppress("UNCHECKED_CAST")
        return parcelable as T
    }
}
