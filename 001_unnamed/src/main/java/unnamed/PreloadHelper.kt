package unnamed

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.lang.ref.SoftReference
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

/**
 * Inflates a list's row views ahead of time, one per main-thread turn, and hands them out, so that
 * the first screen binds without inflating each row. Views are held softly: under memory pressure
 * the cache shrinks and rows are inflated on demand.
 */
class PreloadHelper(private val context: Context) {

    /** Inflated views waiting for a row, one queue per layout. */
    class ViewCache {
        private val queues = SparseArray<ConcurrentLinkedQueue<SoftReference<View>>>()

        @Synchronized
        fun queueFor(viewType: Int): ConcurrentLinkedQueue<SoftReference<View>> =
            queues[viewType] ?: ConcurrentLinkedQueue<SoftReference<View>>().also { queues.put(viewType, it) }

        fun availableCount(viewType: Int): Int = queueFor(viewType).count { it.get() != null }

        /** A cached view of [viewType], or null when none is left. */
        fun poll(viewType: Int): View? {
            val queue = queueFor(viewType)
            while (true) {
                val ref = queue.poll() ?: return null
                ref.get()?.let { return it }
            }
        }
    }

    @JvmField
    val viewCache = ViewCache()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** Inflates [count] views of [layoutId] for rows of [parent], yielding between them. */
    fun preload(parent: ViewGroup, layoutId: Int, count: Int) {
        val inflater = LayoutInflater.from(context)
        scope.launch {
            repeat(count) {
                yield()
                viewCache.queueFor(layoutId).offer(SoftReference(inflater.inflate(layoutId, parent, false)))
            }
        }
    }

    /** A preloaded view of [layoutId], else one inflated now. */
    fun obtainView(parent: ViewGroup, layoutId: Int): View =
        viewCache.poll(layoutId) ?: LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
}
