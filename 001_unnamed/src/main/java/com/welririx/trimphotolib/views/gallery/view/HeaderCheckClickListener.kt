/*
 * Handles a click on a group header's check. In select mode, and with day or month grouping, it
 * toggles that whole group through handleMultiChoice, which first loads any missing details.
 */
package com.welririx.trimphotolib.views.gallery.view

import unnamed.PhotoGalleryAdapter
import unnamed.PhotoGroupMode

class HeaderCheckClickListener(
    private val adapter: PhotoGalleryAdapter,
    private val layout: GalleryLayout
) {
    fun onHeaderCheckClick(position: Int) {
        //当存在未加载的图片时，Header 点击先进行完整加载图片集合。
        val item = adapter.items.getOrNull(position)!!
        if (layout.dateType != PhotoGroupMode.Year) {
            if (layout.isInSelectMode) {
                layout.handleMultiChoice(
                    item,
                    !item.isSelected,
                    false
                )
            }
        }
    }
}
