/*
 * Pauses Glide image requests while the attached list is scrolling and resumes them when it is
 * idle. It also mirrors the scrolling state and the accumulated vertical distance into the owning
 * AutoLoadRecyclerView.
 */
package com.welririx.trimphotolib.views

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

class ScrollListener(context: Context, view: AutoLoadRecyclerView) : RecyclerView.OnScrollListener() {
    private val context: Context? = context
    private val view: AutoLoadRecyclerView = view

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (context != null) {
            when (newState) {
                // State 0 is RecyclerView's idle state; dragging and settling both fall to the
                // else branch.
                0 -> {
                    Glide.with(context).resumeRequests()
                    view.mScrolled = false
                }
                else -> {
                    Glide.with(context).pauseRequests()
                    view.mScrolled = true
                }
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // dy is negative when scrolling up, so the sum tracks the net offset from where counting
        // began.
        view.mScrollDistance += dy
    }
}
