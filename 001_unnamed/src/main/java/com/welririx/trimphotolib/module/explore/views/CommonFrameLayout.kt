/*
 * Shows a square, rounded photo card with a one-line caption along the bottom and an optional
 * count badge in the top-end corner. The constructor builds all children in code and stacks them
 * in add order: cover image, bottom shade, caption, then badge, so later views draw on top.
 * Callers fill it through bindData, which loads the cover from a URL and can hide the badge.
 * onMeasure forces the height to equal the width.
 */
package com.welririx.trimphotolib.module.explore.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import com.welririx.trimphotolib.R
import com.welririx.libtrimkit.views.RoundImageView
import unnamed.DensityUtils
import unnamed.loadCenterCrop

class CommonFrameLayout : FrameLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Each public constructor ends here, so the child views are created once, whichever way the
     * view is inflated.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        this.coverImage = RoundImageView(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }
        // Rounds the cover's corners by 12dp and shows the container colour until bindData loads
        // an image over it.
        this.coverImage?.let { RoundImageView.reset(it, DensityUtils.dp(context, 12f)) }
        this.coverImage?.setImageResource(com.welririx.libstyle.R.color.fn_bg_container)
        addView(this.coverImage)

        this.bottomBackground = ImageView(context).apply {
            setImageResource(R.drawable.bg_bottom_round)
        }
        // A 36dp strip pinned to the bottom that sits behind the caption so white text stays
        // readable over the photo.
        this.addView(this.bottomBackground, LayoutParams(
            LayoutParams.MATCH_PARENT,
            DensityUtils.dp(context, 36f)
        ).apply {
            gravity = Gravity.BOTTOM
        })

        this.descView = AppCompatTextView(context).apply {
            textSize = 14f
            setTextColor(context.resources.getColor(R.color.fn_text_white))
            textAlignment = TEXT_ALIGNMENT_CENTER
            maxLines = 1
            // One line only, with a trailing ellipsis, so a long caption never grows the card.
            ellipsize = TextUtils.TruncateAt.END
            setPadding(DensityUtils.dp(context, 8f), 0, DensityUtils.dp(context, 8f), 0)
        }
        this.addView(this.descView, LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.BOTTOM
            // The 8dp bottom margin keeps the caption inside the 36dp shaded strip.
            bottomMargin = DensityUtils.dp(context, 8f)
        })

        this.countView = AppCompatTextView(context).apply {
            textSize = 12f
            setTextColor(context.resources.getColor(R.color.fn_text_white))
            textAlignment = TEXT_ALIGNMENT_CENTER
            setBackgroundResource(R.drawable.bg_city_count)
            setPadding(DensityUtils.dp(context, 5f), 0, DensityUtils.dp(context, 5f), 0)
        }
        this.addView(this.countView, LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            // END plus top and right margins of 8dp put the badge 8dp in from the top-end corner;
            // WRAP_CONTENT lets it widen with longer counts.
            gravity = Gravity.END
            topMargin = DensityUtils.dp(context, 8f)
            rightMargin = DensityUtils.dp(context, 8f)
        })
    }

    /**
     * These null initializers run before the secondary constructor body, so the views assigned
     * there are not overwritten.
     */
    private var coverImage: RoundImageView? = null
    private var bottomBackground: ImageView? = null
    private var descView: AppCompatTextView? = null
    private var countView: AppCompatTextView? = null

    fun bindData(desc: String, count: Int, url: String) {
        // The URL is loaded centre-cropped, so the square cover is filled without distortion.
        coverImage?.loadCenterCrop(url)

        descView?.text = desc

        // -1 hides the count badge
        if (count == -1) {
            countView?.isVisible = false
        } else {
            countView?.isVisible = true
            countView?.text = count.toString()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Passing the width spec as the height spec measures the children for a square; a 300px
        // width gives 300x300.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        val width: Int = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(width, width)
    }
}
