/*
 * An image view that clips its picture to a circle, or to a rounded rectangle with per-corner
 * radii, and can stroke a border along that outline. Attributes are read once in init. onMeasure
 * squares the view in circle mode, onSizeChanged derives the circle radius when none is given, and
 * onDraw rebuilds both paths on every draw. The clip is set before super.onDraw so the image is
 * cut to shape, and the border is stroked afterwards so it lies on top.
 */
package com.lorviro.nativevideo.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.lorviro.nativevideo.R

class RoundImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * This is the uniform corner radius and the fallback for any corner left at 0. In circle mode
     * it is both the circle's radius and its centre offset.
     */
    private var radius: Float = 0f
    private var radiusFromSize: Boolean = false
    private var topLeftRadius: Float = 0f
    private var topRightRadius: Float = 0f
    private var bottomLeftRadius: Float = 0f
    private var bottomRightRadius: Float = 0f

    private val roundAsCircle: Boolean

    private val clipPath: Path = Path()
    private val clipRect: RectF = RectF()

    private val borderPath: Path = Path()
    private val borderRect: RectF = RectF()

    /**
     * The stroke is centred on its path, so the geometry is inset or grown by half of this width.
     */
    private val borderWidth: Float
    private val borderPaint: Paint

    init {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView)
        roundAsCircle = typeArray.getBoolean(R.styleable.RoundImageView_riv_roundAsCircle, false)
        val borderColor = typeArray.getColor(R.styleable.RoundImageView_riv_borderColor, Color.TRANSPARENT)
        borderWidth = typeArray.getDimension(R.styleable.RoundImageView_riv_borderWidth, 0f)

        radius = typeArray.getDimension(R.styleable.RoundImageView_riv_radius, 0f)

        topLeftRadius = typeArray.getDimension(R.styleable.RoundImageView_riv_topLeft_radius, 0f)
        topRightRadius = typeArray.getDimension(R.styleable.RoundImageView_riv_topRight_radius, 0f)
        bottomLeftRadius = typeArray.getDimension(R.styleable.RoundImageView_riv_bottomLeft_radius, 0f)
        bottomRightRadius = typeArray.getDimension(R.styleable.RoundImageView_riv_bottomRight_radius, 0f)
        typeArray.recycle()

        borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = borderColor
            strokeWidth = borderWidth
            style = Paint.Style.STROKE
        }
    }

    override fun onDraw(canvas: Canvas) {
        val widthSub = borderWidth / 2
        val radiusDiyValue = radius
        val roundNeedTransValue = roundAsCircle

        // With every radius at 0 and no border the image is drawn unclipped.
        if (borderWidth > 0 || radiusDiyValue > 0 || topLeftRadius > 0 || topRightRadius > 0 || bottomLeftRadius > 0 || bottomRightRadius > 0) {
            // The paths are reused between draws, so they must be reset or the shapes would pile
            // up.
            clipPath.reset()
            borderPath.reset()

            if (roundNeedTransValue) {
                // Centred at (radius, radius) from the top-left corner. With the square from
                // onMeasure and radius at half its side, a 200 px view gives a circle centred at
                // (100, 100) that fills the view.
                clipPath.addCircle(radius, radius, radius, Path.Direction.CW)
            } else {
                // The fallback writes into the fields, so a corner filled from radius keeps that
                // value on later draws.
                if (topLeftRadius == 0f) {
                    topLeftRadius = radius
                }

                if (topRightRadius == 0f) {
                    topRightRadius = radius
                }
                if (bottomLeftRadius == 0f) {
                    bottomLeftRadius = radius
                }
                if (bottomRightRadius == 0f) {
                    bottomRightRadius = radius
                }

                // addRoundRect reads x and y radius pairs clockwise from the top-left: top-left,
                // top-right, bottom-right, bottom-left.
                val radiusArray = floatArrayOf(
                    topLeftRadius, topLeftRadius,
                    topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius,
                    bottomLeftRadius, bottomLeftRadius,
                )

                // Inset by padding plus half the stroke so the whole stroke stays inside the
                // padded area, e.g. a 4 px border on a 100x100 view without padding spans 2 to 98.
                borderRect.set(
                    paddingLeft + widthSub,
                    paddingTop + widthSub,
                    measuredWidth - paddingRight - widthSub,
                    measuredHeight - paddingBottom - widthSub,
                )

                borderPath.addRoundRect(borderRect, radiusArray, Path.Direction.CW)

                // The clip path lies half a border width outside the border path, so its corners grow by that much
                if (widthSub > 0) {
                    // Only positive radii grow, so square corners stay square. A radius of 10 with
                    // a 4 px border gives a clip corner of 12.
                    for (index in radiusArray.indices) {
                        val value = radiusArray[index]
                        if (value > 0) {
                            radiusArray[index] = value + widthSub
                        }
                    }
                }

                clipRect.set(
                    paddingLeft.toFloat(),
                    paddingTop.toFloat(),
                    measuredWidth - paddingRight.toFloat(),
                    measuredHeight - paddingBottom.toFloat()
                )

                clipPath.addRoundRect(clipRect, radiusArray, Path.Direction.CW)
            }

            // The clip stays on the canvas for the border drawing below as well.
            canvas.clipPath(clipPath)
        }

        super.onDraw(canvas)

        if (borderWidth > 0 && borderPaint != null) {
            if (roundNeedTransValue) {
                // Shrunk by half the stroke so the stroke sits inside the clip circle, e.g. radius
                // 100 and border 4 give 98, with the stroke covering 96 to 100.
                canvas.drawCircle(radius, radius, radius - borderWidth / 2, borderPaint)
            } else {
                canvas.drawPath(borderPath, borderPaint)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // Squares the view to its shorter side, e.g. 300x200 becomes 200x200. This path returns
        // without calling super.onMeasure.
        if (roundAsCircle && width > 0 && height > 0 && width != height) {
            val size = if (width > height) height else width
            setMeasuredDimension(size, size)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only fills radius when none was given, e.g. 200x200 gives 100. A radius derived this
        // way follows later size changes.
        if (roundAsCircle && (radius <= 0f || radiusFromSize)) {
            radius = (if (w > h) h else w) / 2f
            radiusFromSize = true
        }
    }
}
