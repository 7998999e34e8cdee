/*
 * Makes a FlexboxLayout act as a single-choice group that can also be cleared. Every added child
 * gets this layout as its click listener and is remembered. A click toggles that child's selected
 * state and, when it becomes selected, unselects every other child. The listener is told about
 * every toggle, both on and off.
 */
package com.welririx.trimphotolib.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import com.google.android.flexbox.FlexboxLayout

/**
 * 单选的FlexboxLayout, 注意 目前每个child点击都需要回调响应，所以这里子控件必须设置点击事件
 */
class SingleSelectFlexboxLayout : FlexboxLayout, View.OnClickListener {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    private var selectChangeListener: OnSelectChangeListener? = null
    /**
     * Holds every child passed through addView, in add order; onClick walks it to clear the other
     * selections.
     */
    private val children = mutableListOf<View>()

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        // Replaces any click listener the child already had.
        child.setOnClickListener(this)
        children.add(child)
    }

    override fun onClick(v: View) {
        // Toggling lets a second tap on the selected child clear it, leaving nothing selected.
        v.isSelected = !v.isSelected
        if (v.isSelected) {
            children.forEach {
                if (it != v) {
                    it.isSelected = false
                }
            }
            // Both branches pass the clicked view, so callers read v.isSelected to tell a
            // selection from a deselection.
            selectChangeListener?.onSelectChanged(v)
        } else {
            selectChangeListener?.onSelectChanged(v)
        }
    }

    fun setOnSelectChangeListener(selectChangeListener: OnSelectChangeListener?) {
        this.selectChangeListener = selectChangeListener
    }

    interface OnSelectChangeListener {
        fun onSelectChanged(v: View)
    }
}
