/*
 * A compound view for the player's top bar: it inflates a title-bar layout into itself and exposes
 * the title text and the back-area click. All constructors end in initView. A layout attribute can
 * replace trim_video_top_view, and the custom layout should contain tv_title and rl_back for the
 * public methods to work.
 */
package com.lorviro.player.widget.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.lorviro.player.R

class TrimPlayerTopView : RelativeLayout {

    private var mContext: Context? = null

    private var mTvTitle: TextView? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Passes defStyleRes 0 so every constructor ends in the four-argument one.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(context, attrs, defStyleAttr, defStyleRes)
    }


    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        mContext = context
        var layoutId = R.layout.trim_video_top_view
        if (attrs != null) {
            val attributes = context.theme.obtainStyledAttributes(
                attrs, R.styleable.TrimPlayerVideoTop, defStyleAttr, defStyleRes
            )
            // Falls back to the default layout id when the attribute is missing. The TypedArray is
            // recycled right after this single read.
            layoutId = attributes.getResourceId(R.styleable.TrimPlayerVideoTop_video_top_view_layout_id, layoutId)
            attributes.recycle()
        }
        val inflate = LayoutInflater.from(context)
        inflate.inflate(layoutId, this)

        // This is null if a custom layout has no tv_title, and setTitle then does nothing.
        mTvTitle = findViewById(R.id.tv_title)

    }

    /**
     * A null or empty title is ignored, so the previous text stays, for example after setTitle("")
     * the old title remains.
     */
    fun setTitle(title: String?) {
        if (!TextUtils.isEmpty(title)) {
            mTvTitle?.text = title
        }
    }

    /**
     * rl_back must exist in the inflated layout, or the !! throws NullPointerException. Calling
     * this again replaces the earlier listener.
     */
    fun setTitleBarImpl(function: () -> Unit) {
        findViewById<View>(R.id.rl_back)!!.setOnClickListener { function.invoke() }
    }

}
