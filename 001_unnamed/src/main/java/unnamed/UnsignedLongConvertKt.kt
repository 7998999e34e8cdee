package unnamed

/**
 * Converts this `Long`, read as an unsigned 64-bit value, to a `Double`.
 */
public fun Long.unsignedToDouble(): Double {
    // High 53 bits times 2048 plus low 11 bits; -1 gives 2^64-1, rounded to 1.8446744073709552E19.
    return ushr(11).toDouble() * 2048 + this.and(0x7FFL)
}

/**
 * Returns a string representation of [value], read as an unsigned 64-bit value, in the specified [radix].
 */
public fun unsignedToString(radix: Int, value: Long): String {
    if (value >= 0) return value.toString(radix)
    // Halve first so the division stays in the signed range, then correct quotient and remainder
    var quotient = value.ushr(1).div(radix.toLong()).shl(1)
    var rem = value - quotient * radix

    // At this point rem is below 2*radix. In radix 10, -1 gives quotient 1844674407370955160 and
    // rem 15, corrected to ...161 and 5.
    if (rem >= radix) {
        rem -= radix
        quotient += 1
    }

    return quotient.toString(radix) + rem.toString(radix)
}
