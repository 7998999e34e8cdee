/*
 * Decodes a CharSequence array by reading the decoder's current key from its source; only
 * DecoderImpl decoders are accepted, and any other decoder raises IllegalArgumentException with a
 * message built from the descriptor name.
 */
package unnamed

public object CharSequenceArraySerializer : ValueSerializer<Array<CharSequence>> {
    @JvmField
    public val arrayDescriptor: TypeDescriptor = Descriptors.build(
        "kotlin.Array<kotlin.CharSequence>",
        arrayOf<DescriptorArgument>(),
        DescriptorBuilderAction(2),
    )

    @JvmStatic
    public fun decode(decoder: ValueDecoder): Array<CharSequence> {
        if (decoder !is DecoderImpl) {
            val illegalArgumentException = IllegalArgumentException(
                SerializationExceptions.decoderMismatchMessage(arrayDescriptor.name, decoder).toString(),
            )
            throw illegalArgumentException
        }
        val source = decoder.source
        val currentKey = decoder.currentKey
        val charSequenceArray = source.getCharSequenceArray(currentKey)
        // An absent key is reported through BundleHelper.missingKey, so decoding never returns
        // null.
        if (charSequenceArray == null) {
            BundleHelper.missingKey(currentKey)
            throw NullPointerException()
        }
        return charSequenceArray
    }
}
