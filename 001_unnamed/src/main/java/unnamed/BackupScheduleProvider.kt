/*
 * Builds the periodic WorkManager request that runs BackUpWorker, as a function object that gives
 * a new request each time it is invoked.
 */
package unnamed

import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.PeriodicWorkRequestBuilder
import com.welririx.trimphotolib.module.backup.BackUpWorker
import java.util.concurrent.TimeUnit

class BackupScheduleProvider : () -> PeriodicWorkRequest {
    override fun invoke(): PeriodicWorkRequest {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        // Repeats every 40 minutes and runs only while a network connection is present; the tag
        // lets the work be found or cancelled by tag.
        return PeriodicWorkRequestBuilder<BackUpWorker>(40, TimeUnit.MINUTES)
            .setConstraints(constraints)
            .addTag("trim_photo_backup_periodic_unique_v1")
            .build()
    }
}
