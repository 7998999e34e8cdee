/*
 * When an album share is created, this flushes the Flutter route manager's cache if one exists,
 * then shows a confirm dialog whose action is an OpenAlbumAction built from the activity and the
 * share model.
 */
package com.welririx.trimphotolib.module.explore.activity

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.AlbumShareModel
import kotlinx.coroutines.flow.FlowCollector
import unnamed.FlutterEngineHolder
import unnamed.OpenAlbumAction
import unnamed.showConfirmDialog

internal class ShareAlbumCollector(
    val activity: PersonDetailActivity
) : FlowCollector<AlbumShareModel> {
    override suspend fun emit(value: AlbumShareModel) {
        FlutterEngineHolder.routeManager?.flushCache()
        activity.showConfirmDialog(
            activity.getString(R.string.share_create_album),
            activity.getString(R.string.watch),
            OpenAlbumAction(activity, value)
        )
    }
}
