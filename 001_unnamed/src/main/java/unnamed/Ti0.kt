/*
 * Converts sp to dp from parallel tables, a holding sp points and b their dp values. binarySearch
 * needs a sorted ascending. Equality, hash and text all follow the array contents.
 */
package unnamed

import kotlin.math.absoluteValue
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sign

/**
 * A hard coded map from sp values to dp values. Between known points the dp value is linearly
 * interpolated; beyond the last point it is scaled by the last point's dp/sp ratio.
 */
class Ti0(
    private val a: FloatArray,
    private val b: FloatArray
) : Ri0 {

    init {
        require(a.size == b.size && a.isNotEmpty()) {
            "Array lengths must match and be nonzero"
        }
    }

    override fun a(sp: Float): Float {
        val sign = sp.sign
        val spAbs = sp.absoluteValue
        // A hit returns the table dp with the input's sign; a miss returns -(insertion point) - 1.
        val idx = a.binarySearch(spAbs)
        if (idx >= 0) {
            return b[idx] * sign
        }
        // This is the point just below spAbs, or -1 below the first; e.g. with a=[10,20], sp 15
        // gives idx -2, so 0.
        val spMinIdx = -idx - 2
        return if (spMinIdx < a.size - 1) {
            val spMin: Float
            val dpMin: Float
            val spMax: Float
            val dpMax: Float
            if (spMinIdx != -1) {
                spMin = a[spMinIdx]
                spMax = a[spMinIdx + 1]
                dpMin = b[spMinIdx]
                dpMax = b[spMinIdx + 1]
            } else {
                // Below the first point, interpolate from (0,0): with b=[15,30], sp 5 gives 7.5.
                spMin = 0f
                spMax = a[0]
                dpMin = 0f
                dpMax = b[0]
            }
            // This avoids dividing by zero when the bounding points coincide; sp 15 between 10 and
            // 20 gives 0.5, so dp 22.5.
            val spProportion = if (spMax == spMin) 0f else (spAbs - spMin) / (spMax - spMin)
            val spPropInBounds = max(0f, min(1f, spProportion))
            val dpAbs = dpMin + spPropInBounds * (dpMax - dpMin)
            dpAbs * sign
        } else {
            val maxSp = a[a.size - 1]
            val maxDp = b[b.size - 1]
            if (maxSp == 0f) {
                return 0f
            }
            // Beyond the last point, dp scales by the last ratio: 30/20 = 1.5, so sp 40 gives 60,
            // and sp keeps its own sign.
            val factor = maxDp / maxSp
            (factor * sp)  // extrapolate
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Ti0) return false

        return a.contentEquals(other.a) &&
                b.contentEquals(other.b)
    }

    override fun hashCode(): Int {
        var result = a.contentHashCode()
        result = 31 * result + b.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "FontScaleConverter{" +
                "fromSpValues=${a.contentToString()}" +
                ", toDpValues=${b.contentToString()}}"
    }
}
