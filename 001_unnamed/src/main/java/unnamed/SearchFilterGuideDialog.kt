/*
 * Draws a guide under targetView: an arrow, a dashed line and a text bubble stacked downward from
 * the target's bottom edge. showGuide rebuilds these views. It is posted on attach and again
 * whenever the root's size changes, and the listener is removed on detach. Dismissing stores a
 * preference flag that marks the guide as shown.
 */
package unnamed

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.DialogAlbumInitGuideBinding
import com.welririx.trimphotolib.module.preview.views.TrimLinearLayout
import com.welririx.trimphotolib.views.DashedLineView
import com.welririx.trimphotolib.views.GuideContentView

class SearchFilterGuideDialog(context: Context, private val targetView: TrimLinearLayout) :
    BaseBindingDialog2<DialogAlbumInitGuideBinding>(context,com.welririx.libstyle.R.style.dialog) {
    override fun getDimAmount(): Float {
        return 0.7f
    }

    /**
     * Only size changes trigger a redraw, and a move that keeps the same width and height is
     * ignored.
     */
    private val layoutChangeListener = View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
        if ((right - left) != (oldRight - oldLeft) || (bottom - top) != oldBottom - oldTop) {
            // Posting moves the redraw to a later message instead of running it inside the layout
            // callback.
            targetView.post { showGuide() }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mBinding.root.addOnLayoutChangeListener(layoutChangeListener)
        targetView.post { showGuide() }
    }

    override fun onDetachedFromWindow() {
        mBinding.root.removeOnLayoutChangeListener(layoutChangeListener)
        super.onDetachedFromWindow()
    }

    fun showGuide(){
        // Clearing first stops repeated calls from stacking duplicate arrows, lines and bubbles.
        mBinding.root.removeAllViews()
        val targetLoc = IntArray(2)
        val rootLoc = IntArray(2)
        targetView.getLocationOnScreen(targetLoc)
        mBinding.root.getLocationOnScreen(rootLoc)
        val relX = targetLoc[0] - rootLoc[0] + targetView.width / 2
        // relY is the target's bottom edge in root coordinates; for example, a target top of 400,
        // a root top of 100 and a height of 50 give 350.
        val relY = targetLoc[1] - rootLoc[1] + targetView.height

        //箭头
        val arrow = AppCompatImageView(context).apply {
            setImageResource(R.drawable.icon_guide_point)
        }
        mBinding.root.addView(arrow, FrameLayout.LayoutParams(12f.dp, 12f.dp).apply {
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            topMargin = relY
        })

        //虚线
        val dashLine = DashedLineView(context, 12)
        mBinding.root.addView(dashLine, FrameLayout.LayoutParams(1f.dp, 76f.dp).apply {
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            topMargin = relY
        })

        //气泡
        val content = GuideContentView.Factory.create(
            context, getContext().getString(R.string.guide_search_filter_title),
            getContext().getString(R.string.guide_search_filter_desc),
            onStatusChanged = {
                dismiss()
            }
        )
        var bubbleWidth = 281f.dp
        mBinding.root.addView(content, FrameLayout.LayoutParams(bubbleWidth, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            // The bubble starts 76dp below relY, where the 76dp dashed line ends.
            topMargin =  76f.dp + relY
        })
    }

    override fun dismiss() {
        super.dismiss()
        // The flag is written on every dismiss, including a dismiss triggered from the bubble's
        // status callback.
        AlbumPrefs.getInstance().put(true, PrefKeyBuilder.build("has_show_search_filter_guide"))
    }
}
