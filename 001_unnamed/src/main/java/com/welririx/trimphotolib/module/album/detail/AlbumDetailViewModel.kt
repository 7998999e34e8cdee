/*
 * Keeps the album a detail screen shows and calls the photo API for it: reading its details,
 * adding and removing photos, setting its poster and loading its photos. The non-suspend load and
 * refresh methods launch coroutines in viewModelScope and publish results on the flows grouped in
 * StateFlows. The suspend methods return results to their callers, such as the extension helpers
 * in this package. album must be set before loadAlbumDetail or refreshAlbumDetail, since both
 * build their request from its id.
 */
package com.welririx.trimphotolib.module.album.detail

import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.AddToAlbumRequest
import com.welririx.trimphotolib.bean.AddToAlbumResult
import com.welririx.trimphotolib.bean.AlbumDetailRequest
import com.welririx.trimphotolib.bean.AlbumPicturesRequest
import com.welririx.trimphotolib.bean.AlbumDetailResult
import com.welririx.trimphotolib.bean.AlbumPicturesResult
import com.welririx.trimphotolib.bean.AlbumResult
import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.bean.PhotoDetailRequest
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.bean.Photos
import com.welririx.trimphotolib.bean.PosterRequest
import com.welririx.trimphotolib.bean.RemoveFromAlbumRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.AlbumViewModel
import unnamed.AppHolder
import unnamed.GlobalDataSyncBus
import unnamed.PhotoHttpUtil
import unnamed.buildAdditional
import unnamed.showToast

open class AlbumDetailViewModel : AlbumViewModel() {

    /**
     * The album being shown; copyDetailToAlbum mutates this object in place, so every holder of
     * the same reference sees the new values.
     */
    @JvmField
    var album: AlbumResult.Album? = null
    /**
     * Built on first access with no locking (LazyThreadSafetyMode.NONE); collectors and emitters
     * reach the same StateFlows through this property.
     */
    val albumDetailData: StateFlows by lazy(LazyThreadSafetyMode.NONE) { StateFlows() }

    /** What makes the cover pickers reload: the app's data changes (a sync event). */
    inner class RefreshEvents {
        val flow get() = GlobalDataSyncBus.syncFlow
        val networkEvent get() = flow
    }

    private val refreshEvents by lazy(LazyThreadSafetyMode.NONE) { RefreshEvents() }

    fun refreshEvent(): RefreshEvents = refreshEvents
    fun networkState(): RefreshEvents = refreshEvents

    /**
     * Stays -1 while no album is set; setAlbum keeps it in step, but copyDetailToAlbum updates
     * only album.albumId, not this field.
     */
    @JvmField
    var albumId = -1L
    fun setAlbum(album: AlbumResult.Album?) {
        this@AlbumDetailViewModel.album = album
        this.albumId = album?.albumId ?: -1L
        // name is read but not used
        this.album?.albumName
    }


    /**
     * Returns the response data on success and null on any failure. Only a 404 shows a toast: the
     * server message is matched against the album-missing string, then the content-missing string,
     * and otherwise add_error is shown. Other failure codes return null with no message.
     */
    suspend fun addPicsToAlbum(request: AddToAlbumRequest): AddToAlbumResult? {
        val baseResponse = PhotoHttpUtil.requestNetworkSuspend { api.addGalleryToAlbum(request) }
        if (baseResponse.isSuccess) {
            return baseResponse.data
        } else {
            val code = baseResponse.code
            if (code == 404) {
                val msg = baseResponse.msg
                // msg?.contains yields null for a null message, and null == true is false, so a
                // missing message skips both checks and ends at the add_error toast.
                if (msg?.contains(AppHolder.getApp().getString(R.string.album_no_exsit))==true) {
                    showToast(AppHolder.getApp().getString(R.string.album_not_exist))
                    return null
                }

                if (msg?.contains(AppHolder.getApp().getString(R.string.content_no_exsit))==true) {
                    showToast(AppHolder.getApp().getString(R.string.not_exist))
                    return null
                }
                showToast(AppHolder.getApp().getString(R.string.add_error))
            }
            return null
        }
    }

    /**
     * Every flow uses the MutableSharedFlow defaults, with no replay and no buffer. A value
     * emitted while nothing collects is lost, and emit suspends until each current collector takes
     * it, so collectors must start before the loads that feed them.
     */
    inner class StateFlows {
        val albumDetailFlow = MutableSharedFlow<AlbumDetailResult>()
        val albumInfoFlow = MutableSharedFlow<AlbumDetailResult>()
        val albumPhotosFlow = MutableSharedFlow<AlbumPicturesResult?>()
        val albumPosterFlow = MutableSharedFlow<Boolean>()
        val photosByDateFlow = MutableSharedFlow<List<PhotoItem>>()
        val albumPicturesFlow = MutableSharedFlow<Any>()
        val albumGrantsFlow = MutableSharedFlow<Any>()
        val addPicsResultFlow = MutableSharedFlow<AddToAlbumResult>()
        val timelineFlow = MutableSharedFlow<Photos?>()
        val babyTimelineFlow = MutableSharedFlow<Photos?>()

        init {
            // flow is created but not kept
            MutableSharedFlow<Any>()
        }

        val removePicsFlow = MutableSharedFlow<Any>()
    }

    /**
     * True only for a successful response; a failure is passed with its code to handleAlbumError
     * and returns false.
     */
    suspend fun setPoster(posterRequest: PosterRequest): Boolean {
        val baseResponse = PhotoHttpUtil.requestNetworkSuspend { api.updateAlbumPoster(posterRequest) }
        var isSuccess = false
        if (baseResponse.isSuccess) {
            isSuccess = true
        } else {
            val code = baseResponse.code
            handleAlbumError(listOf(posterRequest.id), code)
        }
        return isSuccess
    }

    /** A 404 means the photos are gone; other codes get the common album error tip. */
    private fun handleAlbumError(ids: List<Long>, code: Int?) {
        if (code == 404) {
            showToast(AppHolder.getApp().getString(R.string.not_exist))
        } else {
            PhotoHttpUtil.handleErrorCode(code)
        }
    }

    /** Loads the album's timeline in the given sort direction onto the timeline flow. */
    private suspend fun albumPhotosTimeLine(albumId: Long, sortDirection: String) =
        AlbumPhotosTimeLine(this, albumId, sortDirection).load()

    /**
     * A null request returns null without a network call. Otherwise the response data is returned
     * without checking isSuccess, so callers check resultCode.
     */
    suspend fun fetchAlbumDetail(detailRequest: AlbumDetailRequest?): AlbumDetailResult? {
        detailRequest ?: return null
        val baseResponse = PhotoHttpUtil.requestNetworkSuspend { api.getAlbumItem(detailRequest.id) }
        return baseResponse.data
    }

    /**
     * grantPermission comes from the current album, or is null when none is set, and it is
     * assigned before buildAdditional runs on the photo.
     */
    fun fillPhotoInfo(detail: PhotoDetail.PhotoInfo) {
        detail.grantPermission = this@AlbumDetailViewModel.album?.grantPermission
        detail.additional = detail.buildAdditional()
    }

    /**
     * Only reports success or failure; unlike addPicsToAlbum it shows no toast.
     */
    suspend fun removePicsFromAlbum(request: RemoveFromAlbumRequest): Boolean {
        val baseResponse = PhotoHttpUtil.requestNetworkSuspend { api.removePhotosFromAlbum(request) }
        return baseResponse.isSuccess
    }

    /**
     * Does nothing when album is null; the response's posterImgUrl is stored as posterUrl.
     */
    fun copyDetailToAlbum(response: AlbumDetailResult) {
        album?.albumId = response.albumId
        album?.albumName = response.albumName
        album?.startDateTime = response.startDateTime
        album?.endDateTime = response.endDateTime
        album?.photoCount = response.photoCount
        album?.videoCount = response.videoCount
        album?.posterUrl = response.posterImgUrl
        album?.ownerId = response.ownerId
        album?.ownerName = response.ownerName
        album?.grants = response.grants
        album?.hasOtherUserPhoto = response.hasOtherUserPhoto
        album?.source = response.source
        album?.grantPermission = response.grantPermission
        album?.shared = response.shared
        album?.displayType = response.displayType
        album?.category = response.category
        album?.birthday = response.birthday
    }

    /**
     * A null response emits nothing. Any other response is emitted, but it is copied onto album
     * only when resultCode is 0, so collectors also see failed results.
     */
    fun loadAlbumDetail() {
        val albumDetailRequest = AlbumDetailRequest(album?.albumId)
        viewModelScope.launch {
            val albumDetailResponse = fetchAlbumDetail(albumDetailRequest)
            albumDetailResponse?.let {
                if (it.resultCode == 0) {
                    copyDetailToAlbum(it)
                }
                albumDetailData.albumDetailFlow.emit(it)
            }
        }
    }

    fun loadSortedPhotos(albumId: Long, sortDirection: String) {
        // Unlike loadAlbumDetail, which runs on viewModelScope's main dispatcher, the timeline
        // load runs on Dispatchers.IO.
        viewModelScope.launch(Dispatchers.IO) {
            albumPhotosTimeLine(albumId, sortDirection)
        }
    }

    /** Loads one page of the album's photos onto albumPhotosFlow (the cover picker's list). */
    fun getAlbumPictures(request: AlbumPicturesRequest) {
        // With an empty placeholder list, albumPicturesFlow receives an empty list and only
        // albumPhotosFlow carries the photos.
        viewModelScope.launch { getAlbumPhotosCoroutine(request, emptyList()) }
    }

    /** Fills the placeholders of a date album's page with their details, onto photosByDateFlow. */
    fun getAlbumPhotosByDate(request: PhotoDetailRequest) {
        viewModelScope.launch(Dispatchers.IO) { getAlbumPhotosByDateCoroutine(request) }
    }

    /** The same for a baby album's page. */
    fun refreshBabyAlbumPhotos(request: PhotoDetailRequest) {
        viewModelScope.launch(Dispatchers.IO) { BabyAlbumPhotosByDate(this@AlbumDetailViewModel, request).load() }
    }

    fun refreshAlbumDetail() {
        val albumDetailRequest = AlbumDetailRequest(album?.albumId)
        viewModelScope.launch {
            updateAlbumDetail(this@AlbumDetailViewModel, albumDetailRequest)
        }
    }

}
