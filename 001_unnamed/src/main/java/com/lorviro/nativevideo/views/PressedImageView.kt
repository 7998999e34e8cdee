/*
 * ImageView with a press effect: touch-down puts a translucent black SRC_ATOP filter over its
 * drawable and up or cancel removes it. The image can come from the custom imageSrc attribute, and
 * imagePressedAlpha sets how strong the filter is.
 */
package com.lorviro.nativevideo.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import com.lorviro.nativevideo.R
import unnamed.DefaultClickListener

/**
 * 按钮点击效果，通过onTouch事件 触摸ImageView时，会给图片叠加半透明的颜色滤镜，以实现点击效果
 *
 */
class PressedImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    private var pressedColor: Int = Color.argb((0.5f * 255).toInt(), 0, 0, 0)

    init {
        val tas = context.obtainStyledAttributes(attrs, R.styleable.PressedImageView)
        val imageSrc = tas.getResourceId(R.styleable.PressedImageView_imageSrc, 0)
        val pressedAlpha = tas.getFloat(R.styleable.PressedImageView_imagePressedAlpha, 0.5f)
        // 0 means imageSrc was not given, so an image set any other way is kept.
        if (imageSrc != 0) {
            setImageResource(imageSrc)
        }
        // Alpha 255 × pressedAlpha, so the default 0.5 gives 127.
        pressedColor = Color.argb((255 * pressedAlpha).toInt(), 0, 0, 0)
        // Setting a click listener also makes the view clickable, so super.onTouchEvent consumes
        // the down and the up or cancel that clears the filter arrives.
        setOnClickListener(DefaultClickListener())
        tas.recycle()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                drawable?.colorFilter =
                    PorterDuffColorFilter(pressedColor, PorterDuff.Mode.SRC_ATOP)
                invalidate()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                drawable?.colorFilter = null
                invalidate()
            }
        }
        return super.onTouchEvent(event)
    }

}
