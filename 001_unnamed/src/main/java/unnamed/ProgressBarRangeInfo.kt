/*
 * Range holder whose current value and steps are fixed at 0, so equality depends only on range.
 */
package unnamed

class ProgressBarRangeInfo(
    val range: FloatBounds,
) {
    init {
        // current is always 0
        val current = 0F
        require(!current.isNaN()) { "current must not be NaN" }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is ProgressBarRangeInfo && range == other.range
    }

    override fun hashCode(): Int {
        // 0F.hashCode() is 0, so the result is range.hashCode() * 31.
        return (0F.hashCode() * 31 + range.hashCode()) * 31
    }

    override fun toString(): String {
        return "ProgressBarRangeInfo(current=0.0, range=$range, steps=0)"
    }

    companion object {
        @JvmField
        val Indeterminate: ProgressBarRangeInfo = ProgressBarRangeInfo(FloatBounds(0F, 0F))
    }
}
