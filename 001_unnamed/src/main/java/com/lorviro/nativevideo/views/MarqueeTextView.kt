/*
 * Single-line TextView that scrolls its text as an endless marquee and keeps scrolling whether or
 * not it holds focus.
 */
package com.lorviro.nativevideo.views

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet

/**
 * @Description: 有跑马灯效果的TextView
 *
 */
class MarqueeTextView(context: Context, attrs: AttributeSet?) :
    PressedTextView(context, attrs) {

    init {
        //设置跑马灯效果
        ellipsize = TextUtils.TruncateAt.MARQUEE
        //设置单行显示
        setSingleLine(true)
        //重复滚动
        marqueeRepeatLimit = -1
    }

    /**
     * 解决不获得焦点, 不能滚动的问题
     */
    override fun isFocused(): Boolean = true

    /**
     * Losses of view or window focus are not passed to super, so they cannot stop the marquee;
     * gains still are.
     */
    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect)
        }
    }

    override fun onWindowFocusChanged(focused: Boolean) {
        if (focused) {
            super.onWindowFocusChanged(focused)
        }
    }
}
