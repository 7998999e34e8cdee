/*
 * Reports progress as a pair of Ints and time as a pair of Longs, with no formatted strings.
 */
package com.lorviro.player.widget.controller.impl

interface ISyncProgressListener {
    fun syncProgress(current: Int, duration: Int)

    fun syncTime(newPosition: Long, newDuration: Long)
}
