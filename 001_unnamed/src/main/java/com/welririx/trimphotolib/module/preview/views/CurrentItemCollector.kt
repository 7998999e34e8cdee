package com.welririx.trimphotolib.module.preview.views

import com.welririx.trimphotolib.bean.PhotoItem
import kotlinx.coroutines.flow.FlowCollector

/**
 * Fills the media info view of [layout] with each collected photo item.
 */
internal class CurrentItemCollector(
    @JvmField val layout: PreviewDragImageLayout,
) : FlowCollector<PhotoItem> {
    override suspend fun emit(value: PhotoItem) {
        // A null media info view skips the item; it is not kept for later.
        layout.mediaInfoView?.fillData(value)
    }
}
