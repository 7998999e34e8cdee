/*
 * Clamps Double, Float, Int and Long values into a closed range and rejects a range whose minimum
 * exceeds its maximum. It also adds a stepping helper for IntRange and a builder for a range with
 * an exclusive end.
 */
@file:JvmName("CoercionUtils")

package unnamed

fun coerceDouble(value: Double, minimumValue: Double, maximumValue: Double): Double {
    // Equal bounds are allowed: coerceInt(7, 3, 3) returns 3.
    if (minimumValue > maximumValue) {
        throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    }
    // A NaN value fails both comparisons and is returned unchanged.
    if (value < minimumValue) {
        return minimumValue
    }
    if (value > maximumValue) {
        return maximumValue
    }
    return value
}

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

/**
 * For example, (0..10).step(3) yields 0, 3, 6, 9, because fromClosedRange stops at the last
 * element that fits.
 */
fun IntRange.step(step: Int): IntProgression {
    // Only the size comes from the caller; the sign is taken from the range's own step.
    if (step <= 0) {
        throw IllegalArgumentException("Step must be positive, was: $step.")
    }
    // keep the direction of the original progression
    return IntProgression.fromClosedRange(this.first, this.last, if (this.step <= 0) -step else step)
}

fun rangeUntil(start: Int, end: Int): IntRange {
    // Here end - 1 would overflow, so the empty range is returned instead. For example,
    // rangeUntil(0, 5) gives 0..4.
    if (end <= Int.MIN_VALUE) {
        return IntRange.EMPTY
    }
    // When start equals end the result is empty; for example, rangeUntil(5, 5) gives 5..4.
    return IntRange(start, end - 1)
}
