/*
 * A compound view for the centre area of a trimmed player: it inflates a layout into itself and
 * keeps references to three of that layout's children. Every constructor passes its arguments down
 * to the four-argument one, which calls initView once. The layout comes from a layout attribute if
 * one is set, and from trim_video_centre_view otherwise.
 */
package com.lorviro.player.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.lorviro.player.R

class TrimPlayerCentreView : RelativeLayout {

    private var mContext: Context? = null

    private var mLlVideCentre: View? = null

    private var mIvVolume: ImageView? = null

    private var mIvLock: ImageView? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The three-argument form passes defStyleRes 0, so code-built and XML-built instances both run
     * the same initView path.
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
        var layoutId = R.layout.trim_video_centre_view
        // attrs is null when the view is created in code, so the default layout is used then.
        if (attrs != null) {
            val attributes = context.theme.obtainStyledAttributes(
                attrs, R.styleable.TrimPlayerVideoBottom, defStyleAttr, defStyleRes
            )
            // The id is read from the TrimPlayerVideoBottom styleable. getResourceId returns the
            // default if the attribute is absent. recycle must follow because the TypedArray must
            // not be used after it.
            layoutId = attributes.getResourceId(R.styleable.TrimPlayerVideoBottom_video_bottom_view_layout_id, layoutId)
            attributes.recycle()
        }
        val inflate = LayoutInflater.from(context)
        // Inflating with this as root attaches the layout's views directly as children of this
        // RelativeLayout.
        inflate.inflate(layoutId, this)

        // With a custom layout that lacks these ids, findViewById returns null, which is why the
        // fields are nullable.
        mLlVideCentre = findViewById(R.id.ll_vide_centre)
        mIvVolume = findViewById(R.id.iv_volume)
        mIvLock = findViewById(R.id.iv_lock)

    }

}
