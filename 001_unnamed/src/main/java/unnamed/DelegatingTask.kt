/*
 * Function object that runs one of two tasks chosen by kind. Any nonzero kind forwards a path
 * string and callback to translatePathWith on the tools receiver. Kind 0 checks one cache
 * resource, and returns early if it is missing. If it is stored as COMPLETED but its file is not
 * complete, it is invalidated. When invalidation succeeds, the local file is deleted with
 * exceptions swallowed and the shared counter is raised by one.
 */
package unnamed

import com.lorviro.app.plugin.TRIMFlutterToolsImpl
import java.io.File
import kotlin.jvm.internal.Ref

class DelegatingTask(
    private val receiver: Any,
    private val argument: Any,
    private val callback: Any,
    private val kind: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        if (kind != 0) {
            return (receiver as TRIMFlutterToolsImpl).translatePathWith(
                argument as String,
                callback as (Any?) -> Unit,
            )
        }

        val cacheStore = receiver as FnCacheDatabase
        val resource = argument as CacheResource
        val deletedCount = callback as Ref.IntRef

        val currentResource = cacheStore.getResource(
            taskKey = resource.taskKey,
            resourceKey = resource.resourceKey,
        ) ?: return Unit

        if (currentResource.status != ResourceState.COMPLETED || FnCacheResourceExt.isFileComplete(
                currentResource
            )
        ) {
            return Unit
        }

        val invalidated = cacheStore.invalidateResource(
            taskKey = currentResource.taskKey,
            resourceKey = currentResource.resourceKey,
        )

        if (invalidated) {
            runCatching { File(currentResource.localPath).delete() }
            deletedCount.element += 1
        }

        return Unit
    }
}
