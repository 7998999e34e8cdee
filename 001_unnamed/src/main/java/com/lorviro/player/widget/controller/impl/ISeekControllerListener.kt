package com.lorviro.player.widget.controller.impl

/**
 * Time sync gives raw Long values plus optional preformatted strings, and either string may be
 * null.
 */
interface ISeekControllerListener {

    /**
     * 同步进度条
     * @param current
     * @param duration
     */
    fun syncProgress(current: Int, duration: Int)


    /**
     * 同步时间
     * @param newPosition
     * @param newDuration
     */
    fun syncTime(newPosition: Long, newDuration: Long, pstr: String?, dstr: String?)
}
