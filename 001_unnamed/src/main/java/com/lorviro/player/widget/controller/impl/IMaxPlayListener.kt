/*
 * Declares a single update() callback that takes no arguments.
 */
package com.lorviro.player.widget.controller.impl

interface IMaxPlayListener {
    fun update()
}
