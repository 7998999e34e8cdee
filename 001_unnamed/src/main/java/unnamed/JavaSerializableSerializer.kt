/*
 * Reads and writes a Serializable in a Bundle under the key carried by the decoder or encoder.
 * Both must be the exact types checked by require, or an IllegalArgumentException is thrown.
 */
package unnamed

import android.os.Build
import android.os.Bundle

import java.io.Serializable

abstract class JavaSerializableSerializer<T : Serializable> : SA0<T> {
    @JvmField
    val descriptor: QP1 = UP1.a("java.io.Serializable", arrayOf(), QF0(2))

    override fun a(): MP1 = descriptor

    override fun b(decoder: P0): T {
        require(decoder is cI1) { xw.a(descriptor.a, decoder) }
        val bundle: Bundle = decoder.a
        val key = decoder.c
        val serializableClass = Serializable::class
        val javaClass = serializableClass.java
        // From API 34 on, the typed lookup is used. Earlier releases use getSerializable and drop
        // any value that is not Serializable. A missing value goes to gI1.e with the key.
        val serializable = if (Build.VERSION.SDK_INT >= 34) {
            Aw.a.d(bundle, key, javaClass)
        } else {
            @Suppress("DEPRECATION")
            val value = bundle.getSerializable(key)
            if (javaClass.isInstance(value)) value else null
        } ?: gI1.e(key)
        @Suppress("UNCHECKED_CAST")
        return serializable as T
    }

    override fun c(encoder: R0, value: T) {
        require(encoder is dI1) { xw.b(descriptor.a, encoder) }
        val bundle: Bundle = encoder.a_5
        val key = encoder.c
        bundle.putSerializable(key, value)
    }
}
