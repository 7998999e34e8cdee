/*
 * Pairs a playIndex with a list of PlayParameter entries as one immutable value.
 */
package com.lorviro.player.widget.entity

 data class TrimPlayerBean(val playIndex:Int,val PlayParameter: List<PlayParameter>)
