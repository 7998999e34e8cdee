/*
 * Single callback that receives the new orientation as an Int value.
 */
package com.lorviro.player.widget.controller.impl

interface IConfigurationChangedListener {
    fun onChanged(orientation: Int)
}
