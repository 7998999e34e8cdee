/*
 * Tints the compound drawables of a TextView, or the image of an ImageView, with one color. Null
 * and other views are left alone.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

fun tintViewDrawables(color: Int, view: View?) {

    if (view == null) return


    if (view is TextView) {
        val drawables = arrayOfNulls<Drawable>(4) // LEFT, TOP, RIGHT, BOTTOM
        var index = 0

        for (drawable in view.compoundDrawables) {
            var newDrawable: Drawable? = drawable
            if (drawable != null) {
                // mutate() keeps the tint from reaching other users of the same drawable state.
                newDrawable = drawable.mutate()
                DrawableTinter.tint(newDrawable, color)
            }
            // Null slots stay null in their own position, so the left, top, right and bottom order
            // is kept.
            drawables[index++] = newDrawable
        }

        view.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3])
        return
    }

    if (view is ImageView) {
        val originalDrawable = view.drawable
        val newDrawable = originalDrawable?.mutate()?.also {
            DrawableTinter.tint(it, color)
        }
        view.setImageDrawable(newDrawable)
        return
    }
}
