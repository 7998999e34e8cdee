/*
 * Linear layout manager whose smooth scrolls run through its own LinearSmoothScroller, so the
 * scroll speed is set in one place.
 */
package com.welririx.trimphotolib.utils

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class SpeedLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        // calculateSpeedPerPixel returns the base scroller's value unchanged, so scrolling uses
        // the default speed per pixel for the screen density.
        val smoothScroller = object : LinearSmoothScroller(recyclerView.context) {
            // 返回：滑过 1px 需要消耗的时间
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics) = super.calculateSpeedPerPixel(displayMetrics)
        }

        // targetPosition：滚动的目标位置
        smoothScroller.targetPosition = position

        startSmoothScroll(smoothScroller)
    }
}
