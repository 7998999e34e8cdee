package unnamed

/**
 * With equal bounds the result is always that bound. A NaN value fails both comparisons and comes
 * back unchanged. For example, coerceDouble(15.0, 0.0, 10.0) returns 10.0.
 */
fun coerceDouble(value: Double, minimumValue: Double, maximumValue: Double): Double {
    if (minimumValue > maximumValue) {
        throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    }
    if (value < minimumValue) {
        return minimumValue
    }
    if (value > maximumValue) {
        return maximumValue
    }
    return value
}

/**
 * Same rules as coerceDouble: a NaN value fails both comparisons and is returned as is.
 */
fun coerceFloat(value: Float, minimumValue: Float, maximumValue: Float): Float {
    if (minimumValue > maximumValue) {
        throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    }
    if (value < minimumValue) {
        return minimumValue
    }
    if (value > maximumValue) {
        return maximumValue
    }
    return value
}

/**
 * For example, coerceInt(-3, 0, 10) returns 0 and coerceInt(7, 0, 10) returns 7.
 */
fun coerceInt(value: Int, minimumValue: Int, maximumValue: Int): Int {
    if (minimumValue > maximumValue) {
        throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    }
    if (value < minimumValue) {
        return minimumValue
    }
    if (value > maximumValue) {
        return maximumValue
    }
    return value
}

fun coerceLong(value: Long, minimumValue: Long, maximumValue: Long): Long {
    if (minimumValue > maximumValue) {
        throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    }
    if (value < minimumValue) {
        return minimumValue
    }
    if (value > maximumValue) {
        return maximumValue
    }
    return value
}

fun My0.step(step: Int): Ky0 {
    // Only the size comes from the caller; the sign is taken from f.
    if (step <= 0) {
        throw IllegalArgumentException("Step must be positive, was: $step.")
    }
    // keep the direction of the original progression
    return Ky0(this.d, this.e, if (this.f <= 0) -step else step)
}

fun rangeUntil(start: Int, end: Int): My0 {
    // Here end - 1 would overflow, so My0.g is returned instead. For example, rangeUntil(0, 5)
    // gives My0(0, 4, 1).
    if (end <= Int.MIN_VALUE) {
        return My0.g
    }
    return My0(start, end - 1, 1)
}
