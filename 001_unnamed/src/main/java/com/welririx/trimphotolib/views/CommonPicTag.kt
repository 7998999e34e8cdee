package com.welririx.trimphotolib.views

import android.content.Context
import android.view.Gravity
import androidx.appcompat.widget.AppCompatCheckBox
import com.welririx.trimphotolib.bean.PhotoDetail
import unnamed.DensityUtils

/**
 * A photo tag that can be checked: the tag's name, or "+ name" where the tag is offered to be added
 * ([addable]). Its colours and background come from the skin selectors its callers set.
 */
class CommonPicTag(
    context: Context,
    val tag: PhotoDetail.PhotoInfo.Additional.Tag,
    addable: Boolean
) : AppCompatCheckBox(context) {

    init {
        buttonDrawable = null
        gravity = Gravity.CENTER
        textSize = 13f
        val horizontal = DensityUtils.dpToPx(context, 12f)
        val vertical = DensityUtils.dpToPx(context, 6f)
        setPadding(horizontal, vertical, horizontal, vertical)
        text = if (addable) "+ ${tag.tagName}" else tag.tagName
    }
}
