/*
 * Models the two row kinds of the photo grid: a date header with selection counts, and a media row
 * that points at one picture.
 */
package com.welririx.trimphotolib.module.album.localpic.newpicker

import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo

sealed class GalleryItem {
    abstract val stableId: Long

    data class DateHeader(
        val dateKey: String,
        val label: String,
        val selectableCount: Int,
        val selectedCount: Int,
    ) : GalleryItem() {
        override val stableId: Long = "header:$dateKey".hashCode().toLong()

        /**
         * A header with zero selectable items is never all-selected, even though 0 == 0.
         */
        val allSelected: Boolean = selectableCount > 0 && selectedCount == selectableCount
    }

    data class Media(
        val picture: PictureInfo,
        val pictureIndex: Int,
        val dateKey: String,
    ) : GalleryItem() {
         override val stableId: Long = picture.pictureId.toLongOrNull() ?: picture.filePath.hashCode().toLong()
    }
}
