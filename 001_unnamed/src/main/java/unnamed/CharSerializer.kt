/*
 * Round-trips a Char by handing it to encoder.e and reading it back through decoder.f.
 */
package unnamed

object CharSerializer : SA0<Char> {
    val descriptor: jt1 = jt1("kotlin.Char", ht1.c_2.a)
    override fun a(): MP1 = descriptor
    override fun c(encoder: R0, value: Char) {
        encoder.e(value)
    }
    override fun b(decoder: P0): Char = decoder.f()
}
