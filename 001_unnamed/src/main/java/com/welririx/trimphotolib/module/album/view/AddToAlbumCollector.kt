/*
 * Turns each add-to-album result from a flow into a message for showActionTip, whose action
 * callback opens the album the photos went into.
 */
package com.welririx.trimphotolib.module.album.view

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.AddToAlbumResult
import com.welririx.trimphotolib.bean.AlbumResult
import com.welririx.trimphotolib.module.album.detail.AlbumDetailActivity
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ResourceUtils
import unnamed.showActionTip

class AddToAlbumCollector(private val view: AlbumBottomOperationView) : FlowCollector<AddToAlbumResult> {
    private fun openAddedAlbum(it: AddToAlbumResult, view: AlbumBottomOperationView) {
        AlbumDetailActivity.start(view.mContext, AlbumResult.Album.generateDefault(it.albumId.toLong(), it.albumName))
    }

    private fun onAddToAlbumResult(it: AddToAlbumResult) {
        // The repeat text is used only when nothing was added but some photos were duplicates. For
        // example, 0 added and 3 repeated picks it, while 0 and 0 still formats a count of 0.
        val formatStr = if (it.successCount == 0 && it.repeatCount != 0) ResourceUtils.getString(R.string.addAlbum_repeat) else String.format(ResourceUtils.getString(R.string.addAlbum_suss), it.successCount)
        // No tip is shown when mActivity is null.
        view.mActivity?.let { template -> showActionTip(template, formatStr, ResourceUtils.getString(R.string.watch)) { openAddedAlbum(it, view) } }
    }

    override suspend fun emit(value: AddToAlbumResult) {
        onAddToAlbumResult(value)
    }
}
