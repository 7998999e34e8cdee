package com.welririx.trimzoomimage.view.view.zoom

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

/**
 * The zoom state of a zoom view: the user's scale on top of the fitted image, and the gestures turned off.
 */
class ZoomableEngine internal constructor(private val onScale: (Float) -> Unit) {

    /** Bits of [GESTURE_DRAG], [GESTURE_SCALE], [GESTURE_DOUBLE_TAP] that are switched off; 0 allows all. */
    val disabledGestureTypesState = MutableStateFlow(0)

    /** The user's scale, 1 for the fitted image. */
    var userScale = 1f
        internal set

    /** Zooms to [scale] times the fitted size, around the centre of the view. */
    suspend fun scale(scale: Float) {
        withContext(Dispatchers.Main) { onScale(scale) }
    }

    internal fun allows(gesture: Int) = disabledGestureTypesState.value and gesture == 0

    companion object {
        const val GESTURE_DRAG = 1
        const val GESTURE_SCALE = 2
        const val GESTURE_DOUBLE_TAP = 4
    }
}
