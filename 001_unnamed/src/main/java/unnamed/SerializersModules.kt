/*
 * Merges two SerializersModules into one module that registers contextual serializers for Bundle,
 * Size, SizeF and SparseArray, so a format built with this module can handle those Android types.
 */
package unnamed

import android.os.Bundle
import android.util.Size
import android.util.SizeF
import android.util.SparseArray
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.contextual
import kotlinx.serialization.modules.plus

// Contextual serializers for Android platform types
object SerializersModules {
    val module: SerializersModule = run {
        val bundleModule = SerializersModule {
            contextual(BundleSerializer)
        }
        val platformModule = SerializersModule {
            contextual(SizeSerializer)
            contextual(SizeFSerializer)
            // SparseArray takes a type argument, so its serializer is built from the serializer
            // for the first argument.
            contextual(SparseArray::class) { argSerializers ->
                SparseArrayParcelableSerializer(argSerializers[0])
            }
        }
        bundleModule + platformModule
    }
}
