/*
 * Holds a density and a font scale, passes checked long values on to converter, and bases equality
 * and hashing on all three fields.
 */
package unnamed

class DensityWithConverter(
    private val density: Float,
    private val fontScale: Float,
    private val converter: Ri0
) : QV {

    override fun b(sp: Long): Float {
        // The u92.a test on t92.b(sp) must pass, or check throws IllegalStateException; only
        // t92.c(sp) is handed to converter.
        check(u92.a(t92.b(sp), 4294967296L)) { "Only Sp can convert to Px" }
        return converter.a(t92.c(sp))
    }

    override fun getDensity(): Float = density

    override fun o(): Float = fontScale

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is DensityWithConverter) {
            return false
        }

        // Float.compareTo gives a total order, so NaN equals NaN here while 0.0f and -0.0f count
        // as different.
        if (density.compareTo(other.density) != 0) {
            return false
        }

        if (fontScale.compareTo(other.fontScale) != 0) {
            return false
        }

        if (converter != other.converter) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = density.hashCode() * 31
        result = Vx1.a(result, 31, fontScale)
        result = converter.hashCode() + result
        return result
    }

    override fun toString(): String {
        return "DensityWithConverter(density=$density, fontScale=$fontScale, converter=$converter)"
    }

}
