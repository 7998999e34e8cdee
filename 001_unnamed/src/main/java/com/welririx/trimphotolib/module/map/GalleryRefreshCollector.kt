/*
 * Ignores each emitted photo list and only asks the gallery layout to flush its pending tasks;
 * nothing happens while the layout is null.
 */
package com.welririx.trimphotolib.module.map

import com.welririx.trimphotolib.bean.PhotoItem

import kotlinx.coroutines.flow.FlowCollector

class GalleryRefreshCollector(private val activity: PhotoMapListActivity) : FlowCollector<List<PhotoItem>?> {
    override suspend fun emit(value: List<PhotoItem>?) {
        activity.galleryLayout?.flushPendingTasks()
    }
}
