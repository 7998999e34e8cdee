package com.welririx.trimphotolib.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.welririx.trimphotolib.bean.Filter
import com.welririx.trimphotolib.databinding.LayoutRecommendTagBinding
import unnamed.FilterKey
import unnamed.ImageUrlUtils

/** A filter the search results recommend adding (tapping it narrows the search); a person shows its face. */
class RecommendTag(context: Context, val filter: Filter) : FrameLayout(context) {

    val mBinding: LayoutRecommendTagBinding = LayoutRecommendTagBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        mBinding.tvTagText.text = filter.displayName
        val isPerson = filter.filterName == FilterKey.Person.key()
        mBinding.ivHead.isVisible = isPerson
        if (isPerson) {
            Glide.with(this).load(ImageUrlUtils.personPosterUrl(filter.filterBindingValue)).into(mBinding.ivHead)
        }
    }
}
