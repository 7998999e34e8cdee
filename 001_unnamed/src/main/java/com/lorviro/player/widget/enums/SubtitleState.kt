/*
 * Lists outcome states for loading external subtitles and preparing libass rendering.
 */
package com.lorviro.player.widget.enums

enum class SubtitleState {
    IJK_EXTERNAL_SUBTITLE_SUCCESS,
    IJK_MSG_EXTERNAL_SUBTITLE_FAILED,
    IJK_MSG_LIB_ASS_RENDER_PREPARED
}
