package unnamed

import android.content.Context
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Finds out, off the main thread, whether the original image at [originUrl] is already in Glide's
 * disk cache, and hands the answer to [result] on the main thread (true: nothing left to load).
 */
class OriginUrlCoroutine(
    private val context: Context,
    private val originUrl: String,
    private val result: (Boolean) -> Unit
) {
    suspend fun run() {
        val cached = runCatching {
            Glide.with(context).downloadOnly().load(originUrl).onlyRetrieveFromCache(true).submit().get() != null
        }.getOrDefault(false)
        withContext(Dispatchers.Main) { result(cached) }
    }
}
