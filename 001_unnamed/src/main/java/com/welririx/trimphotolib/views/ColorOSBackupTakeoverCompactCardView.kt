/*
 * Builds the compact takeover card: after inflating its layout it appends a 15sp title and a 12sp
 * subtitle, in that order, to the layout's root. No tap handler is set here, so the caller
 * attaches one to the card itself.
 */
package com.welririx.trimphotolib.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.LayoutColorosBackupTakeoverCardCompactBinding
import com.welririx.libstyle.R as StyleR

/**
 * The short form of the ColorOS backup takeover card: its title and one line; the whole card is the button.
 */
class ColorOSBackupTakeoverCompactCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding =
        LayoutColorosBackupTakeoverCardCompactBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // The card is clickable from the start, so it takes touches before any listener is set.
        isClickable = true
        val root = binding.layoutColorOSBackupTakeoverCompact
        // addView without an index appends, so these texts follow anything the layout already
        // holds.
        root.addView(TextView(context).apply {
            setText(R.string.coloros_backup_takeover_title)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            setTextColor(context.getColor(StyleR.color.fn_text_default))
        })
        root.addView(TextView(context).apply {
            setText(R.string.coloros_backup_takeover_subtitle)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setTextColor(context.getColor(StyleR.color.fn_text_secondary))
        })
    }
}
