/*
 * Saves a downloaded subtitle body into the cache file for its stream, then passes that file to
 * the callback.
 */
package unnamed

import com.lorviro.nativevideo.entity.SubtitleStream
import java.io.File
import java.io.FileOutputStream
import okhttp3.ResponseBody

class SubtitleDownloadCallback2(
    @JvmField val fileStore: SubtitleCache,
    @JvmField val stream: SubtitleStream,
    @JvmField val callback: (File) -> Unit,
) : (ResponseBody?) -> Unit {
    override fun invoke(body: ResponseBody?) {
        val dest = fileStore.getLocalFile(stream, true)
        // A null body writes nothing, yet the callback still receives dest.
        body?.bytes()?.let { bytes1 ->
            FileOutputStream(dest).use { it ->
                it.write(bytes1)
            }
        }
        callback(dest)
    }
}
