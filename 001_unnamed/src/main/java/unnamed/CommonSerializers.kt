/*
 * Holds named serializer values, created once when the object is first accessed; the int and
 * string ones wrap the kotlinx built-in serializers for those types.
 */
package unnamed

import kotlinx.serialization.builtins.serializer

object CommonSerializers {
    val intSerializer =
        yw.b(Int.serializer()).b

    val stringSerializer =
        yw.b(String.serializer()).b

    val booleanSerializer =
        rv.c.b

    val longSerializer =
        kA.c.b

    val floatSerializer =
        IZ.c.b

    val doubleSerializer =
        Nd0.c.b

    val charSerializer =
        Cy0.c.b

    val byteSerializer =
        MH0.c.b

    val stringMapSerializer =
        yw.a(
            String::class,
            String.serializer()
        ).c
}
