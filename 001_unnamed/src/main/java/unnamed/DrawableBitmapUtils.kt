/*
 * Renders a Drawable into a Bitmap of a chosen config and size, reusing a BitmapDrawable's own
 * bitmap when no copy is needed. A hardware or null config is replaced by ARGB_8888, and the
 * target size comes from ScaleCalculator, with Size2.ZERO meaning the source's own dimensions.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/**
 * 将 Drawable 绘制为指定配置与尺寸的 Bitmap
 */
public object DrawableBitmapUtils {


    public fun drawableToBitmap(
        drawable: Drawable,
        bitmapConfig: Bitmap.Config?,
        size: Size2,
        scale: Scale,
        allowInexactSize: Boolean
    ): Bitmap {
        // Fast path: if the input is a bitmap drawable and we do not have to copy it, return the bitmap.
        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            // Only if the existing bitmap already has the resulting config can it be returned
            // without a copy.
            val safeConfig = if (bitmapConfig != null && !ConfigChecks.isHardware(bitmapConfig)) {
                bitmapConfig
            } else {
                Bitmap.Config.ARGB_8888
            }

            if (bitmap.config == safeConfig) {
                if (allowInexactSize) {
                    return bitmap
                }
                // With Size2.ZERO the source is scaled against its own size; a factor of exactly
                // 1.0 means the bitmap already fits and is returned as is, otherwise it falls
                // through to a copy.
                val widthPercentage =
                    ScaleCalculator.computeScale(bitmap.width, bitmap.height,
                        if (size == Size2.ZERO) bitmap.width else size.width.resolveDimension(scale),
                        if (size == Size2.ZERO) bitmap.height else size.height.resolveDimension(scale), scale)

                if (widthPercentage == 1.0) {
                    return bitmap
                }
            }
        }

        val mutableDrawable = drawable.mutate()

        // Compute the target width/height, falling back to 512 when unknown.
        var currentWidth = (mutableDrawable as? BitmapDrawable)?.bitmap?.width ?: mutableDrawable.intrinsicWidth
        // Drawables without an intrinsic size, such as a ColorDrawable reporting -1, get 512 on
        // that axis.
        if (currentWidth <= 0) {
            currentWidth = 512
        }
        var currentHeight = (mutableDrawable as? BitmapDrawable)?.bitmap?.height ?: mutableDrawable.intrinsicHeight
        if (currentHeight <= 0) {
            currentHeight = 512
        }
        val widthPercentage = ScaleCalculator.computeScale(currentWidth, currentHeight,
            if (size == Size2.ZERO) currentWidth else size.width.resolveDimension(scale),
            if (size == Size2.ZERO) currentHeight else size.height.resolveDimension(scale), scale)

        val safeConfig = bitmapConfig.let {
            (if (it != null && !ConfigChecks.isHardware(it)) it else Bitmap.Config.ARGB_8888)
        }

        // Both axes use the same factor, e.g. a 100x50 source with a factor of 2.0 yields a
        // 200x100 bitmap.
        val width = MathRounder.roundToInt(currentWidth * widthPercentage)
        val height = MathRounder.roundToInt(widthPercentage * currentHeight)

        val bitmap = Bitmap.createBitmap(width, height, safeConfig)
        // Preserve the original bounds.
        val oldBounds = mutableDrawable.bounds
        val oldLeft = oldBounds.left
        val oldTop = oldBounds.top
        val oldRight = oldBounds.right
        val oldBottom = oldBounds.bottom

        // Draw the drawable into the bitmap.
        mutableDrawable.setBounds(0, 0, width, height)
        mutableDrawable.draw(Canvas(bitmap))

        // Restore the original bounds and return.
        mutableDrawable.setBounds(oldLeft, oldTop, oldRight, oldBottom)

        return bitmap
    }
}
