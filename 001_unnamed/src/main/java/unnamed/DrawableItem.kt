/*
 * A list model holding a drawable, a checked flag and a status. Its equality and hash cover all
 * three fields, so items that differ only in checked compare unequal.
 */
package unnamed

import android.graphics.drawable.Drawable

class DrawableItem(
    val drawable: Drawable,
    val checked: Boolean,
    val status: ItemStatus
) : ItemModel() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true


        return other is DrawableItem
                && drawable == other.drawable
                && checked == other.checked
                && status == other.status
    }

    /**
     * The hash combines fields in the same order that equals compares them, with the 31
     * multiplier, so equal items hash equally.
     */
    override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = 31 * result + checked.hashCode()
        result = 31 * result + status.hashCode()
        return result
    }

}
