/*
 * Lists player lifecycle states from idle through completion, plus error and decoder-switching
 * states.
 */
package com.lorviro.player.widget.enums

enum class VideoPlayState {
    STATE_ERROR,
    STATE_IDLE,
    STATE_PREPARING,
    STATE_PREPARED,
    STATE_PLAYING,
    STATE_PAUSED,
    STATE_PLAYBACK_COMPLETED,
    STATE_SWITCH_DECODER_ING
}
