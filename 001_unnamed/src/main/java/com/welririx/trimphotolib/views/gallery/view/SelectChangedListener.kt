/*
 * Keeps the sticky header's check in step with the selection, then passes the selected list on to
 * the page.
 */
package com.welririx.trimphotolib.views.gallery.view

import com.welririx.trimphotolib.bean.PhotoItem

import unnamed.PhotoGalleryAdapter

class SelectChangedListener(
    private val adapter: PhotoGalleryAdapter,
    private val layout: GalleryLayout
) {
    fun onSelectChanged(selectItems: java.util.ArrayList<PhotoItem>) {
        layout.currentStickyItem?.let {
            layout.getDateGroupKey(it).apply {
                val group = adapter.groupedPhotos[this]
                var allSelected = false
                if (group != null) {
                    // The group's first entry is its header, so a header plus 5 photos shows the
                    // check only when all 5 of its photos are selected and at least 5 items are
                    // selected overall.
                    val iCnt = group.size - 1
                    if ((iCnt <= adapter.selectedItems.size && iCnt == PhotoGalleryAdapter.countSelectedPhotos(group))) {
                        allSelected = true
                    }
                }
                layout.setStickyChecked(allSelected)
            }
        }
        layout.onGalleryEventListener?.onSelectionChanged(selectItems)
    }
}
