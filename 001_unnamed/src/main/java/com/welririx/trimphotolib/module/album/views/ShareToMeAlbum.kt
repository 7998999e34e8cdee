/*
 * Album selection list backed by a ShareToMeAlbumListAdapter. loadMore fetches pages through
 * ToMeAlbumsFetcher, while each attach collects the second flow of viewModel.shareData and passes
 * every emitted list to updateAlbums through ShareToMeAlbumCollector until detach.
 */
package com.welririx.trimphotolib.module.album.views

import android.content.Context
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.bean.AlbumRequest
import com.welririx.trimphotolib.bean.AlbumResult
import com.welririx.trimphotolib.bean.Ids
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch
import unnamed.AddToAlbumDialog
import unnamed.ShareToMeAlbumListAdapter
import unnamed.BaseListAdapter
import unnamed.ToMeAlbumsFetcher
import unnamed.launch

class ShareToMeAlbum(context: Context,ids:Ids)
    : BaseAlbumSelectList(context,ids){


    override fun getViewType(): Int = 1

    override fun getAlbumAdapter(): BaseListAdapter<AlbumResult.Album, *> =ShareToMeAlbumListAdapter(0)

    override fun loadMore() {
        viewModel?.let { model ->
            val request = AlbumRequest(
                getSortBy(),getSortType(),getOffset(),getPageLimitCount(),"add")
            // The fetch belongs to viewModelScope rather than albumJob, so it keeps running after
            // detach; skipped when viewModel is null.
            model.viewModelScope.launch { ToMeAlbumsFetcher(model, request).fetch() }
        }
    }
    lateinit var lifecycleOwner:AddToAlbumDialog

    private var albumJob: Job? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Cancels a collection left over from an earlier attach so only one collector updates the
        // list.
        albumJob?.cancel()
        lifecycleOwner.launch {
            albumJob = currentCoroutineContext()[Job]
            viewModel?.shareData?.second?.flowWithLifecycle(
                lifecycleOwner.lifecycle
            )?.collect(ShareToMeAlbumCollector(this@ShareToMeAlbum))

        }
    }

    override fun onDetachedFromWindow() {
        albumJob?.cancel()
        albumJob = null
        super.onDetachedFromWindow()
    }
}
