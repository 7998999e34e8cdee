/*
 * Builds the full takeover card: the inflated layout gets a title and a description in front of
 * its own children and a hidden error line after them. The button's tap goes to
 * OpenGallerySettingsListener with the context and this card, and showError reveals the error
 * line.
 */
package com.welririx.trimphotolib.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.LayoutColorosBackupTakeoverCardBinding
import unnamed.OpenGallerySettingsListener
import com.welririx.libstyle.R as StyleR

/**
 * The card shown while the phone's own (ColorOS) gallery backup takes over: what it means, and a button that
 * opens the gallery's settings; a failure to open them shows below the button.
 */
class ColorOSBackupTakeoverCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = LayoutColorosBackupTakeoverCardBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * It is built in a property initializer, before init runs; id 0 leaves it without text until
     * showError.
     */
    private val errorView = text(0, 13f, StyleR.color.fn_text_warn)

    init {
        val root = binding.layoutColorOSBackupTakeover
        root.addView(text(R.string.coloros_backup_takeover_title, 16f, StyleR.color.fn_text_default), 0)
        root.addView(text(R.string.coloros_backup_takeover_desc, 13f, StyleR.color.fn_text_secondary), 1)
        errorView.visibility = GONE
        root.addView(errorView)
        binding.tvOpenColorOSBackupSettings.setOnClickListener(OpenGallerySettingsListener(context, this))
    }

    fun showError(message: String) {
        errorView.text = message
        errorView.visibility = VISIBLE
    }

    /**
     * Makes a plain text view; resId 0 skips setText, and color is a colour resource, not a colour
     * value.
     */
    private fun text(resId: Int, sp: Float, color: Int) = TextView(context).apply {
        if (resId != 0) setText(resId)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sp)
        setTextColor(context.getColor(color))
    }
}
