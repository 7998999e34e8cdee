/*
 * Draws an avatar badge: a small dot when the text is empty, a single character on a filled
 * circle, or longer text over the inherited drawable. Each draw call resolves the gravity, picks
 * the empty or text offsets, measures the content, works out a center point inside the bounds and
 * stores the results in the shared layout object before the drawing lambda reads them back. The
 * measure methods and the intrinsic size getters use the same text paint and padding, so the
 * reported size matches what draw fills. Nothing is drawn while text is null.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import kotlin.math.max

open class LetterAvatarDrawable : GradientBorderDrawable() {
    var paddingLeft = 0
    var paddingRight = 0
    var paddingTop = 0
    var paddingBottom = 0
    var text: String? = null
    var emptyOffsetX: Int = 0 // empty状态时的Offset
    var emptyOffsetY: Int = 0 // empty状态时的Offset
    var textOffsetX: Int = 0 // 有字符的Offsets
    var textOffsetY: Int = 0 // 有字符的Offsets
    /**
     * Rewritten on every draw with the gravity, bounds, offsets, shift, content size and top-left
     * corner, so its values hold only for the most recent draw.
     */
    val layout = TextLayout()

    var gravity = Gravity.CENTER

    var textColor = Color.WHITE

    var textSize = screenDensity() * 12

    val singleCharCircle = true

    /**
     * Radius of the dot drawn for empty text; the empty-state content and intrinsic size are then
     * twice this value on each axis.
     */
    var circleRadius = (screenDensity() * 4).toInt()

    /**
     * WRAP_CONTENT is negative, so by default no minimum applies; only positive values, or
     * MATCH_PARENT for the width, change the measured content.
     */
    var minHeight = ViewGroup.LayoutParams.WRAP_CONTENT
    var minWidth = ViewGroup.LayoutParams.WRAP_CONTENT

    final override fun draw(canvas: Canvas) {
        val text = text ?: return

        // Under RTL only the exact LEFT and RIGHT values are mirrored; a combined value such as
        // LEFT or TOP passes through unchanged, and without a host view the gravity is used as
        // set.
        var resolvedGravity = hostView()?.let {
            if (it.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                when (gravity) {
                    Gravity.LEFT -> Gravity.RIGHT
                    Gravity.RIGHT -> Gravity.LEFT
                    else -> gravity
                }
            } else gravity
        } ?: gravity
        layout.gravity = resolvedGravity
        layout.bounds.set(bounds)

        // 判断Text,是empty状态还是字符状态
        if (text.isEmpty()) {
            layout.offsetX = emptyOffsetX
            layout.offsetY = emptyOffsetY
        } else {
            layout.offsetX = textOffsetX
            layout.offsetY = textOffsetY
        }

        // style configs
        val textPaint = textPaint()

        // measure text and character if it exists
        val textWidth = if (text.isEmpty()) 0f else textPaint?.measureText(text) ?: 0f

        // calculate a width and a height of the drawable content
        val maxAscent = textPaint()?.run {
            // Full line height, because ascent is negative: an ascent of -12 and a descent of 4
            // give 16.
            descent() - ascent()
        } ?: 0f

        // Text content height is the line height plus vertical padding, raised to a positive
        // minHeight: a line height of 16 with padding 4 and 4 gives 24, and a minHeight of 30
        // lifts it to 30.
        var contentHeight = if (text.isEmpty()) circleRadius * 2f
        else (maxAscent + paddingTop + paddingBottom).let {
            if (minHeight > 0) max(it, minHeight.toFloat()) else it
        }

        var contentWidth = if (text.isEmpty()) circleRadius * 2f
        else (textWidth + paddingLeft + paddingRight).let {
            when {
                // MATCH_PARENT keeps the width no less than the height, so a short label 10 wide
                // inside a 24-high box becomes 24 wide.
                minWidth == ViewGroup.LayoutParams.MATCH_PARENT -> max(it, contentHeight)
                minWidth > 0 -> max(it, minWidth.toFloat())
                else -> it
            }
        }

        // Takes the center point computed further down; it has to run after layout.left and
        // layout.top are set, because the drawable bounds read them.
        val onDrawDrawableContent = { left: Int, top: Int ->
            if (TextUtils.isEmpty(this.text)) {
                // draw a drawable state first
                textPaint().color = solidColor
                val gravity = layout.gravity
                val hGravity = Gravity.getAbsoluteGravity(gravity, 0) and
                    Gravity.HORIZONTAL_GRAVITY_MASK
                val centerX: Float
                val centerY: Float
                // When centered on both axes the dot sits exactly on the passed point; other
                // gravities add the stored shift to that point.
                if ((gravity and Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL &&
                    hGravity == Gravity.CENTER_HORIZONTAL
                ) {
                    centerX = left.toFloat()
                    centerY = top.toFloat()
                } else {
                    centerX = left + layout.shiftX
                    centerY = top + layout.shiftY
                }

                textPaint().color = solidColor
                canvas.drawCircle(centerX, centerY, circleRadius.toFloat(), textPaint())

                // The outline ring is drawn only when both stroke width and stroke color are set;
                // the shared paint's width and style are restored because later fills reuse the
                // same paint.
                if (strokeWidth > 0 && strokeColor != 0) {
                    val oldWidth = textPaint().strokeWidth
                    val old = textPaint().style
                    textPaint().color = strokeColor
                    textPaint().strokeWidth = strokeWidth.toFloat()
                    textPaint().style = Paint.Style.STROKE
                    canvas.drawCircle(centerX, centerY, circleRadius.toFloat(), textPaint())
                    textPaint().strokeWidth = oldWidth
                    textPaint().style = old
                }
            } else {
                textPaint().color = textColor
                // Text is centered horizontally on the point; the baseline at drawText is the
                // center plus half the line height minus the descent, so a 16-high line with
                // descent 4 gets a baseline 4 px below center.
                val x = left - textWidth / 2 + 0f
                val y = top + maxAscent / 2 + 0f

                // a single character sits on a filled circle, longer text on the drawable
                val x2 = layout.left
                val y2 = layout.top
                val text = this.text
                // A one-character label gets a circle whose diameter is the larger measured side,
                // and only when solidColor is non-zero; longer text stretches the drawable over
                // the content rectangle instead.
                if (singleCharCircle && text != null && text.length == 1) {
                    if (solidColor != 0) {
                        textPaint().color = solidColor
                        canvas.drawCircle(
                            left.toFloat(), top.toFloat(), max(measureContentWidth(), measureContentHeight()) / 2f, textPaint()
                        )
                    }
                } else {
                    drawable?.also { drawable ->
                        drawable.setBounds(
                            x2,
                            y2,
                            (x2 + contentWidth).toInt(),
                            (y2 + contentHeight).toInt()
                        )
                        drawable.draw(canvas)
                    }
                }

                // draw the label text above the drawable
                textPaint().color = textColor
                canvas.drawText(
                    this.text!!, (x + 0f), (y - textPaint().descent() + 0f), textPaint()
                )
            }
        }

        // When this flag is set the half-content term is dropped below, so the computed x and y
        // come straight from the bounds edge plus the offset.
        val shiftAtDrawingTime = layout.drawingCenter
        // store the content size
        layout.contentWidth = contentWidth
        layout.contentHeight = contentHeight
        val absGravity = Gravity.getAbsoluteGravity(layout.gravity, 0)
        val verticalGravity = layout.gravity and Gravity.VERTICAL_GRAVITY_MASK
        val hGravity = absGravity and Gravity.HORIZONTAL_GRAVITY_MASK

        // For right-aligned content the offset is negated so that a positive offset moves the
        // content inward from the right edge; the bottom edge is handled the same way below.
        val xAxis = when (hGravity) {
            Gravity.END, Gravity.RIGHT -> -layout.offsetX
            else -> layout.offsetX
        }
        layout.shiftX = xAxis.toFloat()

        val yAxis = if (verticalGravity == Gravity.BOTTOM) -layout.offsetY else layout.offsetY
        layout.shiftY = yAxis.toFloat()

        // determines an absolute drawing position inside the bounds
        val b = layout.bounds
        // Example with bounds left 0 and width 100, LEFT gravity, offset 5, content width 40 and
        // the flag off: x = 0 + 5 + 20 = 25, which is the content center.
        val x = when (hGravity) {
            Gravity.CENTER_HORIZONTAL -> b.width() / 2 + b.left + layout.shiftX
            Gravity.END, Gravity.RIGHT -> b.right + xAxis - if (shiftAtDrawingTime) 0f else contentWidth / 2
            else -> b.left + xAxis + if (shiftAtDrawingTime) 0f else contentWidth / 2
        }.toInt()
        val y = when (verticalGravity) {
            Gravity.CENTER_VERTICAL -> b.height() / 2 + b.top + layout.shiftY
            Gravity.BOTTOM -> b.bottom + layout.shiftY - if (shiftAtDrawingTime) 0f else contentHeight / 2
            else -> b.top + layout.shiftY + if (shiftAtDrawingTime) 0f else contentHeight / 2
        }.toInt()

        // reset content bounds
        layout.left = (x - contentWidth / 2).toInt()
        layout.top = (y - contentHeight / 2).toInt()

        // draw the drawable
        onDrawDrawableContent(x, y)
    }

    /**
     * Truncated line height, at least the drawable's minimum height, plus vertical padding.
     */
    fun measureContentHeight(): Int {
        val textPaint = textPaint()
        return (
            (
                textPaint?.run {
                    descent() - ascent()
                } ?: 0f
                ).toInt().let { max(it, drawable?.minimumHeight ?: 0) }
            ) + paddingTop + paddingBottom
    }

    /**
     * Text width (zero for null or empty text), at least the drawable's minimum width, and the
     * horizontal padding is added after taking that maximum.
     */
    fun measureContentWidth(): Int {
        val textPaint = textPaint()
        val text = text ?: ""
        return (if (text.isEmpty()) 0f else textPaint?.measureText(text) ?: 0f).toInt().let {
            (drawable?.minimumWidth ?: 0).let { w -> max(it, w) } + paddingLeft + paddingRight
        }
    }

    /**
     * A single character reports the larger measured side so that its circle fits; a minHeight of
     * 30 against a content height of 24 gives 30.
     */
    final override fun getIntrinsicHeight(): Int {
        val contentHeight = if (TextUtils.isEmpty(text)) circleRadius * 2 else {
            if (singleCharCircle && text?.length == 1) max(measureContentWidth(), measureContentHeight())
            else measureContentHeight()
        }
        return max(minHeight, contentHeight)
    }

    final override fun getIntrinsicWidth(): Int {
        val contentWidth = if (TextUtils.isEmpty(text)) circleRadius * 2 else {
            if (singleCharCircle && text?.length == 1) max(measureContentWidth(), measureContentHeight())
            else measureContentWidth()
        }
        return max(minWidth, contentWidth)
    }
}
