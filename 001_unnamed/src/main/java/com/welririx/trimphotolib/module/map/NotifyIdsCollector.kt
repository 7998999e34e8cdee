/*
 * Passes each emitted photo id, with the shared payload, to the adapter's per-item refresh. A null
 * id list or a missing adapter does nothing.
 */
package com.welririx.trimphotolib.module.map

import com.welririx.trimphotolib.bean.NotifyPhotos

import kotlinx.coroutines.flow.FlowCollector

class NotifyIdsCollector(private val activity: PhotoMapListActivity) : FlowCollector<NotifyPhotos> {
    override suspend fun emit(value: NotifyPhotos) {
        value.ids?.forEach {
            activity.galleryAdapter?.refreshItemById(it, value.paysLoad)
        }
    }
}
