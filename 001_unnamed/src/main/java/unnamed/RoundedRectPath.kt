/*
 * Builds a Path of a rounded rectangle from bounds and four corner radii, reusing one RectF and
 * one radius array across calls.
 */
package unnamed

import android.graphics.Path
import android.graphics.RectF

class RoundedRectPath : ShapePath {
    val path = Path()
    private var bounds: RectF? = null
    private var radii: FloatArray? = null  // 懒初始化

    override fun applyRadii(cornerRadii: RoundedBounds) {
        if (bounds == null) {
            bounds = RectF()
        }
        bounds!!.set(
            /* left = */ cornerRadii.left,
            /* top = */ cornerRadii.top,
            /* right = */ cornerRadii.right,
            /* bottom = */ cornerRadii.bottom
        )
        if (radii == null) {
            radii = FloatArray(8)
        }
        // Radii go in x, y pairs clockwise from top-left, the order Path.addRoundRect expects.
        radii!![0] = cornerRadii.topLeftRadius.x
        radii!![1] = cornerRadii.topLeftRadius.y
        radii!![2] = cornerRadii.topRightRadius.x
        radii!![3] = cornerRadii.topRightRadius.y
        radii!![4] = cornerRadii.bottomRightRadius.x
        radii!![5] = cornerRadii.bottomRightRadius.y
        radii!![6] = cornerRadii.bottomLeftRadius.x
        radii!![7] = cornerRadii.bottomLeftRadius.y
        // Each call appends a shape, so call reset first to replace the shape rather than add
        // another.
        path.addRoundRect(bounds!!, radii!!, Path.Direction.CCW)
    }

    override fun reset() {
        path.reset()
    }
}
