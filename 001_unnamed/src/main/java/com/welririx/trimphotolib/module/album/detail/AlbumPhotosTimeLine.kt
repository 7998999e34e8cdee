/*
 * Loads an album's timeline over the network and publishes it on timelineFlow. A failed request
 * publishes null, a timeline with no entries publishes an empty Photos, and any other result
 * publishes the grouped photos.
 */
package com.welririx.trimphotolib.module.album.detail

import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.bean.Photos
import com.welririx.trimphotolib.bean.Timeline
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.albumTimelineContinuation
import unnamed.PhotoHttpUtil
import unnamed.PhotoPreviewViewModel

class AlbumPhotosTimeLine(
    private val viewModel: AlbumDetailViewModel,
    private val albumId: Long,
    private val dateFilter: String?

) {
    suspend fun load() {
        // A null dateFilter is sent as an empty string.
        val data = PhotoHttpUtil.requestNetwork { albumTimelineContinuation(viewModel, albumId, dateFilter.orEmpty()) } as Timeline?
        if (data == null) {
            viewModel.albumDetailData.timelineFlow.emit(null)
            return
        }

        val list = data.list
        if (list.isNullOrEmpty()) {
            // no photos: publish an empty result on the main thread
            withContext(Dispatchers.Main) {
                viewModel.albumDetailData.timelineFlow.emit(Photos(ArrayList(), ArrayList(), ArrayList()))
            }
        } else {
            // Grouping runs in the caller's coroutine. The emit runs in a separate coroutine
            // launched in viewModelScope, so load() can return before collectors receive the
            // photos.
            val photos = PhotoPreviewViewModel.groupPhotos(viewModel, list, null)
            viewModel.viewModelScope.launch {
                viewModel.albumDetailData.timelineFlow.emit(photos)
            }
        }
    }
}
