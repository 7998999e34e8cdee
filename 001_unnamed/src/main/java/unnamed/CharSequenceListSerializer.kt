/*
 * Writes a CharSequence list straight into an Android Bundle under the encoder's current key, and
 * reads it back from the decoder's key.
 */
package unnamed

object CharSequenceListSerializer : KSerializer<List<CharSequence>> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("kotlin.collections.List<kotlin.CharSequence>", *emptyArray<SerialDescriptor>()) {}
    override fun serialize(encoder: Encoder, value: List<CharSequence>) {
        // Any encoder or decoder that is not Bundle-backed fails this require with an
        // IllegalArgumentException.
        require(encoder is BundleEncoder) { encoderMismatchMessage(descriptor.serialName, encoder) }
        encoder.bundle.putCharSequenceArrayList(encoder.key, asArrayList(value))
    }
    override fun deserialize(decoder: Decoder): ArrayList<CharSequence> {
        require(decoder is BundleDecoder) { decoderMismatchMessage(descriptor.serialName, decoder) }
        val key = decoder.key
        // A missing key goes to bundleMiss instead of returning null.
        return decoder.bundle.getCharSequenceArrayList(key) ?: bundleMiss(key)
    }
}
