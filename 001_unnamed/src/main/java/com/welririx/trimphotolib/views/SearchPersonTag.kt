package com.welririx.trimphotolib.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.Filter
import com.welririx.trimphotolib.databinding.LayoutSearchPersonTagBinding
import unnamed.ImageUrlUtils

/** A person the results are filtered by: the person's face and name; tapping it drops the filter. */
class SearchPersonTag(context: Context, var filter: Filter?) : FrameLayout(context) {

    val mBinding: LayoutSearchPersonTagBinding =
        LayoutSearchPersonTagBinding.bind(LayoutInflater.from(context).inflate(R.layout.layout_search_person_tag, this, true))

    init {
        mBinding.tvTagText.text = filter?.displayName
        Glide.with(this).load(ImageUrlUtils.personPosterUrl(filter?.filterBindingValue)).into(mBinding.ivHead)
    }
}
