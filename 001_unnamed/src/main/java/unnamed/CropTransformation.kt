/*
 * Glide bitmap transformation that keeps a full-width horizontal band of the source, from
 * topFraction to bottomFraction of its height, and ignores the requested output size.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class CropTransformation(
    val topFraction: Float,
    val bottomFraction: Float,
) : BitmapTransformation() {

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        // A fraction outside the open range 0 to 1 falls back to the image edge. With height 1000,
        // top 0.1 and bottom 0.6 give rows 100 to 600, a 500-pixel band, while bottom 0.05 is not
        // above top and falls back to 1000.
        val cropTop = if (topFraction > 0f && topFraction < 1f) {
            (toTransform.height * topFraction).toInt()
        } else {
            0
        }
        val cropBottom = if (bottomFraction > 0f && bottomFraction < 1f && bottomFraction > topFraction) {
            (toTransform.height * bottomFraction).toInt()
        } else {
            toTransform.height
        }
        val cropWidth = toTransform.width
        val cropHeight = cropBottom - cropTop
        if (cropWidth <= 0 || cropHeight <= 0) return toTransform

        val startX = coerceInt(0, 0, toTransform.width - 1)
        val startY = coerceInt(cropTop, 0, toTransform.height - 1)
        val validCropWidth = minOf(cropWidth, toTransform.width - startX)
        val validCropHeight = minOf(cropHeight, toTransform.height - startY)

        // When the pool returns a bitmap of the band size, the band is drawn into it; otherwise
        // createBitmap copies the same region.
        val result: Bitmap? = pool[cropWidth, cropHeight, toTransform.config]

        if (result != null) {
            val canvas = Canvas(result)
            val paint = null
            canvas.drawBitmap(
                toTransform,
                Rect(startX, startY, startX + validCropWidth, startY + validCropHeight),
                Rect(0, 0, validCropWidth, validCropHeight),
                paint
            )
            return result
        }

        return Bitmap.createBitmap(toTransform, 0, cropTop, cropWidth, cropHeight)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Both fractions are in the key, so bands with different bounds are cached apart.
        val id = "crop(0.0,0.0,$topFraction,$bottomFraction)"
        messageDigest.update(id.toByteArray())
    }
}
