/*
 * Holds an image load result that has a throwable, plus an optional drawable and its source, and
 * compares by value over all three fields. hashCode combines them with factor 31 and counts a null
 * drawable as 0, which keeps it consistent with equals.
 */
package unnamed

import android.graphics.drawable.Drawable

class DrawableOutcome(
    override val drawable: Drawable?,
    override val source: ContextHolder,
    val throwable: Throwable
) : ImageLoadResult() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DrawableOutcome) return false
        if (drawable != other.drawable) return false
        if (source != other.source) return false
        if (throwable != other.throwable) return false
        return true
    }

    override fun hashCode(): Int {
        var result = drawable?.hashCode() ?: 0
        result = 31 * result + source.hashCode()
        result = 31 * result + throwable.hashCode()
        return result
    }
}
