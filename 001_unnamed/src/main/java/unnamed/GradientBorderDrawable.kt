/*
 * Keeps an inner GradientDrawable built from the stroke, fill, corner and gradient settings, and
 * draws it in this drawable's bounds grown by the padding. buildDrawable copies the settings and
 * bounds once, so it must run after they are set and again after any change. State, tint and color
 * filter pass on to the inner drawable when one exists.
 */
package unnamed

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build

open class GradientBorderDrawable : BaseDrawable() {

    var shape: Int = GradientDrawable.RECTANGLE
    var strokeWidth: Int = 0
    var strokeColor: Int = Color.TRANSPARENT
    var dashWidth: Float = 0f
    var dashGap: Float = 0f
    var solidColor: Int = Color.TRANSPARENT
    var cornerRadii: FloatArray = FloatArray(8)
    var gradientColors: IntArray? = null
    val centerX: Float = 0.5f
    val centerY: Float = 0.5f
    val gradientRadius: Float = 0.5f
    val orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT

    var drawable: Drawable? = null
    var paddingX: Int = 0;
    var paddingY: Int = 0;

    open fun buildDrawable(): GradientDrawable? {
        // Creates a new GradientDrawable when none is held and reuses a held one. For any other
        // drawable type it returns null and changes nothing.
        val drawable: GradientDrawable = when (drawable) {
            null -> {
                GradientDrawable()
            }
            is GradientDrawable -> {
                drawable as GradientDrawable
            }
            else -> null
        } ?: return null

        drawable.bounds = bounds
        drawable.shape = shape
        drawable.setStroke(strokeWidth, strokeColor, dashWidth, dashGap)
        drawable.setColor(solidColor)
        drawable.cornerRadii = cornerRadii

        // Gradient fields are applied only when gradientColors is non-null; otherwise the solid
        // color fills the shape.
        gradientColors?.let {
            val sdkInt = Build.VERSION.SDK_INT
            drawable.setGradientCenter(centerX, centerY)
            drawable.gradientRadius = gradientRadius
            drawable.gradientType = GradientDrawable.LINEAR_GRADIENT
            drawable.orientation = orientation
            // From Q onward the overload that takes offsets is used, with null for even spacing;
            // older levels use the plain colors setter.
            if (sdkInt >= Build.VERSION_CODES.Q) {
                drawable.setColors(gradientColors, null)
            } else {
                drawable.colors = gradientColors
            }
        }
        this.drawable = drawable
        drawable.invalidateSelf()
        return drawable
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val outerBounds = this.bounds
        drawable?.apply {
            // Each side grows by half the padding, so paddingX = 10 widens bounds 100 pixels wide
            // to 110. With an odd padding, integer division loses one pixel.
            setBounds(
                outerBounds.left - paddingX / 2,
                outerBounds.top - paddingY / 2,
                outerBounds.right + paddingX / 2,
                outerBounds.bottom + paddingY / 2
            )
            draw(canvas)
        }
    }

    final override fun getState(): IntArray {
        return drawable?.state ?: super.getState()
    }

    final override fun setColorFilter(colorFilter: ColorFilter?) {
        super.setColorFilter(colorFilter)
        drawable?.colorFilter = colorFilter
    }

    /**
     * When an inner drawable exists, its result is returned and this drawable's own state is not
     * updated.
     */
    final override fun setState(stateSet: IntArray): Boolean {
        return drawable?.setState(stateSet) ?: super.setState(stateSet)
    }

    final override fun setTintList(tint: ColorStateList?) {
        super.setTintList(tint)
        drawable?.setTintList(tint)
    }
}
