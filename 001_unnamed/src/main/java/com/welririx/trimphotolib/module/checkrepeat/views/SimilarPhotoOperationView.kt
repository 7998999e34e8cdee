/*
 * A bottom operation panel, inflated from its layout, that appears by sliding up through an
 * animated translationY. showRecommendState sets whether the keep action is enabled. When the
 * panel is hidden, showRecommendState makes it visible first and then runs animateSlide with z
 * true, so it moves from slideDistance down to its resting place. The same direction flag goes to
 * the animator listener.
 */
package com.welririx.trimphotolib.module.checkrepeat.views

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.SimilarPhoto
import com.welririx.trimphotolib.databinding.LayoutSimilarPhotoOperationBinding
import unnamed.AppInitializer
import unnamed.DensityUtils
import unnamed.SimilarPhotoVisibilityAnimatorListener

class SimilarPhotoOperationView(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet) {
    // Distance in pixels the panel slides in and out (75dp)
    val slideDistance = DensityUtils.dp2px(AppInitializer.getApp(), 75f)
    private val mBinding: LayoutSimilarPhotoOperationBinding

    init {
        mBinding = LayoutSimilarPhotoOperationBinding.bind(
            LayoutInflater.from(context).inflate(
                R.layout.layout_similar_photo_operation, this, true
            )
        )
    }

    /**
     * With z true the offset goes from slideDistance to 0, so the view rises into place. With z
     * false it goes from 0 to slideDistance and slides away. For example, at density 2 it moves
     * 150px over 300ms.
     */
    fun animateSlide(view: SimilarPhotoOperationView, z: Boolean) {
        val animator = ObjectAnimator.ofFloat(
            view, "translationY",
            *floatArrayOf(
                if (z) slideDistance.toFloat() else 0f,
                if (z) 0f else slideDistance.toFloat()
            )
        )
        animator.duration = 300
        animator.start()
        animator.addListener(SimilarPhotoVisibilityAnimatorListener(this, z))
    }

    fun showRecommendState(list: List<SimilarPhoto>?) {
        // "Keep this" is only available for a single photo that is not the recommended one
        mBinding.ngKeepThis.setEnable(
            list != null && list.size == 1 && list.none { it.isRecommend })
        // The panel is made visible before the slide so the movement can be seen. Calling again
        // while it is already visible only refreshes the button and does not restart the
        // animation.
        if (visibility != VISIBLE) {
            visibility = VISIBLE
            animateSlide(this, true)
        }
    }
}
