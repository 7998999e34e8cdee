/*
 * Lets the user pick a cover for a baby album by loading the album's timeline, showing it, then
 * loading the photos of a chosen date range. loadData runs BabyAlbumPhotosTimeLine on the IO
 * dispatcher, and the result comes back through babyTimelineFlow to be bound or shown as empty.
 * When the base class calls onCoverDetailsReady, BabyAlbumPhotosByDate loads that range, and its
 * photos reach selectDayCover through photosByDateFlow.
 */
package com.welririx.trimphotolib.module.album.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.base.SelectCoverForAlbumBaseActivity
import com.welririx.trimphotolib.bean.PhotoDetailRequest
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.bean.Photos
import com.welririx.trimphotolib.databinding.ActivityBaseSelectCoverForTimelineBinding
import com.welririx.trimphotolib.module.album.detail.AlbumDetailViewModel
import unnamed.GalleryMode
import unnamed.flowLaunch

class SelectCoverForBabyAlbumActivity : SelectCoverForAlbumBaseActivity<ActivityBaseSelectCoverForTimelineBinding, AlbumDetailViewModel>() {
    override fun initObserve() {
        super.initObserve()
        flowLaunch {
            // Collection stays active while the activity is at least CREATED, so timeline results
            // that arrive while it is stopped are still applied.
            viewModel.albumDetailData.babyTimelineFlow.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED).collect(object : FlowCollector<Any?> {
                override suspend fun emit(value: Any?) {
                    // A null emission takes the empty branch, while a non-null value that is not
                    // Photos would make this cast throw.
                    val it = value as Photos?
                    if (it == null) {
                        showEmpty()
                    } else {
                        // A baby album timeline needs both month and day groups to be shown
                        if (it.months.isNullOrEmpty() || it.days.isNullOrEmpty()) {
                            showEmpty()
                        } else {
                            bindPhotos(it)
                        }
                    }
                }
            })
        }
        flowLaunch {
            viewModel.albumDetailData.photosByDateFlow.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED).collect(object : FlowCollector<Any?> {
                override suspend fun emit(value: Any?) {
                    val list = value as List<PhotoItem>?
                    selectDayCover(list.orEmpty())
                }
            })
        }

        // With no state given, this collects only while the activity is at least STARTED, so
        // network events are handled only while it is visible.
        flowLaunch { viewModel.networkState().networkEvent.flowWithLifecycle(lifecycle).collect(object : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                onNetwork()
            }
        }) }
    }

    override fun getGalleryMode(): GalleryMode {
        return GalleryMode.BABY
    }

    override fun onCoverDetailsReady(
        offset: String,
        limit: String,
        startTime: String,
        endTime: String,
        notifyPhotos: List<PhotoItem>
    ) {
        // The positional arguments put limit before offset, which is the reverse of this method's
        // parameter order, and notifyPhotos is copied into a new mutable list.
        val request = PhotoDetailRequest(
            limit, offset, startTime, endTime,
            intent.getLongExtra("album_id", -1L),
            notifyPhotos = notifyPhotos.toMutableList()
        )
        // The album id falls back to -1 when the "album_id" extra is missing, and the load runs
        // off the main thread within the view model's lifetime.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            BabyAlbumPhotosByDate(viewModel, request).load()
        }
    }

    override fun loadData() {
        showLoading(getString(R.string.photo_loading))
        val albumId = intent.getLongExtra("album_id", -1L)
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            BabyAlbumPhotosTimeLine(viewModel, albumId).load()
        }
    }

    override fun getTitleText(): String {
        return getString(R.string.modify_cover)
    }

}
