/*
 * Casts its argument to XB, throwing ClassCastException otherwise, and returns Xi2.a.
 */
package unnamed

class SerialDescriptorInit : Sk0<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        p1 as XB
        return Xi2.a
    }
}
