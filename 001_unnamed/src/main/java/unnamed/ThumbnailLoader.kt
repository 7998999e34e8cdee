/*
 * Resolves ids to paths, starts a low-priority Glide bitmap load per path, reports completion,
 * then hands each pending target to a shared five-thread pool.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestOptions
import java.util.concurrent.Executors

class ThumbnailLoader(private val appContext: Context) {

    companion object {
        /**
         * In the companion object, so every loader shares these five threads.
         */
        private val threadPool = Executors.newFixedThreadPool(5)
    }

    private var legacyMode = false
    private val pendingTargets = mutableListOf<FutureTarget<Bitmap>>()

    private fun resolveQueryProvider(): ThumbnailQueryProvider {
        // Below Android Q, or when legacyMode is set, paths come from the file provider instead of
        // the media store.
        return if (legacyMode || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            FileQueryProvider
        } else {
            MediaStoreQueryProvider
        }
    }

    fun loadThumbnails(ids: List<String>, option: ThumbLoadOption, resultHandler: MethodResultWrapper) {
        val provider = resolveQueryProvider()
        val paths = provider.queryPaths(appContext, ids)
        for (path in paths) {
            val target = Glide.with(appContext)
                .asBitmap()
                .apply(RequestOptions().frame(option.frame).priority(Priority.LOW))
                .load(path)
                .skipMemoryCache(true)
                .submit(option.width, option.height)
            pendingTargets.add(target)
        }
        // Completion is reported before any ThumbnailTask is queued, so the caller does not wait
        // for bitmaps.
        resultHandler.complete(1)
        for (target in CollectionUtils3.snapshot(pendingTargets)) {
            threadPool.execute(ThumbnailTask(target))
        }
        // Cleared so a later call does not resubmit these targets.
        pendingTargets.clear()
    }
}
