/*
 * Opens the album detail screen for an album made from this person and named after them.
 */
package com.welririx.trimphotolib.module.explore.activity

import com.welririx.trimphotolib.bean.AlbumResult
import com.welririx.trimphotolib.module.album.detail.AlbumDetailActivity
import kotlinx.coroutines.flow.FlowCollector

class CreateAlbumFromPersonCollector(
    private val activity: PersonDetailActivity
) : FlowCollector<Long?> {
    override suspend fun emit(value: Long?) {
        // A null id becomes -1, and a missing person gives an empty name.
        val id = value ?: -1L
        val albumName = activity.personInfo?.name ?: ""
        val album = AlbumResult.Album.generateDefault(id, albumName,1,0)
        AlbumDetailActivity.Launcher.start(activity, album, activity.viewModel.albumResultParams)
        // Cleared after the launch has read it, so a later emission does not reuse it.
        activity.viewModel.albumResultParams = null
    }
}
