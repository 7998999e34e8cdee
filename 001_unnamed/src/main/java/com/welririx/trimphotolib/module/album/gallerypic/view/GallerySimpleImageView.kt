/*
 * A square grid thumbnail that draws several layers over its loaded image. When a path is set, it
 * adds a bottom gradient strip with the path as a label. While checkable, it draws a select icon
 * near the top-left corner, picking the bitmap from the checked state, plus optional duration,
 * live and secondary badges on the right edge. Sizes, colours, text and bitmaps come from
 * GalleryStyleConfig.getConfig(), read for the icon rectangles at construction and again on every
 * draw. Each setter invalidates so onDraw sees the new state. A press and release inside the icon
 * rectangle go to OnSelectClickListener instead of the normal touch handling.
 */
package com.welririx.trimphotolib.module.album.gallerypic.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.welririx.trimphotolib.R
import unnamed.GalleryStyleConfig
import unnamed.ImageLoader
import unnamed.StringUtils

class GallerySimpleImageView : AppCompatImageView {
    /**
     * Shared by the gradient strip, the select icon and the label; its shader is set only around
     * the strip and reset to null so the icon and text draw without it.
     */
    private var paint: Paint? = null
    /**
     * Built on the first onDraw from the height at that moment, then reused by every later draw.
     */
    private var gradient: LinearGradient? = null

    /**
     * Target of the select icon while unchecked: a square with gradientHeight sides placed at
     * textX on both axes, e.g. textX 8 and gradientHeight 24 give (8, 8, 32, 32).
     */
    private var normalRect = Rect()
    /**
     * Target of the checked icon, and also the hit area that onTouchEvent tests for select taps.
     */
    private var zoomRect = Rect()

    private var gradientRect = RectF()

    /**
     * Chooses between the zoomed and normal icon bitmaps and backs isChecked.
     */
    private var zoomed = false
    /**
     * Text of the bottom label; while empty, neither the gradient strip nor the label is drawn.
     */
    private var path = ""
    private var showSelect = true


    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context, attrs, defStyleAttr
    ) {
        val typedArray =
            context.obtainStyledAttributes(
                attrs, R.styleable.GallerySimpleImageView
            )
        // Defaults to true when the layout sets no showSelect; setCheckable can change it later.
        showSelect = typedArray.getBoolean(R.styleable.GallerySimpleImageView_showSelect, true)
        typedArray.recycle()

        paint = Paint().apply {
            isAntiAlias = true
        }
        paint?.textAlign = Paint.Align.LEFT

        val config = GalleryStyleConfig.getConfig()

        normalRect.left = config.textX().toInt()
        normalRect.top = config.textX().toInt()
        normalRect.right = config.textX().toInt() + config.gradientHeight().toInt()
        normalRect.bottom = config.textX().toInt() + config.gradientHeight().toInt()


        zoomRect.left = config.textX().toInt()
        zoomRect.top = config.textX().toInt()
        zoomRect.right = config.textX().toInt() + config.gradientHeight().toInt()
        zoomRect.bottom = config.textX().toInt() + config.gradientHeight().toInt()


    }


    fun setZoomed(z: Boolean) {
        zoomed = z
        invalidate()
    }


    /**
     * Paths ending in .arw, .nef or .dng return before any load starts, so the view keeps its
     * current drawable unless clearImage was called first.
     */
    fun loadImage(path: String) {
        if (StringUtils.endsWith(path, ".arw", true)
            || StringUtils.endsWith(path, ".nef", true)
            || StringUtils.endsWith(path, ".dng", true)
        ) {
            return
        }
        ImageLoader.load(this, path)
    }

    fun setPath(path: String) {
        this.path = path
        invalidate()
    }

    private var durationText = ""
    private val badgePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** A video's duration, drawn at the bottom-right corner; empty draws none. */
    fun setDurationText(text: String) {
        durationText = text
        invalidate()
    }

    /** Draws the live-photo badge at the top-right corner. */
    var isLiveBadgeVisible = false

    /** Draws a second, plain round badge below the live one. */
    var isSecondaryBadgeVisible = false

    /**
     * Stops a pending load and shows no image, so a reused view keeps nothing of its last media; through the
     * application's requests, as the list also lets its views go while its activity is destroyed.
     */
    fun clearImage() {
        Glide.with(context.applicationContext).clear(this)
        setImageDrawable(null)
    }

    /** Redraws the select icon after [isChecked] changed. */
    fun refreshSelectState(@Suppress("UNUSED_PARAMETER") animate: Boolean) {
        invalidate()
    }

    /**
     * Duration and LIVE text are right-aligned to width minus textX. The duration shares the
     * label's baseline at height minus textBottomMargin, and LIVE sits one text size below the top
     * margin. The round badge has radius textSize/3, e.g. 10 for a size of 30, and is centred two
     * text sizes down, below LIVE.
     */
    private fun drawBadges(canvas: Canvas) {
        val config = GalleryStyleConfig.getConfig()
        badgePaint.textSize = config.textSize()
        badgePaint.color = config.textColor()
        val margin = config.textX()
        if (durationText.isNotEmpty()) {
            badgePaint.textAlign = Paint.Align.RIGHT
            canvas.drawText(durationText, width - margin, height - config.textBottomMargin(), badgePaint)
        }
        if (isLiveBadgeVisible) {
            badgePaint.textAlign = Paint.Align.RIGHT
            canvas.drawText("LIVE", width - margin, margin + config.textSize(), badgePaint)
        }
        if (isSecondaryBadgeVisible) {
            val radius = config.textSize() / 3
            canvas.drawCircle(width - margin - radius, margin + config.textSize() * 2, radius, badgePaint)
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The image is drawn first, so the strip, icon, label and badges that follow all paint
        // over it, in that order.
        super.onDraw(canvas)

        val config = GalleryStyleConfig.getConfig()
        if (gradient == null) {
            // Runs vertically over the bottom gradientHeight pixels, from end_color at the top to
            // start_color at the bottom; CLAMP repeats the edge colours outside that span.
            gradient =
                LinearGradient(
                    0f,
                    height - config.gradientHeight(),
                    0f,
                    height.toFloat(),
                    context.resources.getColor(R.color.end_color),
                    context.resources.getColor(R.color.start_color),
                    Shader.TileMode.CLAMP
                )
        }


        if (path.isNotEmpty()) {
            paint?.let {
                it.shader = gradient
                canvas.drawRect(
                    0f, height - config.gradientHeight(), width.toFloat(), height.toFloat(), it
                )
                it.shader = null
            }
        }

        if (showSelect) {
            if (zoomed) {
                paint?.let {
                    // The non-null assertions throw if the style config returns no bitmap while
                    // the icon is shown.
                    canvas.drawBitmap(config.zoomedBitmap()!!, null, zoomRect, it)
                }
            } else {
                paint?.let {
                    canvas.drawBitmap(config.normalBitmap()!!, null, normalRect, it)
                }
            }
        }

        if (path.isNotEmpty()) {
            paint?.textSize = config.textSize()
            paint?.color = config.textColor()
            paint?.typeface = config.typeface()
            val textBounds = Rect()
            paint!!.getTextBounds(path, 0, path.length, textBounds)
            paint?.let {
                // The baseline sits textBottomMargin above the bottom edge, inside the gradient
                // strip.
                canvas.drawText(
                    path, config.textX(), height - config.textBottomMargin(), it
                )
            }
        }
        drawBadges(canvas)
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    // Square view: the height follows the width spec.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width spec is passed for both dimensions, so the height always follows the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

    /**
     * Set by a press inside zoomRect and cleared once the listener has been called on release.
     */
    private var selectPending = false
    private var selectListener: OnSelectClickListener? = null
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Returning true for the press makes the view receive the rest of the gesture. Presses and
        // releases inside the rectangle never reach super, so they fire no ordinary click.
        if (event != null && event.action == MotionEvent.ACTION_DOWN && zoomRect.contains(
                event.x.toInt(), event.y.toInt()
            )
        ) {
            selectPending = true
            return true
        }
        if (event != null && event.action == MotionEvent.ACTION_UP && zoomRect.contains(
                event.x.toInt(), event.y.toInt()
            )
        ) {
            if (selectPending) {
                Log.i("onTouchEvent", "onTouch select")
                selectListener?.onSelect()
                selectPending = false
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    fun setOnSelectClickListener(listener: OnSelectClickListener) {
        selectListener = listener
    }

    interface OnSelectClickListener {
        fun onSelect()
    }


    /** Picked: the select icon shows its zoomed (checked) form. */
    var isChecked: Boolean
        get() = zoomed
        set(value) = setZoomed(value)

    /** Only a picture that can be picked shows the select icon. */
    fun setCheckable(checkable: Boolean) {
        showSelect = checkable
        invalidate()
    }
}
