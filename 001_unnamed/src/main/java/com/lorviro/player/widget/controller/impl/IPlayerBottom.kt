/*
 * Bottom bar callbacks: a progress change with an Int state and position, plus three actions with
 * no arguments.
 */
package com.lorviro.player.widget.controller.impl

interface IPlayerBottom {
    fun onProgressChange(state: Int, position: Int)

    fun onPlayTurn()

    fun onOrientationChange()

    fun onSpeedChange()

}
