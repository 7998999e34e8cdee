/*
 * Builds a timeline overlay for a photo grid. setPhotoGroups estimates each date group's pixel
 * height (a header plus rows of square cells), sums the heights per year and in total, and places
 * year labels at proportional positions along the recycler view's height. A ViewDragHelper
 * captures only the bubble view; each clamped vertical move becomes a fraction that goes to
 * scrollCallBack and also sets the bubble's top margin. The bubble's own drag callback scrolls the
 * recycler view to that fraction of its scrollable range. reset, called at the start of
 * setPhotoGroups, removes every child, so the bubble is re-added on each call.
 */
package com.welririx.trimphotolib.module.main.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.customview.widget.ViewDragHelper

import com.welririx.libstyle.R.color
import com.welririx.trimphotolib.R.drawable
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.views.AutoLoadRecyclerView

import me.jessyan.autosize.utils.AutoSizeUtils
import me.jessyan.autosize.utils.ScreenUtils

import unnamed.SystemBars
import unnamed.ThemeColors

class TimeLineLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var initialHeight = 0
    private val logTag = "TimeLineLayout"
    var mScreenSize: IntArray = ScreenUtils.getScreenSize(context)
    var mScreenWidth = mScreenSize[0]
    var mScreenHeight = mScreenSize[1]
    var paddingV = AutoSizeUtils.dp2px(context, 5f)
    var paddingH = AutoSizeUtils.dp2px(context, 10f)
    var mTimeLineHeight = HashMap<String, Double>()
    var mRealTimeLinePercent = HashMap<String, Double>()
    var mBubble: BubbleView = BubbleView(context)
    var mHeaderHeight: Int = AutoSizeUtils.dp2px(context, 52f)
    /**
     * Lowest usable y: screen height minus 56dp and the bottom system inset.
     */
    var mBottomY = mScreenHeight -
            (AutoSizeUtils.dp2px(context, 56f) +
            SystemBars.bottomInset(context))
    /**
     * mCenterHeight, the span between mTopY and mBottomY, is the denominator for drag fractions.
     */
    var mTopY: Int = mHeaderHeight * 2 + SystemBars.topInset(context)
    var mCenterHeight = mBottomY - mTopY

    /**
     * One height per date group, in group order.
     */
    private val groupHeights = mutableListOf<Int>()
    /**
     * mutableMapOf keeps insertion order, so keys and the percentage list built from values stay
     * aligned by index.
     */
    private val yearHeights = mutableMapOf<String, Int>()
    /**
     * Estimated full content height of the recycler view.
     */
    var totalHeight = 0

    var inited = false
    var draging = false
    var scrollCallBack: ((Double) -> Unit)? = null

    private val dragHelper = ViewDragHelper.create(this, 1f, object : ViewDragHelper.Callback() {
        private var clampedTop = 0
        override fun tryCaptureView(
            child: View,
            pointerId: Int
        ): Boolean {
            return child == mBubble
        }

        override fun clampViewPositionVertical(
            child: View,
            top: Int,
            dy: Int
        ): Int {
            Log.d(logTag, "clampViewPositionVertical: top=$top dy=$dy")
            // 边界限制：不能超过RecyclerView的top，不能超过RecyclerVIew的bottom-bubbleHeight
            val maxY = mBottomY - AutoSizeUtils.dp2px(context, 44f) - mHeaderHeight
            // Keeps the bubble between the header and 44dp above the bottom area. For example,
            // with a header of 156px, a top of 100 clamps to 156.
            clampedTop = when {
                top <= mHeaderHeight -> mHeaderHeight
                top >= maxY -> maxY
                else -> top
            }
            // 更新拖动百分比
            val offset = (clampedTop - mHeaderHeight) / mCenterHeight.toDouble()
            Log.d(logTag, "clampViewPositionVertical: offset=$offset")
            // 连动RecyclerView滚动
            scrollCallBack?.invoke(offset)
            updateBubblePosition(clampedTop - mHeaderHeight)
            // Returning 0 leaves the child's own top fixed. The bubble moves through its topMargin
            // instead.
            return 0
        }

        override fun onViewDragStateChanged(state: Int) {
            super.onViewDragStateChanged(state)
        }
    })

    val recyclerViewTotalHeight:Int
        get() = totalHeight

    @SuppressLint("ClickableViewAccessibility")
    fun setPhotoGroups(
        list: List<PhotoItem>,
        horizontalSpacing: Int,
        mSpanCount: Int,
        recyclerView: AutoLoadRecyclerView,
    ) {
        recyclerView.getMScrollDistance()
        recyclerView.height
        reset()
        totalHeight = 0
        groupHeights.clear()
        yearHeights.clear()
        // 1. 初始化分组数据
        val groups = LinkedHashMap<String, MutableList<PhotoItem>>()
        // Groups keep the order in which each date key first appears.
        list.forEach { photo ->
            groups.getOrPut(photo.getDateGroup()) { mutableListOf() }.add(photo)
        }

        // 2. 计算各组高度
        groups.forEach { (date, items) ->
            val itemWidth = ScreenUtils.getScreenSize(context)[0] / mSpanCount
            val imageCount = items.size
            val lastIndex = imageCount - 1
            // Ceiling division: 7 photos with a span of 3 give 3 rows.
            val gridNum = if (imageCount % mSpanCount == 0) {
                imageCount / mSpanCount
            } else {
                imageCount / mSpanCount + 1
            }
            // Cells are taken as square, as wide as the screen divided by the span. A 156px header
            // with 3 rows of 360px gives 1236.
            val currentGroupHeight = mHeaderHeight + gridNum * itemWidth// 每组一开始就一个标题的高度+排列的图片占高度
            groupHeights.add(currentGroupHeight)
            totalHeight += currentGroupHeight
            // 处理年份统计
            val year = date.substring(0, 4)
            yearHeights[year] = yearHeights.getOrDefault(year, 0) + currentGroupHeight
            Log.i("TimeLineLayout", "dateGroup:$date,mSpanCount:$mSpanCount,size:$lastIndex,columnCount:$gridNum, currentGroupHeight:$currentGroupHeight, totalHeight:$totalHeight")
        }
        // 3. 动态生成年份标签
        if (mSpanCount<=5) {
            val yearHeightPercent = mutableListOf<Float>()
            var accumulatedHeight = 0

            // 使用索引遍历获取累计高度
            yearHeights.values.forEachIndexed { index, height ->
                // 累计当前索引之前的高度
                accumulatedHeight = yearHeights.values.toList().subList(0, index).sum()
                // 将比例添加到列表
                yearHeightPercent.add(accumulatedHeight / totalHeight.toFloat())
            }
            // Deferred with post so that recyclerView.height reflects layout.
            post {
                yearHeights.keys.forEachIndexed { index, year ->
                    val offset = (yearHeightPercent[index] * recyclerView.height)
                    // A label is skipped when it lies within 26dp below the previous year's
                    // position, even if that previous label was itself skipped.
                    val showYear = if (index != 0) {
                        offset >
                                yearHeightPercent[index - 1] * recyclerView.height + AutoSizeUtils.dp2px(context, 26f)
                    } else {
                        true
                    }
                    if (showYear) {
                        addView(AppCompatTextView(context).apply {
                            text = year
                            setTextColor(ThemeColors.getColor(this, color.fn_text_default))
                            setBackgroundResource(drawable.bg_timeline)
                            gravity = Gravity.CENTER
                            setPadding(paddingH, 0, paddingH, 0)
                            layoutParams = LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                AutoSizeUtils.dp2px(context, 26f)
                            ).apply {
                                topMargin =
                                    offset.toInt()
                            }
                        })
                    }
                }
            }
        }
        // 设置滚动联动
        addView(mBubble,LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AutoSizeUtils.dp2px(context, 44f)))
        // The target scroll is diff times the scrollable range. For example, diff 0.5, total 4000
        // and height 2000 give 1000. With a current distance of 300, the view scrolls by 700.
        // draging is true only during this synchronous call.
        mBubble.setOnDragDistanceCallback(object : BubbleView.OnDragDistanceCallback {
            override fun onDragDistance(diff: Float) {
                draging = true
                val targetRange = (totalHeight - recyclerView.height).toFloat()
                val finalRange = diff * targetRange
                recyclerView.scrollBy(0,
                    (finalRange - recyclerView.getMScrollDistance()).toInt()
                )
                draging = false
            }
        }
        )
        inited = true
    }

    /**
     * Removes the bubble and the year labels too.
     */
    fun reset() {
        mTimeLineHeight.clear()
        mRealTimeLinePercent.clear()
        removeAllViews()
    }

    fun updateBubblePosition(topMargin: Int) {
        // Does nothing until setPhotoGroups has added the bubble, whose layoutParams the cast
        // needs.
        if (!inited) return
        (mBubble.layoutParams as LayoutParams).let {
            it.topMargin = topMargin
            // Reassigning the params requests a new layout so the new margin takes effect.
            mBubble.layoutParams = it
        }
    }
}
