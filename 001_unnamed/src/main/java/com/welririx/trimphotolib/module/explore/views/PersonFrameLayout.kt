/*
 * Builds a square person tile in code: a PersonImageView fills the frame, a one-line name caption
 * sits 8 dp above the bottom, and a count badge sits in the top-right corner. Each child gets a
 * fixed id (ivPerson, tvName, tvCount) so other code can find and fill it. The tile has no bind
 * method of its own, and onMeasure makes its height equal its width.
 */
package com.welririx.trimphotolib.module.explore.views

import com.welririx.libtrimkit.views.RoundImageView
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView

import com.welririx.libstyle.R.color
import com.welririx.trimphotolib.R

import unnamed.DensityUtils

class PersonFrameLayout : FrameLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        val imageView = PersonImageView(context)
        imageView.id = R.id.ivPerson
        imageView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // Uses the same 12 dp RoundImageView.reset and placeholder color as the category tile; the
        // bottom shading comes from PersonImageView's own gradient, not from a separate child.
        RoundImageView.reset(imageView, DensityUtils.dpToPx(context, 12F))
        imageView.setImageResource(color.fn_bg_container)
        addView(imageView)

        val descView = AppCompatTextView(context)
        descView.id = R.id.tvName
        // The caption size here is in sp, so it follows the user's font scale.
        descView.setTextSize(14F)
        descView.setTextColor(context.resources.getColor(color.fn_text_white))
        descView.textAlignment = TEXT_ALIGNMENT_CENTER
        descView.maxLines = 1
        descView.ellipsize = TextUtils.TruncateAt.END
        descView.setPadding(DensityUtils.dpToPx(context, 8F), 0, DensityUtils.dpToPx(context, 8F), 0)
        val descViewLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        descViewLayoutParams.gravity = Gravity.BOTTOM
        descViewLayoutParams.bottomMargin = DensityUtils.dpToPx(context, 8F)
        addView(descView, descViewLayoutParams)

        countView = AppCompatTextView(context)
        countView?.id = R.id.tvCount
        countView?.setTextSize(12F)
        countView?.setTextColor(context.resources.getColor(color.fn_text_white))
        countView?.textAlignment = TEXT_ALIGNMENT_CENTER
        countView?.setBackgroundResource(R.drawable.bg_city_count)
        countView?.setPadding(DensityUtils.dpToPx(context, 5F), 0, DensityUtils.dpToPx(context, 5F), 0)
        val countViewLayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        countViewLayoutParams.gravity = Gravity.END
        countViewLayoutParams.topMargin = DensityUtils.dpToPx(context, 8F)
        countViewLayoutParams.rightMargin = DensityUtils.dpToPx(context, 8F)
        addView(countView, countViewLayoutParams)
    }

    /**
     * This is set to null before the constructor body runs, so the badge assigned there is kept.
     */
    private var countView: AppCompatTextView? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width spec is reused for the height, so a tile 200 px wide measures 200 by 200.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        val w = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(w, w)
    }

}
