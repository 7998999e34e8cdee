/*
 * Picks a behavior by arity. With 0, a CheckRepeatActivity shows an error toast on a recognition
 * error; with any other value, a CastController handles a playing flag.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.module.checkrepeat.CheckRepeatActivity

internal class RepeatCheckCallback(
    private val target: Any,
    private val arity: Int
) : (Any?) -> Unit {
    override fun invoke(result: Any?): Unit = when (arity) {
        0 -> {
            val activity = target as CheckRepeatActivity
            val data = result as ModelHelper.ReleaseSpaceResult
            if (data is ModelHelper.ReleaseSpaceResult.RecognitionError) {
                val errorTip = activity.getString(R.string.release_space_error_tip)
                ToastUtils.showToast(errorTip)
            }
            Unit
        }
        else -> {
            val controller = target as CastController
            val playing = result as Boolean
            val cast = controller.castManager
            // While playing on a protocol other than Google Cast, the listener on the media
            // controller is cleared.
            if (playing && cast != null && cast.getProtocol() !== DeviceType.GOOGLE_CAST) {
                cast.mediaController?.setListener(null)
            }
            // The refresh runnable is posted after 1000 ms whether or not the listener was
            // cleared.
            controller.TrimVideoPlayModelSupplier.postDelayed(CastRefreshRunnable(controller), 1000)
            Unit
        }
    }
}
