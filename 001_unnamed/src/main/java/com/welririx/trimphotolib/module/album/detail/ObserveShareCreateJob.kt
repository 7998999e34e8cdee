/*
 * Reacts to album share creation events from the CREATED state onward. For each event, it flushes
 * the Flutter route manager's cache when a route manager exists. It then shows an action tip whose
 * action opens the album detail for the emitted data.
 */
package com.welririx.trimphotolib.module.album.detail


import unnamed.AlbumShareEvents
import unnamed.FlutterEngineHolder
import unnamed.OpenAlbumDetailAction
import unnamed.showActionTip
import unnamed.BaseAlbumDetailFragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.welririx.trimphotolib.R

/**
 * 监听相册分享创建
 */
private suspend fun BaseAlbumDetailFragment<*, *>.observeShareCreate() {
    // CREATED lets share events reach this fragment while it is stopped.
    AlbumShareEvents.shareCreate.flowWithLifecycle(
        lifecycle, Lifecycle.State.CREATED
    ).collect { data ->
        FlutterEngineHolder.routeManager?.flushCache()
        showActionTip(
            this,
            getString(R.string.share_create_album),
            getString(R.string.watch),
            OpenAlbumDetailAction(this, data))
    }
}
