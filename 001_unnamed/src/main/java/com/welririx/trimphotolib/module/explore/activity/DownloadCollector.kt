/*
 * Clears the downloading flag on the gallery item whose photo id matches the emitted string, then
 * refreshes that item with a download notification.
 */
package com.welririx.trimphotolib.module.explore.activity

import kotlinx.coroutines.flow.FlowCollector
import unnamed.NotifyType

internal class DownloadCollector(
    val activity: PersonDetailActivity
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        activity.galleryAdapter?.items?.takeIf { it.isNotEmpty() }?.let { photoItems ->
            val photoItem = photoItems.firstOrNull { it.photoDetail?.id.toString() == value }

            photoItem?.downLoading = false
            activity.galleryAdapter?.refreshItem(photoItem, NotifyType.Notify_Download)
        }
    }
}
