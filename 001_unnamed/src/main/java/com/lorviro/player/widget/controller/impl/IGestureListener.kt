/*
 * Gesture callbacks: long press, gesture end, progress slide, volume slide as an Int percent,
 * brightness slide as a Float percent, and drag state with current and target positions.
 */
package com.lorviro.player.widget.controller.impl

import android.view.MotionEvent

interface IGestureListener {
    fun onLongPress(e: MotionEvent?)
    fun endGesture()
    fun onProgressSlide(newPosition: Long, duration: Long, showDelta: Int)
    fun onVolumeSlide(volumePercent: Int)
    fun onBrightnessSlide(brightnessPercent: Float)
    fun onDragProcessChanged(isDragState: Boolean, currentPosition: Long, newPosition: Long)
}
