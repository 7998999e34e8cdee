/*
 * Serializer object that reads an IBinder out of a Bundle by key, with a fixed class descriptor.
 */
package unnamed

import android.os.IBinder

object IBinderSerializer: DualSource<IBinder> {

    @JvmField
    val descriptor: SerialClassDescriptor = buildClassDescriptor(
        "android.os.IBinder",
        emptyArray(),
        DescriptorBuilderLambda(2)
    )

    @JvmStatic
    fun deserialize(decoder: BaseDecoder): IBinder {
        // Only a BundleDecoder is accepted; any other decoder fails this require with an
        // IllegalArgumentException.
        require(decoder is BundleDecoder) { unsupportedDecoderMessage(descriptor.serialName, decoder) }
        val bundle = decoder.bundle
        val key = decoder.key
        // keyNotFound always throws
        return bundle.getBinder(key) ?: keyNotFound(key)
    }
}
