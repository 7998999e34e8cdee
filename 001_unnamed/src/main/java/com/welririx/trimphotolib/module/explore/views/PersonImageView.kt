/*
 * Rounded person image that paints overlays over the loaded picture: a dark gradient on the bottom
 * third, a top-left check or uncheck bitmap, and a top-right circle with an eye-closed badge.
 * Callers choose what is drawn through the four show flags, and setting them does not make the
 * view redraw itself. The overlay rectangles and the gradient depend on the view size, so
 * onSizeChanged rebuilds the gradient and its band and empties badgeRect; onDraw then recomputes
 * the corner rects lazily. onMeasure keeps the view square.
 */
package com.welririx.trimphotolib.module.explore.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet

import com.welririx.libstyle.R.color
import com.welririx.libtrimkit.views.RoundImageView

import unnamed.PreviewResources

class PersonImageView : RoundImageView {

    private var gradientColors: IntArray? = null
    /**
     * The gradient stops place the first color at the gradient's start and the second at its end.
     */
    private var gradientPositions: FloatArray = floatArrayOf(0f, 1f)
    private var gradient: LinearGradient? = null

    private var paint: Paint? = Paint()
    /**
     * This is null when PreviewResources has no eye-closed bitmap, and the corner rects are then
     * never computed.
     */
    private val badgeBitmap: Bitmap?
    var showBitmap = false
    var showSelectedBitmap = false
    var showCircle = false
    var showCircleBadge = false

    private val bitmapRect = Rect()
    private val selectedBitmapRect = Rect()
    private val circleRect = Rect()
    private val badgeRect = Rect()
    private val gradientRect = Rect()

    private var overlayColor: Int

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        paint?.isAntiAlias = true
        paint?.textAlign = Paint.Align.LEFT

        val colorStart = Color.parseColor("#00000000")
        val colorEnd = Color.parseColor("#80000000")
        gradientColors = intArrayOf(colorStart, colorEnd)
        overlayColor = context.resources.getColor(color.fn_bg_overlay)
        val previewResources = PreviewResources.instance
        badgeBitmap = previewResources.eyeClosedBitmap

        // The check box area is a spacing20 square inset spacing4 from the top-left corner;
        // selectedBitmapRect gets the same bounds, so the checked and unchecked bitmaps line up.
        bitmapRect.left = previewResources.spacing4.toInt()
        bitmapRect.top = previewResources.spacing4.toInt()
        bitmapRect.right = previewResources.spacing4.toInt() + previewResources.spacing20.toInt()
        bitmapRect.bottom = previewResources.spacing4.toInt() + previewResources.spacing20.toInt()

        selectedBitmapRect.left = previewResources.spacing4.toInt()
        selectedBitmapRect.top = previewResources.spacing4.toInt()
        selectedBitmapRect.right = previewResources.spacing4.toInt() + previewResources.spacing20.toInt()
        selectedBitmapRect.bottom = previewResources.spacing4.toInt() + previewResources.spacing20.toInt()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Computed only while badgeRect is empty. onSizeChanged empties it, so the rects follow
        // the current width. The badge is centred in the circle only
        // when spacing6 + spacing20/2 equals spacing8 + spacing16/2.
        if (badgeRect.isEmpty() && badgeBitmap != null) {
            val previewResources = PreviewResources.instance
            // The circle is a spacing20 square inset spacing6 from the top-right corner; for
            // example, width 300 with spacing20 of 20 and spacing6 of 6 gives left 274, top 6,
            // right 294 and bottom 26.
            circleRect.left = width - previewResources.spacing20.toInt() - previewResources.spacing6.toInt()
            circleRect.top = previewResources.spacing6.toInt()
            circleRect.right = width - previewResources.spacing6.toInt()
            circleRect.bottom = previewResources.spacing20.toInt() + previewResources.spacing6.toInt()

            badgeRect.left = width - previewResources.spacing16.toInt() - previewResources.spacing8.toInt()
            badgeRect.top = previewResources.spacing8.toInt()
            badgeRect.right = width - previewResources.spacing8.toInt()
            badgeRect.bottom = previewResources.spacing16.toInt() + previewResources.spacing8.toInt()
        }
        if (gradientRect.isEmpty()) {
            gradientRect.left = 0
            // This uses integer division, so a height of 301 gives 301 / 3 * 2 = 200 and the
            // shaded band starts at the lower third.
            gradientRect.top = height / 3 * 2
            gradientRect.right = width
            gradientRect.bottom = height
        }
        if (gradient == null) {
            gradient = LinearGradient(
                0F,
                height.toFloat() / 3 * 2,
                0F,
                height.toFloat(),
                gradientColors!!,
                gradientPositions,
                Shader.TileMode.CLAMP
            )
        }
        // The gradient is skipped whenever the selection bitmap or the circle is shown, and the
        // shader is cleared afterwards so the later bitmap and circle draws use the plain paint.
        if (!showBitmap && !showCircle && paint != null) {
            paint?.shader = gradient
            canvas.drawRect(gradientRect, paint!!)
            paint?.shader = null
        }
        if (showBitmap) {
            if (showSelectedBitmap) {
                paint?.let {
                    canvas.drawBitmap(
                        PreviewResources.instance.checkBitmap!!,
                        null,
                        selectedBitmapRect,
                        paint
                    )
                }
            } else {
                paint?.let {
                    canvas.drawBitmap(
                        PreviewResources.instance.uncheckBitmap!!,
                        null,
                        bitmapRect,
                        paint
                    )
                }
            }
        }
        if (showCircle) {
            // The circle is drawn only when both showCircle and showCircleBadge are set;
            // showCircle alone draws nothing but still suppresses the gradient.
            if (showCircleBadge) {
                paint?.let {
                    it.color = overlayColor
                    canvas.drawCircle(
                        circleRect.exactCenterX(),
                        circleRect.exactCenterY(),
                        (circleRect.width() / 2).toFloat(),
                        it
                    )
                }
                paint?.let {
                    it.color = context.resources.getColor(color.fn_text_white)
                    // The badge bitmap is scaled into badgeRect, a spacing16 square inset
                    // spacing8, so it sits inside the circle drawn just before it.
                    canvas.drawBitmap(badgeBitmap!!, null, badgeRect, it)
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width spec is used for both axes, giving a square that matches the square
        // PersonFrameLayout around it.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        val w = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(w, w)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        badgeRect.setEmpty()
        // By the time this runs, width and height already hold the new size, so the rebuilt
        // gradient and the band below match the new bounds.
        gradient = LinearGradient(
            0F,
            height.toFloat() / 3 * 2,
            0F,
            height.toFloat(),
            gradientColors!!,
            gradientPositions,
            Shader.TileMode.CLAMP
        )
        gradientRect.left = 0
        gradientRect.top = height / 3 * 2
        gradientRect.right = width
        gradientRect.bottom = height
    }
}
