/*
 * Singleton that sends each of a, b and c on to field a, which is built by r11(Unit).
 */
package unnamed

object Yi2 : SA0<Unit> {
    @JvmField
    val a = r11(Unit)

    override fun a(): MP1 {
        return a.a()
    }

    override fun b(decoder: P0): Unit {
        a.b(decoder)
    }

    override fun c(encoder: R0, value: Unit) {
        a.c(encoder, value)
    }
}
