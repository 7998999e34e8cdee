/*
 * Forwards each playback error it receives to the panorama video activity's handlePlaybackError
 * method.
 */
package unnamed

import com.welririx.trimphotolib.module.panorama.PanoramaVideoActivity

/**
 * Error callback helper.
 */
class PanoramaErrorHandler(private val activity: PanoramaVideoActivity) : Function1<ErrorWithCode, Unit> {

    override fun invoke(error: ErrorWithCode) {
        activity.handlePlaybackError(error)
    }
}
