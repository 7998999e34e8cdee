/*
 * Returns the WorkInfo list for all work carrying the given tag.
 */
package unnamed

import android.content.Context
import androidx.work.WorkInfo
import androidx.work.WorkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BackupStartCoroutine {
    suspend operator fun invoke(context: Context, tag: String): List<WorkInfo> {
        val backupWork = WorkManager.getInstance(context).getWorkInfosByTag(tag)
        // The blocking get() runs on the IO dispatcher, off the caller's thread.
        return withContext(Dispatchers.IO) { backupWork.get() }
    }
}
