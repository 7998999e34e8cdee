package com.welririx.trimphotolib.module.preview.views

import com.welririx.trimphotolib.bean.AlbumResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes each collected album list to the media info view of [layout].
 */
internal class PersonListCollector(
    @JvmField val layout: PreviewDragImageLayout,
) : FlowCollector<List<*>> {
    override suspend fun emit(value: List<*>) {
        // The list is untyped here; a null media info view drops it.
        layout.mediaInfoView?.fillAlbums(value.filterIsInstance<AlbumResult.Album>())
    }
}
