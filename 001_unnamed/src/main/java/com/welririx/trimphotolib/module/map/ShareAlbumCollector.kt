/*
 * After an album share is created, refreshes the holder's current Flutter engine if there is one.
 * It then shows an action toast whose watch button runs a task built from the share model and this
 * activity.
 */
package com.welririx.trimphotolib.module.map

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.AlbumShareModel

import kotlinx.coroutines.flow.FlowCollector

import unnamed.CacheMarkOrOpenAlbumTask
import unnamed.FlutterEngineHolder
import unnamed.ToastUtil
import unnamed.showActionToast

class ShareAlbumCollector(private val activity: PhotoMapListActivity) : FlowCollector<AlbumShareModel> {
    override suspend fun emit(value: AlbumShareModel) {
        FlutterEngineHolder.current?.refresh()
        ToastUtil.showActionToast(
            activity,
            activity.getString(R.string.share_create_album),
            activity.getString(R.string.watch),
            CacheMarkOrOpenAlbumTask(1, activity, value)
        )
    }
}
