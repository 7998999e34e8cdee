/*
 * Holds compression limits as a size part and a duration part; both are lateinit, so each must be
 * assigned before it is read.
 */
package unnamed

class CompressConstraints {
    lateinit var durationConstraint: DurationConstraint

    lateinit var sizeConstraint: SizeConstraint

    /**
     * With a min of 1000 and a max of 60000, this returns ["1000", "60000"].
     */
    fun toDurationStrings(): Array<String> {
        val l = durationConstraint.minDuration
        val ls = arrayOf(l, durationConstraint.maxDuration)
        return ls.map { it.toString() }.toTypedArray()
    }

    class SizeConstraint {
        var minWidth = 0
        var minHeight = 0
        var maxWidth = 0
        var maxHeight = 0
        var keepRatio = false
    }

    class DurationConstraint {
        var minDuration = 0L
        var maxDuration = 0L
        var exact = false
    }
}
