/*
 * Shows one search-result filter as a tag. It inflates its layout into itself and, once attached
 * to a window, copies the filter's display name into the tag text.
 */
package com.welririx.trimphotolib.views

import android.view.LayoutInflater
import android.widget.FrameLayout

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.Filter
import com.welririx.trimphotolib.databinding.LayoutSearchTagBinding
import com.welririx.trimphotolib.module.explore.activity.SearchResultActivity

/**
 * 搜索结果筛选标签
 */
class SearchTag @JvmOverloads constructor(
        context: SearchResultActivity, var filter: Filter?
) : FrameLayout(context) {

    var mBinding: LayoutSearchTagBinding = LayoutSearchTagBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.layout_search_tag, this, true)
    )

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The text is read on attach, so a filter assigned after construction but before attach is
        // still shown; a null filter sets null text.
        mBinding.tvTagText.text = filter?.displayName
    }

}
