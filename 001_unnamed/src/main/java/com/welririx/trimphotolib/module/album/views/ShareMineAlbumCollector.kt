/*
 * Passes each emitted value to ShareMineAlbum.updateAlbums; a non-list value throws
 * ClassCastException here, while element types are not checked.
 */
package com.welririx.trimphotolib.module.album.views

import com.welririx.trimphotolib.bean.AlbumResult
import kotlinx.coroutines.flow.FlowCollector

class ShareMineAlbumCollector<in T>(private val album: ShareMineAlbum):FlowCollector<T> {

    override suspend fun emit(value: T) {
        @Suppress("UNCHECKED_CAST")
        val albums = value as List<AlbumResult.Album>
        album.updateAlbums(albums)
    }
}
