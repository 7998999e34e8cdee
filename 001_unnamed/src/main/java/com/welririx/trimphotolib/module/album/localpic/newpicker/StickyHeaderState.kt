package com.welririx.trimphotolib.module.album.localpic.newpicker

import androidx.recyclerview.widget.RecyclerView

class StickyHeaderState {
    var stickyIndex = RecyclerView.NO_POSITION
    var isStuck = false

    /** The row a fast-scroll drag reached, or NO_POSITION once it ended; the sticky header follows it meanwhile. */
    var progress: Int
        get() = stickyIndex
        set(value) {
            stickyIndex = value
            isStuck = value != RecyclerView.NO_POSITION
        }

    /** [isStuck] and [stickyIndex] under the names the release-space page reads. */
    val isActive: Boolean get() = isStuck
    val position: Int get() = stickyIndex

    data class RenderState(
        val header: GalleryItem.DateHeader?,
        val translationY: Float,
        val sourceHeaderToHidePosition: Int
    )

    companion object {
        /**
         * Shared state for no sticky header: nothing drawn, no offset, and no source header
         * hidden.
         */
        val EMPTY_RENDER_STATE = RenderState(
            header = null,
            translationY = 0f,
            sourceHeaderToHidePosition = RecyclerView.NO_POSITION
        )
    }
}
