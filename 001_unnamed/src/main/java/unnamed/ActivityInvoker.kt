/*
 * Runs an action picked by kind: kind 0 starts DatumActivity from an ExploreFragment, and any
 * other kind reads the iv_rotation view's ConstraintLayout params from a VideoBottomView.
 */
package unnamed

import android.content.Intent
import com.welririx.trimphotolib.module.explore.activity.DatumActivity
import com.lorviro.nativevideo.modules.media.video.views.VideoBottomView

class ActivityInvoker(
    val source: Any,
    val kind: Int
) : Function0<Any?> {

    /**
     * Kind 0 yields Unit; the other branch yields null if the view is missing or its params are of
     * another type.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val context = (source as ExploreFragment).requireContext()
            val intent = Intent(context, DatumActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
        else -> (source as VideoBottomView).findViewById<android.view.View>(com.lorviro.nativevideo.R.id.iv_rotation)
            ?.layoutParams as? androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
    }

}
