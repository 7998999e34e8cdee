/*
 * Declares one onChanged callback with no arguments, so no change details are passed.
 */
package com.lorviro.player.widget.controller.impl

interface INetWorkListener {
    fun onChanged()
}
