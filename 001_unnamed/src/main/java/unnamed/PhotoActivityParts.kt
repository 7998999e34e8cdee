package unnamed

import android.view.View
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.module.main.PhotoActivity

/* The photo library's main page: its delete flow's context and messages, and its upload tip's action. */

/** The photo page, as the context that its local deletes are asked from. */
class ViewBindCallback(private val activity: PhotoActivity) : () -> Any {
    override fun invoke(): Any = activity
}

/** A local delete that could not be prepared is told with a tip; other results are left to the final handler. */
class ViewObserveCallback(private val activity: PhotoActivity) : (GalleryRequestHolder.RecognitionResult) -> Unit {
    override fun invoke(result: GalleryRequestHolder.RecognitionResult) {
        if (result is GalleryRequestHolder.RecognitionResult.RecognitionError) {
            ToastHelper.showToast(activity.getString(R.string.release_space_error_tip))
        }
    }
}

/** "Watch" on the upload tip opens the task list, as the page's backup button does. */
class UploadTipsClickListener(private val activity: PhotoActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        AlbumTaskDialog(activity).show()
    }
}
