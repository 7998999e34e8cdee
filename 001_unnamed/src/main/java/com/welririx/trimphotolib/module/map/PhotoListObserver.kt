/*
 * Redraws the map's photo markers whenever the photo-list flow emits. It ignores the value and
 * returns without waiting for the launched job.
 */
package com.welririx.trimphotolib.module.map

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AddPhotoMaskersJob
import unnamed.launch

/**
 * [PhotoInMapActivity]观察器
 *
 * 照片列表
 */
class PhotoListObserver<T>(private val activity: PhotoInMapActivity) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // 刷新地图中的照片标记
        activity.launch {
            AddPhotoMaskersJob(activity).run(this)
        }
    }
}
