package unnamed

import com.lorviro.app.App
import java.io.File

/** Where the videos taken out of motion photos are kept. */
object MotionPhotoConstants {
    /** The motion_photo folder in the app's cache (throws before the app has a context). */
    val motionPhotoDir: String
        get() = File(App.context!!.cacheDir, "motion_photo").path
}
