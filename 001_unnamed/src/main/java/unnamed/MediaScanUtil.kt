/*
 * Asks the system to index a file in two ways, through a MediaScannerConnection scan and through a
 * scan-file broadcast.
 */
package unnamed

import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import com.lorviro.app.App
import java.io.File

object MediaScanUtil {
    @JvmStatic
   fun scanFile(context: App, file: File) {
        try {
            MediaScannerConnection.scanFile(context.applicationContext, arrayOf(file.absolutePath), null, MediaScanCompletedListener())
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).apply {
                data = Uri.parse(file.absolutePath)
            })
        }catch(e:Exception){
            e.printStackTrace()
        }
    }
}
