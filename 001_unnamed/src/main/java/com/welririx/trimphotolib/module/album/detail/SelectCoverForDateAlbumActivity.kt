/*
 * Lets the user pick a cover for a date album from the album's timeline, requested in "desc"
 * order. loadData asks the view model for sorted photos, and the result arrives on timelineFlow to
 * be bound or shown as empty. When the base class calls onCoverDetailsReady, a request for that
 * range is loaded on the IO dispatcher, and its photos reach selectDayCover through
 * photosByDateFlow.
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
import unnamed.flowLaunch

class SelectCoverForDateAlbumActivity : SelectCoverForAlbumBaseActivity<ActivityBaseSelectCoverForTimelineBinding, AlbumDetailViewModel>() {
    override fun initObserve() {
        super.initObserve()
        flowLaunch {
            viewModel.albumDetailData.timelineFlow.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED).collect(object : FlowCollector<Any?> {
                override suspend fun emit(value: Any?) {
                    // A null emission takes the empty branch, while a non-null value that is not
                    // Photos would make this cast throw.
                    val it = value as Photos?
                    if (it == null) {
                        showEmpty()
                    } else {
                        // A date album timeline needs year, month and day groups to be shown
                        if (it.years.isNullOrEmpty() || it.months.isNullOrEmpty() || it.days.isNullOrEmpty()) {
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
                    // A null list becomes an empty one before it reaches selectDayCover.
                    val list = value as List<PhotoItem>?
                    selectDayCover(list.orEmpty())
                }
            })
        }
        // The default minimum state is STARTED, so network events are acted on only while the
        // activity is started.
        flowLaunch { viewModel.networkState().networkEvent.flowWithLifecycle(lifecycle).collect(object : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                onNetwork()
            }
        }) }
    }

    override fun onCoverDetailsReady(
        offset: String,
        limit: String,
        startTime: String,
        endTime: String,
        notifyPhotos: List<PhotoItem>
    ) {
        // The positional order is limit, offset, start, end and album id, followed by the "desc"
        // sort order and a fresh mutable copy of notifyPhotos.
        val request = PhotoDetailRequest(
            limit, offset, startTime, endTime,
            intent.getLongExtra("album_id", -1L),
            "desc",
            notifyPhotos.toMutableList()
        )
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            // Because this runs on viewModelScope, the request survives activity recreation and is
            // cancelled when the view model is cleared.
            viewModel.getAlbumPhotosByDateCoroutine(request)
        }
    }

    override fun loadData() {
        viewModel.loadSortedPhotos(intent.getLongExtra("album_id", -1L), "desc")
    }

    override fun getTitleText(): String {
        return getString(R.string.modify_cover)
    }

}
