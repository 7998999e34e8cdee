package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View

/**
 * Draws a slider track as two rounded rectangles: the inactive background and the active fill.
 */
class SliderTrackView(context: Context) : View(context) {

    /**
     * 滑块进度，范围 0~1。
     */
    var progress = 0f

    /**
     * Paints reused for every draw.
     */
    val inactivePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val activePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    val trackRect = RectF()

    /**
     * Track shape parameters in px. Values passed to [updateParams] are in dp and scaled by [density].
     */
    val density = context.resources.displayMetrics.density
    /**
     * These defaults are used as px unscaled, unlike values passed through updateParams.
     */
    var trackHeight = 6f
    var cornerRadius = 51f

    init {
        // Ensures onDraw runs for this view.
        setWillNotDraw(false)
        isClickable = false
        isFocusable = false
    }

    /**
     * Applies the parameters present in [params] and redraws. Missing colors become transparent.
     */
    fun updateParams(params: Map<String, Any?>) {
        (params["progress"] as? Number)?.let { value ->
            progress = value.toFloat().coerceIn(0f, 1f)
        }
        (params["trackHeight"] as? Number)?.let { value ->
            trackHeight = Math.max(value.toFloat(), 0f) * density
        }
        (params["cornerRadius"] as? Number)?.let { value ->
            cornerRadius = Math.max(value.toFloat(), 0f) * density
        }
        (params["inactiveColor"] as? Number)?.let { value ->
            inactivePaint.color = value.toInt()
        } ?: run {
            // An absent or non-numeric color resets to transparent, while other missing keys keep
            // their previous values.
            inactivePaint.color = Color.TRANSPARENT
        }
        (params["activeColor"] as? Number)?.let { value ->
            activePaint.color = value.toInt()
        } ?: run {
            activePaint.color = Color.TRANSPARENT
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = width
        val height = height

        // Nothing is drawn before layout or with a zero track height.
        if (width <= 0 || height <= 0 || trackHeight <= 0f) return

        val barHeight = Math.min(trackHeight, height.toFloat())
        val top = (height - barHeight) / 2f
        // The radius is capped at half the bar height, so the ends are at most semicircles.
        val radius = Math.min(cornerRadius, barHeight / 2f)

        // Draw inactive background.
        trackRect.set(0f, top, width.toFloat(), top + barHeight)
        canvas.drawRoundRect(trackRect, radius, radius, inactivePaint)

        // Draw active fill overlay.
        if (!(progress <= 0f)) {
            // The active width is at least barHeight, so tiny progress still shows a full rounded
            // cap, e.g. width 300 at 0.01 gives 3, raised to 6.
            val activeWidth = Math.max(Math.min(progress * width, width.toFloat()), barHeight)
            trackRect.set(0f, top, activeWidth, top + barHeight)
            canvas.drawRoundRect(trackRect, radius, radius, activePaint)
        }
    }
}
