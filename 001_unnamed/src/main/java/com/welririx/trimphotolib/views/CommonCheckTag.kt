package com.welririx.trimphotolib.views

import android.content.Context
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.welririx.trimphotolib.bean.Filter
import unnamed.DensityUtils

/**
 * A filter option that is switched on and off on its own: a tap toggles its selected state and tells the listener.
 */
class CommonCheckTag(context: Context, val filter: Filter) : AppCompatTextView(context) {

    interface OnTagClickListener {
        fun onTagClick(view: CommonCheckTag)
    }

    init {
        gravity = Gravity.CENTER
        textSize = 13f
        val horizontal = DensityUtils.dpToPx(context, 12f)
        val vertical = DensityUtils.dpToPx(context, 6f)
        setPadding(horizontal, vertical, horizontal, vertical)
        text = filter.displayName
    }

    fun setOnTagClickListener(listener: OnTagClickListener?) {
        setOnClickListener {
            isSelected = !isSelected
            listener?.onTagClick(this)
        }
    }
}
