package unnamed

import android.media.MediaScannerConnection
import android.net.Uri
import android.util.Log

/** Logs where the media scanner put a saved file. */
class MediaScanCompletedListener : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
        Log.d("MediaScanUtil", "scanned: $path -> $uri")
    }
}
