/*
 * Tells TV-player use apart from phone-player use.
 */
package com.lorviro.player.widget.controller

enum class PlayerApplicationType {
    /**
     * TV播放器
     */
    TV_PLAYER,
    PHONE_PLAYER,
}
