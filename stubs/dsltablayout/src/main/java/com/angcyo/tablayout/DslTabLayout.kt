/*
 * Stand-in for DslTabLayout (com.angcyo.tablayout), which Maven Central does not serve: a horizontal tab strip
 * over its child views. A tap selects a tab; the selected tab's text takes the select colour, the others the
 * deselect colour; an indicator bar is drawn under the selected tab and an optional border around the strip.
 * Only the members the app calls are here; its R names come from the app's resources.
 */
package com.angcyo.tablayout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

open class DslTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val tabLayoutConfig = DslTabLayoutConfig()
    val tabIndicator = DslTabIndicator(this)
    /** Null unless the layout gives a border colour. */
    var tabBorder: DslTabBorder? = null
    val dslSelector = DslSelector(this)

    var currentItemIndex = -1
        private set

    val currentItemView: View?
        get() = getChildAt(currentItemIndex)

    init {
        orientation = HORIZONTAL
        setWillNotDraw(false)
        val a = context.obtainStyledAttributes(attrs, R.styleable.DslTabLayout)
        tabLayoutConfig.tabSelectColor =
            a.getColor(R.styleable.DslTabLayout_tab_select_color, tabLayoutConfig.tabSelectColor)
        tabLayoutConfig.tabDeselectColor =
            a.getColor(R.styleable.DslTabLayout_tab_deselect_color, tabLayoutConfig.tabDeselectColor)
        tabIndicator.indicatorColor =
            a.getColor(R.styleable.DslTabLayout_tab_indicator_color, tabIndicator.indicatorColor)
        tabIndicator.indicatorDrawable = a.getDrawable(R.styleable.DslTabLayout_tab_indicator_drawable)
        if (a.hasValue(R.styleable.DslTabLayout_tab_border_solid_color) ||
            a.hasValue(R.styleable.DslTabLayout_tab_border_stroke_color)
        ) {
            tabBorder = DslTabBorder(this).apply {
                borderDrawable.setColor(a.getColor(R.styleable.DslTabLayout_tab_border_solid_color, Color.TRANSPARENT))
                strokeColor = a.getColor(R.styleable.DslTabLayout_tab_border_stroke_color, Color.TRANSPARENT)
            }
        }
        a.recycle()
    }

    fun configTabLayoutConfig(config: DslTabLayoutConfig.() -> Unit) {
        tabLayoutConfig.config()
        dslSelector.updateStyle()
    }

    fun isHorizontal(): Boolean = orientation == HORIZONTAL

    /**
     * Selects the tab at index; notify tells the select listener (also when the tab was selected already, as a
     * reselect).
     */
    @JvmOverloads
    fun setCurrentItem(index: Int, notify: Boolean = true, fromUser: Boolean = false) {
        if (index < 0 || index >= childCount) {
            return
        }
        val from = currentItemIndex
        currentItemIndex = index
        dslSelector.updateStyle()
        invalidate()
        if (notify) {
            tabLayoutConfig.onSelectIndexChange?.invoke(from, index, from == index, fromUser)
        }
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        child.setOnClickListener { setCurrentItem(indexOfChild(it), true, true) }
        dslSelector.updateStyle()
    }

    override fun onViewRemoved(child: View) {
        super.onViewRemoved(child)
        if (currentItemIndex >= childCount) {
            currentItemIndex = childCount - 1
        }
        dslSelector.updateStyle()
    }

    override fun onDraw(canvas: Canvas) {
        tabBorder?.let {
            it.borderDrawable.setBounds(0, 0, width, height)
            it.borderDrawable.draw(canvas)
        }
        super.onDraw(canvas)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        currentItemView?.let { tabIndicator.draw(canvas, it) }
    }
}

/** Colours of the tabs' text and the listener of the selection. */
class DslTabLayoutConfig {
    var tabSelectColor: Int = Color.WHITE
    var tabDeselectColor: Int = Color.parseColor("#999999")

    /** (fromIndex, selectIndex, reselect, fromUser); fromIndex is -1 before the first selection. */
    var onSelectIndexChange: ((fromIndex: Int, selectIndex: Int, reselect: Boolean, fromUser: Boolean) -> Unit)? =
        null
}

/** The bar under the selected tab: the indicator drawable, else a plain bar in the indicator colour. */
class DslTabIndicator(private val layout: DslTabLayout) {
    var indicatorColor: Int = Color.WHITE
        set(value) {
            field = value
            layout.invalidate()
        }
    var indicatorDrawable: Drawable? = null
        set(value) {
            field = value
            layout.invalidate()
        }
    var indicatorHeight: Int = (2 * layout.resources.displayMetrics.density).toInt()

    private val bar = GradientDrawable()

    fun draw(canvas: Canvas, item: View) {
        val d = indicatorDrawable ?: bar.apply { setColor(indicatorColor) }
        d.setBounds(item.left, layout.height - indicatorHeight, item.right, layout.height)
        d.draw(canvas)
    }
}

/** The rounded background and outline of the whole strip. */
class DslTabBorder(private val layout: DslTabLayout) {
    val borderDrawable = GradientDrawable().apply {
        cornerRadius = 4 * layout.resources.displayMetrics.density
    }
    var strokeColor: Int = Color.TRANSPARENT
        set(value) {
            field = value
            borderDrawable.setStroke((layout.resources.displayMetrics.density).toInt().coerceAtLeast(1), value)
            layout.invalidate()
        }
}

/** Applies the selected/unselected look to the tabs. */
class DslSelector(private val layout: DslTabLayout) {
    val itemViewList: List<View>
        get() = (0 until layout.childCount).map { layout.getChildAt(it) }

    fun updateStyle() {
        val config = layout.tabLayoutConfig
        itemViewList.forEachIndexed { index, view ->
            val selected = index == layout.currentItemIndex
            view.isSelected = selected
            val color = if (selected) config.tabSelectColor else config.tabDeselectColor
            (view as? TextView ?: (view as? android.view.ViewGroup)?.let { findText(it) })?.setTextColor(color)
        }
    }

    private fun findText(group: android.view.ViewGroup): TextView? {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is TextView) return child
            if (child is android.view.ViewGroup) findText(child)?.let { return it }
        }
        return null
    }
}
