/*
 * Stores a font path on the controller and passes it to libass when the player is an
 * IjkMediaPlayer.
 */
package com.lorviro.player.widget.controller

import tv.danmaku.ijk.media.player.IjkMediaPlayer

fun SubtitleController.applyFontPath(fontPath: String) {
    mFontPath = fontPath
    (mIjkVideoView.getMediaPlayer() as? IjkMediaPlayer)?.setLibAssFontPath(mFontPath)
}
