/*
 * Holds thumbnail request settings with value equality over all five fields, so equal options also
 * hash alike. The nested factory builds an option from a map of untyped values.
 */
package unnamed

import android.graphics.Bitmap

class ThumbLoadOption(
    val width: Int,
    val height: Int,
    val format: Bitmap.CompressFormat,
    val quality: Int,
    val frame: Long,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThumbLoadOption) return false

        if (width != other.width) return false
        if (height != other.height) return false
        if (format != other.format) return false
        if (quality != other.quality) return false
        return frame == other.frame
    }

    override fun hashCode(): Int {
        // This uses the standard 31-multiplier combine over the same fields equals compares, so
        // equal objects get equal hashes.
        var result = width
        result = 31 * result + height
        result = 31 * result + format.hashCode()
        result = 31 * result + quality
        result = 31 * result + frame.hashCode()
        return result
    }

    override fun toString(): String {
        return "ThumbLoadOption(width=$width, height=$height, format=$format, quality=$quality, frame=$frame)"
    }

    class ThumbLoadOptionFactory{
        companion object {
            fun fromMap(map: Map<String, Any>): ThumbLoadOption {
                // Each key must hold an Int; a missing key or a value of another type makes the
                // cast throw.
                val width = map["width"] as Int
                val height = map["height"] as Int
                val format = map["format"] as Int
                val quality = map["quality"] as Int
                // frame must also arrive as an Int, for example a Long value fails the cast, and
                // is then widened to Long.
                val frame = (map["frame"] as Int).toLong()
                // Format code 0 selects JPEG; every other code, for example 1 or 5, yields PNG.
                val format1 = if (format == 0) Bitmap.CompressFormat.JPEG else Bitmap.CompressFormat.PNG
                return ThumbLoadOption(width, height, format1, quality, frame)
            }
        }

    }
}
