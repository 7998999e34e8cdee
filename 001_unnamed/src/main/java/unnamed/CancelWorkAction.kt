/*
 * Builds a WorkStatusFetcher for the work id and constructs BackupWork from it on the IO
 * dispatcher.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID

internal suspend fun cancelWorkAction(appContext: Context, workId: UUID) {
    val repository = WorkStatusFetcher(appContext, workId)
    withContext(Dispatchers.IO) { BackupWork(repository) }
}
