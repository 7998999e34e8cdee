package com.welririx.trimphotolib.views

import android.content.Context
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.Filter
import unnamed.DensityUtils
import unnamed.SkinViewUtils

/**
 * One option of a filter group: shows the filter's display name; its selected state is the choice (the group, a
 * [SingleSelectFlexboxLayout], toggles it).
 */
class CommonTag(context: Context, val filter: Filter) : AppCompatTextView(context) {

    init {
        gravity = Gravity.CENTER
        textSize = 13f
        val horizontal = DensityUtils.dpToPx(context, 12f)
        val vertical = DensityUtils.dpToPx(context, 6f)
        setPadding(horizontal, vertical, horizontal, vertical)
        text = filter.displayName
        SkinViewUtils.setBackgroundSkin(R.drawable.selector_bg_common_tag, this)
        SkinViewUtils.setTextColorSkin(this, R.color.selector_tab_text)
    }
}
