package unnamed

import android.graphics.LinearGradient
import android.graphics.Shader
import android.widget.TextView

/** The AI search entries draw their text (or icon glyph) in a left-to-right colour gradient. */
object GradientHelper {
    /** [positions] pair with [colors] by index; the gradient spans the text's width. */
    fun applyGradient(view: TextView, colors: IntArray, positions: FloatArray) {
        val apply = {
            val width = view.paint.measureText(view.text.toString()).coerceAtLeast(1f)
            view.paint.shader = LinearGradient(0f, 0f, width, 0f, colors, positions, Shader.TileMode.CLAMP)
            view.invalidate()
        }
        // Before the first layout the text may still change width, so the shader is set again then.
        if (view.width == 0) view.post(apply) else apply()
    }
}
