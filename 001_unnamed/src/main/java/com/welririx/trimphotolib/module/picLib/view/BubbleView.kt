/*
 * Inflates the bubble layout into itself and registers its background with the skin window proxy
 * so the themed bubble drawable is applied; callers reach the date text through getTextView.
 */
package com.welririx.trimphotolib.module.picLib.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.LayoutBubbleBinding
import com.welririx.skin.executor.SkinElement
import com.welririx.skin.standard.WindowManager

class BubbleView(context: Context) : FrameLayout(context) {
    private val tag = "BubbleView"

    /**
     * Inflating with attachToRoot true makes the layout a child of this view, and bind then reads
     * the views from that root.
     */
    var binder: LayoutBubbleBinding =
        LayoutBubbleBinding.bind(LayoutInflater.from(context).inflate(R.layout.layout_bubble, this, true))

    init {
        WindowManager.getInstance().getWindowProxy(context).addEnabledThemeSkinView(this,
            SkinElement("background", R.drawable.bg_bubble))
    }

    fun getTextView(): AppCompatTextView {
        return binder.tvDate
    }
}
