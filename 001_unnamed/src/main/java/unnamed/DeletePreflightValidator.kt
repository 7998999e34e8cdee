package unnamed

import android.content.Context

/**
 * Checks a delete request just before it runs: a local item whose MediaStore row is gone (deleted
 * elsewhere since the list was built) is taken out, so only what still exists is deleted.
 */
class DeletePreflightValidator(private val context: Context) {
    data class Result(
        val request: DeleteRequestMapper.DeleteRequest,
        val removedItems: List<DeleteRequestMapper.Item>,
    )

    fun validate(request: DeleteRequestMapper.DeleteRequest): Result {
        val (kept, removed) = request.items.partition { item -> item.uri == null || exists(item) }
        return Result(request.copy(items = kept), removed)
    }

    private fun exists(item: DeleteRequestMapper.Item): Boolean =
        context.contentResolver.query(item.uri!!, arrayOf("_id"), null, null, null)?.use { it.moveToFirst() } ?: false
}
