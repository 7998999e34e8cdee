/*
 * Loads the add-to-album dialog's first page through the shared view model, using the page's sort,
 * offset and page size. While the view is attached, a coroutine tied to the dialog's lifecycle
 * feeds each album list from the view model into updateAlbums. Detaching cancels that coroutine.
 */
package com.welririx.trimphotolib.module.album.views

import android.content.Context
import androidx.lifecycle.flowWithLifecycle
import com.welririx.trimphotolib.bean.AlbumPicturesRequest
import com.welririx.trimphotolib.bean.AlbumResult
import com.welririx.trimphotolib.bean.Ids
import unnamed.AddToAlbumDialog
import unnamed.BaseListAdapter
import unnamed.MineAlbumListAdapter
import unnamed.launch
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext

/** The add-to-album dialog's first page: the user's own albums. */
class MineAlbum(context: Context, ids: Ids) : BaseAlbumSelectList(context, ids) {

    override fun getViewType(): Int = 0

    override fun getAlbumAdapter(): BaseListAdapter<AlbumResult.Album, *> = MineAlbumListAdapter(0)

    override fun loadMore() {
        viewModel?.requestAlbumList(AlbumPicturesRequest(getSortBy(), getSortType(), null, getOffset(), getPageLimitCount()))
    }

    /** Must be assigned before the view is attached. */
    lateinit var lifecycleOwner: AddToAlbumDialog

    private var albumJob: Job? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A repeated attach first cancels the earlier collector, so each page is appended only
        // once.
        albumJob?.cancel()
        lifecycleOwner.launch {
            albumJob = currentCoroutineContext()[Job]
            // flowWithLifecycle pauses collection while the dialog is below STARTED and resumes it
            // afterwards.
            viewModel?.albumListFlow?.flowWithLifecycle(lifecycleOwner.lifecycle)?.collect { updateAlbums(it) }
        }
    }

    override fun onDetachedFromWindow() {
        albumJob?.cancel()
        albumJob = null
        super.onDetachedFromWindow()
    }
}
