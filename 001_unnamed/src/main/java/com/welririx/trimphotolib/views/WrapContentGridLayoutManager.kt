/*
 * Behaves as a GridLayoutManager but swallows IndexOutOfBoundsException from scrollToPosition and
 * layout passes. Such a failure ends that call without scrolling or layout instead of crashing.
 */
package com.welririx.trimphotolib.views

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class WrapContentGridLayoutManager(context: Context, spanCount: Int) :
    GridLayoutManager(context, spanCount) {
    /**
     * These overrides are final, so subclasses keep the guard.
     */
    final override fun scrollToPosition(position: Int) {
        try {
            super.scrollToPosition(position)
        } catch (e: IndexOutOfBoundsException) {
            // ignore
        }
    }

    final override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // ignore
        }
    }
}
