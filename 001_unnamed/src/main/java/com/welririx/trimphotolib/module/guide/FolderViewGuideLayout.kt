/*
 * Builds a full-screen guide overlay that points at anchorView: a vertical dashed line ending just
 * below the anchor's top, a tip card above it whose action view lines up with the anchor's
 * horizontal center, and a point image under the line's end. anchorView must be set before the
 * overlay is attached, because onAttachedToWindow and onSizeChanged both post tasks to it.
 * Detaching saves true in AlbumPrefs under the UserSession.key for this guide.
 */
package com.welririx.trimphotolib.module.guide

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.views.DashedLineView
import com.welririx.trimphotolib.views.GuideContentView
import unnamed.AlbumPrefs
import unnamed.DeferredAction
import unnamed.GuideDismissTask
import unnamed.StringResources
import unnamed.SwitchSupplier
import unnamed.UserSession

class FolderViewGuideLayout(context: Context) : FrameLayout(context) {

    lateinit var anchorView: View

    /**
     * 绘制引导层
     */
    fun layoutGuide() {
        // Clears the previous line, card and point, so repeated calls rebuild the overlay instead
        // of stacking views.
        removeAllViews()

        val pos1 = IntArray(2)
        val pos2 = IntArray(2)
        anchorView.getLocationOnScreen(pos1)
        getLocationOnScreen(pos2)

        val l = pos1[0]
        val t = pos1[1]
        val width: Int = anchorView.width
        val height: Int = anchorView.height
        val x1 = l - pos2[0]
        val y1 = t - pos2[1]

        // toX is the anchor's horizontal center in overlay coordinates; the line, the card's
        // action view and the point all align to it.
        val toX = width / 2 + x1

        // 虚线
        val dashedLineMarginBottom = 12f
        val lineViewParams: LayoutParams = LayoutParams(StringResources.dpToPx(1f), StringResources.dpToPx(76f) )
        val dashedLine = DashedLineView(context, 12)
        // The 76 dp line starts 64 dp above the anchor top, so its lower end lies 12 dp below it.
        lineViewParams.topMargin = (y1 - StringResources.dpToPx(76f)) + StringResources.dpToPx(dashedLineMarginBottom)

        lineViewParams.leftMargin = toX
        addView(dashedLine, lineViewParams)

        // 提示信息
        val guideDataNum = 0
        val titleStr = context.getString(R.string.guide_folder_view_title)
        val descStr = context.getString(R.string.guide_folder_view_desc)
        val supplier = SwitchSupplier(this, guideDataNum)
        val guideContentViewWidth = StringResources.dpToPx(268f)
        val guideContentView = GuideContentView.create(context, titleStr, descStr, supplier)
        val guideContentViewMarginLeft = StringResources.dpToPx(37f)
        val widthSpec = MeasureSpec.makeMeasureSpec(guideContentViewWidth, MeasureSpec.EXACTLY)
        val heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        // Measuring now, at the fixed card width and any height, makes actionView.measuredWidth
        // available before layout.
        guideContentView.measure(widthSpec, heightSpec)

        // 箭头距离最右边的距离
        val actionRightPadding = guideContentViewWidth - guideContentView.getPaddingRight() - guideContentView.actionView.measuredWidth / 2
        // 约束一下最大位置
        val maxLeft = this.width - guideContentViewWidth - guideContentViewMarginLeft
        // On a narrow overlay maxLeft can fall below the margin; raising it keeps the coerceIn
        // range non-empty, since coerceIn throws when its minimum exceeds its maximum.
        val rightMaxLeft = if (maxLeft < guideContentViewMarginLeft) guideContentViewMarginLeft else maxLeft
        // 计算应该展示的中间距离
        val guideMarginLeftWithAction: Int = toX - actionRightPadding
        // 坐标
        val left = guideMarginLeftWithAction.coerceIn(guideContentViewMarginLeft, rightMaxLeft)

        val layoutParams = LayoutParams(guideContentViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.START
        layoutParams.topMargin = (y1 - StringResources.dpToPx(76f)) + StringResources.dpToPx(dashedLineMarginBottom) - StringResources.dpToPx(64f)

        layoutParams.leftMargin = left
        addView(guideContentView, layoutParams)

        // 消息点
        val dashedLineWidth = 12f

        val dashedLineHeight = 12

        val dashPoint = AppCompatImageView(context)
        dashPoint.setImageResource(R.drawable.icon_guide_point)

        val imageParams = LayoutParams(StringResources.dpToPx(dashedLineWidth), StringResources.dpToPx(dashedLineWidth))


        // The point's top is 12 dp below the anchor top, under the line's lower end, and
        // subtracting half its size centers it on toX.
        imageParams.topMargin = y1 + StringResources.dpToPx(dashedLineHeight.toFloat())

        imageParams.leftMargin = toX - StringResources.dpToPx(dashedLineWidth) / 2
        addView(dashPoint, imageParams)
    }

    override fun onAttachedToWindow() {
        // A clickable overlay consumes touches, so they do not reach the views underneath.
        isClickable = true
        super.onAttachedToWindow()

        val color = "#B3000000"

        setBackgroundColor(Color.parseColor(color))
        anchorView.post(DeferredAction(this, 0))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        AlbumPrefs.instance().save(true, UserSession.key("has_show_folder_view_guide"))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only a real size change posts the dismiss task; a callback with unchanged dimensions is
        // ignored.
        if (!(w == oldw && h == oldh)) {
            anchorView.post(GuideDismissTask(this))
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
