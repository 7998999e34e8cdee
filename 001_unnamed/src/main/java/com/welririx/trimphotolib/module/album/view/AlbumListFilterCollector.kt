/*
 * Drops the view model's current album from each album list a flow emits and hands the remaining
 * albums to the adapter.
 */
package com.welririx.trimphotolib.module.album.view

import com.welririx.trimphotolib.bean.AlbumResult.Album
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AlbumAdapter

/**
 * 过滤掉当前打开的相册.
 */
class AlbumListFilterCollector(private val adapter: AlbumAdapter, private val view: AlbumBottomOperationView) : FlowCollector<List<Album>?> {
    private fun filterCurrentAlbum(value: List<Album>?) {
        // A null list leaves the adapter unchanged.
        if (value != null) {
            val newList = ArrayList<Album>()
            for (item in value) {
                // With no current album the right side is null, so every album with a non-null id
                // stays.
                if (item.albumId != view.viewModel?.currentAlbum?.albumId) {
                    newList.add(item)
                }
            }
            adapter.setItems(newList)
        }
    }

    override suspend fun emit(value: List<Album>?) {
        filterCurrentAlbum(value)
    }
}
