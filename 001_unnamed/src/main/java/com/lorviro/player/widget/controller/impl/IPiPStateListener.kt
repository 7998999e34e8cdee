/*
 * Five callbacks with no arguments: play click, forward, retreat, and small window start and end.
 */
package com.lorviro.player.widget.controller.impl

interface IPiPStateListener {

    fun onPlayClick()
    fun onForward()
    fun onRetreat()
    fun onSmallWindowStart()
    fun onSmallWindowEnd()

}
