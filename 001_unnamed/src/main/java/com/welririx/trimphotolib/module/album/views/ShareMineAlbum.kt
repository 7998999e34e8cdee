/*
 * Album selection list backed by a MineAlbumListAdapter. loadMore fetches pages through
 * getMineAlbums, while each attach collects the first flow of viewModel.shareData and passes every
 * emitted list to updateAlbums through ShareMineAlbumCollector until detach.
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
import unnamed.BaseListAdapter
import unnamed.getMineAlbums
import unnamed.MineAlbumListAdapter
import unnamed.launch

class ShareMineAlbum(context: Context,ids:Ids)
    :BaseAlbumSelectList(context,ids){

    override fun getViewType(): Int =2

    override fun getAlbumAdapter(): BaseListAdapter<AlbumResult.Album, *> =MineAlbumListAdapter(0)

    override fun loadMore() {
        viewModel?.let { model ->
            val request = AlbumRequest(getSortBy(),getSortType(),getOffset(),getPageLimitCount())
            // Launched in viewModelScope, so detaching does not cancel a fetch in flight; nothing
            // runs while viewModel is null.
            model.viewModelScope.launch { getMineAlbums(model, request) }
        }
    }

    /**
     * Must be assigned before attach, or onAttachedToWindow throws.
     */
    lateinit var lifecycleOwner:AddToAlbumDialog

    private var albumJob: Job? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        albumJob?.cancel()
        lifecycleOwner.launch {
            // Keeps this coroutine's Job so the next attach or a detach can cancel the collection.
            albumJob = currentCoroutineContext()[Job]
            viewModel?.shareData?.first?.flowWithLifecycle(
                lifecycleOwner.lifecycle
            )?.collect(ShareMineAlbumCollector(this@ShareMineAlbum))

        }
    }

    override fun onDetachedFromWindow() {
        albumJob?.cancel()
        albumJob = null
        super.onDetachedFromWindow()
    }
}
