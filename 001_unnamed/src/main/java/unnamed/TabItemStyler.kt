/*
 * Styles the tab items of a DslTabLayout for their selected or normal state. The itemStyler set in
 * init runs per item with its index and selection flag. It uses two finder lambdas to locate the
 * title TextView and the icon view. It then applies bold, text color, text size, icon tint, scale
 * and an optional per-item border from the public settings. Settings are read on every call, so a
 * change takes effect the next time an item is styled.
 */
package unnamed

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.angcyo.tablayout.DslTabLayout

class TabItemStyler(val tabLayout: DslTabLayout) : BaseTabStyler() {
    //<editor-fold desc="颜色部分">

    var iconTintEnabled = false

    var boldEnabled = false

    var selectedBold = false

    var useTypefaceBold = false

    var scaleEnabled = false

    /** 是否缩放过渡 */
    var scaleAnimEnabled = false

    /** 是否制定 title */
    var textColorEnabled = true

    var selectedTextColor: Int = Color.WHITE

    /**
     * Used for unselected titles, and for unselected icons while normalIconColor is -2.
     */
    var normalTextColor: Int = Color.parseColor("#999999")

    /** 是否制定 icon */
    var iconColorEnabled = true

    /** -2 时使用 selectedTextColor */
    var selectedIconColor: Int = -2

    /** -2 时使用 normalTextColor */
    var normalIconColor: Int = -2

    /**
     * Applied to scaleX and scaleY only when scaleAnimEnabled is true.
     */
    var normalScale: Float = 0.8f

    var selectedScale: Float = 1.2f

    //</editor-fold>

    var borderEnabled = true

    /**
     * Sizes are in pixels; a value of zero or less counts as unset (see the text size step in
     * itemStyler).
     */
    var minTextSize = -1f

    var maxTextSize = -1f

    /**
     * One helper is shared for tinting every item's icon.
     */
    val tintHelper = DrawableTintHelper()

    //<editor-fold desc="View查找相关">
    var titleViewId = View.NO_ID//-1

    /**
     * When set, findViewById with this id replaces the whole default icon search, as titleViewId
     * does for titles.
     */
    var iconViewId = View.NO_ID//-1

    /**
     * Candidates are tried in a fixed order, and each later hit overwrites the earlier one, so the
     * last matching source wins. The order is: the item itself, the indicator's contentIndex
     * child, the indicator's contentId view, then the layout params. A hit that is not a TextView
     * is ignored and keeps the previous result.
     */
    val titleViewFinder: (itemView: View, index: Int) -> TextView? = { itemView, _ ->
        if (titleViewId == View.NO_ID) {
            //默认
            var result: TextView? = itemView as? TextView

            //view id
            if (tabLayout.tabIndicator.contentIndex != View.NO_ID) {
                (child(tabLayout.tabIndicator.contentIndex, itemView) as? TextView)?.let {
                    result = it
                }
            }

            if (tabLayout.tabIndicator.contentId != View.NO_ID) {
                //优先, 使用 viewId 强制制定
                (itemView.findViewById<View>(tabLayout.tabIndicator.contentId) as? TextView)?.let {
                    result = it
                }
            }

            //from layout params
            val layoutParams = itemView.layoutParams
            // Layout param fields are checked in the order d, e, f, g. The index lookups run only
            // when the item is a ViewGroup.
            if (layoutParams is DslTabLayout.a) {

                if (layoutParams.d != View.NO_ID && itemView is ViewGroup) {
                    (child(layoutParams.d, itemView) as? TextView)?.let {
                        result = it
                    }
                }

                if (layoutParams.e != View.NO_ID) {
                    //优先, 使用 viewId 强制制定
                    (itemView.findViewById<View>(layoutParams.e) as? TextView)?.let {
                        result = it
                    }
                }

                if (layoutParams.f != View.NO_ID && itemView is ViewGroup) {
                    (child(layoutParams.f, itemView) as? TextView)?.let {
                        result = it
                    }
                }

                if (layoutParams.g != View.NO_ID) {
                    //优先, 使用 viewId 强制制定
                    (itemView.findViewById<View>(layoutParams.g) as? TextView)?.let {
                        result = it
                    }
                }
            }
            result
        } else {
            // A null result here makes itemStyler skip all title styling for this item.
            itemView.findViewById<TextView?>(titleViewId)
        }
    }

    /**
     * Defaults to the item itself, or to its contentIndex child if that lookup finds one.
     */
    val iconViewFinder: (itemView: View, index: Int) -> View? = { itemView, _ ->
        if (iconViewId == View.NO_ID) {
            //默认
            var result: View? = if (tabLayout.tabIndicator.contentIndex == View.NO_ID) {
                itemView
            } else {
                //view id
                child(tabLayout.tabIndicator.contentIndex, itemView) ?: itemView
            }

            if (tabLayout.tabIndicator.contentId != View.NO_ID) {
                //优先, 使用 viewId 强制制定
                itemView.findViewById<View>(tabLayout.tabIndicator.contentId)?.let {
                    result = it
                }
            }

            //from layout params
            val layoutParams = itemView.layoutParams
            if (layoutParams is DslTabLayout.a) {
                // Unlike the id lookups, these index lookups assign their result even when it is
                // null, replacing any earlier match.
                if (layoutParams.d != View.NO_ID && itemView is ViewGroup) {
                    result = child(layoutParams.d, itemView)
                }

                if (layoutParams.e != View.NO_ID) {
                    //优先, 使用 viewId 强制制定
                    itemView.findViewById<View>(layoutParams.e)?.let {
                        result = it
                    }
                }

                if (layoutParams.h != View.NO_ID && itemView is ViewGroup) {
                    result = child(layoutParams.h, itemView)
                }

                if (layoutParams.i != View.NO_ID) {
                    //优先, 使用 viewId 强制制定
                    itemView.findViewById<View>(layoutParams.i)?.let {
                        result = it
                    }
                }
            }

            result
        } else {
            itemView.findViewById<View?>(iconViewId)
        }

    }

    /**
     * Ignores the indices and the fraction, so every transition uses the indicator's configured
     * width.
     */
    val indicatorWidthProvider: (fromIndex: Int, toIndex: Int, fraction: Float) -> Int = { fromIndex, toIndex, fraction ->
        tabLayout.tabIndicator.indicatorWidth
    }

    init {
        itemStyler = { itemView, index, select ->
            //--->title View
            titleViewFinder(itemView, index)?.run {
                paint?.apply {
                    // Bold is applied only to a selected item with selectedBold on. Every other
                    // call resets to normal, so deselected items lose bold. The typeface path and
                    // the fake-bold path are exclusive, chosen by useTypefaceBold.
                    if (selectedBold && select){
                        if (useTypefaceBold){
                            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        } else {
                            flags = flags or Paint.FAKE_BOLD_TEXT_FLAG
                            isFakeBoldText = true
                        }
                    } else {
                        if (useTypefaceBold){
                            typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        } else {
                            flags = flags and Paint.FAKE_BOLD_TEXT_FLAG.inv()
                            isFakeBoldText = false
                        }
                    }
                }

                //1 - > textColor
                if (textColorEnabled) {
                    val color = if (select) {
                        selectedTextColor
                    } else {
                        normalTextColor
                    }
                    setTextColor(color)
                }

                //2 -> textSize
                val min = minTextSize
                val max = maxTextSize
                if (max > 0 || min > 0) {
                    val minSize = Math.min(min, max)
                    val maxSize = Math.max(min, max)
                    val size = if (select) maxSize else minSize
                    // With max 40 and min -1, a selected item gets 40. The normal size is -1 and
                    // is skipped, so an unselected title keeps its current size.
                    if (size > 0) {
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
                    }
                }
            }

            //--->icon View,也使用 tintViewDrawables
            if (iconColorEnabled) {
                iconViewFinder(itemView, index)?.let {
                    val color = if (select) {
                        // -2 is the sentinel for "follow the matching text color".
                        if (selectedIconColor == -2) {
                            selectedTextColor
                        } else {
                            selectedIconColor
                        }
                    } else {
                        if (normalIconColor == -2) {
                            normalTextColor
                        } else {
                            normalIconColor
                        }
                    }

                    // Tints the found view's drawables with the chosen color.
                    tintHelper.tintViewDrawables(color, it)
                }
            }

            //--->others --- scale动画
            if (scaleAnimEnabled) {
                // Applied instantly without animation; when the flag is off, an item keeps
                // whatever scale it already has.
                itemView.scaleX = if (select) selectedScale else normalScale
                itemView.scaleY = if (select) selectedScale else normalScale
            }

            //--- border ---
            if (tabLayout.drawBorder) {
                tabLayout.tabBorder?.let { drawableConfig ->
                    if (drawableConfig.itemBackgroundEnabled){
                        if (select) {
                            // The first and last items are flagged for the configurator. For
                            // example, with 3 items, index 0 gets top and index 2 gets bottom.
                            val top = index==0
                            val bottom = index == tabLayout.dslSelector.itemViewList.size - 1
                            val border = GradientBorderDrawable()
                            TabDrawableConfigurator(drawableConfig, tabLayout, top, bottom).invoke(border)
                            // A new drawable is built on every selected styling call and replaces
                            // the item's background.
                            border.buildDrawable()
                            itemView.background = border
                        } else {
                            // This clears any background on unselected items, including one set
                            // elsewhere, whenever item backgrounds are enabled.
                            itemView.background = null
                        }
                    }
                }
            }
        }

        selectListener = { _, list, _, _ ->
            list.last().let { lastSelectIndex ->
                tabLayout._viewPagerDelegate
            }
        }
    }
}
