/*
 * Single callback that takes one Boolean flag for the control panel.
 */
package com.lorviro.player.widget.controller.impl

interface IPanelControlListener {
    fun operatorPanel(isShowControlPanel:Boolean)
}
