/*
 * Small collection and query helpers. One checks a buildable set for content. One runs a content
 * resolver query whose CancellationToken is bridged to a platform CancellationSignal. The others
 * are set factories that pick an empty, singleton or linked set by size.
 */
package unnamed

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.os.CancellationSignal
import android.os.OperationCanceledException

object CollectionUtils {
    /**
     * 完成构建后，集合非空则返回原集合，否则返回空集合。
     */
    fun nonEmptyOrDefault(value: BuildableSet<*>): BuildableSet<*> {
        val backing = value.backing
        // Building first makes length reflect the finished backing; when it is empty, the shared
        // EMPTY instance is returned instead of the caller's object.
        backing.build()
        return if (backing.length > 0) value else BuildableSet.EMPTY
    }

    /**
     * 支持取消的 query 操作，允许在查询过程中通过 [CancellationToken] 取消查询。
     */
    @Deprecated("Deprecated")
    fun queryCancellable(cr: ContentResolver, uri: Uri, projection: Array<String?>?,
                         selection: String?, sortOrder: String?,
                         cancellationSignal: CancellationToken?
    ): Cursor? {
        var signal: CancellationSignal? = null
        if (cancellationSignal != null) {
            // Locking on the token means its platform signal is created at most once per token,
            // even when several threads query with it. A token that was already canceled cancels
            // the new signal right away, so the query aborts.
            synchronized(cancellationSignal) {
                if (cancellationSignal.platformSignal == null) {
                    val created = CancellationSignal()
                    cancellationSignal.platformSignal = created
                    if (cancellationSignal.isCanceled) {
                        created.cancel()
                    }
                }
                signal = cancellationSignal.platformSignal
            }
        }
        try {
            return cr.query(
                uri,
                projection,
                selection,  /*selectionArgs=*/
                null,
                sortOrder,
                signal
            )
        } catch (e: Exception) {
            // 查询过程中被取消时改抛 QueryCanceledException，便于调用方识别主动取消。
            if (e is OperationCanceledException) {
                throw QueryCanceledException()
            }
            throw e
        }
    }

    /**
     * 创建只含单个元素的集合。
     */
    fun <T> singletonSet(value: T): Set<T> {
        return java.util.Collections.singleton(value)
    }

    fun <T> setOf(vararg data: T): Set<T> {
        // Size 0 gives EmptyMap2 and size 1 gives a singleton. Larger inputs go into a
        // LinkedHashSet sized by MapBuilder.mapCapacity, so setOf(1, 2, 1) keeps order and yields
        // {1, 2}.
        return when (data.size) {
            0 -> EmptyMap2
            1 -> singletonSet(data[0])
            else -> data.toCollection(LinkedHashSet(MapBuilder.mapCapacity(data.size)))
        }
    }
}
