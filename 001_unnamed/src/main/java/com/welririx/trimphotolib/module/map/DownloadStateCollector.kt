/*
 * Receives the id of a photo whose download has finished, clears the downloading flag on the
 * matching gallery item, and redraws only that item's download state.
 */
package com.welririx.trimphotolib.module.map

import unnamed.NotifyType

import kotlinx.coroutines.flow.FlowCollector

class DownloadStateCollector(private val activity: PhotoMapListActivity) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val id = value
        val thumbnail =
            activity.galleryAdapter?.items?.firstOrNull { "${it.photoDetail?.id}" == id }
        thumbnail?.downLoading = false
        // When no item's detail id, read as text, equals the emitted id, indexOf stays null and
        // nothing is redrawn.
        val indexOf = thumbnail?.let { activity.galleryAdapter?.indexOfItem(it) }
        if (indexOf != null) {
            activity.galleryAdapter?.notifyItemChanged(indexOf, NotifyType.Notify_Download)
        }
    }
}
