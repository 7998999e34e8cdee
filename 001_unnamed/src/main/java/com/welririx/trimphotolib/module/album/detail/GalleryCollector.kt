/*
 * Each emitted photo list only triggers flushPendingTasks on the fragment's galleryLayout; the
 * list itself is ignored, and a null galleryLayout makes it a no-op.
 */
package com.welririx.trimphotolib.module.album.detail

import unnamed.BabyAlbumDetailFragment

import com.welririx.trimphotolib.bean.PhotoItem
import kotlinx.coroutines.flow.FlowCollector

internal class GalleryCollector(
    private val fragment: BabyAlbumDetailFragment,
) : FlowCollector<List<PhotoItem>> {

    override suspend fun emit(value: List<PhotoItem>) {
        fragment.galleryLayout?.flushPendingTasks()
    }
}
