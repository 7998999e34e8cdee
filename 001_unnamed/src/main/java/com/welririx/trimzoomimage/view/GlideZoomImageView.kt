/*
 * Shows a drawable through two matrices: a base matrix that turns the image by the set rotation
 * and fits it centred in the view, and a user matrix of zoom and pan in view pixels applied after
 * it. Pinch and double tap go through zoomTo, while drags translate the user matrix directly.
 * Every change ends in applyMatrix, which pulls the image back over the view and hands
 * base-then-user to the image view. resetZoom rebuilds the base and clears the user matrix when
 * the view size, rotation or image size changes, and the scroll bars are drawn from the same
 * mapped content rectangle.
 */
package com.welririx.trimzoomimage.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView
import com.welririx.trimzoomimage.view.view.zoom.OnViewLongPressListener
import com.welririx.trimzoomimage.view.view.zoom.OnViewTapListener
import com.welririx.trimzoomimage.view.view.zoom.ZoomableEngine
import com.welririx.trimzoomimage.view.view.zoom.packOffset

/**
 * An image view (loaded by Glide like any ImageView) that fits its image, turned by [setRotate], into the view
 * and lets the user zoom it: pinch, double tap between 1x and 3x, and drag while zoomed in. Taps and long
 * presses go to their listeners; scroll bars show where the zoomed view is.
 */
open class GlideZoomImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * The engine's scale() lands here and zooms around the view centre; userScale on the engine is
     * the one scale the view reads and writes.
     */
    val zoomable = ZoomableEngine { zoomTo(it, width / 2f, height / 2f) }

    private var tapListener: OnViewTapListener? = null
    private var longPressListener: OnViewLongPressListener? = null
    private var scrollBar: ScrollBarSpec? = ScrollBarSpec()
    private var rotateDegrees = 0
    /**
     * Maps drawable pixels to the fitted, rotated image in view pixels; it stays identity until a
     * drawable and a size exist.
     */
    private val baseMatrix = Matrix()
    /**
     * Zoom and pan in view pixels, applied after baseMatrix, so a focus point is a view
     * coordinate.
     */
    private val userMatrix = Matrix()
    private val drawMatrix = Matrix()
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /** False while the image view's constructor runs (it may set the image before these fields exist). */
    private var ready = false

    /**
     * The detector's factor is relative to its last handled event, so it multiplies the current
     * scale: at 2 with a factor of 1.1 the target is 2.2, then clamped in zoomTo.
     */
    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            if (!zoomable.allows(ZoomableEngine.GESTURE_SCALE)) return false
            zoomTo(zoomable.userScale * detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Claiming the down event makes onTouchEvent return true, so the view keeps getting the
        // rest of the gesture.
        override fun onDown(e: MotionEvent) = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            tapListener?.onViewTap(this@GlideZoomImageView, packOffset(e.x, e.y))
            // With no tap listener, the tap falls back to the view's click handling and its
            // result.
            return tapListener != null || performClick()
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (!zoomable.allows(ZoomableEngine.GESTURE_DOUBLE_TAP)) return false
            // The 1.01 margin treats a scale left just above 1 as fitted: 1.005 zooms to 3 at the
            // tap point, while 1.2 goes back to 1.
            zoomTo(if (zoomable.userScale > 1.01f) 1f else DOUBLE_TAP_SCALE, e.x, e.y)
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            longPressListener?.onViewLongPress(this@GlideZoomImageView, packOffset(e.x, e.y))
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, dx: Float, dy: Float): Boolean {
            // At scale 1 the image is fitted and applyMatrix would centre it again, so there is
            // nothing to drag.
            if (zoomable.userScale <= 1f || !zoomable.allows(ZoomableEngine.GESTURE_DRAG)) return false
            // The detector's distances are previous minus current, so the image is moved by their
            // negation to follow the finger.
            userMatrix.postTranslate(-dx, -dy)
            applyMatrix()
            return true
        }
    })

    init {
        // The image matrix only takes effect in MATRIX mode; ready is set after the fields exist,
        // so resetZoom can now run.
        super.setScaleType(ScaleType.MATRIX)
        ready = true
        resetZoom()
    }

    fun setOnViewTapListener(listener: OnViewTapListener?) {
        tapListener = listener
    }

    fun setOnViewLongPressListener(listener: OnViewLongPressListener?) {
        longPressListener = listener
    }

    /** The scroll bars' look; null shows none. */
    fun setScrollBar(spec: ScrollBarSpec?) {
        scrollBar = spec
        invalidate()
    }

    /** Turns the image by degrees (clockwise, a multiple of 90) and fits it again. */
    fun setRotate(degrees: Int) {
        // The same angle keeps the current zoom.
        if (rotateDegrees != degrees) {
            rotateDegrees = degrees
            resetZoom()
        }
    }

    override fun setImageDrawable(drawable: Drawable?) {
        if (!ready) {
            super.setImageDrawable(drawable)
            return
        }
        // A size change or a null on either side counts as a new image.
        val changed = drawable == null || this.drawable == null ||
            drawable.intrinsicWidth != this.drawable.intrinsicWidth ||
            drawable.intrinsicHeight != this.drawable.intrinsicHeight
        super.setImageDrawable(drawable)
        // A new image of another size starts fitted; the same image in better quality keeps the zoom.
        if (changed) resetZoom() else applyMatrix()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The fit depends on the view size, so any resize starts over fitted.
        resetZoom()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Both detectors see every event, so a pinch and a tap or drag are tracked side by side.
        scaleDetector.onTouchEvent(event)
        val handled = gestureDetector.onTouchEvent(event)
        // Zoomed in, the view keeps the gesture from a pager around it.
        if (zoomable.userScale > 1f) parent?.requestDisallowInterceptTouchEvent(true)
        // During a pinch the event is claimed even when the gesture detector did not handle it.
        return handled || scaleDetector.isInProgress
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val spec = scrollBar ?: return
        val content = contentRect() ?: return
        // The 1-pixel margin hides bars when rounding leaves the fitted image a hair larger than
        // the view.
        if (content.width() <= width + 1 && content.height() <= height + 1) return
        barPaint.color = spec.color
        val size = spec.size * resources.displayMetrics.density
        if (content.width() > width) {
            // The bar's length is the visible share and its start is the scrolled share: view
            // 1000, content 3000 and left -1500 give a bar 333 long at 500.
            val len = width * width / content.width()
            val start = -content.left / content.width() * width
            canvas.drawRect(start, height - size, start + len, height.toFloat(), barPaint)
        }
        if (content.height() > height) {
            val len = height * height / content.height()
            val start = -content.top / content.height() * height
            canvas.drawRect(width - size, start, width.toFloat(), start + len, barPaint)
        }
    }

    private fun resetZoom() {
        userMatrix.reset()
        zoomable.userScale = 1f
        val d = drawable
        baseMatrix.reset()
        if (d != null && width > 0 && height > 0 && d.intrinsicWidth > 0 && d.intrinsicHeight > 0) {
            val src = RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
            // Rotating about the origin moves the bounds off it: a 400x300 image at 90 degrees
            // maps to (-300,0)-(0,400), so it is shifted by 300 to start at 0,0 before the 300x400
            // box is fitted.
            baseMatrix.postRotate(rotateDegrees.toFloat())
            baseMatrix.mapRect(src)
            baseMatrix.postTranslate(-src.left, -src.top)
            src.offsetTo(0f, 0f)
            val fit = Matrix()
            fit.setRectToRect(src, RectF(0f, 0f, width.toFloat(), height.toFloat()), Matrix.ScaleToFit.CENTER)
            baseMatrix.postConcat(fit)
        }
        applyMatrix()
    }

    private fun zoomTo(scale: Float, focusX: Float, focusY: Float) {
        // The scale is clamped to 1..8 and applied as a ratio: from 2 a pinch to 10 gives target 8
        // and factor 4.
        val target = scale.coerceIn(1f, MAX_SCALE)
        val factor = target / zoomable.userScale
        userMatrix.postScale(factor, factor, focusX, focusY)
        zoomable.userScale = target
        // Back at 1, any leftover pan is dropped so the image is exactly fitted again.
        if (target == 1f) userMatrix.reset()
        applyMatrix()
    }

    /** Keeps the zoomed image over the view: no empty border where the image is larger than the view. */
    private fun applyMatrix() {
        contentRect()?.let { r ->
            val dx = when {
                r.width() <= width -> width / 2f - r.centerX()
                r.left > 0 -> -r.left
                r.right < width -> width - r.right
                else -> 0f
            }
            val dy = when {
                r.height() <= height -> height / 2f - r.centerY()
                r.top > 0 -> -r.top
                r.bottom < height -> height - r.bottom
                else -> 0f
            }
            userMatrix.postTranslate(dx, dy)
        }
        drawMatrix.set(baseMatrix)
        drawMatrix.postConcat(userMatrix)
        imageMatrix = drawMatrix
        invalidate()
    }

    private fun contentRect(): RectF? {
        val d = drawable ?: return null
        // Null skips the clamping in applyMatrix and the bars in onDraw.
        if (d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0 || width == 0) return null
        val m = Matrix(baseMatrix)
        m.postConcat(userMatrix)
        val r = RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
        m.mapRect(r)
        return r
    }

    /** Colour and thickness (dp) of the scroll bars. */
    class ScrollBarSpec(val color: Int = Color.parseColor("#B2888888"), val size: Float = 3f)

    private companion object {
        const val DOUBLE_TAP_SCALE = 3f
        const val MAX_SCALE = 8f
    }
}
