/*
 * Serves two callers, chosen by kind. Kind 0 asks EditPhotoLocationActivity to request location
 * with 3 and returns UnitResult.INSTANCE. Any other kind passes a nullable Boolean to
 * SlideImageView.applyOriginFlag and returns its result. A target or value of the wrong type
 * throws ClassCastException.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.module.location.EditPhotoLocationActivity
import com.welririx.trimphotolib.module.slide.widget.SlideImageView

class ViewCallback(@JvmField val target: Any?, @JvmField val kind: Int) : Invocable {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val activity = target as EditPhotoLocationActivity;
                val view = value as View;
                EditPhotoLocationActivity.requestLocation(activity, 3);
                return UnitResult.INSTANCE
            }
            else -> {
                val view = target as SlideImageView;
                val origin = value as Boolean?
                return SlideImageView.applyOriginFlag(view, origin)
            }
        }
    }
}
