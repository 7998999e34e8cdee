/*
 * Handles each create-album result from a flow: it closes the name dialog, shows a tip whose
 * action opens the new album, and then leaves selection mode.
 */
package com.welririx.trimphotolib.module.album.view

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.AlbumResult
import com.welririx.trimphotolib.bean.CreateAlbumResult
import com.welririx.trimphotolib.module.album.detail.AlbumDetailActivity
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ResourceUtils
import unnamed.showActionTip

class CreateAlbumCollector(private val view: AlbumBottomOperationView) : FlowCollector<CreateAlbumResult> {
    private fun openCreatedAlbum(view: AlbumBottomOperationView, it: CreateAlbumResult) {
        // The name is read from the view's albumName, and the id from the result.
        AlbumDetailActivity.start(view.mContext, AlbumResult.Album.generateDefault(it.albumId, view.albumName))
    }

    private fun onCreateAlbumResult(it: CreateAlbumResult) {
        view.editTextDialog?.dismiss()
        // The count is the size of the view's id selection, read before exitSelection runs.
        val formatStr = String.format(ResourceUtils.getString(R.string.addAlbum_suss), view.ids.size)
        view.mActivity?.let { template -> showActionTip(template, formatStr, ResourceUtils.getString(R.string.watch)) { openCreatedAlbum(view, it) } }
        view.exitSelection()
    }

    override suspend fun emit(value: CreateAlbumResult) {
        onCreateAlbumResult(value)
    }
}
