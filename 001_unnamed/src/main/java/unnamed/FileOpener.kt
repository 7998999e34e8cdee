/*
 * Builds an ACTION_VIEW intent for a local file through a FileProvider. findOpenIntent first tries
 * the given MIME type, then a type sniffed from the file's content, then one guessed from its
 * name. It returns the first intent that some installed activity can handle, or null.
 */
package unnamed

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.URLConnection

object FileOpener {

    fun buildViewIntent(context: Context, mimeType: String?, file: File): Intent {
        val intent = Intent(Intent.ACTION_VIEW)
        // The authority must match a FileProvider declared in the manifest. getUriForFile throws
        // IllegalArgumentException for files outside its configured paths.
        val authority = "${context.packageName}.flutter_downloader.provider"
        intent.setDataAndType(
            FileProvider.getUriForFile(context, authority, file),
            mimeType
        )
        // NEW_TASK lets the intent start from a non-activity context. The read grant lets the
        // viewer open the content URI.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return intent
    }

    @Synchronized
    fun findOpenIntent(context: Context, path: String, mimeType: String?): Intent? {
        val file = File(path)
        var intent = buildViewIntent(context, mimeType, file)
        if (context.packageManager.queryIntentActivities(intent, 0).isNotEmpty()) return intent

        var mime: String? = null
        var inputStream: FileInputStream? = null
        try {
            inputStream = FileInputStream(path)
            mime = URLConnection.guessContentTypeFromStream(inputStream)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // Guesses from the extension, for example "report.pdf" gives application/pdf.
        if (mime == null) mime = URLConnection.guessContentTypeFromName(path)
        if (mime != null) {
            intent = buildViewIntent(context, mime, file)
            if (context.packageManager.queryIntentActivities(intent, 0).isNotEmpty()) return intent
        }
        // Null when neither guess yields a type or no activity handles the intent.
        return null
    }
}
