/*
 * Builds a menu row in code from the iconStr and titleStr attributes. The title takes the width
 * left after the icon and its 12 dp margin.
 */
package com.welririx.trimphotolib.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.welririx.trimphotolib.R
import com.welririx.libstyle.R as StyleR

/**
 * One row of a bottom menu dialog: an icon-font glyph (iconStr) and a title (titleStr) side by side.
 */
class DialogItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val iconView = TextView(context)
    val titleView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val density = resources.displayMetrics.density
        // Padding is 16 dp at the sides and 14 dp at the top and bottom, so density 3 gives 48 px
        // and 42 px; toInt truncates any fraction.
        val padH = (16 * density).toInt()
        val padV = (14 * density).toInt()
        setPadding(padH, padV, padH, padV)
        isClickable = true
        val color = context.getColor(StyleR.color.fn_text_default)
        // The icon text is drawn in the trim_icon font, so iconStr is read as glyphs of that font.
        iconView.typeface = ResourcesCompat.getFont(context, StyleR.font.trim_icon)
        iconView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        iconView.setTextColor(color)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        titleView.setTextColor(color)
        val a = context.obtainStyledAttributes(attrs, R.styleable.DialogItem)
        // getString gives null for an absent attribute, which leaves the view empty.
        iconView.text = a.getString(R.styleable.DialogItem_iconStr)
        titleView.text = a.getString(R.styleable.DialogItem_titleStr)
        a.recycle()
        addView(iconView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            marginEnd = (12 * density).toInt()
        })
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        // Without iconStr the icon leaves the layout, its 12 dp margin with it, and the title
        // starts at the padding.
        if (iconView.text.isNullOrEmpty()) iconView.visibility = GONE
    }
}
