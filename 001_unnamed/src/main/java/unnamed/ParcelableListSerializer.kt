/*
 * Writes and reads the whole list as one parcelable array list under the current bundle key,
 * instead of encoding elements one by one. Only the bundle encoder and decoder types are accepted.
 * Any other gets an IllegalArgumentException that names the descriptor's serial name.
 */
package unnamed

import android.os.Build
import android.os.Parcelable

/**
 * Serializer for List<Parcelable> values stored in a Bundle.
 */
object ParcelableListSerializer : KSerializer<List<Parcelable>> {
    override val descriptor = SerialDescriptors.buildClassSerialDescriptor(
        "kotlin.collections.List<android.os.Parcelable>",
        emptyArray(),
        ItemKindFunction(2)
    )

    override fun serialize(encoder: Encoder, value: List<Parcelable>) {
        if (encoder !is BundleEncoder) {
            val invalidArgumentMessage =
                SerializationExceptions.unsupportedEncoderMessage(
                    descriptor.serialName,
                    encoder
                )
                    .toString()
            throw IllegalArgumentException(invalidArgumentMessage)
        }

        val bundle = encoder.source
        val key = encoder.currentKey
        // Copied into an ArrayList because putParcelableArrayList takes that type.
        bundle.putParcelableArrayList(key, ArrayList(value))
    }

    override fun deserialize(decoder: Decoder): List<Parcelable> {
        if (decoder !is DecoderImpl) {
            val invalidArgumentMessage =
                SerializationExceptions.unsupportedDecoderMessage(
                    descriptor.serialName,
                    decoder
                )
                    .toString()
            throw IllegalArgumentException(invalidArgumentMessage)
        }

        val bundle = decoder.source
        val key = decoder.currentKey
        // From API 34 the lookup passes the element class. Older versions use the untyped getter.
        val parcelableArrayList = if (Build.VERSION.SDK_INT >= 34) {
            BundleReader.Api34Impl.getParcelableArrayList(bundle, key, Parcelable::class.java)
        } else {
            bundle.getParcelableArrayList<Parcelable>(key)
        }
        // An absent key is handed to keyNotFoundError, and its result is returned.
        return parcelableArrayList ?: BundleHelper.keyNotFoundError(key)
    }
}
