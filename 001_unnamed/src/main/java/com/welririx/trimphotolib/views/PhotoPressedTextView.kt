package com.welririx.trimphotolib.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import com.welririx.libtrimkit.views.PressedTextView
import com.welririx.trimphotolib.R

/**
 * A pressed text view that shows disableTextColor (when the layout gives one) while it is disabled, and that
 * serves as the "loading" stand-in of a button: [setColorRes] shows it in a colour while the work runs,
 * [reset] hides it again.
 */
open class PhotoPressedTextView(context: Context, attrs: AttributeSet?) : PressedTextView(context, attrs) {

    private var disableTextColor: Int? = null

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.PhotoPressedTextView)
        if (a.hasValue(R.styleable.PhotoPressedTextView_disableTextColor)) {
            disableTextColor = a.getColor(R.styleable.PhotoPressedTextView_disableTextColor, 0)
        }
        a.recycle()
        if (!isEnabled) disableTextColor?.let { setTextColor(it) }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Also called from the base constructor, before disableTextColor is read.
        if (!enabled) disableTextColor?.let { setTextColor(it) }
    }

    /** Shows the view in the colour of the resource, not clickable while the work it stands for runs. */
    fun setColorRes(@ColorRes colorRes: Int) {
        setPressedColor(colorRes)
        isClickable = false
        visibility = View.VISIBLE
    }

    companion object {
        /** Hides the loading view again, clickable as before. */
        @JvmStatic
        fun reset(view: PhotoPressedTextView) {
            view.isClickable = true
            view.visibility = View.GONE
        }
    }
}
