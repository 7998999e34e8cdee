/*
 * Inflates layout_preview_bottom directly into this LinearLayout and keeps its binding.
 */
package com.welririx.trimphotolib.module.preview.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.LayoutPreviewBottomBinding

class PreViewBottomLayout : LinearLayout {
    var mBinding: LayoutPreviewBottomBinding

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mBinding = LayoutPreviewBottomBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.layout_preview_bottom, this, true)
        )
    }

    /**
     * Sets the weight sum to the number of VISIBLE children, e.g. five children with two GONE
     * gives 3. Call it after changing any child's visibility so the visible children share the
     * full width.
     */
    fun updateWeightSum() {

        setWeightSum(
            (0 until getChildCount())
                .map { getChildAt(it) }
                .filter { it.visibility == VISIBLE }
                .count()
                .toFloat()
        )
        requestLayout()
    }

}
