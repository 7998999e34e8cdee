/*
 * Forwards double taps, double-tap events and confirmed single taps to the panorama host. Only
 * onDoubleTap returns true and consumes the event; the other two callbacks return false.
 */
package unnamed

import android.view.GestureDetector
import android.view.MotionEvent

internal class DoubleTapGestureListener(private val panoramaController: PanoramaHost) :
    GestureDetector.SimpleOnGestureListener() {

    override fun onDoubleTap(e: MotionEvent): Boolean {
        panoramaController.onDoubleTap(e)
        return true
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        panoramaController.onDoubleTapEvent(e)
        return false
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        panoramaController.onSingleTapConfirmed(e)
        return false
    }
}
