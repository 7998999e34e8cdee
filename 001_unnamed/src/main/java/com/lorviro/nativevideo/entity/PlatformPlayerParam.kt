/*
 * Bundles player arguments as a Serializable value: a video list and the current index that
 * getCurVideoFile looks up.
 */
package com.lorviro.nativevideo.entity

import java.io.Serializable

import unnamed.CollectionUtils3

/**
 * 平台播放器接口的参数
 */
data class PlatformPlayerParam(
    //当前播放的视频的index idx
    var index: Long,
    //视频列表
    var videoFileList: List<ItemParam?>,
    // 已下载的视频item
    var downloadedVideoFile: ItemParam? = null,
    /**
     * 播放器中播放时,是否是卡片形式
     */
    var isCardType: Boolean?
) : Serializable {

    fun getCurVideoFile(): ItemParam? {
        // toInt() truncates index, so values beyond Int range wrap.
        return CollectionUtils3.getOrNull(index.toInt(), videoFileList) as ItemParam?
    }

}
