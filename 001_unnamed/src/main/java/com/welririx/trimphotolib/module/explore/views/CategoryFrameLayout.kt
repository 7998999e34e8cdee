/*
 * Builds a square category tile in code: a rounded image fills the frame, a fixed-height shade
 * image and a one-line caption sit along the bottom, and a count badge sits in the top-right
 * corner. Children are stacked in the order they are added, so later ones draw over the photo.
 * bind fills the image through Glide and sets the caption and badge, and onMeasure forces the
 * height to equal the width.
 */
package com.welririx.trimphotolib.module.explore.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView

import com.bumptech.glide.Glide
import com.welririx.libstyle.R.color
import com.welririx.trimphotolib.R
import com.welririx.libtrimkit.views.RoundImageView

import unnamed.DensityUtils

class CategoryFrameLayout : FrameLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        imageView = RoundImageView(context)
        imageView?.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        imageView?.let { RoundImageView.reset(it, DensityUtils.dpToPx(context, 12F)) }
        // Shows the container background color until bind loads a real image.
        imageView?.setImageResource(color.fn_bg_container)
        addView(imageView)

        // This local shadows the imageView field, so from here on the constructor's imageView
        // means this bottom shade while the field still holds the photo.
        val imageView = ImageView(context)
        imageView.setImageResource(R.drawable.bg_bottom_round)
        val imageLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 36F))
        imageLayoutParams.gravity = Gravity.BOTTOM
        addView(imageView, imageLayoutParams)

        descView = AppCompatTextView(context)
        // The caption size is in dp, so it ignores the user's font scale, unlike the badge's plain
        // setTextSize call, which uses sp.
        descView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14F)
        descView?.setTextColor(context.resources.getColor(color.fn_text_white))
        descView?.textAlignment = TEXT_ALIGNMENT_CENTER
        descView?.maxLines = 1
        descView?.ellipsize = TextUtils.TruncateAt.END
        descView?.setPadding(DensityUtils.dpToPx(context, 8F), 0, DensityUtils.dpToPx(context, 8F), 0)
        val descViewLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        descViewLayoutParams.gravity = Gravity.BOTTOM
        descViewLayoutParams.bottomMargin = DensityUtils.dpToPx(context, 8F)
        addView(descView, descViewLayoutParams)

        countView = AppCompatTextView(context)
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
     * These initializers run before the secondary constructor body, so the views assigned there
     * are not overwritten with null.
     */
    private var imageView: RoundImageView? = null
    private var descView: AppCompatTextView? = null
    private var countView: AppCompatTextView? = null

    fun bind(desc: String, count: Int, imageUri: Any) {
        imageView?.let {
            // Glide takes the untyped imageUri as given, center-crops it and loads it into the
            // rounded image view.
            Glide.with(it).load(imageUri).centerCrop().into(it)
        }
        descView?.text = desc
        // A count of -1 hides the count badge
        if (count == -1) {
            countView?.visibility = GONE
        } else {
            countView?.visibility = VISIBLE
            // The badge shows the number in decimal, so 23 becomes the text 23; 0 and negatives
            // other than -1 are shown too.
            countView?.text = "$count"
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Passing the width spec as the height spec measures the children as a square, so a slot
        // 360 px wide yields a 360 by 360 tile.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        val w = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(w, w)
    }

}
