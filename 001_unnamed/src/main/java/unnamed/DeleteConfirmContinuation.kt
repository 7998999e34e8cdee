/*
 * Suspends until the user answers a local-delete confirmation dialog built from the event's
 * non-excluded items. The dialog's delete and dismiss callbacks both receive the continuation and
 * are what resume it, and deleteFlag is passed on to the delete callback.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.SimpleMediaInfo
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun deleteConfirm(
    event: ReleaseSpaceState.Deletion.Confirm,
    deleteFlag: Boolean,
    context: ViewModelBinder
): Any? {
    val ctxProvider = context.contextProvider

    return suspendCancellableCoroutine<Any?> { cont ->
        val selected = event.data.items.filter { !it.excluded }
        // Items with a null or blank path are dropped, so the preview can be shorter than the
        // title count: 3 non-excluded items with one blank path show 2 thumbnails under a title of
        // 3.
        val displayItems = selected.mapNotNull { item ->
            val path = item.path?.takeIf { it.isNotBlank() }
            path?.let { SimpleMediaInfo(item.id, it, 0L) }
        }
        DeleteLocalConfirmDialog(
            context = ctxProvider(),
            items = displayItems,
            title = ctxProvider().getString(
                R.string.release_space_delete_local_confirm_title,
                event.data.items.count { !it.excluded }.toString()
            ),
            desc = context.contextProvider.invoke().getString(R.string.release_space_delete_local_confirm_desc),
            keepText = context.contextProvider.invoke().getString(R.string.release_space_delete_local_keep),
            deleteText = context.contextProvider.invoke().getString(R.string.confirm),
            deleteClick = DeleteConfirmCallback(deleteFlag, context, cont),
            dismissListener = DeleteDismissCallback(cont)
        ).show()
    }
}
