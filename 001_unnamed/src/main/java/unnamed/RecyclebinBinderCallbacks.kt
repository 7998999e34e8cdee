package unnamed

import android.app.Activity
import com.welririx.trimphotolib.module.setting.recyclebin.RecyclebinActivity

/** The recycle bin page's hooks for its [ViewModelBinder]: the page is the context of its deletes. */
class RecyclebinLoadingCallback(private val activity: RecyclebinActivity) : () -> Any {
    override fun invoke(): Any = activity
}

/** A failed preparation of a local delete shows the error tip. */
class ActivityStateCallback(activity: Activity, @Suppress("UNUSED_PARAMETER") kind: Int) :
    (GalleryRequestHolder.RecognitionResult) -> Unit by ErrorHandler(activity)

/** A failed local delete shows the error tip. */
typealias RecyclebinResultCallback = ErrorHandler
