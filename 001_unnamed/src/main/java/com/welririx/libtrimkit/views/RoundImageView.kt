/*
 * Clips an image view's drawing to a rounded rectangle or circle and strokes a border along the
 * same outline. Attributes give a shared radius, per-corner radii and a border width and color.
 * onDraw fills any zero corner with radius, builds the border path inset by half the border width,
 * and clips to an outer path over the padded bounds. It then lets ImageView draw and strokes the
 * border last. In circle mode, onMeasure makes the view square and onSizeChanged derives radius
 * from the size when none was given. reset sets all four corners at once.
 */
package com.welririx.libtrimkit.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.welririx.libtrimkit.R

/**
 * 圆角图片（可以设置每个角的圆角度大小），并且可以设置边框的宽度、颜色
 *
 */
open class RoundImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    /** Corner radius in dp when the layout gives none. */
    radius: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private val clipPath = Path()
    private val outerRect = RectF()
    private val borderPath = Path()
    private val borderRect = RectF()
    private val roundAsCircle: Boolean
    private val borderWidth: Float
    /**
     * Pixels. It also serves as the circle's center coordinate and radius in circle mode.
     */
    private var radius = 0f
    /**
     * Set when radius was computed from the view size, so that later size changes recompute it. A
     * radius given explicitly is never replaced.
     */
    private var radiusFromSize = false
    private var topLeftRadius = 0f
    private var topRightRadius = 0f
    private var bottomLeftRadius = 0f
    private var bottomRightRadius = 0f
    private val borderPaint: Paint
    
    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView)
        roundAsCircle = ta.getBoolean(R.styleable.RoundImageView_riv_roundAsCircle, false)
        val borderColor = ta.getColor(R.styleable.RoundImageView_riv_borderColor, Color.TRANSPARENT)
        borderWidth = ta.getDimension(R.styleable.RoundImageView_riv_borderWidth, 0f)
        // The constructor radius is in dp and is used only without the riv_radius attribute. For
        // example, 8 dp at density 3 gives 24 px.
        this.radius = ta.getDimension(R.styleable.RoundImageView_riv_radius, radius * context.resources.displayMetrics.density)
        topLeftRadius = ta.getDimension(R.styleable.RoundImageView_riv_topLeft_radius, 0f)
        topRightRadius = ta.getDimension(R.styleable.RoundImageView_riv_topRight_radius, 0f)
        bottomLeftRadius = ta.getDimension(R.styleable.RoundImageView_riv_bottomLeft_radius, 0f)
        bottomRightRadius = ta.getDimension(R.styleable.RoundImageView_riv_bottomRight_radius, 0f)
        ta.recycle()
        borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        borderPaint.color = borderColor
        borderPaint.strokeWidth = borderWidth
        borderPaint.style = Paint.Style.STROKE
    }
    
    /** Rounds every corner by [radiusPx] pixels from now on. */
    fun reset(radiusPx: Int) {
        RoundImageView.reset(this, radiusPx)
    }

    override fun onDraw(canvas: Canvas) {
        // A stroke is centered on its path, so insetting by half the width keeps all of it inside
        // the bounds. A width of 4 gives an inset of 2.
        val halfBorderWidth = borderWidth / 2
        
        // 如果有圆角设置或边框，则设置圆角裁切
        if (borderWidth > 0 || radius > 0 || topLeftRadius > 0 || topRightRadius > 0 || bottomLeftRadius > 0 || bottomRightRadius > 0) {
            clipPath.reset()
            borderPath.reset()
            
            if (roundAsCircle) {
                // The circle is centered at (radius, radius) with radius radius. It fills the view
                // when onMeasure and onSizeChanged make the side 2 * radius.
                clipPath.addCircle(radius, radius, radius, Path.Direction.CW)
            } else {
                // 如果部分圆角设置了 0 则，直接重置为 radius 值
                if (topLeftRadius == 0f) {
                    // These writes persist in the fields, so a corner that was filled from radius
                    // keeps that value on later draws.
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
                
                // 从左上角顺时针
                val outerRadii = floatArrayOf(
                    topLeftRadius, topLeftRadius,
                    topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius,
                    bottomLeftRadius, bottomLeftRadius
                )
                // This is RectF.set(left, top, right, bottom), written with Kotlin's indexed-set
                // operator; the last coordinate is the assigned value.
                borderRect[paddingLeft + halfBorderWidth, paddingTop + halfBorderWidth, measuredWidth - paddingRight - halfBorderWidth] = measuredHeight - paddingBottom - halfBorderWidth
                borderPath.addRoundRect(borderRect, outerRadii, Path.Direction.CW)
                // The clip radii grow by half the border width so the clip's curve follows the
                // stroke's outer edge. For example, radius 10 with border 4 strokes at 10 on a
                // rect inset by 2 and clips at 12 on the full rect. Zero radii stay square.
                if (halfBorderWidth > 0) {
                    var i = 0
                    var k = 0
                    while (i < 8) {
                        val radius = outerRadii[k]
                        if (radius > 0.0f) {
                            outerRadii[k] = radius + halfBorderWidth
                        }
                        ++k
                        ++i
                    }
                }
                // The same indexed-set call, on the padded bounds without the border inset.
                outerRect[paddingLeft.toFloat(), paddingTop.toFloat(), (measuredWidth - paddingRight).toFloat()] = (measuredHeight - paddingBottom).toFloat()
                // 通过这句达到圆角裁剪
                clipPath.addRoundRect(outerRect, outerRadii, Path.Direction.CW)
            }
            // Clipping comes before super.onDraw, so the image is cut to the outline. The border
            // drawn afterwards lies inside the clip.
            canvas.clipPath(clipPath)
        }
        super.onDraw(canvas)
        
        // 如果有边框，则绘制边框
        if (borderWidth > 0f && borderPaint != null) {
            if (roundAsCircle) {
                // Shrinking by half the width keeps the stroke inside the clip circle. Radius 60
                // with width 4 draws at 58 and covers 56 to 60.
                canvas.drawCircle(radius, radius, radius - halfBorderWidth, borderPaint)
            } else {
                canvas.drawPath(borderPath, borderPaint)
            }
        }
    }
    
    /**
     * Circle mode takes the smaller spec size, ignoring the spec modes. For example, 300 by 200
     * measures 200 by 200.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var measureWidth = MeasureSpec.getSize(widthMeasureSpec)
        val measureHeight = MeasureSpec.getSize(heightMeasureSpec)
        
        // 如果需要显示圆形，则宽高保持一致，取跟小的值
        if (roundAsCircle && measureWidth > 0 && measureHeight > 0 && measureWidth != measureHeight) {
            if (measureWidth > measureHeight) {
                measureWidth = measureHeight
            }
            setMeasuredDimension(measureWidth, measureWidth)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
    
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // This applies only when no radius was given. For example, w 120 and h 200 give 60. A
        // radius derived this way follows later size changes.
        if (roundAsCircle && (radius <= 0 || radiusFromSize)) {
            // An Int divided by 2f gives a Float, so an odd side of 121 yields 60.5.
            radius = (if (w > h) h else w) / 2f
            radiusFromSize = true
        }
    }

    companion object {
        /** Rounds all four corners of view by radius pixels. */
        @JvmStatic
        fun reset(view: RoundImageView, radius: Int) {
            // Every per-corner field is overwritten, unlike onDraw, which only fills corners that
            // are 0.
            view.radius = radius.toFloat()
            view.topLeftRadius = view.radius
            view.topRightRadius = view.radius
            view.bottomLeftRadius = view.radius
            view.bottomRightRadius = view.radius
            view.invalidate()
        }
    }
}
