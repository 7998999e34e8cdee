/*
 * Serves as a callback taking a context and a flag: a false flag does nothing, while a true one
 * builds a timestamped .jpg path under the app's external DCIM files directory and then throws.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Environment
import com.welririx.libphoto.ui.CaptureResultCallback
import java.io.File

class CameraIntentHandler(val onResultCallback: CaptureResultCallback) : (Context, Boolean) -> Unit {

    override fun invoke(context: Context, state: Boolean) {
        if (state) {
            // Throws ClassCastException unless the context is an Activity.
            val activity = context as Activity
            val file = File(
                context.getExternalFilesDir(Environment.DIRECTORY_DCIM)?.absolutePath +
                    File.separator + "photoSelector" + File.separator, "${System.currentTimeMillis()}.jpg"
            )

            // No file provider is available for the capture intent, so this always fails.
            throw NullPointerException("You need call the init method first to set fileProvider.")
        }
    }
}
