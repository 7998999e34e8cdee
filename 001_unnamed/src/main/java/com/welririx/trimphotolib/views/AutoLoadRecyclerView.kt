/*
 * A RecyclerView that attaches its own ScrollListener, which writes the scroll flags and distance
 * back into this view.
 */
package com.welririx.trimphotolib.views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

open class AutoLoadRecyclerView(context: Context, attr: AttributeSet?) : RecyclerView(context, attr) {

    private val scrollListener = ScrollListener(context, this)
    /**
     * Running sum of vertical scroll deltas, kept by ScrollListener.
     */
    var mScrollDistance = 0
    /**
     * True while the list is dragging or settling, and false once it is idle.
     */
    var mScrolled: Boolean = false

    init {
        addOnScrollListener(scrollListener)
    }
}
