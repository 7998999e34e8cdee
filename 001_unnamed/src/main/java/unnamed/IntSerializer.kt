/*
 * Serializes Int values, writing through encoder.k and reading through Decoder.decodeInt.
 */
package unnamed

object IntSerializer : SA0<Int> {
    val descriptor: jt1 = jt1("kotlin.Int", ht1.f.a)

    override fun a(): MP1 = descriptor

    override fun c(encoder: R0, value: Int) = encoder.k(value)
    override fun b(decoder: Decoder): Int = decoder.decodeInt()
}
