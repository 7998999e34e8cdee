/*
 * A frame layout that inflates the origin-image button layout into itself and adds 16dp padding on
 * the left and right.
 */
package com.welririx.trimphotolib.module.preview.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.LayoutOriginImageButtonBinding
import unnamed.StringResources

class OriginImageButton(context: Context):FrameLayout(context) {

    var mBinding: LayoutOriginImageButtonBinding

    init {
        mBinding = LayoutOriginImageButtonBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.layout_origin_image_button, this, true)
        )
        // Only the sides are padded, for example 48px each at density 3.
        setPadding(StringResources.dp2px(16f), 0, StringResources.dp2px(16f), 0)
    }


}
