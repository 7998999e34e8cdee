/*
 * Single callback that carries the speed value as a String rather than a number.
 */
package com.lorviro.player.widget.controller.impl

interface IPlayerSpeedImp {
    /**
     * 倍速播放的接口
     * @param value
     */
    fun onSpeedValue(value: String)
}
