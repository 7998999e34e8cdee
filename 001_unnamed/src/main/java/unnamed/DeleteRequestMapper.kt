package unnamed

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.IntentSenderRequest
import androidx.annotation.RequiresApi
import com.welririx.trimphotolib.bean.SimpleMediaInfo

/**
 * Turns a release-space delete request into the local media it removes: on Android 11 and later
 * the system asks the user to confirm (a Preparation launched through createLaunchRequest); before
 * that the rows are deleted directly (resolve).
 */
class DeleteRequestMapper(private val resolver: ContentResolver?) {
    enum class Action { DELETE }

    /** One picture to delete: its MediaStore row (null when only the NAS holds it) and the thumbnail the confirmation shows. */
    data class Item(val id: String, val uri: Uri?, val thumbnail: SimpleMediaInfo) {
        val isCloudOnly: Boolean get() = uri == null
    }

    data class DeleteRequest(val sourceKey: String, val items: List<Item>, val action: Action)

    sealed class MapResult {
        data class Direct(val request: DeleteRequest) : MapResult()
        data class Preparation(
            val request: DeleteRequest,
            val localTargets: List<Uri>,
            val remoteTargets: List<Item>,
        ) : MapResult()
        object Empty : MapResult()
        object Unsupported : MapResult()
    }

    sealed class DeleteResult {
        data class Success(val count: Int) : DeleteResult()
        data class PartialSuccess(val deleted: Int, val failed: Int) : DeleteResult()
        object Cancelled : DeleteResult()
        data class Failed(val error: Throwable?) : DeleteResult()
    }

    fun map(context: Context, request: DeleteRequest): MapResult {
        if (request.items.isEmpty()) return MapResult.Empty
        if (request.action != Action.DELETE) return MapResult.Unsupported
        val localTargets = request.items.mapNotNull { it.uri }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && localTargets.isNotEmpty()) {
            return MapResult.Preparation(request, localTargets, request.items.filter { it.isCloudOnly })
        }
        return MapResult.Direct(request)
    }

    /** Deletes a Direct request's local rows; a row that is already gone or refused counts as failed. */
    fun resolve(context: Context, request: DeleteRequest): DeleteResult {
        val contentResolver = resolver ?: context.contentResolver
        val targets = request.items.mapNotNull { it.uri }
        val deleted = try {
            targets.count { contentResolver.delete(it, null, null) > 0 }
        } catch (e: SecurityException) {
            return DeleteResult.Failed(e)
        }
        return when (deleted) {
            targets.size -> DeleteResult.Success(deleted)
            0 -> DeleteResult.Failed(null)
            else -> DeleteResult.PartialSuccess(deleted, targets.size - deleted)
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    fun createLaunchRequest(context: Context, preparation: MapResult.Preparation): IntentSenderRequest {
        val pendingIntent = MediaStore.createDeleteRequest(resolver ?: context.contentResolver, preparation.localTargets)
        return IntentSenderRequest.Builder(pendingIntent.intentSender).build()
    }

    companion object {
        /** The outcome of a confirmed Preparation: everything in it was deleted unless an error came. */
        fun buildResult(localTargets: List<Uri>, remoteTargets: List<Item>, error: Throwable?): DeleteResult =
            if (error != null) DeleteResult.Failed(error) else DeleteResult.Success(localTargets.size + remoteTargets.size)

        /** The MediaStore row of a local media id; null for an id that is not a row number. */
        fun localUri(id: String): Uri? =
            id.toLongOrNull()?.let { ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), it) }
    }
}
