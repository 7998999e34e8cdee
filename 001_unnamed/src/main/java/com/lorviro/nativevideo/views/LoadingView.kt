/*
 * Compound view that inflates layout_loading_view into itself and shows the text of its tips
 * attribute in tvTips.
 */
package com.lorviro.nativevideo.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.databinding.LayoutLoadingViewBinding

class LoadingView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayoutCompat(context, attrs) {

    private val binding = LayoutLoadingViewBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.layout_loading_view, this, true)
    )

    init {
        val tas = context.obtainStyledAttributes(attrs, R.styleable.LoadingView)
        // A missing tips attribute gives null, which leaves the label empty; recycle returns the
        // pooled TypedArray.
        val tips = tas.getString(R.styleable.LoadingView_tips)
        binding.tvTips.text = tips
        tas.recycle()
    }
}
