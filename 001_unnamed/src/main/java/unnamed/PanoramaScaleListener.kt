/*
 * Applies pinch gestures to a panorama activity: each scale step multiplies the activity's zoom
 * level by the gesture's factor, clamps it to the activity's min and max, and sets it as the
 * player view's scale.
 */
package unnamed

import android.view.ScaleGestureDetector
import com.welririx.trimphotolib.module.panorama.PanoramaVideoActivity

class PanoramaScaleListener (val activity : PanoramaVideoActivity) : ScaleGestureDetector.SimpleOnScaleGestureListener() {
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        activity.zoomLevel *= detector.scaleFactor
        activity.zoomLevel = activity.zoomLevel.coerceIn(activity.minZoom, activity.maxZoom)
        activity.panoramaPlayerView.scaleX = activity.zoomLevel
        activity.panoramaPlayerView.scaleY = activity.zoomLevel
        return true
    }
}
