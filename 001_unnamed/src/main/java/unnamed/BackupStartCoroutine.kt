package unnamed

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BackupStartCoroutine {
    suspend operator fun invoke(context: Context, tag: String): Any? {
        val backupWork = BackupWork(context, tag)
        // The backup work runs on the IO dispatcher, off the caller's thread.
        return withContext(Dispatchers.IO, BackupWorkBlock(backupWork))
    }
}
