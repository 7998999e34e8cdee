package unnamed

// Both radii packed into one Long: x in the high 32 bits, y in the low 32 bits.
@JvmField
val ZeroCornerRadius: Long =
    (0.0f.toRawBits().toLong() shl 32) or (0.0f.toRawBits().toLong() and 0xFFFFFFFFL)

/**
 * Compares raw bits, so 0.0 and -0.0 are unequal.
 */
fun cornerRadiusEquals(first: Long, second: Long): Boolean = first == second

fun cornerRadiusX(packed: Long): Float = Float.fromBits((packed shr 32).toInt())

fun cornerRadiusY(packed: Long): Float = Float.fromBits((packed and 0xFFFFFFFFL).toInt())

/**
 * Equal radii print as circular, others as elliptical; NaN radii are never equal.
 */
fun describe(packed: Long): String = if (cornerRadiusX(packed) == cornerRadiusY(packed)) {
    "CornerRadius.circular(${floatToString(cornerRadiusX(packed))})"
} else {
    "CornerRadius.elliptical(${floatToString(cornerRadiusX(packed))}, ${floatToString(cornerRadiusY(packed))})"
}
