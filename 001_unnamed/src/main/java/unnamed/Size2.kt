/*
 * Pairs a Coil width and height Dimension with value equality; ZERO holds Undefined on both axes.
 */
package unnamed

import coil.size.Dimension

class Size2(
    val width: Dimension,
    val height: Dimension
) {
    companion object {
        @JvmField
        val ZERO: Size2 = Size2(Dimension.Undefined, Dimension.Undefined)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is Size2) {
            return false
        }

        if (width != other.width) {
            return false
        }

        if (height != other.height) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        // For example, a width hash of 3 and a height hash of 5 give 3 * 31 + 5 = 98.
        result = result * 31 + height.hashCode()
        return result
    }

    override fun toString(): String {
        return "Size(width=$width, height=$height)"
    }
}
