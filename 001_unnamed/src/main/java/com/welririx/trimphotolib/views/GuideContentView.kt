package com.welririx.trimphotolib.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.welririx.trimphotolib.R

/** A guide's card: a title, a text and a button that closes the guide. */
class GuideContentView(context: Context) : LinearLayout(context) {

    val titleView = TextView(context)
    val descView = TextView(context)
    val confirmView = TextView(context)

    init {
        orientation = VERTICAL
        val pad = (16 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = 12 * resources.displayMetrics.density
        }
        titleView.setTextColor(Color.BLACK)
        titleView.textSize = 16f
        descView.setTextColor(Color.DKGRAY)
        descView.textSize = 14f
        confirmView.setText(R.string.confirm)
        confirmView.setTextColor(Color.rgb(0x32, 0x7E, 0xED))
        confirmView.gravity = Gravity.END
        confirmView.setPadding(0, pad / 2, 0, 0)
        addView(titleView)
        addView(descView)
        addView(confirmView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    companion object Factory {
        /** A card with [title] and [desc]; its button runs [onStatusChanged] (the guide closes). */
        fun create(context: Context, title: String, desc: String, onStatusChanged: () -> Unit): GuideContentView =
            GuideContentView(context).apply {
                titleView.text = title
                descView.text = desc
                confirmView.setOnClickListener { onStatusChanged() }
            }
    }
}
