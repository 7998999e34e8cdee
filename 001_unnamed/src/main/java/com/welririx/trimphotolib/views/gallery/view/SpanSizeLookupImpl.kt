/*
 * Gives header and placeholder rows the whole row and each photo one cell.
 */
package com.welririx.trimphotolib.views.gallery.view

import androidx.recyclerview.widget.GridLayoutManager

import unnamed.PhotoGalleryAdapter
import unnamed.ItemType

class SpanSizeLookupImpl(
    private val adapter: PhotoGalleryAdapter,
    private val layout: GalleryLayout
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(
        position: Int
    ): Int {
        // With a span count of 4, a header takes 4 cells and a photo 1, so each header starts a
        // new line.
        return when (adapter.getItemViewType(position)) {
            ItemType.Header.ordinal,
            ItemType.PlaceHolder.ordinal -> layout.layoutManager!!.spanCount
            else -> 1
        }
    }
}
