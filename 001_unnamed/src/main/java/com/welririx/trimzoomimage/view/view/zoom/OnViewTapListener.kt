package com.welririx.trimzoomimage.view.view.zoom

import android.view.View

/**
 * A single tap on a zoom view; [offset] holds the tap's x and y in the view, packed by [packOffset].
 */
fun interface OnViewTapListener {
    fun onViewTap(view: View, offset: Long)
}

/** A long press on a zoom view; [offset] as in [OnViewTapListener]. */
fun interface OnViewLongPressListener {
    fun onViewLongPress(view: View, offset: Long)
}

/** x in the high 32 bits, y in the low 32 bits, each as the float's bits. */
fun packOffset(x: Float, y: Float): Long =
    (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
