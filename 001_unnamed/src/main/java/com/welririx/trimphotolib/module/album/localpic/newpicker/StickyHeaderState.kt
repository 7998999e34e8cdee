package com.welririx.trimphotolib.module.album.localpic.newpicker

import androidx.recyclerview.widget.RecyclerView

class StickyHeaderState {
    var stickyIndex = RecyclerView.NO_POSITION
    var isStuck = false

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
