/*
 * Inflates layout_search_tag into this frame and shows the keyword in tvTagText. The keyword also
 * stays readable from keyword.
 */
package com.welririx.trimphotolib.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.LayoutSearchTagBinding

/** The typed keyword of a search; tapping it drops the keyword. */
class KeywordTag(context: Context, val keyword: String) : FrameLayout(context) {

    /**
     * With attachToRoot set to true, inflate returns this frame, and bind reads the tag's views
     * from it.
     */
    val mBinding: LayoutSearchTagBinding =
        LayoutSearchTagBinding.bind(LayoutInflater.from(context).inflate(R.layout.layout_search_tag, this, true))

    init {
        mBinding.tvTagText.text = keyword
    }
}
