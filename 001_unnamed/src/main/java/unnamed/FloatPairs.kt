package unnamed

import kotlin.math.sign

// Each value packs a float in the high 32 bits and a flag in the low 32 bits;
// flagged values sort first, otherwise the floats are compared.
fun compareFloatPairs(left: Long, right: Long): Int {
    val first = (left and 0xffffffffL).toInt() != 0
    val second = (right and 0xffffffffL).toInt() != 0
    if (first != second) {
        return if (first) {
            -1
        } else {
            1
        }
    }
    // Sign of the float difference: 1.5 against 2.0 gives -1; NaN gives 0.
    return sign(Float.fromBits((left shr 32).toInt()) - Float.fromBits((right shr 32).toInt())).toInt()
}
