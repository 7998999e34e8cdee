package unnamed

import android.graphics.drawable.GradientDrawable

/** Makes the shared background drawable of a pressed-style view (used with lazy). */
class GradientDrawableFactory(private val kind: Int) : () -> GradientDrawable {
    override fun invoke(): GradientDrawable = GradientDrawable()
}
