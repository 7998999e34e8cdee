package com.welririx.trimphotolib.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.welririx.trimphotolib.R
import com.welririx.libstyle.R as StyleR

/**
 * The card of a feature guide: a title, a description and an "I know" action that closes the guide
 * ([onActionClick]).
 */
class GuideContentView private constructor(context: Context) : LinearLayout(context) {

    val titleView = TextView(context)
    val descView = TextView(context)
    val actionView = TextView(context)
    /**
     * This is null until create sets it, and a tap while it is null does nothing. The callback's
     * return value is ignored.
     */
    var onActionClick: (() -> Any?)? = null

    init {
        orientation = VERTICAL
        val density = resources.displayMetrics.density
        val pad = (16 * density).toInt()
        setPadding(pad, pad, pad, pad)
        // The GradientDrawable gives the card its surface colour and 12 dp corners without a
        // drawable resource.
        background = GradientDrawable().apply {
            setColor(context.getColor(StyleR.color.fn_bg_surface_bright))
            cornerRadius = 12 * density
        }
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        titleView.setTextColor(context.getColor(StyleR.color.fn_text_default))
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        descView.setTextColor(context.getColor(StyleR.color.fn_text_secondary))
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        actionView.setTextColor(context.getColor(StyleR.color.fn_text_brand))
        actionView.setText(R.string.iknow)
        // onActionClick is read at tap time, so a callback set after this listener still runs.
        actionView.setOnClickListener { onActionClick?.invoke() }
        addView(titleView)
        addView(descView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = (8 * density).toInt()
        })
        addView(actionView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = (12 * density).toInt()
            // Gravity in the layout params moves the action to the end edge of the vertical card.
            gravity = Gravity.END
        })
    }

    companion object Factory {
        fun create(context: Context, title: String, desc: String, onStatusChanged: () -> Any?): GuideContentView =
            GuideContentView(context).apply {
                titleView.text = title
                descView.text = desc
                onActionClick = onStatusChanged
            }
    }
}
