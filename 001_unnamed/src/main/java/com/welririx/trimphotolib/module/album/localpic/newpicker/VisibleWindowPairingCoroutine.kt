/*
 * Runs motion-picture recognition for one album in order: the visible pictures first, then the
 * buffered ones once that call returns, each with its own label.
 */
package com.welririx.trimphotolib.module.album.localpic.newpicker

import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo
import unnamed.AlbumInfo

internal class VisibleWindowPairingCoroutine(
    private val activity: SelectLocalPhotoActivity,
    private val album: AlbumInfo,
    private val visible: ArrayList<PictureInfo>,
    private val buffered: List<PictureInfo>,
) {

    suspend fun run() {
        activity.recognizeMotionPictures(album.path, visible, "可见区域")
        activity.recognizeMotionPictures(album.path, buffered, "缓冲区域")
    }
}
