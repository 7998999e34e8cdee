/*
 * Refreshes each listed photo id in the gallery adapter with the event's payload; a null id list
 * or a missing adapter does nothing.
 */
package com.welririx.trimphotolib.module.explore.activity

import com.welririx.trimphotolib.bean.NotifyPhotos
import kotlinx.coroutines.flow.FlowCollector

internal class NotifyPhotosCollector(
    private val activity: PersonDetailActivity
) : FlowCollector<NotifyPhotos> {
    override suspend fun emit(value: NotifyPhotos) {
        value.ids?.forEach {
            activity.galleryAdapter?.refreshItemById(it, value.paysLoad)
        }
    }
}
