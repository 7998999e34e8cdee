/*
 * Lists the lifecycle states a player moves through, from idle and preparing through playback to
 * stopped, released or error.
 */
package com.lorviro.player.widget.media.exo.core.state

enum class PlaybackState {
    IDLE,          // 空闲
    PREPARING,     // 正在准备
    BUFFERING,     // 播放中缓冲
    SEEKING,       // 正在定位
    READY,         // 可以播放但尚未开始
    PLAYING,
    PAUSED,
    COMPLETED,
    STOPPED,
    RELEASED,
    ERROR;
}
